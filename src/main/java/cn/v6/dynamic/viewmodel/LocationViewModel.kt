/*
 * Holds province data from two sources: a local table read through ComProVinceRepository, and a
 * server list fetched through LocationUseCase. Database writes are coroutines on the IO dispatcher
 * in viewModelScope, so they return at once without reporting completion. The stored list only
 * loads after requestAllComProVince fires the trigger. Server results land in mProvinceServerBean
 * and failures in httpResult.
 */
package cn.v6.dynamic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import cn.v6.dynamic.bean.HttpResult
import cn.v6.dynamic.bean.ProvinceServerBean
import cn.v6.dynamic.usecase.LocationUseCase
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.db.AppDatebase
import com.common.base.db.repository.ComProVinceRepository
import com.common.base.db.table.ComProVince
import com.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationViewModel : BaseViewModel() {

    companion object {
        const val TAG = "LocationViewModel"
    }

    var mLocation: ComProVince? = null

    private val comProVinceRepository: ComProVinceRepository
    private val locationUseCase: LocationUseCase
    val mDbProvinceList: LiveData<List<ComProVince>>
    /**
     * Carries both failure kinds from getProvinceList, a thrown exception or a server flag with
     * its content; success goes to mProvinceServerBean instead.
     */
    val httpResult by lazy { MutableLiveData<HttpResult>() }
    val mProvinceServerBean by lazy { MutableLiveData<ProvinceServerBean>() }
    private val requestTrigger by lazy { MutableLiveData<Boolean>() }

    init {
        val context = ContextHolder.getContext()
        val comProVinceDao = AppDatebase.getDatabase(context).comProVinceDao()
        this.comProVinceRepository = ComProVinceRepository(comProVinceDao)
        this.locationUseCase = obtainUseCase(LocationUseCase::class.java)

        // switchMap calls loadAllComProVince each time requestTrigger is set, drops the previous
        // source and follows the new one; observers see nothing before the first trigger.
        mDbProvinceList = Transformations.switchMap(requestTrigger) {
            comProVinceRepository.loadAllComProVince() as LiveData<List<ComProVince>>
        }
    }

    fun deleteAndInsert(deleteComProVince: ComProVince, insertComProVince: ComProVince) {
        // The IO dispatcher keeps the database write off the main thread; the caller gets no
        // signal when it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            comProVinceRepository.deleteAndInsert(deleteComProVince, insertComProVince)
        }
    }

    fun deleteComProVince(comProVince: ComProVince) {
        viewModelScope.launch(Dispatchers.IO) {
            comProVinceRepository.deleteComProVince(comProVince)
        }
    }

    fun getProvinceList() {
        // Results pass through rxSchedulerHelperMain and bindLifecycle; the callbacks assign value
        // directly, which LiveData accepts only on the main thread.
        locationUseCase.getProvinceList().compose(RxSchedulersUtil.rxSchedulerHelperMain()).`as`(bindLifecycle()).subscribe(ObserverCancelableImpl(object : RetrofitCallBack<ProvinceServerBean> {
            override fun error(throwable: Throwable) {
                httpResult.value = HttpResult.ThrowableHttpResult(throwable)
                LogUtils.d(TAG, "throwable :  $throwable")
            }

            override fun handleErrorInfo(flag: String, content: String) {
                LogUtils.d(TAG, "flag :  $flag   content:  $content")
                httpResult.value = HttpResult.ErrorHttpResult(flag, content)
            }

            override fun onSucceed(provinceServerBean: ProvinceServerBean) {
                LogUtils.d(TAG, "provinceListBean :  $provinceServerBean")
                mProvinceServerBean.value = provinceServerBean
            }
        }))
    }

    fun insertComProVince(comProVince: ComProVince) {
        viewModelScope.launch(Dispatchers.IO) {
            comProVinceRepository.insertComProVince(comProVince)
        }
    }

    fun requestAllComProVince() {
        // Each assignment, even of the same true value, reaches switchMap and makes it call
        // loadAllComProVince again.
        requestTrigger.value = true
    }

    suspend fun updateComProVince(comProVince: ComProVince) {
        // Although declared suspend, this only launches the update and returns without waiting for
        // it.
        viewModelScope.launch(Dispatchers.IO) {
            comProVinceRepository.updateComProVince(comProVince)
        }
    }

}
