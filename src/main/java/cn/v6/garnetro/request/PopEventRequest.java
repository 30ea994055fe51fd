/*
 * Fetches the hall pop event and splits it into a float item and a bottom item, each handed to a
 * PopEventCallback. Both items are cached through FileUtil. The float item is compared with its
 * cached copy, and a changed event clears the "openEvent" preference flag. Its showtype decides
 * whether the float is shown: every time, on the first fetch of each calendar day (tracked by
 * "LoginTime"), or only while the event has not been opened. On network failure the float is
 * cleared, and the cached bottom item, or a hidden one, is shown instead.
 */
package cn.v6.garnetro.request;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.v6.garnetro.bean.BottomInfoBean;
import cn.v6.garnetro.bean.FloatInfoBean;
import cn.v6.garnetro.bean.HallFloatInfoBean;
import cn.v6.garnetro.request.api.PopEventApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.network.CustomObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PopEventRequest {
    /**
     * Receives both results; it may be null, and every delivery checks it first.
     */
    private PopEventCallback callback;
    /**
     * Set in onSubscribe and disposed by the first onNext or onError.
     */
    private Disposable disposable;
    private static final String apiVersion = "3.1";

    public PopEventRequest(PopEventCallback callback) {
        this.callback = callback;
    }

    public void getPopEvent(Activity context) {
    	Map<String,String> params=new HashMap<String,String>();
    	params.put("encpass",Provider.readEncpass());
		params.put("logiuid",Provider.readId(ContextHolder.getContext()));
		params.put("av", apiVersion);
		// The rate parameter is added only while YoungerModeHelp reports the mode as open.
		if(YoungerModeHelp.getInstance().isOpen()){
			params.put("rate", "20");
		}
		RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(PopEventApi.class)
				.getPopEvent("coop-mobile-getPopEvent.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new CustomObserver<HttpContentBean<HallFloatInfoBean>>(context) {
                    @Override
                    public void onNext(HttpContentBean<HallFloatInfoBean> floatInfoBean) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }

                        HallFloatInfoBean content = floatInfoBean.getContent();
                        // A response without content still runs both handlers with null, which
                        // clears the float and hides the bottom item.
                        handleFloatInfo(content == null ? null : content.getFloatBean());
                        handleBottomInfo(content == null ? null : content.getBottomBean());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }

                        // The float is cleared, but the bottom bar falls back to the last saved
                        // bean; a hidden bean is built only when nothing is cached.
                        postFloatInfo(null);
                        if (callback != null) {
                            BottomInfoBean bottomInfoBean = FileUtil.getBeanFromFile(BottomInfoBean.class);
                            if (bottomInfoBean == null) {
                                bottomInfoBean = new BottomInfoBean();
                                bottomInfoBean.setHide();
                            }
                            callback.showBottomFloat(bottomInfoBean);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    /**
     * Reads the flag that handleFloatInfo resets to false whenever the float event changes or
     * vanishes; a showtype 3 event stays hidden while it is true.
     */
    private boolean isOpenEvent() {
        return (boolean) SharedPreferencesUtils.get(
                0,
                "openEvent", false);
    }

    private void postFloatInfo(final FloatInfoBean floatInfoBean) {
        // Delivery goes through RxSchedulersUtil.doOnUiThread, and a null bean tells the callback
        // there is no float to show.
        RxSchedulersUtil.doOnUiThread(new RxSchedulersUtil.UITask<Bitmap>() {
            @Override
            public void doOnUIThread() {
                if (callback != null) {
                    callback.onSucceed(floatInfoBean);
                }
            }
        });
    }

    /**
     * 底部事件
     */
    private void handleBottomInfo(BottomInfoBean bottomInfoBean) {
        // A missing bean, or one with an empty id, is replaced by a hidden bean and saved, so
        // onError later finds a hidden item rather than a stale one.
        if (bottomInfoBean == null || TextUtils.isEmpty(bottomInfoBean.getId())) {
            bottomInfoBean = new BottomInfoBean();
            bottomInfoBean.setHide();
        }

        FileUtil.saveBeanToFile(bottomInfoBean);
        if (callback != null) {
            callback.showBottomFloat(bottomInfoBean);
        }
    }

    /**
     * 处理图片、重置记录
     * @param floatInfoBean
     */
    private void handleFloatInfo(FloatInfoBean floatInfoBean) {
        FloatInfoBean oldFloatInfoBean;

        if (floatInfoBean != null && !TextUtils.isEmpty(floatInfoBean.getId())) {
            String id = floatInfoBean.getId();
            int showtype = floatInfoBean.getShowtype();
            String eventpic = floatInfoBean.getEventpic();
            String url = floatInfoBean.getUrl();
            boolean needResetEvent = false;

            oldFloatInfoBean = FileUtil.getBeanFromFile(FloatInfoBean.class);
            // The event counts as unchanged only if id, showtype, picture and url all match the
            // cached copy; then the cached bean is reused and the opened flag is kept.
            if (oldFloatInfoBean != null
                    && !TextUtils.isEmpty(oldFloatInfoBean.getId())
                    && oldFloatInfoBean.getId().equals(id)
                    && oldFloatInfoBean.getShowtype() == showtype
                    && TextUtils.equals(oldFloatInfoBean.getEventpic(), eventpic)
                    && TextUtils.equals(oldFloatInfoBean.getUrl(), url)) {
                floatInfoBean = oldFloatInfoBean;
                needResetEvent = false;
            } else {
                // Any difference, or no cached copy, stores the new bean and clears the opened
                // flag, so a showtype 3 event appears again.
                FileUtil.saveBeanToFile(floatInfoBean);
                needResetEvent = true;
            }

            // 活动变化时，重置"已打开活动"的标记
            if (needResetEvent) {
                SharedPreferencesUtils.put(
                        0,
                        "openEvent",
                        false);
            }

            // Example: showtype 2 posts the bean on the first fetch of a day and null on later
            // fetches that day; a showtype outside 1 to 3 posts nothing at all.
            switch (showtype) {
                case 1:
                    postFloatInfo(floatInfoBean);
                    break;
                case 2:
                    boolean needLogin = checkDailyLogin();
                    if (needLogin) {
                        postFloatInfo(floatInfoBean);
                    } else {
                        postFloatInfo(null);
                    }
                    break;
                case 3:
                    if (!isOpenEvent()) {
                        postFloatInfo(floatInfoBean);
                    } else {
                        postFloatInfo(null);
                    }
                    break;
            }
            
        } else {
            // With no valid event an empty bean overwrites the cache, so the next real event
            // cannot match its empty id and is treated as new.
            FileUtil.saveBeanToFile(new FloatInfoBean());

            SharedPreferencesUtils.put(
                    0,
                    "openEvent", false);

            postFloatInfo(null);
        }
    }

    private boolean checkDailyLogin() {
        // A true result also stores today's date, so only the first call on each day in the
        // default time zone returns true.
        String nowtDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String oldDateStr = (String) SharedPreferencesUtils.get(
                0,
                "LoginTime", "");
        if (!oldDateStr.equals(nowtDateStr)) {
            SharedPreferencesUtils.put(
                    0,
                    "LoginTime",
                    nowtDateStr);
            return true;
        }

        return false;
    }

    /**
     * Adds bottom-bar delivery to the float result that CallBack carries through onSucceed.
     */
    public interface PopEventCallback extends CallBack<FloatInfoBean> {
        void showBottomFloat(BottomInfoBean bottomInfoBean);
    }
}
