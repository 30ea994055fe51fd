/*
 * Supplies canned results for share-info decoding and channel verification. Each method returns an
 * Observable that emits one fixed HttpContentBean, with no network call, and both inputs are
 * ignored. Neither observable calls onComplete, so subscribers receive one item and the stream
 * stays open.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class OpenInstallRelatedRequest {

    /**
     * 固定返回测试字符串
     * @param shareInfo 传入的字符串
     * @return observable
     */
    public Observable<HttpContentBean<String>> decodeShareInfo(String shareInfo){
        Map<String, String> types = new HashMap<>();
        // Emission happens synchronously on the subscribing thread each time the observable is
        // subscribed.
        return Observable.create(new ObservableOnSubscribe<HttpContentBean<String>>() {
            @Override
            public void subscribe(ObservableEmitter<HttpContentBean<String>> e) throws Exception {
                HttpContentBean<String> httpContentBean = new HttpContentBean<>();
                httpContentBean.setContent("测试字符串");
                // Only onNext is emitted, so operators that wait for completion, such as toList or
                // last, never finish.
                e.onNext(httpContentBean);
            }
        });
    }

    /**
     * 校验当前渠道是否对接了openinstall，目前固定返回"false"
     * @param channelId 渠道Id
     * @return observable
     */
    public Observable<HttpContentBean<String>> verifyChannel(String channelId){
        Map<String, String> types = new HashMap<>();
        return Observable.create(new ObservableOnSubscribe<HttpContentBean<String>>() {
            @Override
            public void subscribe(ObservableEmitter<HttpContentBean<String>> e) throws Exception {
                HttpContentBean<String> httpContentBean = new HttpContentBean<>();
                // The content is the string "false", not a boolean, so callers must compare
                // strings.
                httpContentBean.setContent("false");
                e.onNext(httpContentBean);
            }
        });
    }

}
