/*
 * Shared LiveData observer that passes each non-null throwable to HandleErrorUtils and ignores
 * null values.
 */
package cn.v6.multivideo.activity

import androidx.lifecycle.Observer
import cn.v6.garnetro.v6library.utils.HandleErrorUtils

internal object ThrowableObserver : Observer<Throwable> {
    override fun onChanged(throwable: Throwable?) {
        throwable?.let {
            HandleErrorUtils.getSystemErrorMsgByRetrofit(it)
        }
    }
}
