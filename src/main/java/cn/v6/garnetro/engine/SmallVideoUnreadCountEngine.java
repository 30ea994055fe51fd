/*
 * Keeps the unread short-video count for followed users: one shared instance sends a GET with the
 * login fields, stores the returned num in SharedPreferences and then notifies observers with a
 * SmallVideoUnreadEvent built with no count, so the preference is where the value lives.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 关注的人的小视频未读数：存入 SharedPreferences 后发出 SmallVideoUnreadEvent
 */
public class SmallVideoUnreadCountEngine {

    /**
     * Created eagerly with the class; the engine holds no state, so one instance serves every
     * caller.
     */
    private static final SmallVideoUnreadCountEngine INSTANCE = new SmallVideoUnreadCountEngine();

    public static SmallVideoUnreadCountEngine getInstance() {
        return INSTANCE;
    }

    /**
     * 未登录时没有关注列表，不请求
     */
    public void getSmallVideoUnreadCount() {
        // Returns without a request or event when logged out, leaving the stored count untouched.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-getSmallVideoUnreadCount.php");
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("001".equals(jsonObject.getString("flag"))) {
                        // Stored before notifying, so an observer reading the preference sees the
                        // new value; a missing num stores 0.
                        SharedPreferencesUtils.setSmallVideoUnreadCount(jsonObject.getJSONObject("content").optInt("num"));
                        EventManager.getDefault().nodifyObservers(new SmallVideoUnreadEvent(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, like non-"001" flags and parse errors above, so the last
            // stored count stays.
            @Override
            public void error(Throwable throwable) {
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }
}
