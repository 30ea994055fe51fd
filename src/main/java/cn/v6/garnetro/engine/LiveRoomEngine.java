/*
 * Starts and stops a user's live broadcast through chained server calls. getStreamIP asks
 * RioLiveRequest for an upload address and passes it to checkLive, which posts to flash-ck.php.
 * Flag "001" there makes checkLive call start with isCreate false, and flag "000" continues to
 * createLive, which posts to room-createLive.php and calls start with isCreate true. The two
 * offLive overloads post act=d to room-liveVideoAct.php and report to OfflineListener. Both
 * listeners come from setters and must be set before the matching calls. liveTitle holds the
 * flvtitle of the latest successful reply.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.request.RioLiveRequest;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveRoomEngine{
    protected static final String TAG = LiveRoomEngine.class.getSimpleName();
    /**
     * getStreamIP's error callbacks call this without a check, so it must be set through
     * setLiveInitListener before getStreamIP runs; checkLive and createLive skip delivery when it
     * is null.
     */
    private ILiveInitListener liveInitListener;
    /**
     * Both offLive overloads call this in every branch, so it must be set before either is called.
     */
    private OfflineListener offlineListener;
    /**
     * Holds the server's flvtitle from the latest "001" reply of checkLive or createLive, and
     * this, not the caller's title, is what start receives.
     */
    private String liveTitle;

    public interface ILiveInitListener {
        /**
         * isCreate is true when start comes from createLive and false when it comes straight from
         * checkLive.
         */
        public void start(String liveAddr, String title, boolean isCreate);

        public void error(int error);

        public void handleErrorInfo(String errCode, String content);
    }

    /**
     * 获取直播流IP
     *
     * @param uid
     * @param isAnchor
     * @param videoType
     * @param title
     */
    public void getStreamIP(final String uid, final boolean isAnchor, final String videoType, final String title) {
        // The address returned by getUploadRtmp(uid) becomes uploadIp for checkLive, and from
        // there for createLive and start.
        new RioLiveRequest(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String response) {
                checkLive(response, uid, isAnchor, videoType, title);
            }

            @Override
            public void error(Throwable throwable) {
                // Network failures give 1026 for an anchor and 1006 otherwise, and any other
                // throwable gives 1007; checkLive and createLive repeat this split when the result
                // is "fail".
                if (HandleErrorUtils.isNetError(throwable)) {
                    if (isAnchor) {
                        liveInitListener.error(1026);
                    } else {
                        liveInitListener.error(1006);
                    }
                } else {
                    liveInitListener.error(1007);
                }
            }

            @Override
            public void handleErrorInfo(String code, String message) {
                // Server-side error codes and messages are passed through to the listener
                // unchanged.
                liveInitListener.handleErrorInfo(code, message);
            }
        }).getUploadRtmp(uid);
    }

    /**
     * The padapi value is appended to the URL directly rather than added to params, and unlike the
     * four-argument overload no isTransfer pair is sent.
     */
    public void offLive(String uid, String encpass, String loginUid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("act", "d"));
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("logiuid", loginUid));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogUtils.i(TAG, "offLive---" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // opt returns the raw value, so only a string "001" matches; if flag is
                        // missing, the else branch's getString throws and the catch reports 1007.
                        if ("001".equals(jsonObject.opt("flag"))) {
                            LogUtils.i(TAG, jsonObject.optString("content"));
                            // finish is reached only on a "001" flag, after the content is logged.
                            offlineListener.finish();
                        } else {
                            offlineListener.handleErrorInfo(jsonObject.getString("flag"), jsonObject.optString("content"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        offlineListener.error(1007);
                    }
                } else {
                    offlineListener.error(1006);
                }
            }
        }, UrlStrs.URL_INDEX_INFO + "?padapi=room-liveVideoAct.php", params);
    }


    public void setLiveInitListener(ILiveInitListener liveInitListener) {
        this.liveInitListener = liveInitListener;
    }

    public void setOfflineListener(OfflineListener offlineListener) {
        this.offlineListener = offlineListener;
    }

    /**
     * 访问ck.php，操作直播
     */
    @SuppressLint("HandlerLeak")
    private void checkLive(final String uploadIp, final String uid, final boolean isAnchor, final String videoType, final String title) {
        // tp and padapi go into the URL query by UrlUtils.getUrl, and the credentials and stream
        // details go in params2.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tp", "2"));
        params.add(new BasicNameValuePair("padapi", "flash-ck.php"));
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);//params被放到URL里了

        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // Unlike offLive, encpass and the login uid are read from stored state here instead of
        // being passed in.
        params2.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        params2.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params2.add(new BasicNameValuePair("uid", uid));
        params2.add(new BasicNameValuePair("uploadip", uploadIp));
        params2.add(new BasicNameValuePair("videotype", videoType));
        params2.add(new BasicNameValuePair("av", "2.6"));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogUtils.i(TAG, "CheckLive---result---" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // On flag 001, start is called at once with the server's flvtitle and
                        // isCreate false, and createLive is never posted.
                        if ("001".equals(jsonObject.opt("flag"))) {
                            // The listener check comes before content is read, so with no listener
                            // the reply is left unparsed.
                            if (liveInitListener == null) return;
                            JSONObject allObject = jsonObject.getJSONObject("content");
                            liveTitle = allObject.optString("flvtitle");
                            liveInitListener.start(uploadIp, liveTitle, false);
                        } else if ("000".equals(jsonObject.opt("flag"))) {
                            createLive(uploadIp, isAnchor, videoType, title);
                        } else {
                            if (liveInitListener == null) return;
                            // For any other flag both flag and content are read with getString, so
                            // a reply missing content ends in the catch with 1007.
                            liveInitListener.handleErrorInfo(jsonObject.getString("flag"), jsonObject.getString("content"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (liveInitListener == null) return;
                        liveInitListener.error(1007);
                    }
                } else {
                    if (liveInitListener == null) return;
                    // When the result is "fail", codes are split as in getStreamIP: 1026 for an
                    // anchor and 1006 otherwise.
                    if (isAnchor) {
                        liveInitListener.error(1026);
                    } else {
                        liveInitListener.error(1006);
                    }
                }
            }
        }, url, params2);
    }

    /**
     * 离线接口,传入标志isTransfer
     *
     * @param uid
     * @param encpass
     * @param loginUid
     * @param isTransfer
     */
    public void offLive(String uid, String encpass, String loginUid, boolean isTransfer) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("act", "d"));
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("logiuid", loginUid));
        // This overload always sends isTransfer, as "1" when true and "0" when false.
        if (isTransfer) {
            params.add(new BasicNameValuePair("isTransfer", "1"));
        } else {
            params.add(new BasicNameValuePair("isTransfer", "0"));
        }
        // Reply handling is the same as the three-argument offLive: finish on "001",
        // handleErrorInfo on other flags, 1007 on parse errors and 1006 on "fail".
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogUtils.i(TAG, "offLive---" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("001".equals(jsonObject.opt("flag"))) {
                            LogUtils.i(TAG, jsonObject.optString("content"));
                            offlineListener.finish();
                        } else {
                            offlineListener.handleErrorInfo(jsonObject.getString("flag"), jsonObject.optString("content"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        offlineListener.error(1007);
                    }
                } else {
                    offlineListener.error(1006);
                }
            }
        }, UrlStrs.URL_INDEX_INFO + "?padapi=room-liveVideoAct.php", params);
    }

    /**
     * 创建直播
     */
    @SuppressLint("HandlerLeak")
    private void createLive(final String uploadIp, final boolean isAnchor, final String videoType, String title) {
        // type 10, h264 true, uprate 240 and av 2.6 are sent as fixed literal strings on every
        // call, and title is the caller's title from getStreamIP.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("act", "p"));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("type", "10"));
        params.add(new BasicNameValuePair("uploadip", uploadIp));
        params.add(new BasicNameValuePair("h264", "true"));
        params.add(new BasicNameValuePair("uprate", "240"));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("videotype", videoType));
        params.add(new BasicNameValuePair("av", "2.6"));
        // romver reports the device system version from AppInfoUtils with each create request.
        params.add(new BasicNameValuePair("romver", AppInfoUtils.getSystemVersion()));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogUtils.i(TAG, "createLive---" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // flag is parsed before the listener check, so a reply without flag throws
                        // into the catch, which then returns if no listener is set.
                        String flag = jsonObject.getString("flag");
                        if (liveInitListener == null) return;
                        if ("001".equals(flag)) {
                            LogUtils.d(TAG, "v6liveSetConnect---createLive---ip" + uploadIp);
                            // On success the content object must exist, because getJSONObject
                            // throws otherwise and 1007 is reported instead of start.
                            JSONObject allObject = jsonObject.getJSONObject("content");
                            liveTitle = allObject.optString("flvtitle");
                            liveInitListener.start(uploadIp, liveTitle, true);
                        } else {
                            // content is only read on the error branch, so a successful reply
                            // needs no content string.
                            String content = jsonObject.getString("content");
                            liveInitListener.handleErrorInfo(flag, content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (liveInitListener == null) return;
                        liveInitListener.error(1007);
                    }
                } else {
                    if (liveInitListener == null) return;
                    if (isAnchor) {
                        liveInitListener.error(1026);
                    } else {
                        liveInitListener.error(1006);
                    }
                }
            }
        }, UrlStrs.URL_INDEX_INFO + "?padapi=room-createLive.php", params);
    }

    /**
     * finish is called only for a "001" flag from either offLive overload; error receives 1006 or
     * 1007 and handleErrorInfo the server's flag and content.
     */
    public interface OfflineListener {
        public void finish();

        public void error(int networkError);

        public void handleErrorInfo(String code, String content);
    }
}
