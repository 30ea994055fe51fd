/*
 * Wires the app to JPush. init builds a JPushConfig, registers this object as its callback and
 * resumes the SDK. Then onRegister stores the registration ID, reports it to the server and
 * fetches push settings into preferences. Two flags hold shared state: initialized tracks setup,
 * and registered is set only by a successful registration callback. Together with a non-null
 * pushConfig, registered gates every forwarding call except register. So calls must go init, then
 * register, then wait for onRegister before tags, aliases, pause or resume take effect. destory
 * drops the config so a later init can rebuild it.
 */
package cn.v6.push.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.v6.push.bean.PushSetBean;
import cn.v6.push.config.JPushConfig;
import cn.v6.push.config.PushConfig;
import cn.v6.push.config.PushOperate;
import cn.v6.push.config.V6PushCallBack;
import cn.v6.push.request.PushRequest;
import cn.v6.push.request.PushSetRequest;
import cn.v6.garnetro.bugly.BuglyLogProxy;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PushOperateUtils implements PushOperate, V6PushCallBack {

    /**
     * Manufacturer name, lowercased once when the class loads.
     */
    public static final String MARK = Build.MANUFACTURER.toLowerCase();
    //初始化状态
    private boolean initialized = false;

    Context context;

    PushConfig pushConfig;

    /**
     * Last successful registration ID; null until onRegister gets code 0, and reused by changePush
     * and changePushLogOut.
     */
    private String regId;

    PushRequest pushRequest;

    //注册状态
    private boolean registered = false;

    public PushOperateUtils(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        LogUtils.e("Push", "init");
        //判断是否失效
        if (!checkIsUsePush()) return;
        // A non-null config means init already ran, so repeated calls do nothing until destory
        // clears it.
        if (pushConfig != null) return;
        pushRequest = new PushRequest();
        //极光
        pushConfig = new JPushConfig(context);
        //设置回调
        pushConfig.setV6PushCallBack(this);
        pushConfig.init();
        initialized = true;
        //恢复极光推送
        JPushInterface.resumePush(context);
        LogUtils.e("Push", "jiguang resume");
    }

    /**
     * Builds a new single-entry list on each call.
     */
    public List<String> getTopics() {
        List<String> topics = new ArrayList<>();
        topics.add("topic_guest");
        return topics;
    }

    /**
     * Re-sends the stored registration ID and refetches settings; does nothing before a successful
     * registration.
     */
    public void changePush() {
        if (!TextUtils.isEmpty(regId))
            addPushRegId(regId);
    }

    public boolean checkIsUsePush() {
        // Side effect on every call: clears the stored room ID before the package check runs.
        Provider.writeRoomId("");
        String pkgName = ContextHolder.getContext().getPackageName();
        //只有指定包名使用推送
        if ("cn.v6.garnetro".equals(pkgName)
                || "cn.v6.xiuchang".equals(pkgName)
                || "com.tencent.tmgp.garnetro".equals(pkgName)
                || "cn.v6.loverooms".equals(pkgName)
                ) {
            return true;
        }

        return false;
    }

    /**
     * 注册结果回调，code 为 0 表示成功
     */
    @Override
    public void onRegister(String isSuccess, long code, String regId) {
        String str = "onRegister " + isSuccess + "--" + code + "--" + regId;
        BuglyLogProxy.e("Push", str);
        LogUtils.e("Push", str);
        // Any non-zero code leaves regId and both flags unchanged, so gated calls stay blocked.
        if (code != 0) return;
        initialized = true;
        registered = true;
        this.regId = regId;
        addPushRegId(regId);
    }

    @Override
    public void onUnRegister(String isSuccess, long code) {

    }

    @Override
    public void onSetAliases(String isSuccess, long code) {

    }

    @Override
    public void destory() {
        // Tears down only after init or a successful registration has set the flag.
        if (initialized) {
            LogUtils.e("Push", "destory isInit=" + initialized);
            initialized = false;
            if (pushConfig != null) {
                pushConfig.destory();
                // Registered is left as is; the null config is what blocks later gated calls until
                // init runs again.
                pushConfig = null;
            }
        }
        // Reset on every call, even when init never ran.
        PushCommonUtils.isFirst = true;
    }

    @Override
    public void pausePush() {
        // Nothing is queued: calls made before onRegister or after destory are dropped.
        if (registered && pushConfig != null) {
            pushConfig.pausePush();
        }
    }

    @Override
    public void register() {
        // Needs only a config, since registering is what later sets the registered flag.
        if (pushConfig != null) {
            pushConfig.register();
        }
    }

    @Override
    public void resumePush() {
        if (registered && pushConfig != null) {
            pushConfig.resumePush();
        }
    }

    @Override
    public void setAliases(List<String> aliases) {
        if (registered && pushConfig != null) {
            pushConfig.setAliases(aliases);
        }
    }

    @Override
    public void setTags(List<String> tags) {
        if (registered && pushConfig != null) {
            pushConfig.setTags(tags);
        }
    }

    @Override
    public void unregister() {
        if (registered && pushConfig != null) {
            pushConfig.unregister();
        }
    }

    @Override
    public void unsetAliases(List<String> aliases) {
        if (registered && pushConfig != null) {
            pushConfig.unsetAliases(aliases);
        }
    }

    @Override
    public void unsetTags(List<String> tags) {
        if (registered && pushConfig != null) {
            pushConfig.unsetTags(tags);
        }
    }

    @Override
    public void onSetTags(String isSuccess, long code) {

    }

    @Override
    public void onUnsetAliases(String isSuccess, long code) {

    }

    @Override
    public void onUnsetTags(String isSuccess, long code) {

    }

    @Override
    public void getNotificationStatus() {

    }

    /**
     * 拉取推送设置并上报注册ID
     */
    private void addPushRegId(String regId) {
        // Settings are fetched even when the report below is skipped.
        requestPushSet();
        if (pushConfig != null && registered) {
            // Reports the ID with the add action; pushRequest is set whenever pushConfig is,
            // because init creates it first.
            pushRequest.pushRegId(regId, "add");
        }
    }

    /**
     * Static, so it stops the SDK through the global context whether or not any instance was
     * initialized.
     */
    public static void stopJiGuangPush() {
        LogUtils.e("Push", "stopJiGuangPush");
        JPushInterface.stopPush(ContextHolder.getContext());
    }

    /**
     * 退出登录时上报注册ID
     */
    public void changePushLogOut(String status) {
        if (pushConfig != null && registered) {
            // Skips the report when no ID has been recorded, whether it is null or empty.
            if (!TextUtils.isEmpty(regId)) {
                pushRequest.pushOutRegId(regId, status);
            }
        }
    }

    private void requestPushSet() {
        PushSetRequest pushSetRequest = new PushSetRequest(new ObserverCancelableImpl<List<PushSetBean>>(new RetrofitCallBack<List<PushSetBean>>() {

            @Override
            public void onSucceed(List<PushSetBean> data) {
                // Caches the settings list as JSON under the login key; errors below are ignored,
                // leaving any earlier cached value in place.
                PreferenceUtil.putStringApply(ContextHolder.getContext(), "push_set_json_login", JsonParseUtils.obj2Json(data));
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }

        }));
        pushSetRequest.getPushSet();

    }

}
