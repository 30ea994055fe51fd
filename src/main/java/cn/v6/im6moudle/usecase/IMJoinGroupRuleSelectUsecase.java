/*
 * Sends a state value for a gid to the im-group-applyLimit.php interface with the login uid and
 * statistic fields in one map and encpass in another. The GSON-converter proxy returns an
 * HttpContentBean with a String payload, observed on an io scheduler thread.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.requestApi.IMJoinGroupRuleSelectApi;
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

public class IMJoinGroupRuleSelectUsecase extends BaseUseCase {


    /**
     * Maps are built when this method runs, so the encpass and login uid sent are those read now,
     * even if the subscription comes later.
     */
    public Observable<HttpContentBean<String>> joinGroupSelectRule(String gid, String state) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-group-applyLimit.php");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("gid", gid);
        paramMap.put("state", state);
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());

        IMJoinGroupRuleSelectApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMJoinGroupRuleSelectApi.class);
        return api.joinGroupRuleSelect(paramMap, packageMap).observeOn((Schedulers.io()));
    }
}
