/*
 * Supplies fixed settings for the package that PackageConfigUtils maps from cn.v6.live. Every
 * getter returns a constant except getClientver and getLoginKey, which branch on loginType. Both
 * return an empty string for any unmatched or null type, because each check calls equals on the
 * literal.
 */
package cn.v6.garnetro.v6library.packageconfig;

import androidx.annotation.Nullable;

/**
 * <pre>
 * PackageName: cn.v6.garnetro.v6library.packageconfig
 * Description: 当前为 王者包 的配置信息
 * </pre>
 */
public class KingConfigBean implements Configable{


    /**
     * 获取登录 clientver 配置
     */
    @Override
    public String getClientver(@Nullable String loginType) {
        // Only "wx", "qqlogin" and "sinawb" have a clientver here, so "mlogin" falls through to
        // the empty string below.
        if("wx".equals(loginType)){
            // 微信登录
            return "5";
        } else if("qqlogin".equals(loginType)){
            // QQ登录
            return "7";
        } else if("sinawb".equals(loginType)){
            // 微博登录
            return "6";
        }
        return "";
    }

    /**
     * 0 is Android's null resource id, not a drawable; XiguaConfigBean does the same, while the
     * other beans return an R.drawable id.
     */
    @Override
    public int getSplashBottomDrawableId() {
        return 0;
    }

    /**
     * 获取登录 loginKey 配置
     */
    @Override
    public String getLoginKey(String loginType) {
        // 微博登录
        if("sinawb".equals(loginType)){
            return "YOUR_LOGIN_KEY_1";
        }

        // QQ登录
        if("qqlogin".equals(loginType)){
            // qq登录的loginKey
            return "YOUR_LOGIN_KEY_2";
        }

        if("wx".equals(loginType)){
            // 微信登录的loginKey
            return "YOUR_LOGIN_KEY_3";
        }

        // Unlike ShiliuConfigBean, unmatched types get no default key.
        return "";
    }

    /**
     * 获取 微信支付 gatatypeOnWeixin
     */
    @Override
    public String getGatatypeOnWeixin() {
        return "mj3wxpayapp";
    }

    /**
     * 获取 存储路径 storePath 配置
     */
    @Override
    public String getStorePath() {
        return "king";
    }

    /**
     * 获取 小视频视频路径 smallVideoPath
     */
    @Override
    public String getSmallVideoPath() {
        return "king";
    }

    @Override
    public String getMiPushAppId() {
        return "YOUR_MIPUSH_APP_ID";
    }

    @Override
    public String getMiPushAppKey() {
        return "YOUR_MIPUSH_APP_KEY";
    }

    @Override
    public String getOfficialChannel() {
        return "20102";
    }

    @Override
    public String getOfficialCustomName() {
        return "xigua_baidushoujizhushou_";
    }


    /**
     * Null, not a permission name; PackageConfigUtils.getPermissionName hands it on unchanged.
     */
    @Override
    public String getPermissionName() {
        return null;
    }

    /**
     * Matches getOfficialChannel, and getUpdataCustomName likewise matches getOfficialCustomName.
     */
    @Override
    public String getUpdataChannel() {
        return "20102";
    }

    @Override
    public String getUpdataCustomName() {
        return "xigua_baidushoujizhushou_";
    }

    /**
     * 获取 BuglY
     */
    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

}
