/*
 * Supplies fixed settings for the package that PackageConfigUtils maps from the literal
 * cn.v6.watermelon. Only getLoginKey looks at its argument, and every other getter returns a
 * constant.
 */
package cn.v6.garnetro.v6library.packageconfig;

/**
 * <pre>
 * PackageName: cn.v6.garnetro.v6library.packageconfig
 * Description: 当前为 西瓜包 的配置信息
 * </pre>
 */
public class XiguaConfigBean implements Configable{


    /**
     * 获取登录 clientver 配置
     */
    @Override
    public String getClientver(String loginType) {
        // Ignores loginType, so all login types, and null, share clientver "8".
        return "8";
    }

    /**
     * 获取登录 loginKey 配置
     */
    @Override
    public String getLoginKey(String loginType) {
        // 微博登录
        if("sinawb".equals(loginType)){
            return "YOUR_LOGIN_KEY_10";
        }

        // QQ登录
        if("qqlogin".equals(loginType)){
            // qq登录的loginKey
            return "YOUR_LOGIN_KEY_11";
        }

        if("wx".equals(loginType)){
            // 微信登录的loginKey
            return "YOUR_LOGIN_KEY_12";
        }

        // Types other than "sinawb", "qqlogin" and "wx", and null, get an empty key; the three
        // keys differ from those KingConfigBean returns for the same types.
        return "";
    }

    /**
     * 获取 微信支付 gatatypeOnWeixin
     */
    @Override
    public String getGatatypeOnWeixin() {
        return "mjxgwxpayapp";
    }

    /**
     * 获取 存储路径 storePath 配置
     */
    @Override
    public String getStorePath() {
        return "watermelon";
    }

    /**
     * 获取 小视频视频路径 smallVideoPath
     */
    @Override
    public String getSmallVideoPath() {
        return "xigua";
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
        return "20116";
    }

    @Override
    public String getOfficialCustomName() {
        return "xigua_guanfang_";
    }


    /**
     * Null permission name, as in KingConfigBean.
     */
    @Override
    public String getPermissionName() {
        return null;
    }

    /**
     * The official and update getters return the same channel and the same custom name.
     */
    @Override
    public String getUpdataChannel() {
        return "20116";
    }

    @Override
    public String getUpdataCustomName() {
        return "xigua_guanfang_";
    }

    /**
     * 获取 BuglY
     */
    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

    /**
     * 0 is Android's null resource id, so this package supplies no splash drawable id.
     */
    @Override
    public int getSplashBottomDrawableId() {
        return 0;
    }
}
