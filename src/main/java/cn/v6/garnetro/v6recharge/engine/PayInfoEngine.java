/*
 * Fetches the recharge payment options from a server endpoint and turns the JSON reply into a
 * WrapPaySelect for a caller-supplied CallBack. The constructor picks the endpoint path from
 * isSixCoin. getPayInfo builds the URL, posts the encpass and uid from buildParams, and parses the
 * reply in an anonymous Handler. Four optional channel sections each become a list of
 * PaySelectBean, and a wxpayapp section is mapped onto CommodityInfo; every item is tagged with
 * isSixCoin. Each reply ends in one call: handleResult with the wrapper and notice, or error with
 * a numeric code.
 */
package cn.v6.garnetro.v6recharge.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.frameworks.recharge.bean.PaySelectBean;
import cn.v6.frameworks.recharge.bean.WrapPaySelect;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class PayInfoEngine {
    protected static final String TAG = "PayInfoEngine";
    private String payInfoUrlPath;
    private CallBack callBack;
    /**
     * Copied onto every parsed item so later payment steps know which coin mode the option belongs
     * to.
     */
    private boolean isSixCoin;

    public PayInfoEngine(CallBack callBack, boolean isSixCoin) {
        payInfoUrlPath = "coop-mobile-payInfo.php";
        this.callBack = callBack;
        this.isSixCoin = isSixCoin;
        if (isSixCoin) {
            payInfoUrlPath = "coop-mobile-payInfo.php";
        } else {
            payInfoUrlPath = "yl-payInfo.php";
        }
    }

    /**
     * 提交请求
     *
     * @param encpass
     * @param uid
     */
    public void getPayInfo(String encpass, String uid) {
        String padapiUrl = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, payInfoUrlPath);
        // A Handler built without a Looper argument binds to the calling thread's Looper, so
        // getPayInfo must run on a thread that has one, and the callback then runs on that thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                // The reply text arrives under the "result" key, and the literal "fail" is
                // reported as error 1006 without any parsing.
                String result = data.getString("result");
                LogUtils.i(TAG, "result_PayInfoEngine==" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jObject = new JSONObject(result);
                        // notice is required: if it is missing, getString throws and the whole
                        // reply becomes error 1007, even when channel sections are present.
                        String notice = jObject.getString("notice");
                        WrapPaySelect wrapPaySelect = new WrapPaySelect();
                        // Sections are optional, and an absent one leaves that wrapper field
                        // unset. A present section must have msg and payrate. Each payrate entry
                        // maps r to money and c to coin6, and the section msg is copied onto every
                        // bean. For example, msg "hi" with payrate [{"r":"10","c":"1000"}] gives
                        // one bean: money "10", coin6 "1000", msg "hi", type 1.
                        if (jObject.has("alipayless")) {
                            List<PaySelectBean> alipayless = new ArrayList<>();
                            JSONObject alipaylessObj = jObject.getJSONObject("alipayless");
                            String alpmsg = alipaylessObj.getString("msg");
                            JSONArray payrateAlipayless = alipaylessObj.getJSONArray("payrate");
                            for (int i = 0; i < payrateAlipayless.length(); i++) {
                                PaySelectBean info = new PaySelectBean();
                                info.setmIsSixCoin(isSixCoin);
                                JSONObject payItemInfo = payrateAlipayless.getJSONObject(i);
                                // All four list sections give their beans type 1.
                                info.setType(1);
                                info.setMoney(payItemInfo.getString("r"));
                                info.setCoin6(payItemInfo.getString("c"));
                                info.setMsg(alpmsg);
                                alipayless.add(info);
                            }
                            wrapPaySelect.setAlipayless(alipayless);
                        }
                        // Parsed the same way as alipayless; a missing r or c in any entry fails
                        // the whole reply with 1007.
                        if (jObject.has("bankline")) {
                            List<PaySelectBean> bankline = new ArrayList<>();
                            JSONObject banklineObj = jObject.getJSONObject("bankline");
                            String blmsg = banklineObj.getString("msg");
                            JSONArray payrateBankline = banklineObj.getJSONArray("payrate");
                            for (int i = 0; i < payrateBankline.length(); i++) {
                                PaySelectBean info = new PaySelectBean();
                                info.setmIsSixCoin(isSixCoin);
                                JSONObject payItemInfo = payrateBankline.getJSONObject(i);
                                info.setType(1);
                                info.setMoney(payItemInfo.getString("r"));
                                info.setCoin6(payItemInfo.getString("c"));
                                info.setMsg(blmsg);
                                bankline.add(info);
                            }
                            wrapPaySelect.setBankline(bankline);
                        }
                        // Same mapping as above, stored with setYeepayszx.
                        if (jObject.has("yeepayszx")) {
                            List<PaySelectBean> yeepayszx = new ArrayList<>();
                            JSONObject yeepayszxObj = jObject.getJSONObject("yeepayszx");
                            String szxmsg = yeepayszxObj.getString("msg");
                            JSONArray payrateYeepayszx = yeepayszxObj.getJSONArray("payrate");
                            for (int i = 0; i < payrateYeepayszx.length(); i++) {
                                PaySelectBean info = new PaySelectBean();
                                info.setmIsSixCoin(isSixCoin);
                                JSONObject payItemInfo = payrateYeepayszx.getJSONObject(i);
                                info.setType(1);
                                info.setMoney(payItemInfo.getString("r"));
                                info.setCoin6(payItemInfo.getString("c"));
                                info.setMsg(szxmsg);
                                yeepayszx.add(info);
                            }
                            wrapPaySelect.setYeepayszx(yeepayszx);
                        }
                        // Same mapping as above, stored with setYeepayunicom.
                        if (jObject.has("yeepayunicom")) {
                            List<PaySelectBean> yeepayunicom = new ArrayList<>();
                            JSONObject yeepayunicomObj = jObject.getJSONObject("yeepayunicom");
                            String unimsg = yeepayunicomObj.getString("msg");
                            JSONArray payrateYeepayunicom = yeepayunicomObj.getJSONArray("payrate");
                            for (int i = 0; i < payrateYeepayunicom.length(); i++) {
                                PaySelectBean info = new PaySelectBean();
                                info.setmIsSixCoin(isSixCoin);
                                JSONObject payItemInfo = payrateYeepayunicom.getJSONObject(i);
                                info.setType(1);
                                info.setMoney(payItemInfo.getString("r"));
                                info.setCoin6(payItemInfo.getString("c"));
                                info.setMsg(unimsg);
                                yeepayunicom.add(info);
                            }
                            wrapPaySelect.setYeepayunicom(yeepayunicom);
                        }
                        if (jObject.has("wxpayapp")) {
                            // getString turns a nested object into its JSON text, which
                            // JsonParseUtils then maps onto CommodityInfo; the items in its
                            // payrate are tagged afterwards rather than during the mapping.
                            String wxpayapp = jObject.getString("wxpayapp");
                            LogUtils.d(TAG, "wxpayapp: " + wxpayapp);
                            WrapPaySelect.CommodityInfo payInfo = JsonParseUtils.json2Obj(wxpayapp, WrapPaySelect.CommodityInfo.class);
                            LogUtils.d(TAG, "wxpayapp1111: " + payInfo.toString());
                            for (WrapPaySelect.CommodityItem payItem : payInfo.getPayrate()) {
                                payItem.setmIsSixCoin(isSixCoin);
                            }
                            wrapPaySelect.setWxpayapp(payInfo);
                        }
                        // Reached only after every present section has parsed, so the callback
                        // never gets a partly filled wrapper.
                        callBack.handleResult(wrapPaySelect, notice);
                    } catch (JSONException e) {
                        callBack.error(1007);
                        e.printStackTrace();
                    }
                } else {
                    callBack.error(1006);
                }
            }
        }, padapiUrl, buildParams(encpass, uid));
    }

    /**
     * 构建请求参数
     *
     * @param encpass
     * @param uid
     * @return
     */
    private List<NameValuePair> buildParams(String encpass, String uid) {
        // Sent as two form pairs in the order encpass, uid; neither value is checked before
        // sending.
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("encpass", encpass));
        paramsList.add(new BasicNameValuePair("uid", uid));
        return paramsList;
    }


    /**
     * Results come back through the Handler that getPayInfo creates; error receives 1006 for a
     * "fail" reply and 1007 for a JSON parse failure.
     */
    public interface CallBack {
        void error(int error);

        void handleResult(WrapPaySelect wrapPaySelect, String notice);
    }
}
