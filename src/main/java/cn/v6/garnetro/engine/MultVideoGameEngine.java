/*
 * Requests the mini-game state of a room from videoLove-miniGame.php and passes the result to a
 * MultiCallPresenter.MultVideoGameCallback. loadGameState posts rid, logiuid and encpass
 * asynchronously. The Handler first checks flag, then maps the whole response text into a
 * MultVideoMiniGameBean for onGetGameStateSucess. A non-"001" flag goes to handleErrorInfo; error
 * gets 1006 for a "fail" result and 1007 for unreadable JSON.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.multivideo.bean.MultVideoMiniGameBean;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultVideoGameEngine {
    protected static final String TAG = MultVideoGameEngine.class.getSimpleName();
    /**
     * This callback receives every outcome and must be non-null, because it is called without a
     * check.
     */
    private MultiCallPresenter.MultVideoGameCallback callback;
    /**
     * The page name is joined to URL_INDEX_INFO by getPadapiUrl when the request is built.
     */
    private String miniGamePage = "videoLove-miniGame.php";

    public MultVideoGameEngine(MultiCallPresenter.MultVideoGameCallback callback) {
        this.callback = callback;
    }

    /**
     * The annotation sits on the method because the anonymous Handler is created here. Without a
     * Looper argument, that Handler runs callbacks on the calling thread, which must have a
     * Looper.
     */
    @SuppressLint("HandlerLeak")
    public void loadGameState(String rid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair p1 = new BasicNameValuePair("rid", rid);
        NameValuePair p2 = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());//用户uid

        // The encpass value is read from Provider at call time, so each request uses whatever
        // value is stored when it is sent.
        NameValuePair p4 = new BasicNameValuePair("encpass", Provider.readEncpass());
        params.add(p1);
        params.add(p2);
        params.add(p4);
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, miniGamePage);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.i(TAG, result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String flag = json.getString("flag");
                        if ("001".equals(flag)) {
                            // json2Obj receives the full response string, flag included, rather
                            // than only content. Its return value is passed on without a null
                            // check.
                            MultVideoMiniGameBean multVideoMiniGameBean = JsonParseUtils.json2Obj(result, MultVideoMiniGameBean.class);
                            callback.onGetGameStateSucess(multVideoMiniGameBean);
                        } else {
                            // Reading content with getString means an error response without
                            // content falls through to error(1007).
                            String content = json.getString("content");
                            callback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        callback.error(1007);
                        e.printStackTrace();
                    }
                } else {
                    callback.error(1006);
                }
            }
        }, url, params);
    }
}
