/*
 * Checks with the server whether chatting with a target needs payment, and publishes the parsed
 * result with the pending message attached. The JSON response is read once for flag and, for flag
 * "001", mapped in full onto IMCheckChatPayResult with Gson. Other flags go, together with the
 * content text, to the shared error handler, which uses the activity. Thrown errors are logged.
 */
package cn.v6.im6moudle.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.IMCheckChatPayResult;
import cn.v6.im6moudle.usecase.IMChatPayUsecase;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;

import org.json.JSONObject;

public class IMChatPayViewModel extends BaseViewModel {
    final private static String LOG_TAG = IMChatPayViewModel.class.getSimpleName();

    public V6SingleLiveEvent<IMCheckChatPayResult> liveData = new V6SingleLiveEvent<>();
    private IMChatPayUsecase usecase;

    public IMChatPayViewModel() {
        usecase = obtainUseCase(IMChatPayUsecase.class);

        // 初始化数据
        liveData.setValue(new IMCheckChatPayResult());
    }

    // 判断聊天是否需要付费
    public void checkChatNeedPay(Activity activity, String targetId, Message message) {
        IMCheckChatPayResult value = liveData.getValue();
        if(value == null) return;

        usecase.checkNeedPay(targetId)
                .as(bindLifecycle()).subscribe(result -> {
                    // Empty responses publish nothing.
                    if (!TextUtils.isEmpty(result)) {
                        IMCheckChatPayResult payResult = new IMCheckChatPayResult();
                        JSONObject resultJson = new JSONObject(result);
                        LogUtils.i("IMChatPayUsecase", "result==" + result);
                        // A response without flag makes getString throw, and the exception reaches
                        // the error consumer below.
                        if (resultJson.getString("flag") != null) {
                            String flag = resultJson.getString("flag");
                            payResult.setFlag(flag);
                            if (TextUtils.equals("001", flag)) {
                                // The Gson object replaces the bean built above, and the
                                // triggering message is attached so observers know which message
                                // needs payment.
                                payResult = new Gson().fromJson(result, IMCheckChatPayResult.class);
                                payResult.setMessage(message);
                                liveData.setValue(payResult);
                            } else {
                                // Non-"001" flags publish nothing; content is read with getString,
                                // which throws if it is missing.
                                HandleErrorUtils.handleErrorResult(flag, resultJson.getString("content"), activity);
                            }
                        }
                    }

                },throwable -> {
                    throwable.printStackTrace();
                    LogUtils.e(LOG_TAG, "checkNeedPay error : " + throwable);
                });
    }
}
