/*
 * Fetches one page of video messages through RequestHelper's GET path and turns the raw JSON reply
 * into callback events. A reply whose flag is "001" is parsed whole into WrapVideoMessageBean and
 * passed to onNext. Any other flag goes to onServerError with the content text. Parse failures and
 * transport errors go to onSystemError. setMessageCallBack must run before getVideoMessage,
 * because the handlers read the callBack field only when the answer arrives.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.WrapVideoMessageBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 视频留言分页列表；整个回答按 WrapVideoMessageBean 解析（content 与 pageCount）
 */
public class VideoMessageRequest {

    private SimpleCancleableImpl<WrapVideoMessageBean> callBack;

    public void setMessageCallBack(SimpleCancleableImpl<WrapVideoMessageBean> callBack) {
        this.callBack = callBack;
    }

    public void getVideoMessage(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "videoChat-getMessageList.php");
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // The page is sent as its decimal string, so page 3 becomes "3"; no range check is made
        // here.
        params.put("p", String.valueOf(page));
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String flag = object.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.onNext(JsonParseUtils.json2Obj(result, WrapVideoMessageBean.class));
                    } else {
                        // A reply with any other flag must still carry a content string; if it has
                        // none, getString throws and the catch below reports onSystemError
                        // instead.
                        callBack.onServerError(flag, object.getString("content"));
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown inside callBack.onNext itself, which
                    // then reach onSystemError after onNext has already run.
                    callBack.onSystemError(e);
                }
            }

            @Override
            public void error(Throwable throwable) {
                callBack.onSystemError(throwable);
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }
}
