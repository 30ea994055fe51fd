/*
 * Fetches banner data for the multi-person room at a given position and passes the parsed list to
 * a callback. The request carries the base parameters plus the stored encpass and the position.
 * The reply arrives through a Handler on the main looper, so the callback runs on the UI thread.
 * Only the success path reaches the callback.
 */
package cn.v6.garnetro.v6library.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.MultiBannerListBean;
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

public class MultiBannerPresenter {

    private static final String logTag = MultiBannerPresenter.class.getSimpleName();

    private MultiBannerCallback callback;

    public MultiBannerPresenter(MultiBannerCallback callback) {
        this.callback = callback;
    }

    public void getBannerData(String position) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "event-banner-bannerList.php");
        List<BasicNameValuePair> list = HttpParamUtils.getBaseParamList();
        // The encpass is read when the request is built, so a login change after this point does
        // not affect this request.
        list.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        list.add(new BasicNameValuePair("pos", position));

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The raw body is taken from the "result" key of the message bundle. The literal
                // "fail" marks a network failure and is skipped without telling the callback.
                String result = msg.getData().getString("result");
                LogUtils.e(logTag, "多人房banner result=" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String flag = jsonObj.getString("flag");
                        // Only flag "001" is treated as success. For that flag the whole body is
                        // parsed again into the bean. Any other flag, or JSON that cannot be
                        // parsed, ends here without notice, because error and handleErrorInfo are
                        // not called in this class.
                        if ("001".equals(flag)) {
                            MultiBannerListBean multiBannerListBean = JsonParseUtils.json2Obj(result, MultiBannerListBean.class);
                            callback.onLoadBannerSuccess(multiBannerListBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, url, list);
    }

    /**
     * Only onLoadBannerSuccess is invoked by the presenter above.
     */
    public interface MultiBannerCallback {

        void error(int message);

        void handleErrorInfo(String code, String msg);

        void onLoadBannerSuccess(MultiBannerListBean multiBeanList);
    }
}
