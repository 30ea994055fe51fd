/*
 * Shows a follow notice: converts the HTML content to text, drops its last character, inserts a
 * space before the last "关注了主播", and colors the whole line with a welcome color read once in the
 * constructor.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.enjoy.bulletchat.R;

/**
 * 关注消息样式
 */

public class AttentionChatStyle implements IChatStyle {

    private final int welcomeColor;

    public AttentionChatStyle() {
        welcomeColor = ContextCompat.getColor(ContextHolder.getContext() , R.color.room_chat_welcome_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        String str = roommsgBean.getContent();
        str = Html2Text.convertHtmlToText(str);
        // Drops the final character; empty converted text makes substring(0, -1) throw.
        str = str.substring(0 , str.length() - 1);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // If the phrase is absent lastIndexOf returns -1 and insert throws
        // IndexOutOfBoundsException.
        spannableStringBuilder.insert(spannableStringBuilder.toString().lastIndexOf("关注了主播") ," ");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(welcomeColor), 0, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, spannableStringBuilder);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence text) {
        textView.setText(text);
    }
}
