/*
 * Registers or unregisters the device's push regId with the server. Both methods post to the same
 * regId endpoint, and the act field tells the two apart. Each method builds a form map and sends
 * one POST whose outcome is only logged. Nothing is returned to the caller, so a failure shows up
 * only in the log.
 */
package cn.v6.push.request;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传或注销推送的regId
 */

public class PushRequest {

    /**
     * Unregistering takes the uid from the caller rather than from the current login, fixes act to
     * del, and sends no encpass.
     */
    public void pushOutRegId(final String regId, final String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", uid);
        params.put("regId", regId);
        params.put("act", "del");
        RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable t) {
                LogUtils.e("Push", t.getMessage());

            }

            @Override
            public void onSucceed(String json) {
                LogUtils.e("Push", json + "success = regId=" + regId + "act=del");

            }
        }, UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-push-regId.php", null, params);
    }

    /**
     * Unlike pushOutRegId, this reads encpass and the login uid from storage and uses empty
     * strings for null. act must be non-null because equals is called on it.
     */
    public void pushRegId(final String regId, final String act) {
        Map<String, String> params = new HashMap<>();
        String encpass = Provider.readEncpass();
        if (encpass == null) {
            encpass = "";
        }
        String logiuid = UserInfoUtils.getLoginUID();
        if (logiuid == null) {
            logiuid = "";
        }
        params.put("encpass", encpass);
        params.put("logiuid", logiuid);
        params.put("regId", regId);
        params.put("act", act);
        // The device brand is attached only when act is add and the brand is non-empty; for
        // example, a del request never carries a vendor.
        if (act.equals("add") && !TextUtils.isEmpty(AppInfoUtils.getDeviceBrand())) {
            params.put("vendor", AppInfoUtils.getDeviceBrand());
        }
        RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {

            @Override
            public void error(Throwable t) {
                LogUtils.e("Push", t.getMessage());

            }

            @Override
            public void onSucceed(String json) {
                LogUtils.e("Push", json + "success = regId=" + regId + "act=" + act);

            }
        }, UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-push-regId.php", null, params);
    }
}
