/*
 * Fetches the recommended-group list from the mobile endpoint and turns the raw string reply into
 * an IMRecommendGroupResult. getRecommendGroupList builds the form map and calls the Retrofit
 * interface that createGroupApi makes with the STRING converter. It subscribes on an io thread,
 * parses the body in a map step and delivers the result on the main thread. A "001" flag means the
 * whole body is Gson-parsed; any other flag keeps only the flag and the "content" text as msg.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMRecommendGroupResult;
import cn.v6.im6moudle.requestApi.IMRecommendGroupApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class IMRecommendGroupUsecase extends BaseUseCase {


    /**
     * pageNo is sent as "type" and lastGid as "gid", and each is left out of the request when null
     * or empty, so callers may pass null for either.
     */
    public Observable<IMRecommendGroupResult> getRecommendGroupList(String pageNo, String lastGid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        if (!TextUtils.isEmpty(pageNo)) {
            map.put("type", pageNo);
        }
        if (!TextUtils.isEmpty(lastGid)) {
            map.put("gid", lastGid);
        }
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // The STRING converter hands the body over unparsed, which is why the map step below does
        // its own JSON handling.
        return createGroupApi(RetrofitUtils.RetrofitConverter.STRING)
                .getRecommendGroupList("im-group-recommend.php", map)
                .subscribeOn(Schedulers.io())
                .map(recommendListResult -> {
                    // An empty body stops here, before any JSONObject is built.
                    if (TextUtils.isEmpty(recommendListResult)){
                        return null;
                    }
                    IMRecommendGroupResult contactListBean = new IMRecommendGroupResult();
                    // A body that is not a JSON object makes this constructor throw, and the
                    // exception ends the stream with an error instead of returning a bean.
                    JSONObject orderObject = new JSONObject(recommendListResult);
                    // getString throws when "flag" is absent, so a reply without a flag also
                    // surfaces as a stream error.
                    if (orderObject.getString("flag")!=null){
                        String flag = orderObject.getString("flag");
                        contactListBean.setFlag(flag);
                        if (TextUtils.equals("001",flag)){
                        // On success the Gson result replaces the hand-built bean, so the setFlag
                        // value stored above is discarded and only what Gson maps from the body is
                        // returned.
                        contactListBean =     new Gson().fromJson(recommendListResult, IMRecommendGroupResult.class);
                        }else {
                            // Non-success replies must carry their text under "content"; getString
                            // throws if that key is missing.
                            contactListBean.setMsg(orderObject.getString("content"));
                        }
                    }
                    return contactListBean;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the Retrofit interface against UrlStrs.URL_MOBILE with the given converter; create
     * makes a new proxy on every call.
     */
    private IMRecommendGroupApi createGroupApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter,UrlStrs.URL_MOBILE).create(IMRecommendGroupApi.class);
    }

}
