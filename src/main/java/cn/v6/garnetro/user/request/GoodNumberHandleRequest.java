/*
 * Sends four good-number actions (lend, open, give and take back) as GET requests to the
 * index-info URL through RequestHelper. Each request carries a padapi name, encpass and the login
 * uid. Every method parses the raw reply the same way: flag "001" passes the content string to
 * onNext, another flag goes to onServerError with the content as the message, and a JSON or
 * transport error goes to onSystemError. Lend and take back share number-lendNumber.php and differ
 * only in the act value and the rid fields. All results go to the single SimpleCancleableImpl
 * passed in.
 */
package cn.v6.garnetro.user.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodNumberHandleRequest {
    /**
     * Shared by all four methods, so a call made before an earlier one finishes reports to the
     * same object.
     */
    private SimpleCancleableImpl<String> callBack;

    public GoodNumberHandleRequest(SimpleCancleableImpl<String> callBack) {
        this.callBack = callBack;
    }

    public void loanGoodNumber(String fromRid, String toRid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "number-lendNumber.php");
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("fromRid", fromRid);
        map.put("toRid", toRid);
        // act "lend" with fromRid and toRid is what sets this call apart from takeGoodNumber,
        // which uses the same padapi with act "remand" and a single rid.
        map.put("act", "lend");
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable throwable) {
                // Transport failures skip parsing and go straight to onSystemError.
                callBack.onSystemError(throwable);
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when flag is missing. That lands in the catch
                    // and reports a system error rather than a server error.
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.onNext(jsonObject.getString("content"));
                    } else {
                        // The content string is used as the error message. If content is absent,
                        // the JSONException path runs instead.
                        callBack.onServerError(flag, jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    callBack.onSystemError(e);
                    // The stack trace is printed after the callback has already been notified.
                    e.printStackTrace();
                }
            }
        }, UrlStrs.URL_INDEX_INFO, map);
    }

    /**
     * 开通靓号
     */
    public void openGoodNumber(String rid) {
        HashMap<String, String> map = new HashMap<>();
        // Opening a number uses its own padapi and a single rid, with no act field.
        map.put("padapi", "user-number-userrid.php");
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("rid", rid);
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {

            @Override
            public void error(Throwable throwable) {
                callBack.onSystemError(throwable);
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.onNext(jsonObject.getString("content"));
                    } else {
                        callBack.onServerError(flag, jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    callBack.onSystemError(e);
                    e.printStackTrace();
                }
            }
        }, UrlStrs.URL_INDEX_INFO, map);
    }

    /**
     * 转送靓号
     *
     * @param fromRid 转送方id
     * @param toRid   被转送方id(接受者id)
     */
    public void sendGoodNumber(String fromRid, String toRid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "user-number-giverid.php");
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        // The giver's id goes under "rid" and the receiver's under "trid", unlike loanGoodNumber,
        // which sends fromRid and toRid.
        map.put("rid", fromRid);
        map.put("trid", toRid);
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {

            @Override
            public void error(Throwable throwable) {
                callBack.onSystemError(throwable);
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.onNext(jsonObject.getString("content"));
                    } else {
                        callBack.onServerError(flag, jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    callBack.onSystemError(e);
                    e.printStackTrace();
                }
            }
        }, UrlStrs.URL_INDEX_INFO, map);
    }

    /**
     * 收回靓号
     */
    public void takeGoodNumber(String rid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "number-lendNumber.php");
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("rid", rid);
        // Uses the same endpoint as loanGoodNumber; only the act value and the rid field differ.
        map.put("act", "remand");
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {

            @Override
            public void error(Throwable throwable) {
                callBack.onSystemError(throwable);
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.onNext(jsonObject.getString("content"));
                    } else {
                        callBack.onServerError(flag, jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    callBack.onSystemError(e);
                    e.printStackTrace();
                }
            }
        }, UrlStrs.URL_INDEX_INFO, map);
    }
}
