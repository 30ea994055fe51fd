/*
 * Loads the user's custom quick-phrase list and saves a new configuration, both through
 * CustomizeFastSpeakUseCase. A loaded list reaches customizeContent only on success. A failed load
 * shows a toast with the flag and message, and an error is only logged, so in both cases the
 * previous value stays. Save outcomes go to saveResult, with errors turned into a result flagged
 * "-1".
 */
package cn.v6.chat.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.v6.chat.bean.CustomizeFastSpeakResult;
import cn.v6.chat.bean.FastSpeakConf;
import cn.v6.chat.bean.GetCustomizeFastSpeakResult;
import cn.v6.chat.usecase.CustomizeFastSpeakUseCase;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

import java.util.ArrayList;

public class FastSpeakSettingViewModel extends BaseViewModel {

    private static final String TAG = "FastSpeakSettingViewModel";
    private CustomizeFastSpeakUseCase useCase;

    private MutableLiveData<CustomizeFastSpeakResult> saveResult;
    private MutableLiveData<GetCustomizeFastSpeakResult.ContentBean> customizeContent;

    public FastSpeakSettingViewModel() {
        initFields();
    }

    private void initFields() {
        useCase = obtainUseCase(CustomizeFastSpeakUseCase.class);
        saveResult = new MutableLiveData<>();
        customizeContent = new MutableLiveData<>();
    }

    public MutableLiveData<GetCustomizeFastSpeakResult.ContentBean> getCustomizeContent() {
        return customizeContent;
    }

    public MutableLiveData<CustomizeFastSpeakResult> getSaveResult() {
        return saveResult;
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, whereas the save path uses
     * postValue.
     */
    public void requestCustomFastSpeakList(LifecycleOwner lifecycleOwner) {
        useCase.getCustomFastSpeakList()
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(result -> {
                    LogUtils.d(TAG,"requestCustomFastSpeakList result : " + result);
                    // A null result is ignored, with no toast and no update.
                    if (result != null) {
                        if (result.isSuccess()) {
                            GetCustomizeFastSpeakResult.ContentBean content = result.getContent();
                            customizeContent.setValue(content);
                        } else {
                            ToastUtils.showToast("flag : "+ result.getFlag() + " error : " + result.getMsg());
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtils.e(TAG, "requestCustomFastSpeakList error : " + throwable);
                });
    }

    /**
     * Sends the whole new list in one request; observers of saveResult see either the server's
     * result or the error result built below.
     */
    public void setCustomFastSpeakConf(LifecycleOwner lifecycleOwner, ArrayList<FastSpeakConf> newConf) {
        useCase.setCustomizeFastSpeak(newConf)
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(result -> {
                    LogUtils.d(TAG, "setCustomFastSpeakConf : " + result);
                    saveResult.postValue(result);
                }, throwable -> {
                    LogUtils.e(TAG, "setCustomFastSpeakConf error: " + throwable);
                    // Uses the same error shape as AddFastSpeakViewModel: flag "-1" with the
                    // throwable's message, or "未知错误" if the throwable is null.
                    CustomizeFastSpeakResult errResult = new CustomizeFastSpeakResult();
                    errResult.setFlag("-1");
                    if (throwable != null) {
                        errResult.setContent(throwable.getMessage());
                    } else {
                        errResult.setContent("未知错误");
                    }
                    saveResult.postValue(errResult);
                });
    }
}
