/*
 * Formats a fans-badge announcement: a fixed prefix, the recipient (bean.to) and the content. An
 * icon is placed over a leading placeholder character, then setTextContent applies this style's
 * own size, background and color.
 */
package cn.v6.chat.style

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.widget.DraweeTextView
import cn.v6.garnetro.v6library.widget.ImageSpanCenter
import com.enjoy.bulletchat.R

class FansBadgeNoticeStyle : IChatStyle{

    override fun onStyle(textView: DraweeTextView?, bean: RoommsgBean?) {


        val specartion = SpannableStringBuilder("${"快报: 恭喜用户"} ${bean?.to} ${bean?.content}")
        specartion.insert(0,"* ")
        val imageSpan = ImageSpanCenter(ContextHolder.getContext(), R.drawable.ic_fans_badge_notice)
        val stratIndex = 0
        val endIndex = stratIndex + 1
        // The span covers only the inserted asterisk at index 0, so the following space stays
        // visible between the icon and the text.
        specartion.setSpan(imageSpan,stratIndex,endIndex ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setTextContent(textView, specartion)
    }

    override fun setTextContent(textView: DraweeTextView?, textContent: CharSequence?) {
        // Unlike the dancing style, this does not set single-line or ellipsize, so those keep
        // whatever the view already had.
        textView?.run {
            text = textContent
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size).toFloat())
            setBackgroundResource(R.drawable.bg_fans_badge_notice)
            setTextColor(Color.parseColor("#fcd296"))

        }
    }
}
