/*
 * Serves a date-center screen over two transports. getLoveCenterData sends the base parameters
 * plus the stored encpass through a Handler-based async request and parses the reply on the main
 * thread. getMutilInfo goes through a Retrofit-style request with an observer. Both report to the
 * single callback given to the constructor, turning transport and parse failures into the codes
 * 1006 and 1007.
 */
package cn.v6.multivideo.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：相亲中心请求类
 */
public class MultiDateCenterPresenter {
    /**
     * Receives the outcomes of both requests; fixed at construction.
     */
    private MultiDateCenterCallback callback;
    /**
     * Created on the first getMutilInfo call and reused afterwards.
     */
    private MultiUserInfoRequest userInfoRequest;

    public MultiDateCenterPresenter(MultiDateCenterCallback callback) {
        this.callback = callback;
    }

    public void getLoveCenterData() {
        //请求接口
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_RADIO_BASE_INDEX, "");
        List baseParamList = HttpParamUtils.getBaseParamList();
        // Appended after the base parameters, so the request carries them plus encpass.
        baseParamList.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // Bound to the main looper, so handleMessage and every callback call made from it run on
        // the main thread, whichever thread delivers the reply.
        Handler handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                // The reply body arrives in the message bundle under "result"; the literal "fail"
                // is mapped to error 1006.
                String result = data.getString("result");
                LogUtils.e("相亲中心", "result=" + result);
                if ("fail".equals(result)) {
                    callback.error(1006);
                } else {
                    try {
                        // A body that is not JSON, or that lacks "flag" or "content", throws
                        // JSONException and is reported as 1007.
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.getString("flag");
                        String content = jsonObject.getString("content");
                        // Any flag other than "001" is passed on together with its content.
                        if (!"001".equals(flag)) {
                            callback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.error(1007);
                    }
                }
            }
        };
        // Sends asynchronously; the reply comes back as a message to the handler above.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, baseParamList);
    }

    public void getMutilInfo(String uid) {
        if (userInfoRequest == null) {
            userInfoRequest = new MultiUserInfoRequest();
        }
        // Network errors map to 1007 here, whereas getLoveCenterData uses 1006 for a failed
        // transport; server errors pass through unchanged.
        userInfoRequest.getMutilInfo(uid, new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean bean) {
                if (callback != null) {
                    callback.onMultiUserBeanSuccess(bean);
                }
            }

            @Override
            public void error(Throwable e) {
                if (callback != null) {
                    callback.error(1007);
                }
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (callback != null) {
                    callback.handleErrorInfo(flag, content);
                }
            }
        }));
    }

    public interface MultiDateCenterCallback {
        void onMultiUserBeanSuccess(MultiUserBean multiUserBean);

        void error(int errorCode);

        void handleErrorInfo(String flag, String content);
    }

}
