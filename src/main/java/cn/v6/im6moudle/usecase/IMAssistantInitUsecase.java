/*
 * Requests the im-rc-helper.php interface with the stored encpass, receives the body as raw text
 * and turns it into an IMAssistantInitResult. The call is subscribed on the io scheduler, parsed
 * in the map step on that same thread and delivered on the Android main thread.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMAssistantInitResult;
import cn.v6.im6moudle.requestApi.IMAssistantInitApi;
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

public class IMAssistantInitUsecase extends BaseUseCase {

    private IMAssistantInitApi createAssistantInitApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter, UrlStrs.URL_MOBILE).create(IMAssistantInitApi.class);
    }

    public Observable<IMAssistantInitResult> getBottomMenuList() {
        //开始请求数据
        return createAssistantInitApi(RetrofitUtils.RetrofitConverter.STRING)
                .getBottomMenuList("im-rc-helper.php", Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, IMAssistantInitResult>() {
                    @Override
                    public IMAssistantInitResult apply(String s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            IMAssistantInitResult result = new IMAssistantInitResult();
                            // A body that is not a JSON object throws JSONException here; apply
                            // declares it, so the stream ends with an error.
                            JSONObject object = new JSONObject(s);
                            // getString throws JSONException when flag is absent, which also ends
                            // the stream with an error instead of returning a result.
                            if (object.getString("flag") != null) {
                                String flag = object.getString("flag");
                                result.setFlag(flag);
                                if (TextUtils.equals("001", flag)) {
                                    // For flag "001" Gson rebuilds the result from the whole body
                                    // and replaces the object above, so the flag set earlier is
                                    // dropped and the returned fields are whatever the bean maps.
                                    result = new Gson().fromJson(s, IMAssistantInitResult.class);
                                } else {
                                    // Any other flag, for example "002", keeps the flag set above
                                    // and copies content into msg; a missing content key also
                                    // throws.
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
