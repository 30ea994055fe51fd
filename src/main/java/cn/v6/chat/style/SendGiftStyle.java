/*
 * Builds one gift line in the room chat and sets it on the given text view. The constructor reads
 * the colors, the gift icon size, the current uid and the click listener once. onStyle first
 * assembles plain text from sender, optional receiver and the " 送" content, then places color,
 * click and icon spans at offsets found in that text. After that it inserts badges at the front
 * and may append a router suffix. Spans set before those front inserts move with their characters,
 * so the order of steps keeps every offset valid.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.chat.util.ChatStyleUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

import java.util.List;

/**
 * <p>Title:</p>房间送礼gift消息样式处理
 */
public class SendGiftStyle implements IChatStyle {
	
	/**
	 * Separator placed between sender and receiver; onStyle also searches for it to recolor it.
	 */
	public static final String GIVE = " 给 ";
	private final int nameToColor;
	private final int numColor;
	private final int nameColor;
	private final SetClickableSpanListener clickableSpanListener;
	private final String uid;
	private final OnPublicChatStyleListener listener;
	private final int giftSize;
	
	/**
	 * All values come from the listener and resources here, so a style instance reflects the uid
	 * and colors at construction time.
	 */
	public SendGiftStyle(OnPublicChatStyleListener listener) {
		this.listener = listener;
		clickableSpanListener = listener.getSetClickableSpanListener();
		uid = listener.getUid();
		giftSize = DensityUtil.getResourcesDimension(R.dimen.public_chat_gift_size);
		nameToColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name_to_color);
		numColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.room_chat_gift_or_share_num_color);
		nameColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.full_chat_name);
	}

	@Override
	public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
		Gift giftItemBean = roommsgBean.getGiftItemBean();
		String from = roommsgBean.getFrom();
		String to = roommsgBean.getTo();
		String num = roommsgBean.getContent();
		// The content gets a " 送" prefix, and this prefixed string is what is later searched to
		// color the amount, e.g. content "1个*" becomes " 送1个*".
		num = " 送" + num;
		
		String fid = roommsgBean.getFid();
		String toid = roommsgBean.getToid();
		String name = from;
		String userName = CharacterUtils.removeSpecialCharacter(name);
		String toName = CharacterUtils.removeSpecialCharacter(to);
		String give = "";
		
	    boolean hasTo = !TextUtils.isEmpty(toName);
	    if (hasTo) {
	    	give = GIVE;
	        // When the gift has a nonzero frid and the receiver is the current uid, the separator
	        // and receiver name are dropped, so the line reads as sender plus amount only. hasTo
	        // stays true, so the receiver click span below then covers zero characters.
	        if (giftItemBean != null && giftItemBean.getFrid() != 0 && !TextUtils.isEmpty(toid)) {
	        	if (uid.equals(toid)) {
	            	give = "";
	            	toName = "";
	          	}
	     	}
	       // Example: "Alice" + " 给 " + "Bob" + " 送1个*" gives "Alice 给 Bob 送1个*".
	       name = userName + give + toName + num;
	    } else {
	        name = userName + num;
	    }
	    // 进行自定义标签替换
	    name = Html2Text.convertHtmlToText(name);
	    // Returning here skips setText, so the view keeps whatever text it already had.
	    if (TextUtils.isEmpty(name)) {
	        return ;
	    }
	    
	    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
	    //数量变红
	    int lastNumIndex = spannableStringBuilder.toString().lastIndexOf(num);
	    spannableStringBuilder.setSpan(new ForegroundColorSpan(numColor), lastNumIndex, lastNumIndex + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    if(spannableStringBuilder.toString().contains(GIVE)){
	    	int lastToIndex = spannableStringBuilder.toString().indexOf(GIVE);
	    	// The range is checked before the separator is colored.
	    	if(Html2Text.checkSpanRangeLen(spannableStringBuilder.toString(), lastToIndex, lastToIndex + GIVE.length())){
	    		spannableStringBuilder.setSpan(new ForegroundColorSpan(nameToColor), lastToIndex, lastToIndex + GIVE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    	}
	    }
	    
	    
	    //设置收、发点击
	    int fromIndex = spannableStringBuilder.toString().indexOf(userName);
	    if (!hasTo) {
	    	// The second argument is 0 on the sender span and 1 on the receiver span.
	    	spannableStringBuilder.setSpan(new NoLineClickSpan(roommsgBean, 0, clickableSpanListener,nameColor),fromIndex, fromIndex + userName.length(), 0);
	    } else {
	    	spannableStringBuilder.setSpan(new NoLineClickSpan(roommsgBean, 0, clickableSpanListener,nameColor),fromIndex, fromIndex + userName.length(), 0);
	    	// The receiver offset is computed from lengths rather than searched, so a receiver
	    	// named like the sender still gets its own span. For "Alice 给 Bob", 0 + 5 + 3 = 8.
	    	int toIndex = fromIndex + userName.length() + give.length();
	    	spannableStringBuilder.setSpan(new NoLineClickSpan(roommsgBean, 1, clickableSpanListener,nameColor),toIndex, toIndex + toName.length(), 0);
	    }
	    
	    int item = -1;
	    if (giftItemBean != null) {
	    	item = giftItemBean.getItem();
	        int resourceId = -1;
	        // Item ids 7569, 7570 and 8667 select the silver, gold and diamond guard drawables;
	        // any other item keeps -1 and gets no guard icon.
	        if (7569 == item) {
	            resourceId = R.drawable.rooms_third_guard_silver;
	        }
	        if (7570 == item) {
	            resourceId = R.drawable.rooms_third_guard_gold;
	        }
	        if (8667 == item) {
	            resourceId = R.drawable.rooms_third_guard_diamond;
	        }
	        if (resourceId != -1) {
	            ImageSpanCenter guardIcon = new ImageSpanCenter(ContextHolder.getContext(), resourceId);
	            String star = "*";
	            // The guard icon is drawn over the last "*" in the text.
	            int lastStarIndex = spannableStringBuilder.toString().lastIndexOf(star);
	            spannableStringBuilder.setSpan(guardIcon, lastStarIndex, lastStarIndex + star.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	    }
	    
	    if (giftItemBean != null) {
	        // The same three ids are checked again so that guard gifts skip the remote gift image.
	        // Other gifts load their image into the last "*", at giftSize square, with a
	        // placeholder shown while it loads.
	        boolean isGuard = item == 7570 || item == 7569 || item == 8667;
	        if (!isGuard) {
	            String star = "*";
	            int lastStarIndex = spannableStringBuilder.toString().lastIndexOf(star);
	            DraweeSpan.Builder builder = new DraweeSpan.Builder(giftItemBean.getSpic().getImg());
	            spannableStringBuilder.setSpan(builder.setLayout(giftSize, giftSize)
	            .setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.phone_gift_def_bg))
	            .build(), lastStarIndex, lastStarIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	    }
	    
	    //粉卡相关样式处理
	    Spannable fansCardStyle = ChatStyleUtils.generateFansCardStyle(roommsgBean.getFb());
	    // Inserting at 0 shifts all existing spans right with their text, so the offsets computed
	    // above stay correct.
	    if (fansCardStyle != null) {
	    	spannableStringBuilder.insert(0,fansCardStyle);
	    }
	    //主播潜力值样式处理
	    List<String> props = roommsgBean.getProp();
	    // The potential badge appears only for the current user or the anchor, and only when props
	    // contains "8784". A space separates the badge from the rest of the line.
	    if (ChatStyleUtils.isSelfOrAnchor(listener,fid) && !CollectionUtils.isEmpty(props)  && props.contains("8784") ) {
	    	Spannable anchorPotentialStyle = ChatStyleUtils.generateAnchorPotentialStyle();
	    	if (anchorPotentialStyle != null) {
	    		spannableStringBuilder.insert(0, " ");
	    		spannableStringBuilder.insert(0,anchorPotentialStyle);
	    	}
	    }
	    
	    //财富等级  主播角标样式处理
         ImageSpanCenter leftImageSpan = null;
         // The sender's own uid shows the anchor icon; anyone else gets a wealth-level icon. A
         // returned image of 0 means no icon.
         if (uid.equals(fid)) {
	    	leftImageSpan = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.public_room_chat_anchor_icon);
	        } else{
	    	int wealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(fid,roommsgBean.getWealth());
	    	if (wealthRankImg != 0) {
	    		leftImageSpan = new ImageSpanCenter(ContextHolder.getContext(), wealthRankImg);
	    	}
	    }
	    if (leftImageSpan != null) {
	    	// A "* " placeholder is inserted and the icon covers its star at index 0. Because this
	    	// insert comes last, the icon ends up ahead of the other badges.
	    	spannableStringBuilder.insert(0, "* ");
	    	spannableStringBuilder.setSpan(leftImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	    
	    //礼物桥接路由
	    String router = roommsgBean.getRouter();
	    String routerName = roommsgBean.getRouterName();
	    // The router suffix is added only when both the router and its name are non-empty.
	    if (!TextUtils.isEmpty(router) && !TextUtils.isEmpty(routerName)) {
	    	spannableStringBuilder.append(ChatStyleUtils.generateGiftRouterStyle(router, routerName));
	    }
	    
	    setTextContent(textView, spannableStringBuilder);
		
	}

	@Override
	public void setTextContent(DraweeTextView textView,
			CharSequence spannableStringBuilder) {
		textView.setText(spannableStringBuilder);
	}

}
