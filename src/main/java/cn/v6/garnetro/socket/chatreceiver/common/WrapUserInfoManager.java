/*
 * Builds the room's user lists from a message with "num" and a "content" object that holds the
 * arrays all, adm, safe and liv. Every user from all goes into the full list. Users with identity
 * 7 to 10 also go into the all-admin list, and those with 3 or 5 into the live list. adm and liv
 * then add users whose uid all had not already placed in those lists, and safe builds the guard
 * list with flag and guard level. The filled WrapUserInfo goes to onReceiveAllChatList after the
 * base handling.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.v6.room.bean.WrapUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrapUserInfoManager extends MessageBeanManager<WrapUserInfo> {

    @Override
    public void processCallBack(WrapUserInfo t, ChatMsgSocketCallBack callBack) {
        super.processCallBack(t, callBack);
        callBack.onReceiveAllChatList(t);
    }

    @Override
    public WrapUserInfo processMessageBean(JSONObject contentJson, int type) throws JSONException {
        WrapUserInfo wrapUserInfo = new WrapUserInfo();
        wrapUserInfo.setTypeId(type);
        // num is read as an int and stored as text; a missing or non-numeric num throws.
        wrapUserInfo.setNum(contentJson.getInt("num") + "");
        ArrayList<UserInfoBean> list = new ArrayList<>();
        // The empty lists are attached first and filled in place below, so the wrapper sees every
        // later add.
        wrapUserInfo.setAllList(list);
        ArrayList<UserInfoBean> admList = new ArrayList<>();
        wrapUserInfo.setAdmList(admList);
        ArrayList<UserInfoBean> safeList = new ArrayList<UserInfoBean>();
        wrapUserInfo.setSafeList(safeList);
        ArrayList<UserInfoBean> allAdmList = new ArrayList<>();
        wrapUserInfo.setAllAdmList(allAdmList);
        ArrayList<UserInfoBean> livList = new ArrayList<>();
        wrapUserInfo.setLivList(livList);
        JSONObject contentJson2 = contentJson.getJSONObject("content");
        // All four arrays are required: getJSONArray throws JSONException if any key is missing or
        // is not an array.
        JSONArray allContentJsonArr = contentJson2.getJSONArray("all");
        JSONArray admContentJsonArr = contentJson2.getJSONArray("adm");
        JSONArray safeContentJsonArr = contentJson2.getJSONArray("safe");
        JSONArray livContentJsonArr = contentJson2.getJSONArray("liv");
        // These uid lists are only used to skip duplicates when adm and liv are read after all.
        List<String> allUids = new ArrayList<>();
        List<String> livUids = new ArrayList<>();
        JSONObject jsonObj;
        UserInfoBean userInfoBean;
        if (allContentJsonArr != null) {
            for (int i = 0; i < allContentJsonArr.length(); i++) {
                jsonObj = allContentJsonArr.getJSONObject(i);
                userInfoBean = new UserInfoBean();
                String uid = String.valueOf(jsonObj.getInt("uid"));
                userInfoBean.setUid(uid);
                userInfoBean.setUrid(jsonObj.getInt("urid") + "");
                userInfoBean.setUname(jsonObj.getString("uname"));
                userInfoBean.setPriv(jsonObj.getString("priv"));
                if (jsonObj.has("userpic")) {
                    userInfoBean.setUserpic(jsonObj.getString("userpic"));
                }
                userInfoBean.analyze();
                int userIdentity = userInfoBean.getUserIdentity();
                // The two identity sets do not overlap, so a user from all joins at most one of
                // allAdmList and livList besides list.
                if (userIdentity == 7 || userIdentity == 8
                        || userIdentity == 9 || userIdentity == 10) {
                    allAdmList.add(userInfoBean);
                    allUids.add(uid);
                }
                if (userIdentity == 5 || userIdentity == 3) {
                    livList.add(userInfoBean);
                    livUids.add(uid);
                }
                list.add(userInfoBean);
            }
        }
        for (int i = 0; i < admContentJsonArr.length(); i++) {
            jsonObj = admContentJsonArr.getJSONObject(i);
            userInfoBean = new UserInfoBean();
            String uid = String.valueOf(jsonObj.getInt("uid"));
            // allUids holds only the all users with identity 7 to 10, so an all user with any
            // other identity still gets an adm entry.
            if (allUids.contains(uid)) {
                continue;
            }
            userInfoBean.setUid(uid);
            userInfoBean.setUrid(jsonObj.getInt("urid") + "");
            userInfoBean.setUname(jsonObj.getString("uname"));
            userInfoBean.setPriv(jsonObj.getString("priv"));
            if (jsonObj.has("userpic")) {
                userInfoBean.setUserpic(jsonObj.getString("userpic"));
            }
            userInfoBean.analyze();
            admList.add(userInfoBean);
        }
        // Appended after the loop, so allAdmList lists the admins from all first and then the
        // adm-only ones; admList keeps only the adm-only ones.
        allAdmList.addAll(admList);
        for (int i = 0; i < livContentJsonArr.length(); i++) {
            jsonObj = livContentJsonArr.getJSONObject(i);
            userInfoBean = new UserInfoBean();
            String uid = String.valueOf(jsonObj.getInt("uid"));
            // Same duplicate rule for liv, using the uids that all already put in livList.
            if (livUids.contains(uid)) {
                continue;
            }
            userInfoBean.setUid(uid);
            userInfoBean.setUrid(jsonObj.getInt("urid") + "");
            userInfoBean.setUname(jsonObj.getString("uname"));
            userInfoBean.setPriv(jsonObj.getString("priv"));
            if (jsonObj.has("userpic")) {
                userInfoBean.setUserpic(jsonObj.getString("userpic"));
            }
            userInfoBean.analyze();
            livList.add(userInfoBean);
        }
        //获取守护用户信息
        if (safeContentJsonArr != null) {
            for (int i = 0; i < safeContentJsonArr.length(); i++) {
                jsonObj = safeContentJsonArr.getJSONObject(i);
                userInfoBean = new UserInfoBean();
                userInfoBean.setUid(String.valueOf(jsonObj.getInt("uid")));
                userInfoBean.setUrid(jsonObj.getInt("urid") + "");
                userInfoBean.setUname(jsonObj.getString("uname"));
                userInfoBean.setPriv(jsonObj.getString("priv"));
                userInfoBean.setFlag(jsonObj.getString("flag"));
                if (jsonObj.has("userpic")) {
                    userInfoBean.setUserpic(jsonObj.getString("userpic"));
                }
                userInfoBean.analyze();
                // Guard entries are not checked against the other lists, flag is required only
                // here, and analyzeGuardLevel runs after analyze.
                userInfoBean.analyzeGuardLevel();
                safeList.add(userInfoBean);
            }
        }
        return wrapUserInfo;
    }

}
