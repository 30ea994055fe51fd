/*
 * Shares a live room, home page, mini video or dynamic post into a private chat or group by
 * posting to im-rc-share.php. shareToIm turns a ShareToImBean into form fields: the credentials
 * and tuid always, a numeric type chosen from the runtime class of the bean's ShareType, and
 * shareUid, vid and msgId only when they are set. The observer is subscribed after the
 * RxSchedulersUtil.rxSchedulerToMain() transformer.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.ShareToImBean;
import cn.v6.im6moudle.bean.ShareType;
import cn.v6.im6moudle.bean.ShareTypeHomePage;
import cn.v6.im6moudle.bean.ShareTypeLiveRoom;
import cn.v6.im6moudle.bean.ShareTypeMessage;
import cn.v6.im6moudle.bean.ShareTypeMiniVideo;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 分享直播间、个人主页、小视频或动态到私聊或群（tuid）。type：1 直播间，2 个人主页，3 小视频，4 动态。
 */
public class ShareToImRequest {

    public void shareToIm(ShareToImBean bean, ObserverCancelableImpl<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("tuid", bean.getTuid());
        // The type code comes from instanceof checks taken in this order; a null ShareType, or one
        // matching none of the four classes, sends no type field. Example: a ShareTypeMiniVideo
        // yields type=3.
        ShareType shareType = bean.getShareType();
        if (shareType instanceof ShareTypeLiveRoom) {
            params.put("type", "1");
        } else if (shareType instanceof ShareTypeHomePage) {
            params.put("type", "2");
        } else if (shareType instanceof ShareTypeMiniVideo) {
            params.put("type", "3");
        } else if (shareType instanceof ShareTypeMessage) {
            params.put("type", "4");
            // Only the message share adds an id, taken from the dynamic id of ShareTypeMessage; a
            // null id would put a null value in the map, which @FieldMap rejects.
            params.put("id", ((ShareTypeMessage) shareType).getDynamicId());
        }
        // The optional fields are added only when non-null because @FieldMap does not accept null
        // values; an empty string is still sent.
        if (bean.getShareUid() != null) {
            params.put("shareUid", bean.getShareUid());
        }
        if (bean.getVid() != null) {
            params.put("vid", bean.getVid());
        }
        if (bean.getMsgId() != null) {
            params.put("msgId", bean.getMsgId());
        }
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .request("im-rc-share.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * padapi picks the script and the map becomes the form body; the reply content is declared as
     * a string.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> request(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
