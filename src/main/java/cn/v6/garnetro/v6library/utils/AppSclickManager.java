package cn.v6.garnetro.v6library.utils;

import android.os.Handler;
import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the taps on the home page's banners and user panel: each tap is one "sclick" event to
 * the statistics server, with the page, area and module tapped (and the link, when there is one).
 * The answer is not read.
 */
public class AppSclickManager {

    private static final AppSclickManager INSTANCE = new AppSclickManager();

    public enum Page {INDEX}

    public enum Area {BANANER, U_PANEL}

    public enum Mod {BANANER, RGIFTS, GAME, HEVENT}

    public static AppSclickManager getInstance() {
        return INSTANCE;
    }

    public void send(Page page, Area area, Mod mod) {
        send(page, area, mod, "");
    }

    public void send(Page page, Area area, Mod mod, String url) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("event", "sclick"));
        params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
        params.add(new BasicNameValuePair("uid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("page", page.name().toLowerCase()));
        params.add(new BasicNameValuePair("area", area.name().toLowerCase()));
        params.add(new BasicNameValuePair("mod", mod.name().toLowerCase()));
        params.add(new BasicNameValuePair("url", url));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()), UrlStrs.URL_STATS, params);
    }
}
