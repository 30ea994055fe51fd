package cn.v6.garnetro.v6library.constants;

/**
 * H5 pages opened in the app's web views. Their host follows the same setting as UrlStrs.
 */
public class H5Url {

    private static final String H5 = UrlStrs.host("https://m.v6app.example");

    public static final String H5_TEST = H5 + "/appmate/test";
    public static final String H5_USER_INFO_PRETEND = H5 + "/appmate/user-pretend";
    public static final String H5_RECEIVE_GIFTS = H5 + "/appmate/receive-gifts";
    public static final String H5_HOT_RANK = H5 + "/appmate/hot-rank";
    public static final String H5_BUSINESS_PROMOTION = H5 + "/appmate/business-promotion";
    public static final String H5_BD_GAME_URL = H5 + "/appmate/game";
    public static final String POPULAR_RANK_URL = H5 + "/appmate/popular-rank";
    public static final String GAS_STATION_URL = H5 + "/appmate/gas-station";
}
