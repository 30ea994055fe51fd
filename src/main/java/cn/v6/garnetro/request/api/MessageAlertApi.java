/*
 * Retrofit declaration for system message prompts, posting all params as query parameters to
 * index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.MessageAlertBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 系统消息提示
 */
public interface MessageAlertApi {

    /**
     * The reply content is parsed into MessageAlertBean inside HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<MessageAlertBean>> getSystemMessagePrompt(@QueryMap Map<String, String> params);
}
