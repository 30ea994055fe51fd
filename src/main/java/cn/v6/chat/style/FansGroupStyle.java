/*
 * Formats a fan group message as "sender: content" behind a badge bitmap drawn from the message's
 * fan card name, then applies the shared text size and the fan group background. If the card name
 * is empty, onStyle returns before setTextContent, so nothing on the view changes.
 */
package cn.v6.chat.style;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

public class FansGroupStyle implements IChatStyle {

    public static final String TAG = "FansGroupStyle";

    @Override
    public void onStyle(DraweeTextView textContent, RoommsgBean data) {
        String from = data.getFrom();
        String fansCardName = data.getFansCardName();
        // A null or empty card name leaves the view with whatever text and background it already
        // had.
        if (TextUtils.isEmpty(fansCardName)){
            return;
        }
        String content = from+": " + data.getContent();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        spannableStringBuilder.insert(0, "* ");//插入图标
        // The badge is rendered at runtime from the card name, so each group shows its own label
        // rather than a fixed drawable.
        ImageSpanCenter span = new ImageSpanCenter(ContextHolder.getContext(), BitmapUtils.drawFansGroupNameToBitmap(fansCardName));
        spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textContent,spannableStringBuilder);
    }

    @Override
    public void setTextContent(DraweeTextView textContent, CharSequence content) {
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size));
        textContent.setBackgroundResource(R.drawable.room_chat_fans_group_backgroud);
        textContent.setText(content);
    }
}
