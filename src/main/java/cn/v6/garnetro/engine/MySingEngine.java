/*
 * Loads a page of the user's sing list from voice-myList.php under URL_RADIO_BASE_INDEX and
 * delivers it through a CommonCallBack<MySingBean>. getMySing adds encpass, type and page to the
 * shared base parameter list and sends the request asynchronously. A Handler on the main Looper
 * parses the reply. With flag "001" the full response is mapped to MySingBean and passed to
 * handleInfo; other flags go to handleErrorInfo, and failures map to 1006 or 1007.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.MySingBean;
import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySingEngine {

    private String mySingListPage = "voice-myList.php";
    /**
     * The callback must be non-null, because every outcome calls it.
     */
    private CommonCallBack<MySingBean> callBack;

    public MySingEngine(CommonCallBack<MySingBean> callBack) {
        this.callBack = callBack;
    }

    public void getMySing(String type, String page) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_RADIO_BASE_INDEX, mySingListPage);
        // The base parameters come first, followed by encpass, type and page in that order.
        List<NameValuePair> params = HttpParamUtils.getBaseParamList();
        NameValuePair p1 = new BasicNameValuePair("encpass", Provider.readEncpass());
        params.add(p1);
        NameValuePair p2 = new BasicNameValuePair("type", type);
        params.add(p2);
        NameValuePair p3 = new BasicNameValuePair("page", page);
        params.add(p3);

        // Because the Handler is bound to the main Looper, callbacks run on the main thread even
        // when getMySing is called from a background thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.e("我的接唱", "result=" + result);

                if (!"fail".equals(result)) {
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        String flag = json.getString("flag");
                        // content is read before flag is tested, so a response without content
                        // becomes error(1007) even when flag is "001".
                        String content = json.getString("content");
                        if ("001".equals(flag)) {
                            MySingBean singBean = JsonParseUtils.json2Obj(result, MySingBean.class);
                            // A null bean, or a bean whose content is null, is reported as
                            // error(1007), the same code as a JSON parse failure.
                            if (singBean != null && singBean.getContent() != null) {
                                callBack.handleInfo(singBean);
                            } else {
                                callBack.error(1007);
                            }
                        } else {
                            callBack.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.error(1007);
                    }
                } else {
                    // The "fail" result from the network layer maps to 1006, which keeps transport
                    // failures apart from the parse failures reported as 1007.
                    callBack.error(1006);
                }
            }
        }, url, params);

    }

}
