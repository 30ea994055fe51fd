/*
 * Converts a group, given by gid, into a fans group and posts the outcome through liveData. Each
 * call mutates and reposts the same HttpResultBean. Flag "001" sets normal status, and any other
 * flag or a thrown error sets error status. errorMsg receives the response content or the
 * throwable's message.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.usecase.IMConvertToFansGroupUsecase;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMConertToFansGroupViewModel extends BaseViewModel {
    public V6SingleLiveEvent<HttpResultBean> liveData;
    private IMConvertToFansGroupUsecase usecase;

    public IMConertToFansGroupViewModel(){
        usecase = obtainUseCase(IMConvertToFansGroupUsecase.class);

        liveData = new V6SingleLiveEvent<>();
        liveData.setValue(new HttpResultBean());
    }

    public void convertToFansGroup(@NonNull String gid){
        // value is captured by both callbacks, so observers receive the same instance every time
        // and should read it when notified.
        HttpResultBean value = liveData.getValue();
        if(liveData.getValue() == null) return;

        usecase.convertToFansGroup(gid).as(bindLifecycle())
                .subscribe(bean1 -> {
                    if(bean1 .getFlag().equals("001")) {
                        value.viewStatus = getVIEW_STATUS_NOMAL();
                        // errorMsg carries the content on success too, not only on failure.
                        value.errorMsg = bean1.getContent();
                        liveData.postValue(value);
                    }else{
                        value.viewStatus = getVIEW_STATUS_ERROR();
                        value.errorMsg = bean1.getContent();
                        liveData.postValue(value);
                    }
                }, throwable -> {
                    value.viewStatus = getVIEW_STATUS_ERROR();
                    value.errorMsg = throwable.getMessage();
                    liveData.postValue(value);
                });
    }
}
