/*
 * Decides when to show the popularity popup in a room, and with what data. Popularity data comes
 * from the HTTP request started by showPopularRank or from chat socket messages. Each arrival
 * stores the bean and restarts a one-second countdown on delayTime, and when that countdown
 * completes on the main thread the popup is shown unless a guard blocks it. Heat data from a
 * separate socket message is only cached, and it is merged into the popularity bean when the popup
 * is shown. The lifecycle observer and clearAll toggle intercept, which dismisses the popup and
 * stops the countdown. init must run before registerSocketListener and showPopularRank, because it
 * creates the callback, request and observer they use.
 */
package cn.v6.garnetro.utils.phone;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.bean.PopularHeatRankBean;
import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.interfaces.PlayRoomActivityBusiness;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.popupwindow.PopularRankPopupWindow;
import cn.v6.garnetro.request.PopularRankRequest;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.base.AutoDismissController;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

/**
 * @description 人气值
 */
public class PopularRankManager extends AutoDismissController {

    public static final String TAG = "PopularRankManager";

    /**
     * Cleared in onDestroy; isActivityAlive treats null as dead, so the popup cannot be shown
     * after that.
     */
    private Activity activity;

    /**
     * Created in init and added to the room's chat socket by registerSocketListener;
     * unregisterSocketListener removes it and sets it to null.
     */
    private ChatSocketCallBackImpl socketCallBack;

    private ObserverCancelableImpl<PopularRankBean> rankObserver;

    private RoomActivityBusinessable roomBusiness;

    private PopularRankRequest rankRequest;

    /**
     * Created by the first init and kept by later init calls; onDestroy destroys it and sets it to
     * null.
     */
    private PopularRankPopupWindow popupWindow;

    // 持久化请求来的人气值数据
    private PopularRankBean popularRankBean;

    // 持久化热度值
    private PopularHeatRankBean heatRankBean;

    // 是否拦截人气弹窗，如果拦截不显示，不拦截显示
    private boolean intercept = false;

    /**
     * Handle of the running countdown, used to cancel it. The countdown counter delayTime is only
     * ever lowered or set to 0, never put back to 12.
     */
    private Disposable delayDisposable;

    // 定时时间，12秒，每秒减一
    private int delayTime = 12;

    public PopularRankManager(LifecycleOwner lifecycleOwner) {
        // ON_START clears intercept, which restarts the countdown only if popularity data was
        // already received; ON_STOP sets it, dismissing the popup and stopping the countdown while
        // the owner is stopped.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart() {
                // 开启人气值弹窗
                LogUtils.d(TAG, "onStart: mPopularRankBean==" + popularRankBean);
                setIntercept(false);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop() {
                // 不启动，拦截，人气值等待弹窗
                LogUtils.d(TAG, "onStop : mPopularRankBean==" + popularRankBean);
                setIntercept(true);
            }
        });
    }

    /**
     * 是否连接了socket
     *
     * @return Boolean
     */
    private Boolean hasChatSocket() {
        if (roomBusiness == null) {
            return false;
        }

        return roomBusiness.getChatSocket() != null ? true : false;
    }

    /**
     * Each guard drops the show without retrying: a dead activity, player state 1 in a play room,
     * no data yet, no popup, a popup already showing, or intercept set. Only the next data arrival
     * or an ON_START with data restarts the countdown.
     */
    private void showPopupWindow() {
        if (!isActivityAlive()) {
            return;
        }
        if (roomBusiness instanceof PlayRoomActivityBusiness) {
            if (1 == ((PlayRoomActivityBusiness) roomBusiness).getCurPlayerState()) {
                return;
            }
        }

        if (popularRankBean == null) {
            return;
        }
        if (popupWindow == null || popupWindow.isShowing() || intercept) {
            return;
        }
        if (popupWindow == null) {
            return;
        }
        // The latest heat message overwrites the heat fields of the stored popularity bean, so the
        // popup shows the newest heat values even when the popularity data is older.
        if (heatRankBean != null) {
            popularRankBean.setHeatRank(heatRankBean.getHeatRank());
            popularRankBean.setNowHeat(heatRankBean.getNowHeat());
            popularRankBean.setScaleVal(heatRankBean.getScaleVal());
        }
        if (!isActivityAlive()) {
            return;
        }
        LogUtils.d(TAG, "showPopupWindow()  ------ mPopularRankBean : " + popularRankBean);
        popupWindow.show(popularRankBean);
    }

    private void unregisterSocketListener() {
        if (!hasChatSocket()) {
            return;
        }

        ChatMsgSocket chatSocket = roomBusiness.getChatSocket();
        if (chatSocket != null) {
            chatSocket.removeChatMsgSocketCallBack(socketCallBack);
        }

        // After this, registerSocketListener has no callback to add until init runs again.
        socketCallBack = null;
    }

    @Override
    public void clearAll() {
        // Same effect as the ON_STOP handler: the popup is dismissed and the countdown stops.
        setIntercept(true);
    }

    /**
     * Calling this again replaces socketCallBack and rankObserver but keeps the existing popup and
     * request; a callback already added to a socket is not removed here.
     */
    public void init(Activity activity, View topBarView) {
        this.activity = activity;
        if (this.popupWindow == null) {
            this.popupWindow = new PopularRankPopupWindow(this.activity, topBarView);
        }
        //注册socket
        this.socketCallBack = new ChatSocketCallBackImpl() {

            @Override
            public void onPopularHeatRankMsg(final PopularHeatRankBean popularHeatRankBean) {
                super.onPopularHeatRankMsg(popularHeatRankBean);
                // Only cached, on whatever thread delivers the message; showPopupWindow merges it
                // in later.
                heatRankBean = popularHeatRankBean;
                LogUtils.d(TAG, "热度弹层更新 -- TYPEID_544 --- PopularHeatRankBean : " + popularHeatRankBean.toString());
            }

            @Override
            public void onPopularHeatRankShow() {
                super.onPopularHeatRankShow();
                // Posted to the UI thread because showPopupWindow touches the PopupWindow; this
                // message shows the popup at once, without the countdown.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    LogUtils.d(TAG, "热度弹层消息 -- TYPEID_543 ---");
                    showPopupWindow();
                });
            }

            @Override
            public void onPopularRankMsg(final PopularRankBean popularRankBean) {
                super.onPopularRankMsg(popularRankBean);
                // Goes through setPopularRank, so socket data restarts the countdown rather than
                // showing the popup immediately.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    LogUtils.d(TAG, "人气效果 -- TYPEID_1534 --- PopularRankBean : " + popularRankBean.toString());
                    setPopularRank(popularRankBean);
                });
            }
        };

        if (this.rankRequest == null) {
            this.rankRequest = new PopularRankRequest();
        }

        // 注册Http回调
        this.rankObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<PopularRankBean>() {
            @Override
            public void onSucceed(PopularRankBean popularRankBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    LogUtils.d(TAG, "http接口返回  --- PopularHeatRankBean : " + popularRankBean.toString());
                    setPopularRank(popularRankBean);
                });
            }

            // Failures are ignored: the stored bean stays as it was and no countdown starts.
            @Override
            public void error(Throwable e) {
                // do nothing
            }

            @Override
            public void handleErrorInfo(String className, String msg) {
                // do nothing
            }
        });
    }

    /**
     * 弹窗展示状态
     *
     * @return 弹窗正在显示或被拦截时为true
     */
    public boolean isShow() {
        if (popupWindow == null) {
            return !intercept;
        }
        // Only a window that is not showing while intercept is false gives false.
        if (!popupWindow.isShowing() && !intercept) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * unregisterSocketListener runs after the other steps and still works, because roomBusiness is
     * not cleared here.
     */
    public void onDestroy() {
        if (delayDisposable != null) {
            delayDisposable.dispose();
            delayDisposable = null;
        }

        unregisterObservers();
        if (popupWindow != null) {
            popupWindow.onDestroy();
            popupWindow = null;
        }
        rankRequest = null;
        unregisterSocketListener();

        activity = null;
        popularRankBean = null;
    }

    /**
     * 注册socket监听
     */
    public void registerSocketListener(RoomActivityBusinessable roomBusiness) {
        // roomBusiness is kept even without a socket, because showPopupWindow reads the player
        // state from it.
        this.roomBusiness = roomBusiness;
        // Without a socket, only the HTTP path can deliver data to the popup.
        if (!hasChatSocket()) {
            return;
        }
        ChatMsgSocket chatSocket = this.roomBusiness.getChatSocket();
        if (chatSocket != null) {
            chatSocket.addChatMsgSocketCallBack(socketCallBack);
        }
    }

    /**
     * 设置是否拦截人气弹窗弹出
     *
     * @param intercept true/不显示，false/显示
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
        // Disposing stops the countdown but leaves delayTime where it stopped, so the next
        // countdown continues from that value instead of from 12.
        if (this.intercept) {
            unregisterObservers();
            if (delayDisposable != null) {
                delayDisposable.dispose();
            }
        } else {
            // Without stored data there is nothing to show, so clearing intercept alone starts no
            // countdown.
            if (popularRankBean != null) {
                registerObservers();
            }
        }
    }

    /**
     * 查询人气值信息
     */
    public void showPopularRank(String rid) {
        // Throws NullPointerException if init has not run or onDestroy has cleared rankRequest;
        // the result arrives through rankObserver.
        this.rankRequest.getAnchorPopularRank(rid, rankObserver);
    }

    /**
     * 延时弹出人气条，每秒倒计时一次
     */
    private void registerObservers() {
        LogUtils.d(TAG, "delayShowPopupWindow--->mIsIntercept==" + intercept);
        // 如果拦截弹出人气，不弹
        if (intercept) {
            return;
        }

        if (delayDisposable != null) {
            delayDisposable.dispose();
        }

        // takeUntil checks delayTime on the timer thread, while onNext lowers it on the main
        // thread after observeOn. The stream completes once the check sees 0. Example: starting
        // from 12, the popup appears after about twelve ticks. Because onComplete leaves delayTime
        // at 0, every later countdown completes on its first tick.
        Observable.interval(1, TimeUnit.SECONDS).takeUntil(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return delayTime == 0;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that setIntercept, a new countdown and onDestroy can cancel this one.
                delayDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                LogUtils.d(TAG, "onNext--start->delayTime==" + delayTime);
                delayTime--;
                LogUtils.d(TAG, "onNext--end->delayTime==" + delayTime);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "onError--->e==" + e);
            }

            // Disposal from setIntercept or onDestroy never reaches onComplete, so only a
            // countdown that runs out shows the popup.
            @Override
            public void onComplete() {
                LogUtils.d(TAG, "onComplete--start->delayTime==" + delayTime);
                // 重置，免得出错
                delayTime = 0;
                // 弹出人气条
                showPopupWindow();
                LogUtils.d(TAG, "onComplete--end->delayTime==" + delayTime);
            }
        });
    }

    private void unregisterObservers() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * activity是否存在
     *
     * @return true/存在，false/不存在
     */
    private Boolean isActivityAlive() {
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        }
        return !activity.isFinishing();
    }

    /**
     * 显示人气条
     *
     * @param popularRankBean PopularRankBean 持久化数据
     */
    private void setPopularRank(PopularRankBean popularRankBean) {
        // A null argument keeps the previous bean but still restarts the countdown.
        if (popularRankBean != null) {
            this.popularRankBean = popularRankBean;
        }
        LogUtils.d(TAG, "setPoplarRank() -- mPopularRankBean : " + this.popularRankBean);
        registerObservers();
    }

}
