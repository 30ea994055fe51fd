/*
 * Loads the slide event list for a given rid through a use case and publishes each outcome on
 * mSlideEventListData as a MultiSlideEventResultBean, which carries a view status, an error
 * message and the list.
 */
package cn.v6.multivideo.viewmodel

import cn.v6.multivideo.bean.SlideEventBean
import cn.v6.multivideo.usecase.MultiSlideEventUseCase
import cn.v6.garnetro.v6library.bean.HttpContentBean
import com.common.base.event.V6SingleLiveEvent
import com.common.base.util.bindLifecycle

class MultiSlideEventViewModel : MultiBaseViewModel() {
    private var useCase: MultiSlideEventUseCase? = null
    var mSlideEventListData = V6SingleLiveEvent<MultiSlideEventResultBean>()

    fun getSlideEventList(rid: String?) {
        // The use case is obtained on the first call and reused by later calls.
        if (useCase == null) {
            useCase = obtainUseCase(MultiSlideEventUseCase::class.java)
        }

        // A null rid returns without making a request or posting a value.
        rid?.let {
            // A fresh bean is made for each request, so a bean posted earlier is not changed by a
            // later call.
            val resultBean = MultiSlideEventResultBean()
            var httpContentBeans = useCase!!.getSlideEventList(rid).`as`(bindLifecycle(this))
            httpContentBeans.subscribe({
                // Only a flag equal to "001" posts a result; any other flag leaves the live data
                // as it was.
                if (it.flag.equals("001")) {
                    resultBean.viewStatus = VIEW_STATUS_NOMAL
                    resultBean.multiSlideEventList.clear()
                    resultBean.multiSlideEventList.addAll(it.content)
                    mSlideEventListData.postValue(resultBean)
                }
            }, {
                // On failure the same bean is posted with the error status and the throwable's
                // message, and its list stays empty.
                resultBean.viewStatus = VIEW_STATUS_ERROR
                resultBean.errorMsg = it.message
                mSlideEventListData.postValue(resultBean)
            })
        }
    }

    class MultiSlideEventResultBean {
        var viewStatus: Int = 0
        var errorMsg: String? = null
        var multiSlideEventList: MutableList<SlideEventBean> = mutableListOf()
    }
}
