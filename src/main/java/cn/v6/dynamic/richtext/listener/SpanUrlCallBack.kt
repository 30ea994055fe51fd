package cn.v6.dynamic.richtext.listener

import android.view.View

/**
 * Clicks on a phone number or a link in rich text.
 */
interface SpanUrlCallBack {
    fun phone(view: View, phone: String)

    fun url(view: View, url: String)
}
