/*
 * Keeps app-wide state for a pairing flow: a countdown started with 60, a saved pair picture URL,
 * and forwarding of pairing-tab and order responses. Each request method first builds a fresh
 * CoupleRequest through initRequest. Its wrapped callbacks either save the picture URL to
 * SharedPreferences or pass tag and order results to whichever listener is set when the response
 * arrives. The countdown posts a CoupleEvent only when it reaches zero after enterAppBackground
 * has been called; resetTime and dismiss release it and clear that background flag.
 */
package cn.v6.garnetro.manager;

import android.text.TextUtils;

import cn.v6.garnetro.bean.im.CoupleOrderStateBean;
import cn.v6.garnetro.event.CoupleEvent;
import cn.v6.garnetro.v6library.bean.CoupleBigPicBean;
import cn.v6.garnetro.v6library.bean.WrapCoupleBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.request.CoupleRequest;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.widgets.CountDownHelp;

public class CoupleManager {
    /**
     * volatile together with the double-checked lock in getInstance makes a fully built instance
     * visible to other threads once the field is set.
     */
    private static volatile CoupleManager instance;
    private CountDownHelp countDownHelp;
    private RetrofitCallBack<WrapCoupleBean> pairTagCallBack;
    private RetrofitCallBack<String> orderCallBack;
    private CoupleRequest request;
    private boolean inBackground;
    private long remainingTime;

    private CoupleManager() {
    }

    public static CoupleManager getInstance() {
        if(null == instance) {
            synchronized(CoupleManager.class) {
                if(null == instance) {
                    instance = new CoupleManager();
                }
            }
        }
        return instance;
    }

    public static void release() {
        // Only the static reference is dropped; the next getInstance builds a new manager with no
        // listeners, request or countdown, while a caller holding the old one keeps using it.
        instance = null;
    }

    public void startCountDown() {
        countDownHelp = new CountDownHelp(60l);
        countDownHelp.setCountDownCallback(new CountDownHelp.CountDownCallback() {
            @Override
            public void countDown(long second) {
                remainingTime = second;
                // Both conditions are needed: reaching zero in the foreground posts nothing.
                // resetTime then sets the remaining time to -1, so the event fires once per
                // countdown.
                if(isTiemOut() && inBackground) {
                    resetTime();
                    CoupleOrderStateBean orderStateBean = new CoupleOrderStateBean();
                    EventManager.getDefault().nodifyObservers(new CoupleEvent(orderStateBean), String.valueOf(2123));
                }
            }
        });
        countDownHelp.countDown();
    }

    public void resetTime() {
        if(null != countDownHelp) {
            countDownHelp.release();
        }
        // -1 makes isTiemOut false after a reset; before the first tick the field still holds its
        // default 0, so isTiemOut returns true then.
        remainingTime = -1;
        inBackground = false;
    }

    public void dismiss() {
        resetTime();
        pairTagCallBack = null;
        // With the reference cleared, later resetTime calls skip release until startCountDown
        // makes a new countdown.
        countDownHelp = null;
    }

    //进入后台
    public void enterAppBackground() {
        inBackground = true;
    }

    //超时时间到
    public boolean isTiemOut() {
        return remainingTime == 0;
    }

    /**
     * 保存配对大图地址
     */
    private void savePairPic(String pairPicUrl) {
        SharedPreferencesUtils.put("pairPic", pairPicUrl);
    }

    public String getSpPicUrl() {
        // Returns "" when nothing has been saved, the same value stored after a failed or rejected
        // picture request.
        return (String) SharedPreferencesUtils.get("pairPic", "");
    }

    public void speedDatingPic() {
        initRequest();
    }

    /**
     * 获取配对类型的标签分类
     */
    public void speedDatingTab() {
        initRequest();
        request.speedDatingTab();
    }

    public void userPlaceOrder(String pairType) {
        initRequest();
        request.userPlaceOrder(pairType);
    }

    public void cancleOrder(String orderId) {
        initRequest();
        request.cancleOrder(orderId);
    }

    private void initRequest() {
        request = new CoupleRequest();
        request.setBigPicCallBack(new SimpleCancleableImpl<>(new RetrofitCallBack<CoupleBigPicBean>() {

            @Override
            public void onSucceed(CoupleBigPicBean data) {
                // A picture is kept only when the status is "1" and the picture string is
                // non-empty; every other outcome, errors included, overwrites the saved URL with
                // "".
                if(null != data && "1".equals(data.getStatus()) && !TextUtils.isEmpty(data.getPic())) {
                    String pic = data.getPic();
                    savePairPic(pic);
                } else {
                    savePairPic("");
                }
            }

            @Override
            public void error(Throwable e) {
                savePairPic("");
            }

            @Override
            public void handleErrorInfo(String type, String errorInfo) {
                savePairPic("");
            }
        }));
        request.setPairTagCallBack(new SimpleCancleableImpl<>(new RetrofitCallBack<WrapCoupleBean>() {
            @Override
            public void onSucceed(WrapCoupleBean data) {
                // The listener is read when the response arrives, so one set after the request was
                // sent still receives it, and a null listener drops the result.
                if(pairTagCallBack != null) {
                    pairTagCallBack.onSucceed(data);
                }
            }

            @Override
            public void error(Throwable e) {
                if(pairTagCallBack != null) {
                    pairTagCallBack.error(e);
                }
            }

            @Override
            public void handleErrorInfo(String type, String errorInfo) {
                if(pairTagCallBack != null) {
                    pairTagCallBack.handleErrorInfo(type, errorInfo);
                }
            }
        }));
        request.setOrderCallBack(new SimpleCancleableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                if(orderCallBack != null) {
                    orderCallBack.onSucceed(data);
                }
            }

            @Override
            public void error(Throwable e) {
                if(orderCallBack != null) {
                    orderCallBack.error(e);
                }
            }

            @Override
            public void handleErrorInfo(String type, String errorInfo) {
                if(orderCallBack != null) {
                    orderCallBack.handleErrorInfo(type, errorInfo);
                }
            }
        }));
    }

    public void setPairTagCallBack(RetrofitCallBack<WrapCoupleBean> pairTagCallBack) {
        this.pairTagCallBack = pairTagCallBack;
    }

    public void setPairOrderCallBack(RetrofitCallBack<String> orderCallBack) {
        this.orderCallBack = orderCallBack;
    }

}
