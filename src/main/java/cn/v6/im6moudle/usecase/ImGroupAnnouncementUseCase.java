/*
 * Reads and publishes a group's announcement. Both public methods put the script name under padapi
 * in a query map, build the form map through packageMap, and return an Observable that subscribes
 * on the io scheduler and delivers on the Android main thread. Nothing is sent until the caller
 * subscribes. The Retrofit instance here is requested with the GSON converter.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.bean.GroupAnnouncementBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 群公告的读取和发布
 */
public class ImGroupAnnouncementUseCase extends BaseUseCase {

    /**
     * Passes a null msg, so packageMap leaves the msg field out and only gid and the credentials
     * are sent.
     */
    public Observable<HttpContentBean<GroupAnnouncementBean>> getAnnouncementInfo(String gid) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-group-getNotice.php");
        return createApi().getAnnouncementInfo(paramMap, packageMap(gid, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * msg becomes the msg form field; a null msg would drop the field and send the setNotice
     * script the same form as a read.
     */
    public Observable<HttpContentBean<String>> publishGroupAnnouncement(String gid, String msg) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-group-setNotice.php");
        return createApi().publishGroupAnnouncement(paramMap, packageMap(gid, msg))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private HashMap<String, String> packageMap(String gid, String msg) {
        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("logiuid", UserInfoUtils.getLoginUID());
        packageMap.put("encpass", Provider.readEncpass());
        packageMap.put("gid", gid);
        // This null check lets one builder serve both calls, because @FieldMap rejects null values
        // and a null msg entry would fail the request.
        if (msg != null) {
            packageMap.put("msg", msg);
        }
        return packageMap;
    }

    /**
     * A new service proxy is created on each call; no Retrofit object or proxy is cached in this
     * class.
     */
    private Api createApi() {
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(Api.class);
    }

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<GroupAnnouncementBean>> getAnnouncementInfo(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> publishGroupAnnouncement(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);
    }
}
