/*
 * Fetches the list of SDK items with a GET request carrying padapi=coop-mobile-getSdkVersion.php
 * and hands the parsed list to a callback set with setCallBack. Only a "001" flag with a content
 * key produces onNext. Any other flag, a missing content key or a parse exception produces no
 * callback at all, while request failures go to onSystemError.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.bean.FindSdkItemBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetSdkEngine {
    /**
     * May be null, and both response paths check for that, so setCallBack must be called before
     * the reply arrives for any result to be seen.
     */
    private SimpleCancleableImpl<List<FindSdkItemBean>> callBack;

    public void getSdkItem() {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-getSdkVersion.php");
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("001".equals(jsonObject.getString("flag"))) {
                        if (jsonObject.has("content")) {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<FindSdkItemBean> type, so json2List can build typed elements.
                            TypeToken<List<FindSdkItemBean>> typeToken = new TypeToken<List<FindSdkItemBean>>() {
                            };
                            List<FindSdkItemBean> beanList = (List<FindSdkItemBean>) JsonParseUtils.json2List(jsonObject.getString("content"), typeToken.getType());
                            if (callBack != null)
                                callBack.onNext(beanList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Throwable e) {
                if (callBack != null)
                    callBack.onSystemError(e);
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }

    public void setCallBack(SimpleCancleableImpl<List<FindSdkItemBean>> callBack) {
        this.callBack = callBack;
    }
}
