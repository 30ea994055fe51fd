/*
 * Fetches one page of pictures for a room and delivers the page count and the parsed picture list
 * through the CallBack. Both getMBlogPic overloads build the same request. The five-argument form
 * passes an empty vid, which leaves out the type and pid fields. The anonymous Handler calls
 * resultInfo with totalpage, then resultList with each entry of info converted to NetPic. A "fail"
 * result gives error(1006), a non-"001" flag goes to handleErrorInfo, and any JSON error gives
 * error(1007).
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.pojo.NetPic;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MBlogPicEngine {

    private CallBack callBack;
    protected static final String TAG = MBlogPicEngine.class
            .getSimpleName();

    private String photoScript = "coop-mobile-photo.php";

    public MBlogPicEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getMBlogPic(String rid, String page, String max, String logiuid, String encpass) {
        // An empty vid fails the isEmpty check below, so no video fields are sent.
        getMBlogPic(rid, page, max, logiuid, encpass, "");
    }

    public void getMBlogPic(String rid, String page, String max, String logiuid, String encpass, String vid) {
        List<NameValuePair> paramsList = new ArrayList<>();
        NameValuePair ridParam = new BasicNameValuePair("rid", rid);
        NameValuePair logiuidParam = new BasicNameValuePair("logiuid", logiuid);
        NameValuePair encpassParam = new BasicNameValuePair("encpass", encpass);
        NameValuePair actParam = new BasicNameValuePair("act", "list");
        NameValuePair pageParam = new BasicNameValuePair("page", page);
        NameValuePair maxParam = new BasicNameValuePair("max", max);
        NameValuePair avParam = new BasicNameValuePair("av", "1.3");
        paramsList.add(ridParam);
        paramsList.add(logiuidParam);
        paramsList.add(encpassParam);
        paramsList.add(actParam);
        paramsList.add(pageParam);
        paramsList.add(maxParam);
        paramsList.add(avParam);
        // TextUtils.isEmpty treats null like "", so only a non-empty vid adds fields. For example,
        // vid "123" adds type=1 and pid=123.
        if (!TextUtils.isEmpty(vid)) {
            paramsList.add(new BasicNameValuePair("type", "1"));
            paramsList.add(new BasicNameValuePair("pid", vid));
        }
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, photoScript);
        // No Looper is given, so this binds to the calling thread's Looper and the call must come
        // from a thread that has one.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {// 处理子线程反馈信息
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");// 获取结果集
                LogUtils.i(TAG, "result=" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        String flag = jo.getString("flag");
                        String content = jo.getString("content");
                        if ("001".equals(flag)) {
                            JSONObject contentJo = new JSONObject(content);
                            String totalpage = contentJo.getString("totalpage");
                            // resultInfo runs before info is read. If info is missing or not an
                            // array, the caller has already had the page count and then gets
                            // error(1007) with no list.
                            callBack.resultInfo(totalpage);
                            String info = contentJo.getString("info");
                            JSONArray jsonArray = new JSONArray(info);
                            ArrayList<NetPic> infoList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String object = jsonArray.getString(i);
                                // Each element is read as a string and converted on its own.
                                // Whatever json2Obj returns is added without a check.
                                NetPic netPic = JsonParseUtils.json2Obj(object, NetPic.class);
                                infoList.add(netPic);
                            }
                            callBack.resultList(infoList);
                        } else {
                            callBack.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        callBack.error(1007);
                        e.printStackTrace();
                    }
                } else {
                    callBack.error(1006);
                }
            }
        };
        NetworkServiceSingleton.createInstance().sendAsyncRequest(handler,
                url, paramsList);
        // Logs the number of request fields: 7 without a vid and 9 with one.
        LogUtils.i(TAG, "list size=" + paramsList.size());
    }

    // 事件回调的接口
    public interface CallBack {
        void resultInfo(String totalPage);

        public void error(int errorType);

        void resultList(ArrayList<NetPic> picsUrl);

        public void handleErrorInfo(String errorCode, String msg);
    }
}
