/*
 * Issues four POST calls to padapi endpoints for a pairing feature: refusing an order, placing an
 * order, fetching a large picture and fetching tab data. Each request sends the logged-in uid and
 * the stored encpass, read through ContextHolder. Results go to a callback field that is set
 * through its setter. The handlers that report results check that field for null, so a setter must
 * be called before the reply arrives or the result is dropped. The two order calls share one
 * endpoint and differ only by their act value and id key.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.CoupleBigPicBean;
import cn.v6.garnetro.v6library.bean.WrapCoupleBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoupleRequest {

    /**
     * Receives the orderid returned by userPlaceOrder; cancleOrder does not report through it.
     */
    private SimpleCancleableImpl<String> orderCallBack;
    private SimpleCancleableImpl<WrapCoupleBean> pairTagCallBack;
    private SimpleCancleableImpl<CoupleBigPicBean> bigPicCallBack;

    /**
     * Sends act "refuse" with the given number as orderid to the same endpoint that userPlaceOrder
     * calls with act "pass". Both callbacks are empty, so the reply and any failure go nowhere.
     */
    public void cancleOrder(String number) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "refuse");
        params.put("orderid", number);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass(ContextHolder.getContext()));
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-userPlaceOrder.php");
        RequestHelper.getInstance().sendPostRequest(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {

            }

            @Override
            public void error(Throwable e) {

            }
        }, url, null, params);
    }

    public void setBigPicCallBack(SimpleCancleableImpl<CoupleBigPicBean> bigPicCallBack) {
        this.bigPicCallBack = bigPicCallBack;
    }

    public void setOrderCallBack(SimpleCancleableImpl<String> orderCallBack) {
        this.orderCallBack = orderCallBack;
    }

    public void setPairTagCallBack(SimpleCancleableImpl<WrapCoupleBean> pairTagCallBack) {
        this.pairTagCallBack = pairTagCallBack;
    }

    /**
     * Reports only when flag is "001" and bigPicCallBack is set; the content string is parsed into
     * CoupleBigPicBean only in that case.
     */
    public void speedDatingPic() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass(ContextHolder.getContext()));
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-speedDatingPic.php");
        RequestHelper.getInstance().sendPostRequest(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    String content = json.getString("content");
                    if ("001".equals(flag)) {
                        if (bigPicCallBack != null) {
                            CoupleBigPicBean coupleBigPicBean = JsonParseUtils.json2Obj(content, CoupleBigPicBean.class);
                            bigPicCallBack.onNext(coupleBigPicBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }, url, null, params);
    }

    public void speedDatingTab() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass(ContextHolder.getContext()));
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-speedDatingTab.php");
        // Unlike speedDatingPic, this call reports every outcome. Network errors and parse
        // exceptions reach onSystemError, and non-"001" flags reach onServerError.
        RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                if (pairTagCallBack != null) {
                    pairTagCallBack.onSystemError(e);
                }
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    String content = json.getString("content");
                    if ("001".equals(flag)) {
                        WrapCoupleBean wrapCoupleBean = JsonParseUtils.json2Obj(content, new TypeToken<WrapCoupleBean>(){}.getType());
                        if (pairTagCallBack != null) {
                            pairTagCallBack.onNext(wrapCoupleBean);
                        }
                    } else {
                        if (pairTagCallBack != null) {
                            pairTagCallBack.onServerError(flag, content);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pairTagCallBack != null) {
                        pairTagCallBack.onSystemError(e);
                    }
                }
            }
        }, url, null, params);
    }

    /**
     * Places an order for coupleId, sent as number with act "pass"; success is reported as the
     * orderid string taken from the content object.
     */
    public void userPlaceOrder(String coupleId) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "pass");
        params.put("number", coupleId);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass(ContextHolder.getContext()));
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-userPlaceOrder.php");
        RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                if (orderCallBack != null) {
                    orderCallBack.onSystemError(e);
                }
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        // Content must be a JSON object here; if it is a plain string, the
                        // JSONException goes to onSystemError. A success reply without an orderid
                        // key reports nothing.
                        JSONObject content = json.getJSONObject("content");
                        if (content.has("orderid") && orderCallBack != null) {
                            orderCallBack.onNext(content.getString("orderid"));
                        }
                    } else {
                        if (orderCallBack != null) {
                            // On a non-"001" flag, content is read as a string instead, so the
                            // same key is treated differently per branch. If content is absent,
                            // getString throws and the failure becomes a system error.
                            orderCallBack.onServerError(flag, json.getString("content"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (orderCallBack != null) {
                        orderCallBack.onSystemError(e);
                    }
                }
            }
        }, url, null, params);
    }

}
