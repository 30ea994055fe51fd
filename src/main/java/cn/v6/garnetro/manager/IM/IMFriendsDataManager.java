/*
 * Keeps the IM friend roster in three insertion-ordered maps keyed by uid (online, offline and
 * followed friends), along with service-staff data and counters read from server JSON.
 * parseOnlineFriends replaces the online and follow maps and sets outNum and the service fields.
 * parseOutlineFriends is called once per page and starts a fresh offline map on the first page
 * after resetOutlineFriendsData. Event methods (add, login, logout, remove) move single entries
 * between maps, adjust outNum and store the uid in lastOperateUid. Map getters return copies,
 * while the inner search engine filters the live maps by room number or alias.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.bean.im.ImUserInfoBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM好友列表数据管理器
 */
public class IMFriendsDataManager extends IMBaseManager {
    /**
     * Uid touched by the latest add, login, logout or remove call, read back through
     * getLastOperateUid so callers can tell which friend changed.
     */
    private String lastOperateUid;

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private volatile static IMFriendsDataManager instance = null;

    // 用于记录当前的离线好友列表请求页数
    private int outlineFriendsPage = 0;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static IMFriendsDataManager getInstance() {
        if (null == instance) {
            synchronized (IMFriendsDataManager.class) {
                if (null == instance) {
                    instance = new IMFriendsDataManager();
                }
            }
        }
        return instance;
    }

    // 用于记录离线好友列表
    private LinkedHashMap<String, ImUserInfoBean> outlineFriends = new LinkedHashMap<>();
    // 用于记录在线好友列表
    private LinkedHashMap<String, ImUserInfoBean> onlineFriends = new LinkedHashMap<>();
    // 用于记录特别关注好友

    private LinkedHashMap<String, ImUserInfoBean> followFriends = new LinkedHashMap<>();

    // -----------------------[内部好友数据操作-开始]--------------------------
    public ImUserInfoBean addFriend(String content, boolean isonline) {
        // The parsed bean goes into the online or offline map by the flag, keyed by its uid.
        ImUserInfoBean userInfoBean = JsonParseUtils.json2Obj(content, ImUserInfoBean.class);
        lastOperateUid = userInfoBean.getUid();
        if (isonline) {
            // put returns the bean previously stored under the same uid, or null when the uid is
            // new.
            return onlineFriends.put(userInfoBean.getUid(), userInfoBean);
        }else {
            // Only offline additions raise outNum; online additions leave it unchanged.
            outNum++;
            return outlineFriends.put(userInfoBean.getUid(), userInfoBean);
        }

    }

    /**
     * Moves a friend from the offline map to the online map and lowers outNum by one. It returns
     * null when parsing yields no bean; otherwise it returns the online entry previously held
     * under that uid.
     */
    public ImUserInfoBean loginFriend(String content) {
        ImUserInfoBean userInfoBean = JsonParseUtils.json2Obj(content, ImUserInfoBean.class);
        if (userInfoBean == null) {
            return null;
        }
        lastOperateUid = userInfoBean.getUid();
        outNum--;
        outlineFriends.remove(userInfoBean.getUid());
        return onlineFriends.put(userInfoBean.getUid(), userInfoBean);
    }

    /**
     * Touches only the follow map, so outNum and the offline map stay as they are.
     */
    public ImUserInfoBean loginFollowFriend(String content) {
        ImUserInfoBean userInfoBean = JsonParseUtils.json2Obj(content, ImUserInfoBean.class);
        lastOperateUid = userInfoBean.getUid();
        return followFriends.put(userInfoBean.getUid(), userInfoBean);
    }

    /**
     * Empties the maps but leaves outlineFriendsPage, outNum, allCount and the service fields
     * untouched; resetOutlineFriendsData is what resets the page counter.
     */
    @Override
    public void clearAll() {
        outlineFriends.clear();
        onlineFriends.clear();
        followFriends.clear();
    }

    /**
     * Each call counts as one page. After a reset the counter is 0, so the first call makes it 1
     * and swaps in an empty map, and the second call (page 2) appends to it. Throws JSONException
     * when "userlist" or "allCount" is missing.
     */
    public void parseOutlineFriends(String content) throws JSONException {
        // 第一页进来的时候就清空离线列表
        outlineFriendsPage++;
        if (outlineFriendsPage == 1) {
            // Later pages add to this map; a repeated uid keeps its first position in insertion
            // order but takes the newer bean.
            outlineFriends = new LinkedHashMap<>();
        }
        JSONObject jsonObject = new JSONObject(content);
        JSONArray friendsArray = jsonObject.getJSONArray("userlist");
        for (int i = 0; i < friendsArray.length(); i++) {
            ImUserInfoBean userInfoBean = JsonParseUtils.json2Obj(friendsArray.getString(i), ImUserInfoBean.class);
            String uid = userInfoBean.getUid();
            // A friend reported offline is dropped from the online map, so it is listed there only
            // once.
            if (onlineFriends.containsKey(uid)) {
                onlineFriends.remove(uid);
            }
            outlineFriends.put(uid, userInfoBean);
        }
        // allCount is read from each page's JSON, not derived from the map sizes.
        allCount = jsonObject.getInt("allCount");
    }

    private int allCount;

    public int getAllCount() {
        return allCount;
    }

    // 获取好友总数
    public int getAllFriendsNum() {
        // Adds the sizes of all three maps; the follow map is never checked against the other two
        // here.
        return onlineFriends.size() + outlineFriends.size() + followFriends.size();
    }
    // 获取在线好友总数（含关注好友）
    public int getAllOnlineFriendNum() {
        return onlineFriends.size() + followFriends.size();
    }
    // 获取当前离线好友列表页数
    public int getCurrentOutlineFriendsPage() {
        return outlineFriendsPage;
    }

    /**
     * Lowers outNum on each call and returns the removed bean, or null if the uid was absent.
     */
    public ImUserInfoBean removeOutlineFriend(String uid) {
        lastOperateUid = uid;
        outNum--;
        return outlineFriends.remove(uid);
    }

    // 关注好友下线
    public ImUserInfoBean logoutFollowFriend(String uid) {
        lastOperateUid = uid;
        return followFriends.remove(uid);
    }

    // 好友下线，移入离线列表
    public ImUserInfoBean logoutFriend(String uid) {
        // Only a friend found in the online map moves to the offline map and raises outNum;
        // otherwise nothing changes and null is returned. removeOnlineFriend sets lastOperateUid
        // to the same uid.
        lastOperateUid = uid;
        // 移除在线好友
        ImUserInfoBean userInfoBean = removeOnlineFriend(uid);
        if (userInfoBean != null) {
            outNum++;
            return outlineFriends.put(userInfoBean.getUid(), userInfoBean);
        }
        return null;
    }

    /**
     * Setting the counter back to 0 makes the next parseOutlineFriends call act as page 1 and
     * start a new map.
     */
    public void resetOutlineFriendsData() {
        outlineFriendsPage = 0;
        outlineFriends.clear();
    }

    /**
     * 获取关注好友
     */
    public LinkedHashMap<String, ImUserInfoBean> getFollowFriends() {
        // Returns a new map, so callers can iterate or edit it without touching the manager's map;
        // the beans inside are the same objects.
        return new LinkedHashMap<>(followFriends);
    }

    /**
     * 获取关注好友数量
     */
    public int getFollowFriendsNum() {
        return followFriends.size();
    }

    // 获取在线好友
    public synchronized LinkedHashMap<String, ImUserInfoBean> getOnlineFriends() {
        return new LinkedHashMap<>(onlineFriends);
    }

    // 获取在线好友数量
    public int getOnlineFriendsNum() {
        return onlineFriends.size();
    }


    // 返回离线好友列表的拷贝
    public LinkedHashMap<String, ImUserInfoBean> getOutlineFriends() {
        return new LinkedHashMap<>(outlineFriends);
    }

    // 移除在线好友
    public ImUserInfoBean removeOnlineFriend(String uid) {
        lastOperateUid = uid;
        return onlineFriends.remove(uid);
    }

    // 获取上次操作的uid
    public String getLastOperateUid() {
        return lastOperateUid;
    }


    /**
     * Assigns new online and follow maps before parsing, so a JSONException partway leaves them
     * partly filled, while the offline map is untouched. "userlist", "followlist" and "outnum" are
     * required. Absent optional fields become 0 or "" through optInt and optString.
     */
    public void parseOnlineFriends(String content) throws JSONException {
        onlineFriends = new LinkedHashMap<>();//在线用户信息
        followFriends = new LinkedHashMap<>();//关注用户信息
        JSONObject jsonObject = new JSONObject(content);
        JSONArray friendsArray = jsonObject.getJSONArray("userlist");
        for (int i = 0; i < friendsArray.length(); i++) {
            ImUserInfoBean userInfoBean = JsonParseUtils.json2Obj(friendsArray.getString(i), ImUserInfoBean.class);
            onlineFriends.put(userInfoBean.getUid(), userInfoBean);
        }
        JSONArray followlist = jsonObject.getJSONArray("followlist");
        for (int i = 0; i < followlist.length(); i++) {
            ImUserInfoBean userInfoBean = JsonParseUtils.json2Obj(followlist.getString(i), ImUserInfoBean.class);
            followFriends.put(userInfoBean.getUid(), userInfoBean);
        }
        JSONArray serveList = jsonObject.optJSONArray("servelist");
        // Without "servelist", serveUserList keeps its earlier value.
        if (serveList != null) {
            // The anonymous TypeToken subclass keeps the generic type List<ImServeUser> that
            // erasure would otherwise lose, so Gson builds ImServeUser elements.
            Type listType = new TypeToken<List<ImServeUser>>() {
            }.getType();
            serveUserList = JsonParseUtils.json2List(serveList.toString(), listType);
        }
        waitTm = jsonObject.optInt("waitTm");
        allowServeNum = jsonObject.optString("allowServeNum");
        butShow = jsonObject.optInt("butShow");
        fixedTime = jsonObject.optInt("fixedTime");
        // The server's offline count becomes the base that the event methods raise and lower by
        // one.
        outNum = jsonObject.getInt("outnum");
    }

    public int getOutnum() {
        return outNum;
    }

    public int getWaitTm() {
        return waitTm;
    }

    public String getAllowServeNum() {
        return allowServeNum;
    }

    public int getButShow() {
        return butShow;
    }

    public int getFixedTime() {
        return fixedTime;
    }

    /**
     * Offline friend count: set by parseOnlineFriends, then raised by offline adds and logouts and
     * lowered by logins and offline removals.
     */
    private int outNum;
    private int waitTm;
    private int butShow;
    private int fixedTime;


    // 客服列表
    private List<ImServeUser> serveUserList = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<ImServeUser> getServeUserList() {
        return serveUserList;
    }

    private String allowServeNum = "";

    // -----------------------[内部好友数据操作-结束]--------------------------

    // 局部搜索器
    public class LocalFriendsSearchEngine {
        /**
         * Non-static inner class, so each search reads the manager's current maps directly.
         */
        public LocalFriendsSearchEngine() {

        }

        // 搜索关注好友
        public LinkedHashMap<String, ImUserInfoBean> searchFollowFriends(String keyword) {
            LinkedHashMap<String, ImUserInfoBean> searchResult;
            // An all-digit keyword searches by room number, anything else by alias. "123" goes to
            // rid, while "12a" and "" go to alias, and an empty keyword matches every entry
            // because any string contains "".
            if (isNumeric(keyword)) {
                searchResult = searchFriendsByRid(followFriends, keyword);
            } else {
                searchResult = searchFriendsByName(followFriends, keyword);
            }
            return searchResult;
        }

        // 搜索在线好友
        public LinkedHashMap<String, ImUserInfoBean> searchOnlineFriends(String keyword) {
            LinkedHashMap<String, ImUserInfoBean> searchResult;
            if (isNumeric(keyword)) {
                searchResult = searchFriendsByRid(onlineFriends, keyword);
            } else {
                searchResult = searchFriendsByName(onlineFriends, keyword);
            }
            return searchResult;
        }

        // 搜索离线好友
        public LinkedHashMap<String, ImUserInfoBean> searchOutlineFriends(String keyword) {
            LinkedHashMap<String, ImUserInfoBean> searchResult;
            if (isNumeric(keyword)) {
                searchResult = searchFriendsByRid(outlineFriends, keyword);
            } else {
                searchResult = searchFriendsByName(outlineFriends, keyword);
            }
            return searchResult;
        }

        // 根据房间号判断搜索
        public LinkedHashMap<String, ImUserInfoBean> searchFriendsByRid(LinkedHashMap<String, ImUserInfoBean> originMap, String rid) {
            // Substring match that keeps the source map's order; for example, rid "6612345"
            // matches keyword "123".
            LinkedHashMap<String, ImUserInfoBean> match = new LinkedHashMap<>();
            for (Map.Entry<String, ImUserInfoBean> entry : originMap.entrySet()) {
                if (entry.getValue().getRid().contains(rid)) {
                    match.put(entry.getKey(), entry.getValue());
                }
            }
            return match;
        }

        // 根据昵称判断搜索
        public LinkedHashMap<String, ImUserInfoBean> searchFriendsByName(LinkedHashMap<String, ImUserInfoBean> originMap, String keyword) {
            LinkedHashMap<String, ImUserInfoBean> match = new LinkedHashMap<>();
            for (Map.Entry<String, ImUserInfoBean> entry : originMap.entrySet()) {
                ImUserInfoBean userInfoBean = entry.getValue();
                if (userInfoBean.getAlias().contains(keyword)) {
                    match.put(entry.getKey(), userInfoBean);
                }
            }
            return match;
        }

        // 判断是否是数字的方法
        public boolean isNumeric(String str) {
            // matches() requires the whole string to be digits, and "+" requires at least one
            // digit.
            Pattern pattern = Pattern.compile("[0-9]+");
            return pattern.matcher(str).matches();
        }
    }

    //得到局部索引器
    public LocalFriendsSearchEngine getLocalFriendsSearchEngine() {
        // A new engine is returned on each call; it holds no state of its own.
        return new LocalFriendsSearchEngine();
    }
}
