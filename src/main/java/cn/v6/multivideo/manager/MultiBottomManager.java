/*
 * Handles the multi-video room's bottom bar. It receives bar clicks, forwards most of them to an
 * OnBottomClickListener, and runs the apply and cancel mic flows over the room's chat socket. It
 * also owns the mic queue, appointment and gift box dialogs. setSocketContext must run before the
 * cancel actions, which use the dialog helper stored there. As a lifecycle observer it starts gift
 * box and PK event listening on create, and on destroy detaches them, tears down the dialogs and
 * clears the room and listener references.
 */
package cn.v6.multivideo.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.giftbox.bean.BoxParams;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.bean.GiftReceiver;
import cn.v6.multivideo.dialog.MultiAppointmentListDialog;
import cn.v6.multivideo.dialog.MultiSequenceDialog;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.interfaces.GiftBoxView;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.dialog.baseroom.BaseGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.MultiGiftBoxDialog;
import cn.v6.garnetro.event.GiftBoxEvent;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.runnable.IChooseGiftsListener;

import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.v6.room.bean.UpdateGiftNumBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MultiBottomManager implements MultiVideoBottomView.OnMultiBottomViewListener, LifecycleObserver, GiftBoxView<GiftReceiver> {

    public static final String TAG = "MultiBottomManager";

    private Activity activity;
    private RoomActivityBusinessable roomBusiness;
    private DialogUtils dialogUtils;
    private OnBottomClickListener clickListener;
    /**
     * Built lazily by the first showGiftBox and reused afterwards.
     */
    private MultiGiftBoxDialog<GiftReceiver> giftBoxDialog;
    private EventObserver eventObserver;
    /**
     * Receiver preselected when the bar's gift button is clicked; null until
     * updateFirstMicUserBean sets it.
     */
    private UserInfoBean firstMicUser = null;
    /**
     * Mic queue dialog, built by setSocketContext, updateVideoTemplate or the first queue click,
     * each time with the current PK flag.
     */
    MultiSequenceDialog mSequenceDialog;
    /**
     * Kept so a queue dialog created later gets the same PK setting.
     */
    private boolean isNeedShowPK = false;
    public MultiBottomManager(Activity activity) {
        this.activity = activity;
    }
    /**
     * Last receivers from updateOnlineAnchor, reapplied every time the gift box is shown.
     */
    private GiftReceiver onlineAnchor;
    /**
     * Latest stock update, read by the gift box through getStockList; null yields a null stock
     * list.
     */
    private UpdateGiftNumBean stockInfo;
    /**
     * Type for the next queue dialog opening; reset to -1 once used.
     */
    private int lastType = -1;
    /**
     * Created on the first appointment click and reused afterwards.
     */
    MultiAppointmentListDialog activityAppointmentDialog;

    /**
     * MultiUserBean礼物盒子实体格式转化
     *
     * @param multiUserBeans 嘉宾列表
     */
    public static GiftReceiver convert2GiftBoxList(List<MultiUserBean> multiUserBeans) {
        // The result holds one UserInfoBean per non-secret user, with the alias as name plus the
        // uid, in list order. Null or empty input gives a receiver with an empty list, never null.
        // For example, three users with one secret yield two receivers.
        List<UserInfoBean> userInfoBeans = new ArrayList<>();

        if (multiUserBeans != null && multiUserBeans.size() > 0) {
            for (MultiUserBean multiUserBean : multiUserBeans) {
                if (multiUserBean.isSecretType()) {
                    // 隐身的不显示
                } else {
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUname(multiUserBean.getAlias());
                    userInfoBean.setUid(multiUserBean.getUid());
                    userInfoBeans.add(userInfoBean);
                }
            }
        }
        GiftReceiver giftBoxBean = new GiftReceiver();
        giftBoxBean.setReceivers(userInfoBeans);
        return giftBoxBean;
    }

    /**
     * Starts gift box and PK event listening when the owner is created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        LogUtils.d(TAG, "ON_CREATE");
        registerGiftEvent();
    }

    public BaseGiftBoxDialog getGiftBoxDialog() {
        return giftBoxDialog;
    }

    @Override
    public void onApplyCall() {
        // Stays inert until setSocketContext supplies the room business, and again after onDestroy
        // clears it.
        if (roomBusiness == null || activity == null) {
            return;
        }
        // 开播-音视频排麦界面
        StatiscProxy.setEventTrackOfLoveStartModule();
        // 是否登录
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }
        // 是否下载美颜资源文件
        if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
            // Stops here with no request when the beauty model files are absent.
            return;
        }
        // 动态权限判断
        PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                if (clickListener != null) {
                    clickListener.onClickRequestCall();
                }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void onCancleApplyCall() {
        // Needs dialogUtils from setSocketContext. Only the positive button sends the cancel for
        // the logged-in uid, over the chat socket cast to MultiVideoSocket.
        dialogUtils.createConfirmDialog(1, activity.getResources().getString(R.string.InfoAbout), "确定要断开当前排麦状态吗？",
                "取消", "确定", new DialogUtils.DialogListener() {
                    @Override
                    public void negative(int id) {
                    }

                    @Override
                    public void positive(int id) {
                        // 断开当前排麦
                        if (roomBusiness != null && roomBusiness.getChatSocket() != null) {
                            ((MultiVideoSocket) roomBusiness.getChatSocket())
                                    .cancelMultiVideoLoveUser(UserInfoUtils.getLoginUID());
                        }
                    }
                }).show();
    }

    @Override
    public void onCancleCall() {
        // Sends the same socket cancel as leaving the queue, for the logged-in user, after
        // confirmation.
        dialogUtils.createConfirmDialog(1, activity.getResources().getString(R.string.InfoAbout), "确定要断开当前连麦状态吗？",
                "取消", "确定", new DialogUtils.DialogListener() {
                    @Override
                    public void negative(int id) {
                    }

                    @Override
                    public void positive(int id) {
                        // 断开连麦
                        if (roomBusiness != null && roomBusiness.getChatSocket() != null) {
                            ((MultiVideoSocket) roomBusiness.getChatSocket())
                                    .cancelMultiVideoLoveUser(UserInfoUtils.getLoginUID());
                        }
                    }
                }).show();
    }

    @Override
    public void onClickCallSequence() {
        // An appointment game counts only when room info exists and isAbout equals "1". Any other
        // value opens the mic queue instead.
        boolean haveValidAppointmentGame = roomBusiness != null && roomBusiness.getWrapRoomInfo() != null && "1".equals(roomBusiness.getWrapRoomInfo().getIsAbout());
        if (haveValidAppointmentGame) {
            // 弹预约PK列表dialog
            if (activityAppointmentDialog == null) {
                activityAppointmentDialog = new MultiAppointmentListDialog(activity);
                activityAppointmentDialog.setClickListener(roomId -> {
                    if (clickListener != null) {
                        clickListener.onClickAgreeAppointment(roomId);
                    }
                });
            }
            if (!activityAppointmentDialog.isShowing())
                activityAppointmentDialog.show();
        } else {
            // Creates the queue dialog here if neither setSocketContext nor updateVideoTemplate
            // has.
            if (null == mSequenceDialog) {
                mSequenceDialog = new MultiSequenceDialog(activity, roomBusiness);
                mSequenceDialog.isNeedShowPK(isNeedShowPK);
            }
            // The dismiss listener is set on every click, so each close notifies
            // onCallQueenDialogDismiss.
            mSequenceDialog.setOnDismissListener(dialog -> {
                if (clickListener != null) {
                    clickListener.onCallQueenDialogDismiss();
                }
            });
            // lastType is consumed only when the dialog actually opens. For example,
            // setLastType(2) followed by two separate openings shows type 2 and then -1. A click
            // while the dialog is visible leaves it pending.
            if (!mSequenceDialog.isShowing()) {
                mSequenceDialog.show(lastType);
                mSequenceDialog.initData();
                lastType = -1;
            }
            // Posted on every queue click, even if the dialog was already open.
            V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_POP_CLOSE));
        }
    }

    @Override
    public void onClickGiftBox(String page) {
        // The first mic user becomes the receiver and the page string is passed as the guide gift
        // id.
        showGiftBox(firstMicUser, page);
        StatiscProxy.setEventTrackOfFgiftModule();
    }

    @Override
    public void onClickMore() {
        if (clickListener != null) {
            clickListener.onClickMore();
        }
    }

    @Override
    public void onClickPrivateChat() {
        if (clickListener != null) {
            clickListener.onClickPrivateChat();
        }
        StatiscProxy.setEventTrackOfPchatModule();
    }

    @Override
    public void onClickPublicChat() {
        if (clickListener != null) {
            clickListener.onClickPublicChat();
        }
        StatiscProxy.setEventTrackOfChatModule();
    }

    @Override
    public void onClickSecret(boolean isSecret) {
        if (clickListener != null) {
            clickListener.onClickSecret(isSecret);
        }
    }

    @Override
    public void onClickShare() {
        if (clickListener != null) {
            clickListener.onClickShare();
        }
        StatiscProxy.setEventTrackOfFshareModule();
    }

    /**
     * Detaches the gift observer, closes and destroys the queue dialog and gift box, then clears
     * roomBusiness and clickListener. After that the apply flow returns early and forwarded clicks
     * go nowhere.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.d(TAG, "ON_DESTROY");
        detachEventObserver();
        if (mSequenceDialog != null) {
            if (mSequenceDialog.isShowing()) {
                mSequenceDialog.dismiss();
            }
            mSequenceDialog.onDestroy();
        }

        if (giftBoxDialog != null) {
            giftBoxDialog.onDestroy();
        }
        roomBusiness = null;
        clickListener = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LogUtils.d(TAG, "ON_PAUSE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtils.d(TAG, "ON_RESUME");
    }

    @Override
    public void selectGift(String giftId) {
        // Has no effect before the gift box exists.
        if (giftBoxDialog != null) {
            giftBoxDialog.setGiftPosition(giftId);
        }
    }

    /**
     * 设置选中的礼物
     *
     * @param gift
     */
    public void setGiftPostion(String gift) {
        if (giftBoxDialog != null) {
            giftBoxDialog.setGiftPosition(gift);
        }
    }

    public void setIsNeedShowPK(boolean isNeedShowPK) {
        // Pushed to an existing queue dialog now; a dialog created later reads the field.
        this.isNeedShowPK = isNeedShowPK;
        if (mSequenceDialog != null) {
            mSequenceDialog.isNeedShowPK(isNeedShowPK);
        }

    }

    public void setLastType(int lastType) {
        this.lastType = lastType;
    }

    public void setOnBottomClickListener(@NonNull OnBottomClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * 设置bottomView上下文环境
     *
     * @param roomBusiness     SocketGetable
     * @param bottomView       bottomView
     * @param dialogUtils      DialogUtils
     */
    public void setSocketContext(@NonNull RoomActivityBusinessable roomBusiness,
                                 MultiVideoBottomView bottomView,
                                 DialogUtils dialogUtils) {
        // Always builds a fresh queue dialog bound to this room business.
        this.roomBusiness = roomBusiness;
        this.dialogUtils = dialogUtils;
        mSequenceDialog = new MultiSequenceDialog(activity, roomBusiness);
        mSequenceDialog.isNeedShowPK(isNeedShowPK);
    }


    public void showGiftBox(UserInfoBean userInfoBean) {
        // Opens without a guide gift.
        showGiftBox(userInfoBean, null);
    }

    @Override
    public void updateCoin(UpdateCoinWealthBean updateCoinWealthBean) {
        // Asks an existing gift box to reload coins; no box means nothing happens.
        if (giftBoxDialog != null) {
            giftBoxDialog.loadCoin();
        }
    }

    public void updateFirstMicUserBean(UserInfoBean firstMicUser) {
        this.firstMicUser = firstMicUser;
    }

    @Override
    public void updateStock(UpdateGiftNumBean updateGiftNumBean) {
        // Stored even without a gift box, so getStockList returns it once one is built.
        this.stockInfo = updateGiftNumBean;
        if (giftBoxDialog != null) {
            giftBoxDialog.updateStockGift();
        }
    }

    public void updateVideoTemplate(MultiRoomType multiRoomType) {
        // Creating the dialog here keeps the template from being lost before the first opening.
        if (null == mSequenceDialog) {
            mSequenceDialog = new MultiSequenceDialog(activity, roomBusiness);
            mSequenceDialog.isNeedShowPK(isNeedShowPK);
        }
        mSequenceDialog.updateVideoTemplate(multiRoomType);
    }

    /**
     * 监听pk游戏相关事件
     */
    private void subscribePkEvents() {
        // Subscribes only when hosted by VideoLoveActivity, because the bus is keyed by its holder
        // id. The subscription ends at that activity's ON_DESTROY.
        if (activity instanceof VideoLoveActivity) {
            VideoLoveActivity videoLoveActivity = (VideoLoveActivity) activity;
            V6RxBus.INSTANCE.toObservable(videoLoveActivity.getHolderId(), BaseEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(videoLoveActivity, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new CommonObserver<BaseEvent>() {
                        @Override
                        public void onNext(BaseEvent baseEvent) {
                            super.onNext(baseEvent);
                            if (baseEvent instanceof MultiPkGameEvent) {
                                MultiPkGameEvent multiPkGameEvent = (MultiPkGameEvent) baseEvent;
                                // Invite, agree and over flags refresh the PK list only while the
                                // queue dialog is visible; other flags are ignored.
                                switch (multiPkGameEvent.getFlag()) {
                                    case GAME_PK_FLAG_INVITE:
                                    case GAME_PK_FLAG_AGREE:
                                    case GAME_PK_FLAG_OVER:
                                        if(mSequenceDialog != null && mSequenceDialog.isShowing()){
                                            mSequenceDialog.refreshPkList();
                                        }
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    private void detachEventObserver() {
        // Nothing is detached if registration never ran.
        if (eventObserver != null)
            EventManager.getDefault().detach(eventObserver, GiftBoxEvent.class);
    }

    public void showGiftBox(UserInfoBean userInfoBean, String giftId) {
        // Nothing is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (giftBoxDialog == null) {
            BoxParams boxParams = new BoxParams(4, 0);
            // getStockList reads stockInfo at call time, so later updateStock calls reach a dialog
            // that is already built.
            giftBoxDialog = new MultiGiftBoxDialog<>(activity, boxParams, new IChooseGiftsListener() {
                @Override
                public void onDismiss(boolean isPositive) {

                }

                @Override
                public void onShow(int status) {

                }

                @Override
                public ArrayList<RepertoryBean> getStockList() {
                    if (stockInfo != null) {
                        return stockInfo.getGiftNumBeans();
                    }
                    return null;
                }
            }, roomBusiness);
        }
        if (giftBoxDialog != null) {
            // The dialog is shown first, then the cached anchors and the receiver are applied. A
            // guide gift is set only for a non-empty id.
            giftBoxDialog.show();
            giftBoxDialog.updateOnlineAnchor(onlineAnchor);
            giftBoxDialog.setGiftReceiver(userInfoBean);

            if (!TextUtils.isEmpty(giftId)) {
                giftBoxDialog.setGuideGiftPosition(giftId);
            }

        }
    }

    @Override
    public void updateOnlineAnchor(GiftReceiver giftBoxBean) {
        // Cached so that a gift box built later receives it in showGiftBox.
        this.onlineAnchor = giftBoxBean;
        if (giftBoxDialog != null)
            giftBoxDialog.updateOnlineAnchor(onlineAnchor);
    }

    private void registerGiftEvent() {
        // The observer is built once and reused by later registrations.
        if (eventObserver == null)
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String type) {
                    // Only a GiftBoxEvent with type "0" opens the gift box, with the event's user
                    // as receiver.
                    if (event instanceof GiftBoxEvent && "0".equals(type)) {
                        showGiftBox(((GiftBoxEvent) event).getUserInfoBean());
                    }
                }
            };
        EventManager.getDefault().attach(eventObserver, GiftBoxEvent.class);
        // 监听pk游戏相关事件
        subscribePkEvents();
    }

    /**
     * The manager forwards bar clicks, a granted apply, a queue dialog close and an appointment
     * choice to the host through these methods.
     */
    public interface OnBottomClickListener {
        /**
         * 点击私聊按钮
         */
        void onClickPrivateChat();

        /**
         * 点击公聊按钮
         */
        void onClickPublicChat();

        /**
         * 点击排麦按钮
         */
        void onClickRequestCall();

        /**
         * 折叠排麦队列dialog
         */
        void onCallQueenDialogDismiss();

        /**
         * 更多
         */
        void onClickMore();

        /**
         * 分享
         */
        void onClickShare();

        /**
         * 隐身条件
         *
         * @param isSecret
         */
        void onClickSecret(boolean isSecret);

        /**
         * 余额不足
         */
        void showVideoLoveToChargeDialog();

        /**
         * @param roomId 点击预约
         *
         */
        void onClickAgreeAppointment(String roomId);
    }
}
