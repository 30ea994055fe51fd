/*
 * Loads one page of the small-video list from the mobile API and hands it to a Callback.
 * getVideoList builds the query from the login data, list type, page and optional uid. Inside
 * doOnNext it tags every returned video with the list's recid and a statistics module name, then
 * delivers the list on the subscriber side and records a list-load statistics event. Failures
 * reach the callback as one of two codes. The callback and base URL are fixed at construction and
 * reused by every call.
 */
package cn.v6.garnetro.v6library.request;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.SmallVideoListBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CustomObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.SmallVideoApi;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 小视频
 */
public class SmallVideoRequest {

    /**
     * Called without null checks in onNext and onError, so it must be non-null.
     */
    private Callback callback;
    private String baseUrl;

    public SmallVideoRequest(Callback callback) {
        this.callback = callback;
        baseUrl = UrlStrs.URL_MOBILE;
    }

    public void getVideoList(final Activity activity, final SmallVideoType type, final int page, @Nullable  String uid,String  lastVid) {
        SmallVideoApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,baseUrl).create(SmallVideoApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        params.put("logiuid", Provider.readId(ContextHolder.getContext()));

        params.put("padapi", "minivideo-getlist.php");
        params.put("act", type.getType());
        params.put("page", String.valueOf(page));
        // lastVid is sent only for the "recommend" type past the first page; for example, page 2
        // of "recommend" sends it, while page 1, or page 2 of any other type, leaves it out even
        // when a value is passed.
        if (page>1&& "recommend".equals(type.getType()))
        params.put("lastVid",lastVid);
        // The page size is fixed at 20 for every type.
        params.put("pagesize", String.valueOf(20));
        // An empty or null uid leaves the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        Observable<HttpContentBean<SmallVideoListBean>> videoList = api.getVideoList(params);
        // Resolved once per call, so the per-video tagging and the statistics event use the same
        // module string.
        final String module = StatisticValue.getInstance().getSmallVideoModule(type.getType());
        // Runs upstream of the compose step, so each video already carries recid and module when
        // onNext hands the list to the callback; a null content or empty list passes through
        // unchanged.
        videoList.doOnNext(new Consumer<HttpContentBean<SmallVideoListBean>>() {
            @Override
            public void accept(HttpContentBean<SmallVideoListBean> smallVideoListBeanHttpContentBean) throws Exception {
                LogUtils.e("test","accept -- thread  : " + Thread.currentThread().getName());
                SmallVideoListBean listBean = smallVideoListBeanHttpContentBean.getContent();
                if (listBean == null)
                    return;
                List<SmallVideoBean> smallVideoBeans = listBean.getList();

                if (smallVideoBeans != null && smallVideoBeans.size() > 0) {
                    for (SmallVideoBean videoBean : smallVideoBeans) {
                        videoBean.setRecid(listBean.getRecid());
                        videoBean.setMoudle(module);
                    }
                }
            }
        }).compose(RxSchedulersUtil.<HttpContentBean<SmallVideoListBean>>rxSchedulerToMain()).subscribe(new CustomObserver<HttpContentBean<SmallVideoListBean>>(activity) {
            @Override
            public void onNext(@NonNull HttpContentBean<SmallVideoListBean> smallVideoListBeanHttpContentBean) {
                LogUtils.e("test","onNext -- thread  : " + Thread.currentThread().getName());
                SmallVideoListBean content = smallVideoListBeanHttpContentBean.getContent();
                // A null content is replaced by an empty bean so onSuccess never receives null,
                // but the statistics event below fires only for real content, with the page sent
                // as text (3 becomes "3").
                callback.onSuccess(content != null ? content : new SmallVideoListBean());
                if (content != null) {
                    StatiscProxy.setEventTrackOfVideolistLoadEvent(module, "", page + "", content.getRecid());
                }
            }


            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so CustomObserver's own handling happens before the
                // callback is told.
                super.onError(e);
                if (e instanceof ServerException) {
                    ServerException serverException = (ServerException) e;
                    // Only a ServerException whose code is exactly "203" maps to 203; any other
                    // server code and every non-server error map to 1.
                    if (serverException.getErrorCode().equals("203")) {
                        callback.onError(203);
                        return;
                    }
                }
                callback.onError(1);
            }
        });
    }

    /**
     * Receives getVideoList results: onSuccess gets a non-null list bean and onError gets 1 or
     * 203.
     */
    public interface Callback {
        void onSuccess(SmallVideoListBean listBean);
        //error  1 一般错误 ，203 服务端错误码203
        void onError(int error);
        void onSubscribe(@io.reactivex.annotations.NonNull Disposable d);
    }

}
