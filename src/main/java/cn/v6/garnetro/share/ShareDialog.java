/*
 * Dialog of share buttons for a live room, delegating every share to a ShareManager built from the
 * room info. onCreate applies the window layout, finds the views, creates the manager and then
 * attaches listeners. Listeners need the views, and onClick needs the manager, so that order must
 * hold. A click always dismisses the dialog first. For the Weibo, WeChat and QQ buttons it then
 * checks that the target app is installed; if not, it shows a toast and stops. The in-app share
 * needs a login and a router service. destroy releases the manager and is called from
 * ShareDialogHandleImp.
 */
package cn.v6.garnetro.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.api.chat.IMProxyService;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomDialogLayoutParamsUtils;

/**
 * <p>分享的dialog</p>
 *
 */
public class ShareDialog extends AutoDismissDialog implements View.OnClickListener {

    private Activity activity;
    private TextView tvWeibo;
    private TextView tvFriends;
    private TextView tvFriendCircle;
    private TextView tvQq;
    private TextView tvQzone;
    private TextView tvDynamic;
    private TextView tvShareTo6Room;
    /**
     * Created in initData during onCreate, so it stays null until the dialog is first shown;
     * destroy guards for that.
     */
    private ShareManager shareManager;

    /**
     * Passed unchanged as the first argument of shareQQ, for both the QQ and Qzone buttons.
     */
    private boolean shareFlag;
    private WrapRoomInfo roomInfo;
    /**
     * Combined with the room info by ShareUtils.getSource to label the share's origin.
     */
    private String sourceTag;

    /**
     * share dialog
     */
    public ShareDialog(Activity activity, WrapRoomInfo roomInfo, boolean shareFlag, String sourceTag) {
        // Only stores its arguments; views and the ShareManager are not created until onCreate.
        super(activity, R.style.Transparent_OutClose_NoTitle);
        this.activity = activity;
        this.roomInfo = roomInfo;
        this.shareFlag = shareFlag;
        this.sourceTag = sourceTag;

    }

    private void initData() {
        shareManager = new ShareManager();
        shareManager.init(activity, ShareUtils.convert2Target(roomInfo), ShareUtils.getSource(roomInfo, sourceTag));
    }


    /**
     * All seven buttons share this dialog as listener; onClick tells them apart by view id.
     */
    private void initListener() {
        tvWeibo.setOnClickListener(this);
        tvFriends.setOnClickListener(this);
        tvFriendCircle.setOnClickListener(this);
        tvQq.setOnClickListener(this);
        tvQzone.setOnClickListener(this);
        tvDynamic.setOnClickListener(this);
        tvShareTo6Room.setOnClickListener(this);
    }

    private void initView() {
        tvWeibo = (TextView) findViewById(R.id.tv_weibo);
        tvFriends = (TextView) findViewById(R.id.tv_friends);
        tvFriendCircle = (TextView) findViewById(R.id.tv_friend_circle);
        tvQq = (TextView) findViewById(R.id.tv_qq);
        tvQzone = (TextView) findViewById(R.id.tv_qzone);
        tvDynamic = (TextView) findViewById(R.id.tv_dynamic);
        tvShareTo6Room = findViewById(R.id.tv_share_to_6room);
    }

    public void destroy(){
        if(shareManager != null){
            shareManager.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissing before any check means the dialog closes even when the share is refused with
        // a toast.
        dismiss();
        String weiboAppKey = "YOUR_WEIBO_APP_KEY";
        int id = view.getId();
        if (id == R.id.tv_weibo) {// 分享至微博
            // The Weibo API object is created only to test that the app is installed before the
            // manager shares.
            IWeiboShareAPI weiboAPI = WeiboShareSDK.createWeiboAPI(activity, weiboAppKey);
            if (!weiboAPI.isWeiboAppInstalled()) {
                ToastUtils.showToast("您未安装微博");
                return;
            }
            shareManager.shareWeibo();
        } else if (id == R.id.tv_friends) {// 分享至好友
            IWXAPI weiXinAPI = WXAPIFactory.createWXAPI(activity, CommonStrs.WEI_XIN_APP_ID, false);
            if (!weiXinAPI.isWXAppInstalled()) {
                ToastUtils.showToast("您未安装微信");
                return;
            }
            // Argument 0 selects the friends target; the friend-circle button below passes 1.
            shareManager.shareWeixin(0);
        } else if (id == R.id.tv_friend_circle) {// 分享至朋友圈
            if (!WXAPIFactory.createWXAPI(activity, CommonStrs.WEI_XIN_APP_ID, false).isWXAppInstalled()) {
                ToastUtils.showToast("您未安装微信");
                return;
            }
            shareManager.shareWeixin(1);
        } else if (id == R.id.tv_qq) {// 分享至QQ
            // QQ is detected by its package name, since no QQ SDK object is created here.
            if (!PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                ToastUtils.showToast("您未安装QQ");
                return;
            }
            shareManager.shareQQ(shareFlag, false);
        } else if (id == R.id.tv_qzone) {// 分享至QQ空间
            if (!PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                ToastUtils.showToast("您未安装QQ");
                return;
            }
            // Same check as the QQ button; only the second argument, true here and false above,
            // tells Qzone apart.
            shareManager.shareQQ(shareFlag, true);
        } else if (id == R.id.tv_dynamic) {//分享至动态
            // No install check, because this share stays inside the app.
            shareManager.shareGarneTro();
        } else if (id == R.id.tv_share_to_6room) {
            // Runs only when the login check passes and room info exists; it then reads the alias,
            // rid, id and picuser from the room bean.
            if (UserInfoUtils.isLoginWithTips() && roomInfo != null) {
                String alias = roomInfo.getRoominfoBean().getAlias();
                String rid = roomInfo.getRoominfoBean().getRid();
                String pic = roomInfo.getRoominfoBean().getId();
                String picuser = roomInfo.getRoominfoBean().getUoption().getPicuser();
                IMProxyService service = V6Router.getInstance().navigation(IMProxyService.class);
                // The router may return no IM service, in which case the click does nothing more.
                if (service != null) {
                    service.shareToSixRoomOfIM(activity, alias, rid, pic, picuser);

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before setLayout adjusts the window and before initView
        // looks up the buttons.
        setContentView(R.layout.dialog_share);
        setLayout();
        roomInfo.getShareRoomUrl();

        initView();//初始化控件

        initData();//初始化数据

        initListener();
    }


    /**
     * Landscape gets a plain white background and portrait a rounded white one. The layout params
     * come from the shared room-dialog helper and are applied after the background is set.
     */
    public void setLayout() {
        Window win = getWindow();
        WindowManager.LayoutParams params = RoomDialogLayoutParamsUtils.getDialogLayoutParams(win);

        Context context = getContext();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            win.setBackgroundDrawableResource(R.color.common_white);
        } else {
            win.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        }

        win.setAttributes(params);

    }

}
