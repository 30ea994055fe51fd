/*
 * Lazily created singleton that fetches a hall pop-up campaign and a bottom floating banner
 * through PopEventRequest, which reports back through onSucceed, error, handleErrorInfo and
 * showBottomFloat. The pop-up outcome is kept in synchronized flags (requestEventDone,
 * hasPopEvent). showFloatingLayer reads those together with flags that other callers set
 * (hasMobileStar, requestStarDone), so either side can call it and it acts only once enough is
 * known. A pop-up image is downloaded to a local path before showCampaign is called on the stored
 * callback. The bottom banner is broadcast through EventManager as a HallFloatEvent. getPopEvent
 * must run first so the callback is set before results are shown.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.bean.BottomInfoBean;
import cn.v6.garnetro.bean.FloatInfoBean;
import cn.v6.garnetro.event.HallFloatEvent;
import cn.v6.garnetro.request.PopEventRequest;
import cn.v6.garnetro.v6library.event.EventManager;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class PopEventMananger implements PopEventRequest.PopEventCallback {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PopEventMananger instance;
    private PopEventRequest request;
    private PopEventCallback callback;
    private boolean hasPopEvent;
    private boolean hasMobileStar;
    private boolean requestEventDone;
    private boolean requestStarDone;
    private BottomInfoBean bottomBean;

    private PopEventMananger() {
        request = new PopEventRequest(this);
    }

    /**
     * The unlocked first check skips the lock once the instance exists; the second check inside
     * the lock stops two threads from each creating one.
     */
    public static PopEventMananger getInstance() {
        if (instance == null) {
            synchronized (PopEventMananger.class) {
                if (instance == null) {
                    instance = new PopEventMananger();
                }
            }
        }
        return instance;
    }

    public void displayBottomFloat() {
        if (bottomBean == null) {
            return;
        }
        // A hidden banner is still broadcast, with a null url and no image download, so observers
        // still receive the bean.
        if (bottomBean.isHide()) {
            HallFloatEvent event = new HallFloatEvent();
            event.url = null;
            event.bottomBean = bottomBean;
            EventManager.getDefault().nodifyObservers(event, HallFloatEvent.BOTTOM);
        } else {
            // The image is first fetched to local storage; the event carries the remote eventpic
            // url and is posted on the main thread once the loader reports back.
            V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(bottomBean.getEventpic()), PopEventMananger.class.getSimpleName())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<V6ImageInfo>() {
                @Override
                public void accept(V6ImageInfo v6ImageInfo) throws Exception {
                    HallFloatEvent event = new HallFloatEvent();
                    event.url = bottomBean.getEventpic();
                    event.bottomBean = bottomBean;
                    Log.d("V6ImageLoader", "displayBottomFloat uri=" + v6ImageInfo.path);
                    EventManager.getDefault().nodifyObservers(event, HallFloatEvent.BOTTOM);
                }
            });
        }
    }

    @Override
    public void error(int value) {
        // A failure marks the request done with no pop-up, then lets showFloatingLayer decide
        // whether the mobile-star campaign should show instead.
        setRequestEventDone();
        setHasPopEvent(false);
        showFloatingLayer(null);
    }

    public BottomInfoBean getBottomBean() {
        return bottomBean;
    }

    /**
     * Only an Activity, or a Fragment attached to one, starts the request; any other callback is
     * stored but no request is sent.
     */
    public void getPopEvent(PopEventCallback callback) {
        this.callback = callback;
        Activity activity = null;
        if (callback instanceof Activity) {
            activity = (Activity) callback;
        } else if (callback instanceof Fragment) {
            activity = ((Fragment) callback).getActivity();
        }
        if (activity != null) {
            request.getPopEvent(activity);
        }
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // Handled the same way as error(int).
        setRequestEventDone();
        setHasPopEvent(false);
        showFloatingLayer(null);
    }

    public synchronized boolean isHasMobileStar() {
        return hasMobileStar;
    }

    public synchronized boolean isHasPopEvent() {
        return hasPopEvent;
    }

    public synchronized boolean isRequestEventDone() {
        return requestEventDone;
    }

    public void release() {
        bottomBean = null;
        callback = null;
        // Clearing the reference makes the next getInstance build a fresh manager with every flag
        // back to false.
        instance = null;
    }

    public synchronized void setHasMobileStar(boolean hasMobileStar) {
        this.hasMobileStar = hasMobileStar;
    }

    public synchronized void setRequestStarDone() {
        this.requestStarDone = true;
    }

    @Override
    public void showBottomFloat(BottomInfoBean eventInfo) {
        // The bean is kept so displayBottomFloat can be called again without a new request.
        bottomBean = eventInfo;
        displayBottomFloat();
    }

    /**
     * Nothing shows until the pop-up request is done. After that, a pop-up bean wins. With no
     * pop-up, showCampaign(null, null) runs only when the star request is done and found a mobile
     * star. Example: onSucceed(null) before setRequestStarDone shows nothing. A later call made
     * after setRequestStarDone and setHasMobileStar(true) reaches showCampaign(null, null).
     */
    public synchronized void showFloatingLayer(final FloatInfoBean eventInfo) {
        if (!isRequestEventDone()) {
            return;
        }
        if (isHasPopEvent() && eventInfo != null) {
            showFloatImage(eventInfo);
        } else if (!isHasPopEvent() && requestStarDone && hasMobileStar) {
            callback.showCampaign(null, null);
        }
    }

    @Override
    public void onSucceed(FloatInfoBean eventInfo) {
        setRequestEventDone();
        // A null bean counts as no pop-up, the same as a failure.
        setHasPopEvent(eventInfo != null);
        showFloatingLayer(eventInfo);
    }

    private synchronized void setHasPopEvent(boolean hasPopEvent) {
        this.hasPopEvent = hasPopEvent;
    }

    private synchronized void setRequestEventDone() {
        this.requestEventDone = true;
    }

    private void showFloatImage(final FloatInfoBean eventInfo) {
        V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(eventInfo.getEventpic()), PopEventMananger.class.getSimpleName())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<V6ImageInfo>() {
            @Override
            public void accept(V6ImageInfo v6ImageInfo) throws Exception {
                Log.d("V6ImageLoader", "loadImage uri=" + v6ImageInfo.path);
                if (v6ImageInfo.path != null) {
                    // The callback gets the remote eventpic url, not the downloaded local path.
                    callback.showCampaign(eventInfo, eventInfo.getEventpic());
                } else { // 下载图片失败，重新下载一遍
                    showFloatImage(eventInfo);
                }
            }
        });
    }

    /**
     * Implemented by the Activity or Fragment passed to getPopEvent; it receives (null, null) on
     * the mobile-star path.
     */
    public interface PopEventCallback {
        void showCampaign(FloatInfoBean eventInfo, String imageUrl);
    }
}
