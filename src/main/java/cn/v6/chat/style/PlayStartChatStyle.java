/*
 * Shows a play-start notice: the message content, without a sender, behind a start icon, on its
 * own background with the shared text size.
 */
package cn.v6.chat.style;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

/**
 * 玩法启动
 */
public class PlayStartChatStyle implements IChatStyle {

    public static final String TAG = "PlayStartChatStyle";

    @Override
    public void onStyle(DraweeTextView textContent, RoommsgBean data) {
        String content = data.getContent();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // As in the fan styles, the "*" at index 0 is the icon placeholder and the space keeps a
        // gap before the content.
        spannableStringBuilder.insert(0, "* ");//插入图标
        ImageSpanCenter span = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_paly_start);
        spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textContent,spannableStringBuilder);
    }

    @Override
    public void setTextContent(DraweeTextView textContent, CharSequence content) {
        // The background and size are set before the text, and each call replaces what the view
        // showed for an earlier message.
        textContent.setBackgroundResource(R.drawable.public_chat_item_play_start_backgroud);
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size));
        textContent.setText(content);
    }
}
