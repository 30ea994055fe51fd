/*
 * Each call puts the endpoint name in a "padapi" header map and puts the action name "act", the
 * target "tuid" and encpass in the query map, then subscribes a stored observer with main-thread
 * scheduling. Callers must register the matching observer through its set...Callback method before
 * making the request, because each request subscribes whatever the field holds at that moment.
 * setSayHello chains two calls: it checks is_love first and sends set_love only when the server
 * reports "0".
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.IsLoveBean;
import cn.v6.im6moudle.bean.SayHelloBean;
import cn.v6.im6moudle.requestApi.SayHelloApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打招呼相关请求，均走 findAnchorMinVoiceList.php，act 取 love_list / love_content / is_love / set_love
 */

public class SayHelloRequest {

    /**
     * Receives the set_love result from setSayHello.
     */
    private ObserverCancelableImpl<String> sayHelloObserver;
    /**
     * Receives the greeting list from getSayHelloList.
     */
    private ObserverCancelableImpl<List<SayHelloBean>> getSayHelloObserver;
    /**
     * Receives the love_content result from sendSayHelloMsg.
     */
    private ObserverCancelableImpl<String> sendSayHelloMsgObserver;

    /**
     * 获取打招呼气泡数据
     */
    public void getSayHelloList(String tuid) {
        // The endpoint is chosen by the padapi header and the action by act, so all four requests
        // share one path and differ only in their query values.
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("padapi", "findAnchorMinVoiceList.php");
        Map<String, String> querys = new HashMap<>();
        querys.put("act", "love_list");
        querys.put("tuid", tuid);
        querys.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(SayHelloApi.class).
                getSayHelloList(requestHeaders, querys).
                compose(RxSchedulersUtil.rxSchedulerToMain()).
                subscribe(getSayHelloObserver);
    }

    /**
     * 发送打招呼消息
     */
    public void sendSayHelloMsg(String tuid, String id) {
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("padapi", "findAnchorMinVoiceList.php");
        Map<String, String> querys = new HashMap<>();
        querys.put("act", "love_content");
        querys.put("tuid", tuid);
        // The id value is passed through as given, alongside the tuid.
        querys.put("id", id);
        querys.put("encpass", Provider.readEncpass());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(SayHelloApi.class).
                sendSayHelloMsg(requestHeaders, querys).
                compose(RxSchedulersUtil.rxSchedulerToMain()).
                subscribe(sendSayHelloMsgObserver);
    }

    public void setGetSayHelloCallback(ObserverCancelableImpl<List<SayHelloBean>> getSayHelloObserver) {
        this.getSayHelloObserver = getSayHelloObserver;
    }

    /**
     * 设置打招呼信息
     * @param tuid 用户的id
     */
    public void setSayHello(final String tuid) {
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("padapi", "findAnchorMinVoiceList.php");
        Map<String, String> querys = new HashMap<>();
        querys.put("act", "is_love");
        querys.put("tuid", tuid);
        querys.put("encpass", Provider.readEncpass());

        // The filter drops the is_love response unless its content reports is_love "0", and a
        // dropped response makes the stream complete without emitting anything to
        // sayHelloObserver.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SayHelloApi.class).isSayHello(requestHeaders, querys)
                .filter(new Predicate<HttpContentBean<IsLoveBean>>() {
                    @Override
                    public boolean test(HttpContentBean<IsLoveBean> IsLoveBeanHttpContentBean) throws Exception {
                        return IsLoveBeanHttpContentBean != null && IsLoveBeanHttpContentBean.getContent() != null && "0".equals(IsLoveBeanHttpContentBean.getContent().getIs_love());
                    }
                })
                .flatMap(new Function<HttpContentBean<IsLoveBean>, ObservableSource<HttpContentBean<String>>>() {
                    @Override
                    public ObservableSource<HttpContentBean<String>> apply(HttpContentBean<IsLoveBean> IsLoveBeanHttpContentBean) throws Exception {
                       // The set_love request is created only here, after the filter passes; tuid
                       // is final so that this anonymous class can capture it.
                       return setLove(tuid);
                    }
                })
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerToMain())
                .subscribe(sayHelloObserver);
    }

    public void setSayHelloCallback(ObserverCancelableImpl<String> sayHelloObserver) {
        this.sayHelloObserver = sayHelloObserver;
    }

    public void setSendSayHelloMsgCallback(ObserverCancelableImpl<String> sendSayHelloMsgObserver) {
        this.sendSayHelloMsgObserver = sendSayHelloMsgObserver;
    }

    /**
     * 设置打招呼
     */
    private Observable<HttpContentBean<String>> setLove(String tuid) {
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("padapi", "findAnchorMinVoiceList.php");
        Map<String, String> querys = new HashMap<>();
        querys.put("act", "set_love");
        querys.put("tuid", tuid);
        querys.put("encpass", Provider.readEncpass());

        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SayHelloApi.class).setSayHello(requestHeaders, querys);
    }
}
