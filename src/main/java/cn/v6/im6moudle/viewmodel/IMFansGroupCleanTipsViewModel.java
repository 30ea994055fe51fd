/*
 * Sends the fans-group clean-tips request for a rid and reports the result through liveData,
 * reusing one HttpResultBean. Flag "001" sets normal status, and any other flag or a thrown error
 * sets error status. errorMsg receives the content or the error message.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.usecase.IMFansGroupCleanTipsUsecase;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMFansGroupCleanTipsViewModel extends BaseViewModel {
    public V6SingleLiveEvent<HttpResultBean> liveData;
    private IMFansGroupCleanTipsUsecase usecase;

    public IMFansGroupCleanTipsViewModel(){
        usecase = obtainUseCase(IMFansGroupCleanTipsUsecase.class);

        liveData = new V6SingleLiveEvent<>();
        liveData.setValue(new HttpResultBean());
    }

    public void fansGroupCleanTips(String rid){
        HttpResultBean value = liveData.getValue();
        // Requests are skipped only if liveData has been set to null.
        if(value == null) return;

        // The same bean is mutated and reposted on every call, so observers see only its latest
        // state.
        usecase.fansGroupCleanTips(rid).as(bindLifecycle())
                .subscribe(bean1 -> {
                    if(bean1 .getFlag().equals("001")) {
                        value.setViewStatus(getVIEW_STATUS_NOMAL());
                    }else{
                        value.setViewStatus(getVIEW_STATUS_ERROR());
                    }
                    value.setErrorMsg(bean1.getContent());
                    liveData.postValue(value);
                }, throwable -> {
                    value.setViewStatus(getVIEW_STATUS_ERROR());
                    value.setErrorMsg(throwable.getMessage());
                    liveData.postValue(value);
                });
    }
}
