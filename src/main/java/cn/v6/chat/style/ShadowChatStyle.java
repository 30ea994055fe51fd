/*
 * Restyles a chat text view as the default black bubble: multi-line, white text with a shadow, the
 * default background, text size and padding, and wrap-content width at full height. onStyle passes
 * null, and setTextContent never calls setText, so the view's text is left unchanged.
 */
package cn.v6.chat.style;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.enjoy.bulletchat.R;

/**
 * <p>Title:</p>直播间黑色气泡样式处理
 */
@SuppressWarnings("deprecation")
public class ShadowChatStyle implements IChatStyle {

	@Override
	public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
		setTextContent(textView, null);
	}

	@Override
	public void setTextContent(DraweeTextView textView, CharSequence spannableStringBuilder) {
		// Multi-line and no ellipsis let long messages wrap instead of being cut off.
		textView.setSingleLine(false);
		textView.setEllipsize(null);
		textView.setTextColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.white));
		textView.setShadowLayer(2.0f, 0.0f, 1.0f, ContextCompat.getColor(ContextHolder.getContext(),R.color.full_chat_shadow_black));
		textView.setBackgroundResource(R.drawable.public_chat_item_default_backgroud);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels.
		textView.setTextSize(0,DensityUtil.getResourcesDimension(R.dimen.room_chat_default_text_size));
		// An unlimited max width removes any cap set earlier, such as the 250dp one ShareChatStyle
		// applies.
		textView.setMaxWidth(Integer.MAX_VALUE);
		textView.setPadding(DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_left), 
				DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_top), 
						DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_right), 
								DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_bottom));
		// The cast needs the view's parent to be a RelativeLayout; otherwise it throws
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		textView.setLayoutParams(layoutParams);
	}

}
