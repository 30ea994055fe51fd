/*
 * Supplies fixed settings for cn.v6.xiuchang. getLoginKey is the only getter that reads its
 * argument, and it returns a non-empty key for every input.
 */
package cn.v6.garnetro.v6library.packageconfig;

import cn.v6.garnetro.v6library.R;

/**
 * <pre>
 * PackageName: cn.v6.garnetro.v6library.packageconfig
 * Description: 当前为 秀场包 的配置信息
 * </pre>
 */
public class XiuchangConfigBean implements Configable{


    /**
     * 获取登录 clientver 配置
     */
    @Override
    public String getClientver(String loginLType) {
        // Ignores the argument (spelled loginLType here), so every login type gets "6".
        return "6";
    }

    @Override
    public int getSplashBottomDrawableId() {
        return  R.drawable.splash_logo_show;
    }

    /**
     * 获取登录 loginKey 配置
     */
    @Override
    public String getLoginKey(String loginType) {
        if("wx".equals(loginType)){
            return "YOUR_LOGIN_KEY_13";
        }
        if("mlogin".equals(loginType)){
            //手机登录
            return "YOUR_LOGIN_KEY_7";
        }
        // Every other type, and null, gets the key that KingConfigBean and LianyunConfigBean
        // return for "sinawb", so a "sinawb" login here gets that same key.
        return "YOUR_LOGIN_KEY_1";
    }

    /**
     * 获取 微信支付 gatatypeOnWeixin
     */
    @Override
    public String getGatatypeOnWeixin() {
        return "mjwxpayapp";
    }

    /**
     * 获取 存储路径 storePath 配置
     */
    @Override
    public String getStorePath() {
        return "xiuchangmajia";
    }

    /**
     * 获取 小视频视频路径 smallVideoPath
     */
    @Override
    public String getSmallVideoPath() {
        return "xiuchang";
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
     * The official channel and name differ from the update pair, which is identical to
     * LianyunConfigBean's.
     */
    @Override
    public String getOfficialChannel() {
        return "9419";
    }

    @Override
    public String getOfficialCustomName() {
        return "xiuchangmajia_majia_";
    }

    /**
     * A non-null permission name of its own, unlike KingConfigBean and XiguaConfigBean, which
     * return null.
     */
    @Override
    public String getPermissionName() {
        return "com.android.permission.xiuchang";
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
