/*
 * Runs a fixed sequence of app start-up steps once per singleton instance. getInstance creates the
 * instance lazily, using double-checked locking on a volatile field. init throws
 * DuplicateInitException if it is called again before release. release tears down two managers,
 * clears the flag and drops the instance, so the next getInstance builds a fresh one.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.engine.VisitorIdEngine;
import cn.v6.garnetro.exception.DuplicateInitException;
import cn.v6.garnetro.manager.CoupleManager;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.PropManager;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 应用初始化操作串行加载
 */
public class AppInitializationUtils {
    private static volatile AppInitializationUtils instance;
    private boolean initialized = false;

    private AppInitializationUtils() {

    }

    public static AppInitializationUtils getInstance() {
        if (instance == null) {
            synchronized (AppInitializationUtils.class) {
                if (instance == null) {
                    instance = new AppInitializationUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Asks the engine for a visitor id only when none is stored. A success is saved and a failure
     * is ignored, so a later call requests it again.
     */
    private void initVisitorId() {

        VisitorIdEngine engine = new VisitorIdEngine(new VisitorIdEngine.CallBack() {
            @Override
            public void success(String visitorid) {
                UserInfoUtils.saveVisitorId(visitorid);
            }

            @Override
            public void failed() {

            }
        });
        String visitorId = UserInfoUtils.getVisitorIdWithSp();
        if (TextUtils.isEmpty(visitorId)) {
            engine.getVisitorId();
        }
    }

    /**
     * 依次执行应用初始化操作，重复调用会抛出异常
     *
     * @param activity
     * @return 渠道配置初始化结果
     */
    public boolean init(Activity activity) throws DuplicateInitException {
        if (initialized) {
            throw new DuplicateInitException();
        }
        // The flag is set before any step runs, so if a step throws, a second init still throws
        // DuplicateInitException.
        initialized = true;
        GiftJsonParser.getInstance();
        boolean channelIsGarneTro = ChannelUtil.initChannelConfig();
        initVisitorId();
        SharedPreferencesUtils.put("AppRunning", true);
        PropManager.getInstance().initGodsDrivingConfig();
        CoupleManager.getInstance().speedDatingPic();
        // The return value reflects only the channel configuration step.
        return channelIsGarneTro;
    }

    public void release(){
        PropManager.release();
        CoupleManager.release();
        initialized = false;
        instance = null;
    }


}
