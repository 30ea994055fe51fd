/*
 * Fetches the list of dynamic reminders through RemindUseCase and publishes it for observers.
 * getRemindList subscribes to the use case's stream. A success puts the bean's list into
 * dynamicRemindList, while an exception or a server error flag goes into httpResult, so callers
 * watch both LiveData fields.
 */
package cn.v6.dynamic.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.dynamic.bean.DynamicRemindBean
import cn.v6.dynamic.bean.DynamicRemindServerBean
import cn.v6.dynamic.bean.HttpResult
import cn.v6.dynamic.usecase.RemindUseCase
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.viewmodel.BaseViewModel

class RemindViewModel : BaseViewModel() {

    companion object {
        const val TAG = "RemindViewModel"
    }

    /**
     * Both LiveData fields are created on first access, and that same instance is then shared by
     * observers and the callbacks.
     */
    val httpResult by lazy { MutableLiveData<HttpResult>() }
    val dynamicRemindList by lazy { MutableLiveData<List<DynamicRemindBean>>() }
    private val remindUseCase: RemindUseCase

    init {
        remindUseCase = obtainUseCase(RemindUseCase::class.java)
    }

    fun getRemindList() {
        remindUseCase.getRemindList().compose(RxSchedulersUtil.rxSchedulerHelperMain()).`as`(bindLifecycle()).subscribe(ObserverCancelableImpl(object : RetrofitCallBack<DynamicRemindServerBean> {
            override fun error(throwable: Throwable) {
                httpResult.value = HttpResult.ThrowableHttpResult(throwable)
                LogUtils.d(TAG, "throwable :  $throwable")
            }

            override fun handleErrorInfo(flag: String, content: String) {
                LogUtils.d(TAG, "flag :  $flag   content:  $content")
                httpResult.value = HttpResult.ErrorHttpResult(flag, content)
            }

            override fun onSucceed(dynamicRemindServerBean: DynamicRemindServerBean) {
                // Only the inner list is published; the rest of the server bean is just logged.
                val list = dynamicRemindServerBean.list
                dynamicRemindList.value = list
                LogUtils.d(TAG, "dynamicRemindBean :  $dynamicRemindServerBean")
            }
        }))
    }

}
