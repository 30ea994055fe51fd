package cn.v6.garnetro.v6library.packageconfig;

import androidx.annotation.Nullable;

/**
 * <pre>
 * PackageName: cn.v6.garnetro.v6library.packageconfig
 * Description: 进行包差异化的各处理接口，包括 BuglyId 、登录 clientver 、登录 loginKey 、微信支付 gatatypeOnWeixin
 *              存储路径 storePath 、小视频视频路径 smallVideoPath 、小米 push miPush_appId 、小米 push miPush_appKey
 *              官方渠道号 official_channel 、官方渠道名称 official_customName 、权限名 packagePermissionName
 *              更新自定义渠道名称 updata_customName 、更新自定义渠道号 updata_custom_channel 、启动页图标
 * </pre>
 */
public interface Configable {


    /**
     * 获取 Bugly id 配置
     */
    String getBuglyAppId();
    /**
     * 获取登录 clientver 配置
     */
    String getClientver(@Nullable String loginType);

    /**
     * 获取登录 loginKey 配置
     */
    String getLoginKey(@Nullable String loginType);

    /**
     * 获取 微信支付 gatatypeOnWeixin
     */
    String getGatatypeOnWeixin();

    /**
     * 获取 存储路径 storePath
     */
    String getStorePath();

    /**
     * 获取 小视频视频路径 smallVideoPath
     */
    String getSmallVideoPath();

    /**
     * 获取 小米 push miPush_appId
     */
    String getMiPushAppId();

    /**
     * 获取 小米 push miPush_appKey
     */
    String getMiPushAppKey();


    /**
     * 获取 官方渠道号 official_channel
     */
    String getOfficialChannel();
    /**
     * 获取 官方渠道名称 official_customName
     */
    String getOfficialCustomName();

    /**
     * 获取 权限名 packagePermissionName
     */
    String getPermissionName();

    /**
     * 获取 自定义渠道名称 updata_customName
     */
    String getUpdataCustomName();
    /**
     * 获取 自定义渠道号 updata_custom_channel
     */
    String getUpdataChannel();

    /**
     * 获取启动页展示的图标
     */
    int getSplashBottomDrawableId();
}
