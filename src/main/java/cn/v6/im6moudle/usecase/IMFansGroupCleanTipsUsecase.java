/*
 * Sends a gid to the im-group-cheanTips.php interface for the logged-in user, with statistic
 * fields in the parameter map and encpass in a separate map, through a GSON-converter proxy. The
 * HttpContentBean reply with a String payload is delivered on an io scheduler thread.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMFansGroupCleanTipsApi;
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

public class IMFansGroupCleanTipsUsecase extends BaseUseCase {


    public Observable<HttpContentBean<String>> fansGroupCleanTips(@NonNull String gid) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-group-cheanTips.php");
        paramMap.put("gid", gid);
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        // Added after gid and loginuid, so a statistic entry with either key would replace it.
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMFansGroupCleanTipsApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMFansGroupCleanTipsApi.class);
        return api.fansGroupCleanTips(paramMap, packageMap).observeOn((Schedulers.io()));
    }
}
