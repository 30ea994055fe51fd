/*
 * Sends one gid to the im-group-transform.php interface with the login uid, statistic fields and
 * encpass, and returns the HttpContentBean reply. It goes through IMCreateFansGroupApi's
 * canCreateFansGroup method, the same method the create use case calls; only the padapi value and
 * gid differ from that request.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMCreateFansGroupApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMConvertToFansGroupUsecase extends BaseUseCase {

    public Observable<HttpContentBean<String>> convertToFansGroup(@NonNull String gid) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-group-transform.php");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("gid", gid);
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMCreateFansGroupApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMCreateFansGroupApi.class);
        // Results arrive on an io scheduler thread, not the main thread, so UI updates need their
        // own switch.
        return api.canCreateFansGroup(paramMap, packageMap).observeOn((Schedulers.io()));
    }
}
