/*
 * Fetches a room's hat list as a raw string, checks its flag here, and reports through the
 * Callback given at construction. getHatList picks one of two padapi values by template and sends
 * ruid and encpass as query parameters. It hands the Disposable to the callback on subscribe, so
 * the caller can cancel. A "001" flag is parsed into RadioGiftListBean; any other flag or a parse
 * problem gives error 1007, and a failed request gives 1006.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 语音房间的声音粉丝（帽子）榜：整个回答按 RadioGiftListBean 解析
 */
public class VoiceRoomSoundFansRequest {

    private final Callback callback;

    public VoiceRoomSoundFansRequest(Callback callback) {
        this.callback = callback;
    }

    public void getHatList(String ruid, boolean isNewTemplate) {
        Map<String, String> params = new HashMap<>();
        // isNewTemplate true selects the videoLove voice endpoint; false keeps the room endpoint.
        params.put("padapi", isNewTemplate ? "videoLove-voice-getHatList.php" : "room-getHatList.php");
        params.put("ruid", ruid);
        params.put("encpass", Provider.readEncpass());
        // The STRING converter keeps the body as text, which HatListApi's Observable<String> and
        // the JSONObject flag check below both need.
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(HatListApi.class)
                .getHatList(params)
                .compose(RxSchedulersUtil.<String>rxSchedulerToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passed straight through, so disposing it stops delivery of the reply to
                        // this observer.
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            if ("001".equals(new JSONObject(result).getString("flag"))) {
                                callback.onSuccess(JsonParseUtils.json2Obj(result, RadioGiftListBean.class));
                            } else {
                                // Server rejection and unparsable replies share code 1007, so the
                                // caller cannot tell them apart by the code alone.
                                callback.onError(1007);
                            }
                        } catch (Exception e) {
                            callback.onError(1007);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or HTTP failure becomes code 1006; the Throwable itself is
                        // not passed on.
                        callback.onError(1006);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Every parameter, encpass included, is sent in the query string of this POST to index.php.
     */
    interface HatListApi {
        @POST("index.php")
        Observable<String> getHatList(@QueryMap Map<String, String> params);
    }

    /**
     * For each request the caller receives onSubscribe first, then either onSuccess or an onError
     * code.
     */
    public interface Callback {

        void onSubscribe(Disposable d);

        void onSuccess(RadioGiftListBean radioGiftListBean);

        void onError(int code);
    }
}
