/*
 * Shared LiveData observer that shows each emitted message as a toast, passing null through
 * unchanged.
 */
package cn.v6.multivideo.activity

import androidx.lifecycle.Observer
import cn.v6.garnetro.v6library.utils.ToastUtils

internal object ToastObserver : Observer<String> {
    override fun onChanged(message: String?) {
        ToastUtils.showToast(message)
    }
}
