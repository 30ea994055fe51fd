/*
 * Supplies fixed settings for cn.v6.loverooms that mostly repeat ShiliuConfigBean: the splash
 * drawable, the login keys and both paths are the same. Clientver, the payment type, the channels
 * and the permission name are its own.
 */
package cn.v6.garnetro.v6library.packageconfig;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.R;

/**
 * <pre>
 * PackageName: cn.v6.garnetro.v6library.packageconfig
 * Description: 当前为 一伴 的配置信息
 * </pre>
 */
public class YIbanConfigBean implements Configable{


    /**
     * 获取登录 clientver 配置
     */
    @Override
    public String getClientver(@Nullable String loginType) {
        // Only "mlogin" gets a clientver, "13"; any other type or null gets an empty string, which
        // is all ShiliuConfigBean ever returns.
        if("mlogin".equals(loginType)){
            //手机登录
            return "13";
        }
        return "";
    }

    @Override
    public int getSplashBottomDrawableId() {
        // Reuses ShiliuConfigBean's splash drawable rather than one of its own.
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
        // Unmatched and null types fall back to a non-empty key, as in ShiliuConfigBean.
        return "YOUR_LOGIN_KEY_9";
    }

    /**
     * 获取 微信支付 gatatypeOnWeixin
     */
    @Override
    public String getGatatypeOnWeixin() {
        return "yibanweixin";
    }

    /**
     * 获取 存储路径 storePath 配置
     */
    @Override
    public String getStorePath() {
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
     * The official and update getters return the same channel and the same custom name.
     */
    @Override
    public String getOfficialChannel() {
        return "39104";
    }

    @Override
    public String getOfficialCustomName() {
        return "yiban_huawei_";
    }


    @Override
    public String getPermissionName() {
        return "com.android.permission.yiban";
    }

    @Override
    public String getUpdataChannel() {
        return "39104";
    }

    @Override
    public String getUpdataCustomName() {
        return "yiban_huawei_";
    }

    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

}
