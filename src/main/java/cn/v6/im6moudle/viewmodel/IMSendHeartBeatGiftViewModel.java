/*
 * Sends a gift tied to a group heartbeat, given a group id, rid and gid, and publishes the
 * response through a single live event that the constructor seeds with an empty bean.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.usecase.IMSendHeartBeatGiftUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.network.ServerException;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

/**
 * 群心跳发送礼物
 */
public class IMSendHeartBeatGiftViewModel extends BaseViewModel {

    public V6SingleLiveEvent<HttpContentBean<String>> liveData;
    private IMSendHeartBeatGiftUsecase heartBeatGiftUseCase = obtainUseCase(IMSendHeartBeatGiftUsecase.class);

    public IMSendHeartBeatGiftViewModel() {
        liveData = new V6SingleLiveEvent<>();
        liveData.setValue(new HttpContentBean<>());
    }

    public void sendHeartBeatGift(String groupId, String rid, String gid) {
        HttpContentBean<String> contentBean = liveData.getValue();
        if (contentBean == null) return;
        heartBeatGiftUseCase.sendHeartBeatGift(groupId, rid, gid).as(bindLifecycle())
                .subscribe(stringHttpContentBean -> {
                    liveData.postValue(stringHttpContentBean);
                }, throwable -> {
                    // Only a ServerException carries an error code, which becomes the seed bean's
                    // flag, with the message as content. Any other error posts the seed bean
                    // unchanged, so observers must cope with its unset or earlier fields.
                    if (throwable instanceof ServerException) {
                        String flag = ((ServerException) throwable).getErrorCode();
                        contentBean.setFlag(flag);
                        contentBean.setContent(throwable.getMessage());
                    }
                    liveData.postValue(contentBean);
                });
    }
}
