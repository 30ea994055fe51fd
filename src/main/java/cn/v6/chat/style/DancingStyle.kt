/*
 * Builds a single-line dancing entry: the sender name, then the message text or a default phrase,
 * with an icon in front and everything bold. It hands the result to setTextContent, which sets
 * line mode, size, background and white color before the text.
 */
package cn.v6.chat.style

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.widget.DraweeTextView
import cn.v6.garnetro.v6library.widget.ImageSpanCenter
import com.enjoy.bulletchat.R

class DancingStyle:IChatStyle {
    override fun onStyle(textView: DraweeTextView?, bean: RoommsgBean?) {
        var content = "${bean?.from} ${bean?.content ?: "正在热舞"}"

        val specartion = SpannableStringBuilder(content)
        // The "* " prefix gives the icon a placeholder character. After the insert, index 0 is the
        // asterisk, so the span 0..1 swaps it for the image and the space separates it from the
        // name.
        specartion.insert(0,"* ")
        val imageSpan = ImageSpanCenter(ContextHolder.getContext(), R.drawable.ic_chat_style_dancing)
        val stratIndex = 0
        val endIndex = stratIndex + 1
        specartion.setSpan(imageSpan,stratIndex,endIndex ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        specartion.setSpan(StyleSpan(Typeface.BOLD), 0, specartion.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        setTextContent(textView, specartion)


    }

    override fun setTextContent(textView: DraweeTextView?, textContent: CharSequence?) {
        textView?.run {
            // Single line with an END ellipsis cuts long names or content with "…" instead of
            // wrapping.
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size).toFloat())
            setBackgroundResource(R.drawable.bg_chat_style_dancing)
            setTextColor(Color.WHITE)
            text = textContent
        }
    }
}
