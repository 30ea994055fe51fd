/*
 * Lists users kicked from a room and lifts kicks, both through the user-im-roomKickUserLog.php
 * script: act list fetches one page and act del frees the given user. One API proxy, built in the
 * constructor, serves both calls. Each call keeps its callback in a field the first time one is
 * supplied and routes results there, turning errors into the codes 203 or 1.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.request.api.KickOutUserListApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CustomObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import retrofit2.Retrofit;

public class KickOutUserListRequest {
    private KickOutUserListApi kickOutUserListApi;

    private KickOutUserCallback kickOutUserCallback;

    /**
     * Receives the list page on success. On failure it gets 203 when the server error code is 203,
     * and 1 for any other failure.
     */
    public interface KickOutUserCallback {
        void onSubscribe(@NonNull Disposable d);

        void onGetUserListSuccess(KickOutUserListBean kickOutUserListBean);

        void onGetUserListError(int code);
    }

    /**
     * Same pattern for freeKickOutUser, with a success that carries no data.
     */
    public interface FreeUserCallback {
        void onSubscribe(@NonNull Disposable d);

        void onFreeUserSuccess();

        void onFreeUserError(int code);
    }

    private FreeUserCallback freeUserCallback;

    public KickOutUserListRequest() {
        // Uses getRetrofit rather than the async variant used by the other requests, with the GSON
        // converter on the mobile endpoint.
        Retrofit retrofit = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
        kickOutUserListApi = retrofit.create(KickOutUserListApi.class);
    }

    public void freeKickOutUser(Activity activity, String tuid, FreeUserCallback freeUserCallback) {
        // Only the first callback passed is kept; later calls on the same instance report to that
        // one and ignore their argument.
        if (this.freeUserCallback == null) {
            this.freeUserCallback = freeUserCallback;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "user-im-roomKickUserLog.php");
        params.put("act", "del");
        params.put("encpass",
                Provider.readEncpass());
        params.put("logiuid",
                Provider.readId(ContextHolder.getContext()));
        // The array-style key sends a single user id per call.
        params.put("tuidAry[]", tuid);

        kickOutUserListApi.freeKickOutUser(params).compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new CustomObserver<HttpContentBean<String>>(activity) {
            @Override
            public void onNext(@NonNull HttpContentBean<String> httpBean) {
                // Any delivered response counts as success; its content is not inspected.
                KickOutUserListRequest.this.freeUserCallback.onFreeUserSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first with the activity. Then the caller gets 203 when
                // the server error code is 203, and 1 for every other failure, such as a network
                // exception.
                super.onError(e);
                if (e instanceof ServerException && ((ServerException) e).getErrorCode().equals("203")){
                    KickOutUserListRequest.this.freeUserCallback.onFreeUserError(203);
                }else {
                    KickOutUserListRequest.this.freeUserCallback.onFreeUserError(1);
                }
            }
        });

    }

    public void getKickOutUserList(Activity activity, int page, KickOutUserCallback kickOutUserCallback) {
        // As with freeKickOutUser, the field is set only once, so a new callback passed on a later
        // page request is ignored.
        if (this.kickOutUserCallback == null) {
            this.kickOutUserCallback = kickOutUserCallback;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "user-im-roomKickUserLog.php");
        params.put("act", "list");
        // Page is sent as decimal text, so 2 becomes "2".
        params.put("page", String.valueOf(page));
        params.put("encpass",
                Provider.readEncpass());
        params.put("logiuid",
                Provider.readId(ContextHolder.getContext()));
        kickOutUserListApi.getKickOutUserList(params).compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new CustomObserver<HttpContentBean<KickOutUserListBean>>(activity) {
            @Override
            public void onNext(@NonNull HttpContentBean<KickOutUserListBean> httpBean) {
                KickOutUserListRequest.this.kickOutUserCallback.onGetUserListSuccess(httpBean.getContent());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ServerException && ((ServerException) e).getErrorCode().equals("203")){
                    KickOutUserListRequest.this.kickOutUserCallback.onGetUserListError(203);
                }else {
                    KickOutUserListRequest.this.kickOutUserCallback.onGetUserListError(1);
                }
            }
        });
    }

}
