/*
 * Shows a prompt at the top of the screen with a serve user's picture. OK sends an agree command
 * for that user over the IM socket and then opens an IM conversation with them; Cancel only
 * closes. show() stores the user, loads their picture, shows the window at the top and schedules a
 * dismiss thirty seconds later. The Activity is kept because opening the conversation needs it.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

/**
 * 大厅客服回应主播
 */
public class ServeGreetPopup extends PopupWindow
        implements View.OnClickListener {
    private Activity activity;
    private View okButton;
    private View cancelButton;
    private TextView titleText;
    V6ImageView userPic;
    private View contentView;
    private ImServeUser user;

    public ServeGreetPopup(Activity activity, ViewGroup layoutRoot) {
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity)
                .inflate(R.layout.serve_greet_popup, layoutRoot, false);
        setContentView(contentView);
        // The window spans the full screen width, and its height follows the content.
        setWidth(DensityUtil.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        userPic = contentView.findViewById(R.id.user_pic);
        titleText = contentView.findViewById(R.id.tv_title);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        okButton = contentView.findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // This drawable replaces the transparent one set earlier, because only the last
        // setBackgroundDrawable call takes effect.
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_radio_popup));
    }

    private void agreeUser() {
        // Nothing is sent unless there is a logged-in user bean and a stored user.
        if (UserInfoUtils.getUserBean() == null || user == null) {
            return;
        }
        // An IllegalArgumentException from creating the socket or from agree is caught and
        // printed, so the click still opens the conversation and dismisses.
        try {
            // 向后台发送大厅客服同意回应主播命令
            IMMsgSocket imMsgSocket = IMMsgSocket
                    .createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass());
            imMsgSocket.agree(user.getUid());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            // A tap counted as a fast double click returns early. Nothing is sent and no
            // conversation is opened.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (user != null) {
                // The agree command goes first and the conversation opens after it. Only user is
                // checked here, so the conversation opens even when agreeUser skips sending
                // because there is no user bean.
                agreeUser();
                IM6IntentUtils.startIM6Conversation(activity, true, user.getUid(), user.getAlias(), null);
            }
            dismiss();
        }
    }

    public void show(ImServeUser user, View parent) {
        this.user = user;
        // The picture URI is set before the window is shown, so the image loads into a view that
        // is already set up.
        userPic.setImageURI(user.getPicuser());
        // 最顶部显示
        showAtLocation(parent, Gravity.TOP, 0, 0);
        // The dismiss runs thirty seconds after show, even if the user has already closed the
        // window.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 30 * 1000);
    }
}
