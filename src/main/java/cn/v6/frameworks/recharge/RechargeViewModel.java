/*
 * Fetches the user's info through RechargeUseCase and publishes the outcome in one
 * RechargeResultBean held by liveData. The constructor seeds that bean. Every path mutates the
 * same instance and posts it again, so a field set by an earlier call, such as a message left by a
 * failure, stays unless overwritten.
 */
package cn.v6.frameworks.recharge;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import cn.v6.frameworks.recharge.bean.RechargeResultBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CheckResult")
public class RechargeViewModel extends BaseViewModel {
    public V6SingleLiveEvent<RechargeResultBean> liveData;
    protected RechargeUseCase useCase;


    public RechargeViewModel() {
        liveData = new V6SingleLiveEvent<>();
        useCase = obtainUseCase(RechargeUseCase.class);
        // getUserInfo and handleThrowError return early without this value.
        liveData.setValue(new RechargeResultBean());
    }

    protected void getUserInfo() {
        RechargeResultBean value = liveData.getValue();
        if (value == null) {
            return;
        }
        useCase.getUserInfo().as(bindLifecycle()).subscribe(result -> {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // "001" marks success; the flag becomes "1" even when content does not map
                        // to a UserBean, with a message set in that case.
                        if ("001".equals(obj.getString("flag"))) {
                            UserBean userBean = JsonParseUtils.json2Obj(obj.getJSONObject("content").toString(), UserBean.class);
                            if (userBean != null) {
                                value.setCoin6(userBean.getCoin6());
                            } else {
                                value.setMessage("未取到用户数据");
                            }
                            value.setFlag("1");
                        } else {
                            // Any other flag leaves the bean's flag unchanged and uses the
                            // server's content as the message.
                            value.setMessage(obj.getString("content"));
                        }
                        setResult(value);
                    } catch (JSONException e) {
                        value.setMessage("用户数据解析异常");
                        // Parse failures use flag "1007".
                        value.setFlag(String.valueOf(1007));
                        setResult(value);
                    }
                }, this::handleThrowError
        );
    }

    protected void handleThrowError(Throwable throwable) {
        RechargeResultBean value = liveData.getValue();
        if (value == null) {
            return;
        }
        // Only a ServerException sets the flag; other errors change just the message.
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            value.setFlag(serverException.getErrorCode());
            value.setMessage(serverException.getMessage());
        } else {
            value.setMessage(throwable.getMessage());
        }
        setResult(value);
    }

    protected void setResult(@NonNull RechargeResultBean resultBean) {
        // postValue lets this run off the main thread; the use case's observable only subscribes
        // on io and adds no main-thread step of its own.
        liveData.postValue(resultBean);
    }
}
