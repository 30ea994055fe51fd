/*
 * Fetches "guess what you want to search" suggestions and search results through a lazily built
 * MultiSearchRequest, and publishes each list in its own LiveData. Both requests report network
 * failures to throwableResult and server errors to errorResult from the base view model.
 */
package cn.v6.multivideo.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.multivideo.bean.MultiSearchBean
import cn.v6.multivideo.bean.MultiSearchGuessInfo
import cn.v6.multivideo.bean.SearchGuessBaseInfo
import cn.v6.multivideo.bean.WrapErrorBean
import cn.v6.multivideo.request.api.MultiSearchRequest
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl

class MultiSearchViewModel : MultiBaseViewModel() {
    private val searchRequestLazy = lazy { MultiSearchRequest() }
    private val guessDatasLazy =
        lazy { MutableLiveData<List<SearchGuessBaseInfo>>() }
    private val searchDataLazy = lazy { MutableLiveData<List<MultiSearchBean.ListBean>>() }
    val guessDatas: MutableLiveData<List<SearchGuessBaseInfo>>
        get() = guessDatasLazy.value
    val searchData: MutableLiveData<List<MultiSearchBean.ListBean>>
        get() = searchDataLazy.value

    /**
     * 请求猜你想搜数据
     */
    fun requestGuessData() {
        getSearchRequest().requestGuess(ObserverCancelableImpl(object :
            RetrofitCallBack<MultiSearchGuessInfo> {
            // A null response posts null, so observers of guessDatas must handle a null list.
            override fun onSucceed(t: MultiSearchGuessInfo?) {
                //t 猜测数据
                this@MultiSearchViewModel.guessDatas.value = t?.list
            }

            override fun error(throwable: Throwable?) {
                throwableResult.value = throwable
            }

            override fun handleErrorInfo(flag: String?, content: String?) {
                errorResult.value = WrapErrorBean(flag, content)
            }
        }))
    }

    fun requestSearchData(searchValue: String) {
        // The first argument is always the constant "1". Each call replaces the previous
        // searchData value, and a null response likewise posts null.
        getSearchRequest().sendRequest(
                "1",
                searchValue,
                ObserverCancelableImpl(object : RetrofitCallBack<MultiSearchBean> {
                    override fun onSucceed(t: MultiSearchBean?) {
                        searchData.value = t?.list
                    }

                    override fun error(throwable: Throwable?) {
                        throwableResult.value = throwable
                    }

                    override fun handleErrorInfo(flag: String?, content: String?) {
                        errorResult.value = WrapErrorBean(flag, content)
                    }
                }))
    }

    /**
     * Every call returns the same lazily created instance, so both requests go through one
     * MultiSearchRequest.
     */
    private fun getSearchRequest(): MultiSearchRequest {
        return searchRequestLazy.value
    }
}
