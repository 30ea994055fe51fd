/*
 * Starts a multi-person video broadcast in two steps. It first fetches an upload stream address
 * for the logged-in user, then creates the live room from the title, that address and the title
 * type. Network failures in the first step are retried. Server flags in the second step are routed
 * to a tip dialog, a real-name dialog or the view's generic handler. A non-empty flvtitle in the
 * reply triggers onStartVideoPlay, and the presenter registers with the owner's lifecycle so that
 * ON_DESTROY cancels its observer.
 */
package cn.v6.multivideo.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.multivideo.bean.MultiCreateLiveBean;
import cn.v6.multivideo.interfaces.ImultiView;
import cn.v6.multivideo.request.MultiCreateLiveRequest;
import cn.v6.garnetro.request.RioLiveRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多人视频，请求播流地址Presenter
 */
public class MultiStartPlayPresenter implements LifecycleObserver {
    public static final String TAG = "MultiStartPlayPresenter";
    /**
     * Fixed at construction. getShowActivity casts it to Activity, so it must be an Activity
     * whenever that method is called.
     */
    private final ImultiView view;
    /**
     * Kept on the instance across every createVideoLive call; it counts retries of the address
     * request.
     */
    private int retryCount = 0;

    /**
     * Handles a create-live reply: 415 shows a tip, 410 shows the real-name dialog, and any other
     * flag is only logged.
     */
    private ObserverCancelableImpl<MultiCreateLiveBean> observer = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<MultiCreateLiveBean>() {
        @Override
        public void onSucceed(MultiCreateLiveBean createBean) {
            LogUtils.e(TAG, "mObserverCancelable -- onSucceed() -- " + createBean.getFlvtitle());
            // With an empty flvtitle, loading stays visible and playback does not start.
            if (!TextUtils.isEmpty(createBean.getFlvtitle())) {
                if (view != null) {
                    view.hideLoading();
                    view.onStartVideoPlay();
                }
            }
        }

        @Override
        public void error(Throwable e) {
            if (view != null) view.hideLoading();
            LogUtils.e(TAG, "mObserverCancelable -- error() -- " + e.getMessage());
        }

        @Override
        public void handleErrorInfo(String flag, String content) {
            if (view == null) return;
            //关闭加载框
            view.hideLoading();
            if ("415".equals(flag)) {
                view.showTipDialog(content);
            } else if ("410".equals(flag)) {
                try {
                    // For 410, the content is JSON holding "url" and "contents"; if it cannot be
                    // parsed, the stack trace is printed and the view gets nothing more.
                    JSONObject jsonObject = new JSONObject(content);
                    String url = jsonObject.getString("url");
                    String contents = jsonObject.getString("contents");
                    view.showRealNameDialog(contents, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.e(TAG, "mObserverCancelable -- handleErrorInfo() -- flag : " + flag + " content : " + content);
        }

        @Override
        public Activity getShowActivity() {
            if (view != null) {
                // Unchecked cast: throws ClassCastException if view is not an Activity.
                return (Activity) view;
            }

            return null;
        }
    });

    public MultiStartPlayPresenter(LifecycleOwner lifecycleOwner, ImultiView view) {
        // Registering here is what makes destroy run on the owner's ON_DESTROY.
        lifecycleOwner.getLifecycle().addObserver(this);
        this.view = view;

    }

    /**
     * 多人视频开播
     */
    public void createVideoLive(String title, String titleType) {
        // 去请求rtmp
        requestUploadRtmp(true, title, titleType);
    }

    /**
     * Called by the lifecycle through the registration made in the constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (observer != null) {
            observer.cancel();
        }
    }

    /**
     * 请求流地址 重连
     */
    private void requestUploadRtmp(final boolean isFirstTry, final String title, final String titleType) {
        // Loading is shown on every attempt, including each retry.
        if (view != null) {
            view.showLoading();
        }

        RioLiveRequest rioLiveRequest = new RioLiveRequest(new RetrofitCallBack<String>() {
            // The address is passed straight to createLive, and loading stays visible until
            // createLive's callback hides it.
            @Override
            public void onSucceed(String address) {
                // 去创建直播间
                createLive(title, address, titleType);
            }

            @Override
            public void error(Throwable e) {
                if (view != null) view.hideLoading();
                // Only network errors are retried, and only when isFirstTry is set, which every
                // call here does. retryCount values 0, 1, 2 and 3 pass the check, giving up to
                // four retries; at 4 the 1006 toast is shown. Other errors show 1007 at once.
                if (HandleErrorUtils.isNetError(e)) {
                    if (isFirstTry && retryCount <= 3) {
                        retryCount++;
                        // Recurses with the same arguments; loading was just hidden and is shown
                        // again at the start of the next attempt.
                        requestUploadRtmp(true, title, titleType);
                    } else {
                        HandleErrorUtils.showErrorToast(1006);
                    }
                } else {
                    HandleErrorUtils.showErrorToast(1007);
                }
            }

            // Server errors for the stream address are passed to the view.
            @Override
            public void handleErrorInfo(String flag, String content) {
                if (view == null) return;
                view.hideLoading();
                view.handleErrorInfo(flag, content);
            }
        });

        rioLiveRequest.getUploadRtmp(UserInfoUtils.getLoginUID());
    }

    private void createLive(String title, String address, String titleType) {

        // A new request object is built for each creation.
        MultiCreateLiveRequest request = new MultiCreateLiveRequest(new MultiCreateLiveRequest.MultiCreateLiveRequestCallBack() {
            @Override
            public void error(int errorCode) {
                if (view != null) {
                    view.hideLoading();
                    view.error(errorCode);
                }
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (view == null) return;
                //关闭加载框
                view.hideLoading();
                // 415 shows a tip and 410 parses JSON for the real-name dialog; unlike the
                // observer, every other flag is passed to view.handleErrorInfo.
                if ("415".equals(flag)) {
                    view.showTipDialog(content);
                } else if ("410".equals(flag)) {
                    // 需要实名认证
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String url = jsonObject.getString("url");
                        String contents = jsonObject.getString("contents");
                        view.showRealNameDialog(contents, url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.handleErrorInfo(flag, content);
                }
            }

            @Override
            public void succeed(MultiCreateLiveBean MultiCreateLiveBeanBean) {
                // A non-empty flvtitle is needed here too; otherwise loading stays visible.
                if (!TextUtils.isEmpty(MultiCreateLiveBeanBean.getFlvtitle())) {
                    if (view != null) {
                        view.hideLoading();
                        view.onStartVideoPlay();
                    }
                }
            }
        });

        request.createLive(title, address, titleType);
    }

    public interface CallBack {
        void onSucceed();
    }
}
