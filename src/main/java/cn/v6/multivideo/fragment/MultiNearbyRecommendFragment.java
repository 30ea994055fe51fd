/*
 * Shows a paged, single-column list of nearby users and turns taps on its rows into profile, room,
 * chat, photo and greeting actions. Data comes from a MultiNearbyViewModel: the fragment keeps the
 * page number itself, asks the view model for a page, and one LiveData observer either replaces
 * the adapter's rows (page 1) or appends them (later pages), switching between the list and the
 * empty layout. Pull-to-refresh, filter changes, login/logout events and back-to-top all restart
 * from page 1, while the scroll listener fetches further pages up to the server's total. Scrolling
 * also builds an offset from which scroll events are posted on V6RxBus while the tab is visible.
 */
package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.content.Context;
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

import cn.v6.dynamic.ui.ImgPreviewActivity;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.multivideo.adapter.MultiNearbyAdapter;
import cn.v6.multivideo.bean.MultiNearbyListBean;
import cn.v6.multivideo.bean.SayHelloContentBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.view.MultiSwipeRefreshLayout;
import cn.v6.multivideo.view.RecyclerOnScrollListener;
import cn.v6.multivideo.viewmodel.MultiNearbyViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.MultiSayHelloUserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.ScrollSocketEvent;
import cn.v6.garnetro.v6library.event.ScrollTopEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

import java.util.ArrayList;
import java.util.List;

public class MultiNearbyRecommendFragment extends BaseFragment implements MultiNearbyAdapter.ClickItemListener, SwipeRefreshLayout.OnRefreshListener, BackTop {
    private static final String TAG = MultiNearbyRecommendFragment.class.getSimpleName();
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RelativeLayout emptyLayout;
    MultiNearbyAdapter adapter;
    MultiNearbyViewModel viewModel;
    /**
     * Current page, starting at 1; every refresh path resets it to 1 and only onLoadMore
     * increments it.
     */
    private int page;
    /**
     * Page total from the latest list response; it becomes 0 when page_total cannot be parsed, and
     * then onLoadMore never requests more.
     */
    private int totalPage;
    private RecyclerOnScrollListener scrollListener;
    private Activity activity;
    private EventObserver eventObserver;
    private MultiCompleteUserInfoDialog completeInfoDialog;
    /**
     * Refreshed whenever the scroll state changes, not on every scrolled pixel; isTop reports its
     * negation.
     */
    private boolean canScrollUp;

    public static MultiNearbyRecommendFragment getInstance() {
        return new MultiNearbyRecommendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_fragment_nearby_recommend, container, false);
        // The view model must exist before requestRefresh uses it, and initData must create the
        // adapter before initViews attaches it to the RecyclerView.
        observeViewModel();
        initData();
        initViews(view);
        requestRefresh();
        return view;
    }

    private void initData() {
        adapter = new MultiNearbyAdapter(getActivity());
        adapter.setClickItemListener(this);
    }

    /*************************************************interface implements begin**********************************************/
    @Override
    public BackTop getCurrentBackTop() {
        return this;
    }

    @Override
    public void backTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // Resetting the offset keeps later scroll events in step with the jump to the top,
            // since the offset is otherwise only built from scroll deltas.
            scrollOffset = 0;
            requestRefresh();
        }
    }

    @Override
    public boolean hasScrollView() {
        return true;
    }

    @Override
    public boolean isTop() {
        return !canScrollUp;
    }
    /*************************************************interface implements end************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 打招呼
        if (requestCode == 22 && data != null) {
            boolean isSayHello = data.getBooleanExtra("isSayHello", false);
            String uid = data.getStringExtra("uid");
            if (isSayHello && !TextUtils.isEmpty(uid)) {
                adapter.notifySayHello(uid);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventObservers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll listener holds this view's layout manager.
        scrollListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers stay attached from onCreate to onDestroy, so login and logout events also
        // reach this fragment while its view is destroyed.
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    /**
     * adapter 回调监听器
     */
    @Override
    public void onGoToUserPage(String uid) {
        LogUtils.e(TAG, "onGoToUserPage -- " + uid);
        // When the user is not logged in, isLoginWithTips returns false and nothing is opened.
        if (UserInfoUtils.isLoginWithTips(getActivity())) {
            IntentUtils.gotoUserCenterActivity(getActivity(), uid, 22);
        }
    }

    @Override
    public void onGoToRoom(String roomType, String ruid) {
        if (UserInfoUtils.isLoginWithTips(getActivity())) {
            IntentUtils.startVideoLoveActivity(roomType, ruid, false, false);
        }
    }

    @Override
    public void onSayHello(String toUid, MultiNearbyListBean.ListBean userBean, int position){
        if (UserInfoUtils.isLoginWithTips(getActivity())) {
            // 打招呼
            if (viewModel != null) {
                // Only the row data the greeting needs is passed on; the result returns through
                // getSayHelloContent, whose observer updates the row at the same position.
                viewModel.sayHello(toUid, getActivity(), toSayHelloUserBean(userBean), position);
            }
        }
    }

    @Override
    public void onRefresh() {
        // No setRefreshing(true) here, because the swipe gesture that calls onRefresh already
        // shows the indicator.
        page = 1;
        if (viewModel != null) {
            viewModel.requestDataList(page);
        }
    }

    @Override
    public void onLookPhotoWall(int pos, ArrayList<String> list) {
        ImgPreviewActivity.startSelf(pos, list);
    }

    @Override
    public void onGoToChat(String uid, String alias) {
        if (UserInfoUtils.isLoginWithTips(getActivity())) {
            IM6IntentUtils.startIM6Conversation(getActivity(), true, uid, alias, null);
        }
    }

    /**
     * Running sum of negated vertical scroll deltas: 0 at the top and more negative the further
     * down the user scrolls, e.g. three scrolls of dy 40 give -120 px.
     */
    private int scrollOffset = 0;
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible) {
            // On becoming visible the current scroll state is posted again, so bus listeners get
            // this tab's position rather than the previous tab's.
            if (DensityUtil.px2dip(scrollOffset) <= -300)
                V6RxBus.INSTANCE.postEvent(new ScrollSocketEvent(0));
            else V6RxBus.INSTANCE.postEvent(new ScrollTopEvent(0));
        }
    }


    /*************************************************util method begin*****************************************************/

    /**
     * 提示完善资料
     */
    @Override
    public void showCompleteInfoDialog() {
        // A new dialog is created for each call; the adapter asks for it through
        // ClickItemListener.
        completeInfoDialog = new MultiCompleteUserInfoDialog();
        completeInfoDialog.show(getChildFragmentManager(), "MultiCompleteUserInfoDialog");
    }

    /**
     * Called by the list, error and throwable observers, so every outcome clears both the pull
     * indicator and the load-more flag; without loadingComplete, isLoading would stay true and
     * block later pages.
     */
    private void hideLoading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (scrollListener != null) {
            scrollListener.loadingComplete();
        }
    }

    private void requestRefresh(){
        page = 1;
        viewModel.requestDataList(page);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 监听 ViewModel
     */
    private void observeViewModel() {
        if (viewModel == null) {
            // Scoped to the activity, so other fragments of the same activity that ask
            // ViewModelProvider for MultiNearbyViewModel get this instance, which is how filter
            // choices reach onClickCondition.
            viewModel = new ViewModelProvider(requireActivity()).get(MultiNearbyViewModel.class);
        }
        {
            viewModel.getNearbyList().observe(getViewLifecycleOwner(), listBean -> {
                hideLoading();

                // The total is updated before the content check, so an empty response still
                // changes whether more pages may load.
                totalPage = parseIntOrZero(listBean.getPage_total());
                // 正常数据
                if (adapter != null && listBean != null
                        && listBean.getList() != null && listBean.getList().size() > 0) {
                    if (page == 1) {
                        List<MultiNearbyListBean.ListBean> list = listBean.getList();
                        if(UserInfoUtils.getMultiUserBean() != null){
                            //提示完善资料 判断完善标记和相册数量
                            if (list.size() >= 9 && UserInfoUtils.isLogin() && ("1".equals(UserInfoUtils.getMultiUserBean().getShowPerfect())
                                    || UserInfoUtils.getMultiUserBean().getAlbum_list() == null
                                    || UserInfoUtils.getMultiUserBean().getAlbum_list().size() < 3)) {
                                // The blank entry and the flag set below go together, and the
                                // adapter uses them for the complete-profile prompt at row 9. It
                                // is shown when the first page has at least nine users and the
                                // server asks for it or the album has fewer than three photos.
                                list.add(9, new MultiNearbyListBean.ListBean());
                                // With exactly nine users, index 9 is the end of the list, so the
                                // blank entry is appended as the tenth row.
                                adapter.setIsShowPerfectInfo(true);
                            }else {
                                adapter.setIsShowPerfectInfo(false);
                            }
                        }else {
                            adapter.setIsShowPerfectInfo(false);
                        }
                        adapter.setDataList(list);
                    } else {
                        adapter.addDataList(listBean.getList());
                    }
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    // An empty later page leaves the rows already shown in place; only an empty
                    // first page switches to the empty layout.
                    if (page == 1) {// 空数据处理
                        swipeRefreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            viewModel.onClickCondition().observe(getViewLifecycleOwner(), selectConditionBean -> {
                // Stores the chosen area and age range on the view model, then restarts from page
                // 1 with the refresh indicator shown.
                viewModel.setCurArea(selectConditionBean.getCurArea());
                viewModel.setCurMaxAge(selectConditionBean.getCurMaxAge());
                viewModel.setCurMinAge(selectConditionBean.getCurMinAge());

                page = 1;
                viewModel.requestDataList(page);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

            viewModel.getErrorResult().observe(getViewLifecycleOwner(), new Observer<WrapErrorBean>() {
                @Override
                public void onChanged(WrapErrorBean wrapErrorBean) {
                    hideLoading();

                    if (wrapErrorBean != null) {
                        HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), getActivity());
                    }

                }
            });

            viewModel.getThrowableResult().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {
                    hideLoading();

                    if (throwable != null) {
                        HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                    }
                }
            });

            viewModel.getSayHelloContent().observe(getViewLifecycleOwner(), new Observer<SayHelloContentBean>() {
                @Override
                public void onChanged(SayHelloContentBean sayHelloContentBean) {
                    // A negative position means there is no row to update, so it is ignored.
                    if (sayHelloContentBean != null && sayHelloContentBean.getPosition() >= 0) {
                        adapter.notifySayHello(sayHelloContentBean.getPosition());
                    }
                }
            });
        }
    }

    /**
     * 注册登录登出监听，登录或登出后刷新列表
     */
    private void registerEventObservers() {
        // The observer is built once and reused; attach is called with the same instance for both
        // event classes, and onDestroy detaches that instance.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String tag) {
                    if (event instanceof LoginEvent) {
                        page = 1;
                        viewModel.requestDataList(page);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    } else if (event instanceof LogoutEvent) {
                        requestRefresh();
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }

    private void initViews(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.multi_swiperefreshlayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyLayout = rootView.findViewById(R.id.rl_empty);
        swipeRefreshLayout.setOnRefreshListener(this);
        // A one-column staggered grid; GAP_HANDLING_NONE stops the layout manager from moving
        // items to fill gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // onDestroyView clears the listener, so a recreated view builds a new one around its own
        // layout manager.
        if (scrollListener == null) {
            scrollListener = new RecyclerOnScrollListener(staggeredGridLayoutManager) {
                @Override
                public void onLoadMore() {
                    // 加载更多
                    if (!scrollListener.isLoading() && viewModel != null) {
                        // loadingStart runs before the request so repeated onLoadMore calls are
                        // ignored until hideLoading; with totalPage 3, page goes 1→2→3 and then
                        // stops.
                        if (page < totalPage) {
                            scrollListener.loadingStart();
                            page++;
                            viewModel.requestDataList(page);
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(-1) is false only when the list is already at its top.
                    canScrollUp = MultiNearbyRecommendFragment.this.recyclerView.canScrollVertically(-1);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dy is positive when scrolling down, so subtracting makes the offset
                    // negative; the event sent depends on whether the converted offset is at or
                    // below -300.
                    scrollOffset -= dy;
                    if (userVisible) {
                        if (DensityUtil.px2dip(scrollOffset) <= -300)
                            V6RxBus.INSTANCE.postEvent(new ScrollSocketEvent(0));
                        else V6RxBus.INSTANCE.postEvent(new ScrollTopEvent(0));
                    }
                }
            };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Copies only picture, alias, sex and age into the greeting bean.
     */
    private MultiSayHelloUserBean toSayHelloUserBean(MultiNearbyListBean.ListBean user) {
        MultiSayHelloUserBean sayHelloUserBean = new MultiSayHelloUserBean();
        sayHelloUserBean.setPicuser(user.getPicuser());
        sayHelloUserBean.setAlias(user.getAlias());
        sayHelloUserBean.setSex(user.getSex());
        sayHelloUserBean.setAge(user.getAge());
        return sayHelloUserBean;
    }

    /**
     * Any failure, including a null total (NumberFormatException), yields 0.
     */
    private int parseIntOrZero(String pageTotal) {
        try {
            return Integer.parseInt(pageTotal);
        } catch (Exception e) {
            return 0;
        }
    }
    /*************************************************util method end**********************************************************/
}
