/*
 * A click listener that does nothing; attaching it makes views consume taps.
 */
package cn.v6.dynamic.ui

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
