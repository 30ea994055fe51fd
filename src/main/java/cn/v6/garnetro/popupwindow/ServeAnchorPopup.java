/*
 * Shows a prompt at the top of the screen with a serve notice's message, letting the user greet
 * the anchor the notice names. show() stores the notice, displays the window at the top of the
 * parent's window and schedules a dismiss fifteen seconds later. OK sends a greet command for the
 * notice's uid over the IM socket and then closes; Cancel only closes. The stored notice is the
 * state that connects show() to the later click.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImServeNotice;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class ServeAnchorPopup extends PopupWindow
        implements View.OnClickListener {
    private View okButton;
    private View cancelButton;
    private TextView titleText;
    private View contentView;
    private ImServeNotice notice;

    public ServeAnchorPopup(Context context, ViewGroup layoutRoot) {
        this.contentView = LayoutInflater.from(context)
                .inflate(R.layout.serve_anchor_popup, layoutRoot, false);
        setContentView(contentView);
        // The width is the screen width minus 20 dp, which leaves a margin at the sides.
        setWidth(DensityUtil.getScreenWidth() - DensityUtil.dip2px(20));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleText = contentView.findViewById(R.id.tv_title);
        cancelButton = contentView.findViewById(R.id.cancel);
        okButton = contentView.findViewById(R.id.ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // This drawable replaces the transparent one set earlier, because only the last
        // setBackgroundDrawable call takes effect.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_serve_anchor_popup));
    }

    private void greetAnchor() {
        // Nothing is sent unless there is a logged-in user bean and a stored notice.
        if (UserInfoUtils.getUserBean() == null || notice == null) {
            return;
        }
        // The socket is created from the user id and the stored encpass. An
        // IllegalArgumentException from creating it or from greet is caught and printed, so the
        // click still goes on to dismiss.
        try {
            // 向后台发送大厅回应主播的command
            IMMsgSocket imMsgSocket = IMMsgSocket
                    .createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass());
            imMsgSocket.greet(notice.getUid());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.ok) {
            // A tap counted as a fast double click returns early. The window stays open and
            // nothing is sent.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (notice != null) {
                greetAnchor();
            }
            dismiss();
        }
    }

    public void show(ImServeNotice notice, View parent) {
        this.notice = notice;
        // 最顶部显示
        showAtLocation(parent, Gravity.TOP, 0, 0);
        // An empty message leaves the title from the layout, or from an earlier show, unchanged.
        if (!TextUtils.isEmpty(notice.getMsg())) {
            titleText.setText(notice.getMsg());
        }
        // The fifteen-second dismiss is posted on the content view. It fires whether or not the
        // user has already closed the window.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 15 * 1000);
    }
}
