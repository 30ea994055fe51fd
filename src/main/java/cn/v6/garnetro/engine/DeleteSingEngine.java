/*
 * Deletes a sung voice entry by id and reports the result through a CommonCallBack<String>.
 * deleteVoice builds the URL from the radio base address and the padapi path. It adds the stored
 * pass and the id to the shared base parameter list and sends the request asynchronously. The
 * reply handler runs on the main Looper. "fail" becomes error 1006 and unparsable JSON becomes
 * 1007; flag "001" passes the content to handleInfo, and any other flag goes to handleErrorInfo.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteSingEngine {

    private CommonCallBack<String> callBack;
    /**
     * Server script name that getPadapiUrl joins to the radio base URL.
     */
    private String padapiPath = "voice-deleteVoice.php";

    public DeleteSingEngine(CommonCallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * 接唱删除接口
     *
     * @param id
     */
    public void deleteVoice(String id) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_RADIO_BASE_INDEX, padapiPath);
        // Raw List type; the two pairs below are appended after whatever base parameters it
        // returns.
        List params = HttpParamUtils.getBaseParamList();
        // The pass is read from Provider at call time rather than passed in, so the value
        // currently stored is the one sent.
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        params.add(new BasicNameValuePair("id", id));
        // The main Looper is given explicitly, so deleteVoice may be called from a background
        // thread and the callbacks still run on the main thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.e("删除接唱", "result=" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String flag = json.getString("flag");
                        String content = json.getString("content");
                        if ("001".equals(flag)) {
                            callBack.handleInfo(content);
                        } else {
                            callBack.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.error(1007);
                    }
                } else {//未联网
                    callBack.error(1006);
                }
            }
        }, url, params);
    }
}
