/*
 * Builds Retrofit observables for two group-call endpoints on the mobile host. Each request
 * carries the encpass credential from Provider. The join request also sends the logged-in uid,
 * while the list request uses the uid passed by the caller. Both do their network work on the io
 * scheduler. Only getGroupList switches its results to the main thread.
 */
package cn.v6.garnetro.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMGroupApplyApi;
import cn.v6.garnetro.bean.GroupBean;
import cn.v6.garnetro.request.api.GroupCallApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class GroupCallUseCase extends BaseUseCase {
    /**
     * 群call申请加入群聊
     * 根据传入的群ID加入对应的群
     */
    public Observable<HttpContentBean<String>> appleJoinGroup(@NonNull String groupId) {
        // padapi goes in the URL query to pick the server script. The login fields and group id go
        // in the request body.
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("padapi", "im-group-apply.php");

        HashMap<String, String> bodyParamsMap = new HashMap<>();
        bodyParamsMap.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParamsMap.put("encpass", Provider.readEncpass());
        bodyParamsMap.put("gid", groupId);
        // Only subscribeOn is applied, so subscribers receive results on an io thread unless they
        // switch threads themselves.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupApplyApi.class)
                .appleJoinGroup(urlParamsMap, bodyParamsMap)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取群call群列表
     */
    public Observable<HttpContentBean<List<GroupBean>>> getGroupList(String uid) {
        // The uid comes from the caller rather than the login state. The script name is passed as
        // an argument to the API method.
        HashMap<String, String> userInfoMap = new HashMap<>();
        userInfoMap.put("uid", uid);
        userInfoMap.put("encpass", Provider.readEncpass());
        // observeOn the main thread lets subscribers update views directly.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(GroupCallApi.class)
                .getGroupList("room-groupCall-groupList.php", userInfoMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
