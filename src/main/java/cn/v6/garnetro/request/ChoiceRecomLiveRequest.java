/*
 * Loads featured live recommendations and delivers them to the observer given at construction. The
 * subscription is tied to the lifecycle supplied by BaseRequest's bindLifecycle, so no separate
 * cancel method is kept.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.request.api.ChoiceRecomLiveApi;
import cn.v6.garnetro.v6library.autodispose.BaseRequest;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 精选推荐的请求
 */
public class ChoiceRecomLiveRequest extends BaseRequest {

    /**
     * The two values the method doc names for from; getChoiceRecomLive sends from unchanged.
     */
    public static final String TYPE_ROOM = "room";
    public static final String TYPE_INDEX = "index";
    private ObserverCancelableImpl<ChoiceRecomLiveBean> callback;

    public ChoiceRecomLiveRequest(ObserverCancelableImpl<ChoiceRecomLiveBean> callback) {
        this.callback = callback;
    }

    /**
     * 获取精选推荐
     *
     * @param from 请求来源，TYPE_ROOM 或 TYPE_INDEX
     */
    public void getChoiceRecomLive(String from) {
        ChoiceRecomLiveApi api = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ChoiceRecomLiveApi.class);

        Map<String, String> body = new HashMap<>();
        body.put("logiuid", UserInfoUtils.getLoginUID());
        body.put("encpass", Provider.readEncpass());
        body.put("from", from);
        // The script name is the first argument, not a padapi entry. This call uses
        // rxSchedulerHelperMain instead of rxSchedulerToMain, and as wraps the stream before
        // subscribe so the lifecycle binding covers the callback.
        api.getChoiceRecomLive("choiceRecomLive.php", body)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .as(this.bindLifecycle())
                .subscribe(callback);
    }

}
