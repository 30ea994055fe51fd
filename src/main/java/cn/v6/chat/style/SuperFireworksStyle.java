/*
 * Shows the content as plain text with a link icon appended. The whole line is one click span
 * built by the listener from frid and customRuid, and the default color is applied across all of
 * it.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

/**
 * 该类已经废弃
 */
@Deprecated
public class SuperFireworksStyle implements IChatStyle {

	/**
	 * Color resolved once here and applied over the full text.
	 */
	private final int defaultColor;
	private final OnPublicChatStyleListener listener;

	public SuperFireworksStyle(OnPublicChatStyleListener listener) {
		this.listener = listener;
		defaultColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.public_chat_default_color);
	}

	@Override
	public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
		String s = roommsgBean.getContent();

		s = Html2Text.convertHtmlToText(s);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);

		// A space and a "*" placeholder are appended; the lastIndexOf below finds this star
		// because it is the final character.
		spannableStringBuilder.insert(spannableStringBuilder.length(), " *");
		String star = "*";
		int lastStarIndex = spannableStringBuilder.toString().lastIndexOf(star);

		// The icon span runs from the star to the end of the text, which is the star alone.
		spannableStringBuilder.setSpan(new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_official_hyperlink),
				lastStarIndex, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The click span covers the whole text, including the icon, so tapping anywhere on the
		// line triggers it.
		spannableStringBuilder.setSpan(listener.onTypeClick(roommsgBean.getFrid(), roommsgBean.getCustomRuid()), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableStringBuilder.setSpan(new ForegroundColorSpan(defaultColor), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		setTextContent(textView, spannableStringBuilder);
	}

	@Override
	public void setTextContent(DraweeTextView textView,
			CharSequence spannableStringBuilder) {
		textView.setText(spannableStringBuilder);
	}

}
