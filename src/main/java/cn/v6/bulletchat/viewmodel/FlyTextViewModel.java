/*
 * Passes every socket message of type 108, parsed as FlyTextBean, from TcpPipeBus to
 * flyTextLiveData for the UI to observe. The subscription starts when the view model is built, and
 * onDestroy clears the bus observable for that type.
 */
package cn.v6.bulletchat.viewmodel;

import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;
import com.v6.room.bean.FlyTextBean;

import io.reactivex.schedulers.Schedulers;

public class FlyTextViewModel extends BaseViewModel {

    public V6SingleLiveEvent<FlyTextBean> flyTextLiveData;
    {
        flyTextLiveData  = new V6SingleLiveEvent<>();
        TcpPipeBus.getInstance().toObservable(108, FlyTextBean.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(flyTextBean -> flyTextLiveData.postValue(flyTextBean));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcpPipeBus.getInstance().clearObservableByTypeId(108);
    }
}
