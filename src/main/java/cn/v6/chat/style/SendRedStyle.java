/*
 * Builds a lucky-gift line: the sender name as a click span, the content in the amount color, an
 * anchor or wealth icon in front and a red-packet icon at the end. The text is assembled first
 * with a "*red" tail as the icon placeholder; prefixes are inserted afterwards, so earlier spans
 * move with their text.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

/**
 * <p>Title:</p>房间送幸运礼物样式处理
 */
public class SendRedStyle implements IChatStyle {

	/**
	 * Uid from the listener, compared with the sender id to choose the anchor icon.
	 */
	private final String anchorUid;
	private final SetClickableSpanListener clickableSpanListener;
	private final int numColor;
	private final int nameColor;

	public SendRedStyle(OnPublicChatStyleListener listener) {
		super();
		anchorUid = listener.getUid();
		clickableSpanListener = listener.getSetClickableSpanListener();
		nameColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.full_chat_name);
		numColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.room_chat_gift_or_share_num_color);
	}

	@Override
	public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
		String from = roommsgBean.getFrom();
		String alert = roommsgBean.getContent();
		String fid = roommsgBean.getFid();
		// A leading space separates the content from the name and is included in the colored
		// range.
		alert = " " + alert;
		String name = from;
		String userName = CharacterUtils.removeSpecialCharacter(name);
		// Example: "Bob" + " x" + " *red" gives "Bob x *red"; the "*red" tail is later replaced by
		// an image.
		name = userName + alert + " *red";
		// 进行自定义标签替换
		name = Html2Text.convertHtmlToText(name);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
		//设置发送者点击
		int fromIndex = spannableStringBuilder.toString().indexOf(userName);
		spannableStringBuilder.setSpan(new NoLineClickSpan(roommsgBean,0, clickableSpanListener,nameColor), fromIndex, fromIndex + userName.length(), 0);
		//内容变红
		int lastNumIndex = spannableStringBuilder.toString().lastIndexOf(alert);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(numColor), lastNumIndex, lastNumIndex + alert.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 ImageSpanCenter leftImageSpan = null;
        // A sender equal to the listener's uid gets the anchor icon; otherwise a wealth icon,
        // skipped when the lookup returns 0.
        if (anchorUid.equals(fid)) {
	    	leftImageSpan = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.public_room_chat_anchor_icon);
	        } else {
	    	int wealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(fid,roommsgBean.getWealth());
	    	if (wealthRankImg != 0) {
	    		leftImageSpan = new ImageSpanCenter(ContextHolder.getContext(), wealthRankImg);
	    	}
	    }
	    if (leftImageSpan != null) {
	    	// The "* " prefix is inserted after the other spans were set, so those spans shift
	    	// right by two characters.
	    	spannableStringBuilder.insert(0, "* ");
	    	spannableStringBuilder.setSpan(leftImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
        //设置小红图标
        String red = "*red";
        // The span runs from the last "*red" to the end of the text, so all four placeholder
        // characters draw as one image. The flag 33 equals Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
        int start = spannableStringBuilder.toString().lastIndexOf(red);
        int end = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ImageSpanCenter(ContextHolder.getContext(), R.drawable.rooms_room_red), start, end, 33);
        
        setTextContent(textView, spannableStringBuilder);
	}

	@Override
	public void setTextContent(DraweeTextView textView,
			CharSequence spannableStringBuilder) {
		textView.setText(spannableStringBuilder);
	}
}
