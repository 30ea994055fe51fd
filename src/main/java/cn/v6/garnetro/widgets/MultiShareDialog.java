/*
 * Share dialog for a room that offers Weibo, WeChat, QQ, Qzone and in-app targets, and dismisses
 * itself at the start of every tap. onCreate injects the share provider through V6Router, builds
 * the views, asks the provider for an IShareManager bound to the activity, room and share key, and
 * wires all eight buttons to onClick. The external share buttons go to that manager once the
 * target app is found installed. The friend and online-user buttons go to a MultiShareCallback set
 * by the host, and the manager is destroyed with the dialog.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.share.IShareManager;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomDialogLayoutParamsUtils;

import java.lang.ref.WeakReference;

/**
 * 多功能分享弹框
 */
public class MultiShareDialog extends AutoDismissDialog implements View.OnClickListener {

    /**
     * 微博分享按钮
     */
    private TextView weiboView;
    /**
     * 微信好友分享按钮
     */
    private TextView friendsView;
    /**
     * 微信朋友圈
     */
    private TextView friendCircleView;
    /**
     * QQ好友
     */
    private TextView qqView;
    /**
     * QQ 空间
     */
    private TextView qzoneView;
    /**
     * 动态
     */
    private TextView dynamicView;
    /**
     * 我的好友
     */
    private TextView myFriendsView;
    /**
     * 在线用户
     */
    private TextView onlineUserView;
    private RelativeLayout shareTopLayout;
    /**
     * Weak reference to the host activity; each read checks get() for null, and a cleared
     * reference leaves shareManager unset or makes WeChat look uninstalled.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Created only in initData; it stays null when the activity is gone or injection found no
     * provider, and onClick then silently skips the external share.
     */
    private IShareManager shareManager;
    private WrapRoomInfo roomInfo;
    /**
     * Passed unchanged as the first argument of both QQ share calls.
     */
    private boolean shareFlag;
    private MultiShareCallback callback;
    private String shareKey;
    /**
     * Filled by MultiShareDialog$$V6Router$$Autowired when onCreate calls V6Router inject; it is
     * null before that.
     */
    @Autowired
    protected IShareManagerProvider shareProvider;

    /**
     * Only stores the arguments; nothing is inflated or injected until onCreate runs.
     */
    public MultiShareDialog(Activity context, WrapRoomInfo wrapRoomInfo, boolean shareFlag, String shareKey) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.activityRef = new WeakReference<>(context);
        this.roomInfo = wrapRoomInfo;
        this.shareFlag = shareFlag;
        this.shareKey = shareKey;
    }


    /**
     * Must run after injection because it reads shareProvider; a null activity or provider leaves
     * shareManager null.
     */
    private void initData() {
        if (activityRef.get() != null && shareProvider != null) {
            shareManager = shareProvider.createHandle(activityRef.get(), roomInfo, shareKey);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes even when the chosen target app is missing or
        // the button has no action.
        dismiss();
        int i = v.getId();
        if (i == R.id.tv_weibo) { // 微博
            if (shareManager != null) {
                shareManager.shareWeibo();
            }
        } else if (i == R.id.tv_friends) { // 微信好友

            // WeChat presence is checked through the WeChat SDK with the app id from CommonStrs; a
            // cleared activity reference falls into the else branch and shows the not-installed
            // toast.
            if (activityRef.get() != null && WXAPIFactory.createWXAPI(
                    activityRef.get(), CommonStrs.WEI_XIN_APP_ID, false)
                    .isWXAppInstalled()) {
                if (shareManager != null) {
                    // The WeChat friends button passes 0 and the moments button passes 1.
                    shareManager.shareWeixin(0);

                }
            }else {
                ToastUtils.showToast("您未安装微信");
            }
        } else if (i == R.id.tv_friend_circle) { // 微信朋友圈

            if (activityRef.get() != null && WXAPIFactory.createWXAPI(
                    activityRef.get(), CommonStrs.WEI_XIN_APP_ID, false)
                    .isWXAppInstalled()) {
                if (shareManager != null) {
                    shareManager.shareWeixin(1);

                }

            }else {
                ToastUtils.showToast("您未安装微信");
            }
        } else if (i == R.id.tv_qq) {
            // QQ好友
            if (PackageInfoUtils.isAppInstalled(ContextHolder.getContext(), "com.tencent.mobileqq")) {
                // 已安装
                if (shareManager != null) {
                    // QQ friends and Qzone both check the QQ package by name and differ only in
                    // the second argument: false here and true for Qzone.
                    shareManager.shareQQ(shareFlag,false);

                }
            } else {

                ToastUtils.showToast("您未安装QQ");
            }
        } else if (i == R.id.tv_qzone) { // 腾讯空间
            if (PackageInfoUtils.isAppInstalled(ContextHolder.getContext(), "com.tencent.mobileqq")) {
                // 已安装
                if (shareManager != null) {
                    shareManager.shareQQ(shareFlag,true);

                }
            } else {
                ToastUtils.showToast("您未安装QQ");
            }
        } else if (i == R.id.tv_dynamic) { // 动态
        } else if (i == R.id.tv_my_friends) {
            // isLoginWithTips gates the friends callback on login; when it returns false, nothing
            // else happens here.
            if (UserInfoUtils.isLoginWithTips()){
                if (callback != null){
                    callback.onClickMyFriend();
                }
            }

        } else if (i == R.id.tv_online_user) {
            // The online-user callback needs no login check; with no callback set, the tap only
            // closes the dialog.
            if (callback != null){
                callback.onClickOnlineUser();
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: injection comes before initData so that shareProvider is set,
        // setContentView before initView so findViewById finds the buttons, and initView before
        // initListener so the views are non-null.
        V6Router.getInstance().inject(this);
        setContentView(R.layout.multi_dialog_share);
        setLayout();
        roomInfo.getShareRoomUrl();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        weiboView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        friendCircleView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        dynamicView.setOnClickListener(this);
        myFriendsView.setOnClickListener(this);
        onlineUserView.setOnClickListener(this);
    }

    private void initView() {
        shareTopLayout = findViewById(R.id.rl_share_top);
        weiboView = findViewById(R.id.tv_weibo);
        friendsView = findViewById(R.id.tv_friends);
        friendCircleView =findViewById(R.id.tv_friend_circle);
        qqView = findViewById(R.id.tv_qq);
        qzoneView = findViewById(R.id.tv_qzone);
        dynamicView = findViewById(R.id.tv_dynamic);
        myFriendsView = findViewById(R.id.tv_my_friends);
        onlineUserView = findViewById(R.id.tv_online_user);
    }


    /**
     * Releases the share manager with the dialog; shareManager may be null if initData skipped
     * creating it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareManager != null) {
            shareManager.destroy();
        }
    }

    public interface MultiShareCallback {
        void onClickMyFriend();
        void onClickOnlineUser();
    }
    /**
     * Can be called before or after show, because onClick reads the field at tap time.
     */
    public void setCallback(MultiShareCallback callback) {
        this.callback = callback;
    }


    /**
     * Takes layout params from RoomDialogLayoutParamsUtils and picks a plain white background in
     * landscape or a rounded white drawable otherwise. It then applies the params to the window;
     * onCreate calls it after setContentView.
     */
    public void setLayout() {


        Window window = getWindow();
        WindowManager.LayoutParams lp = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window);
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            window.setBackgroundDrawableResource(R.color.common_white);
        } else {
            window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        }

        window.setAttributes(lp);

    }


}
