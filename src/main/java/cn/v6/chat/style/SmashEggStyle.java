/*
 * Builds a smash-egg result line: the sender, " 玩 " plus the game name, then "获得" plus the
 * content. The whole line is colored white first, and the result part is then recolored in the
 * amount color. When gift data is present, the last "*" is replaced by the gift image.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.enjoy.bulletchat.R;

/**
 * <p>Title:</p>砸蛋消息样式处理
 */
public class SmashEggStyle implements IChatStyle {

	private final int whiteColor;
	private final int numColor;
	private final int giftSize;

	public SmashEggStyle() {
		giftSize = DensityUtil.getResourcesDimension(R.dimen.public_chat_gift_size);
		whiteColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.full_chat_white);
		numColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.room_chat_gift_or_share_num_color);
	}

	@Override
	public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
		Gift giftItemBean = roommsgBean.getGiftItemBean();
		String from = roommsgBean.getFrom();
		String alert = roommsgBean.getContent();
		// The "获得" prefix is part of the string that is later searched and colored.
		alert = "获得" + alert;
		String to = roommsgBean.getTo();

		String userName = CharacterUtils.removeSpecialCharacter(from);
		// Example: sender "Bob", to "X" and content "1个*" give "Bob 玩 X 获得1个*".
		String alertName = " 玩 " + to + " ";

		String name = userName + alertName + alert;
		// 进行自定义标签替换
		name = Html2Text.convertHtmlToText(name);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
		// The white span covers the whole line, and the result color is layered on top afterwards.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), 0, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// lastIndexOf finds the result text, which ends the line.
		int lastNumIndex = spannableStringBuilder.toString().lastIndexOf(alert);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(numColor), lastNumIndex, lastNumIndex + alert.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (giftItemBean != null) {
			String star = "*";
			// The gift image is drawn over the last "*" at giftSize square, with a placeholder
			// shown while it loads.
			int lastStarIndex = spannableStringBuilder.toString().lastIndexOf(star);
			DraweeSpan.Builder builder = new DraweeSpan.Builder(giftItemBean.getSpic().getImg());
			spannableStringBuilder.setSpan(
					builder.setLayout(giftSize, giftSize)
							.setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.phone_gift_def_bg))
							.build(), lastStarIndex,
					lastStarIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		setTextContent(textView, spannableStringBuilder);
	}

	@Override
	public void setTextContent(DraweeTextView textView,
			CharSequence spannableStringBuilder) {
		textView.setText(spannableStringBuilder);
	}

}
