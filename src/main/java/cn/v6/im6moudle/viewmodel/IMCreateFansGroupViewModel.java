/*
 * Creates a fans group in two ways, by gid or by rid, and reports each on its own stream: liveData
 * for createFansGroup and liveDataForFansCard for createFansGroupForFansCard. Both map flag "001"
 * to normal status and any other flag or error to error status, with the content or error message
 * in errorMsg. Both mutate the single HttpResultBean held by liveData, so the two streams can
 * publish the same object.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.usecase.IMCreateFansGroupUsecase;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMCreateFansGroupViewModel extends BaseViewModel {
    public V6SingleLiveEvent<HttpResultBean> liveData;
    /**
     * Has no initial value; it publishes liveData's bean, so it relies on liveData being non-null.
     */
    public MutableLiveData<HttpResultBean> liveDataForFansCard;
    private IMCreateFansGroupUsecase usecase;

    public IMCreateFansGroupViewModel(){
        usecase = obtainUseCase(IMCreateFansGroupUsecase.class);

        liveData = new V6SingleLiveEvent<>();
        liveData.setValue(new HttpResultBean());
        liveDataForFansCard = new MutableLiveData<>();
    }

    public void createFansGroup(@NonNull String gid){
        HttpResultBean value = liveData.getValue();
        if(value == null) return;

        usecase.createFansGroup(gid).as(bindLifecycle())
                .subscribe(bean1 -> {
                    if(bean1 .getFlag().equals("001")) {
                        value.setViewStatus(getVIEW_STATUS_NOMAL());
                    }else{
                        value.setViewStatus(getVIEW_STATUS_ERROR());
                    }
                    // Content is stored for both outcomes, so observers read errorMsg as a message
                    // on success too.
                    value.setErrorMsg(bean1.getContent());
                    liveData.postValue(value);
                }, throwable -> {
                    value.setViewStatus(getVIEW_STATUS_ERROR());
                    value.setErrorMsg(throwable.getMessage());
                    liveData.postValue(value);
                });
    }

    public void createFansGroupForFansCard(@NonNull String rid){
        HttpResultBean value = liveData.getValue();
        // The guard checks liveData, not liveDataForFansCard, because the bean posted below
        // belongs to liveData.
        if(value == null) return;

        usecase.createFansGroupForFansCard(rid).as(bindLifecycle())
                .subscribe(bean1 -> {
                    if(bean1 .getFlag().equals("001")) {
                        value.setViewStatus(getVIEW_STATUS_NOMAL());
                    }else{
                        value.setViewStatus(getVIEW_STATUS_ERROR());
                    }
                    value.setErrorMsg(bean1.getContent());
                    // Posts liveData's bean on the fans-card stream; a later update through either
                    // method changes the object that observers of both streams hold.
                    liveDataForFansCard.postValue(value);
                }, throwable -> {
                    value.setViewStatus(getVIEW_STATUS_ERROR());
                    value.setErrorMsg(throwable.getMessage());
                    liveDataForFansCard.postValue(value);
                });
    }
}
