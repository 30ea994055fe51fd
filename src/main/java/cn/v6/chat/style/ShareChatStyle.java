/*
 * Builds a share notice reading "恭喜 <name>", a line break, then "分享主播房间" and the share count. The
 * count is shown in the amount color. setTextContent also sets the share bubble's text size, max
 * width, background and padding.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.enjoy.bulletchat.R;

/**
 * <p>Title:</p>房间分享样式处理
 */
public class ShareChatStyle implements IChatStyle {
	public static final String TAG = "ShareChatStyle";
	private final int numColor;
	
	public ShareChatStyle() {
		numColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.room_chat_gift_or_share_num_color);
	}

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
    	String num = roommsgBean.getShareNum();
    	// A leading space separates the count from the text and is included in the colored range.
    	num = " " + num;
    	
        // Example: sender "Bob" with share count "3" gives "恭喜 Bob \n分享主播房间 3".
        String name = "恭喜 " + roommsgBean.getFrom() + " \n" + "分享主播房间" + num;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
        int lastNumIndex = spannableStringBuilder.toString().indexOf(num);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(numColor), lastNumIndex, lastNumIndex + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, spannableStringBuilder);
    }

	@Override
	public void setTextContent(DraweeTextView textView, CharSequence spannableStringBuilder) {
		// Unit 0 means pixels, so the dimension value is used as is.
		textView.setTextSize(0, DensityUtil.getResourcesDimension(R.dimen.room_chat_shere_text_size));
		textView.setMaxWidth(DensityUtil.dip2px(250f));
		textView.setBackgroundResource(R.drawable.room_chat_share_background);
		// The right padding is 60dp and the top and bottom padding are zero, leaving room on the
		// right inside the share background.
		textView.setPadding(DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_left),0,DensityUtil.dip2px(60f),0);
		textView.setText(spannableStringBuilder);
	}
}
