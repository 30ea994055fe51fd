/*
 * Chooses one Configable bean from the running app's package name and exposes each of its getters
 * as a static method. Every public method goes through resolveConfig, which builds the bean on the
 * first call and caches it in config, so later calls reuse that instance. The first call needs
 * ContextHolder.getContext() to return a context. Package names without a case fall back to
 * ShiliuConfigBean.
 */
package cn.v6.garnetro.v6library.packageconfig;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * <pre>
 * PackageName: cn.v6.garnetro.v6library.packageconfig
 * Description: 包管理类，提供各种包的包名，并按当前包名选择对应包的配置
 * </pre>
 */
public class PackageConfigUtils {

    public static final String XIUCHANG_PACKAGE_NAME = "cn.v6.xiuchang";
    public static final String SHILIU_PACKAGE_NAME = "cn.v6.garnetro";
    public static final String KING_PACKAGE_NAME = "cn.v6.live";
    public static final String LIANYUN_PACKAGE_NAME = "com.tencent.tmgp.garnetro";
    public static final String YIBAN_PACKAGE_NAME = "cn.v6.loverooms";
    /**
     * Cached bean; null until the first resolveConfig call and never reset afterwards.
     */
    private static Configable config;

    private static Configable resolveConfig() {
        // Logs the package name on every call, before the cache check, so each static getter reads
        // the context even once config is set.
        LogUtils.d("PackageConfigUtils", "getPackageName---" + ContextHolder.getContext().getPackageName());
        if (config == null) {
            // A String switch compares with equals, so the package name must match a case exactly;
            // for example, a suffixed name such as cn.v6.live.debug reaches the default.
            switch (ContextHolder.getContext().getPackageName()) {
                case SHILIU_PACKAGE_NAME:
                    config = new ShiliuConfigBean();
                    break;

                case XIUCHANG_PACKAGE_NAME:
                    config = new XiuchangConfigBean();
                    break;

                // This package name has no constant field and is matched by its literal.
                case "cn.v6.watermelon":
                    config = new XiguaConfigBean();
                    break;

                case KING_PACKAGE_NAME:
                    config = new KingConfigBean();
                    break;

                case LIANYUN_PACKAGE_NAME:
                    config = new LianyunConfigBean();
                    break;
                case YIBAN_PACKAGE_NAME:
                    config = new YIbanConfigBean();
                    break;
                // Any unlisted package gets the same bean as SHILIU_PACKAGE_NAME, so every getter
                // still returns that bean's values.
                default:
                    config = new ShiliuConfigBean();
                    break;

            }
        }
        return config;
    }

    /**
     * 获取 Bugly id 配置
     */
    public static String getBuglyAppId() {
        return resolveConfig().getBuglyAppId();
    }

    /**
     * 获取登录 clientver 配置
     */
    public static String getClientver(String loginType) {
        // loginType may be null; every bean either tests it with equals on a literal or ignores
        // it.
        return resolveConfig().getClientver(loginType);
    }

    /**
     * 获取登录 loginKey 配置
     */
    public static String getLoginKey(String loginType) {
        return resolveConfig().getLoginKey(loginType);
    }

    /**
     * 获取 微信支付 gatatypeOnWeixin
     */
    public static String getGatatypeOnWeixin() {
        return resolveConfig().getGatatypeOnWeixin();
    }

    /**
     * 获取 存储路径 storePath
     */
    public static String getStorePath() {
        return resolveConfig().getStorePath();
    }

    /**
     * 获取 小视频视频路径 smallVideoPath
     */
    public static String getSmallVideoPath() {
        return resolveConfig().getSmallVideoPath();
    }

    /**
     * 获取 小米 push miPush_appId
     */
    public static String getMiPushAppId() {
        return resolveConfig().getMiPushAppId();
    }

    /**
     * 获取 小米 push miPush_appKey
     */
    public static String getMiPushAppKey() {
        return resolveConfig().getMiPushAppKey();
    }

    /**
     * 获取 官方渠道号 official_channel
     */
    public static String getOfficialChannel() {
        return resolveConfig().getOfficialChannel();
    }

    /**
     * 获取 官方渠道名称 official_customName
     */
    public static String getOfficialCustomName() {
        return resolveConfig().getOfficialCustomName();
    }

    /**
     * 获取 权限名 packagePermissionName
     */
    public static String getPermissionName() {
        // May return null, since KingConfigBean and XiguaConfigBean return null here.
        return resolveConfig().getPermissionName();
    }

    /**
     * 获取 自定义渠道名称 updata_customName
     */
    public static String getUpdataCustomName() {
        return resolveConfig().getUpdataCustomName();
    }

    /**
     * 获取 自定义渠道号 updata_custom_channel
     */
    public static String getUpdataChannel() {
        return resolveConfig().getUpdataChannel();
    }

    /**
     * May return 0, the value KingConfigBean and XiguaConfigBean return in place of a drawable id.
     */
    public static int getSplashBottomDrawableId() {
        return resolveConfig().getSplashBottomDrawableId();
    }
}
