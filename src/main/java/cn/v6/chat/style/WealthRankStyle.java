/*
 * Shows a wealth-rank change notice as plain text in the default color. When the rank flag is set
 * and a rank image exists, a " *" placeholder is inserted after the first "距" and the image is
 * drawn over its star.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

/**
 * <p>Title:</p>财富排行改变消息样式处理
 */
public class WealthRankStyle implements IChatStyle {
	private final int defaultColor;
	
	public WealthRankStyle() {
		defaultColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.public_chat_default_color);
	}

	@Override
	public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
		String s = roommsgBean.getContent();
		s = Html2Text.convertHtmlToText(s);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
		
		ForegroundColorSpan span = new ForegroundColorSpan(defaultColor);
		
		// The rank icon is looked up from the sender id and getRank, not from the wealth value.
		if(roommsgBean.isRankFlag()){
			ImageSpanCenter leftImageSpan = null;
			int wealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(roommsgBean.getFid(),roommsgBean.getRank());
			if(wealthRankImg != 0){
				leftImageSpan = new ImageSpanCenter(ContextHolder.getContext(), wealthRankImg);
			}
			if(leftImageSpan != null){
				// If no "距" exists, indexOf returns -1 and the insert lands at position 0.
				// Example: "A距B" becomes "A距 *B".
				int cm = spannableStringBuilder.toString().indexOf("距")+1;
				spannableStringBuilder.insert(cm, " *");
				
				// The first "*" in the text is taken as the inserted placeholder.
				int end = spannableStringBuilder.toString().indexOf("*");
				// SPAN_INCLUSIVE_EXCLUSIVE lets text inserted right at the span's start join the
				// span.
				spannableStringBuilder.setSpan(leftImageSpan, end, end+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		// The default color is applied after the insert so that it covers the full, longer text.
		spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		setTextContent(textView, spannableStringBuilder);
		
	}

	@Override
	public void setTextContent(DraweeTextView textView,
			CharSequence spannableStringBuilder) {
		textView.setText(spannableStringBuilder);
	}

}
