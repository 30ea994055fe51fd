/*
 * Presents invite choices in a dialog: open the invite-friend screen, hand the online-user choice
 * to a callback, or share through QQ or WeChat with an IShareManager. The constructor injects the
 * share provider and then builds everything at once: content view, window layout, row listeners
 * and the share manager made from the provider. In landscape the window is a 252-dp panel on the
 * right; in portrait it is a full-width sheet at the bottom, and show reapplies that portrait
 * placement after the window appears.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.share.IShareManager;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.v6library.bean.RShareBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

/**
 * Description :邀请好友
 */
public class IMInviteFriendDialog extends AutoDismissDialog implements View.OnClickListener {

    private LinearLayout myFriendsLayout;
    private LinearLayout onlineUserLayout;
    private LinearLayout inviteQqLayout;
    private LinearLayout inviteWechatLayout;
    private LinearLayout inviteMomentLayout;
    private Activity activity;
    private RShareBean shareBean;
    @Autowired
    protected IShareManagerProvider shareProvider;
    private IShareManager shareManager;
    private String inviteInfo;


    public IMInviteFriendDialog(@NonNull Context context, String mInviteInfo, RShareBean bean) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        // Injection must come first: initData, reached through unregisterEvents below, reads
        // shareProvider, so injecting later would leave shareManager null and turn every share row
        // into a plain dismiss.
        V6Router.getInstance().inject(this);
        // Throws ClassCastException unless the context is an Activity; the activity is handed to
        // the share provider.
        this.activity = (Activity) context;
        inviteInfo = mInviteInfo;
        shareBean = bean;
        unregisterEvents();
    }

    private void showIfActivityRunning() {
        myFriendsLayout = (LinearLayout) findViewById(R.id.ll_my_friends);
        onlineUserLayout = (LinearLayout) findViewById(R.id.ll_online_user);
        inviteQqLayout = (LinearLayout) findViewById(R.id.ll_invite_qq);
        inviteWechatLayout = (LinearLayout) findViewById(R.id.ll_invite_wechat);
        inviteMomentLayout = (LinearLayout) findViewById(R.id.ll_invite_moment);

        myFriendsLayout.setOnClickListener(this);
        onlineUserLayout.setOnClickListener(this);
        inviteQqLayout.setOnClickListener(this);
        inviteWechatLayout.setOnClickListener(this);
        inviteMomentLayout.setOnClickListener(this);
    }

    private void unregisterEvents() {
        // The content view is set before setLayout and the findViewById lookups, which find
        // nothing until the layout is in place.
        setContentView(R.layout.dialog_im_invite_firend);
        setLayout();

        showIfActivityRunning();
        initData();
    }

    private void initData() {
        // shareManager stays null when no provider was injected or createHandle returns null;
        // onClick checks this before reaching any share row.
        if (shareProvider != null)
            shareManager = shareProvider.createHandle(activity, shareBean);
    }

    @Override
    public void onClick(View v) {
        if (v == myFriendsLayout) {
            IntentUtils.gotoInviteFriendActivity(inviteInfo);
        } else if (v == onlineUserLayout) {
            if (shareCallback != null)
                shareCallback.onClickOnlineUser();
        } else if (shareManager == null) {
            // No share provider was injected, so the share rows just close the dialog.
        } else if (v == inviteQqLayout) {
            // When QQ is missing, a toast appears and the early return keeps the dialog open;
            // after a share the callback is told and the dialog closes below.
            if (!shareManager.hasQQ()) {
                cn.v6.garnetro.v6library.utils.ToastUtils.showToast("您未安装QQ");
                return;
            }
            shareManager.shareQQ(false);
            if (shareCallback != null) {
                shareCallback.clickShare();
            }

        } else if (v == inviteWechatLayout) {
            if (!shareManager.hasWeiXin()) {
                cn.v6.garnetro.v6library.utils.ToastUtils.showToast("您未安装微信");
                return;
            }
            // The WeChat row passes 0 and the moment row below passes 1 to shareWeixin; both need
            // WeChat installed.
            shareManager.shareWeixin(0);
            if (shareCallback != null) {
                shareCallback.clickShare();
            }
        } else if (v == inviteMomentLayout) {
            if (!shareManager.hasWeiXin()) {
                cn.v6.garnetro.v6library.utils.ToastUtils.showToast("您未安装微信");
                return;
            }
            shareManager.shareWeixin(1);
            if (shareCallback != null) {
                shareCallback.clickShare();
            }

        }
        // Reached by every branch that does not return early, including the friends and
        // online-user rows and the share rows when shareManager is null.
        dismiss();
    }


    public interface ShareDialogCallback {
        void clickShare();

        void onClickOnlineUser();

    }

    private ShareDialogCallback shareCallback;

    public void setCallback(ShareDialogCallback shareDialogCallback) {
        this.shareCallback = shareDialogCallback;
    }

    public void setLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Landscape gets the fullscreen flag and a right-aligned 252-dp panel at full height on a
        // white background. Portrait removes the decor padding and sets full width with bottom
        // gravity, leaving the height as the window already has it.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.gravity = Gravity.RIGHT;
            params.width = DensityUtil.dip2px(252);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawableResource(cn.v6.garnetro.R.color.common_white);
            window.setAttributes(params);
        } else {
            //底部弹出
            Window dlgwin = getWindow();
            WindowManager.LayoutParams lp = dlgwin.getAttributes();
            dlgwin.getDecorView().setPadding(0, 0, 0, 0);
            //获得窗口属性
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//窗口的宽
            dlgwin.setAttributes(lp);
            dlgwin.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void show() {
        // Runs after super.show() in portrait only. After showing, the portrait window is therefore
        // always full width at the bottom, and the height set by setLayout is kept.
        super.show();
        // Landscape keeps what setLayout applied; only portrait is redone once the window is
        // showing.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        Window dlgwin = getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗口属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//窗口的宽度
        dlgwin.setAttributes(lp);
        dlgwin.setGravity(Gravity.BOTTOM);
    }

}
