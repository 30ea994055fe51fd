/*
 * Runs one update check through AppUpdateEngine and stores its outcome, so a listener attached
 * later through loaderAppUpdateInfo still gets the stored bean or error code at once, plus any
 * later result until its lifecycle is destroyed.
 */
package cn.v6.garnetro.usecase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.v6.garnetro.v6library.bean.AppUpdateBean
import cn.v6.garnetro.v6library.engine.AppUpdateEngine

import com.common.base.model.usecase.BaseUseCase

class AppUseCase:BaseUseCase() {

    private var updateBean:AppUpdateBean? = null

    private var callBack: AppUpdateEngine.CallBack? = null

    /**
     * Int.MAX_VALUE means no error has arrived yet; any other value is replayed to each new
     * listener.
     */
    private var updateErrorCode = Int.MAX_VALUE

    /**
     * 检查app更新信息
     */
    fun checkAppUpdate(){
        AppUpdateEngine(object :AppUpdateEngine.CallBack{
            override fun requestUpdate(bean: AppUpdateBean) {
                updateBean = bean
                callBack?.requestUpdate(bean)
            }

            override fun error(errorCode: Int) {
                updateErrorCode = errorCode
                callBack?.error(errorCode)
            }
        }).update("open", "3")
    }

    /**
     * Only one listener is kept, so each call replaces the previous one, and any registered
     * lifecycle reaching ON_DESTROY clears whichever listener is current.
     */
    fun loaderAppUpdateInfo(target: Lifecycle, callBase:AppUpdateEngine.CallBack){
        this.callBack = callBase
        updateBean?.let {
            callBase.requestUpdate(it)
        }
        val tempCode = updateErrorCode
        if (tempCode != Int.MAX_VALUE) {
            callBase.error(tempCode)
        }
        target.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
                callBack = null
            }
        })
    }
}
