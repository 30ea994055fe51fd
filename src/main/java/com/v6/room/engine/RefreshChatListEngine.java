/*
 * Fetches a room's user list from the server and splits it into several user lists. getRoomList
 * builds the request URL and sends it asynchronously. Its handler checks the reply and passes the
 * parsed JSON to parseWrapUserInfo, which fills a WrapUserInfo and hands it to the CallBack.
 * Failures reach the CallBack as error code 1006 or 1007.
 */
package com.v6.room.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.v6.room.bean.WrapUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class RefreshChatListEngine {

    protected static final String TAG = "RefreshChatListEngine";
    /**
     * Receives both results and errors; it is set once at construction and called on the handler's
     * thread.
     */
    private CallBack callBack;

    public RefreshChatListEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 刷新房间用户列表
     */
    public void getRoomList(String id, String tm) {
        // Query parameters are the server-side API name plus the room id and tm, passed through as
        // given.
        List<NameValuePair> list = new ArrayList<>();

        NameValuePair nvpPadapi = new BasicNameValuePair("padapi", "room-getRoomList.php");
        NameValuePair idValuePair = new BasicNameValuePair("id", id);
        NameValuePair tmValuePair = new BasicNameValuePair("tm", tm);
        list.add(nvpPadapi);
        list.add(idValuePair);
        list.add(tmValuePair);
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, list);
        // new Handler() binds to the calling thread's Looper, so getRoomList must run on a thread
        // that has one, and the reply is handled on that thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                // A result of the literal string "fail" is mapped to 1006; any other string is
                // parsed as a JSON body.
                if ("fail".equals(result)) {
                    callBack.error(1006);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // Only flag "001" counts as success; another flag, unparseable text, or a
                        // JSONException thrown inside parseWrapUserInfo yields 1007.
                        if ("001".equals(jsonObject.getString("flag"))) {
                            parseWrapUserInfo(jsonObject);
                        } else {
                            callBack.error(1007);
                        }
                    } catch (JSONException e) {
                        callBack.error(1007);
                        e.printStackTrace();
                    }
                }
            }

        }, url, "");
    }

    /**
     * Expects content.num and content.typeID plus four arrays under content.content: all, liv, adm
     * and safe. A missing key throws JSONException, which the caller turns into error 1007.
     */
    private void parseWrapUserInfo(JSONObject JsonContent) throws JSONException {
        WrapUserInfo wrapUserInfo = new WrapUserInfo();
        JSONObject content = JsonContent.getJSONObject("content");
        JSONObject content2 = content.getJSONObject("content");
        String num = content.getString("num");
        String typeID = content.getString("typeID");
        JSONArray all = content2.getJSONArray("all");
        JSONArray liv = content2.getJSONArray("liv");
        JSONArray adm = content2.getJSONArray("adm");
        JSONArray safe = content2.getJSONArray("safe");
        wrapUserInfo.setNum(num);
        wrapUserInfo.setTypeID(typeID);
        List<UserInfoBean> allList = new ArrayList<>();
        List<UserInfoBean> livList = new ArrayList<>();
        List<UserInfoBean> admList = new ArrayList<>();
        List<UserInfoBean> safeList = new ArrayList<>();
        List<UserInfoBean> allAdminList = new ArrayList<>();
        // Users in all are sorted by identity: those with 7 to 10 also go into the all-admin list,
        // and those with 3 or 5 into the liv list. Every user goes into allList. For example,
        // identity 8 lands in allAdminList and allList.
        int max = all.length();
        for (int i = 0; i < max; i++) {
            JSONObject jsonObject = all.getJSONObject(i);
            UserInfoBean user = JsonParseUtils.json2Obj(jsonObject.toString(), UserInfoBean.class);
            user.analyze();
            int userIdentity = user.getUserIdentity();
            if (userIdentity == 7
                    || userIdentity == 8
                    || userIdentity == 9
                    || userIdentity == 10) {
                allAdminList.add(user);
            }
            if (userIdentity == 5 || userIdentity == 3) {
                livList.add(user);
            }
            allList.add(user);
        }

        // liv entries are appended after those taken from all, with no duplicate check, so a user
        // present in both arrays appears twice.
        int max2 = liv.length();
        for (int i = 0; i < max2; i++) {
            JSONObject jsonObject = liv.getJSONObject(i);
            UserInfoBean user = JsonParseUtils.json2Obj(jsonObject.toString(), UserInfoBean.class);
            user.analyze();
            livList.add(user);
        }

        // adm entries go into both admList and the all-admin list, so allAdminList holds the
        // identity-filtered users from all, followed by adm.
        int max3 = adm.length();
        for (int i = 0; i < max3; i++) {
            JSONObject jsonObject = adm.getJSONObject(i);
            UserInfoBean user = JsonParseUtils.json2Obj(jsonObject.toString(), UserInfoBean.class);
            user.analyze();
            allAdminList.add(user);
            admList.add(user);
        }

        int maxSafe = safe.length();
        // safe entries additionally run analyzeGuardLevel, which no other list does.
        for (int i = 0; i < maxSafe; i++) {
            JSONObject jsonObject = safe.getJSONObject(i);
            UserInfoBean user = JsonParseUtils.json2Obj(jsonObject.toString(), UserInfoBean.class);
            user.analyze();
            user.analyzeGuardLevel();
            safeList.add(user);
        }

        wrapUserInfo.setAllList(allList);
        wrapUserInfo.setLivList(livList);
        wrapUserInfo.setAdmList(admList);
        wrapUserInfo.setSafeList(safeList);
        wrapUserInfo.setAllAdmList(allAdminList);

        callBack.resultInfo(wrapUserInfo);

    }

    public interface CallBack {
        public void resultInfo(WrapUserInfo  wrapUserInfo);

        public void error(int what);
    }

}
