/*
 * Runs the music quiz for room rid: fetch a question, submit an answer, read the final result, and
 * read the user's card data. One GSON Retrofit instance is built in the constructor and shared by
 * all four methods, each creating its CheckpointApi from it. The class keeps no quiz state, so the
 * caller supplies qid and answer. Every call puts encpass in the body and takes its own typed
 * observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.CheckpointAnswerBean;
import cn.v6.garnetro.bean.CheckpointCardBean;
import cn.v6.garnetro.bean.CheckpointCardNumBean;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.request.api.CheckpointApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;

import retrofit2.Retrofit;

public class CheckpointRequest {

    /**
     * Final and set once, so every request of an instance uses the base URL and converter chosen
     * at construction.
     */
    private final Retrofit retrofit;

    public CheckpointRequest() {
        retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
    }

    /**
     * 音乐答题过关测试
     */
    public void getQuestion(String rid, ObserverCancelableImpl<CheckpointDetailBean> callback) {
        CheckpointApi checkpointApi = retrofit.create(CheckpointApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "event-musicgame-question.php");
        map.put("encpass", Provider.readEncpass());
        map.put("rid", rid);
        checkpointApi.getQuestion(map).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(callback);
    }

    /**
     * 提交选项
     */
    public void submitAnswer(String rid, String qid, String answer, ObserverCancelableImpl<CheckpointAnswerBean> callback) {
        CheckpointApi checkpointApi = retrofit.create(CheckpointApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "event-musicgame-submitAnswer.php");
        map.put("encpass", Provider.readEncpass());
        map.put("rid", rid);
        map.put("qid", qid);
        // qid and answer are sent exactly as given; nothing checks them against the last question
        // fetched.
        map.put("answer", answer);

        checkpointApi.submitAnswer(map).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(callback);
    }

    /**
     * 最终结果
     */
    public void getResult(String rid, ObserverCancelableImpl<CheckpointCardBean> callback) {
        CheckpointApi checkpointApi = retrofit.create(CheckpointApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "event-musicgame-myResult.php");
        map.put("encpass", Provider.readEncpass());
        map.put("rid", rid);
        checkpointApi.getResult(map).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(callback);
    }

    /**
     * The only call without rid; it sends just the script name and encpass.
     */
    public void getCard(ObserverCancelableImpl<CheckpointCardNumBean> callback) {
        CheckpointApi checkpointApi = retrofit.create(CheckpointApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "event-musicgame-myCard.php");
        map.put("encpass", Provider.readEncpass());
        checkpointApi.getCard(map).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(callback);
    }

}
