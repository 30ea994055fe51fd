/*
 * Turns a room-entry message into one colored, optionally clickable line on a DraweeTextView.
 * onStyle builds the text from the sender's cleaned nickname and event description. When no
 * nickname remains after cleaning, it uses the message content with HTML stripped instead, and
 * paints the whole text in the welcome color. It then prepends an optional anchor badge and after
 * that a wealth-rank icon, so the icon ends up leftmost, and in multi-video rooms it makes the
 * nickname clickable. setTextContent finally applies end ellipsis and sets the text.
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
import cn.v6.chat.util.ChatStyleUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BadgeBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

/**
 * 提示样式
 */
public class WelcomeChatStyle implements IChatStyle {

    public static final String TAG = "WelcomeChatStyle";

    private final int welcomeColor;
    private final int nameColor;

    private final OnPublicChatStyleListener listener;
    private final SetClickableSpanListener clickableSpanListener;

    public WelcomeChatStyle(OnPublicChatStyleListener listener) {
        this.listener = listener;
        // The listener is dereferenced here, so this constructor needs a non-null listener.
        clickableSpanListener = listener.getSetClickableSpanListener();

        // Both colors are read once per instance from the application context and reused for every
        // message.
        welcomeColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_welcome_color);
        nameColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name);
    }

    @Override
    public void onStyle(DraweeTextView tvMessage, RoommsgBean roommsgBean) {
        String from = roommsgBean.getFrom();
        String eventDesc = roommsgBean.getEventDesc();

        // 进入房间的消息格式为：“xxx 进入房间”或“xxx 通过xxx 进入房间”；无昵称时直接显示消息内容
        boolean isRoomSource;
        String nickName = CharacterUtils.removeSpecialCharacter(from);
        String format;
        // An empty cleaned nickname selects the raw-content branch; otherwise a nickname "Tom"
        // with event description "link" gives "Tom 通过link 进入房间".
        if (TextUtils.isEmpty(nickName)) {
            String msg = roommsgBean.getContent();
            msg = Html2Text.convertHtmlToText(msg);

            isRoomSource = true;
            format = msg;
        } else {
            if (TextUtils.isEmpty(eventDesc)) {
                format = nickName + " 进入房间";
            } else {
                format = nickName + " 通过" + eventDesc + " 进入房间";
            }
            isRoomSource = false;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(welcomeColor);
        // The span covers only the text as it is now. Later inserts at index 0 fall outside an
        // exclusive-exclusive span, so badges and icons stay uncolored.
        builder.setSpan(foregroundColorSpan, 0, builder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 潜力主播冠
        BadgeBean badgeBean = roommsgBean.getBadgeBean();
        if (badgeBean != null) {
            String priv = badgeBean.getPriv();
            // The badge appears only when the sender is the logged-in user or the viewer is in
            // their own room, and priv contains "8784".
            if ( ChatStyleUtils.isSelfOrAnchor(listener, roommsgBean.getFid()) &&
                    !TextUtils.isEmpty(priv) &&
                    priv.contains("8784") ) {
                Spannable badgeSpan = ChatStyleUtils.generateAnchorPotentialStyle();
                if (badgeSpan != null) {
                    // The space goes in first, so the badge inserted after it at index 0 reads as
                    // badge, space, text.
                    builder.insert(0, " ");
                    builder
                            .insert(0, badgeSpan);
                }
            }
        }

        // 有昵称的进房消息前添加财富等级标"*"
        if (!isRoomSource) {
            int resId = WealthRankImageUtils.getLocationWealthRankImg(roommsgBean.getFid(), roommsgBean.getWealth());
            // A zero resource id means no rank icon applies, and the text is left unchanged.
            if (resId != 0) {
                ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), resId);
                builder.insert(0, "* ");
                // The '*' from "* " carries the image span, so it is drawn as the icon followed by
                // a space.
                builder.setSpan(imageSpanCenter, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (isMultiVideoEnabled() && !TextUtils.isEmpty(nickName) && builder.toString().contains(nickName)) {
            // indexOf takes the first match; the contains check above guarantees it is not -1, so
            // start and end stay within the builder.
            int start = builder.toString().indexOf(nickName);
            int end = start + nickName.length();
            NoLineClickSpan clickableSpan = new NoLineClickSpan(roommsgBean, 0, clickableSpanListener, this.nameColor);
            builder.setSpan(clickableSpan, start, end, 0);
        }

        // Roll-chat messages are forced onto one line, where the end ellipsis from setTextContent
        // truncates long text.
        if (roommsgBean.isRollChat()) {
            tvMessage.setSingleLine(true);
        } else {
            tvMessage.setSingleLine(false);
        }
        setTextContent(tvMessage, builder);
    }

    private boolean isMultiVideoEnabled() {
        return listener != null && listener.isMultiVideo();
    }

    @Override
    public void setTextContent(DraweeTextView tvMessage, CharSequence content) {
        tvMessage.setEllipsize(TextUtils.TruncateAt.END);
        tvMessage.setText(content);
    }
}
