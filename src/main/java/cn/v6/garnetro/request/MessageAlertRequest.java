/*
 * Fetches the system message prompt for a given position from the mobile endpoint and forwards
 * every outcome to the callback given at construction. The request carries the last prompt id
 * stored in shared preferences under "MessageAlertMsgId". On success, a non-empty id from the
 * server replaces the stored one, so the next call sends the newest id seen. Results arrive on the
 * main thread through the scheduler transformer.
 */
package cn.v6.garnetro.request;

import android.text.TextUtils;

import cn.v6.garnetro.bean.MessageAlertBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.request.api.MessageAlertApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import io.reactivex.Observable;

import java.util.HashMap;

public class MessageAlertRequest {
    private RetrofitCallBack<MessageAlertBean> callBack;

    public MessageAlertRequest(RetrofitCallBack<MessageAlertBean> callBack) {
        this.callBack = callBack;
    }

    public void getSystemMessagePrompt(String position, String uid) {
        MessageAlertApi messageAlertApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(MessageAlertApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "system-message_prompt.php");
        map.put("position", position);
        // uid is optional, and a null or empty value is left out of the query instead of being
        // sent blank.
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        // The empty default means no id has been stored yet, and in that case "msgid" is omitted
        // from the request.
        String messageAlertId = (String) SharedPreferencesUtils.get("MessageAlertMsgId", "");
        if (!TextUtils.isEmpty(messageAlertId)) {
            map.put("msgid", messageAlertId);
        }
        Observable<HttpContentBean<MessageAlertBean>> observable = messageAlertApi.getSystemMessagePrompt(map);
        ObserverCancelableImpl<MessageAlertBean> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<MessageAlertBean>() {
            @Override
            public void onSucceed(MessageAlertBean bean) {
                // The caller is notified before the id is saved, so a callback that starts another
                // request at once still sends the previous id.
                callBack.onSucceed(bean);
                // A null bean or blank id leaves the stored id unchanged, so a response without an
                // id never clears the marker.
                if (bean != null && !TextUtils.isEmpty(bean.getMsgid())) {
                    SharedPreferencesUtils.put("MessageAlertMsgId", bean.getMsgid());
                }
            }

            @Override
            public void error(Throwable e) {
                callBack.error(e);
            }

            @Override
            public void handleErrorInfo(String errCode, String msg) {
                callBack.handleErrorInfo(errCode, msg);
            }
        });
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }
}
