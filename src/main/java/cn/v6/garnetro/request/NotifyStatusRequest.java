/*
 * Queries the server for the user's follow-notification status and reports it through an optional
 * listener set with setmCancleable. The POST carries the login credential, uid, device id and opt
 * "5", and the JSON reply is parsed by hand. Flag "001" yields a status string, other flags go to
 * onServerError, and network or parse failures go to onSystemError. The listener is read only when
 * the reply arrives, so it must be set by then, and when it is null the result is only logged.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>获取关注功能状态</p>
 */
public class NotifyStatusRequest {
    
    /**
     * Read at callback time, not at request time, so replacing it while a request is in flight
     * redirects that result.
     */
    private SimpleCancleableImpl<String> cancleable;
    
    /**
     * <p>
     * 获取状态
     * </p>
     */
    public void getNotityStatus() {
        Map<String, String> parammaps = new HashMap<String, String>();
        
        String encpass = Provider.readEncpass();
        // Without a credential or uid no request is sent and no callback fires at all.
        if (encpass == null) {
            return;
        }
        String logiuid = UserInfoUtils.getLoginUID();
        if (logiuid == null) {
            return;
        }
        
        parammaps.put("encpass", encpass);// 登录用户sign
        parammaps.put("logiuid", logiuid);// 用户id
        parammaps.put("devicetoken", AppInfoUtils.getUUID());// uuid
        parammaps.put("opt", "5");
        
        RequestCallBack requestCallBack = new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                // Network failures are logged and then reported as system errors.
                LogUtils.e("PushStatus", e.getMessage());
                
                if (cancleable != null) {
                    cancleable.onSystemError(e);
                }
            }
            
            @Override
            public void onSucceed(String result) {
                LogUtils.e("PushStatus", result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when flag or content is missing, and the catch below turns
                    // that into a system error.
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("content");
                    
                    if ("001".equals(flag)) {
                        // For flag "001" the content field is itself a JSON string and is parsed a
                        // second time.
                        JSONObject contentJson = new JSONObject(message);
                        // 没有status字段时默认为"1"
                        String pstatus = "1";
                        if (contentJson.has("status")) {
                            pstatus = contentJson.getString("status");
                        }
                        
                        if (cancleable != null) {
                            cancleable.onNext(pstatus);
                        }
                    } else {
                        if (cancleable != null) {
                            // On a non-success flag the whole content string is passed along as
                            // the message.
                            cancleable.onServerError(flag, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    
                    if (cancleable != null) {
                        cancleable.onSystemError(e);
                    }
                }
                
            }
        };
        // The script is chosen by the padapi query parameter, and the parameter map carries the
        // credentials.
        RequestHelper.getInstance().sendPostRequestOnMain(requestCallBack,
                UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-subscribe_status.php", null, parammaps);
    }
    
    public void setmCancleable(SimpleCancleableImpl<String> cancleable) {
        this.cancleable = cancleable;
    }
}
