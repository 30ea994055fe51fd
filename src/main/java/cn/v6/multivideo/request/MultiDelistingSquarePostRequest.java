/*
 * Posts a user's text entry to a square theme. The theme id, content and session encpass go as a
 * form map to the addSquareContent script through MultiDelistingSquarePostApi, and the reply goes
 * to the caller's observer.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiDelistingSquarePostApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

public class MultiDelistingSquarePostRequest {

    /**
     * Holds no state, so one instance can serve repeated posts. themeId and content are forwarded
     * exactly as given.
     */
    public void post(String themeId,String content,ObserverCancelableImpl observer){
        Map<String, String> map = new HashMap<>();
        map.put("themeId",themeId);
        map.put("content",content);
        map.put("encpass",Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiDelistingSquarePostApi.class).post(
                "videoLove-events-square-addSquareContent.php",
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);

    }

}
