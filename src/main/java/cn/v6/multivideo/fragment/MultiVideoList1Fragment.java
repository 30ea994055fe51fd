/*
 * Shows one category of multi-video rooms as a paged, two-column staggered grid, with the category
 * chosen by the "type" argument. onCreateView reads that argument, builds the list, subscribes to
 * the activity-scoped view model's LiveData for that type, and then calls onRefresh to request
 * page 1. Each page arrives in showList, which fills the adapter; a load-more scroll listener asks
 * for later pages with the same refreshTime. Scroll position drives bus events and the isTop
 * answer. The banner only runs while three separately reported visibility flags are all true. For
 * the private type, errors and item taps are gated through dialogs.
 */
package cn.v6.multivideo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.multivideo.adapter.MultiVideoList1Adapter;
import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MutiInfoDialog;
import cn.v6.multivideo.event.ListScrollEvent;
import cn.v6.multivideo.view.MultiSwipeRefreshLayout;
import cn.v6.multivideo.view.RecyclerOnScrollListener;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.MultiVideoGridDecoration;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.ScrollSocketEvent;
import cn.v6.garnetro.v6library.event.ScrollTopEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticCodeTable;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

/**
 * Also serves as its own BackTop handler, so a host can scroll it to the top and ask whether it is
 * already there.
 */
public class MultiVideoList1Fragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BackTop {

    // 推荐
    public final static int TYPE_RECOMMEND = 1;
    // 好友
    public final static int TYPE_FRIEND = 2;
    // 私密房
    public final static int TYPE_PRIVATE = 3;
    // 关注
    public final static int TYPE_FAVORITE = 4;
    // 新人
    public final static int TYPE_NEWANCHOR = 5;

    /**
     * Stays 0 when no arguments were set; 0 matches no TYPE_ constant, so observeData falls back
     * to the common list and isShowPK is true.
     */
    private int type = 0;
    /**
     * 1-based page number. It is reset to 1 by onRefresh and raised by the load-more listener;
     * showList reads it to decide whether to clear the adapter first.
     */
    private int pageIndex;

    private MultiVideoList1Adapter adapter;
    private MultiVideoListViewModel viewModel;
    private RecyclerOnScrollListener loadMoreListener;

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private MultiSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Cleared only when a page comes back with a non-null, empty list; a null list leaves it true.
     * It is set back to true on every refresh.
     */
    private boolean hasMore = true;
    /**
     * Refresh moment in whole seconds, sent with every page of one refresh so that paging stays on
     * the same snapshot; for example, 12345678 ms becomes "12345".
     */
    private String refreshTime = "";
    /**
     * Sum of the negated dy values, in pixels: 0 at the top and increasingly negative as the list
     * scrolls down. backTop resets it, because scrollToPosition may not report the jump as dy.
     */
    private int scrollOffset = 0;
    private Dialog confirmDialog;
    private MutiInfoDialog infoDialog;
    private boolean activityResumed;
    private boolean userVisible;
    private boolean parentFragmentVisible;
    /**
     * Updated only when the scroll state changes, not on every scrolled pixel.
     */
    private boolean notAtTop;

    public static MultiVideoList1Fragment getInstance(int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        MultiVideoList1Fragment fragment = new MultiVideoList1Fragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void backTop() {
        // recyclerView is null until onCreateView has run, so a back-to-top request before that
        // point does nothing, including no reload.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            scrollOffset = 0;
            onRefresh();
        }
    }

    @Override
    public boolean hasScrollView() {
        return true;
    }

    @Override
    public BackTop getCurrentBackTop() {
        return this;
    }

    @Override
    public boolean isTop() {
        return !notAtTop;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置参数并创建页面
        readArguments();
        // With a null parent, the layout params declared on the XML root are not applied.
        View view = inflater.inflate(R.layout.multi_video_list1_fragment, null);
        initViews(view);
        // Must run before onRefresh: onRefresh skips the request while viewModel is still null, so
        // this order is what triggers the first load.
        observeData();
        onRefresh();

        // Private-room lists skip the early user-info load that other types start here.
        if (TYPE_PRIVATE != type) {
            loadUserInfo();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        if (adapter != null) {
            // Undoes the addObserver call made in initViews.
            getLifecycle().removeObserver(adapter);
            adapter = null;
        }
    }

    /**
     * 刷新数据，从第一页重新加载列表
     */
    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        pageIndex = 1;
        hasMore = true;
        // Dividing milliseconds by 1000 truncates to seconds before the value is converted to a
        // string.
        refreshTime = String.valueOf(System.currentTimeMillis() / 1000);
        if (viewModel != null) {
            viewModel.getData(pageIndex, type, refreshTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);
        // Records a list-load statistic each time the private list becomes visible.
        if (TYPE_PRIVATE == type && visible) {
            StatiscProxy.setEventTrackOfLivelistLoadEvent(StatisticCodeTable.U9_PRIVATE,
                    "1", "");
        }
    }

    /**
     * Any of the three visibility setters re-evaluates the banner, because each one changes a
     * single input of the all-three-true rule.
     */
    public void setActivityResume(boolean resume) {
        activityResumed = resume;
        updateBannerRun();
    }

    public void setParentFragmentVisible(boolean visible) {
        parentFragmentVisible = visible;
        updateBannerRun();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible) {
            // Repeats the onScrolled logic so that a tab becoming visible immediately reports its
            // own position. A converted offset of -300 dip or lower means scrolled far down;
            // anything above that counts as near the top.
            if (DensityUtil.px2dip(scrollOffset) <= -300) {
                V6RxBus.INSTANCE.postEvent(new ScrollSocketEvent(1));
            } else {
                V6RxBus.INSTANCE.postEvent(new ScrollTopEvent(1));
            }
        }
        updateBannerRun();
    }

    /**
     * 如果已经登陆了，提前加载用户信息
     */
    private void loadUserInfo() {
        if (UserInfoUtils.isLogin()) {
            viewModel.getAndSetMultiUserBean();
        }
    }

    /**
     * 解析创建页面时候传过来的参数
     */
    private void readArguments() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    private void observeData() {
        // Scoped to the activity, so sibling list fragments share one instance; that is why each
        // type observes its own LiveData below.
        viewModel = new ViewModelProvider(requireActivity()).get(MultiVideoListViewModel.class);
        // Observed with the activity as owner, so this can fire after this fragment's adapter is
        // gone; the null check covers that case.
        viewModel.getRecommendListIsVisible().observe(requireActivity(), data -> {
            if (adapter != null) {
                adapter.uploadShowListStatisc(data);
            }
        });


        if (TYPE_PRIVATE == type) {
            viewModel.getPrivateList().observe(getViewLifecycleOwner(), this::showList);
        } else if (TYPE_FRIEND == type) {
            viewModel.getFriendList().observe(getViewLifecycleOwner(), this::showList);
        } else if (TYPE_FAVORITE == type) {
            viewModel.getFavoriteList().observe(getViewLifecycleOwner(), this::showList);
        } else if (TYPE_NEWANCHOR == type) {
            viewModel.getNewAnchorList().observe(getViewLifecycleOwner(), this::showList);
        } else {
            viewModel.getCommonList().observe(getViewLifecycleOwner(), this::showList);
        }
        // Errors are shared across all types, but only the private type reacts to them here.
        viewModel.getErrorResult().observe(getViewLifecycleOwner(), new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean bean) {
                if (TYPE_PRIVATE == type) {
                    // 处理错误
                    handleError(bean);
                }
            }
        });
    }

    private void finishRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Lets the load-more listener accept the next page request.
        if (loadMoreListener != null) {
            loadMoreListener.loadingComplete();
        }
    }

    /**
     * 错误码为415时弹出去设置资料的对话框
     * 其他情况直接提示信息
     */
    private void handleError(WrapErrorBean errorBean) {
        if (errorBean == null) {
            return;
        }

        // Flag "415" opens a confirm dialog whose positive button leads to editing the multi-user
        // profile. Any other flag only shows the message as a toast.
        if ("415".equals(errorBean.getFlag())) {
            // Keeps repeated 415 errors from stacking several dialogs.
            if (confirmDialog != null && confirmDialog.isShowing()) {
                return;
            }
            DialogUtils dialogUtils = new DialogUtils(getContext());
            confirmDialog = dialogUtils.createConfirmDialog(1002, "提示", errorBean.getMsg(), "取消", "去设置",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int identifier) {
                            if (identifier == 1002) {
                                IntentUtils.gotoMultiEditUserInfoActivity();
                            }
                        }

                        @Override
                        public void negative(int identifier) {

                        }
                    });
            confirmDialog.show();
        } else {
            ToastUtils.showToast(errorBean.getMsg());
        }

    }

    /**
     * 处理展示的数据
     *
     * @param bean 展示的对象
     */
    private void showList(ListBean bean) {
        // Runs first so that both the pull-to-refresh spinner and the load-more lock are released
        // for every delivered page.
        finishRefreshing();
        if (bean.getList() != null && bean.getList().size() == 0) {
            hasMore = false;
        }
        if (adapter != null) {
            // Page 1 replaces everything: it clears the old rows and sets banners. For the
            // recommend type it also sets PK and new-anchor extras; later pages are only appended
            // through setData.
            if (pageIndex == 1) {
                adapter.clearAll();
                adapter.setBannerList(bean.getBanner());
                if (TYPE_RECOMMEND == type) {
                    adapter.setPkList(bean.getPkHotRec());
                    // The new-anchor block needs more than 3 list items; for example, a first page
                    // of 3 rooms gets none.
                    if (bean.getList() != null && bean.getList().size() > 3) {
                        adapter.setNewAnchor(bean.getShowNewAnchor());
                    }
                }
            }
            adapter.setData(bean.getList());
            // Based on the adapter's accumulated list, not this page, so an empty later page does
            // not show the empty view.
            if (adapter.getDataList().size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化布局
     * 设置下拉刷新和上拉加载更多
     * 加载数据适配器
     * apply addScrollTracker
     */
    private void initViews(View view) {
        swipeRefreshLayout = view.findViewById(R.id.multi_swiperefreshlayout);
        emptyView = view.findViewById(R.id.rl_empty);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.rv_video_list);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true when content remains above, meaning the list is
                // not at the top.
                notAtTop = MultiVideoList1Fragment.this.recyclerView.canScrollVertically(-1);
                // Posts true while a fling is settling and false once idle; the dragging state
                // posts nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    V6RxBus.INSTANCE.postEvent(new ListScrollEvent(false));
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    V6RxBus.INSTANCE.postEvent(new ListScrollEvent(true));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //rv：y轴的滚动距离增量
                scrollOffset -= dy;
                // Only the tab the user is looking at posts these events, so hidden siblings do
                // not override its state.
                if (userVisible) {
                    if (DensityUtil.px2dip(scrollOffset) <= -300) {
                        V6RxBus.INSTANCE.postEvent(new ScrollSocketEvent(1));
                    } else {
                        V6RxBus.INSTANCE.postEvent(new ScrollTopEvent(1));
                    }
                }
            }
        });
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // GAP_HANDLING_NONE stops the staggered layout from moving items between the two columns
        // to fill gaps.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // PK display is off for the recommend and friend types and on for every other type,
        // including 0.
        final boolean isShowPK = TYPE_RECOMMEND != type && TYPE_FRIEND != type;
        adapter = new MultiVideoList1Adapter(getActivity(), isShowPK);
        // The adapter follows the fragment lifecycle until onDestroy removes it.
        getLifecycle().addObserver(adapter);
        adapter.setClickListener(new MultiVideoList1Adapter.ClickItemListener() {
            @Override
            public void onClickItem(MultiVideoItem item) {
                handleItemClick(item);
            }

            @Override
            public void onClickPkRecommend(String ridA, String ridB) {
                IntentUtils.startVideoLoveActivity(ridA, ridB, false, false);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        MultiVideoGridDecoration decoration = new MultiVideoGridDecoration(DensityUtil.dip2px(9));
        recyclerView.addItemDecoration(decoration);
        // Created once per fragment instance and kept across view recreation. Its loading flag,
        // together with hasMore, stops duplicate or useless page requests.
        if (loadMoreListener == null) {
            loadMoreListener = new RecyclerOnScrollListener(manager) {
                @Override
                public void onLoadMore() {
                    if (!loadMoreListener.isLoading() && viewModel != null && hasMore) {
                        loadMoreListener.loadingStart();
                        // The page number is raised before the request, so the next showList call
                        // sees pageIndex > 1 and appends.
                        pageIndex++;
                        viewModel.getData(pageIndex, type, refreshTime);
                    }
                }
            };

        }
        recyclerView.addOnScrollListener(loadMoreListener);
        addScrollTracker(recyclerView);
    }

    /**
     * 处理每个item的点击事件
     */
    private void handleItemClick(MultiVideoItem item) {
        if (item != null && !TextUtils.isEmpty(item.getUid())) {
            String template = item.getTemplate();
            // Rooms with template "10", "11" or "12" open by uid alone, with an empty rid. This
            // happens before any type-specific handling or tracking.
            if ("10".equals(template) || "11".equals(template) || "12".equals(template)) {
                IntentUtils.startVideoLoveActivity(getActivity(), "", item.getUid());
                return;
            }
            // Non-private lists record a click statistic and open the room directly. Private lists
            // decide below between opening the room, editing the profile, and applying.
            if (TYPE_PRIVATE != type) {
                // 添加点击事件埋点
                StatiscProxy.setEventTrackOfLoveRoomInEven(item.getModule(), item.getRecid(), item.getUid(),
                        item.getRecSrc(), "5");
                IntentUtils.startVideoLoveActivity(getActivity(), item.getRid(), item.getUid());
            } else {
                // The logged-in user's own private room opens directly, without any apply dialog.
                if (item.getUid().equals(UserInfoUtils.getLoginUID())) {
                    IntentUtils.startVideoLoveActivity(item.getRid(), item.getUid(), false, false);
                } else {
                    MultiUserBean multiUserBean = UserInfoUtils.getMultiUserBean();
                    // A profile whose isShowEdit is anything but "0" must go through the info
                    // dialog first. That single dialog instance is reused and receives activity
                    // results through onActivityResult.
                    if (multiUserBean != null && !"0".equals(multiUserBean.getIsShowEdit())) {
                        if (infoDialog == null) {
                            infoDialog = new MutiInfoDialog(getActivity());
                        }
                        if (!infoDialog.isShowing()) {
                            infoDialog.show();
                        }
                    } else {
                        // Sex "2" gets the female wording; any other value, including a null
                        // profile, gets the male wording.
                        if (multiUserBean != null && "2".equals(multiUserBean.getSex())) {
                            showApplyDialog(false, item.getUid());
                        } else {
                            showApplyDialog(true, item.getUid());
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加列表滑动监听
     */
    private void addScrollTracker(RecyclerView recyclerview) {
        if (recyclerview != null) {
            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Reports a show-list statistic each time scrolling comes to rest, for use
                    // alongside the adapter's visibility uploads.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //处理结束滑动事件
                        StatiscProxy.sendEventTrackOfShowlistEvent(true);
                    }
                }
            });
        }
    }

    /**
     * The dialog is built and shown without being stored, so repeated taps can open more than one.
     * Its positive button sends an apply request for this uid through the view model.
     */
    private void showApplyDialog(boolean isMale, final String uid) {
        String content = isMale ? ContextHolder.getContext().getResources().getString(R
                .string.multi_apply_private_room_male) : ContextHolder.getContext().getResources().getString(R
                .string.multi_apply_private_room_female);
        DialogUtils dialogUtils = new DialogUtils(getActivity());
        dialogUtils.createConfirmDialog(211, "提示", content, "考虑一下",
                isMale ? "申请相亲" : "免费相亲", new DialogUtils.DialogListener
                        () {
                    @Override
                    public void positive(int requestCode) {
                        if (viewModel != null) {
                            viewModel.applyInPrivateRoom(uid);
                        }
                    }

                    @Override
                    public void negative(int requestCode) {

                    }
                }).show();
    }

    private void updateBannerRun() {
        if (adapter != null) {
            // The banner runs only while the activity is resumed, the parent fragment is visible
            // and this tab is user-visible; if any one of these is false, it is stopped.
            if (activityResumed && parentFragmentVisible && userVisible) {
                adapter.setBannerRun(true);
            } else {
                adapter.setBannerRun(false);
            }
        }
    }

}
