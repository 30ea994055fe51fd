/*
 * Supplies fixed settings for the package that PackageConfigUtils maps from
 * com.tencent.tmgp.garnetro. Login-dependent values branch on loginType with equals called on the
 * literal, so null is accepted and lands on each method's default. getLoginKey recognises seven
 * login types, more than any other bean.
 */
package cn.v6.garnetro.v6library.packageconfig;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.R;

/**
 * <pre>
 * PackageName: cn.v6.garnetro.v6library.packageconfig
 * Description: 当前为 连云 的配置信息
 * </pre>
 */
public class LianyunConfigBean implements Configable{


    /**
     * 获取登录 clientver 配置
     */
    @Override
    public String getClientver(@Nullable String loginType) {
        // Only "sinawb" gets "6". Every other value, including null and types that getLoginKey
        // knows such as "wx", gets "4".
        return "sinawb".equals(loginType)?"6":"4";
    }


    @Override
    public int getSplashBottomDrawableId() {
        return  R.drawable.splash_logo_live;
    }

    /**
     * 获取登录 loginKey 配置
     */
    @Override
    public String getLoginKey(@Nullable String loginType) {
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

        if("huawei".equals(loginType)){
            // 华为登录的loginKey
            return "YOUR_LOGIN_KEY_4";
        }

        if("xiaomilogin".equals(loginType)){
            return "YOUR_LOGIN_KEY_5";
        }

        if("oppo".equals(loginType)){
            return "YOUR_LOGIN_KEY_6";
        }


        // For "mlogin" this returns the same key that ShiliuConfigBean, XiuchangConfigBean and
        // YIbanConfigBean return for that type.
        if("mlogin".equals(loginType)){
            //手机登录
            return "YOUR_LOGIN_KEY_7";
        }
        // Any other type, or null, gets an empty key.
        return "";
    }

    /**
     * 获取 微信支付 gatatypeOnWeixin
     */
    @Override
    public String getGatatypeOnWeixin() {
        return "mj2wxpayapp";
    }

    /**
     * 获取 存储路径 storePath 配置
     */
    @Override
    public String getStorePath() {
        return "lianyun";
    }

    /**
     * 获取 小视频视频路径 smallVideoPath
     */
    @Override
    public String getSmallVideoPath() {
        // The small-video path differs from the store path, unlike KingConfigBean, where both are
        // "king".
        return "zhibo";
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
     * The official channel differs from the update channel below; the update channel and update
     * custom name are the same values XiuchangConfigBean returns.
     */
    @Override
    public String getOfficialChannel() {
        return "20005";
    }

    @Override
    public String getOfficialCustomName() {
        return "lianyunxiuchang_samsung_";
    }

    @Override
    public String getPermissionName() {
        return "com.android.permission.lianyun";
    }

    @Override
    public String getUpdataChannel() {
        return "9444";
    }

    @Override
    public String getUpdataCustomName() {
        return "xiuchangmajia_guanfangshengji_";
    }

    /**
     * 获取 BuglY
     */
    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }
}
