package cn.v6.garnetro.v6library.constants;

/**
 * Keys and names shared by the app's modules.
 */
public class CommonStrs {

    /**
     * App id registered with WeChat (a placeholder; the share and pay SDKs take it as given).
     */
    public static final String WEI_XIN_APP_ID = "wx0000000000000000";

    /**
     * Permission a sender must hold for the app's own broadcasts to reach its receivers.
     */
    public static final String SIXRROOMS_PERMISSION = "cn.v6.garnetro.permission.SIXROOMS_BROADCAST";
}
