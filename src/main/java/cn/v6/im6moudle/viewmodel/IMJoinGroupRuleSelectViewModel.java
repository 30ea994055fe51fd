/*
 * Submits a join-group rule choice for a group and hands the raw server response straight to
 * observers through a single live event. The constructor seeds an empty response bean, and that
 * seed is used only on failure: its content is overwritten with the error message and posted, so
 * observers read the same bean type in both cases.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.usecase.IMJoinGroupRuleSelectUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMJoinGroupRuleSelectViewModel extends BaseViewModel {
    public V6SingleLiveEvent<HttpContentBean<String>> liveData;
    private IMJoinGroupRuleSelectUsecase joinGroupRuleUseCase = obtainUseCase(IMJoinGroupRuleSelectUsecase.class);

    public IMJoinGroupRuleSelectViewModel() {
        liveData = new V6SingleLiveEvent<>();
        liveData.setValue(new HttpContentBean<>());
    }

    public void joinGroupSelectRule(String groupId, String rule) {
        HttpContentBean<String> contentBean = liveData.getValue();
        if (contentBean == null) return;
        joinGroupRuleUseCase.joinGroupSelectRule(groupId, rule).as(bindLifecycle())
                .subscribe(stringHttpContentBean -> {
                    liveData.postValue(stringHttpContentBean);
                }, throwable -> {
                    contentBean.setContent(throwable.getMessage());
                    liveData.postValue(contentBean);
                    LogUtils.i("topChatTest", throwable.getMessage());
                });
    }
}
