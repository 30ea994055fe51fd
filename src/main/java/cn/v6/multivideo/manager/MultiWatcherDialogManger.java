/*
 * Shows invitation dialogs for multi-user video rooms and acts on the user's choice.
 * Invite-to-watch events from EventManager are received only between attach and detach. Attach
 * happens on resume or when the fragment becomes visible, and detach on pause or when it becomes
 * invisible. The handler hops to the UI thread and opens the watch dialog. onReceiveInviteMsg
 * shows a mic invitation that, once camera and audio permissions are granted, starts mic linking
 * over the room's socket. Depending on the room template, charge flag, user sex and balance, it
 * may first show a paid-use confirmation. Only one dialog is kept; showing a new one dismisses the
 * previous.
 */
package cn.v6.multivideo.manager;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.dialog.BaseWatchDialog;
import cn.v6.multivideo.dialog.MutiInfoWatchDialog;
import cn.v6.multivideo.dialog.MutiInfoWatchMicRoomDialog;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class MultiWatcherDialogManger implements LifecycleObserver {
    public static final String TAG = "MultiWatcherDialogManger";
    /**
     * Held weakly so the manager does not keep a finished activity alive; every use checks for
     * null.
     */
    private WeakReference<Activity> activityRef;
    private BaseWatchDialog watchDialog;
    private ClickListener clickListener;
    private DialogUtils dialogUtils;
    /**
     * When true, invite-to-watch messages only dismiss the current dialog and show nothing new.
     */
    private boolean showInviteDialog = false;

    /**
     * Null when built with the Activity-only constructor; then getVideoSocket returns null and mic
     * invitations do nothing on click.
     */
    RoomActivityBusinessable roomBusiness;

    public MultiWatcherDialogManger(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public MultiWatcherDialogManger(RoomActivityBusinessable roomBusiness, boolean showInviteDailog) {
        this.showInviteDialog = showInviteDailog;
        this.roomBusiness = roomBusiness;
        this.activityRef = new WeakReference<>(roomBusiness.getHostActivity());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        if (watchDialog != null && watchDialog.isShowing()) {
            watchDialog.dismiss();
        }

    }

    public void onFragmentVisible() {
        EventManager.getDefault().attach(eventObserver, InviteWatchEvent.class);
    }

    public void onFragmentInVisible() {
        EventManager.getDefault().detach(eventObserver, InviteWatchEvent.class);
        if (watchDialog != null && watchDialog.isShowing()) {
            watchDialog.dismiss();
        }
    }


    private EventObserver eventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object event, String tag) {
            if (event instanceof InviteWatchEvent) {
                InviteWatchEvent watchEvent = (InviteWatchEvent) event;
                LogUtils.e(TAG, "inviteObserve : 309 ---- watchEvent "+watchEvent.getMultiInviteMsgBean().toString());
                // Delivery may happen off the UI thread, and dialogs must be created on it.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (activityRef.get() != null) {
                        onReceiveInviteWatchMsg(watchEvent.getMultiInviteMsgBean(), activityRef.get());
                    }
                });

            }
        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        EventManager.getDefault().attach(eventObserver, InviteWatchEvent.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        EventManager.getDefault().detach(eventObserver, InviteWatchEvent.class);
    }


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onReceiveInviteMsg(MultiMatchUserBean bean, Activity activity) {
        if (watchDialog != null && watchDialog.isShowing()) {
            watchDialog.dismiss();
        }
        watchDialog = new MutiInfoWatchMicRoomDialog(activity);
        watchDialog.setListener(new BaseWatchDialog.OnReceiveMsgDialogListener() {
            @Override
            public void onWatchMultiVideo(int type, boolean isAnonymous, boolean isFollow) {

            }

            @Override
            public void onMicMultiVideo() {
                // With no MultiVideoSocket available the click is ignored without asking for
                // permissions.
                if (getVideoSocket() != null) {
                    PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
                        @Override
                        public void onGranted() {
                            // In template "0" rooms, mic starts directly if the invite is marked
                            // charged "1" or the user's sex value is 2. Otherwise the paid-use
                            // confirmation is shown first. Other templates always start directly.
                            if (roomBusiness != null && "0".equals(roomBusiness.getWrapRoomInfo().getVideo_template())) {
                                if ("1".equals(bean.getIsCharge())) {
                                    getVideoSocket().requestMultiLoveStart(bean.getIsInvitation());
                                    notifyGetMic();
                                } else if (2 == UserInfoUtils.getUserBean().getVideoLoveSex()) {
                                    getVideoSocket().requestMultiLoveStart(bean.getIsInvitation());
                                    notifyGetMic();
                                } else {
                                    showExpenseDialog(bean);
                                }
                            } else {
                                getVideoSocket().requestMultiLoveStart(bean.getIsInvitation());
                                notifyGetMic();
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        watchDialog.setMsgBean(bean);
        // The dialog is shown only if the activity is still alive.
        if (activity != null && !activity.isFinishing()) watchDialog.show();

    }

    /**
     * 接收邀请观看消息
     */

    public void onReceiveInviteWatchMsg(@NonNull MultiMatchUserBean bean, @NonNull Activity activity) {
        // The previous dialog is dismissed even when this invite is then suppressed below.
        if (watchDialog != null && watchDialog.isShowing()) {
            watchDialog.dismiss();
        }
        if (showInviteDialog) return;

        if (!"list".equals(bean.getPosition())) return;//仅在列表邀请时弹窗


        watchDialog = new MutiInfoWatchDialog(activity);
        watchDialog.setListener(new BaseWatchDialog.OnReceiveMsgDialogListener() {
            @Override
            public void onWatchMultiVideo(int type, boolean isAnonymous, boolean isFollow) {
                String roomId = bean.getRid();
                String hostId = bean.getUid();
                // Type 0 opens the invited room on top of the current one; other types finish the
                // current page first.
                if (type == 0) {
                    IntentUtils.startVideoLoveActivity(roomId, hostId, isAnonymous, isFollow);
                    StatiscProxy.setEventTrackShowBtnOfMultiPopClick(isFollow ? "invitePopOffTheOrder" : "invitePopOnlookers");
                } else {
                    if (activityRef.get() != null) {
                        activityRef.get().finish();//关闭当前页面
                    }

                    IntentUtils.startVideoLoveActivity(roomId, hostId, isAnonymous, isFollow);
                    StatiscProxy.setEventTrackShowBtnOfMultiPopClick(isFollow ? "invitePopOffTheOrder" : "invitePopOnlookers");
                }
            }

            @Override
            public void onMicMultiVideo() {

            }
        });
        watchDialog.setMsgBean(bean);
        watchDialog.show();
        StatiscProxy.setEventTrackShowBtnOfMultiPopModule();

    }

    final void notifyGetMic() {
        if (clickListener != null) {
            clickListener.onClickGetMic();
        }
    }

    public interface ClickListener {

        void onClickGetMic();
    }


    final MultiVideoSocket getVideoSocket() {
        if (roomBusiness != null && roomBusiness.getChatSocket() != null) {
            return (MultiVideoSocket) roomBusiness.getChatSocket();
        }
        return null;
    }

    /**
     * 付费体验弹窗
     */
    final void showExpenseDialog(MultiMatchUserBean bean) {
        // Created once and reused; if the activity is already gone no dialog is shown.
        if (dialogUtils == null && activityRef.get() != null) {
            dialogUtils = new DialogUtils(activityRef.get());
        }

        if (dialogUtils != null) {
            dialogUtils.createConfirmDialog(0, "提示", ContextHolder.getContext().getResources().getString(R.string.multi_expense_call_tips), "取消", "参与", new DialogUtils.DialogListener() {
                @Override
                public void positive(int what) {
                    // Mic starts only with a balance of at least 200; below that a recharge prompt
                    // is shown instead.
                    if (UserInfoUtils.getLoginUserZuan6() >= 200) {
                        getVideoSocket().requestMultiLoveStart(bean.getIsInvitation());
                        notifyGetMic();
                    } else {
                        if (activityRef.get() != null) {
                            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), activityRef.get());
                        }
                    }
                }

                @Override
                public void negative(int what) {
                }
            }).show();
        }
    }
}
