/*
 * Builds two Retrofit requests to the mobile host for user profile data. One fetches a target
 * user's info as seen from a room, using an explicit GSON converter. The other sets the logged-in
 * user's remark for a target user through the user-editremark.php script. Both carry encpass and
 * run on the io scheduler.
 */
package cn.v6.garnetro.usecase;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.UserInfoApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息模块
 */
public class UserInfoUserCase extends BaseUseCase {

    public Observable<HttpContentBean<UserInfoBean>> getUserInfo(String targetUid, String uid, String id) {
        Map<String, String> map = new HashMap<>();
        // tuid is the user being viewed and uid is passed as given. The login id comes from
        // UserInfoUtils, while modifyRmark reads it from Provider.readId().
        map.put("tuid", targetUid);
        // 房间id
        map.put("rid", id);
        map.put("uid", uid);
        // The fixed "av" value is sent on every request.
        map.put("av", "3.0");
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());

        // The GSON converter is requested explicitly here, whereas modifyRmark uses
        // getAsyncRetrofit's default overload.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(UserInfoApi.class)
                .getUserInfoMsg(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * @param remark  备注，原文传递
     * @param tuid    被修改用户id
     */
    public Observable<HttpContentBean> modifyRmark(String tuid, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", Provider.readId());
        map.put("encpass", Provider.readEncpass());
        map.put("tuid", tuid);
        // The remark is put into the map exactly as given, with no trimming or checks.
        map.put("remark", remark);
        map.put("padapi", "user-editremark.php");
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
        .create(UserInfoApi.class)
                .modifyRemark(map)
                .subscribeOn(Schedulers.io());
    }
}
