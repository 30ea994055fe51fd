/*
 * Fetches event entries for one page type and delivers them either grouped by type or as one flat
 * list. Each constructor sets only one of the two callback fields, and the reply handler notifies
 * whichever of them is non-null. getEventList sends the user id, the pass and showType, and adds
 * an "av" value only for the hall and find types. On flag "001", each array element is parsed into
 * an EventBean and bucketed by its type, "1" to "4". A "fail" reply maps to error 1006 and a parse
 * failure maps to 1007.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListEngine {
    private String padapiPath = "coop-mobile-getEventList.php";
    /**
     * Set by the first constructor; it receives the replies grouped into a map by type.
     */
    private CallBack callBack;
    /**
     * Set by the second constructor; it receives every parsed entry in one flat list, in reply
     * order.
     */
    private RoomCallBack roomCallBack;
    private static final String TAG = EventListEngine.class.getSimpleName();
    /**
     * These values serve both as the showType sent to the server and as the keys used to group the
     * reply.
     */
    public final static String TYPE_HALL = "1";//大厅页面
    public final static String TYPE_FIND = "2";//发现页面
    public final static String TYPE_ROOM = "3";//房间页面

    public EventListEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public EventListEngine(RoomCallBack roomCallBack) {
        this.roomCallBack = roomCallBack;
    }

    public void getEventList(String logiuid, String encpass, final String showType) {
        List<NameValuePair> list = new ArrayList<>();
        BasicNameValuePair userId = new BasicNameValuePair("logiuid", logiuid);
        BasicNameValuePair token = new BasicNameValuePair("encpass", encpass);
        list.add(userId);
        list.add(token);
        list.add(new BasicNameValuePair("showType", showType));
        // The hall type sends av "3.2" and the find type sends "1.9"; the room type and any other
        // value send no av.
        if (TYPE_HALL.equals(showType)) {
            list.add(new BasicNameValuePair("av", "3.2"));
        } else if (TYPE_FIND.equals(showType)) {
            list.add(new BasicNameValuePair("av", "1.9"));
        }
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, padapiPath);
        // Bound to the calling thread's Looper, so getEventList must run on a Looper thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.i(TAG, result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Content is read as a string first so its emptiness can be checked before
                        // it is read again as an array.
                        String content = json.getString("content");
                        String flag = json.getString("flag");

                        if ("001".equals(flag)) {
                            Map<String, List<EventBean>> map = new HashMap<>();
                            List<EventBean> findList = new ArrayList<>();
                            List<EventBean> hallList = new ArrayList<>();
                            List<EventBean> roomList = new ArrayList<>();
                            List<EventBean> otherList = new ArrayList<>();
                            List<EventBean> list = new ArrayList<>();
                            // Empty content skips parsing, so callers still get a map of four
                            // empty lists or an empty flat list.
                            if (!TextUtils.isEmpty(content)) {
                                // If content is non-empty but not an array, getJSONArray throws
                                // JSONException and the listeners get 1007.
                                JSONArray coop = json.getJSONArray("content");
                                for (int i = 0; i < coop.length(); i++) {
                                    JSONObject eventJson = coop.getJSONObject(i);
                                    EventBean child = JsonParseUtils.json2Obj(eventJson.toString(), EventBean.class);
                                    if (child.getType().equals(TYPE_HALL)) {
                                        hallList.add(child);
                                    } else if (child.getType().equals(TYPE_FIND)) {
                                        findList.add(child);
                                    } else if (child.getType().equals(TYPE_ROOM)) {
                                        roomList.add(child);
                                    } else if (child.getType().equals("4")) {
                                        otherList.add(child);
                                    }
                                    // Every parsed element goes into the flat list, including
                                    // types outside "1" to "4" that no bucket takes. For example,
                                    // types "1", "3" and "5" give hall=[1], room=[3], empty find
                                    // and "4" lists, and a flat list holding all three entries.
                                    list.add(child);
                                }
                            }
                            // All four keys are always put, even with empty lists, so map.get on
                            // any of them never returns null.
                            map.put(TYPE_HALL, hallList);
                            map.put(TYPE_FIND, findList);
                            map.put(TYPE_ROOM, roomList);
                            map.put("4", otherList);

                            if (callBack != null) {
                                callBack.result(map);
                            }
                            if (roomCallBack != null) {
                                roomCallBack.result(list);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.handleErrorInfo(flag, content);
                            }
                            if (roomCallBack != null) {
                                roomCallBack.handleErrorInfo(flag, content);
                            }
                        }
                    } catch (JSONException e) {
                        if (callBack != null) {
                            callBack.error(1007);
                        }
                        if (roomCallBack != null) {
                            roomCallBack.error(1007);
                        }
                        e.printStackTrace();
                    }

                } else {
                    if (callBack != null) {
                        callBack.error(1006);
                    }
                    if (roomCallBack != null) {
                        roomCallBack.error(1006);
                    }
                }
            }
        };
        NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, list);
    }

    public interface CallBack {
        void result(Map<String, List<EventBean>> map);

        void handleErrorInfo(String flag, String content);

        void error(int errorCode);
    }

    public interface RoomCallBack {
        void result(List<EventBean> list);

        void handleErrorInfo(String flag, String content);

        void error(int errorCode);
    }
}
