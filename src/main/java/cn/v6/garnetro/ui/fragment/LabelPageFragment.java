/*
 * Shows one label's hall page as a two-column pull-to-refresh grid of live rooms, voice rooms, a
 * full-width big-screen card, a divider followed by recommended follows, and a star-user card
 * carrying banners. Each refresh first requests banners for the label key and then, whatever that
 * outcome, resets to page 1 and requests room pages of 60. Each accepted page becomes typed
 * WrapperRoom rows appended to the list the adapter renders. The paging counters are shared by the
 * banner callback, the page callback and the auto-load footer. Scroll distance and visibility are
 * published as bus events, and the list reloads on becoming visible three minutes or more after
 * the last response.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.event.ListScrollEvent;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VideoGridDecoration;
import cn.v6.garnetro.adapter.delegate.hall.AnchorLineDelegate;
import cn.v6.garnetro.adapter.delegate.hall.AnchorRadioDelegate;
import cn.v6.garnetro.adapter.delegate.hall.AnchorStartUserDelegate;
import cn.v6.garnetro.adapter.delegate.hall.BigAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.hall.HotAnchorDelegate;
import cn.v6.garnetro.bean.LabelPageRequestBean;
import cn.v6.garnetro.request.BannerRequest;
import cn.v6.garnetro.request.MobileLabelRequest;
import cn.v6.garnetro.ui.phone.HallRankingActivity;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.bean.LabelPageStarUserBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.RadioBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.event.ScrollSocketEvent;
import cn.v6.garnetro.v6library.event.ScrollTopEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.widgets.phone.LazyFragment;

import com.common.bus.V6RxBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily shown label page that also acts as its own BackTop target, so the host can scroll it to
 * the top and reload it.
 */
public class LabelPageFragment extends LazyFragment implements BackTop {
    private View rootView;
    /**
     * Carries the refresh queued by onVisible; onInVisible drops anything still pending on it.
     */
    protected Handler mHandler = new Handler();
    private SixRoomPullToRefreshRecyclerView refreshLayout;
    /**
     * Backing list handed to the adapter at construction; it is cleared and appended to in place
     * and followed by notifyDataSetChanged, never replaced.
     */
    private List<WrapperRoom> rooms = new ArrayList<>();
    private MultiItemTypeAdapter<WrapperRoom> adapter;

    private BigAnchorDelegate bigAnchorDelegate;
    private AnchorStartUserDelegate startUserDelegate;
    private LabelBean label;
    /**
     * One-based number of the next page to request; finishRequest resets it to 1 and a successful
     * page advances it only while below totalPages.
     */
    private int page = 1;
    private int pageSize = 60;
    /**
     * Page count reported by the first page; it is 0 between a reset and that response, which
     * keeps auto-load from firing.
     */
    private int totalPages;
    /**
     * Time of the last page response of any kind, success or error; onVisible measures its
     * three-minute window from it.
     */
    private long lastRefreshTime;
    /**
     * Zero-based index in a page's room loop after which the star-user card is inserted.
     */
    private int starPosition = 4;
    private RecyclerView recyclerView;
    /**
     * banner
     */
    private List<EventBean> bannerEvents;
    private BannerRequest bannerRequest;
    private MobileLabelRequest labelRequest;
    /**
     * Tag list passed to HotAnchorDelegate; like rooms it is cleared and refilled in place.
     */
    private List<HotTag> hotTags = new ArrayList<>();
    private static final String TAG_BEAN = "bean";
    private static final String KEY_MODULE = "module";

    /**
     * Packs the label and the controller string into the arguments; onCreate reads the label back
     * under the same key.
     */
    public static LabelPageFragment newInstanse(LabelBean labelBean, String controller) {
        LabelPageFragment fragment = new LabelPageFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(TAG_BEAN, labelBean);
        arg.putString(KEY_MODULE, controller);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Running vertical scroll distance in pixels; it goes negative as the list scrolls down,
     * because each dy is subtracted.
     */
    private int scrollOffset = 0;
    private boolean userVisible;

    @Override
    public void backTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // 重置滚动距离
            scrollOffset = 0;
            refreshLayout.setRefreshing(true);
            refreshData();
        }
    }

    /**
     * Set on every scroll-state change to whether the list can still scroll up; isTop reports its
     * inverse.
     */
    private boolean notAtTop;

    @Override
    public boolean isTop() {
        return !notAtTop;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            label = (LabelBean) arguments.getSerializable(TAG_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; on later calls the cached root is detached
        // from its old parent so it can be returned again without losing its list.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_label_page, container, false);
            initViews(inflater, container);
            setScrollListener();
        }
        // Runs on every view creation, after initViews has created the delegate on the first call.
        getLifecycle().addObserver(bigAnchorDelegate);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (startUserDelegate != null) {
            startUserDelegate.onDestroy();
        }
    }

    @Override
    public void onInVisible() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message, including a queued
            // visibility refresh.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startUserDelegate != null) {
            startUserDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (startUserDelegate != null) {
            startUserDelegate.onResume();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshData();
    }

    @Override
    public void onVisible() {
        // 180000 ms is three minutes; lastRefreshTime starts at 0, so the first visibility also
        // triggers a reload. The reload is posted rather than run inline, so onInVisible can still
        // cancel it.
        if (mHandler != null && System.currentTimeMillis() - lastRefreshTime >= 180000) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing();
                    }
                    refreshData();
                }
            });
        }
        // Clears a refresh state left from earlier so the footer does not stay in loading.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.onLoadReset();
        }
        setCurrentPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Re-sends the current scroll state on every visibility change. For example, on a
        // density-3 screen scrolled 900 px down, scrollOffset is -900 and px2dip gives -300, so
        // the socket event is sent instead of the top event.
        if (DensityUtil.px2dip(scrollOffset) <= -300) {
            V6RxBus.INSTANCE.postEvent(new ScrollSocketEvent(1));
        } else {
            V6RxBus.INSTANCE.postEvent(new ScrollTopEvent(1));
        }
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        View view = rootView.findViewById(R.id.pullToRefreshRecyclerView);
        refreshLayout = rootView.findViewById(R.id.pullToRefreshRecyclerView);
        recyclerView = refreshLayout.getRefreshableView();
        // Two spans per row; the span lookup below decides which item types fill a whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new MultiItemTypeAdapter<>(getActivity(), rooms);
        bigAnchorDelegate = new BigAnchorDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveItemBean anchor = (LiveItemBean) v.getTag();
                IntentUtils.anchorJump(anchor, getActivity());
            }
        });
        // The numeric view types match the ones applyPageData assigns: 143 big screen, 141 voice
        // room, 140 live room, 200 divider, 300 star user.
        adapter.addItemViewDelegate(143, bigAnchorDelegate);
        adapter.addItemViewDelegate(141, new AnchorRadioDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioBean item = (RadioBean) v.getTag();
                if (item == null) {
                    return;
                }
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (item != null) {
                    StatiscProxy.setEventTrackOfLiveRoomInEvent(item.getModule(), item.getRecid(), item.getUid(), item.getRecSrc(), String.valueOf(item.getTplType()));
                }
                SimpleRoomBean roomBean = new SimpleRoomBean();
                roomBean.setTplType(String.valueOf(item.getTplType()));
                roomBean.setUid(item.getUid());
                IntentUtils.gotoRoomForOutsideRoom(activity, roomBean);
            }
        }));

        // Receives the hotTags list itself, so the tags it sees follow the in-place updates made
        // by applyPageData.
        HotAnchorDelegate hotAnchorDelegate = new HotAnchorDelegate(hotTags, inflater, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveItemBean anchor = (LiveItemBean) v.getTag();
                IntentUtils.anchorJump(anchor, getActivity());
            }
        });
        adapter.addItemViewDelegate(140, hotAnchorDelegate);
        adapter.addItemViewDelegate(200, new AnchorLineDelegate());
        // Star-user card callbacks: the list entry opens HallRankingActivity for this label's key,
        // and banner taps go to BannerUtil; both return early without an activity.
        startUserDelegate = new AnchorStartUserDelegate(new AnchorStartUserDelegate.AnchorStartUserCallback() {
            @Override
            public void enterStarList(String returnType, String returnId) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || label == null) {
                    return;
                }
                StatiscProxy.setEventTrackOfStarListModule();
                HallRankingActivity.startSelf(activity, label.getKey());
            }

            @Override
            public void onClickBannerItem(EventBean eventBean) {
                FragmentActivity activity = getActivity();
                if (activity == null || eventBean == null) {
                    return;
                }
                BannerUtil.onbannerClick(activity, eventBean);
            }
        });
        // Registered once here; the big-anchor delegate is registered in onCreateView instead.
        getLifecycle().addObserver(hotAnchorDelegate);
        adapter.addItemViewDelegate(300, startUserDelegate);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOffset(DensityUtil.dip2px(7));
        // 设置recycleView间距
        VideoGridDecoration decoration = new VideoGridDecoration(DensityUtil.dip2px(7));
        recyclerView.addItemDecoration(decoration);

        // 设置刷新模式
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pulling only from the start triggers a refresh; further pages come from auto-load at the
        // footer or the pull-up callback.
        refreshLayout.setAutoLoadMoreEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                StatiscProxy.clearCopyAnchaorUidList();
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getData();
            }
        });

        // 设置加载更多
        refreshLayout.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                // During a refresh finishRequest sets page 1 and totalPages 0, so 1 > 0 skips
                // auto-load until the first page reports its count.
                if (page > totalPages) {
                    return;
                }
                getData();
            }
        });

        refreshLayout.setImproveSpanSizeLookup(new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
            @Override
            public int getSpanSizeAtPosition(int position) {
                // Star card, divider and big screen take both columns; live and voice rooms take
                // one. With position index into rooms, this must stay in step with the list as
                // built by applyPageData.
                if (rooms.get(position).getType() == 300
                        || rooms.get(position).getType() == 200 || rooms.get(position).getType() == 143){
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        // 设置数据为空时显示的view
        View emptyView = inflater.inflate(R.layout.hall_root_empty, container, false);
        // The empty view is inflated against the container for its layout params but not attached
        // to it.
        refreshLayout.setEmptyViewAsLv(emptyView);
    }

    private void refreshData() {
        ensureRequests();
        // Pages are only requested from the banner callback, so without a label nothing loads
        // here.
        if (bannerRequest != null && label != null) {
            bannerRequest.sendRequest(label.getKey());
        }
    }

    private void ensureRequests() {
        if (bannerRequest == null) {
            bannerRequest = new BannerRequest(new RetrofitCallBack<List<EventBean>>() {
                @Override
                public void onSucceed(List<EventBean> eventBeans) {
                    // Kept so the next page-1 response can attach these banners to the star-user
                    // card.
                    bannerEvents = eventBeans;
                    finishRequest();
                }

                @Override
                public void error(Throwable throwable) {
                    finishRequest();
                }

                @Override
                public void handleErrorInfo(String errCode, String errMsg) {
                    finishRequest();
                }

                // Runs on banner success, failure and error info alike, so rooms still load when
                // banners fail. It ends the pull spinner, restarts paging at page 1 and fetches
                // the first page.
                private void finishRequest() {
                    if (refreshLayout != null) {
                        refreshLayout.onRefreshComplete();
                    }
                    page = 1;
                    totalPages = 0;
                    getData();
                }
            });
        }
        if (labelRequest == null) {
            labelRequest = new MobileLabelRequest();
        }
    }

    private void setScrollListener() {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 记录列表是否已离开顶部
                    notAtTop = LabelPageFragment.this.recyclerView.canScrollVertically(-1);
                    // RecyclerView states: 0 idle, 1 dragging, 2 settling. Idle sends the
                    // show-list tracking event and a not-scrolling event; both moving states send
                    // a scrolling event.
                    if (newState == 0) {
                        StatiscProxy.sendEventTrackOfShowlistEvent(true);
                        V6RxBus.INSTANCE.postEvent(new ListScrollEvent(false));
                    } else if (newState == 1 || newState == 2) {
                        V6RxBus.INSTANCE.postEvent(new ListScrollEvent(true));
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 累计纵向滚动距离
                    scrollOffset -= dy;
                    if (userVisible) {
                        // Only the visible page publishes, so hidden pages in the same pager do
                        // not overwrite the state.
                        if (DensityUtil.px2dip(scrollOffset) <= -300) {
                            V6RxBus.INSTANCE.postEvent(new ScrollSocketEvent(1));
                        } else {
                            V6RxBus.INSTANCE.postEvent(new ScrollTopEvent(1));
                        }
                    }
                }
            });
        }
    }

    private void getData() {
        ensureRequests();
        // Requires label to be set, as its key and type are read directly. The label type, page
        // size and current page number go with the key.
        labelRequest.sendRequest(label.getKey(), label.getType(), pageSize, page, new ObserverCancelableImpl<>(new RetrofitCallBack<LabelPageRequestBean>() {
            @Override
            public void onSucceed(LabelPageRequestBean result) {
                if (!isAdded() && getActivity() != null) {
                    return;
                }
                // Recorded before validation, so even a discarded response restarts the
                // three-minute window.
                lastRefreshTime = System.currentTimeMillis();
                // Drops responses for another label or another page; for example after a refresh
                // resets page to 1, a late page-3 response carries page 3 and is ignored.
                if (result != null && label != null && label != null && label.getKey().equals(result.getLabelKey()) && page == result.getPage()) {
                    // Page 1 starts a new list: it sets the page count, clears rows and tags, and
                    // attaches banners to the star-user data so the card is built for this page.
                    if (page == 1) {
                        // 获取总页数
                        totalPages = result.getPageNum();
                        if (rooms != null) {
                            rooms.clear();
                        }
                        if (hotTags != null) {
                            hotTags.clear();
                        }
                        LabelPageStarUserBean firstUid = result.getFirstUid();
                        if (firstUid != null && bannerEvents != null && bannerEvents.size() > 0) {
                            firstUid.setEventBeans(bannerEvents);
                        }
                    }

                    if (refreshLayout != null) {
                        refreshLayout.onLoadReset();
                        // With pageNum 3, page 1 advances page to 2, page 2 to 3, and the page-3
                        // result meets 3 <= 3 and marks the end of loading.
                        if (totalPages <= result.getPage()) {
                            refreshLayout.onLoadEnd();
                        }
                    }
                    // Page stops at totalPages instead of passing it, so the last number requested
                    // stays as the current page.
                    if (page < totalPages) {
                        page++;
                    }
                    applyPageData(result);
                }
            }

            @Override
            public void error(Throwable e) {
                if (!isAdded() && getActivity() != null) {
                    return;
                }
                lastRefreshTime = System.currentTimeMillis();
                if (refreshLayout != null) {
                    refreshLayout.onLoadError();
                }
                HandleErrorUtils.showSystemErrorByRetrofit(e, getActivity());
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                if (!isAdded() && getActivity() != null) {
                    return;
                }
                lastRefreshTime = System.currentTimeMillis();
                if (refreshLayout != null) {
                    refreshLayout.onLoadReset();
                }
                HandleErrorUtils.handleErrorResult(errCode, errMsg, getActivity());
            }
        }), this);
    }

    private void applyPageData(LabelPageRequestBean result) {
        if (rooms == null) {
            return;
        }

        List<LiveItemBean> roomList = result.getRoomList();
        List<LiveItemBean> recFollow = result.getRecFollow();
        List<RadioBean> roomVoiceList = result.getRoomVoiceList();
        List<HotTag> tagInfo = result.getTagInfo();
        LabelPageStarUserBean firstUid = result.getFirstUid();
        LiveItemBean bigScreen = result.getBigScreen();

        // 列表中的热门主播
        if (hotTags != null && hotTags.isEmpty() && tagInfo != null && tagInfo.size() != 0) {
            hotTags.addAll(tagInfo);
        }

        // 列表中更新主播数据
        if (roomList != null && roomList.size() != 0) {
            for (int i = 0; i < roomList.size(); i++) {
                LiveItemBean bean = roomList.get(i);
                WrapperRoom wrapperRoom = new WrapperRoom(140);
                wrapperRoom.setLiveItem(bean);
                rooms.add(wrapperRoom);
                // 添加明星主播
                if (firstUid != null && firstUid.getEventBeans() != null && starPosition == i) {
                    WrapperRoom starRoom = new WrapperRoom(300);
                    starRoom.setStarUserBean(firstUid);
                    rooms.add(starPosition, starRoom);
                }
            }
        }
        // Voice rooms use the same insertion rule, with i counting within this list.
        if (roomVoiceList != null && roomVoiceList.size() != 0) {
            for (int i = 0; i < roomVoiceList.size(); i++) {
                RadioBean bean = roomVoiceList.get(i);
                WrapperRoom wrapperRoom = new WrapperRoom(141);
                wrapperRoom.setRadioBean(bean);
                rooms.add(wrapperRoom);
                // 添加明星主播
                if (firstUid != null && firstUid.getEventBeans() != null && starPosition == i) {
                    WrapperRoom starRoom = new WrapperRoom(300);
                    starRoom.setStarUserBean(firstUid);
                    rooms.add(starPosition, starRoom);
                }
            }
        }
        // The divider row comes only when recommended follows exist and always comes before them.
        if (recFollow != null && recFollow.size() != 0) {
            // 添加分割线
            rooms.add(new WrapperRoom(200));
            for (LiveItemBean bean : recFollow) {
                WrapperRoom wrapperRoom = new WrapperRoom(140);
                wrapperRoom.setLiveItem(bean);
                rooms.add(wrapperRoom);
            }
        }

        // 对id字段加个保护
        if (bigScreen == null || TextUtils.isEmpty(bigScreen.getRid())) {
        } else {
            WrapperRoom wrapperRoom = new WrapperRoom(143);
            wrapperRoom.setBigScreen(bigScreen);
            rooms.add(0, wrapperRoom);
        }

        // A full data-set change is announced because rows may have been cleared and inserted
        // anywhere, not only appended.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BackTop getCurrentBackTop() {
        return this;
    }

    /**
     * 是否有滚动view
     */
    @Override
    public boolean hasScrollView() {
        return true;
    }
}
