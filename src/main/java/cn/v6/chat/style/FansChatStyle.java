/*
 * Formats a fan chat message as "sender: content" with a fan icon in front, then styles the view
 * with the shared text size and a fan background. onStyle builds the spanned text and hands it to
 * setTextContent, the only method that touches the view.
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

public class FansChatStyle implements IChatStyle {

    public static final String TAG = "FansChatStyle";

    @Override
    public void onStyle(DraweeTextView textContent, RoommsgBean data) {
        String content = data.getFrom()+": " + data.getContent();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // The two-character prefix gives the icon a placeholder: the span below covers only index
        // 0 (the "*"), so the space stays as a gap, e.g. "Tom: hi" becomes "[icon] Tom: hi".
        spannableStringBuilder.insert(0, "* ");//插入图标
        ImageSpanCenter span = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_fans);
        spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textContent,spannableStringBuilder);
    }

    @Override
    public void setTextContent(DraweeTextView textContent, CharSequence content) {
        // COMPLEX_UNIT_PX means the dimension value is applied as raw pixels, with no further sp
        // scaling by the view.
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size));
        textContent.setBackgroundResource(R.drawable.room_chat_fans_backgroud);
        textContent.setText(content);
    }
}
