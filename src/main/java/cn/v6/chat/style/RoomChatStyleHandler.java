/*
 * Keeps one style object per chatStyle number, built once in the constructor and shared by every
 * message, with the public chat style also used as the fallback. processBean runs three styles in
 * order on the same TextView, so the middle style sets its text and spans on a reset view and they
 * are made clickable afterwards. Styles that take the listener get it once here and reuse it for
 * every message.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;
import com.selnoro.PhoneSmileyParser;

/**
 * 公聊样式分发：按 RoommsgBean 的 chatStyle（见 LiveRoomChatStyleUtils）选样式。
 * 每条先用 ShadowChatStyle 还原默认外观（列表复用的 TextView 可能带着上一条的样式），
 * 再由对应样式填文字，最后装上 LinkMovementMethod 让可点击的文字生效。
 * 没有专门样式的消息按普通公聊显示：“发言人: 内容”或“发言人 对 某人: 内容”。
 */
public class RoomChatStyleHandler {

    /**
     * Keys without an entry, such as 5, 9 and 10, fall back to publicChatStyle.
     */
    private final SparseArray<IChatStyle> styles = new SparseArray<>();
    private final IChatStyle shadowStyle = new ShadowChatStyle();
    private final IChatStyle movementStyle = new MovementChatStyle();
    private final IChatStyle publicChatStyle;

    public RoomChatStyleHandler(OnPublicChatStyleListener listener) {
        publicChatStyle = new PublicChatStyle(listener);
        styles.put(0, new OnHeadLineChatStyle(listener));
        styles.put(1, new WelcomeChatStyle(listener));
        styles.put(2, publicChatStyle);
        styles.put(3, new SystemNoticeChatStyle(listener));
        styles.put(4, new WealthRankStyle());
        styles.put(6, new SendGiftStyle(listener));
        styles.put(7, new SmashEggStyle());
        styles.put(8, new SendRedStyle(listener));
        styles.put(11, new FansChatStyle());
        styles.put(12, new ShareChatStyle());
        styles.put(13, new PlayStartChatStyle());
        styles.put(14, new AcepartnetStyle(listener));
        styles.put(15, new AttentionChatStyle());
        styles.put(16, new WholeChatStyle());
        styles.put(17, new FansCardStyle(listener));
        styles.put(18, new FansGroupStyle());
        styles.put(19, new AnchorPotentialStyle(listener));
        styles.put(20, new FirstRechargeSuccessStyle(listener));
        styles.put(21, new DancingStyle());
        styles.put(22, new FansBadgeNoticeStyle());
    }

    public void processBean(DraweeTextView textView, RoommsgBean roommsgBean) {
        shadowStyle.onStyle(textView, roommsgBean);
        // SparseArray.get with a default returns publicChatStyle for any unmapped chatStyle value.
        IChatStyle style = styles.get(roommsgBean.getChatStyle(), publicChatStyle);
        style.onStyle(textView, roommsgBean);
        movementStyle.onStyle(textView, roommsgBean);
    }

    /**
     * 普通公聊：财富等级图标、可点击的昵称、表情
     */
    private static class PublicChatStyle implements IChatStyle {

        private final OnPublicChatStyleListener listener;
        private final int nameColor;

        PublicChatStyle(OnPublicChatStyleListener listener) {
            this.listener = listener;
            // The name colour is resolved once per handler, from ContextHolder's context.
            nameColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name);
        }

        @Override
        public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
            String from = CharacterUtils.removeSpecialCharacter(roommsgBean.getFrom());
            String to = CharacterUtils.removeSpecialCharacter(roommsgBean.getTo());
            // A null content becomes empty text; HTML content is turned into plain text before
            // smiley parsing.
            String content = roommsgBean.getContent() == null ? "" : Html2Text.convertHtmlToText(roommsgBean.getContent());

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Without a sender there is no name prefix at all and any receiver is dropped too; the
            // text is just the content.
            if (!TextUtils.isEmpty(from)) {
                builder.append(from);
                builder.setSpan(new NoLineClickSpan(roommsgBean, 0, listener.getSetClickableSpanListener(), nameColor),
                        0, from.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(to)) {
                    builder.append(" 对 ");
                    // Example: from 'Tom' and to 'Ann' build 'Tom 对 Ann: ' with name spans over 0
                    // to 3 and 6 to 9; the spans carry 0 for the sender and 1 for the receiver.
                    int start = builder.length();
                    builder.append(to);
                    builder.setSpan(new NoLineClickSpan(roommsgBean, 1, listener.getSetClickableSpanListener(), nameColor),
                            start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.append(": ");
            }
            Spannable smiled = PhoneSmileyParser.getInstance().addSmileySpans(content);
            builder.append(smiled);

            if (!TextUtils.isEmpty(roommsgBean.getWealth())) {
                int resId = WealthRankImageUtils.getLocationWealthRankImg(roommsgBean.getFid(), roommsgBean.getWealth());
                // A zero resource id means there is no image for this level, and nothing is
                // inserted.
                if (resId != 0) {
                    // The '*' at index 0 is covered by the rank image and the space separates it
                    // from the name; inserting at the front shifts the name spans by 2, so in the
                    // example they move to 2 to 5 and 8 to 11.
                    builder.insert(0, "* ");
                    builder.setSpan(new ImageSpanCenter(ContextHolder.getContext(), resId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setTextContent(textView, builder);
        }

        @Override
        public void setTextContent(DraweeTextView textView, CharSequence content) {
            textView.setText(content);
        }
    }
}
