/*
 * Reads and writes the user's area privacy switch through PrivacySettingsUseCase, using the "get"
 * or "set" action. Successful replies from either call land in privacySwitchBean. Thrown errors
 * and server-reported errors land in privacyErrorBean. Both LiveData holders are created on first
 * access, so the callbacks and any observers share one instance of each.
 */
package cn.v6.garnetro.user.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.v6.garnetro.user.bean.HttpErrorBean
import cn.v6.garnetro.user.bean.PrivacySwitchBean
import cn.v6.garnetro.user.usecase.PrivacySettingsUseCase
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RxSchedulersUtil

import com.common.base.viewmodel.BaseViewModel

class PrivacySettingsViewModel : BaseViewModel() {

    /**
     * SWITCH_OPEN and SWITCH_CLOSE are the values passed as the switch to userAreaSetting, while
     * ACT_GET and ACT_SET select the use case action.
     */
    companion object {

        //0关闭  1开启
        const val SWITCH_OPEN = "1"
        const val SWITCH_CLOSE = "0"

        const val ACT_GET = "get"
        const val ACT_SET = "set"
    }


    private val privacySettingsUseCase: PrivacySettingsUseCase = obtainUseCase(PrivacySettingsUseCase::class.java)


    /**
     * Backing field for privacySwitchBean; it stays null until the getter first runs, and from
     * then on the getter returns that same instance.
     */
    private var privacySwitchBeanData: MutableLiveData<PrivacySwitchBean>? = null
    val privacySwitchBean: MutableLiveData<PrivacySwitchBean>
        get() {
            if (privacySwitchBeanData == null) {
                privacySwitchBeanData = MutableLiveData()
            }
            return privacySwitchBeanData!!
        }

    fun getUserAreaSetting() {
        // A get request passes null as the switch because only the current state is read.
        privacySettingsUseCase.userAreaSetting(ACT_GET, null)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .`as`(bindLifecycle())
                .subscribe(ObserverCancelableImpl(object : RetrofitCallBack<PrivacySwitchBean> {
                    // Network failures and server flag/content errors are wrapped as different
                    // HttpErrorBean subtypes, so one observer of privacyErrorBean can tell them
                    // apart.
                    override fun error(throwable: Throwable) {
                        privacyErrorBean.postValue(HttpErrorBean.ThrowableHttpResult(throwable))
                    }

                    override fun handleErrorInfo(flag: String, content: String) {
                        privacyErrorBean.postValue(HttpErrorBean.ErrorHttpResult(flag, content))
                    }

                    // postValue hands the value over to the main thread, so this works whichever
                    // thread the callback runs on; a null reply is forwarded as null.
                    override fun onSucceed(t: PrivacySwitchBean?) {
                        privacySwitchBean.postValue(t)
                    }
                }))
    }

    fun userAreaSetting(switch: String) {
        // Set replies go to the same privacySwitchBean as get replies, so one observer handles
        // both the initial read and the result of a change.
        privacySettingsUseCase.userAreaSetting(ACT_SET, switch)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .`as`(bindLifecycle())
                .subscribe(ObserverCancelableImpl(object : RetrofitCallBack<PrivacySwitchBean> {
                    override fun error(throwable: Throwable) {
                        privacyErrorBean.postValue(HttpErrorBean.ThrowableHttpResult(throwable))
                    }

                    override fun handleErrorInfo(flag: String, content: String) {
                        privacyErrorBean.postValue(HttpErrorBean.ErrorHttpResult(flag, content))
                    }

                    override fun onSucceed(t: PrivacySwitchBean?) {
                        privacySwitchBean.postValue(t)
                    }
                }))
    }

    /**
     * Created lazily like privacySwitchBeanData, and filled by the error callbacks of both
     * requests.
     */
    private var privacyErrorBeanData: MutableLiveData<HttpErrorBean>? = null
    val privacyErrorBean: MutableLiveData<HttpErrorBean>
        get() {
            if (privacyErrorBeanData == null) {
                privacyErrorBeanData = MutableLiveData()
            }
            return privacyErrorBeanData!!
        }
}
