/*
 * Passes each socket message of type 139, parsed as SmallFlyTextBean, to smallFlyLiveData with no
 * filtering, after logging it. The subscription starts at construction, and onDestroy clears type
 * 139 from TcpPipeBus.
 */
package cn.v6.bulletchat.viewmodel;

import android.util.Log;

import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;
import com.v6.room.bean.SmallFlyTextBean;

import io.reactivex.schedulers.Schedulers;

public class SmallFlyScreenViewModel extends BaseViewModel {

    public V6SingleLiveEvent<SmallFlyTextBean> smallFlyLiveData;

    {
        smallFlyLiveData = new V6SingleLiveEvent<>();
        TcpPipeBus.getInstance().toObservable(139, SmallFlyTextBean.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(smallFlyTextBean -> {
                    // Logs under the tag FlyTextViewHandleImpl rather than this class's name, so
                    // search the logs by that tag.
                    Log.i("FlyTextViewHandleImpl", "smallFlyScreen===" + smallFlyTextBean.toString());
                    smallFlyLiveData.postValue(smallFlyTextBean);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcpPipeBus.getInstance().clearObservableByTypeId(139);
    }
}
