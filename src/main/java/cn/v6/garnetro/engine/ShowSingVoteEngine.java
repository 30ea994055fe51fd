/*
 * Makes two requests for the show's song-request event. The first asks whether the room has an
 * active event and returns its cpid; the second casts a vote using that cpid. Each reply is parsed
 * in an anonymous Handler and delivered through a generic CallBack. result carries either the data
 * or an exception. error carries 1006 for a "fail" reply, or 1007 when the event content is
 * unusable.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * @desc 秀场点歌Engine
 */
public class ShowSingVoteEngine {
    protected static final String TAG = "ShowSingVoteEngine";

    /**
     * <pre>
     * @desc 获取当前是否有点歌活动
     * @param rid
     */
    public void requestShowSingInfo(final CallBack<ShowSingInfo> callBack, String rid) {
        // Only rid is sent, as a query parameter on UrlStrs.EVENT_SHOW_SING_INFO, and the body
        // argument is an empty string.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("rid", rid));
        String url = UrlUtils.getUrl(UrlStrs.EVENT_SHOW_SING_INFO, params);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String resultStr = msg.getData().getString("result");
                LogUtils.i(TAG, resultStr);
                if (!"fail".equals(resultStr)) {
                    ShowSingInfo showSingInfo = new ShowSingInfo();
                    try {
                        JSONObject obj = new JSONObject(resultStr);
                        showSingInfo.flag = obj.getString("flag");
                        JsonParser parser = new JsonParser();
                        // content may be an object or some other JSON value, so Gson parses it
                        // first to check its shape before cpid is read.
                        final JsonElement parse = parser.parse(obj.getString("content"));
                        if (parse.isJsonObject()) {
                            // flag is recorded but not checked, so any reply whose content is an
                            // object reaches result. For example,
                            // {"flag":"001","content":{"cpid":"5"}} gives cpid "5".
                            showSingInfo.cpid = obj.getJSONObject("content").getString("cpid");
                            callBack.result(null, showSingInfo);
                        } else {
                            // Content that is a string, array or other non-object value yields
                            // 1007 instead of a result.
                            callBack.error(1007);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.error(1007);
                    }
                } else {
                    callBack.error(1006);
                }

            }
        }, url, "");
    }

    public static class ShowSingInfo {
        public String cpid;
        public String flag;
    }

    /**
     * @desc 点歌
     * @param callBack 范型是service的类型
     * @param uid 点歌用户的uid
     * @param rid 点歌的房间id
     * @param cpid 从调用方法读到的cpid
     */
    public void requestShowSingVote(final CallBack<ShowSingVoteInfo> callBack, String uid, String rid, String cpid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("rid", rid));
        // rid, padapi and cpid travel in the URL query. cpid is meant to be the value returned by
        // requestShowSingInfo.
        params.add(new BasicNameValuePair("padapi", "/event/shownew/vote.php"));
        params.add(new BasicNameValuePair("cpid", cpid));
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        // encpass is read from storage, while logiuid comes from the uid argument rather than from
        // the stored login.
        nameValuePair.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        nameValuePair.add(new BasicNameValuePair("logiuid", uid));

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String resultStr = msg.getData().getString("result");
                if (!"fail".equals(resultStr)) {
                    ShowSingVoteInfo showSingVoteInfo = new ShowSingVoteInfo();
                    try {
                        JSONObject obj = new JSONObject(resultStr);
                        showSingVoteInfo.flag = obj.getString("flag");
                        showSingVoteInfo.content = obj.getString("content");
                        // The parsed reply is returned as-is, flag included, so the caller decides
                        // what a non-success flag means.
                        callBack.result(null, showSingVoteInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply missing flag or content is reported through result with the
                        // exception, not through error(1007).
                        callBack.result(e, null);
                    }
                } else {
                    callBack.error(1006);
                }

            }
        }, url, nameValuePair);
    }

    public static class ShowSingVoteInfo {
        public String flag;
        public String content;
    }

    /**
     * In every result call here, exactly one of e and t is non-null.
     */
    public interface CallBack<T> {
        void result(Exception e, T t);

        /**
         * Receives 1006 when the network layer returns "fail". It receives 1007 from
         * requestShowSingInfo when content is not a JSON object or the reply cannot be parsed.
         */
        void error(int NETWORD_ERROR);
    }

}
