/*
 * Renders a fan-club join notice: the sender name with special characters removed, followed by a
 * fixed phrase. The name carries a clickable span in the name color that reports index 0 to the
 * listener taken in the constructor.
 */
package cn.v6.chat.style;

import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.enjoy.bulletchat.R;

/**
 * 刷粉丝牌类
 */

public class FansCardStyle implements IChatStyle {

    private final int fansNameColor;
    private final SetClickableSpanListener clickableSpanListener;

    public FansCardStyle(OnPublicChatStyleListener onPublicChatStyleListener) {
        clickableSpanListener = onPublicChatStyleListener.getSetClickableSpanListener();

        fansNameColor = ContextCompat.getColor(ContextHolder.getContext() , R.color.full_chat_name);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        String from = roommsgBean.getFrom();
        from = CharacterUtils.removeSpecialCharacter(from); //change emoji 别称
        String text = from + "加入了主播的粉丝团!";
        // The name starts the text, so offset is 0; for "Tom" the span covers 0 to 3, and an empty
        // name gives an empty span.
        int offset = text.indexOf(from);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        NoLineClickSpan fromSpan = new NoLineClickSpan(roommsgBean, 0, clickableSpanListener, fansNameColor);
        ssb.setSpan(fromSpan, offset, offset + from.length(), 0);
        setTextContent(textView, ssb);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence text) {
        textView.setText(text);
    }
}
