/*
 * A clickable span that draws in one color without underline and, on tap, works out which user was
 * tapped and reports that user to a SetClickableSpanListener. It is built either from a ready
 * UserInfoBean or from a room message plus a side flag. onClick tries the user info first, then
 * builds the user from the message's sender or receiver fields.
 */
package cn.v6.chat.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.enjoy.bulletchat.R;

public class NoLineClickSpan extends ClickableSpan {
    /**
     * Rebuilt on every message-mode click; it only holds the last resolved user.
     */
    private UserInfoBean clickedUser;
    // 用户角色：0：发送者，1：接收者
    private int userSide = 0;
    private UserInfoBean userInfo;
    public boolean showBgColor;
    private SetClickableSpanListener clickListener;
    /**
     * The field initializer runs before the constructor body, so the textColor constructors
     * overwrite this resource default.
     */
    private int textColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name);
    private RoommsgBean roomMsg;

    public NoLineClickSpan(UserInfoBean userInfo, SetClickableSpanListener clickableSpanListener) {
        this.userInfo = userInfo;
        this.clickListener = clickableSpanListener;
    }

    public NoLineClickSpan(UserInfoBean userInfo, SetClickableSpanListener clickableSpanListener,int textColor) {
        this.textColor = textColor;
        this.userInfo = userInfo;
        this.clickListener = clickableSpanListener;
    }

    public NoLineClickSpan(RoommsgBean roommsg, int userSide, SetClickableSpanListener clickableSpanListener) {
        this.roomMsg = roommsg;
        this.userSide = userSide;
        this.clickListener = clickableSpanListener;
    }

    public NoLineClickSpan(RoommsgBean roommsg, int userSide, SetClickableSpanListener clickableSpanListener,int textColor) {
        this.textColor = textColor;
        this.roomMsg = roommsg;
        this.userSide = userSide;
        this.clickListener = clickableSpanListener;
    }

    @Override
    public void onClick(View widget) {
        TextView textView = (TextView) widget;
        // A transparent highlight stops the view from painting a colored box over the span while
        // it is pressed.
        textView.setHighlightColor(widget.getResources().getColor(
                android.R.color.transparent));
        CharSequence text = textView.getText();
        // The tapped text is read from the view's selection; when either bound is -1 nothing is
        // reported.
        int start = textView.getSelectionStart();
        int end = textView.getSelectionEnd();
        if (start != -1 && end != -1) {
            try {
                // subSequence throws if the bounds are out of range or reversed; the click is then
                // dropped.
                text = text.subSequence(start, end);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // A user with urid "0" is not reported here and falls through to the message path;
            // otherwise the user-info path wins and the message is not consulted.
            if (userInfo != null && !"0".equals(userInfo.getUrid())) {
                clickListener.setClickableSpan(userInfo, text.toString());
                return;
            }
            // Taps on the literal text "我" are ignored, as are spans built without a message.
            if (roomMsg == null || "我".equals(text.toString())) {
                return;
            }
            clickedUser = new UserInfoBean();
            // userSide 0 takes the sender fields, 1 the receiver fields; any other value leaves
            // the new bean's fields unset.
            if (0 == userSide) {
                clickedUser.setUid(roomMsg.getFid());
                clickedUser.setUname(roomMsg.getFrom());
                clickedUser.setUrid(roomMsg.getFrid());
            } else if (1 == userSide) {
                clickedUser.setUid(roomMsg.getToid());
                clickedUser.setUname(roomMsg.getTo());
                clickedUser.setUrid(roomMsg.getTorid());
            }
            // Users whose urid is "0" are never reported, and a null listener is skipped here.
            if (!"0".equals(clickedUser.getUrid()) && clickListener != null) {
                clickListener.setClickableSpan(clickedUser, text.toString());
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Called for each draw, so the color and the missing underline hold on every redraw,
        // including after a click.
        ds.setColor(textColor);
        ds.setUnderlineText(false); // 去掉下划线
    }
}
