/*
 * Keeps the logged-in user's profile beans in static in-memory caches that fall back to a file
 * copy through FileUtil, and answers login and role checks from them. Being logged in means a
 * UserBean is available and Provider holds a non-empty encrypted password. setUserBean and
 * setMultiUserBean write to memory and file only under that same password condition. A repeating
 * background timer refreshes the UserBean from the server while logged in. For users with no
 * stored id, a ten-digit visitor id is kept in SharedPreferences and in memory.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.VideoChatIndexBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.VideoChatIndexEvent;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class UserInfoUtils {
    /**
     * In-memory copy of the visitor id, filled by getOrCreateVisitorId and saveVisitorId.
     */
    private static String visitorId;
    /**
     * Created on the first timer tick that finds the user logged in, then reused on every later
     * tick.
     */
    private static UserInfoEngine userInfoEngine;

    static {
        // Starts once, when the class is first loaded. Every three minutes, on the main thread, it
        // requests fresh user info for the stored encpass and id if logged in. Results replace the
        // cached bean through setUserBean, and error callbacks do nothing.
        Observable.timer(3, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).repeat()
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        if (isLogin()) {
                            if (userInfoEngine == null) {
                                userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
                                    @Override
                                    public void handleInfo(UserBean info) {
                                        UserInfoUtils.setUserBean(info);
                                    }

                                    @Override
                                    public void handleErrorInfo(String result, String msg) {

                                    }

                                    @Override
                                    public void error(int type) {

                                    }
                                });
                            }
                            userInfoEngine.getUserInfo(Provider.readEncpass(), Provider.readId(ContextHolder.getContext()));
                        }
                    }
                });
    }

    /**
     * Drops both the cached bean and the file copy, so isLogin returns false afterwards.
     */
    public static void clearUserBean() {
        userBean = null;
        FileUtil.cleanBeanFromFile(UserBean.class);
    }

    public static boolean checkLoginUserIsAnchor() {
        return isLogin() && getUserBean() != null && getUserBean().getIsAnchor() == 1;
    }

    public static String getLoginRid() {
        if (isLogin()) {
            return getUserBean().getRid();
        }
        return "";
    }

    /**
     * When logged out, returns the id stored by Provider instead of an empty string.
     */
    public static String getLoginUID() {
        if (isLogin()) {
            return getUserBean().getId();
        }
        return Provider.readId();
    }

    public static UserBean getLoginUserBean() {
        if (isLogin()) {
            return getUserBean();
        }
        return null;
    }

    /**
     * Needs only a bean, not a full login. Returns 0 when there is no bean or no coin6 value, or
     * when the value fails CharacterUtils.isNumeric.
     */
    public static Long getLoginUserCoin6() {
        UserBean userBean = getUserBean();
        if (userBean != null && userBean.getCoin6() != null && CharacterUtils.isNumeric(userBean.getCoin6())) {
            return Long.parseLong(userBean.getCoin6());
        }
        return 0l;
    }

    /**
     * Follows the same rules as getLoginUserCoin6, applied to zuan6.
     */
    public static Long getLoginUserZuan6() {
        UserBean userBean = getUserBean();
        if (userBean != null && userBean.getZuan6() != null && CharacterUtils.isNumeric(userBean.getZuan6())) {
            return Long.parseLong(userBean.getZuan6());
        }
        return 0l;
    }

    public static MultiUserBean getMultiUserBean() {
        return multiUserBean != null ? multiUserBean : (multiUserBean = FileUtil.getBeanFromFile(MultiUserBean.class));
    }

    /**
     * Tries three sources in order: the logged-in user's id, then the id Provider stored, then a
     * visitor id created on demand.
     */
    public static String getUidWithVisitorId() {
        if (isLogin()) {
            return getUserBean().getId();
        }
        String uid = Provider.readId(ContextHolder.getContext());
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        return getOrCreateVisitorId();
    }

    public static UserBean getUserBean() {
        // Loads lazily from file. If the file yields null, the field stays null and the file is
        // read again on the next call.
        return userBean != null ? userBean : (userBean = FileUtil.getBeanFromFile(UserBean.class));
    }

    public static VideoChatIndexBean getVideoChatIndexBean() {
        return videoChatIndexBean != null ? videoChatIndexBean : (videoChatIndexBean = FileUtil.getBeanFromFile(VideoChatIndexBean.class));
    }

    public static boolean isFirstRecharge() {
        return isLogin() && getUserBean() != null && getUserBean().isFirstRecharge();
    }

    public static boolean isLogin() {
        LogUtils.e("登录", (getUserBean() != null) + "");
        LogUtils.e("登录", (!TextUtils.isEmpty(Provider.readEncpass())) + "");
        // Both conditions are needed. A bean still on file after the password is cleared does not
        // count as logged in.
        return getUserBean() != null && !TextUtils.isEmpty(Provider.readEncpass());
    }

    @Deprecated
    public static boolean isLoginWithTips(Activity activity) {
        // Shows the login dialog as a side effect when not logged in.
        if (!isLogin()) {
            HandleErrorUtils.showLoginDialog(activity);
            return false;
        } else {
            return true;
        }
    }

    public static boolean isLoginWithTips() {
        if (!isLogin()) {
            HandleErrorUtils.showLoginDialog();
            return false;
        } else {
            return true;
        }
    }

    public static boolean isNeedCompleteNameSex() {
        MultiUserBean multiUserBean = getMultiUserBean();
        if (multiUserBean == null) {
            return false;
        }
        // Returns true when alias is empty, or sex is empty or "0". With no MultiUserBean it
        // returns false.
        return TextUtils.isEmpty(multiUserBean.getAlias()) || TextUtils.isEmpty(multiUserBean.getSex()) || "0".equals(multiUserBean.getSex());
    }

    public static boolean isNeedShowCompleteInfoDialog() {
        MultiUserBean multiUserBean = getMultiUserBean();
        if (multiUserBean == null) {
            return false;
        }
        // Returns true when avatar, birthday or city is missing, or when city is "0".
        return TextUtils.isEmpty(multiUserBean.getPicuser()) || TextUtils.isEmpty(multiUserBean.getBirthday()) || TextUtils.isEmpty(multiUserBean.getCity()) || "0".equals(multiUserBean.getCity());
    }

    private static String generateRandomVisitorId() {
        Random random = new Random();
        // 生成[1,999999999]的随机数
        int secend = random.nextInt(999999999) + 1;
        // 生成[1,9]的随机数，作为10位数的最高位
        int first = random.nextInt(9) + 1;
        // first*10^9 + secend spans 1000000001 to 9999999999, so the result always has ten digits.
        // A long is needed because values exceed int range. Example: first 3 and secend 42 give
        // 3000000042.
        long firstLong = first;
        for (int i = 0; i < 9; i++) {
            firstLong *= 10;
        }
        // 两者相加得到10位数
        return Long.toString(firstLong + secend);
    }

    private static String getOrCreateVisitorId() {
        // Looks in this order: memory, the "visitorId" key, the "randomVisitorId" key, then a new
        // random id stored under "randomVisitorId". A saved id therefore wins over a generated
        // one.
        if (TextUtils.isEmpty(visitorId)) {
            visitorId = getVisitorIdWithSp();
            if (TextUtils.isEmpty(visitorId)) {
                visitorId = (String) SharedPreferencesUtils.get(
                        "visitorId", Context.MODE_APPEND, "randomVisitorId",
                        "");
                if (TextUtils.isEmpty(visitorId)) {
                    visitorId = generateRandomVisitorId();
                    SharedPreferencesUtils.put("visitorId", Context.MODE_APPEND,
                            "randomVisitorId", visitorId);
                }
            }
        }
        return visitorId;
    }

    public static String getVisitorIdWithSp() {
        return (String) SharedPreferencesUtils.get("visitorId", Context.MODE_APPEND,
                "visitorId", "");
    }

    public static boolean isVideoChatWaiter() {
        return isLogin() && getVideoChatIndexBean() != null && "1".equals(getVideoChatIndexBean().getIsWaiter());
    }

    /**
     * Stores the given id and blanks the random one, so getOrCreateVisitorId returns this id from
     * then on.
     */
    public static void saveVisitorId(String visitorId) {
        SharedPreferencesUtils.put("visitorId", Context.MODE_APPEND,
                "visitorId", visitorId);
        SharedPreferencesUtils.put("visitorId", Context.MODE_APPEND,
                "randomVisitorId", "");
        UserInfoUtils.visitorId = visitorId;
    }

    /**
     * Cache of the logged-in user, filled lazily by getUserBean and written by setUserBean.
     */
    private static UserBean userBean;
    public static void setMultiUserBean(MultiUserBean multiUserBean) {
        if (!TextUtils.isEmpty(Provider.readEncpass())) {
            UserInfoUtils.multiUserBean = multiUserBean;
            FileUtil.saveBeanToFile(multiUserBean);
        }
    }

    private static MultiUserBean multiUserBean;
    public static void setUserBean(UserBean userBean) {
        // When the password is empty the call is silently ignored, leaving both memory and file
        // unchanged.
        if (!TextUtils.isEmpty(Provider.readEncpass())) {
            UserInfoUtils.userBean = userBean;
            FileUtil.saveBeanToFile(userBean);
        }
    }

    private static VideoChatIndexBean videoChatIndexBean;
    /**
     * Unlike the user beans, this bean is saved without a password check, and observers get a
     * VideoChatIndexEvent after each change.
     */
    public static void setVideoChatIndexBean(VideoChatIndexBean videoChatIndexBean) {
        UserInfoUtils.videoChatIndexBean = videoChatIndexBean;
        FileUtil.saveBeanToFile(videoChatIndexBean);
        // 通知用户视频交友状态信息发生变化
        EventManager.getDefault().nodifyObservers(new VideoChatIndexEvent(), "");
    }

    public static void updateUserBindMobile(String mobile) {
        // Updates only the in-memory bean. If it has not been loaded from file yet, nothing
        // happens.
        if (userBean != null) {
            userBean.setIsbundmobile(mobile);
            UserInfoUtils.setUserBean(userBean);
        }
    }

    public static void clearVideoChatIndexBean() {
        videoChatIndexBean=null;
        FileUtil.cleanBeanFromFile(VideoChatIndexBean.class);
        // Notifies observers the same way setVideoChatIndexBean does, so listeners see the cleared
        // state.
        EventManager.getDefault().nodifyObservers(new VideoChatIndexEvent(), "");
    }
}
