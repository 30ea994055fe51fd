/*
 * Loads the logged-in user's follow and fans lists page by page into LiveData, and forwards follow
 * or unfollow actions to a CommonFollowPresenter, which reports back through the
 * CommonFollowViewable callbacks. Network and server failures from both paths go to the inherited
 * throwableResult and errorResult, so one observer sees the errors of every request. The request
 * object, the presenter and the LiveData are all created lazily on first use.
 */
package cn.v6.multivideo.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.multivideo.bean.WrapErrorBean
import cn.v6.multivideo.request.MultiCommonRequest
import cn.v6.garnetro.user.bean.FollowUserBean
import cn.v6.garnetro.user.bean.FollowUsersBean
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils

class MultiFollowViewModel : MultiBaseViewModel(), CommonFollowViewable {

    private val commonRequestLazy = lazy { MultiCommonRequest() }
    private val followPresenterLazy = lazy { CommonFollowPresenter(this) }
    /**
     * Because this is lazy, the first read of mFollowList or mFansList builds the LiveData, and
     * later setters and observers get that same instance.
     */
    private val followListLazy = lazy { MutableLiveData<List<FollowUserBean>>() }
    private val fansListLazy = lazy { MutableLiveData<List<FollowUserBean>>() }
    val mFollowList
        get() = followListLazy.value
    val mFansList
        get() = fansListLazy.value

    /**
     * Both list requests share this field, so it holds the totalpage of whichever follow or fans
     * response arrived last.
     */
    var mTotalPage: Int = 0

    fun requestFollowList(page: Int) {
        // The page number is sent as a string. A null body is ignored, which leaves the list and
        // mTotalPage unchanged.
        getCommonRequest().getAnchorFollowList(UserInfoUtils.getLoginUID(), page.toString(),
                ObserverCancelableImpl(object : RetrofitCallBack<FollowUsersBean> {
                    override fun onSucceed(t: FollowUsersBean?) {
                        t?.let {
                            mTotalPage = it.totalpage
                            mFollowList.value = it.info
                        }
                    }

                    override fun error(throwable: Throwable?) {
                        throwableResult.value = throwable
                    }

                    override fun handleErrorInfo(flag: String?, content: String?) {
                        errorResult.value = WrapErrorBean(flag, content)
                    }
                }))
    }

    fun requestFansList(page: Int) {
        getCommonRequest().getAnchorFansList(UserInfoUtils.getLoginUID(), page.toString(),
                ObserverCancelableImpl(object : RetrofitCallBack<FollowUsersBean> {
                    override fun onSucceed(t: FollowUsersBean?) {
                        t?.let {
                            mTotalPage = it.totalpage
                            mFansList.value = it.info
                        }
                    }

                    override fun error(throwable: Throwable?) {
                        throwableResult.value = throwable
                    }

                    override fun handleErrorInfo(flag: String?, content: String?) {
                        errorResult.value = WrapErrorBean(flag, content)
                    }
                }))
    }

    fun requestFollow(uid: String, isFollowed: Boolean) {
        // This only starts the request. Failures come back through updateFollowServerError and
        // updateFollowSystemError below.
        getFollowPresenter().followOrCancel(uid, UserInfoUtils.getUserBean().id, Provider.readEncpass(), isFollowed, null)
    }

    private fun getCommonRequest(): MultiCommonRequest {
        return commonRequestLazy.value
    }

    private fun getFollowPresenter(): CommonFollowPresenter {
        return followPresenterLazy.value
    }

    override fun updateFollow(pTagId: String?, isFollowed: Boolean) {
    }

    override fun initFollow(pTagId: String?, isFollowed: Boolean) {
    }

    /**
     * Server refusals are wrapped with their flag and content in the same way as list errors.
     */
    override fun updateFollowServerError(pTagId: String?, flag: String?, content: String?) {
        errorResult.value = WrapErrorBean(flag, content)
    }

    override fun updateFollowSystemError(pTagId: String?, throwable: Throwable?) {
        throwableResult.value = throwable
    }
}
