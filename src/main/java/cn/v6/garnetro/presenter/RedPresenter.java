/*
 * Loads red info for a user and room, shows it, and drives a one-second countdown whose progress
 * is reported to the view as a percentage. A single observer, created in the constructor, receives
 * every RedRequst response. When its tm field is a positive integer, the observer restarts the
 * countdown through the WeakHandler. Each tick reports remaining time over compTm as a percent,
 * and when the count reaches zero a new request is made, so the cycle repeats while the server
 * returns a positive tm. register must run before anything is requested, because requestRed needs
 * both ids; onDestroy removes pending ticks and delayed requests and cancels the observer.
 */
package cn.v6.garnetro.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.bean.RedInfoBean;
import cn.v6.garnetro.request.RedRequst;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.view.interfaces.RedViewable;

import java.lang.ref.WeakReference;

public class RedPresenter {
    private RedViewable view;
    private RedInfoBean redInfo;
    private RedRequst redRequest;
    /**
     * Holds the presenter only weakly, so queued messages do not keep it reachable.
     */
    private WeakHandler handler = new WeakHandler(this);
    private static final int RED = 0x001;
    /**
     * Seconds left in the countdown; it drops by one per tick, and ticking stops once it is below
     * zero.
     */
    private long remainingTime;
    private ObserverCancelableImpl<RedInfoBean> observer;
    private String userId;
    private String roomId;

    public RedPresenter() {
        observer = new ObserverCancelableImpl<RedInfoBean>(new RetrofitCallBack<RedInfoBean>() {
            @Override
            public void onSucceed(RedInfoBean redInfoBean) {
                if (redInfoBean != null) {
                    LogUtils.i("RedPresenter","tm:"+redInfoBean.getTm()+" CompTm:"+redInfoBean.getCompTm());
                    redInfo = redInfoBean;
                    if (view!= null)
                    view.updateRed(redInfoBean);
                    // The countdown starts only when tm is positive. If tm is not an integer,
                    // the countdown is skipped.
                    try {
                        // e.g. tm "5" starts a five-second countdown, while "0" or "abc" leaves
                        // any running countdown as it is.
                        if (Integer.parseInt(redInfo.getTm()) > 0) {
                            startCountdown(redInfoBean.getTm());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {

            }
        });
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        view = null;
        if (observer != null){
            observer.cancel();
        }
    }

    public void register(RedViewable view, String uid, String roomId) {
        this.view = view;
        // A cached result is shown at once, before the new request answers.
        if (redInfo != null && view != null) {
            view.updateRed(redInfo);
        }
        this.userId = uid;
        this.roomId = roomId;
        requestRed();
    }

    public void updateLocalRed( int value) {
        if (redInfo != null) {
            // The request is only scheduled here, 300 ms ahead, so the local value set below is
            // shown first and later replaced by the server's answer.
            requestRed();
            redInfo.setCurrentRed("" + value);
            if (view != null)
                view.updateRed(redInfo);
        }
    }

    private void scheduleTick() {
        Message msg = handler.obtainMessage();
        msg.what = RED;
        // send a message for onTick after one second
        handler.sendMessageDelayed(msg, 1000);
    }

    private void onTick(Message msg) {
        // Once remainingTime is -1 nothing more is scheduled, which ends the chain.
        if (msg.what == RED && remainingTime >= 0) {
            if (view != null && remainingTime >= 0) {
                float comp = 0 ;
                try {
                    // A non-numeric compTm keeps comp at 0, which skips the progress update but
                    // not the countdown.
                    comp = Float.parseFloat(redInfo.getCompTm());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if(comp > 0) {
                    // Float division: remainingTime 30 and compTm "60" give 30 / 60.0 * 100 = 50.
                    int progress = (int) (remainingTime / comp * 100);
                    LogUtils.d("RedPresenter","progress:"+ progress);
                    view.updateRedTm(String.valueOf(progress));
                }
            }
            // At zero a fresh request is made, and its response can start a new countdown; the
            // value then drops to -1, so one last tick runs and does nothing.
            if (remainingTime == 0) {
                LogUtils.i("RedPresenter","mTime == 0");
                requestRed();
            }
            remainingTime--;
            scheduleTick();
        }
    }


    private void requestRed() {
        // Without both ids, nothing is requested.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId)) {
            if (redRequest == null) {
                redRequest = new RedRequst(observer);
            }
           // The fetch runs 300 ms later on the handler's thread; the request object is created
           // once and reused.
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   redRequest.getRed(userId, roomId);
               }
           }, 300);

        }
    }

    private void startCountdown(String time) {
        // Removes pending ticks (what 1, the RED value) so a restart does not leave a second chain
        // running; delayed request runnables are not removed.
        handler.removeMessages(1);
        // Callers have already checked that tm parses as a positive integer.
        remainingTime = Long.parseLong(time);
        scheduleTick();
    }

    public static class WeakHandler extends Handler {
        private final WeakReference<RedPresenter> presenterRef;

        WeakHandler(RedPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwards messages to onTick while the presenter is still reachable; once it has been
            // collected, messages are dropped.
            super.handleMessage(msg);
            RedPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onTick(msg);
            }
        }
    }


}
