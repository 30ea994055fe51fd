/*
 * Shows a paged list of fans with pull-to-refresh, load-more paging and follow toggles.
 * onViewCreated registers observers on MultiFollowViewModel and FollowViewModel, wires the adapter
 * and RecyclerView, then requests page 1. The page field holds the last requested page: a fan-list
 * result replaces the adapter data on page 1 and is appended otherwise, and a failed load-more
 * rolls page back. Adapter clicks come back through the ClickItemListener methods, which start
 * follow changes or navigation, and follow results update the matching row.
 */
package cn.v6.multivideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.v6.dynamic.viewmodel.FollowViewModel
import cn.v6.multivideo.adapter.MultiFansAdapter
import cn.v6.multivideo.bean.WrapErrorBean
import cn.v6.multivideo.view.MultiSwipeRefreshLayout
import cn.v6.multivideo.view.RecyclerOnScrollListener
import cn.v6.multivideo.viewmodel.MultiFollowViewModel
import cn.v6.garnetro.R
import cn.v6.garnetro.user.bean.FollowUserBean
import cn.v6.garnetro.v6library.base.BaseFragment
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

class MultiFansFragment : BaseFragment(), MultiFansAdapter.ClickItemListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page count reported by the view model with the latest fan list; load-more stops once page
     * reaches it.
     */
    private var totalPage: Int = 0
    /**
     * 1-based number of the page last requested; the value 1 also tells the list observer to
     * replace rather than append.
     */
    private var page: Int = 1

    private var scrollListener: RecyclerOnScrollListener? = null

    companion object {
        private val TAG = MultiFansFragment::class.java.simpleName

        fun getInstance(): MultiFansFragment {
            return MultiFansFragment()
        }
    }

    /**
     * Both view models are scoped to this fragment and are created on first access through the
     * getters at the end of the class.
     */
    private val multiViewModelLazy = lazy {
        ViewModelProvider(this).get(MultiFollowViewModel::class.java)
    }

    private val followViewModelLazy = lazy {
        ViewModelProvider(this).get(FollowViewModel::class.java)
    }

    /**
     * Created once, on first access, from the host activity; the value stays null if no activity
     * was attached then, so every use goes through a safe call.
     */
    private val adapterLazy = lazy {
        activity?.let {
            MultiFansAdapter(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.multi_fragment_nearby_recommend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the first request so its result is not missed, and
        // initData runs before initView so the adapter has its click listener when it is attached.
        observeViewModels()
        initData()
        initView()
        page = 1
        mViewModel.requestFansList(page)
        // Shows the spinner for the first load; stopRefreshing hides it when a result or an error
        // arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.multi_swiperefreshlayout).setRefreshing(true)
    }

    private fun observeViewModels() {
        mViewModel.mFansList.observe(viewLifecycleOwner, object : Observer<List<FollowUserBean>> {
            override fun onChanged(t: List<FollowUserBean>) {
                stopRefreshing()
                totalPage = mViewModel.mTotalPage
                // An empty later page leaves the list as it is, while an empty first page swaps
                // the list for the empty view. For example, if page 3 comes back empty, only the
                // spinner and the loading flag are reset.
                if (!t.isNullOrEmpty()) {
                    if (1 == page) {
                        mAdapter?.setDataList(t)
                    } else {
                        mAdapter?.addDataList(t)
                    }
                    requireView().findViewById<ViewGroup>(R.id.multi_swiperefreshlayout).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
                } else {
                    if (1 == page) {
                        requireView().findViewById<ViewGroup>(R.id.multi_swiperefreshlayout).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                    }
                }
            }
        })

        mViewModel.errorResult.observe(viewLifecycleOwner, object : Observer<WrapErrorBean> {
            override fun onChanged(bean: WrapErrorBean?) {
                // Rolls back the page that a failed load-more advanced, so the next scroll asks
                // for the same page again; a failed page 2 sets page back to 1. The check runs
                // before stopRefreshing calls loadingComplete.
                if (scrollListener?.isLoading == true && page > 1) page--
                stopRefreshing()
                bean?.let {
                    HandleErrorUtils.handleErrorResult(bean.flag, bean.msg, activity)
                }
            }

        })

        mViewModel.throwableResult.observe(viewLifecycleOwner, object : Observer<Throwable> {
            override fun onChanged(e: Throwable?) {
                if (scrollListener?.isLoading == true && page > 1) page--
                stopRefreshing()
                e?.let {
                    HandleErrorUtils.getSystemErrorMsgByRetrofit(e)
                }
            }

        })

        getFollowViewModel().liveData.observe(viewLifecycleOwner, object : Observer<FollowViewModel.FollowResult> {
            override fun onChanged(t: FollowViewModel.FollowResult?) {
                t?.let {
                    // Only a normal view status changes the row at the returned position, but a
                    // non-empty message is toasted either way.
                    if (t.viewStatus == getFollowViewModel().VIEW_STATUS_NOMAL) {
                        mAdapter?.updateItem(t.operate, t.position)
                    }
                    if (null != t.msg && t.msg.isNotEmpty()) {
                        ToastUtils.showToast(t.msg)
                    }

                }
            }

        })

    }

    /**
     * 停止刷新
     */
    private fun stopRefreshing() {
        // Shared end step for the success path and both failure paths: it hides the
        // pull-to-refresh spinner and tells the scroll listener that the load is over.
        requireView().findViewById<SwipeRefreshLayout>(R.id.multi_swiperefreshlayout).isRefreshing = false
        scrollListener?.loadingComplete()

    }

    override fun onFollowChange(uid: String, position: Int, isFollow: Int) {
        // An isFollow value of 1 means the user is already followed, so the tap unfollows; any
        // other value follows. The position travels with the request so the result can update that
        // row.
        if (1 == isFollow) {
            //已经关注过
            getFollowViewModel().cancelFollow(uid, position);
        } else {
            getFollowViewModel().addFollow(uid, position);
        }
    }

    override fun onGoToRoom(rid: String?, uid: String?, isRadio: Boolean) {
        if (UserInfoUtils.isLoginWithTips(activity)) {
            //进入直播间
            IntentUtils.startVideoLoveActivity(uid)
        }
    }

    override fun onGoToUserPage(uid: String?) {
        LogUtils.e(TAG, "onGoToUserPage -- $uid")
        if (UserInfoUtils.isLoginWithTips(activity)) {
            IntentUtils.gotoUserCenterActivity(activity, uid, 22)
        }
    }

    override fun onRefresh() {
        // Resetting to page 1 makes the list observer replace the adapter data instead of
        // appending to it.
        page = 1
        mViewModel.requestFansList(page);

    }

    private fun initData() {
        mAdapter?.setClickItemListener(this)
    }

    private fun initView() {
        requireView().findViewById<MultiSwipeRefreshLayout>(R.id.multi_swiperefreshlayout).setOnRefreshListener(this)
        // A one-column vertical staggered grid, so rows stack like a plain list.
        val  layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)//设置瀑布流的状态
        //设置间隙策略
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(false)//如果确定每个item的高度是固定的，设置这个选项可以提高性能
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter

        // Built once per view, since it holds that view's layout manager.
        if (scrollListener == null) {
            scrollListener = object : RecyclerOnScrollListener(layoutManager) {
                override fun onLoadMore() {
                    // Skips the request while one is running or once the last page is reached;
                    // with totalPage 3 and page 3, nothing is sent. loadingStart is set before
                    // page is advanced and the request is made.
                    if (!scrollListener!!.isLoading) {
                        if (page < totalPage) {
                            scrollListener!!.loadingStart()
                            page++
                            mViewModel.requestFansList(page)
                        }
                    }
                }

            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).addOnScrollListener(scrollListener!!)
    }


    private val mViewModel: MultiFollowViewModel
        get() {
            return multiViewModelLazy.value
        }

    private fun getFollowViewModel(): FollowViewModel {
        return followViewModelLazy.value
    }

    private val mAdapter: MultiFansAdapter?
        get() {
            return adapterLazy.value
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next initView then builds a new listener for the new view's RecyclerView and layout
        // manager.
        scrollListener = null
    }


}
