/*
 * Forwards gifts from the bus to giftLiveData when they are user signals and either have gtype "6"
 * or the id "1054"; registerGift must be called to start listening.
 */
package cn.v6.giftanim.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.v6library.bean.Gift;

import com.common.base.viewmodel.BaseViewModel;
import com.common.bus.V6RxBus;

import io.reactivex.schedulers.Schedulers;

public class GiftPopVoiceViewModel extends BaseViewModel {
    private MutableLiveData<Gift> giftLiveData;

    public GiftPopVoiceViewModel() {
        giftLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Gift> getGiftData() {
        return giftLiveData;
    }

    public boolean isAuthenticate(Gift data){
        if ("1054".equals(data.getId())){
            return true;
        }
        return false;
    }

    /**
     * A gift qualifies by its gtype or by passing isAuthenticate; a null gtype or id simply fails
     * the equals check.
     */
    public boolean isPopVoice(Gift data) {
        if ("6".equals(data.getGtype())||isAuthenticate(data)) {
            return true;
        }
        return false;
    }

    public void registerGift() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), Gift.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(data -> {
                    if (data.isUserSignal() && isPopVoice(data)) {
                        giftLiveData.postValue(data);
                    }
                });
    }
}
