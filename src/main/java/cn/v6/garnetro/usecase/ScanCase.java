/*
 * Sends the text of a scanned code to the server together with the stored login id and encpass as
 * form fields. It returns an Observable that performs the POST on the io scheduler.
 */
package cn.v6.garnetro.usecase;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ScanCase extends BaseUseCase {

    /**
     * 扫码结果交给服务端解析，content 为服务端给出的文本
     */
    public Observable<HttpContentBean> getScanResult(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", Provider.readId());
        map.put("encpass", Provider.readEncpass());
        map.put("content", content);
        // The padapi query value picks the server handler behind index.php. subscribeOn only moves
        // the request off the caller's thread; the thread that observes the result is left to the
        // caller.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ScanApi.class)
                .getScanResult("coop-mobile-qrcodeScan.php", map)
                .subscribeOn(Schedulers.io());
    }

    interface ScanApi {
        /**
         * Form-encoded POST: padapi goes in the URL query, and every map entry is sent in the
         * url-encoded body.
         */
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean> getScanResult(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
