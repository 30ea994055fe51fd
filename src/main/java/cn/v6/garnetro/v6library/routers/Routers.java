/*
 * Starts screens by implicit intent and finds module entry points by reflection. Each overload
 * that takes an action name builds its Intent through createIntent, which sets only the action and
 * optional extras, so Android picks the target by matching intent filters. The Action strings and
 * BundleType keys are what sender and receiver must agree on. actionNames is a separate lookup
 * table written by registerActionName and read by getActionName.
 */
package cn.v6.garnetro.v6library.routers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.v6library.ContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class Routers {

    /**
     * Process-wide and initially empty; a repeated key replaces the earlier value, and unknown
     * keys read back as null.
     */
    private static HashMap<String, String> actionNames = new HashMap<String, String>();


    /**
     * With no component or package set, startActivity resolves the target from the action alone
     * and throws ActivityNotFoundException when nothing matches.
     */
    private static Intent createIntent(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);//设置Action
        if (bundle != null) {
            intent.putExtras(bundle);// 跳转携带数据
        }
        return intent;
    }


    /**
     * Returns whatever registerActionName stored under this key, or null.
     */
    public static String getActionName(String packgeName) {
        return actionNames.get(packgeName);
    }


    @SuppressWarnings("unchecked")
    public static <T> T getModuleInstance(String activityName, T module) throws NoInstanceException {
        try {
            Class<?> clazz = Class.forName(activityName);
            Method[] methods = clazz.getMethods();
            for (Method m : methods)
                if (m.isAnnotationPresent(NewInstance.class)) {
                    module = (T) m.invoke(null);
                    break;
                }
        } catch (ClassNotFoundException e) {
            // A missing class, an inaccessible method and an exception thrown inside the factory
            // all surface as the same NoInstanceException.
            throw new NoInstanceException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new NoInstanceException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new NoInstanceException();
        }

        // Catches a factory that returned null, as well as a null module passed in when no
        // annotated method exists.
        if (module == null) {
            throw new NoInstanceException();
        }

        return module;

    }

    /**
     * 注册Action
     */
    public static void registerActionName(String action, String actionName) {
        actionNames.put(action, actionName);
    }


    /**
     * Launches from any Context; unlike the overloads below, no result comes back to the caller.
     */
    public static void routeActivity(Context context, String actionName, Bundle bundle) {
        context.startActivity(createIntent(actionName, bundle));
    }

    public static void routeActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The requestCode is handed back in onActivityResult, so the caller can tell which launch
     * returned.
     */
    public static void routeActivityForResult(Activity activity, String actionName, int requestCode, Bundle bundle) {
        activity.startActivityForResult(createIntent(actionName, bundle), requestCode);
    }

    public static void routeActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launching through the fragment delivers the result to the fragment's onActivityResult.
     */
    public static void routeActivityForResult(Fragment fragment, String actionName, int requestCode, Bundle bundle) {
        fragment.startActivityForResult(createIntent(actionName, bundle), requestCode);
    }

    /**
     * Extra keys that the caller writes into the Bundle and the target activity reads back; both
     * sides must use the same constant for a value to arrive.
     */
    public static class BundleType {

        /**
         * @param key 充值的金额
         * @param key RechargeActivity.class
         */
        public static final String RECHARGE_AMOUNT = "recharge_amount";

        /**
         * @param key 充值的类型(鲜花钻石), type String
         * @param key RechargeActivity.class
         */
        public static final String COIN_TYPE = "COIN_TYPE";


        /**
         * @param key h5页面的url, type String
         * @param key RechargeActivity.class
         */
        public static final String RECHARGE_URL = "recharge_url";


        public static final String ACTIVITY_UID = "uid";
        public static final String ANCHOR_UID = "anchor_uid";

        /**
         * @param key 个人信息页面的tab标记
         * @param key PersonalActivity.class
         */
        public static final String PERSONAL_ACTIVITY_TAG = "tag";

    }


    /**
     * Each action is the app package name, a dot and a fixed suffix, so with package
     * com.example.app the login action is com.example.app.android.intent.action.login. The target
     * activity's intent filter must declare that full string.
     */
    public static class Action {
        /**
         * Computed when Action is first loaded, so ContextHolder must already hold a Context at
         * that point. Because it depends on a runtime call, these fields are not compile-time
         * constants, and callers read them from this class instead of inlining them.
         */
        public static final String PACKAGE_NAME = ContextHolder.getContext().getPackageName() + ".";
        /**
         * 登录页
         */
        public static final String ACTION_LOGIN_ACTIVITY_NEW = PACKAGE_NAME + "android.intent.action.login.new";
        /**
         * 登录页
         */
        public static final String ACTION_LOGIN_ACTIVITY = PACKAGE_NAME + "android.intent.action.login";

        /**
         * 重置密码页
         */
        public static final String ACTION_RESET_PASSWORD_ACTIVITY = PACKAGE_NAME + "android.intent.action.resetpassword";

        /**
         * 手机验证页
         */
        public static final String ACTION_MSGVERIFY_ACTIVITY = PACKAGE_NAME + "android.intent.action.msgverify";

        /**
         * 充值页
         */
        public static final String ACTION_RECHARGE_ACTIVITY = PACKAGE_NAME + "android.intent.action.recharge";

        /**
         * 充值页(视频恋爱)
         */
        public static final String ACTION_VIDEOLOVE_RECHARGE_ACTIVITY = PACKAGE_NAME + "android.intent.action.videolove.recharge";

        /**
         * 客服页
         */
        public static final String ACTION_CUSTOMERSERVICE_ACTIVITY = PACKAGE_NAME + "android.intent.action.customerservice";

        /**
         * 独立h5运营页
         */
        public static final String ACTION_EVENT_ACTIVITY = PACKAGE_NAME + "android.intent.action.event";

        /**
         * 广场（普通房间）页
         */
        public static final String ACTION_ROOM_ACTIVITY = PACKAGE_NAME + "android.intent.action.room";

        /**
         * 直播间（特殊房间）页(例如房管助播房间，隐私房间)
         */
        public static final String ACTION_LIVE_ROOM_ACTIVITY = PACKAGE_NAME + "android.intent.action.liveroom";

        /**
         * 个人信息页
         */
        public static final String ACTION_PERSONAL_ACTIVITY = PACKAGE_NAME + "android.intent.action.personal";

        /**
         * 恋爱大厅页
         */
        public static final String ACTION_LOVE_HALL_ACTIVITY = PACKAGE_NAME + "android.intent.action.hall";

        /**
         * 视频聊天页
         */
        public static final String ACITON_VIDEO_CHAT = PACKAGE_NAME + "android.intent.action.videochat";

        /**
         * 个人中心  --  我的视频(我要直播)
         */
        public static final String ACTION_MYVIDEO_ACTIVITY = PACKAGE_NAME + "android.intent.action.myvideo";

        /**
         * 个人中心 -- 我的商城
         */
        public static final String ACTION_SHOP_ACTIVITY = PACKAGE_NAME + "android.intent.action.shop";

        /**
         * 个人中心 -- 我的道具
         */
        public static final String ACTION_MYPROP_ACTIVITY = PACKAGE_NAME + "android.intent.action.myprop";

        /**
         * 个人中心 -- 礼物领取记录
         */
        public static final String ACTION_GAINGIFT_ACTIVITY = PACKAGE_NAME + "android.intent.action.gaingift";

        /**
         * 推送(IM自定义推送类型id = "2")
         */
        public static final String ACTION_V6PUSH = PACKAGE_NAME + "android.intent.action.v6push";

        /**
         * 少儿模式封停页
         */
        public static final String ACTION_YOUNGER_STINT_ACTIVITY = PACKAGE_NAME + "android.intent.action.younger.stint";

        /**
         * 直播间横幅展开h5页
         */
        public static final String ACTION_ROOM_BANNER_EXPAND_H5_ACTIVITY = PACKAGE_NAME + "android.intent.action.room.banner.expand.h5";
        /**
         * 举报
         */
        public static final String ACTION_REPORT_ACTIVITY = PACKAGE_NAME + "android.intent.action.report";


        /**
         * 安全检测
         */
        public static final String ACTION_CHECK_ROOM_ACTIVITY = PACKAGE_NAME + "android.intent.action.checkroom";
        /**
         * 推送(IM自定义推送类型id = "1")
         */
        public static final String ACTION_V6PUSH_IM = PACKAGE_NAME + "android.intent.action.v6push2";
        /**
         * 多人视频聊天
         */
        public static final String ACTION_VIDEO_LOVE_ACTIVITY = PACKAGE_NAME + "android.intent.action.videolove";
    }
}
