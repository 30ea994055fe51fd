/*
 * Posts a group-add request to the user-im-imGroupAdd.php interface, forwarding the caller's
 * isFansGroup value with the login uid and encpass. Two entry points build the same request and
 * differ only in whether statistic fields are merged in; both create a GSON-converter
 * IMCreateFansGroupApi proxy and return its HttpContentBean reply observed on an io scheduler
 * thread.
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

public class IMCreateFansGroupUsecase extends BaseUseCase {


    public Observable<HttpContentBean<String>> createFansGroup(@NonNull String isFansGroup) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "user-im-imGroupAdd.php");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("isFansGroup", isFansGroup);
        // Merged last, so a statistic key matching loginuid or isFansGroup would overwrite the
        // value set above.
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMCreateFansGroupApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMCreateFansGroupApi.class);
        return api.canCreateFansGroup(paramMap, packageMap).observeOn((Schedulers.io()));
    }

    /**
     * 创建粉丝牌粉丝群，不带统计参数
     */
    public Observable<HttpContentBean<String>> createFansGroupForFansCard(@NonNull String isFansGroup) {
        // Same maps as createFansGroup minus the statistic fields, so these maps hold only padapi,
        // loginuid, isFansGroup and encpass.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "user-im-imGroupAdd.php");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("isFansGroup", isFansGroup);

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMCreateFansGroupApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMCreateFansGroupApi.class);
        // As above, subscribers receive the reply on an io thread.
        return api.canCreateFansGroup(paramMap, packageMap).observeOn((Schedulers.io()));
    }
}
