/*
 * Sends a fire-and-forget heartbeat for a video-dating room by posting act, ruid and encpass to
 * the userHeartBeat script through MultiHeartBeatApi. Unlike the sibling request classes, it takes
 * no observer and applies no scheduler transformer. Instead it subscribes its own observer, whose
 * callbacks are all empty.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiHeartBeatApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频交友房心跳请求类
 */
public class MultiHeartBeatRequest {
    /**
     * 发送用户心跳,结果不做处理
     */
    public void updateMutilInfo(String act,String ruid){
        Map<String, String> map = new HashMap<String, String>();
        map.put("act",act);
        map.put("ruid",ruid);
        map.put("encpass", Provider.readEncpass());
        // There is no compose step here, so the stream runs on whatever schedulers the Retrofit
        // setup provides; this is fine because the empty callbacks touch no UI.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiHeartBeatApi.class).
                userHeart("videoLove-userHeartBeat.php",map).
                subscribe(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
                    // Success, server error and failure are all ignored, so a caller cannot learn
                    // whether a beat was delivered.
                    @Override
                    public void onSucceed(String content) {
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }


}
