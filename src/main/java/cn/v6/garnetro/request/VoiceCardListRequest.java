/*
 * Requests the voice card list and a random lyric, each through its own observer field that must
 * be set before the matching call. Both calls send two maps to VoiceCardListApi: the shared base
 * map from HttpParamUtils, and a field map from fieldParams that names the padapi and adds the
 * login uid and encpass. GSON parses the replies, and they are delivered on the main thread.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.VoiceCardListBean;
import cn.v6.garnetro.bean.VoiceLyricsBean;
import cn.v6.garnetro.request.api.VoiceCardListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * 声音卡片：卡片列表与随机歌词。回调须在请求前设置
 */
public class VoiceCardListRequest {

    /**
     * Read at subscribe time by getVoiceCardList; if it is still null, RxJava throws instead of
     * sending.
     */
    private ObserverCancelableImpl<VoiceCardListBean> voiceListObserver;
    /**
     * Read at subscribe time by getRandomLyrics, with the same null rule as the list observer.
     */
    private ObserverCancelableImpl<VoiceLyricsBean> lyricsObserver;

    public void setGetVoiceListCallback(ObserverCancelableImpl<VoiceCardListBean> observer) {
        voiceListObserver = observer;
    }

    public void setGetRandomLyricsCallback(ObserverCancelableImpl<VoiceLyricsBean> observer) {
        lyricsObserver = observer;
    }

    public void getVoiceCardList() {
        HashMap<String, String> params = fieldParams("voiceCard-getList.php");
        // Base params and field params travel as separate arguments; the VoiceCardListApi
        // annotations decide where each map is placed in the request.
        api().getVoiceList(HttpParamUtils.getBaseParamMap(), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(voiceListObserver);
    }

    /**
     * @param type "1" 唱歌，"2" 念词
     */
    public void getRandomLyrics(String type) {
        HashMap<String, String> params = fieldParams("voiceCard-getRandomLyrics.php");
        // type is added after fieldParams, so it sits in the same map as padapi, logiuid and
        // encpass.
        params.put("type", type);
        api().getRandomLyrics(HttpParamUtils.getBaseParamMap(), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(lyricsObserver);
    }

    private VoiceCardListApi api() {
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(VoiceCardListApi.class);
    }

    /**
     * Returns a new map on each call, so the type key that getRandomLyrics adds never leaks into a
     * later list request.
     */
    private HashMap<String, String> fieldParams(String padapi) {
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", padapi);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        return params;
    }
}
