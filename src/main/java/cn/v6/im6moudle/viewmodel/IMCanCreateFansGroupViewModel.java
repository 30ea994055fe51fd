/*
 * Asks whether a fans group can be created and posts the response content through liveData. The
 * empty bean published at construction only lets the null guard pass.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMCanCreateFansGroupBean;
import cn.v6.im6moudle.usecase.IMCanCreateFansGroupUsecase;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMCanCreateFansGroupViewModel extends BaseViewModel {
    public V6SingleLiveEvent<IMCanCreateFansGroupBean> liveData;
    private IMCanCreateFansGroupUsecase usecase;

    public IMCanCreateFansGroupViewModel(){
        usecase = obtainUseCase(IMCanCreateFansGroupUsecase.class);

        liveData = new V6SingleLiveEvent<>();
        liveData.setValue(new IMCanCreateFansGroupBean());
    }

    // 判断是否可以创建粉丝团
    public void canCreateFansGroup(){
        IMCanCreateFansGroupBean value = liveData.getValue();
        if(value == null) return;

        usecase.canCreateFansGroup()
                .as(bindLifecycle()).subscribe(bean -> {
                    // Publishes the content bean in place of the placeholder; the response flag is
                    // not checked here.
                    liveData.postValue(bean.getContent());
        });
    }
}
