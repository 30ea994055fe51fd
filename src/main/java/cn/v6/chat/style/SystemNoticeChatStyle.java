/*
 * Builds a system notice from the content. An optional notice image is inserted in front of a
 * named word. A link icon plus a click span are added when the message carries a room or a URL.
 * The default color is applied last over everything, including anything inserted earlier.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoomInfo;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

/**
 * <p>
 * Title: 系统公告样式
 * </p>
 */
public class SystemNoticeChatStyle implements IChatStyle {

	private final int defaultColor;
	private final OnPublicChatStyleListener listener;

	public SystemNoticeChatStyle(OnPublicChatStyleListener listener) {
		this.listener = listener;
		defaultColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.public_chat_default_color);

	}

	/**
	 * Appends " *" and draws the hyperlink icon over that final star.
	 */
	private void appendLinkIcon(SpannableStringBuilder spannableStringBuilder) {
		spannableStringBuilder.insert(spannableStringBuilder.length(), " *");
		String star = "*";
		int lastStarIndex = spannableStringBuilder.toString().lastIndexOf(star);

		spannableStringBuilder.setSpan(new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_official_hyperlink), lastStarIndex, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {

		String url = roommsgBean.getUrl();
		RoomInfo roomInfo = roommsgBean.getRoomInfo();

		String s = roommsgBean.getContent();

		s = Html2Text.convertHtmlToText(s);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);

		// Any exception during image insertion is printed and ignored, so the notice still shows
		// as text.
		try {
			// 替换公告图标
			String imageURL = roommsgBean.getNoticeImg();
			String imageName = roommsgBean.getNoticeImgName();
			// Both the image URL and the name to anchor it must be non-empty and present in the
			// text.
			if (!TextUtils.isEmpty(imageURL) && !TextUtils.isEmpty(imageName)) {
				if (s.contains(imageName)) {
					int imageNameIndex = spannableStringBuilder.toString().lastIndexOf(imageName);
					// An index of 0 is excluded, so an image name at the very start of the text
					// gets no image.
					if (imageNameIndex >= 1) {
						// Example: "abc NAME" with image name "NAME" at index 4 becomes "abc *
						// NAME", and the star at 4 gets the image.
						spannableStringBuilder.insert(imageNameIndex, "* ");
						String star = "*";
						int lastStarIndex = spannableStringBuilder.toString().lastIndexOf(star);
						DraweeSpan.Builder builder = new DraweeSpan.Builder(imageURL);
						// The remote image is 17dp square, with a placeholder drawable shown while
						// it loads.
						spannableStringBuilder.setSpan(
								builder.setLayout(DensityUtil.dip2px(17f), DensityUtil.dip2px(17f))
										.setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.style_img_default))
										.build(), lastStarIndex,
								lastStarIndex + star.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Room info with a uid takes precedence over a URL; with neither, no icon or click span is
		// added.
		if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getUid())) {
			appendLinkIcon(spannableStringBuilder);
			// 有房间信息的，点击跳转直播间
			spannableStringBuilder.setSpan(listener.onTypeClick(roomInfo.getRid(), roomInfo.getUid()), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (!TextUtils.isEmpty(url)) {
			appendLinkIcon(spannableStringBuilder);
			spannableStringBuilder.setSpan(listener.onTypeClick(url), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		spannableStringBuilder.setSpan(new ForegroundColorSpan(defaultColor), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		setTextContent(textView, spannableStringBuilder);
	}

	@Override
	public void setTextContent(DraweeTextView textView,
			CharSequence spannableStringBuilder) {
		textView.setText(spannableStringBuilder);
	}

}
