/*
 * Forwards a top-chat request, made of the isTopChat flag and a group id, to the use case and
 * publishes the server response through a single live event. The constructor seeds an empty
 * response bean, which is reused on failure: its content becomes the error message, it is posted,
 * and the message is logged. A successful response is posted as received.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.usecase.IMTopChatUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMTopChatViewModel extends BaseViewModel {
    public V6SingleLiveEvent<HttpContentBean<String>> liveData;
    private IMTopChatUsecase topChatUseCase = obtainUseCase(IMTopChatUsecase.class);

    public IMTopChatViewModel() {
        liveData = new V6SingleLiveEvent<>();
        liveData.setValue(new HttpContentBean<>());
    }

    public void topChat(boolean isTopChat, String groupId) {
        HttpContentBean<String> contentBean = liveData.getValue();
        if (contentBean == null) return;
        topChatUseCase.topChat(isTopChat, groupId).as(bindLifecycle())
                .subscribe(stringHttpContentBean -> {
                    liveData.postValue(stringHttpContentBean);
                }, throwable -> {
                    contentBean.setContent(throwable.getMessage());
                    liveData.postValue(contentBean);
                    LogUtils.i("topChatTest", throwable.getMessage());

                });
    }
}
