/*
 * Listens on the bus for StaticGift events scoped to holderId, for as long as the bound lifecycle
 * allows, and republishes the wrapped Gift through a lazily created LiveData. Only gifts whose
 * effect is above zero reach observers of giftBean, and nothing is delivered until monitorGiftMsg
 * has been called.
 */
package cn.v6.giftanim.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.bean.StaticGift
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.base.autodispose.CommonObserver
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.V6RxBus

class GiftStatcViewModel : BaseViewModel() {

    private val giftBeanLazy = lazy { MutableLiveData<Gift>() }
    fun monitorGiftMsg() {
        V6RxBus.toObservable(holderId, StaticGift::class.java)
                .`as`(bindLifecycle())
                .subscribe(object : CommonObserver<StaticGift>() {
                    override fun onNext(staticGift: StaticGift) {
                        LogUtils.e("gift", "receiveGift")
                        staticGift.gift?.apply {
                            if (effect > 0) {
                                // postValue can be called from any thread; values posted before
                                // the main thread runs are merged, so observers see only the
                                // latest.
                                giftBean.postValue(this)
                            }
                        }
                    }

                })
    }

    val giftBean: MutableLiveData<Gift> get() = giftBeanLazy.value
}
