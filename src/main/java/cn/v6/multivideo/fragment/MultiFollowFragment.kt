/*
 * Shows a paged, single-column list from an activity-scoped view model, with pull-to-refresh and
 * loading of further pages on scroll. When the view is created, the observers are registered, the
 * list and its scroll listener are set up, page 1 is requested and the refresh spinner is shown.
 * Each result ends the loading state, replaces the adapter's data on page 1 or appends it on later
 * pages, and switches between the list and the empty layout. currentPage, totalPage and
 * scrollListener are shared by the observers, the load-more callback, refresh and onDestroyView.
 */
package cn.v6.multivideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.v6.multivideo.adapter.MultiFollowAdapter
import cn.v6.multivideo.view.MultiSwipeRefreshLayout
import cn.v6.multivideo.view.RecyclerOnScrollListener
import cn.v6.multivideo.viewmodel.MultiFollowViewModel
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragment
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

class MultiFollowFragment : BaseFragment(), MultiFollowAdapter.ClickItemListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The first access caches its result, so if no activity is attached at that moment, mAdapter
     * stays null for the fragment's life and every adapter call below is skipped.
     */
    private val adapterLazy = lazy {
        activity?.let { MultiFollowAdapter(it) }
    }
    /**
     * Scoped to the activity, so the same view model and its LiveData outlive a recreated view.
     */
    private val viewModelLazy = lazy { 
        ViewModelProvider(requireActivity()).get(MultiFollowViewModel::class.java)
    }

    val mAdapter: MultiFollowAdapter? get() = adapterLazy.value
    val mViewModel: MultiFollowViewModel get() = viewModelLazy.value

    private var scrollListener: RecyclerOnScrollListener? =
        null
    private var currentPage = 1
    /**
     * Stays 0 until the first result arrives, so onLoadMore cannot request page 2 before then.
     */
    private var totalPage = 0


    companion object {
        private val TAG = MultiFollowFragment::class.java.simpleName

        fun getInstance(): MultiFollowFragment {
            return MultiFollowFragment()
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so these observers are dropped with the view and registered
        // again in the next onViewCreated.
        mViewModel.mFollowList.observe(viewLifecycleOwner) { list ->
            finishLoading()
            totalPage = mViewModel.mTotalPage
            if (list.isNotEmpty()) {
                if (currentPage == 1) {
                    mAdapter?.setDataList(list)
                } else {
                    mAdapter?.addDataList(list)
                }
                requireView().findViewById<ViewGroup>(R.id.multi_swiperefreshlayout)
                    .visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility =
                    View.GONE
            } else if (currentPage == 1) {
                requireView().findViewById<ViewGroup>(R.id.multi_swiperefreshlayout)
                    .visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility =
                    View.VISIBLE
            }
        }
        mViewModel.errorResult.observe(viewLifecycleOwner) { errorBean ->
            if (scrollListener?.isLoading == true && currentPage > 1) currentPage--
            finishLoading()
            errorBean?.let {
                HandleErrorUtils.handleErrorResult(
                    it.flag,
                    it.msg,
                    activity
                )
            }
        }
        mViewModel.throwableResult.observe(viewLifecycleOwner) { throwable ->
            if (scrollListener?.isLoading == true && currentPage > 1) currentPage--
            finishLoading()
            throwable?.let {
                HandleErrorUtils.getSystemErrorMsgByRetrofit(it)
            }
        }
    }

    private fun finishLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.multi_swiperefreshlayout).isRefreshing =
            false
        scrollListener?.loadingComplete()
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
        observeViewModel()
        initData()
        initView()
        // Requested only after the observers and scroll listener exist, so the reply is handled by
        // this view.
        mViewModel.requestFollowList(currentPage)
        requireView().findViewById<SwipeRefreshLayout>(R.id.multi_swiperefreshlayout).isRefreshing =
            true
    }

    private fun initData() {
        mAdapter?.setClickItemListener(this)
    }

    private fun initView() {
        requireView().findViewById<MultiSwipeRefreshLayout>(R.id.multi_swiperefreshlayout)
            .setOnRefreshListener(this)
        val staggeredGridLayoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        //实例化布局管理器
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            staggeredGridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        // Created once per view, since it holds that view's layout manager.
        if (scrollListener == null) scrollListener = object : RecyclerOnScrollListener(
            staggeredGridLayoutManager
        ) {
            override fun onLoadMore() {
                // Example: with currentPage 2 and totalPage 3 this requests page 3; on the next
                // call 3 < 3 fails and no more pages are requested.
                if (!scrollListener!!.isLoading && currentPage < totalPage) {
                    scrollListener!!.loadingStart()
                    currentPage++
                    mViewModel.requestFollowList(currentPage)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .addOnScrollListener(scrollListener!!)
    }

    override fun onGoToRoom(rid: String?, uid: String?, isRadio: Boolean) {
        // The room opens only if the login check passes.
        if (UserInfoUtils.isLoginWithTips(activity)) {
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
        // Resetting to 1 makes the next result replace the adapter's data instead of appending to
        // it.
        currentPage = 1
        mViewModel.requestFollowList(currentPage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the next initView builds a listener bound to the new view's layout manager;
        // currentPage returns to 1 so the new view starts from page 1, while totalPage keeps its
        // last value.
        scrollListener = null
        currentPage = 1
    }

}
