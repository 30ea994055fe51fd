/*
 * Base class for a paged list of dynamic posts. Subclasses supply the view model, the empty view,
 * the pull-to-refresh list and the first-page request, and onActivityCreated wires everything
 * else: the diffing adapter, scroll-to-end paging, LiveData observers and RxBus subscriptions.
 * Taps reach onClick, which either calls the view model or opens a dialog. Results come back
 * through LiveData, and the observers feed them to the adapter through updateItems. currentPage is
 * shared state: pull-to-refresh sets it to 1, paging raises it, and the list observer checks for 1
 * to decide whether to show the empty view and scroll to the top. RxBus events are applied only
 * when their flag or tag equals this fragment's simple class name.
 */
package cn.v6.dynamic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.api.chat.ShareDynamicToFansGroupProvider;
import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicEmptyEvent;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsSuccessMsgBean;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicLottery;
import cn.v6.dynamic.bean.DynamicMusicMsg;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.dynamic.bean.DynamicOperatingBean;
import cn.v6.dynamic.bean.DynamicPublishEvent;
import cn.v6.dynamic.bean.DynamicRewardInfoBean;
import cn.v6.dynamic.bean.PreviewData;
import cn.v6.dynamic.bean.WeiboVideoBean;
import cn.v6.dynamic.event.CommentsNumRefreshEvent;
import cn.v6.dynamic.event.DynamicRewardEvent;
import cn.v6.dynamic.event.LikeEvent;
import cn.v6.dynamic.factory.DynamicItemProduct;
import cn.v6.dynamic.factory.DynamicItemSimpleFactory;
import cn.v6.dynamic.factory.DynamicItemVideoProduct;
import cn.v6.dynamic.listener.NewAudioPlayCallback;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.dynamic.viewmodel.DynamicListBaseViewModel;
import cn.v6.dynamic.viewmodel.FollowViewModel;
import cn.v6.dynamic.widgets.NewAudioPlayer;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.autodispose.CommonObserver;
import com.common.bus.V6RxBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lib.adapter.RecyclerViewBindingAdapter;
import com.lib.adapter.extension.CalculateDiffListener;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 动态列表Fragment基类
 */

public abstract class DynamicListBaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the log tag and as the fragment tag when showing dialogs from this list.
     */
    public static final String TAG = "DynamicListBaseFragment";

    /**
     * The adapter is set to null in onDestroyView, while the RxBus subscriptions live until
     * ON_DESTROY, so the bus handlers check it for null before use.
     */
    protected RecyclerViewBindingAdapter<DynamicItemBean> mBindingAdapter;
    /**
     * A subclass may assign this in initBaseViewModel. Otherwise onActivityCreated creates a
     * fragment-scoped instance. The view model owns the list that the adapter mirrors.
     */
    protected DynamicListBaseViewModel mViewModel;
    /**
     * 1-based page index. getMoreData raises it, pull-to-refresh resets it to 1, and the list
     * observer treats a value of 1 as a first-page result.
     */
    protected int currentPage = 1;
    protected FollowViewModel mFollowViewModel;
    protected PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * When true, every step that casts dynamicItemProduct to DynamicItemVideoProduct is skipped.
     */
    protected boolean isUserInfo;
    protected DynamicItemProduct dynamicItemProduct;
    /**
     * Passed through unchanged to DynamicCommentsFragment in showCommentDialog.
     */
    protected boolean isHideWelfare;
    protected ShareDynamicToFansGroupProvider dynamicToFansGroupProvider;
    private View emptyView;
    private NewAudioPlayer audioPlayer;
    /**
     * Set in onActivityCreated by comparing the simple class name. It is passed to the reward
     * dialog, the reward popup and the reward request.
     */
    private boolean isDetailFragment;
    // 悬浮打赏框PopupWindow对象
    private DynamicRewardPopupWindow rewardPopupWindow;
    /**
     * Stays true until the first list result with a non-zero status, so DynamicEmptyEvent is
     * posted only when that first result is empty.
     */
    private boolean isFirstLoad = true;
    /**
     * onActivityCreated can run again when the view is recreated, but the bus subscriptions are
     * bound to ON_DESTROY and outlive the view. This flag stops a second, duplicate set of
     * subscriptions.
     */
    private boolean rxEventsSubscribed;

    // 是否还有数据
    private boolean hasMoreData = true;

    /**
     * 必须使用ViewModelProvider(this).get()形式
     * 使用ViewModelProvider(requireActivity()).get()形式，viewModel会与activity相同
     */
    public abstract void initBaseViewModel();

    /**
     * Requests page 1. It is called on pull-to-refresh (after currentPage is reset), on
     * DynamicOnRefreshEvent, and when a delete leaves the list empty.
     */
    public abstract void getFirstData();

    /**
     * Read once in onActivityCreated. hideEmptyView and showEmptyView dereference the result
     * without a check, so it must be non-null.
     */
    public abstract View getEmptyView();

    /**
     * If this returns null, onActivityCreated stops right after creating the adapter, and no
     * observer or bus subscription is registered.
     */
    public abstract PullToRefreshRecyclerView getRefreshRecyclerView();

    /**
     * Hook called with every list result whose status is non-zero, before the adapter or the empty
     * view is touched.
     */
    protected void notifyPersonalDynamic(DynamicListBaseViewModel.DynamicListResultBean bean) {

    }

    /**
     * Example: once page 1 has loaded, scrolling to the end sets currentPage to 2 and requests
     * page 2. The rows arrive through mViewModel.liveData.
     */
    public void getMoreData() {
        currentPage = currentPage + 1;
        mViewModel.getDynamicList(currentPage);
    }

    /**
     * Default item layout set. Subclasses override this to pick another product from the factory.
     */
    public DynamicItemProduct getDynamicItemProduct() {
        return DynamicItemSimpleFactory.getDynamicItemProduct("TYPE_COMMON_DYNAMIC");
    }


    /**
     * Builds the adapter from the product's layout factory. A row tap opens the detail screen,
     * diffing uses id for identity and toString for contents, and changed fields travel as
     * payloads so only their views are rebound.
     */
    protected void initBindingAdapter() {
        dynamicItemProduct = getDynamicItemProduct();
        mBindingAdapter = new RecyclerViewBindingAdapter<>(requireActivity());
        mBindingAdapter.setLayoutFactory(dynamicItemProduct.getLayoutFactory(mBindingAdapter))
                       .setOnClickListener((holder, position) -> {
                           // A user who is not logged in gets the login prompt, and no detail
                           // screen opens.
                           if (!UserInfoUtils.isLoginWithTips()) {
                               return;
                           }
                           DynamicItemBean dynamicItemBean = mBindingAdapter.getItem(position);
                           Intent intent = new Intent(requireActivity(), DynamicDetailActivity.class);
                           intent.putExtra("DYNAMIC_ITEM", dynamicItemBean);
                           // The detail screen returns the possibly edited item under the same
                           // "DYNAMIC_ITEM" key, and onActivityResult handles request code 1111.
                           startActivityForResult(intent, 1111);
                       })
                       .setCaculateDiffListener(new CalculateDiffListener<DynamicItemBean>() {
                           @Override
                           public boolean areItemsTheSame(DynamicItemBean oldItem, DynamicItemBean newItem) {
                               // Two beans count as the same row when their ids match, even if
                               // other fields differ.
                               return TextUtils.equals(oldItem.getId(), newItem.getId());
                           }

                           @Override
                           public boolean areContentsTheSame(DynamicItemBean oldItem, DynamicItemBean newItem) {
                               // Contents count as equal only when the toString output matches, so
                               // any field included there forces a rebind.
                               return TextUtils.equals(oldItem.toString(), newItem.toString());
                           }
                       })
                       .setGetChangePayloads((oldItem, newItem) -> {
                           // Each changed field goes under its own key so the holder can patch
                           // just those views. Example: like count "3" to "4" with nothing else
                           // changed yields PAYLOADS_LIKENUM "4", plus the lottery entry below.
                           Bundle bundle = new Bundle();
                           if (!oldItem.getLikeNum().equals(newItem.getLikeNum())) {
                               bundle.putString("PAYLOADS_LIKENUM", newItem.getLikeNum());
                           }
                           if (!oldItem.getTm().equals(newItem.getTm())) {
                               bundle.putString("PAYLOADS_TIME", newItem.getTm());
                           }

                           if (!oldItem.getCommnum().equals(newItem.getCommnum())) {
                               bundle.putString("PAYLOADS_COMMNUM", newItem.getCommnum());
                           }
                           if (!oldItem.getIsLike().equals(newItem.getIsLike())) {
                               bundle.putString("PAYLOADS_ISLIKE", newItem.getIsLike());
                           }

                           if (!oldItem.getIsfollow().equals(newItem.getIsfollow())) {
                               bundle.putString("PAYLOADS_ISFOLLOW", newItem.getIsfollow());
                           }

                           // The lottery list is put into every payload whether or not it changed,
                           // so a partial rebind always carries the current lottery data.
                           bundle.putSerializable("PAYLOADS_LOTTIES", (Serializable) newItem.getLottery());

                           return bundle.size() <= 0 ? null : bundle;

                       })
                       .setHolderBindListener(dynamicItemProduct.getViewHolderListener(requireContext(), mBindingAdapter, this, null));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a class named exactly DynamicDetailFragment counts as the detail screen. A renamed
        // subclass would lose this flag.
        isDetailFragment = "DynamicDetailFragment".equals(getClass().getSimpleName());
        // The subclass hook runs first, so its own view model takes priority over the
        // fragment-scoped fallback created below.
        initBaseViewModel();
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(DynamicListBaseViewModel.class);
        }
        // The adapter must exist before setAdapter below and before any observer calls
        // updateItems.
        initBindingAdapter();
        emptyView = getEmptyView();
        pullToRefreshRecyclerView = getRefreshRecyclerView();
        if (pullToRefreshRecyclerView == null) {
            return;
        }
        // Only pull-down refresh is enabled. Paging is handled by the scroll listener, not by
        // pull-up.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView refreshableView = pullToRefreshRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        refreshableView.setLayoutManager(layoutManager);
        refreshableView.setAdapter(mBindingAdapter);

        // The product is treated as a video product here. It gets this fragment's lifecycle and an
        // active-item calculator tied to the list and its layout manager.
        if (dynamicItemProduct != null && !isUserInfo) {
            DynamicItemVideoProduct product = (DynamicItemVideoProduct) dynamicItemProduct;
            product.bindLifecycle(this);
            product.setSingleListViewItemActiveCalculator(refreshableView, layoutManager);
        }
        // 加载更多
        refreshableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // When scrolling stops with the last visible position at itemCount - 1 and at least
            // one child on screen, the next page loads if the last result reported more data.
            // Example: with 20 rows and position 19 visible, getMoreData runs. A fling (SETTLING)
            // instead posts a DynamicPublishEvent with showPublish set to false.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (recyclerView.getAdapter() != null && layoutManager != null) {
                        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int itemCount = recyclerView.getAdapter().getItemCount();
                        int childCount = recyclerView.getChildCount();
                        if (lastCompletelyVisibleItemPosition == itemCount - 1 && childCount > 0) {
                            //加载更多
                            if (hasMoreData) {
                                getMoreData();
                            }
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    DynamicPublishEvent dynamicPublishEvent = new DynamicPublishEvent();
                    dynamicPublishEvent.showPublish = false;
                    V6RxBus.INSTANCE.postEvent(dynamicPublishEvent);
                }
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // currentPage is reset before the request so that the list observer treats the
                // reply as page 1: it scrolls to the top and may show the empty view.
                pullToRefreshRecyclerView.setRefreshing();
                currentPage = 1;
                getFirstData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //底部刷新未开启
            }
        });

        // The provider may be null, and the share action in observeRxBusEvents checks for that
        // before using it.
        dynamicToFansGroupProvider = V6Router.getInstance().navigation(ShareDynamicToFansGroupProvider.class);
        mFollowViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        // Follow results, like the list results, follow the view.
        mFollowViewModel.liveData.observe(getViewLifecycleOwner(), result -> {
            // A NOMAL status marks the tapped row as followed, then replaces the list with the
            // view model's copy in which every post by the same uid shows the new follow state.
            // Any non-zero status shows its message, if there is one.
            if (result != null) {
                if (result.viewStatus != 0) {
                    if (result.viewStatus == mFollowViewModel.getVIEW_STATUS_NOMAL()) {
                        DynamicItemBean itemBean = mBindingAdapter.getItem(result.position);
                        itemBean.setIsfollow("1");
                        mBindingAdapter.notifyItemChanged(result.position);
                        mBindingAdapter.updateItems(mViewModel.refreshDynamicDatasAttentionStatus(itemBean.getUid()));
                    }
                    if (!TextUtils.isEmpty(result.msg)) {
                        ToastUtils.showToast(result.msg);
                    }

                }

            }

        });
        // A status of 0 is ignored. Any other status ends the refresh spinner and updates
        // hasMoreData, whatever the outcome.
        mViewModel.liveData.observe(getViewLifecycleOwner(), new Observer<DynamicListBaseViewModel.DynamicListResultBean>() {
            @Override
            public void onChanged(@Nullable DynamicListBaseViewModel.DynamicListResultBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.viewStatus != 0) {
                    // 请求到了动态列表数据回调
                    notifyPersonalDynamic(bean);
                    hasMoreData = bean.hasMoreData;
                    pullToRefreshRecyclerView.onRefreshComplete();
                    // 第一次请求需要做的事情
                    if (currentPage == 1) {
                        // Hook for subclasses. It runs on every page-1 result, whether the result
                        // is normal, empty or an error.
                        onGetFirstData();
                    }
                    // A normal result refreshes the video product, hides the empty view and diffs
                    // in the full list held by the view model. It returns to the top only on page
                    // 1.
                    if (bean.viewStatus == mViewModel.getVIEW_STATUS_NOMAL()) {
                        if (dynamicItemProduct != null && !isUserInfo) {
                            ((DynamicItemVideoProduct) dynamicItemProduct).refresh();
                        }
                        hideEmptyView();
                        mBindingAdapter.updateItems(bean.dynamicItemBeans);
                        if (currentPage == 1) {
                            scrollToTop();
                        }
                    } else if (bean.viewStatus == mViewModel.getVIEW_STATUS_EMPTY()) {
                        // The empty view appears only for page 1. An empty result on a later page
                        // does not show it.
                        if (currentPage == 1) {
                            showEmptyView();
                            if (isFirstLoad) {//第一次无数据
                                DynamicEmptyEvent event = new DynamicEmptyEvent();
                                V6RxBus.INSTANCE.postEvent(event);
                            }
                        }
                        // This check runs for any page: if the adapter still has rows, the view
                        // model clears its list and the adapter is updated with that cleared list.
                        if (mBindingAdapter.getItemCount() > 0) {
                            mBindingAdapter.updateItems(mViewModel.removeAllDatas());
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.msg)) {
                            ToastUtils.showToast(bean.msg);
                        }
                    }
                    // Cleared after the first result with a non-zero status, whatever that status
                    // was.
                    isFirstLoad = false;
                }
            }
        });
        // A report result shows its message when the status is NOMAL. Any other status goes to the
        // shared error handler.
        mViewModel.reportLiveData.observe(getViewLifecycleOwner(), new Observer<DynamicListBaseViewModel.DynamicOperatingResultBean>() {
            @Override
            public void onChanged(@Nullable DynamicListBaseViewModel.DynamicOperatingResultBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.viewStatus != 0) {
                    if (bean.viewStatus == mViewModel.getVIEW_STATUS_NOMAL()) {
                        if (!TextUtils.isEmpty(bean.errorMsg)) {
                            ToastUtils.showToast(bean.errorMsg);
                        }
                    } else {
                        HandleErrorUtils.handleErrorResult(bean.flag, bean.errorMsg, requireActivity());
                    }
                }
            }
        });
        // Delete results are handled in dealDeleteEvent so that subclasses can override it.
        mViewModel.delLiveData.observe(getViewLifecycleOwner(), new Observer<DynamicListBaseViewModel.DynamicOperatingResultBean>() {
            @Override
            public void onChanged(@Nullable DynamicListBaseViewModel.DynamicOperatingResultBean bean) {
                if (bean == null) {
                    return;
                }

                if (bean.viewStatus != 0) {
                    dealDeleteEvent(bean);
                }
            }
        });


        // Like results are handled in dealLikeEvent so that subclasses can override it.
        mViewModel.likeLiveData.observe(getViewLifecycleOwner(), new Observer<DynamicListBaseViewModel.DynamicOperatingResultBean>() {
            @Override
            public void onChanged(@Nullable DynamicListBaseViewModel.DynamicOperatingResultBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.viewStatus != 0) {
                    dealLikeEvent(bean);
                }
            }
        });
        // On success the list is replaced, the tapped position is forced to rebind, the message is
        // shown, and the first returned bean goes to the updateDynamicItem hook.
        mViewModel.rewardLiveData.observe(getViewLifecycleOwner(), new Observer<DynamicListBaseViewModel.DynamicOperatingResultBean>() {
            @Override
            public void onChanged(@Nullable DynamicListBaseViewModel.DynamicOperatingResultBean bean) {
                if (bean == null) {
                    return;
                }

                if (bean.viewStatus != 0) {
                    if (mViewModel.getVIEW_STATUS_NOMAL() == bean.viewStatus) {
                        mBindingAdapter.updateItems(bean.dynamicItemBeans);
                        mBindingAdapter.notifyItemChanged(bean.position);
                        if (!TextUtils.isEmpty(bean.errorMsg)) {
                            ToastUtils.showToast(bean.errorMsg);
                        }
                        if (bean.dynamicItemBeans != null && bean.dynamicItemBeans.size() > 0) {
                            updateDynamicItem(bean.dynamicItemBeans.get(0));
                        }
                    } else {
                        HandleErrorUtils.handleErrorResult(bean.flag, bean.errorMsg, requireActivity());
                    }
                }

            }
        });

        // See rxEventsSubscribed: on a recreated view the existing subscriptions are kept rather
        // than duplicated.
        if (!rxEventsSubscribed) {
            rxEventsSubscribed = true;
            observeLikeEvents();

            // RxBus事件订阅
            observeRxBusEvents();
        }
    }

    /**
     * Handles the item returned by the detail screen for request 1111. Data must be present for it
     * to run, and the extra is assumed to hold a bean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1111:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    DynamicItemBean dynamicItemBean = (DynamicItemBean) data.getSerializableExtra("DYNAMIC_ITEM");
                    // A deleted item is removed by its position. Otherwise the view model's copy
                    // is replaced, then either every post by that uid is refreshed for follow
                    // state or the plain list is resubmitted.
                    if (dynamicItemBean.isDelete()) {
                        mViewModel.delDynamicForDetail(dynamicItemBean.getPosition());
                    } else {
                        mViewModel.updateItem(dynamicItemBean);
                        if (dynamicItemBean.isAttentionStatusChanged()) { // 如果关注信息改变了
                            mBindingAdapter.updateItems(mViewModel.refreshDynamicDatasAttentionStatus(dynamicItemBean.getUid()));
                        } else {
                            mBindingAdapter.updateItems(mViewModel.getDynamicList());
                        }
                        // A reward change also forces a full rebind of that row, on top of
                        // whatever the diff decides.
                        if (dynamicItemBean.isRewardStatusChanged()) { // 如果打赏信息改变了 局部刷新
                            mBindingAdapter.notifyItemChanged(dynamicItemBean.getPosition());
                        }
                    }
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // Every action except playing a video requires a logged-in user. The login check shows its
        // own prompt.
        if (view.getId() != R.id.videoFl && !UserInfoUtils.isLoginWithTips()) {
            return;
        }

        // The room opens only when isInLoveOrRadioRoom is true for the post. Otherwise the tap
        // does nothing.
        if (view.getId() == R.id.livingTv || view.getId() == R.id.livingIv) {
            DynamicItemBean dynamicItemBean = (DynamicItemBean) view.getTag();
            SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
            simpleRoomBean.setUid(dynamicItemBean.getUid());
            simpleRoomBean.setRid(dynamicItemBean.getRid());
            if (DynamicDataUtilKt.isInLoveOrRadioRoom(dynamicItemBean)) {
                IntentUtils.gotoRoomForOutsideRoom(requireActivity(), simpleRoomBean);
            }

        } else if (view.getId() == R.id.videoFl) {
            // A video without a vid is mapped into a WeiboVideoBean (cover, play link, alias, uid)
            // and played in WeiboVideoActivity. A video with a vid goes to the small-video plugin
            // route.
            SmallVideoBean sv = (SmallVideoBean) view.getTag();
            if (TextUtils.isEmpty(sv.getVid())) {
                WeiboVideoBean item = new WeiboVideoBean();
                item.setUrl(sv.getPicurl());
                item.setPlayurl(sv.getLink());
                item.setUalias(sv.getAlias());
                item.setUid(sv.getUid());
                Intent intent = new Intent(requireActivity(), WeiboVideoActivity.class);
                intent.putExtra("video", item);
                startActivity(intent);
            } else {
                // If the plugin is missing, this tap only starts loading it and shows a notice.
                // The user has to tap again once it is installed.
                if(!RePlugin.isPluginInstalled("small_video_plugin")){
                    ToastUtils.showToast("正在加载功能……");
                    PluginManager.getInstance().loadPlugin("small_video_plugin");
                    return ;
                }
                ArrayList<SmallVideoBean> list = new ArrayList<>();
                // A vid with an empty play URL shows a notice and stops. Otherwise the route gets
                // a one-item list holding just this video.
                if (TextUtils.isEmpty(sv.getPlayurl())) {
                    ToastUtils.showToast("视频资源不存在或已经被删除");
                    return;
                }
                list.add(sv);
                V6Router.getInstance()
                        .build("/smallvideo/video_list_activity")
                        .withString("vid", sv.getVid())
                        .withString("uid", sv.getUid())
                        .withSerializable("type", SmallVideoType.RECOMMEND)
                        .withString("cover", sv.getPicurl())
                        .withSerializable("small_video_list", list)
                        .navigation();
            }
        } else if (view.getId() == R.id.musicPalyerIv) {
            // For type "18" the music is read from the forwarded post's content. For other types
            // it comes from the post's own content, and both are cast to DynamicMusicMsg.
            DynamicItemBean dynamicItemBean = (DynamicItemBean) view.getTag();
            String aid;
            if ("18".equals(dynamicItemBean.getType())) {
                aid = ((DynamicMusicMsg) dynamicItemBean.getForward().getContent()).getAid();
            } else {
                aid = ((DynamicMusicMsg) dynamicItemBean.getContent()).getAid();
            }

            playMusic(aid, dynamicItemBean); // aid为音乐唯一标示！
        } else if (view.getId() == R.id.rewardIv) {
            // When isNeedReward is "1" a modal reward dialog opens. For any other value the
            // floating popup toggles next to the tapped icon.
            DynamicItemBean tag = (DynamicItemBean) view.getTag();
            if (tag == null || tag.getRewardInfo() == null) {
                return;
            }
            boolean love = DynamicDataUtilKt.isLove(requireActivity(), tag);
            DynamicRewardInfoBean rewardInfo = tag.getRewardInfo();
            if ("1".equals(rewardInfo.isNeedReward())) { // 必须打赏弹框显示
                DynamicRewardDialog dialog = DynamicRewardDialog.newInstance(rewardInfo, isDetailFragment, getClass().getSimpleName(), love);
                dialog.show(getChildFragmentManager(), TAG);
            } else { // 悬浮打赏框显示
                showRewardPopup(view, rewardInfo, love);
            }

        } else if (view.getId() == R.id.likeIv) {

            DynamicItemBean tag = (DynamicItemBean) view.getTag();
            if (tag == null) {
                return;
            }
            // Sends the id, the current like flag and the row position. The reply comes through
            // likeLiveData to dealLikeEvent.
            mViewModel.likeDynamic(tag.getId(), tag.getIsLike(), tag.getPosition());

        } else if (view.getId() == R.id.commentIv) {
            DynamicItemBean tag = (DynamicItemBean) view.getTag();
            if (tag == null) {
                return;
            }

            // The lottery is stored on the view under a second tag key, apart from the item bean.
            DynamicLottery mLottery = (DynamicLottery) view.getTag(R.id.dynamic_comment_lottery);
            showCommentDialog(tag, mLottery);
        } else if (view.getId() == R.id.moreIv) {
            DynamicItemBean dynamicItemBean = (DynamicItemBean) view.getTag();
            // The operations sheet is keyed with this fragment's simple class name. A choice made
            // there comes back as a DynamicOperatingBean with that flag, which observeRxBusEvents
            // matches.
            DynamicOperatingFragment operator =
                    DynamicOperatingFragment.newInstance(getClass().getSimpleName(), dynamicItemBean.getPosition(),
                            dynamicItemBean.getUid());
            operator.show(getChildFragmentManager(), getClass().getSimpleName());
        } else if (view.getId() == R.id.portrait
                || view.getId() == R.id.nickName) {
            // For avatar and nickname views, the tag is the uid string rather than a bean.
            final String uid = (String) view.getTag();
            IntentUtils.gotoPersonalActivity(requireActivity(), -1, uid, null, false, null);
        } else if (view.getId() == R.id.attentionTv) {
            DynamicItemBean mDynamicItemBean = (DynamicItemBean) view.getTag();
            // The follow reply arrives in mFollowViewModel.liveData carrying this position, and
            // the row is updated there.
            mFollowViewModel.addFollow(mDynamicItemBean.getUid(), mDynamicItemBean.getPosition());
        } else if (view.getId() == R.id.see_details) { //点击查看详情按钮
            // Without a lottery tag nothing happens. A finished lottery shows its result dialog,
            // and a running one opens the comments sheet with the lottery attached.
            DynamicLottery mLottery = (DynamicLottery) view.getTag(R.id.dynamic_comment_lottery);
            if (mLottery == null) {
                return;
            }
            DynamicItemBean tag = (DynamicItemBean) view.getTag();
            if (mLottery.isStop()) {//已结束
                DynamicLotteryResultDialogFragment fragment =
                        DynamicLotteryResultDialogFragment.newInstance(tag.getId(), mLottery.getGameId(),
                                mLottery.getAwardUser());
                fragment.show(getChildFragmentManager(), TAG);
            } else {
                showCommentDialog(tag, mLottery);
            }
        } else if (view.getId() == R.id.dynamic_blur_view) { // 点击查看动态文本和图片 相当于点击打赏图标
            // Unlike the reward icon, the blurred area always opens the modal reward dialog,
            // whatever isNeedReward says.
            DynamicItemBean dynamicItemBean = (DynamicItemBean) view.getTag();
            if(dynamicItemBean == null || dynamicItemBean.getRewardInfo() == null){
                return;
            }
            DynamicRewardDialog dialog = DynamicRewardDialog.newInstance(dynamicItemBean.getRewardInfo(), isDetailFragment, getClass().getSimpleName(), DynamicDataUtilKt.isLove(requireActivity(), dynamicItemBean));
            dialog.show(getChildFragmentManager(), TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The router injects fields as soon as the fragment is created, before onActivityCreated
        // uses any view model or provider.
        super.onCreate(savedInstanceState);
        /************************************************************************
         * 依赖注入
         *************************************************************************/
        V6Router.getInstance().inject(this);
    }

    @Override
    public void onDestroyView() {
        // The player is destroyed, and the adapter is cleared and set to null. Bus handlers that
        // outlive the view check the adapter for null.
        super.onDestroyView();
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
        if (mBindingAdapter != null) {
            mBindingAdapter.clear();
            mBindingAdapter = null;
        }


    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        if (dynamicItemProduct != null) {
            dynamicItemProduct.onInVisible();
        }
        LogUtils.e(TAG, getClass().getSimpleName() + "---onInVisible()---");

    }

    @Override
    public void onSelected(boolean isSelected) {
        super.onSelected(isSelected);
        LogUtils.e(TAG, getClass().getSimpleName() + "---onSelected()---" + "isSelected :  " + isSelected);
        if (dynamicItemProduct != null && !isUserInfo) {
            DynamicItemVideoProduct product = (DynamicItemVideoProduct) dynamicItemProduct;
            if (isSelected) {
                product.onVisible();
            } else {
                product.onInVisible();
            }
        }
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        LogUtils.e(TAG, getClass().getSimpleName() + "---onVisible()---");
        if (dynamicItemProduct != null && !isUserInfo) {
            DynamicItemVideoProduct product = (DynamicItemVideoProduct) dynamicItemProduct;
            product.onVisible();
        }
    }

    protected void scrollToTop() {
        // Scrolls the inner RecyclerView, not the pull-to-refresh wrapper.
        pullToRefreshRecyclerView.getRefreshableView().scrollToPosition(0);
    }

    /**
     * Hook for subclasses, called for each page-1 list result.
     */
    protected void onGetFirstData() {

    }

    protected void dealDeleteEvent(DynamicListBaseViewModel.DynamicOperatingResultBean bean) {
        // The spinner is stopped first because a delete can follow a pull-to-refresh. On success,
        // a list with no remaining rows triggers a fresh page-1 load instead of an empty update.
        // The returned list is assumed to be non-null.
        pullToRefreshRecyclerView.onRefreshComplete();

        if (bean.viewStatus == mViewModel.getVIEW_STATUS_NOMAL()) {
            if (bean.dynamicItemBeans.size() > 0) {
                mBindingAdapter.updateItems(bean.dynamicItemBeans);
            } else {
                getFirstData();
            }
            if (!TextUtils.isEmpty(bean.errorMsg)) {
                ToastUtils.showToast(bean.errorMsg);
            }
        } else {
            HandleErrorUtils.handleErrorResult(bean.flag, bean.errorMsg, requireActivity());
        }
    }

    protected void dealLikeEvent(DynamicListBaseViewModel.DynamicOperatingResultBean bean) {
        // On success the view model's list is resubmitted, and the diff turns the like fields into
        // payloads for that row.
        if (bean.viewStatus == mViewModel.getVIEW_STATUS_NOMAL()) {
            mBindingAdapter.updateItems(mViewModel.getDynamicList());
        } else {
            HandleErrorUtils.handleErrorResult(bean.flag, bean.errorMsg, requireActivity());
        }
    }

    protected void handleRewardResult(DynamicListBaseViewModel.DynamicOperatingResultBean bean) {

    }

    /**
     * Every subscription is keyed by getHolderId and disposed at ON_DESTROY. One DialogUtils
     * instance is created here and reused by every delete confirmation.
     */
    private void observeRxBusEvents() {
        DialogUtils dialogUtils = new DialogUtils(requireActivity());
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicOperatingBean.class)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(bean -> {
                            // Several list fragments can be alive at once, so only beans whose
                            // flag matches this class's simple name are handled.
                            if (!bean.getFlag().equals(getClass().getSimpleName())) {
                                return;
                            }
                            if (mBindingAdapter == null) {
                                return;
                            }
                            // Type 0 reports the post, 1 asks for delete confirmation, 3 shares it
                            // to the fans group through the provider, and 4 opens the benefits
                            // sheet for the post at that position.
                            switch (bean.getType()) {
                                case 0: {
                                    mViewModel.reportDynamic(bean.getPosition());
                                    break;
                                }
                                case 1: {
                                    // DynamicDeleteListener receives both the fragment and the
                                    // bean, so the confirm action knows which position to delete.
                                    dialogUtils.createConfirmDialog(22, "提示", "删除此条动态?", "取消", "确定",
                                            new DynamicDeleteListener(DynamicListBaseFragment.this, bean)).show();

                                    break;
                                }
                                case 4: {
                                    DynamicItemBean dynamicItemBean = mBindingAdapter.getItem(bean.getPosition());
                                    InitiateBenefitsFragment.newInstance(dynamicItemBean.getId()).show(getChildFragmentManager(),
                                            "DynamicListBaseFragment");

                                    break;
                                }
                                case 3: {
                                    if (dynamicToFansGroupProvider != null) {
                                        dynamicToFansGroupProvider.shareDynamicToIm(requireActivity(),
                                                mBindingAdapter.getItem(bean.getPosition())
                                                               .getId());
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        });

        // A refresh event reloads page 1 without resetting currentPage, unlike pull-to-refresh.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicOnRefreshEvent.class)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(event -> getFirstData());

        V6RxBus.INSTANCE.toObservable(getHolderId(), CommentsNumRefreshEvent.class)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(event -> {
                            //评论数量修改了就更新评论数量
                            String dynamicId = event.dynamicId;
                            // The matching post is cloned, its comment count is set on the clone,
                            // and the clone goes back at index getPosition(), which assumes that
                            // value equals its index in the list. The loop stops at the first
                            // matching id.
                            List<DynamicItemBean> list = mViewModel.getDynamicList();
                            if (!TextUtils.isEmpty(dynamicId) && list != null && list.size() > 0) {
                                for (DynamicItemBean item : list) {
                                    if (dynamicId.equals(item.getId())) {
                                        DynamicItemBean itemTemp = (DynamicItemBean) item.clone();
                                        itemTemp.setCommnum(event.commentsNum);
                                        list.set(itemTemp.getPosition(), itemTemp);
                                        if (mBindingAdapter != null) {
                                            mBindingAdapter.updateItems(list);
                                        }
                                        break;
                                    }
                                }
                            }
                        });

        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicInitiateBenefitsSuccessMsgBean.class)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(bean -> {
                            // Same clone-and-replace pattern as the comment count, but the lottery
                            // list is replaced and updateDynamicItem is given the clone before the
                            // adapter is updated.
                            List<DynamicItemBean> list = mViewModel.getDynamicList();
                            if (!TextUtils.isEmpty(bean.dynamicId) && list != null && list.size() > 0) {
                                for (DynamicItemBean item : list) {
                                    if (bean.dynamicId.equals(item.getId())) {
                                        DynamicItemBean itemTemp = (DynamicItemBean) item.clone();
                                        itemTemp.setLottery(bean.dynamicLotteries);
                                        list.set(itemTemp.getPosition(), itemTemp);
                                        updateDynamicItem(itemTemp);
                                        if (mBindingAdapter != null) {
                                            mBindingAdapter.updateItems(list);
                                        }
                                        break;
                                    }
                                }
                            }
                        });
        // Only events tagged with this class's simple name are handled. When isNeedReward is "0"
        // the extra amount is sent as a string, and otherwise the beckoning amount is sent.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicRewardEvent.class)
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(event -> {
                            DynamicRewardInfoBean rewardInfoBean = event.getRewardInfoBean();
                            if (rewardInfoBean != null && getClass().getSimpleName().equals(event.getTagName())) {
                                if ("0".equals(rewardInfoBean.isNeedReward())) {
                                    mViewModel.reward(String.valueOf(rewardInfoBean.getExtraNum()),
                                            rewardInfoBean.getDynamicId(), isDetailFragment);
                                } else {
                                    mViewModel.reward(rewardInfoBean.getBeckoningNum(), rewardInfoBean.getDynamicId(),
                                            isDetailFragment);
                                }
                            }
                        });
    }

    /**
     * Hook for subclasses that show a single post and need its updated copy.
     */
    protected void updateDynamicItem(DynamicItemBean itemTemp) {

    }

    protected void showCommentDialog(DynamicItemBean tag, DynamicLottery mLottery) {
        // The second argument is always an empty string. The lottery may be null when opened from
        // the comment icon.
        DynamicCommentsFragment fragment =
                DynamicCommentsFragment.Companion.newInstance(tag.getId(), "", mLottery, tag.getUid(),isHideWelfare);
        fragment.show(getChildFragmentManager(), "DynamicListBaseFragment");
    }

    /**
     * A single player is created on the first tap with an id. Later taps only switch it to the new
     * id and item. Each playback callback maps to a status code through updateMusicPlayStatus, and
     * stop, change, completion and error all share code 8.
     */
    private void playMusic(String aid, DynamicItemBean dynamicItemBean) {
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        if (audioPlayer == null) {
            audioPlayer = new NewAudioPlayer(aid, new NewAudioPlayCallback() {
                @Override
                public void loading(DynamicItemBean dynamicItemBean) {
                }

                @Override
                public void playing(DynamicItemBean dynamicItemBean) {
                    updateMusicPlayStatus(dynamicItemBean, 5);

                }

                @Override
                public void pause(DynamicItemBean dynamicItemBean) {
                    updateMusicPlayStatus(dynamicItemBean, 6);

                }

                @Override
                public void resume(DynamicItemBean dynamicItemBean) {
                    updateMusicPlayStatus(dynamicItemBean, 11);
                }

                @Override
                public void stopped(DynamicItemBean dynamicItemBean) {
                    updateMusicPlayStatus(dynamicItemBean, 8);

                }

                @Override
                public void changeMusic(DynamicItemBean dynamicItemBean) {

                    updateMusicPlayStatus(dynamicItemBean, 8);

                }

                @Override
                public void onPlayComplete(DynamicItemBean dynamicItemBean) {
                    updateMusicPlayStatus(dynamicItemBean, 8);
                }

                @Override
                public void error(int stage, DynamicItemBean dynamicItemBean) {
                    updateMusicPlayStatus(dynamicItemBean, 8);

                }

                @Override
                public void handleErrorInfo(String flag, String msg, DynamicItemBean itemBean) {
                    // Player errors that carry a flag and message go to the same error handler as
                    // the network results.
                    HandleErrorUtils.handleErrorResult(flag, msg, requireActivity());
                }

                @Override
                public void reportDuration(int duration) {

                }

                @Override
                public void reportCurrentTime(int time) {

                }

                @Override
                public void onBufferingUpdate(int bufferingProgress) {

                }
            }, dynamicItemBean);
        } else {
            audioPlayer.changePlayAid(aid, dynamicItemBean);
        }
    }

    private void updateMusicPlayStatus(DynamicItemBean dynamicItemBean, int status) {
        // The callback's item may refer to a row that no longer exists, so positions at or beyond
        // the adapter count are ignored.
        if (dynamicItemBean.getPosition() >= mBindingAdapter.getItemCount()) {
            return;
        }
        // The status is written on the adapter's current bean at that position, not on the
        // callback's copy. The callback bean's type decides whether the forwarded content or the
        // post's own content is read.
        DynamicItemBean originBean = mBindingAdapter.getItem(dynamicItemBean.getPosition());
        DynamicMusicMsg dynamicMusicOrigin = null;
        if ("18".equals(dynamicItemBean.getType())) {
            if (originBean.getForward().getContent() instanceof DynamicMusicMsg) {
                dynamicMusicOrigin = (DynamicMusicMsg) originBean.getForward().getContent();
            }
        } else {
            if (originBean.getContent() instanceof DynamicMusicMsg) {
                dynamicMusicOrigin = (DynamicMusicMsg) originBean.getContent();
            }
        }

        // Only music content gets the new status and a rebind. Any other content type at that
        // position is left alone.
        if (dynamicMusicOrigin != null) {
            dynamicMusicOrigin.setPlayStatus(status);
            mBindingAdapter.notifyItemChanged(dynamicItemBean.getPosition());
        }
    }

    /**
     * The like count and flag are written straight onto the adapter's bean at the event's
     * position, then that row is rebound, without going through the view model.
     */
    private void observeLikeEvents() {
        V6RxBus.INSTANCE
                .toObservable(getHolderId(), LikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())

                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<LikeEvent>() {
                    @Override
                    public void onNext(@NonNull LikeEvent likeEvent) {
                        if (null != likeEvent.getPreviewData() && mBindingAdapter != null) {
                            PreviewData previewData = likeEvent.getPreviewData();
                            int position = previewData.getPosition();
                            DynamicItemBean item = (DynamicItemBean) mBindingAdapter.getItem(position);
                            item.setLikeNum(previewData.getLikeNum());
                            item.setIsLike(previewData.isLike());
                            mBindingAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    /**
     * 显示悬浮打赏框
     */
    private void showRewardPopup(View anchorView, DynamicRewardInfoBean rewardInfo, boolean isLove) {
        // The popup is built once and reused, with its info refreshed on later taps. A tap while
        // it is showing dismisses it instead of showing it again.
        if (rewardPopupWindow == null) {
            rewardPopupWindow = new DynamicRewardPopupWindow(requireActivity(), isLove, isDetailFragment, getClass()
                    .getSimpleName(), rewardInfo);
        } else {
            rewardPopupWindow.updateRewardInfo(rewardInfo, isLove);
        }
        if (rewardPopupWindow.isShowing()) {
            rewardPopupWindow.dismiss();
        } else {
            rewardPopupWindow.showUp(anchorView);
        }
    }

    protected void hideEmptyView() {
        // The view changes only from VISIBLE, so an INVISIBLE empty view is left as it is.
        if (View.VISIBLE == emptyView.getVisibility()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        // The view changes only from GONE, so an INVISIBLE empty view stays hidden.
        if (View.GONE == emptyView.getVisibility()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
