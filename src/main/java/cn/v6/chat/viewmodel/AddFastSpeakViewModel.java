/*
 * Submits one custom quick phrase through CustomizeFastSpeakUseCase and publishes the outcome in
 * addResult. Errors become a result with flag "-1" and the throwable's message, so observers
 * handle one type for both success and failure.
 */
package cn.v6.chat.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.v6.chat.bean.CustomizeFastSpeakResult;
import cn.v6.chat.usecase.CustomizeFastSpeakUseCase;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

public class AddFastSpeakViewModel extends BaseViewModel {

    private MutableLiveData<CustomizeFastSpeakResult> addResult;
    private CustomizeFastSpeakUseCase useCase;

    public AddFastSpeakViewModel() {
        initFields();
    }
    private void initFields() {
        addResult = new MutableLiveData<>();
        useCase = obtainUseCase(CustomizeFastSpeakUseCase.class);
    }

    /**
     * The request is bound to the owner's lifecycle. Results go out with postValue, so they can be
     * delivered from any thread.
     */
    public void addFastSpeak(LifecycleOwner owner, String text) {
        useCase.checkCustomizeFastSpeak(text)
                .as(RxLifecycleUtilsKt.bindLifecycle(owner))
                .subscribe(result -> {
                    addResult.postValue(result);
                }, throwable -> {
                    LogUtils.e("AddFastSpeakViewMode","addFastSpeak error : " + throwable);
                    CustomizeFastSpeakResult result = new CustomizeFastSpeakResult();
                    result.setFlag("-1");
                    if (throwable != null) {
                        result.setContent(throwable.getMessage());
                    } else {
                        result.setContent("未知错误");
                    }
                    addResult.postValue(result);
                });
    }

    public MutableLiveData<CustomizeFastSpeakResult> getAddResult() {
        return addResult;
    }
}
