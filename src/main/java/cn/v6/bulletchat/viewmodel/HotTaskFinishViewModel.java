/*
 * Forwards socket messages of type 4047, parsed as HotTaskFinishBean, to liveData, but only those
 * whose content has a non-empty description. The subscription begins in the instance initializer,
 * and onDestroy clears the type from TcpPipeBus.
 */
package cn.v6.bulletchat.viewmodel;

import android.text.TextUtils;

import cn.v6.bulletchat.model.HotTaskFinishBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.schedulers.Schedulers;

public class HotTaskFinishViewModel extends BaseViewModel {

    public V6SingleLiveEvent<HotTaskFinishBean> liveData;

    {
        liveData = new V6SingleLiveEvent<>();
        TcpPipeBus.getInstance().toObservable(4047, HotTaskFinishBean.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(hotTaskFinishBean->{
                    LogUtils.i("HotTaskFinishViewModel", "hotTaskFinishBean===" + hotTaskFinishBean.toString());
                    // The null and type-id checks come before the description check. A message
                    // whose desc is empty or null is dropped without posting.
                    if (hotTaskFinishBean != null && hotTaskFinishBean.getTypeID() == 4047) {
                        if (!TextUtils.isEmpty(hotTaskFinishBean.getContent().getDesc())) {
                            liveData.postValue(hotTaskFinishBean);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the same type id that the initializer subscribed to.
        TcpPipeBus.getInstance().clearObservableByTypeId(4047);
    }


}
