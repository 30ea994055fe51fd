/*
 * Listens on the socket bus for messages of type 1360, handles them off the main thread and posts
 * each one as a single-shot event for the UI. The subscription follows the ViewModel's lifecycle.
 * The bus channel is cleared either early through removeObsever or on destroy.
 */
package cn.v6.multivideo.consumeanim;

import android.util.Log;

import cn.v6.multivideo.bean.ConsumeAnimBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.schedulers.Schedulers;

public class MultiConsumeAnimViewModel extends BaseViewModel {
    private boolean removed;
    public V6SingleLiveEvent<ConsumeAnimBean> consumeAnimLiveData = new V6SingleLiveEvent<>();

    /**
     * Subscribing in the constructor means events flow as soon as the ViewModel exists. postValue
     * is used because the callback runs on a computation thread, not the main thread.
     */
    public MultiConsumeAnimViewModel() {
        TcpPipeBus.getInstance().toObservable(1360, ConsumeAnimBean.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(bean -> {
                    Log.e("consumeAnim", "tcp -----------");
                    consumeAnimLiveData.postValue(bean);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The removed flag skips a second clear when removeObsever has already been called.
        if (!removed) {
            TcpPipeBus.getInstance().clearObservableByTypeId(1360);
        }
    }

    /**
     * Clears the type-1360 channel on the shared bus, so anyone else listening on that id stops
     * getting events too.
     */
    public void removeObsever() {
        TcpPipeBus.getInstance().clearObservableByTypeId(1360);
        removed = true;
    }

}
