/*
 * Checks whether a user follows a room owner and reports the answer as a Boolean to the observer
 * given at construction. getIsFollowLiveNew builds the padapi URL for "coop-mobile-isFollow.php"
 * and sends ruid and uid through RequestHelper with callbacks on the main thread. It then parses
 * the raw reply as JSON with "flag" and "content" fields.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IsFollowRequest {
    protected static final String TAG = "IsFollowRequest";

    private SimpleCancleableImpl<Boolean> observer;

    public IsFollowRequest(SimpleCancleableImpl<Boolean> observer) {
        this.observer = observer;
    }

    public void getIsFollowLiveNew(String rid, String tuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ruid", rid);
        params.put("uid", tuid);
        String padpi = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-isFollow.php");
        RequestHelper.getInstance().sendRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                observer.onSystemError(e);
            }

            @Override
            public void onSucceed(String data) {
                try {
                    JSONObject jb = new JSONObject(data);
                    String code = jb.getString("flag");
                    String msg = jb.getString("content");
                    // Flag "001" means success, and content "0" or "1" maps to false or true; any
                    // other content under "001" produces no callback at all. Any other flag goes
                    // to onServerError with flag and content. A reply that is not valid JSON, or
                    // lacks either field, goes to onSystemError.
                    if ("001".equals(code)) {
                        if ("0".equals(msg)) {
                            observer.onNext(false);

                        } else if ("1".equals(msg)) {
                            observer.onNext(true);
                        }
                    } else {
                        observer.onServerError(code, msg);
                    }
                } catch (JSONException e) {
                    observer.onSystemError(e);
                    e.printStackTrace();
                }
            }

        }, padpi, params);
    }
}
