/*
 * Fetches paged live-room lists for the hall page and turns them into WrapperBean rows of two
 * rooms each. getLiveInfoByPage builds the request parameters and sends the request
 * asynchronously. Its Handler passes the raw response to handleResult, which hands any body other
 * than "fail" to an AllLiveLoadTask on a new thread. That task calls back into parseRoomList and
 * saveRoomCounts, stores each page in allDatas and posts its outcome to this engine's handler.
 * allDatas and typeCounts are state shared between the engine and its load tasks.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.utils.RtypeUtils;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:AllLiveEngine </p>
 * <p>Description: 大厅页的数据引擎，将网络请求封装在这里</p>
 */
@SuppressLint("HandlerLeak")
public class AllLiveEngine {
    protected static final String TAG = "AllLiveEngine";

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * engine. Notifiers posted here run on that thread.
     */
    Handler handler = new Handler();
    //大厅页面所有接口数据该对象中都有
    HashMap<String, List<WrapperBean>> allDatas = new HashMap<String, List<WrapperBean>>();

    /**
     * Room counts keyed by the roomListCount field names. saveRoomCounts fills it and overwrites
     * it on each response that carries roomListCount.
     */
    private HashMap<String, String> typeCounts = new HashMap<String, String>();

    public static AllLiveEngine getInstance() {
        // Each call returns a new engine, so callers that each call getInstance do not share
        // allDatas, typeCounts or the handler.
        return new AllLiveEngine();
    }

    public HashMap<String, List<WrapperBean>> getAllDatas() {
        return allDatas;
    }

    /**
     * 根据type（设置的分站首页）获取首页直播数据
     *
     * @param logiuid
     * @param encpass
     * @param userLiveType 用户存直播的类别
     * @param page
     */
    public void getLiveInfoByPage(String logiuid, String encpass, boolean hasChangeSite,
                                  String userLiveType, String page,
                                  OnLiveInfoCallBack callBack) {
        // The empty tag id and name make the full overload skip the tagId and tagIdEvent
        // parameters.
        getLiveInfoByPage(logiuid, encpass, hasChangeSite, userLiveType,
                page, "", "", callBack);
    }

    public HashMap<String, String> getTypeCounts() {
        return typeCounts;
    }

    /**
     * * 根据type（设置的分站首页），分类标签类型获取首页直播数据
     *
     * @param logiuid
     * @param encpass
     * @param page
     * @param callBack
     */
    public void getLiveInfoByPage(String logiuid, String encpass, boolean hasChangeSite,
                                  String userLiveType, String page,
                                  String id, String typeName,
                                  OnLiveInfoCallBack callBack) {
        // A null callback is rejected up front, since every outcome, including a network failure,
        // is reported through it.
        if (callBack == null) {
            throw new IllegalArgumentException("未设置回掉接口");
        }
        final OnLiveInfoCallBack onLiveInfoCallBack = callBack;
        final String type = userLiveType;
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        BasicNameValuePair typePair = new BasicNameValuePair("type", type);
        // The page size of 40 matches the rate threshold AllLiveLoadTask uses to detect the last
        // page.
        BasicNameValuePair sizePair = new BasicNameValuePair("size", "40");
        BasicNameValuePair positionPair = new BasicNameValuePair("p", page);
        BasicNameValuePair ratePair = new BasicNameValuePair("rate", "100");
        BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", logiuid);
        BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);
        BasicNameValuePair av = new BasicNameValuePair("av", "3.0");

        // Tag parameters are sent only when a tag id is given; an empty or null id requests the
        // untagged list.
        if (!TextUtils.isEmpty(id)) {
            params.add(new BasicNameValuePair("tagId", id));
            params.add(new BasicNameValuePair("tagIdEvent", typeName));
        }

        params.add(typePair);
        params.add(sizePair);
        params.add(positionPair);
        params.add(ratePair);
        params.add(logiuidPair);
        params.add(encpassPair);
        params.add(av);
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getlivelistnew.php");
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String resultStr = msg.getData().getString("result");
                // The tag decides which JSON field the load task reads rooms from and which
                // allDatas key the page is stored under.
                String tag = msg.getData().getString("tag");
                handleResult(page, onLiveInfoCallBack, resultStr, tag, id);
            }
        }, url, params, userLiveType);
    }

    /**
     * 处理结果
     *
     * @param page             当前页码
     * @param onLiveInfoCallBack
     * @param resultStr        返回的结果
     * @param tag              返回的tag
     */
    private void handleResult(final String page,
                              final OnLiveInfoCallBack onLiveInfoCallBack,
                              String resultStr, String tag, String tagId) {
        // The network layer signals failure with the literal "fail", which is reported here as
        // failed(1006). Any other body goes to the load task, even malformed JSON, and its parse
        // errors become failed(1007).
        if (!"fail".equals(resultStr)) {
            // Parsing runs off the handler's thread, and a new thread is started for each
            // response.
            new Thread(new AllLiveLoadTask(AllLiveEngine.this, resultStr, tag, page, onLiveInfoCallBack,
                    tagId)).start();
        } else {
            if (onLiveInfoCallBack != null) {
                handler.post(new Runnable() {
                    public void run() {
                        onLiveInfoCallBack.failed(1006);
                    }
                });
            }
        }
    }

    ArrayList<WrapperBean> parseRoomList(JSONObject jsonObject, String type, String page, String recId, String module) throws JSONException, NumberFormatException {
        ArrayList<WrapperBean> data = new ArrayList<>();
        JSONArray roomListJsonArray = null;
        // 列表所在的字段名，type 为空时取 roomList
        String key = type;
        if ("".equals(type)) {
            key = "roomList";
        }
        if (jsonObject.has(key)) {
            String roomListStr = jsonObject.getString(key);
            if (TextUtils.isEmpty(roomListStr) || "null".equals(roomListStr)) {
                roomListJsonArray = new JSONArray();
            } else {
                // getJSONArray throws JSONException when the value is not an array; the load
                // task's catch blocks handle it.
                roomListJsonArray = jsonObject.getJSONArray(key); //房间列表，显示列表
            }
        } else {
            return data;
        }

        int len = roomListJsonArray.length();
        // Rooms are paired into rows. With 5 rooms, i takes 0, 2 and 4, giving 3 rows, and the
        // last row has only a left item.
        for (int i = 0; i < len; i += 2) {
            // 设置每条hot 数据
            WrapperBean wrapperBean = new WrapperBean();
            // type 转换为LiveItemBean
            wrapperBean.setType(10);
            // 直播间 左
            wrapperBean.setLeftLiveItem(parseLiveItem(roomListJsonArray.getJSONObject(i), type, recId, module));
            // 直播间 右
            if (i + 1 < len) {
                wrapperBean.setRightLiveItem(parseLiveItem(roomListJsonArray.getJSONObject(i + 1), type, recId, module));
            }

            // 给data赋值
            data.add(wrapperBean);
        }

        return data;
    }

    private LiveItemBean parseLiveItem(JSONObject jsonObject, String type, String recId, String module) {
        if (jsonObject == null){
            return null;
        }
        // After mapping the element JSON onto LiveItemBean, the list-level type, title, type id,
        // recId and module are copied onto it, so every item carries the list it came from.
        LiveItemBean liveItemBean = JsonParseUtils.json2Obj(jsonObject.toString(),
                LiveItemBean.class);
        liveItemBean.setType(type);
        liveItemBean.setTitle(RtypeUtils.parseTypeToTitle(type));
        liveItemBean.setTypeId(RtypeUtils.parseTypeId(type));
        liveItemBean.setRecid(recId);
        liveItemBean.setModule(module);
        return liveItemBean;
    }

    /**
     * 保存房间数量信息
     *
     * @param jsonObject
     * @throws JSONException
     */
    final void saveRoomCounts(JSONObject jsonObject) throws JSONException {
        // Every listed key is read with getString, so a roomListCount missing any of them throws
        // JSONException before typeCounts is touched. This includes allCount, whose value is
        // discarded. The load task then reports failed(1007).
        if (jsonObject.has("roomListCount")) {
            JSONObject roomListCount = jsonObject.getJSONObject("roomListCount");
            String u0 = roomListCount.getString("u0");
            String r5 = roomListCount.getString("r5");
            roomListCount.getString("allCount");
            String u2 = roomListCount.getString("u2");
            String r10 = roomListCount.getString("r10");
            String r4 = roomListCount.getString("r4");
            String r1 = roomListCount.getString("r1");
            String u3 = roomListCount.getString("u3");
            String u1 = roomListCount.getString("u1");
            String r2 = roomListCount.getString("r2");
            // followList 不从接口解析，固定为 "0"
            String followList = "0";
            String mlive = roomListCount.getString("mlive");
            String male = roomListCount.getString("male");
            String lianmai = roomListCount.getString("lianmai"); //连麦总数
            String newRoom = roomListCount.getString("new");
            String u7 = roomListCount.getString("u7");

            typeCounts.put("u0", u0);
            typeCounts.put("r5", r5);
            typeCounts.put("u2", u2);
            typeCounts.put("r10", r10);
            typeCounts.put("r4", r4);
            typeCounts.put("r1", r1);
            typeCounts.put("u3", u3);
            typeCounts.put("u1", u1);
            typeCounts.put("r2", r2);
            typeCounts.put("followList", followList);
            typeCounts.put("mlive", mlive);
            typeCounts.put("male", male);
            typeCounts.put("lianmai", lianmai);
            typeCounts.put("new", newRoom);
            typeCounts.put("u7", u7);
        }
    }

    public interface OnLiveInfoCallBack {
        /**
         * Receives the flag and content when the server answers with a flag other than "001".
         */
        void handlerResultInfo(String flag, String content);

        /**
         * 1006 means the request failed at the network level; 1007 means the response could not be
         * processed.
         */
        void failed(int errorType);

        /**
         * Runs on the engine handler with the full accumulated list for the tag, the recFollow
         * rows, the tag and the tag id.
         */
        void success(List<WrapperBean> data, List<WrapperBean> recFollowList, String tag, String tagId);

        /**
         * 设置界面滑动到最后
         */
        void setViewAtLast();

        /**
         * 设置为是否到最后一面
         *
         * @param isLast 是否是最后一面
         */
        void setViewAtLast(boolean isLast);
    }
}
