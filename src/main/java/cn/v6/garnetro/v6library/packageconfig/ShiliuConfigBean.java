/*
 * Supplies fixed settings used for cn.v6.garnetro. PackageConfigUtils also uses it as the fallback
 * for any package name it does not list, so these values apply whenever the package is
 * unrecognised.
 */
package cn.v6.garnetro.v6library.packageconfig;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.R;

/**
 * <pre>
 * PackageName: cn.v6.garnetro.v6library.packageconfig
 * Description: 当前为 十六包 的配置信息
 * </pre>
 */
public class ShiliuConfigBean implements Configable{


    /**
     * 获取登录 clientver 配置
     */
    @Override
    public String getClientver(@Nullable String loginType) {
        // Empty for every loginType, including null.
        return "";
    }

    @Override
    public int getSplashBottomDrawableId() {
        // YIbanConfigBean returns this same drawable.
        return R.drawable.splash_logo_shiliu;
    }

    /**
     * 获取登录 loginKey 配置
     */
    @Override
    public String getLoginKey(String loginType) {
        if("wx".equals(loginType)){
            return "YOUR_LOGIN_KEY_8";
        }
        if("mlogin".equals(loginType)){
            //手机登录
            return "YOUR_LOGIN_KEY_7";
        }
        // Unlike KingConfigBean and XiguaConfigBean, unmatched or null types get a non-empty
        // default key; YIbanConfigBean returns the same three keys.
        return "YOUR_LOGIN_KEY_9";
    }

    /**
     * 获取 微信支付 gatatypeOnWeixin
     */
    @Override
    public String getGatatypeOnWeixin() {
        return "wxpayapp";
    }

    /**
     * 获取 存储路径 storePath 配置
     */
    @Override
    public String getStorePath() {
        // The store path and small-video path differ here; YIbanConfigBean returns the same pair.
        return "garnetro";
    }

    /**
     * 获取 小视频视频路径 smallVideoPath
     */
    @Override
    public String getSmallVideoPath() {
        return "shiliu";
    }

    @Override
    public String getMiPushAppId() {
        return "YOUR_MIPUSH_APP_ID";
    }

    @Override
    public String getMiPushAppKey() {
        return "YOUR_MIPUSH_APP_KEY";
    }

    /**
     * The official channel and update channel are different values, as are the two custom names.
     */
    @Override
    public String getOfficialChannel() {
        return "9210";
    }

    @Override
    public String getOfficialCustomName() {
        return "xiuchang_sixroom_";
    }


    @Override
    public String getPermissionName() {
        return "com.android.permission.garnetro";
    }

    @Override
    public String getUpdataChannel() {
        return "9339";
    }

    @Override
    public String getUpdataCustomName() {
        return "xiuchang_guanfangshengji_";
    }

    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

}
