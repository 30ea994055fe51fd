/*
 * Shows a bottom sheet about a target user's certifying lover and lets the logged-in user send the
 * target a gift, snatch the lover slot or toggle auto-renewal. Each show() fires two lover-info
 * requests, one for the target and one for the logged-in user. The target reply fills the views
 * and the gift, price and message fields, while the self reply sets mySex. Both callbacks then
 * call showIfActivityRunning, which acts only once target info is stored and recomputes the role
 * flags and button layout, so whichever reply lands last decides the final view. onClick reads
 * those flags to open a MultiSendLoverDialog whose confirm hands the gift to the ClickListener.
 */
package cn.v6.multivideo.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.multivideo.bean.MultiLoverInfoBean;
import cn.v6.multivideo.request.MultiLoverDialogRequest;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

/**
 * 证婚人弹窗
 */
public class MultiCertificateLoversDialog extends AutoDismissDialog implements View.OnClickListener {

    V6ImageView targetAvatar, otherAvatar,giftIcon,backgroundImage;

    TextView targetName, otherName, sendGiftButton,snatchLoverButton,zuanNumText,tipsText,tipsText1,tipsText2,autoRenewalView;

    ImageView targetBadgeImage, otherBadgeImage;

    /**
     * True only when the logged-in user's own reply carries a non-empty lover uid; refreshed on
     * every show().
     */
    boolean hasLover;

    boolean selfSafe;

    boolean targetSafe;

    /**
     * Logged-in user's sex code, compared as a string with the target's. It stays "0" until the
     * self request succeeds and falls back to "0" when that reply has no sex.
     */
    private String mySex = "0";

    private String loverUid;

    /**
     * Gift count needed to snatch the lover, kept as the raw string from the target reply and
     * parsed only when the snatch cost is computed or sent.
     */
    private String robGiftNum;

    /**
     * Preset message from the target reply, passed into each confirmation dialog.
     */
    private String sendMsg;

    /**
     * Parsed unit price of the target's gift. It stays 0 until a reply with a gift arrives, and
     * any value of 0 or less blocks both send and snatch.
     */
    private int giftPrice;

    private ClickListener clickListener;

    /**
     * Current auto-renewal state, read by onClick to request the opposite status.
     */
    private boolean autoRenewalOn;

    /**
     * Role flags for the current viewer. showIfActivityRunning resets and recomputes them, and
     * onClick reads them to choose the confirm text and whether cancel is disabled.
     */
    boolean hasOtherLover,isMyLover,isSameSex;

    MultiLoverInfoBean loverInfo;

    Activity activity;

    String targetUid;


    /**
     * Sets the content view right away so initView can find its children; no data is loaded until
     * show().
     */
    public MultiCertificateLoversDialog(@NonNull Activity context,String targetUid) {
        super(context, R.style.BottomDialogStyle);
        this.targetUid = targetUid;
        this.activity = context;
        setContentView(R.layout.multi_dialog_certificate_lover);
        setCanceledOnTouchOutside(true);
        initView();
    }


    private void initView() {
        targetAvatar = (V6ImageView) findViewById(R.id.iv_user_target);
        otherAvatar = (V6ImageView)findViewById(R.id.iv_user_other);
        targetName = (TextView) findViewById(R.id.tv_name_target);
        otherName = (TextView) findViewById(R.id.tv_name_other);
        sendGiftButton = (TextView) findViewById(R.id.iv_send);
        snatchLoverButton = (TextView) findViewById(R.id.iv_qiangqin);
        targetBadgeImage = (ImageView) findViewById(R.id.iv_badge_target);
        otherBadgeImage = (ImageView) findViewById(R.id.iv_badge_other);
        zuanNumText = (TextView) findViewById(R.id.tv_zuan_num);
        giftIcon = (V6ImageView) findViewById(R.id.iv_gift_icon);
        backgroundImage = (V6ImageView)findViewById(R.id.iv_lover_bg);
        tipsText = (TextView) findViewById(R.id.tv_send_love_tips);
        tipsText1 = (TextView) findViewById(R.id.tv_lover_tips1);
        tipsText2 = (TextView) findViewById(R.id.tv_lover_tips2);
        autoRenewalView = (TextView) findViewById(R.id.cb_auto_renewal);

        backgroundImage.setImageURI(UrlUtils.getStaticDrawablePath("multi_lover_dialog_content_bg.png"));
        // Attaches this dialog as the click handler for the send, snatch and auto-renewal views;
        // onClick tells them apart by identity.
        unregisterEvents();
    }

    private void unregisterEvents() {
        sendGiftButton.setOnClickListener(this);
        snatchLoverButton.setOnClickListener(this);
        autoRenewalView.setOnClickListener(this);
    }


    @Override
    public void show() {
        // Window attributes are changed after super.show(), anchoring the sheet to the bottom at
        // full screen width with wrapped height.
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Target request: a non-null reply is stored and bound, then the layout is re-run. Errors
        // are ignored, leaving the earlier views in place.
        new MultiLoverDialogRequest().getLoverInfo(targetUid, new ObserverCancelableImpl<MultiLoverInfoBean>(new RetrofitCallBack<MultiLoverInfoBean>() {
            @Override
            public void onSucceed(MultiLoverInfoBean data) {
                if (data != null) {
                    bindLoverInfo(data);
                    showIfActivityRunning();
                }
                targetSafe = data != null && "1".equals(data.getSafe());
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {

            }
        }));
        // Self request: its result only feeds flags and mySex, so it re-runs the layout without
        // binding views. If it lands after the target request, the layout is redone with the real
        // sex.
        new MultiLoverDialogRequest().getLoverInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<MultiLoverInfoBean>(new RetrofitCallBack<MultiLoverInfoBean>() {
            @Override
            public void onSucceed(MultiLoverInfoBean data) {
                hasLover = data != null && data.getLover() != null && !TextUtils.isEmpty(data.getLover().getUid());
                selfSafe = data != null && "1".equals(data.getSafe());
                if (hasLover) {
                    loverUid = data.getLover().getUid();
                }
                if (data != null && !TextUtils.isEmpty(data.getSex())) {
                    mySex = data.getSex();
                } else {
                    mySex = "0";
                }
                showIfActivityRunning();
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {

            }
        }));

    }


    @Override
    public void onClick(View view) {
        if (view == sendGiftButton) {
            // Requires login, then refuses to go on while giftPrice is not positive, which covers
            // a target reply that had no gift.
            if (UserInfoUtils.isLoginWithTips(activity)) {
                if (giftPrice <= 0) {
                    ToastUtils.showToast("送礼失败，请稍后再试");
                    return;
                }
                // Default content is the shared confirm string filled with count "1" and the gift
                // price. Cancel is disabled unless someone else already holds the lover slot.
                String content = loverInfo != null && loverInfo.getGift() != null ? activity.getResources().getString(R.string.multi_lover_send_qiangqin_tips_confirm,"1",loverInfo.getGift().getPrice()) : "";
                boolean disableCancel = !hasOtherLover;
                String sureText = "赠送";
                // Own-lover and same-sex viewers get their own text, allow cancel and keep the
                // first label; every other case changes only the button label.
                if (isMyLover) {
                    content = activity.getResources().getString(R.string.multi_lover_send_tips_me_lover);
                    disableCancel = false;
                } else if (isSameSex) {
                    content = activity.getResources().getString(R.string.multi_auth_lover_with_same_sex);
                    disableCancel = false;
                } else {
                    sureText = "确定";
                }
                showSendLoverDialog(content,sureText,disableCancel);
            }
        } else if (view == snatchLoverButton) {
            showSnatchDialog();
        }else if (view == autoRenewalView) {
            // Sends "0" when renewal is on and "1" when it is off; the local state changes only
            // after the server succeeds.
            requestAutoRenewal(autoRenewalOn?"0":"1");
        }
    }


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Needs stored target info; mySex is never empty here because it defaults to "0". Branches in
     * order: viewer is the target (both buttons and tips hidden), same sex as the target, target's
     * lover is the viewer, target has another lover (snatch offered), or no lover. For example,
     * viewer sex "1", target sex "2" and a lover uid other than the viewer's gives hasOtherLover
     * true and both buttons shown.
     */
    private void showIfActivityRunning() {
        if (loverInfo != null && !TextUtils.isEmpty(mySex)) {
            // Flags are cleared first so a second run, after the other reply arrives, cannot leave
            // a stale role set.
            isSameSex = false;
            isMyLover = false;
            hasOtherLover = false;
            if (UserInfoUtils.getLoginUID().equals(targetUid)) {
                sendGiftButton.setVisibility(View.GONE);
                snatchLoverButton.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
            } else if (mySex.equals(loverInfo.getSex())) {
                setButtonRightMargin(10);
                isSameSex = true;
                snatchLoverButton.setVisibility(View.GONE);
                sendGiftButton.setVisibility(View.VISIBLE);
                tipsText.setText(activity.getResources().getString(R.string.multi_auth_lover_with_same_sex_no_line));
                tipsText.setVisibility(View.VISIBLE);
            } else if (loverInfo.getLover() != null && !TextUtils.isEmpty(loverInfo.getLover().getUid())) {
                //已有证婚人
                if (loverInfo.getLover().getUid().equals(UserInfoUtils.getLoginUID())) {
                    //自己是证婚人
                    snatchLoverButton.setVisibility(View.GONE);
                    sendGiftButton.setVisibility(View.VISIBLE);
                    setButtonRightMargin(10);
                    isMyLover = true;
                    tipsText.setText(activity.getResources().getString(R.string.multi_lover_send_tips_me_lover_no_line));
                } else {
                    hasOtherLover = true;
                    snatchLoverButton.setVisibility(View.VISIBLE);
                    sendGiftButton.setVisibility(View.VISIBLE);
                    tipsText.setText(activity.getResources().getString(R.string.multi_auth_have_lover,robGiftNum));
                    // The wider 82 dp margin is used only in this branch, the one where the snatch
                    // button is also visible.
                    setButtonRightMargin(82);
                }
                tipsText.setVisibility(View.VISIBLE);
            } else {
                setButtonRightMargin(10);
                snatchLoverButton.setVisibility(View.GONE);
                sendGiftButton.setVisibility(View.VISIBLE);
                tipsText.setText(activity.getResources().getString(R.string.multi_auth_no_lover));
                tipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Confirms a snatch; unlike a plain send, confirming forwards the full robGiftNum count
     * instead of 1.
     */
    private void showSnatchDialog() {
        if (giftPrice <= 0) {
            ToastUtils.showToast("抢亲失败，请稍后再试");
            return;
        }

        // Total cost is count times unit price, e.g. robGiftNum "3" and giftPrice 520 give "1560".
        String zuanNum = "" + (SafeNumberSwitchUtils.switchIntValue(robGiftNum) * giftPrice);
        String content = activity.getResources().getString(R.string.multi_lover_send_qiangqin_tips_confirm,robGiftNum,zuanNum);
        MultiSendLoverDialog dialog = new MultiSendLoverDialog(activity,true,content,"确定",true,sendMsg);
        dialog.setCallback(new MultiSendLoverDialog.MultiSendLoverCallback() {
            @Override
            public void onClickSure(String msg) {
                // Nothing is sent without a listener and a gift in the stored target info.
                if (clickListener != null && loverInfo != null && loverInfo.getGift() != null) {
                    clickListener.onClickSendGift(targetUid,loverInfo.getGift().getPropId(), SafeNumberSwitchUtils.switchIntValue(robGiftNum),msg);
                }
            }
        });

        // Releases the confirmation dialog when it closes, whether it was confirmed or cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog != null) {
                    dialog.release();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sets renewal for targetUid to status ("1" on, "0" off). On success it toasts the server's
     * reply text and redraws the toggle from the requested status; failures go to the shared error
     * handlers and leave the toggle unchanged.
     */
    private void requestAutoRenewal(final String status) {
        new MultiLoverDialogRequest().setAutoRenewal(targetUid, status, new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String retJson) {
                ToastUtils.showToast(retJson);
                updateAutoRenewalView("1".equals(status));
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
            }

            @Override
            public void handleErrorInfo(final String errCode, final String errMsg) {
                HandleErrorUtils.handleErrorResult(errCode, errMsg, activity);
            }
        }));
    }

    private void updateAutoRenewalView(boolean openAutoRenewal) {
        autoRenewalOn = openAutoRenewal;
        Drawable drawable = openAutoRenewal?activity.getResources().getDrawable(R.drawable.multi_auto_renewal_open):
                activity.getResources().getDrawable(R.drawable.multi_auto_renewal_close);
        if (openAutoRenewal) {
            autoRenewalView.setText(activity.getResources().getString(R.string.multi_open_auto_renewal));
        } else {
            autoRenewalView.setText(activity.getResources().getString(R.string.multi_close_auto_renewal));
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        autoRenewalView.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Confirms a plain send of one gift; the title, label and cancel rule come from onClick.
     */
    private void showSendLoverDialog(String title,String sureText,boolean disableCancel) {
        MultiSendLoverDialog dialog = new MultiSendLoverDialog(activity,false,title,sureText,disableCancel,sendMsg);
        dialog.setCallback(new MultiSendLoverDialog.MultiSendLoverCallback() {
            @Override
            public void onClickSure(String msg) {
                if (clickListener != null && loverInfo != null && loverInfo.getGift() != null) {
                    clickListener.onClickSendGift(targetUid,loverInfo.getGift().getPropId(),1,msg);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog != null) {
                    dialog.release();
                }
            }
        });
        dialog.show();
    }

    /**
     * Stores the target reply and fills the static views. Button visibility set here is
     * provisional, because showIfActivityRunning runs right after and decides it.
     */
    private void bindLoverInfo(MultiLoverInfoBean data) {

        loverInfo = data;
        robGiftNum = loverInfo.getRobGiftNum();
        // Without a gift, giftPrice keeps its earlier value, which is 0 on a fresh dialog.
        if (data.getGift() != null) {
            giftPrice = SafeNumberSwitchUtils.switchIntValue(data.getGift().getPrice());
        }
        sendMsg = data.getPsmsg_3();
        tipsText1.setText(!TextUtils.isEmpty(data.getPsmsg_1())?data.getPsmsg_1() : "");
        tipsText2.setText(!TextUtils.isEmpty(data.getPsmsg_2())?data.getPsmsg_2() : "");
        autoRenewalOn = "1".equals(data.getRenewal());
        // The renewal toggle is shown only to the user recorded as the gift sender for this
        // target.
        if (UserInfoUtils.getLoginUID().equals(data.getSendGiftUid())) {
            updateAutoRenewalView("1".equals(data.getRenewal()));
            autoRenewalView.setVisibility(View.VISIBLE);
        } else {
            autoRenewalView.setVisibility(View.GONE);
        }
        /** 已有证婚人情况，显示证婚人头像*/
        MultiLoverInfoBean.LoverBean lover = data.getLover();
        if (lover == null || TextUtils.isEmpty(lover.getUid())) {
            otherAvatar.setImageResource(R.drawable.icon_multi_lover_default);
            targetBadgeImage.setVisibility(View.GONE);
            otherBadgeImage.setVisibility(View.GONE);
            snatchLoverButton.setVisibility(View.GONE);
            sendGiftButton.setVisibility(View.VISIBLE);
            tipsText.setText(activity.getResources().getString(R.string.multi_auth_no_lover));
        } else {
            // 已有证婚人情况，显示证婚人相关信息
            otherAvatar.setImageURI(lover.getPicuser());
            otherName.setText(lover.getAlias());
            targetBadgeImage.setVisibility(View.VISIBLE);
            otherBadgeImage.setVisibility(View.VISIBLE);
        }

        // Avatar and name are overwritten only when the reply carries them.
        if (!TextUtils.isEmpty(data.getPicuser())) {
            targetAvatar.setImageURI(data.getPicuser());
        }

        if (!TextUtils.isEmpty(data.getAlias())) {
            targetName.setText(data.getAlias());
        }

        if (data.getGift() != null) {
            zuanNumText.setText(activity.getResources().getString(R.string.multi_zuan_num,data.getGift().getPrice()));
            giftIcon.setImageURI(data.getGift().getIcon());
        }
    }

    /**
     * Takes dp and converts it to pixels; the cast requires the send button to sit in a
     * RelativeLayout.
     */
    private void setButtonRightMargin(int marginRight) {
        if (sendGiftButton != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendGiftButton.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dip2px(marginRight);
            sendGiftButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives the target uid, the gift's prop id, the count (1 for a send, robGiftNum for a
     * snatch) and the message typed in the confirmation dialog.
     */
    public interface ClickListener {

        void onClickSendGift(String targetUid,String gid,int giveNum,String msg);
    }
}
