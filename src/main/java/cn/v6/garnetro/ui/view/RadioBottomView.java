/*
 * Builds the radio room's bottom bar from view_radio_bottom and sends each button tap to the
 * OnRadioBottomViewListener, except share and 更多, which this view handles by opening its own
 * dialogs. Construction inflates the layout, runs router injection to fill
 * shareDialogHandleProvider, then finds the child views and makes this view their click listener.
 * The share and more dialogs are created lazily on first use, kept in fields and reused, and each
 * of their opens and closes is reported through onChangeDialogStatus. The host supplies the
 * listener, the activity business and the call sequence, and calls onDestoryView to dismiss the
 * dialogs and drop every reference.
 */
package cn.v6.garnetro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.MoreDialog;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.share.ShareDialogHandle;
import cn.v6.garnetro.share.ShareDialogHandleProvider;
import cn.v6.garnetro.ui.phone.call.ICallSequence;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

/**
 * 聊房底部功能区控件：公聊、私聊、礼物、连麦、自定义菜单、分享及「更多」弹窗。
 */
public class RadioBottomView extends FrameLayout implements View.OnClickListener {

    /**
     * Dialog type codes sent to onChangeDialogStatus; they are distinct bits, but each call
     * carries only one of them.
     */
    public static final int DIALOG_TYPE_MORE = 0x0002;
    public static final int DIALOG_TYPE_SHARE = 0x0001;

    private ImageView msgIcon;
    private ImageView privateMsgIcon;
    private TextView privateMsgUnreadCount;
    private GiftIconView giftIcon;
    private ImageView callIcon;
    private TextView callCountView;
    private ImageView shareIcon;
    private ImageView interactionIcon;

    private OnRadioBottomViewListener listener;

    /**
     * Null until setRadioActivityBusiness is called; while it is null the share button does
     * nothing and the more dialog is never marked as the radio host.
     */
    private RadioActivityBusiness activityBusiness;
    /**
     * showMoreDialog casts this to FragmentActivity and showShareDialog casts it to Activity, so
     * the view must be built with an activity context for those dialogs to open.
     */
    private Context context;
    private MoreDialog moreDialog;
    private ShareDialogHandle shareDialog;
    private ImageView moreUnreadDot; // 「更多」未读红点
    private V6RoomAdsBanner bottomCenterBanner;
    private V6RoomAdsBanner adsBanner; // adsBanner 为另一个位置的轮播；底部有两个轮播，请注意。
    private ICallSequence callSequence;

    /**
     * Set by V6Router.inject during initView; if it stays null, the share dialog is never created.
     */
    @Autowired
    ShareDialogHandleProvider shareDialogHandleProvider;


    public RadioBottomView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RadioBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadioBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this method.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_radio_bottom, this, true);
        V6Router.getInstance().inject(this);

        // bindViews has to run first, because bindListeners dereferences the views it finds.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        msgIcon = findViewById(R.id.iv_msg);
        privateMsgIcon = findViewById(R.id.iv_private_msg);
        privateMsgUnreadCount = findViewById(R.id.tv_private_msg_unread_count);
        giftIcon = findViewById(R.id.iv_gift);
        callIcon = findViewById(R.id.iv_call);
        callCountView = findViewById(R.id.tv_call_count);
        // The call count starts hidden; refreshCallVisibility and updateCallCount change it later.
        RoomVisibilityUtil.setLocalVisibility(callCountView, View.GONE);
        shareIcon = findViewById(R.id.iv_share);
        interactionIcon = findViewById(R.id.iv_interaction);
        bottomCenterBanner = findViewById(R.id.bottom_center_banner);
        adsBanner = findViewById(R.id.v6_ads_banner);
        moreUnreadDot = findViewById(R.id.iv_more_unread_dot);
    }

    private void bindListeners() {
        msgIcon.setOnClickListener(this);
        privateMsgIcon.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        interactionIcon.setOnClickListener(this);
        // tv_more is not kept in a field; onClick matches it by its id.
        findViewById(R.id.tv_more).setOnClickListener(this);
    }

    private void refreshCallVisibility() {
        // Does nothing until setICallSequence supplies a sequence; any identity other than 1 gives
        // GONE.
        if (callSequence == null) {
            return;
        }
        // 连麦身份为 1 时才显示连麦数
        RoomVisibilityUtil.setLocalVisibility(callCountView, (callSequence.getCallIdentity() == 1) ? View.VISIBLE : View.GONE);
    }

    public interface OnRadioBottomViewListener {

        /**
         * 底部区域高度
         */
        int getBottomHeight();

        /**
         * 事件：打开礼物盒子
         * @param giftId 引导礼物id，可为空字符串
         */
        void onClickGiftBox(String giftId);

        /**
         * 事件：打开公聊
         */
        void onClickPublicChat();

        /**
         * 事件：打开私聊
         */
        void onClickPrivateChat();

        /**
         * 事件：打开连麦
         */
        void onClickCall();

        /**
         * 事件：打开自定义菜单
         */
        void onClickInteraction();

        /**
         * 事件：打开PK
         */
        void onClickRadioPK();

        /**
         * 事件：观察各窗口的打开状态；
         *      当 DIALOG_TYPE_SHARE 时，表示分享弹窗；
         *      当 DIALOG_TYPE_MORE 时，表示更多菜单弹窗；
         */
        void onChangeDialogStatus(int dialogType, boolean isOpen);
    }

    public void setOnRadioBottomViewListener(OnRadioBottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置活动业务入口；
     */
    public void setRadioActivityBusiness(RadioActivityBusiness businessable, boolean fromDrawer) {
        // The entry is made visible first, so a hide from an earlier person-radio business is
        // undone by the next call.
        activityBusiness = businessable;

        // 弹出入口默认显示。
        interactionIcon.setVisibility(VISIBLE);
        // From the drawer, the entry stays visible whatever the business is.
        if (fromDrawer){
            return;
        }

        // 个人电台时隐藏自定义菜单入口
        if (activityBusiness != null &&
                activityBusiness.isPersonRadio()) {
            if (interactionIcon != null) {
                interactionIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * view点击的监听
     */
    @Override
    public void onClick(View view) {
        // A tap that FastDoubleClickUtil flags as a quick repeat is dropped before anything else,
        // including share and more.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
        }
        // With no listener set, no button works, not even share and more, which open their own
        // dialogs.
        if (listener == null) {
            return;
        }

        if (view.getId() == R.id.iv_msg) {
            listener.onClickPublicChat(); // 公聊按钮
        } else if (view.getId() == R.id.iv_private_msg) {
            listener.onClickPrivateChat(); // 私聊按钮
        } else if (view.getId() == R.id.iv_gift) {
            // An empty string means no guide gift; the guide gift id is sent only while the gift
            // icon is showing its dialog guide.
            String id = "";
            if (giftIcon.showGiftDialogGuide()) {
                id = giftIcon.getGuideGiftId();
            }
            listener.onClickGiftBox(id); // 礼物按钮
        } else if (view.getId() == R.id.iv_call) {
            listener.onClickCall(); // 连麦按钮
        } else if (view.getId() == R.id.iv_interaction) {
            listener.onClickInteraction(); // 自定义菜单按钮
        } else if (view.getId() == R.id.iv_share) {
            showShareDialog(); // 分享按钮
        } else if (view.getId() == R.id.tv_more) {
            showMoreDialog(); // 更多按钮：电台的「更多」弹窗，房主为电台主持
            // A new config is built on every tap; the host flag is true only when a business is
            // set and the logged-in user is in their own room.
            MoreDialog.MoreDialogConfig config = new MoreDialog.MoreDialogConfig(activityBusiness, false, true, false);
            config.setIsRadioHost(activityBusiness != null && activityBusiness.isLoginUserInOwnRoom());
            moreDialog.showDialog(config);
            // The open is reported here, and the close is reported by the dismiss listener that
            // showMoreDialog sets.
            dispatchDialogStatus(DIALOG_TYPE_MORE, true);
        }
    }

    /**
     * 获取连麦按钮
     */
    public ImageView getMicView() {
        return callIcon;
    }

    /**
     * 获取底部中间轮播控件
     */
    public V6RoomAdsBanner getBottomCenterBanner() {
        return bottomCenterBanner;
    }

    /**
     * 获取另一个轮播控件（adsBanner）
     */
    public V6RoomAdsBanner getAdsBanner() {
        return adsBanner;
    }

    /**
     * 获取礼物按钮
     */
    public ImageView getIvGift() {
        return giftIcon;
    }

    /**
     * 创建「更多」弹窗（如需要）并拉取其数据
     */
    public void getMoreUnreadNum(@NonNull String uid, @NonNull String rid) {
        // showMoreDialog only builds and wires the dialog once (the 更多 button shows it), so this
        // call can repeat without making a second dialog.
        showMoreDialog();
        // Data is requested on the dialog even while it is not being shown.
        moreDialog.getGasStationData(uid, rid);
    }

    /**
     * It never shows the dialog: on the first call it creates the dialog and wires its listeners,
     * and later calls do nothing.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog((FragmentActivity) context);
            // The close is reported here; the 更多 button reports the open.
            moreDialog.setOnDismissListener(dialog -> dispatchDialogStatus(DIALOG_TYPE_MORE, false));
            // PK is forwarded to the host listener; share reuses showShareDialog, so it needs an
            // activity business in the same way.
            moreDialog.setOnRadioMoreItemClickListener(new MoreDialog.RadioMoreItemClickListener() {
                @Override
                public void onClickRadioPk() {
                    if (listener == null) {
                        return;
                    }
                    listener.onClickRadioPK(); // 「更多」中-打开PK页面
                }

                @Override
                public void onClickRadioShare() {
                    showShareDialog(); // 「更多」中-分享
                }

            });
            moreDialog.setMoreItemUnreadMsgListener(unreadNum -> {
            });
        }
    }

    public void setICallSequence(ICallSequence sequence) {
        this.callSequence = sequence;
    }

    /**
     * The identity-based local visibility is refreshed first, then the text and server visibility
     * follow count: 5 shows "5", 150 shows "99+", and 0 or a negative count clears the text and
     * hides the view.
     */
    public void updateCallCount(int count) {
        refreshCallVisibility();
        if (count > 0) {
            String strCount = "" + count;
            if (count > 99) {
                strCount = "99+";
            }
            callCountView.setText(strCount);
            RoomVisibilityUtil.setServerVisibility(callCountView, VISIBLE);
        } else {
            callCountView.setText("");
            RoomVisibilityUtil.setServerVisibility(callCountView, GONE);
        }
    }

    /**
     * 私聊未读消息数量
     * @param privateMsgCount 私聊未读消息数量
     */
    public void updatePrivateMsgUnreadCount(int privateMsgCount) {
        // This is null only if the layout has no view with this id, and then the method does
        // nothing.
        if (privateMsgUnreadCount == null) {
            return;
        }
        // Example: 42 shows "42", 100 shows "99+", and 0 or less hides the badge.
        if (privateMsgCount > 0) {
            privateMsgUnreadCount.setVisibility(View.VISIBLE);
            if (privateMsgCount > 99) {
                privateMsgUnreadCount.setText("99+");
            } else {
                privateMsgUnreadCount.setText(String.valueOf(privateMsgCount));
            }
        } else {
            privateMsgUnreadCount.setVisibility(View.GONE);
        }
    }

    /**
     * 分享弹窗
     */
    public void showShareDialog() {
        RoomActivityBusinessable bus = activityBusiness;
        // Without a business there is no room info to share, so no dialog opens and no tracking
        // event is sent.
        if (bus == null) {
            return;
        }
        if (shareDialog == null) {
            // The handle is created once with the room info available at that moment and reused
            // after that, until resetData or onDestoryView clears it.
            if (shareDialogHandleProvider != null) {
                shareDialog = shareDialogHandleProvider.createHandle((Activity) context, bus.getWrapRoomInfo(), false, "2");
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The close is reported from the dismiss listener, whatever caused the
                        // dismiss.
                        dispatchDialogStatus(DIALOG_TYPE_SHARE, false);
                    }
                });
            }
        }
        // The open is reported only when this call shows a hidden handle, so a repeat tap while
        // the dialog is open sends nothing.
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
            dispatchDialogStatus(DIALOG_TYPE_SHARE, true);
        }
        // Sent on every call that has a business, whether or not a dialog was shown.
        StatiscProxy.setEventTrackOfFShareModule(); // fshare
    }

    /**
     * 分发：弹窗的开启状态（分享和更多）
     */
    private void dispatchDialogStatus(int dialogType, boolean isOpen) {
        // The status is dropped when no listener is set, for example after onDestoryView.
        if (listener != null) {
            listener.onChangeDialogStatus(dialogType, isOpen);
        }
    }

    /**
     * 数据相关进行重置；
     */
    public void resetData() {
        // The references are only dropped, without dismissing or destroying the dialogs, so the
        // next share or more action builds new dialogs; a dialog that is showing stays on screen.
        if (shareDialog != null) {
            shareDialog = null;
        }

        if (moreDialog != null) {
            moreDialog = null;
        }
    }

    /**
     * 关闭并释放弹窗，清空业务与监听
     */
    public void onDestoryView() {
        // Each showing dialog is dismissed before its own cleanup method runs, and the fields are
        // nulled so that later calls build new dialogs.
        if (activityBusiness != null) {
            activityBusiness = null;
        }
        if (moreDialog != null) {
            if (moreDialog.isShowing()) {
                moreDialog.dismiss();
            }
            moreDialog.onDestroy();
            moreDialog = null;
        }
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog.destroy();
            shareDialog = null;
        }
        // Once this is cleared, dispatchDialogStatus and every button tap reach no host.
        if (listener != null) {
            listener = null;
        }
    }

}
