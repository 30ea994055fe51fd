/*
 * Sets one fans-group attribute, given as an act and val pair for a gid, and reports the outcome
 * through liveData. On flag "001" the bean records normal status plus the act and val just
 * applied, so observers can update that setting. Any other flag sets error status. The response
 * content or the error message goes into content.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.FansGroupRequestStateBean;
import cn.v6.im6moudle.usecase.IMFansGroupSettingUsecase;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMFansGroupSettingViewModel extends BaseViewModel {
    public V6SingleLiveEvent<FansGroupRequestStateBean> liveData;
    private IMFansGroupSettingUsecase usecase;

    public IMFansGroupSettingViewModel(){
        usecase = obtainUseCase(IMFansGroupSettingUsecase.class);

        liveData = new V6SingleLiveEvent<>();
        liveData.setValue(new FansGroupRequestStateBean());
    }

    // 设置粉丝团属性
    public void setFansGroupAttribute(@NonNull String gid, @NonNull String act,  @NonNull String val){
        FansGroupRequestStateBean value = liveData.getValue();
        if(value == null) return;

        usecase.setFansGroupAttribute(gid, act, val).as(bindLifecycle())
                .subscribe(bean1 -> {
                    if(bean1 .getFlag().equals("001")) {
                        value.setViewStatus(getVIEW_STATUS_NOMAL());
                        //保存操作结果
                        value.setAct(act);
                        value.setVal(val);
                    }else{
                        // act and val keep the values of the last successful call, so observers
                        // must check viewStatus before using them.
                        value.setViewStatus(getVIEW_STATUS_ERROR());
                    }
                    value.setContent(bean1.getContent());
                    liveData.postValue(value);
                }, throwable -> {
                    // A thrown error also leaves act and val from the last success and puts the
                    // throwable's message in content.
                    value.setViewStatus(getVIEW_STATUS_ERROR());
                    value.setContent(throwable.getMessage());
                    liveData.postValue(value);
                });
    }

}
