/*
 * Manages an anchor's wish feature in a live room: the progress view, the settings dialog,
 * periodic status polling and chat-socket wish events. Status is fetched through AnchorWishRequest
 * every two minutes while a wish is open. Each result rebuilds wishList, sets wishOpen and stores
 * the H5 address used when the view is clicked. The socket callback, the dialog listener and the
 * constructor's click handler all change wishOpen and start or stop the same single timer.
 * initRequests must run before initDialog, and setRoomActivityBusiness supplies the uid that
 * polling sends.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.bean.AnchorWishStatusBean;
import cn.v6.garnetro.bean.AnchorWishWrapBean;
import cn.v6.garnetro.dialog.room.AnchorWishSetDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.AnchorWishRequest;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.AnchorWishInfoView;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>Description:主播愿望管理类</p>
 * <p>主播愿望管理类</p>
 */

public class AnchorWishManager implements LifecycleObserver {
    /**
     * These are server status strings; only WISH_TYPE_NONE is compared in this class, against the
     * wish's isOpen value.
     */
    public static final String WISH_TYPE_NONE = "0";// 后台定义的没有愿望状态
    public static final String WISH_TYPE_PK = "5";// 主播愿望中pk相关愿望
    public static final String WISH_TYPE_GIFT = "7";// 主播愿望中送礼相关愿望
    public static final String WISH_TYPE_OTHER = "8";// 主播愿望中其他相关愿望

    private AnchorWishInfoView wishInfoView;
    private Activity activity;
    private AnchorWishSetDialog setDialog;
    /**
     * Holds three entries after an open status is parsed and is empty after a closed one; the
     * dialog receives this same list instance.
     */
    private List<AnchorWishWrapBean> wishList;
    // 轮询定时器
    private Disposable timerDisposable;
    // 业务请求
    private AnchorWishRequest wishRequest;
    // 设置愿望H5地址
    private String h5Url = "";
    // 设置愿望是否开启
    private boolean wishOpen;
    // 聊天socket
    private ChatMsgSocket chatSocket;
    // 聊天socket回调
    private ChatSocketCallBackImpl chatSocketCallBack;
    // 用户信息
    private String uid;

    /**
     * initRequests runs first because initDialog passes wishRequest to the dialog, which would
     * otherwise get null.
     */
    public AnchorWishManager(Activity activity, AnchorWishInfoView wishInfoView) {
        this.activity = activity;
        this.wishInfoView = wishInfoView;

        wishList = new ArrayList<>();
        initRequests();
        initDialog();
        if (this.wishInfoView != null) {
            this.wishInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // h5Url stays empty until a status response has arrived, so clicks before that
                    // do nothing.
                    if (!TextUtils.isEmpty(h5Url)) {
                        V6Router.getInstance().navigation(V6CommonH5DialogService.class).showDialog(AnchorWishManager.this.activity,H5UrlUtil.generateH5Url(h5Url,"bottom"));
                        // Restarting polling fetches status immediately, because the interval's
                        // first tick has no delay.
                        startPolling();
                    }
                }
            });
        }
    }

    /**
     * 取消请求
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cancelAllRequests() {
        // Runs on ON_DESTROY only if this object is registered as an observer of a lifecycle; it
        // does not stop polling or detach the socket, which onDestroy does.
        if (wishRequest != null) {
            wishRequest.cancelAllRequests();
        }
        if (setDialog != null) {
            setDialog.release();
        }
    }

    /**
     * Separate from the lifecycle hook: it unregisters the socket callback, discards the dialog
     * and disposes the timer.
     */
    public void onDestroy() {
        LogUtils.d("AnchorWishManager", "onDestroy");
        if (chatSocket != null && chatSocketCallBack != null) {
            chatSocket.removeChatMsgSocketCallBack(chatSocketCallBack);
        }
        if (setDialog != null) {
            setDialog.dismiss();
            setDialog.onDestroy();
            setDialog = null;
        }
        stopPolling();
    }

    /**
     * The socket callback is created once and reused on later calls. A null businessable leaves
     * the chat socket, uid and wishOpen as they were.
     */
    public void setRoomActivityBusiness(RoomActivityBusinessable businessable, boolean wishOpen) {
        if (chatSocketCallBack == null) {
            chatSocketCallBack = new ChatSocketCallBackImpl() {
                @Override
                public void onAnchorWishClosed() {
                    super.onAnchorWishClosed();
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            // The socket may call back on another thread, so view and state
                            // changes are posted to the UI thread.
                            RoomVisibilityUtil.setServerVisibility(wishInfoView, View.GONE);
                            AnchorWishManager.this.wishOpen = false;
                        }
                    });
                }

                @Override
                public void onAnchorWishStatusChanged(AnchorWishStatusBean.WishInfoBean wishInfoBean) {
                    super.onAnchorWishStatusChanged(wishInfoBean);
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<AnchorWishStatusBean.WishInfoBean>() {
                        @Override
                        public void doOnUIThread() {
                            // Any status change counts as open, and restarting polling pulls fresh
                            // data at once.
                            AnchorWishManager.this.wishOpen = true;
                            startPolling();
                        }
                    });
                }
            };
        }

        if (businessable != null) {
            chatSocket = businessable.getChatSocket();
            uid = businessable.getUid();
            this.wishOpen = wishOpen;
            if (wishOpen) {
                // The first poll fires immediately with the uid just read.
                startPolling();
            }
        }
        if (chatSocket != null) {
            chatSocket.addChatMsgSocketCallBack(chatSocketCallBack);
        }
    }

    public void showAnchorWishSetDialog() {
        // Does nothing while the dialog is already showing or after onDestroy has cleared it.
        if (setDialog != null && !setDialog.isShowing()) {
            setDialog.show(wishList, wishOpen);
        }
    }

    private void initRequests() {
        // 关闭愿望请求
        wishRequest = new AnchorWishRequest();
        wishRequest.setCloseWishCallback(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String success) {
                // On success the server's message is shown and the settings dialog is dismissed.
                ToastUtils.showToast(success);
                if (setDialog != null) {
                    setDialog.dismiss();
                }
            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast("关闭失败");
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                ToastUtils.showToast("关闭失败，" + content);
            }
        }));
        //获取设置状态请求
        wishRequest.setGetWishCallback(new ObserverCancelableImpl<>(new RetrofitCallBack<AnchorWishStatusBean>() {
            @Override
            public void onSucceed(final AnchorWishStatusBean bean) {
                // Polling calls the request from the interval timer's thread, so list and view
                // updates are moved to the UI thread.
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // 设置愿望列表
                        wishList.clear();
                        // A missing wishInfo, or an isOpen value of "0", means no wish is set; the
                        // list then stays empty.
                        if (bean.getWishInfo() == null || WISH_TYPE_NONE.equals(bean.getWishInfo().getIsOpen())) {
                            // 当前没有设置愿望，
                            wishOpen = false;
                        } else {
                            //当前设置了愿望
                            wishOpen = true;
                            // Always builds exactly three entries, one for each index 0 to 2 that
                            // parse reads from the same bean.
                            for (int i = 0; i < 3; i++) {
                                AnchorWishWrapBean wishWrapBean = new AnchorWishWrapBean();
                                wishWrapBean.parse(bean, i);
                                wishList.add(wishWrapBean);
                            }
                        }
                        setDialog.notifyDataSetChanged(wishList, wishOpen);
                        // Called after wishOpen is set so that the visibility it applies matches
                        // this response.
                        updateWishProgress(bean.getWishInfo());
                        h5Url = bean.getH5Url();
                    }
                });

            }

            @Override
            public void error(Throwable throwable) {
                LogUtils.d("AnchorWishManager", "error===" + throwable.getMessage());
            }

            @Override
            public void handleErrorInfo(String s, String s1) {
                LogUtils.d("AnchorWishManager", "handleErrorInfo---flag===" + s);
                LogUtils.d("AnchorWishManager", "handleErrorInfo----content===" + s1);
            }
        }));
    }

    private void startPolling() {
        if (wishRequest == null) {
            return;
        }

        // Disposing any earlier timer first keeps just one poller alive, however often this is
        // called.
        stopPolling();
        // interval(0, 2, MINUTES) ticks at 0, 2, 4… minutes on RxJava's computation scheduler, and
        // each tick requests status for the current uid.
        timerDisposable = Flowable.interval(0, 2, TimeUnit.MINUTES).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                wishRequest.getWishStatus(uid);
            }
        });
    }

    private void stopPolling() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void updateWishProgress(AnchorWishStatusBean.WishInfoBean wishInfoBean) {
        // A null wishInfo leaves progress and visibility untouched, so a closed response with no
        // wishInfo does not hide the view here.
        if (wishInfoBean == null) {
            return;
        }
        // Passes the finished count and the target count, e.g. 3 of 10.
        wishInfoView.setWishProgress(wishInfoBean.getFinishNum(), wishInfoBean.getNum());
        RoomVisibilityUtil.setServerVisibility(wishInfoView, wishOpen ? View.VISIBLE : View.GONE);
    }

    private void initDialog() {
        if (setDialog == null) {
            // The dialog reports open and close from its settings page, and these handlers keep
            // wishOpen, polling and wishList in step with it.
            setDialog = new AnchorWishSetDialog(activity, wishRequest, new OnWishStatusChangedListener() {
                @Override
                public void onWishClose() {
                    // 设置页面愿望关闭了，此时同时关闭轮询
                    wishOpen = false;
                    stopPolling();
                    wishList.clear();
                }

                @Override
                public void onWishOpen(List<AnchorWishWrapBean> otherList) {
                    // 设置页面愿望打开了，此时同时开启轮询
                    wishOpen = true;
                    startPolling();
                    wishList.clear();
                    // The list is replaced with the dialog's entries rather than re-fetched.
                    wishList.addAll(otherList);
                }
            });
        }
    }

    /**
     * Callbacks from the settings dialog into this manager when the user opens or closes a wish.
     */
    public interface OnWishStatusChangedListener {
        // 设置页面中关闭了愿望
        void onWishClose();

        // 设置页面中打开了愿望
        void onWishOpen(List<AnchorWishWrapBean> otherList);
    }

}
