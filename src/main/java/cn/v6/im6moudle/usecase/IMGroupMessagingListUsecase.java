/*
 * Fetches the im-rc-batchList.php list with the stored encpass and turns the raw text reply into
 * an IMGroupMessagingListResult. The call goes through IMGroupMessagingApi's getBottomMenuList
 * method with a STRING converter, runs on the io scheduler, is parsed in the map step on that
 * thread and reaches observers on the Android main thread.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMGroupMessagingListResult;
import cn.v6.im6moudle.requestApi.IMGroupMessagingApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class IMGroupMessagingListUsecase extends BaseUseCase {

    private IMGroupMessagingApi createGroupMessagingApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter, UrlStrs.URL_MOBILE).create(IMGroupMessagingApi.class);
    }

    public Observable<IMGroupMessagingListResult> getMessagingUserList() {
        //开始请求数据
        return createGroupMessagingApi(RetrofitUtils.RetrofitConverter.STRING)
                .getBottomMenuList("im-rc-batchList.php", Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, IMGroupMessagingListResult>() {
                    @Override
                    public IMGroupMessagingListResult apply(String s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            IMGroupMessagingListResult result = new IMGroupMessagingListResult();
                            // A body that is not a JSON object throws JSONException here, ending
                            // the stream with an error.
                            JSONObject object = new JSONObject(s);
                            // A body without flag makes getString throw JSONException, which also
                            // ends the stream with an error.
                            if (object.getString("flag") != null) {
                                String flag = object.getString("flag");
                                result.setFlag(flag);
                                if (TextUtils.equals("001", flag)) {
                                    // For flag "001", Gson parses the whole body into a fresh
                                    // result, and the object above, with its flag, is discarded.
                                    result = new Gson().fromJson(s, IMGroupMessagingListResult.class);
                                } else {
                                    // Other flags, for example "002", return the flag plus the
                                    // content text as msg; a missing content key throws too.
                                    result.setMsg(object.getString("content"));
                                }
                            }
                            return result;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }
}
