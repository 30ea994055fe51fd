package cn.v6.garnetro.v6library.constants;

import android.content.Context;
import android.net.Uri;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.widget.H5UrlBuilder;

import java.io.InputStream;
import java.util.Properties;

/**
 * Addresses of the app's servers: the API (index.php with a "padapi" parameter naming the script),
 * the H5 pages, uploads and the passport.
 * <p>
 * Every host below is a placeholder. One setting replaces the scheme and host of all of them: the
 * system property "v6.server" (e.g. -Dv6.server=http://127.0.0.1:8080), or, when that is unset, the
 * key "server" of assets/hosts.properties. Paths stay as they are, so a stand-in server on
 * 127.0.0.1 sees the same paths the real hosts would.
 */
public class UrlStrs {

    /**
     * The setting, without a trailing "/"; null when neither the property nor the asset names it.
     */
    static final String SERVER = readServer();

    public static final String DOMAIN_PREFIX = host("https://www.v6app.example");
    public static final String DOMAIN_lOGIN = host("https://passport.example");
    private static final String API = host("https://api.v6app.example");
    private static final String H5 = host("https://m.v6app.example");
    private static final String UPLOAD = host("https://upload.v6app.example");

    /**
     * Where the click statistics go.
     */
    public static final String URL_STATS = host("https://stats.example") + "/s.html";

    /**
     * Retrofit base: the API interfaces post to "index.php" below it.
     */
    public static final String URL_MOBILE = API + "/coop/mobile/";
    public static final String URL_INDEX_INFO = URL_MOBILE + "index.php";
    public static final String URL_RADIO_BASE_INDEX = API + "/radio/index.php";
    public static final String LOCATION_UPLOAD_URL = API + "/coop/mobile/location.php";
    public static final String EVENT_FIGHT_SING_INFO = API + "/event/fightsing/index.php";
    public static final String EVENT_SHOW_SING_INFO = API + "/event/showsing/index.php";
    public static final String URL_RTMP_ADDRESS = API + "/live/rtmpaddress.php";

    public static final String UPLOAD_FOR_GENERAL = UPLOAD + "/api/uploadForGeneral.php";
    /**
     * Also a Retrofit base, hence the trailing "/".
     */
    public static final String URL_UPDALOAD_FILE = UPLOAD + "/api/uploadfile/";

    public static final String CALLBACK_URL = DOMAIN_PREFIX + "/coop/mobile/callback.php?act=modifyPwd";
    public static final String URL_MODIFY_PASSWORD = DOMAIN_lOGIN + "/user/modifyPassword.php";
    public static final String URL_CHANGE_PHONE_NUMBER = H5 + "/appmate/change-phone";
    public static final String URL_REGISTER_AGREEMENT = H5 + "/appmate/register-agreement";
    public static final String URL_PRIVACY = H5 + "/appmate/privacy";
    public static final String URL_RECHARGE_PROTOCOL = H5 + "/appmate/recharge-protocol";
    public static final String URL_BUSINESS_LICENSE = H5 + "/appmate/business-license";
    public static final String URL_SIX_DYNAMIC = H5 + "/appmate/dynamic";
    public static final String URL_RADIO_H5 = H5 + "/radio/";
    public static final String CERTIFICATION_URL = H5 + "/appmate/certification";
    public static final String DIALOG_OFFICIAL = H5 + "/appmate/official?ruid=";
    public static final String REPORT_URL = H5 + "/appmate/report?tuid=";
    public static final String NEWS_MORE_URL = H5 + "/appmate/news";
    public static final String LOTTERY_LIST_NAME_URL = H5 + "/appmate/lottery-list?";
    public static final String MY_ANCHOR_RANK_URL = H5 + "/appmate/anchor-rank";
    public static final String MY_WEALTH_RANK_URL = H5 + "/appmate/wealth-rank";
    public static final String PK_LEVEL_RANKING_URL = H5 + "/appmate/pk-level-ranking";
    public static final String SVIP_CLONES_URL = H5 + "/appmate/svip-clones";
    public static final String YIBAN_IM_MAKE_MONEY_RULE = H5 + "/appmate/im-make-money-rule?uid=";
    public static final String MULTI_AUTH_LOVE_WOMEN = H5 + "/appmate/auth-love-women";
    public static final String MULTI_GRADE_PROMOTE = H5 + "/appmate/grade-promote";
    public static final String MULTI_MASTER_APPRENTICE_BIND = H5 + "/appmate/master-apprentice-bind";
    public static final String MULTI_MULTI_HOUR_TASK = H5 + "/appmate/hour-task";
    public static final String MULTI_MY_INCOME = H5 + "/appmate/my-income";
    public static final String MULTI_PRESIDE_ROOM = H5 + "/appmate/preside-room";
    public static final String MULTI_ROOM_MANNER = H5 + "/appmate/room-manner?uid=";

    /**
     * Whether url is a page of the app's own H5 hosts: the H5 host above (the setting's, when it is
     * set) or one of H5UrlBuilder's. Only their pages' script is given the log-in secret.
     */
    public static boolean isAppH5Url(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            return false;
        }
        String authority = uri.getAuthority();
        return Uri.parse(H5).getAuthority().equalsIgnoreCase(authority)
                || H5UrlBuilder.H5_HOST_M.equalsIgnoreCase(authority) || H5UrlBuilder.H5_HOST_V.equalsIgnoreCase(authority)
                || H5UrlBuilder.DEV_H5_HOST_M.equalsIgnoreCase(authority) || H5UrlBuilder.DEV_H5_HOST_V.equalsIgnoreCase(authority);
    }

    /**
     * The placeholder itself, or the setting in its place.
     */
    static String host(String placeholder) {
        return SERVER == null ? placeholder : SERVER;
    }

    private static String readServer() {
        String server = System.getProperty("v6.server");
        if (server == null) {
            Context context = ContextHolder.getContext();
            if (context != null) {
                try {
                    InputStream in = context.getAssets().open("hosts.properties");
                    Properties properties = new Properties();
                    properties.load(in);
                    in.close();
                    server = properties.getProperty("server");
                } catch (Exception e) {
                    // no asset: the placeholders stay
                }
            }
        }
        if (server == null || server.trim().length() == 0) {
            return null;
        }
        server = server.trim();
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }
}
