/*
 * Renders a site-wide broadcast as sender, content and source room, prefixed by a shout icon, and
 * gives the view its own text size and background.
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
 * 全区跑道等
 */
public class WholeChatStyle implements IChatStyle {
    public static final String TAG = "WholeChatStyle";

    @Override
    public void onStyle(DraweeTextView tvMessage, RoommsgBean roommsgBean) {
        // For from "A", content "hi" and to "88" this yields "A: hi (来自88房间)".
        String format = String.format(
                "%s%s (%s)",
                roommsgBean.getFrom() + ": ",
                roommsgBean.getContent(),
                "来自" + roommsgBean.getTo() + "房间"
        );
        SpannableStringBuilder builder = new SpannableStringBuilder(format);

        ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_svip_shout);
        // "* " is prepended and its '*' is drawn as the icon image.
        builder.insert(0, "* ");
        builder.setSpan(imageSpanCenter, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(tvMessage, builder);
    }

    @Override
    public void setTextContent(DraweeTextView tvMessage, CharSequence content) {
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size));
        tvMessage.setBackgroundResource(R.drawable.room_whole_chat_backgroud);
        tvMessage.setText(content);
    }
}
