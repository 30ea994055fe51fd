/*
 * Builds the chat line for a gift message: sender name, then optionally " 给 " and the recipient
 * name, then " 送" with a count and the content. The count segment gets the gift color, the
 * connector its own color, and names get click spans reporting 0 for sender and 1 for recipient to
 * the listener. A badge image is put in front (anchor icon or wealth-rank image) and, when
 * ticketPropUrl is set, a network image is put at the end. Colors, image size, uid and listener
 * are read once in the constructor.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

/**
 * 赠送消息样式
 */

public class AcepartnetStyle implements IChatStyle {

    private final int giftSize;
    private final int nameToColor;
    private final int giftNumColor;
    private final int nameColor;
    private final String uid;
    private final SetClickableSpanListener clickableSpanListener;

    public AcepartnetStyle(OnPublicChatStyleListener onPublicChatStyleListener) {
        clickableSpanListener = onPublicChatStyleListener.getSetClickableSpanListener();
        uid = onPublicChatStyleListener.getUid();

        giftSize = DensityUtil.getResourcesDimension(R.dimen.public_chat_gift_size);
        nameToColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name_to_color);
        giftNumColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_gift_or_share_num_color);
        nameColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        String fid = roommsgBean.getFid(); //发消息的人fid
        String toid = roommsgBean.getToid();//收到消息的人toid
        String from = roommsgBean.getFrom();
        String to = roommsgBean.getTo();
        String content = roommsgBean.getContent();
        String ticketPropUrl = roommsgBean.getTicketPropUrl();

        String nameTo;
        String nameFrom = CharacterUtils.removeSpecialCharacter(from);
        String nameFAndTo = CharacterUtils.removeSpecialCharacter(to);
        // A missing count is shown as "0"; with count 3 and content "x", num is " 送3x".
        String acepartnerNum = TextUtils.isEmpty(roommsgBean.getAcepartnerNum()) ? "0" : roommsgBean.getAcepartnerNum();
        //聊天信息中的截取字符串
        String num = " 送" + acepartnerNum + content;

        String text;

        boolean bu = false;//是否为给人赠送
        // An empty recipient name means the text has no connector or recipient; nameTo is set but
        // not placed in the text.
        if (TextUtils.isEmpty(nameFAndTo)) {
            //既为非给人赠送礼物
            text = nameFrom + num;//格式  发消息的人+赠送字体段
            nameTo = " 给 ";
        } else {
            bu = true;
            // When toid equals the listener's uid, both connector and recipient name become empty:
            // from "A", to "B" and count 3 yield "A 送3x", and the recipient span below has zero
            // length.
            nameTo = TextUtils.isEmpty(toid) || !uid.equals(toid) ? " 给 " : "";
            nameFAndTo = TextUtils.isEmpty(toid) || !uid.equals(toid) ? nameFAndTo : "";
            text = nameFrom + nameTo + nameFAndTo + num;//格式 发消息的人+给+收到消息的人+赠送字体段
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        String chatText = ssb.toString();
        // lastIndexOf ties the color to the trailing count segment even if a name repeats its
        // text.
        int lastIndexOf = chatText.lastIndexOf(num);
        ssb.setSpan(new ForegroundColorSpan(giftNumColor), lastIndexOf, lastIndexOf + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chatText = ssb.toString();
        // Only the first " 给 " is colored; in the no-recipient case the text lacks it and nothing
        // is colored here.
        if (chatText.contains(" 给 ")) {
            int index = ssb.toString().indexOf(" 给 ");
            int nameToEndIndex = index + " 给 ".length();
            if (Html2Text.checkSpanRangeLen(chatText, index, nameToEndIndex))
                ssb.setSpan(new ForegroundColorSpan(nameToColor), index, nameToEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int indexTo;
        // The sender name opens the text, so this is normally 0; the recipient span is found by
        // adding lengths, e.g. "A" (1) plus " 给 " (3) puts "B" at 4 to 5.
        indexTo = ssb.toString().indexOf(nameFrom);
        if (bu) {//是给人赠送
            NoLineClickSpan fromSpan = new NoLineClickSpan(roommsgBean, 0, clickableSpanListener, nameColor);
            ssb.setSpan(fromSpan, indexTo, indexTo + nameFrom.length(), 0);

            NoLineClickSpan clickFRSpan = new NoLineClickSpan(roommsgBean, 1
                    , clickableSpanListener, nameColor);
            ssb.setSpan(clickFRSpan, indexTo + nameFrom.length() + nameTo.length(), indexTo + nameFrom.length() + nameTo.length() + nameFAndTo.length(), 0);
        } else {//非给人赠送
            NoLineClickSpan fromSpan = new NoLineClickSpan(roommsgBean, 0, clickableSpanListener, nameColor);
            ssb.setSpan(fromSpan, indexTo, indexTo + nameFrom.length(), 0);
        }

        ImageSpanCenter imgSpan = null;
        // The sender matching the listener's uid gets the anchor icon; anyone else gets a
        // wealth-rank image, where 0 means no badge.
        if (uid.equals(fid)) {
            imgSpan = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.public_room_chat_anchor_icon);//主播
        } else {
            int rid = WealthRankImageUtils.getLocationWealthRankImg(fid, roommsgBean.getWealth());
            if (rid != 0)
                imgSpan = new ImageSpanCenter(ContextHolder.getContext(), rid);
        }
        if (imgSpan != null) {
            // The image span replaces the "*" at index 0; the following space separates it from
            // the sender name.
            ssb.insert(0, "* ");
            ssb.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(ticketPropUrl)) {
            ssb.append(" *");
            // lastIndexOf finds the "*" just appended, which the network image then covers.
            int lastIndexOfImgPlace = ssb.toString().lastIndexOf("*");

            DraweeSpan ticketPropSpan = new DraweeSpan.Builder(ticketPropUrl)
                    .setLayout(giftSize, giftSize)
                    .setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.phone_gift_def_bg))
                    .build();
            ssb.setSpan(ticketPropSpan, lastIndexOfImgPlace, lastIndexOfImgPlace + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextContent(textView, ssb);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence text) {
        textView.setText(text);
    }
}
