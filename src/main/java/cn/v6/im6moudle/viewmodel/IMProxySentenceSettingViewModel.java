/*
 * Reads and updates a proxy sentence through the use case, keeping two separate state beans, one
 * for the read and one for the write, each in its own live event. Both beans are seeded in the
 * constructor and mutated in place by each call. The view status is set to normal or error from
 * the response flag, content takes the server content or the error message, and the bean is posted
 * back to its event.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.ProxySetGetSentenceRequestStateBean;
import cn.v6.im6moudle.usecase.IMProxySentenceSettingUsecase;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

/**
 * 代理口令
 */
public class IMProxySentenceSettingViewModel extends BaseViewModel {
    private IMProxySentenceSettingUsecase proxySentenceUseCase = obtainUseCase(IMProxySentenceSettingUsecase.class);
    public V6SingleLiveEvent<ProxySetGetSentenceRequestStateBean> getSentenceLiveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<ProxySetGetSentenceRequestStateBean> setSentenceLiveData = new V6SingleLiveEvent<>();

    public IMProxySentenceSettingViewModel() {
        getSentenceLiveData.setValue(new ProxySetGetSentenceRequestStateBean());
        setSentenceLiveData.setValue(new ProxySetGetSentenceRequestStateBean());
    }

    /**
     * 获取代理口令
     */
    public void getSentence() {
        ProxySetGetSentenceRequestStateBean stateBean = getSentenceLiveData.getValue();
        if (stateBean == null) return;
        proxySentenceUseCase.getSentence().as(bindLifecycle()).subscribe(HttpContentBean -> {
            // Only flag "001" counts as success; any other flag still copies the server content
            // into the bean below, so observers get that content together with the error status.
            if (HttpContentBean.getFlag().equals("001")) {
                stateBean.setViewStatus(getVIEW_STATUS_NOMAL());
            } else {
                stateBean.setViewStatus(getVIEW_STATUS_ERROR());
            }
            stateBean.setContent(HttpContentBean.getContent());
            getSentenceLiveData.postValue(stateBean);
        }, throwable -> {
            stateBean.setViewStatus(getVIEW_STATUS_ERROR());
            stateBean.setContent(throwable.getMessage());
            getSentenceLiveData.postValue(stateBean);
        });

    }

    /**
     * 设置代理口令
     *
     * @param sentence 口令
     */
    public void setSentence(@NonNull String sentence) {
        ProxySetGetSentenceRequestStateBean stateBean = setSentenceLiveData.getValue();
        if (stateBean == null) return;
        proxySentenceUseCase.setSentence(sentence).as(bindLifecycle()).subscribe(HttpContentBean -> {
                    // The sentence is stored in the bean only when the server accepts it, so after
                    // a failure the bean keeps whatever sentence an earlier successful call left
                    // there.
                    if (HttpContentBean.getFlag().equals("001")){
                        stateBean.setSentence(sentence);
                        stateBean.setViewStatus(getVIEW_STATUS_NOMAL());
                    }else {
                        stateBean.setViewStatus(getVIEW_STATUS_ERROR());
                    }
            stateBean.setContent(HttpContentBean.getContent());
            setSentenceLiveData.postValue(stateBean);
                }, throwable -> {
                    stateBean.setViewStatus(getVIEW_STATUS_ERROR());
                    stateBean.setContent(throwable.getMessage());
                    setSentenceLiveData.postValue(stateBean);
                }
        );
    }
}
