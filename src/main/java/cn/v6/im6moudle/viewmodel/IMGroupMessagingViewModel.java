/*
 * Sends one group message through the use case and reports the outcome by updating a state bean
 * held in the live event and posting it again. The constructor seeds that bean, and each call
 * mutates the instance it reads from the event instead of building a new one, so observers receive
 * the seeded object with fresh fields.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.GroupMessagingHttpResultBean;
import cn.v6.im6moudle.usecase.IMGroupMessagingUsecase;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

/**
 * 群发
 */
public class IMGroupMessagingViewModel extends BaseViewModel {
    public V6SingleLiveEvent<GroupMessagingHttpResultBean> liveData = new V6SingleLiveEvent<>();
    private IMGroupMessagingUsecase groupMessagingUseCase = obtainUseCase(IMGroupMessagingUsecase.class);

    public IMGroupMessagingViewModel() {
        liveData.setValue(new GroupMessagingHttpResultBean());
    }

    /**
     * 群发
     *
     * @param groupId  群id
     * @param sendText 消息
     */
    public void groupMessaging(@NonNull String groupId, @NonNull String sendText) {
        GroupMessagingHttpResultBean groupMessagingBean = liveData.getValue();
        if (liveData.getValue() == null) return;
        groupMessagingUseCase.groupMessaging(groupId, sendText).as(bindLifecycle()).subscribe(HttpContentBean -> {
            // On flag "001" the bean's errorMsg field carries the server's current send count as
            // text rather than an error, e.g. a count of 3 becomes "3", and content keeps the text
            // that was sent.
            if (HttpContentBean.getFlag().equals("001")) {
                groupMessagingBean.viewStatus = getVIEW_STATUS_NOMAL();
                groupMessagingBean.errorMsg = "" + HttpContentBean.getContent().getCurSendNum();
                groupMessagingBean.content = sendText;
                liveData.postValue(groupMessagingBean);
            } else {
                groupMessagingBean.viewStatus = getVIEW_STATUS_ERROR();
                groupMessagingBean.setErrorMsg("发送失败");
                liveData.postValue(groupMessagingBean);
            }
        }, throwable -> {
            groupMessagingBean.viewStatus = getVIEW_STATUS_ERROR();
            groupMessagingBean.errorMsg = throwable.getMessage();
            liveData.postValue(groupMessagingBean);
        });
    }
}
