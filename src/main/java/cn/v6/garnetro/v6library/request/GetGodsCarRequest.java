/*
 * Fetches two configurations from the coop-mobile-godsDriving.php padapi on the index host: car
 * source info with act "source" and prop config with act "conf". Each result is parsed from the
 * content field of a reply whose flag is "001" and passed to a callback set earlier through its
 * setter. Other flags are ignored, and failures are only logged under the GetGodsCarRequest tag;
 * neither is reported to a callback.
 */
package cn.v6.garnetro.v6library.request;

import android.util.Log;

import cn.v6.garnetro.v6library.bean.GodsCarBean;
import cn.v6.garnetro.v6library.bean.MyPropBean;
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

public class GetGodsCarRequest {

    private SimpleCancleableImpl<GodsCarBean> godsCarCallBack;
    private SimpleCancleableImpl<List<List<MyPropBean>>> myPropCallBack;

    public void getGodsCarSvgaInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-godsDriving.php");
        // Sent empty: the act value on the next line goes into params, not into this header map.
        Map<String, String> paramsHeader = new HashMap<>();
        params.put("act", "source"); //神车信息
        // The URL is the host itself, with padapi carried as a parameter, whereas CoupleRequest
        // builds the padapi into the URL.
        RequestHelper.getInstance().sendPostRequest(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        // A "001" reply without content is dropped, and the parsed bean is dropped
                        // as well when godsCarCallBack is unset.
                        if (jsonObject.has("content")) {
                            String content = jsonObject.getString("content");
                            GodsCarBean godsCarBean = JsonParseUtils.json2Obj(content, GodsCarBean.class);
                            if (godsCarCallBack != null) {
                                godsCarCallBack.onNext(godsCarBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("GetGodsCarRequest", "ACT_SOURCE(Exception):"+e.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                Log.e("GetGodsCarRequest", "ACT_SOURCE(Throwable):"+e.getMessage());
            }
        }, UrlStrs.URL_INDEX_INFO, params, paramsHeader);
    }

    public void getMyPropInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-godsDriving.php");
        Map<String, String> paramsHeader = new HashMap<>();
        params.put("act", "conf"); //道具信息
        RequestHelper.getInstance().sendPostRequest(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        if (jsonObject.has("content")) {
                            String content = jsonObject.getString("content");
                            // Content must be a JSON array of arrays, parsed into
                            // List<List<MyPropBean>>; non-array content is ignored.
                            if (JsonParseUtils.isJsonArray(content)) {
                                List<List<MyPropBean>> myPropList = JsonParseUtils.json2List(content, new TypeToken<List<List<MyPropBean>>>() {
                                }.getType());
                                // Requires setMyPropConfigCallBack to have been called first;
                                // otherwise this call throws and the catch below only logs it.
                                myPropCallBack.onNext(myPropList);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("GetGodsCarRequest", "ACT_CONF(Exception):"+e.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                Log.e("GetGodsCarRequest", "ACT_CONF(Throwable):"+e.getMessage());
            }
        }, UrlStrs.URL_INDEX_INFO, params, paramsHeader);
    }

    public void setGodsCarSvgaCallBack(SimpleCancleableImpl<GodsCarBean> callBack) {
        this.godsCarCallBack = callBack;
    }

    public void setMyPropConfigCallBack(SimpleCancleableImpl<List<List<MyPropBean>>> callBack) {
        this.myPropCallBack = callBack;
    }
}
