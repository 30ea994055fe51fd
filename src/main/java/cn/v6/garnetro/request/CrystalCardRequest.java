/*
 * Fetches the price configuration for one fixed item and turns it into a ShopPayInfoBean for a
 * cancellable callback. getCrastalCardInfo posts fixed parameters plus the login uid and encpass
 * through RequestHelper's main-thread post. It parses flag and content by hand, then copies the
 * decoded CrystalInfo into new PayMoney and CardInfo objects. onDestory cancels and drops the
 * callback, after which the null checks discard any late response.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.CrystalInfo;
import cn.v6.garnetro.bean.ShopPayInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CrystalCardRequest {
    private SimpleCancleableImpl<ShopPayInfoBean> callBack;
    /**
     * Public and mutable; it is read when the request is sent and appended to the URL as the
     * padapi query value.
     */
    public static String PADAPI = "user-prop-buyRmbProp.php";

    public CrystalCardRequest(SimpleCancleableImpl<ShopPayInfoBean> callback) {
        this.callBack = callback;
    }

    public void getCrastalCardInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("act", "priceConf");
        paramsMap.put("itemid","8662");
        paramsMap.put("typeid","yibanalipay");
        paramsMap.put("client", "2");
        paramsMap.put("logiuid", UserInfoUtils.getLoginUID());
        paramsMap.put("encpass", Provider.readEncpass());

        // 请求网络
        RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {

            @Override
            public void error(Throwable e) {
                LogUtils.e("TAG", e.getMessage());
                if (callBack != null) callBack.onSystemError(e);
            }

            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");
                    String content = jsonObject.getString("content");
                    if ("001".equals(flag)) {

                        // Any exception while decoding or copying lands in the catch below and is
                        // reported through onSystemError, as does a missing flag or content key.
                        CrystalInfo info = JsonParseUtils.json2Obj(content, CrystalInfo.class);
                        ShopPayInfoBean shopPayInfoBean = new ShopPayInfoBean();
                        ShopPayInfoBean.PayMoney payMoney = new ShopPayInfoBean.PayMoney();
                        ShopPayInfoBean.CardInfo cardInfo = new ShopPayInfoBean.CardInfo();
                        payMoney.setPrice(info.getPrice());
                        payMoney.setOvalue(info.getOvalue());
                        // real_price is filled from the same price value as price.
                        payMoney.setReal_price(info.getPrice());
                        cardInfo.setId(info.getItem());
                        cardInfo.setName(info.getItemName());
                        shopPayInfoBean.setPayMoney(payMoney);
                        shopPayInfoBean.setCardInfo(cardInfo);

                        if (callBack != null) callBack.onNext(shopPayInfoBean);
                    } else {
                        // Any flag other than 001 is passed to onServerError together with the raw
                        // content string.
                        if (callBack != null) callBack.onServerError(flag, content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) callBack.onSystemError(e);
                }
            }
        }, UrlStrs.URL_INDEX_INFO + "?padapi=" + PADAPI, null, paramsMap);
    }



    /**
     * cancel is invoked on the callback, and nulling the field makes both response paths skip
     * delivery. A second call is harmless because it finds null.
     */
    public void onDestory() {
        if (callBack != null) {
            callBack.cancel();
        }
        callBack = null;
    }
}
