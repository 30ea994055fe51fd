/*
 * Inflates a horizontal row holding a coin label and a tag label once at construction; the setters
 * then update their text and the coin label's left icon.
 */
package cn.v6.giftbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.v6.giftbox.R

class GiftBoxRechargeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attributeSet, defStyleAttr) {

    private var coinView: TextView ?= null
    private var tagView: TextView ?= null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Children must be inflated before the findViewById lookups below, or both labels stay
        // null and every setter does nothing.
        inflate(context, R.layout.gift_box_recharge, this)
        orientation = HORIZONTAL
        coinView = findViewById(R.id.tv_currency_giftbox)
        tagView = findViewById(R.id.tv_currency_tag)
    }

    fun setTextCoin(string: String) {
        coinView?.text = string
    }

    fun setTextCoinIcon(resId: Int) {
        val drawable = context.resources.getDrawable(resId)
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        coinView?.setCompoundDrawables(drawable, null, null, null)
    }

    fun setTextTag(string: String) {
        tagView?.text = string
    }
}
