/*
 * Reports a live stream's upload IP and link to the server and passes the parsed outcome to a
 * SimpleCancleableImpl. It posts through RequestHelper, not Retrofit, and reads the raw response
 * text itself. The setter installs the listener and cancle removes it. Every handler checks for
 * null, so replies that arrive after cancle are dropped.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置视频流地址
 */
public class ChangeUploadIpRequest {

    /**
     * Public, and appended to the URL as the padapi query parameter at send time, so changing it
     * before livePlayVideo changes the target script.
     */
    public String padapi = "room-liveUpUploadip.php";
    private SimpleCancleableImpl<String> cancleable;

    /**
     * 设置请求结果的回调
     */
    public void setSimpleCancleable(SimpleCancleableImpl cancleable) {
        this.cancleable = cancleable;
    }

    /**
     * 取消网络请求
     */
    public void cancle() {
        if (cancleable != null) {
            cancleable.cancel();
            // Clearing the field after cancel is what makes later replies fall through the null
            // checks in livePlayVideo.
            cancleable = null;
        }
    }

    /**
     * 上报视频流IP与地址
     *
     * @param ip   视频流IP
     * @param link 视频地址
     */
    public void livePlayVideo(String ip, String link) {

        LogUtils.e("V6CallHandler", "ChangeUploadIpRequest -- ip : " + ip + "  link : " + link);
        Map<String, String> body = new HashMap<>();
        body.put("link", link);
        body.put("uploadip", ip);
        body.put("encpass", Provider.readEncpass());

        RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String response) {
                if (cancleable != null) {
                    JSONObject object;
                    try {
                        // A 001 flag passes the whole raw response to onNext; any other flag sends
                        // the flag and the content string to onServerError. Text that is not JSON,
                        // or that lacks flag or content, lands in the catch and goes to
                        // onSystemError.
                        object = new JSONObject(response);
                        String flag = object.getString("flag");
                        if ("001".equals(flag)) {
                            cancleable.onNext(response);
                        } else {
                            String contentStr = object.getString("content");
                            cancleable.onServerError(flag, contentStr);
                        }
                    } catch (Exception e) {
                        cancleable.onSystemError(e);
                    }
                }
            }

            @Override
            public void error(Throwable throwable) {
                if (cancleable != null) {
                    cancleable.onSystemError(throwable);
                }
            }
        }, UrlStrs.URL_INDEX_INFO + "?padapi=" + padapi, null, body);
    }

}
