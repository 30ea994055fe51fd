/*
 * Wraps the dynamic-feed endpoints of the mobile server as RxJava Observables. Each call builds a
 * fresh parameter map whose padapi entry names the server script, plus encpass and, in all but
 * getOthersDynamicList, a logiuid. Most methods read credentials from Provider or UserInfoUtils;
 * getCommentsList, getDynamicList, getMultiAttentionList, getMultiNewestDynamicList and
 * likeDynamic take them from the caller instead. Calls that return a raw String use the STRING
 * converter and leave parsing to the subscriber, while delComment, delDynamic, likeDynamic and
 * reportDynamic return HttpContentBean. Every Observable here is subscribed on the io scheduler.
 */
package cn.v6.dynamic.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.dynamic.api.DynamicApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DynamicListUseCase extends BaseUseCase {
    /**
     * Arguments are not sent under their own names: tid goes as id, cid as uid and uid as tm, so
     * callers must pass them in that order to reach message-comment_del.php.
     */
    public Observable<HttpContentBean<String>> delComment(String tid, String cid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-comment_del.php");
        params.put("id", tid);
        params.put("uid", cid);
        params.put("tm", uid);
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .delcomment(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes one post by its tid, using the stored login id and encpass; the reply comes back as
     * HttpContentBean rather than a raw string.
     */
    public Observable<HttpContentBean<String>> delDynamic(String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-message_del.php");
        params.put("id", tid);
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .delDynamic(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Page size is fixed at 50 comments, and currentpage is turned into its decimal string, so
     * page 2 is sent as p=2. The uid and encpass come from the caller rather than from Provider.
     */
    public Observable<String> getCommentsList(String uid, String encpass, String tid, int currentpage) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", uid);
        params.put("encpass", encpass);
        params.put("id", tid);
        params.put("padapi", "message-comment_get.php");
        params.put("p", String.valueOf(currentpage));
        params.put("max", "50");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getCommentsList(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches a single post by tid through the same getDynamicList API method the list calls use;
     * only padapi (message-message_home_get_one.php) and the tid key ask for one item.
     */
    public Observable<String> getDynamicDetail(String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("tid", tid);
        params.put("padapi", "message-message_home_get_one.php");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getDynamicList(params)
                .subscribeOn(Schedulers.io());
    }

    public Observable<String> getDynamicList(String uid, String encpass, String currentPage, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", uid);
        params.put("encpass", encpass);
        params.put("p", currentPage);
        // An empty or null type picks the recommendation feed and leaves out the type key. For
        // example, type "" sends padapi=message-recommend.php with no type, while type "1" sends
        // type=1 to message-message_get.php.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("padapi", TextUtils.isEmpty(type)
                ? "message-recommend.php" : "message-message_get.php");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getDynamicList(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Takes no arguments: the hot rank is requested with the logged-in uid from UserInfoUtils and
     * the stored encpass.
     */
    public Observable<String> getHotRankList() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-hot_rank.php");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getHotRankList(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Interaction messages are paged by p like comments, but no max key is sent with them.
     */
    public Observable<String> getInteractiveMessageList(int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-interaction.php");
        params.put("p", String.valueOf(currentPage));
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getInteractiveMessageList(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same script as getDynamicList with a non-empty type, but adds no type key, so only
     * the page and the credentials shape the request.
     */
    public Observable<String> getMultiAttentionList(String uid, String encpass, String currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", uid);
        params.put("encpass", encpass);
        params.put("p", currentPage);
        params.put("padapi", "message-message_get.php");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getDynamicList(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same shape as getMultiAttentionList; only the padapi script differs
     * (message-message_videolove_new_list.php).
     */
    public Observable<String> getMultiNewestDynamicList(String uid, String encpass, String currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", uid);
        params.put("encpass", encpass);
        params.put("p", currentPage);
        params.put("padapi", "message-message_videolove_new_list.php");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getDynamicList(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The viewed user's id goes under uid, not logiuid, so no logged-in id is sent here. Unlike
     * getDynamicList, type is put unconditionally.
     */
    public Observable<String> getOthersDynamicList(String uid, String currentpage, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("encpass", Provider.readEncpass());
        params.put("p", currentpage);
        params.put("type", type);
        params.put("padapi", "message-message_home_get.php");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getDynamicList(params)
                .subscribeOn(Schedulers.io());
    }

    public Observable<HttpContentBean<String>> likeDynamic(String uid, String encpass, String tid, String dislike) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", uid);
        params.put("encpass", encpass);
        params.put("id", tid);
        // dislike decides the direction: only the exact string "1" removes a like through
        // message-message_dellike.php, while null, "0" or any other value adds one.
        params.put("padapi", "1".equals(dislike)
                ? "message-message_dellike.php" : "message-message_like.php");
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .likeDynamic(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reports a post by tid with the stored credentials and, like delDynamic, yields an
     * HttpContentBean.
     */
    public Observable<HttpContentBean<String>> reportDynamic(String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-message_report.php");
        params.put("id", tid);
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .reportDynamic(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * rid is sent as the num value and tid as msgid, with fromVideoLove fixed at "0".
     */
    public Observable<String> reward(String rid, String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-rewardMsg.php");
        params.put("msgid", tid);
        params.put("fromVideoLove", "0");
        params.put("num", rid);
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .reward(params)
                .subscribeOn(Schedulers.io());
    }

    public Observable<String> sendComment(@NonNull String tid, @NonNull String msg, @Nullable String tager) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-comment_add.php");
        params.put("id", tid);
        params.put("msg", msg);
        // A null tager becomes an empty tm value, so the key is still sent; for example, tager
        // null gives tm="".
        params.put("tm", null == tager ? "" : tager);
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .sendComment(params)
                .subscribeOn(Schedulers.io());
    }
}
