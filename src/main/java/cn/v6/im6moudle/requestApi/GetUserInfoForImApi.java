/*
 * Looks up users by posting a form to index.php with the script chosen by padapi; the content is a
 * list of UserBean, so one lookup can return several users or an empty list.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.im6moudle.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 按 rid 或 uid 查用户（im-rc-search.php）
 */
public interface GetUserInfoForImApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<UserBean>>> getUserInfoForIm(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
