/*
 * Sends a request to delete one blog photo and reports the result through the CallBack given to
 * the constructor. deletePic builds a parameter map with the photo id and the stored login values,
 * then runs the Retrofit call through the IO-to-main scheduler helper. A response flag of "001"
 * sends the content to onSucceed, and any other flag goes to handleErrorInfo.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.request.api.DeleteBlogPicApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.network.CustomObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class DeleteBlogPicRequest {
    /**
     * Shared by every deletePic call on this instance; it must be non-null before a response
     * arrives, because onNext uses it without a check.
     */
    private CallBack<Object> callBack;

    public DeleteBlogPicRequest(CallBack<Object> callBack) {
        this.callBack = callBack;
    }

    public void deletePic(Activity owner, String photoid) {
        DeleteBlogPicApi deleteBlogPicApi = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(DeleteBlogPicApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "profile-photo.php");
        map.put("act", "delphoto");
        map.put("pid", photoid);
        // The credentials are read on each call, so the values for the current login are sent.
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", Provider.readId(ContextHolder.getContext()));
        deleteBlogPicApi.deleteBlogPic(map)
                .compose(RxSchedulersUtil.<HttpContentBean<Object>>rxSchedulerHelperIoToMian())
                .subscribe(new CustomObserver<HttpContentBean<Object>>(owner) {
                    @Override
                    public void onNext(@NonNull HttpContentBean<Object> response) {
                        if ("001".equals(response.getFlag())) {
                            callBack.onSucceed(response.getContent());
                        } else {
                            // String.valueOf turns a null content into the text "null" instead of
                            // throwing.
                            callBack.handleErrorInfo(response.getFlag(), String.valueOf(response.getContent()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures are handled only by CustomObserver; the
                        // CallBack is not told about them here.
                        super.onError(e);
                    }
                });
    }
}
