/*
 * Runs the Hot tab of the hall screen as a pull-to-refresh, two-column grid of mixed items that a
 * HallViewModel shared with the host activity supplies. Data flows from the view model's
 * viewStatus into updateSuccessUI, which refills mDatas in place; the adapter then picks a
 * delegate by each WrapperRoom's type and routes clicks back to clickItem, handleSubMenuClick or
 * the listeners built in createAdapter. Three visibility sources feed one state: pause and resume
 * set stopped, setUserVisibleHint sets pageVisible, and HotPageVisible events set visibleFlag.
 * From that state, refreshBannerStatus runs or pauses the carousels, and refreshIfStale compares
 * leaveTime with a threshold to reload. A countdown timer re-renders expired poster tags, and a
 * stored value limits the recommend dialog to at most one showing per day.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.HotBannerDelegate;
import cn.v6.garnetro.adapter.delegate.HotHeadLineDelegate;
import cn.v6.garnetro.adapter.delegate.HotLabelMenuDelegate;
import cn.v6.garnetro.adapter.delegate.SubMenuDelegate;
import cn.v6.garnetro.adapter.delegate.hall.FlowAdDelegate;
import cn.v6.garnetro.adapter.delegate.hall.HotAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.hall.NewCuteRecDelegate;
import cn.v6.garnetro.adapter.delegate.hall.NewsDelegate;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.dialog.RecommendDialog;
import cn.v6.garnetro.event.CoverVideoEvent;
import cn.v6.garnetro.event.HotPageVisible;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.manager.HotBannerManager;
import cn.v6.garnetro.popupwindow.FollowTipPopup;
import cn.v6.garnetro.presenter.HallViewModel;
import cn.v6.garnetro.presenter.RecommendPresenter;
import cn.v6.garnetro.ui.phone.EventListActivity;
import cn.v6.garnetro.ui.phone.LabelPageActivity;
import cn.v6.garnetro.ui.phone.LoveHallActivity;
import cn.v6.garnetro.ui.phone.NewCuteRecActivity;
import cn.v6.garnetro.ui.phone.RadioListActivity;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.ui.phone.SmallVideoActivity;
import cn.v6.garnetro.ui.phone.SubjectActivity;
import cn.v6.garnetro.ui.phone.VChatInfoLiveActivity;
import cn.v6.garnetro.ui.phone.VChatInfoUserActivity;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.utils.PosterTagUtil;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.FlowAd;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.bean.PosterTag;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
import cn.v6.garnetro.v6library.bean.SubMenu;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration;
import cn.v6.garnetro.view.interfaces.RecommendView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ActivitiesShowPage(page = ActivitiesPageType.INDEX, subscribeType = ActivitiesElementType.CHARTLET)
public class HotFragment extends BaseFragment implements HallBannerCallback<EventBean>, DelegateCallBack, HotBackTop, RecommendView {

    private static final String TAG = "HotFragment";
    /**
     * One minute is the base staleness threshold; returning from a paused state uses three times
     * this value, 180000 ms.
     */
    private static long REFRESH_INTERVAL = 60 * 1000;
    private HotBannerDelegate bannerDelegate;
    private HotBannerDelegate secondBannerDelegate;
    private HotAnchorDelegate hotAnchorDelegate;
    /**
     * Handed to the adapter when it is created and read by the span lookup; updateSuccessUI
     * changes it in place and never reassigns it.
     */
    protected List<WrapperRoom> mDatas = new ArrayList<>();
    private List<HotTag> hotTags;
    protected View mRootView;
    private RecyclerView recyclerView;
    private SixRoomPullToRefreshRecyclerView pullToRefreshView;
    MultiItemTypeAdapter<WrapperRoom> wrapperAdapter;
    /**
     * Holds the same object as wrapperAdapter, because createAdapter returns wrapperAdapter and
     * its result is stored here.
     */
    private MultiItemTypeAdapter adapter;
    /**
     * Null whenever no timer is running; startCountDownTimer only builds a timer while this is
     * null.
     */
    private CountDownTimer countDownTimer;

    /**
     * Nulling the field after cancel lets the next startCountDownTimer start a fresh timer that
     * matches the new data.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * Stores the caller's source label in the arguments under the key "module".
     */
    public static HotFragment newInstance(String from) {
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("module", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Activity activity;
    HallViewModel hallViewModel;
    private RecommendPresenter recommendPresenter;

    /**
     * Sets up a two-column grid, so an item that spans 2 fills a row and an item that spans 1
     * takes half a row. When scrolling settles, the listener broadcasts the visible range of
     * adapter positions.
     */
    private void setRecyclerViewParameter(RecyclerView rv) {
        rv.setHasFixedSize(true);
        rv.setBackgroundColor(Color.WHITE);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.addItemDecoration(new GridDecoration(DensityUtil.dip2px(7), DensityUtil.dip2px(7)));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state counts, so the event is sent once per settled scroll rather
                // than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition =  gridLayoutManager.findLastVisibleItemPosition();
                        CoverVideoEvent eventData = new CoverVideoEvent(firstVisibleItemPosition,lastVisibleItemPosition);
                        EventManager.getDefault().nodifyObservers(eventData, null);
                    }
                }
            }
        });
    }

    /**
     * 返回顶部
     */
    @Override
    public void backTop() {
        // The view is still null until initViews has run.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 九宫格热点item点击回调
     */
    @Override
    public void clickItem(int pos, List list) {
        // A null list does nothing. pos indexes into the list, and the runtime type of the element
        // picks the target screen.
        if (list != null) {
            Object data = list.get(pos);
            if (data instanceof LiveItemBean) {
                IntentUtils.anchorJump((LiveItemBean) data, getActivity());
            } else if (data instanceof LabelBean) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    // Only the first label sends the home-module tag statistic. Every label passes
                    // the whole list and its position to LabelPageActivity.
                    if (pos == 0) {
                        LabelBean labelBean = (LabelBean) data;
                        String module = StatisticValue.getInstance().parseSecondTagModule(labelBean.getType(), labelBean.getKey());
                        StatiscProxy.setEventTrackOfHomeModuleTag(true, module);
                    }
                    LabelPageActivity.startSelf(fragmentActivity, list, pos);
                }
            } else if (data instanceof SubMenu) {
                handleSubMenuClick((SubMenu) data);
            } else if (data instanceof NewsBean) {
                NewsBean newsBean = (NewsBean) data;
                // Uses the activity stored in onAttach rather than getActivity().
                IntentUtils.gotoEventMore(activity, newsBean.getLink(), newsBean.getTitle(), UrlStrs.NEWS_MORE_URL);
            }
        }
    }

    /**
     * Requires mRootView to be inflated already, and runs only once for each root view.
     */
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        pullToRefreshView = mRootView.findViewById(R.id.pullToRefreshRecyclerView);
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down clears the copied anchor list and cancels the poster-tag timer, so
                // that updateSuccessUI can start a new timer sized to the new data. Younger mode
                // loads a separate data set.
                StatiscProxy.clearCopyAnchaorUidList();
                cancelCountDownTimer();
                if (YoungerModeHelp.getInstance().isOpen()) {
                    hallViewModel.getYoungerData(false);
                } else {
                    hallViewModel.getHotPageData(false);
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        recyclerView = pullToRefreshView.getRefreshableView();
        pullToRefreshView.setImproveSpanSizeLookup(new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
            @Override
            public int getSpanSizeAtPosition(int position) {
                // Types 140, 142 and 144 take one column, so two such cards sit side by side. Any
                // other type, such as banner type 4, spans both columns.
                int type = mDatas.get(position).getType();
                if (type == 140
                        || type == 142
                        || type == 144) {
                    return 1;
                }
                return 2;
            }
        });
        setRecyclerViewParameter(recyclerView);
        adapter = createAdapter(inflater);
        recyclerView.setAdapter(adapter);
        pullToRefreshView.setOffset(DensityUtil.dip2px(7));
        pullToRefreshView.setAutoLoadMoreEnabled(false);
        // Inflated against the container but not attached, then handed to the refresh view as its
        // empty view.
        View emptyView = inflater.inflate(R.layout.hall_root_empty, container, false);
        pullToRefreshView.setEmptyViewAsLv(emptyView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity. The stored reference is used for
        // dialogs, intents and the adapter.
        activity = (Activity) context;
        //这里使用 requireActivity 而不是 this 是确保所有需要共享数据的 Fragment 或 Activity能够共享到同样的状态实体。
        hallViewModel = ViewModelProviders.of(requireActivity()).get(HallViewModel.class);
        Log.d("hotFragment", "onAttach==" + hallViewModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is kept across view re-creation. On reuse it is detached from its old
        // parent first, because a view that still has a parent cannot be added to a new one.
        // initViews and the scroll listener run only the first time, so the adapter and delegates
        // are reused.
        if (mRootView != null) {
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.hall_hot, container, false);
            initViews(inflater, container);
            initScrollListener();
        }
        // Bound to the view lifecycle owner, so the observer registered on each view creation is
        // removed with that view and does not pile up. LiveData also delivers its current value to
        // the new observer.
        hallViewModel.viewStatus.observe(getViewLifecycleOwner(), new Observer<HallViewModel.HallViewBean>() {
            @Override
            public void onChanged(HallViewModel.HallViewBean hallViewBean) {
                if (hallViewBean != null) {
                    updateSuccessUI(hallViewBean.allData, hallViewBean.hotTags);
                }
            }
        });

        // Requests data on every view creation, including when the cached root view is reused.
        if (YoungerModeHelp.getInstance().isOpen()) {
            hallViewModel.getYoungerData(true);
        } else {
            hallViewModel.getHotPageData(true);
        }
        registerEvent();
        showBottomFloat();
        // Reads the stored recommend state 300 ms later. The scroll listener depends on the
        // needRecommend value this sets.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initRecommendState();
            }
        }, 300);
        AdSystem.subscribe(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The event observer, both banner delegates, the poster timer and the banner manager are
        // torn down here. The manager's registration in onViewCreated pairs with the onDestroy
        // below.
        unregisterEvent();
        if (bannerDelegate != null) {
            bannerDelegate.onDestroy();
        }
        if (secondBannerDelegate != null) {
            secondBannerDelegate.onDestroy();
        }
        cancelCountDownTimer();
        HotBannerManager.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerDelegate != null) {
            bannerDelegate.onPause();
        }
        if (secondBannerDelegate != null) {
            secondBannerDelegate.onPause();
        }

        LogUtils.i(TAG, "stop后，离开热门页面");
        // Setting stopped makes the delayed hint handler treat a later return as coming back from
        // a pause. The recorded leave time then feeds needRefresh.
        stopped = true;
        recordLeaveTime();
        refreshBannerStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerDelegate != null) {
            bannerDelegate.onResume();
        }
        if (secondBannerDelegate != null) {
            secondBannerDelegate.onResume();
        }
        stopped = false;
        // Refreshes only if the page was last marked visible. Paused and resumed 240000 ms later,
        // 240000 > 180000, so the page reloads; after 120000 ms it does not.
        if (pageVisible) {
            LogUtils.i(TAG, "stop后，返回热门页面 onResume visible: " + pageVisible);
            refreshIfStale(REFRESH_INTERVAL * 3L);
        }
        refreshBannerStatus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HotBannerManager.getInstance().registerEvent();
    }

    @Override
    protected void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
    }

    /**
     * Starts true, so a visible hint that arrives before the first onResume gets the three-minute
     * check.
     */
    private boolean stopped = true;
    /**
     * Both flags are derived from the stored dialog state in initRecommendState.
     */
    private boolean hasRecommendRecord = false;
    private boolean needRecommend = false;
    /**
     * Zero means no leave time is recorded, so needRefresh measures from the view model's load
     * time instead. It is reset to zero whenever a refresh fires.
     */
    private long leaveTime;
    /**
     * Set by HotPageVisible events, while pageVisible comes from setUserVisibleHint. Banners run
     * only when both are true and the fragment is resumed.
     */
    private boolean visibleFlag = true;
    private boolean pageVisible;

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        AdSystem.onVisible(visible, this);
        // The handler reads stopped and updates pageVisible 100 ms after the hint. Stopped and
        // visible uses the three-minute threshold. Running and visible uses one minute. Running
        // and hidden records the leave time. Stopped and hidden only updates pageVisible and the
        // banners.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    if (visible) {
                        refreshIfStale(REFRESH_INTERVAL * 3L);
                        LogUtils.i(TAG, "stop后，返回热门页面");
                    }
                } else {
                    if (visible) {
                        LogUtils.i(TAG, "未stop，返回热门页面");
                        refreshAfterInterval();
                    } else {
                        recordLeaveTime();
                        LogUtils.i(TAG, "离开热门页面");
                    }
                }
                pageVisible = visible;
                refreshBannerStatus();
            }
        }, 100);
    }

    /**
     * Set by the scroll listener when the first fully visible item is at position 8 or beyond.
     */
    private boolean showBackTop = false;

    @Override
    public boolean showBack() {
        return showBackTop;
    }

    @Override
    public void showRecommend(ChoiceRecomLiveBean bean) {
        if (isActivityFinish()) {
            return;
        }
        try {
            // getCount() is parsed as an int. A null or non-numeric count throws
            // NumberFormatException, which is caught below, so no dialog appears.
            if (bean != null && Integer.parseInt(bean.getCount()) > 0) {
                final RecommendDialog dialog = new RecommendDialog(activity, hotTags);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        int attentionCount = dialog.getAttentionCount();
                        int state = 0;
                        if (attentionCount > 0) {
                            showFollowTip(String.valueOf(attentionCount));
                            state = 1;
                        } else {
                            if (!hasRecommendRecord) {
                                state = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                            } else {
                                state = 1;
                            }
                        }
                        LogUtils.d("RecommendDialog", "存储：" + state);
                        SharedPreferencesUtils.put("recommend_dialog_state", state);
                    }
                });
                // Touching outside does not close the dialog, so the dismiss listener runs only
                // after an explicit close.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setData(bean);
                dialog.show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null allData keeps the previous list but still notifies the adapter and ends the refresh
     * spinner. The timer starts only if none is running.
     */
    public void updateSuccessUI(List<WrapperRoom> allData, List<HotTag> tags) {
        hotTags = tags;
        saveTags(hotTags);
        if (hotAnchorDelegate != null) {
            hotAnchorDelegate.setTagInfo(hotTags);
        }
        if (allData != null) {
            mDatas.clear();
            mDatas.addAll(allData);
        }
        EventManager.getDefault().nodifyObservers(new CoverVideoEvent(true), null);
        adapter.notifyDataSetChanged();
        pullToRefreshView.onRefreshComplete();
        startCountDownTimer();
    }

    private void initRecommendState() {
        // The stored value decodes as follows. 0 means never shown, so prompt. 1 means never
        // prompt again. Any other value is a date. With a stored date from yesterday, the
        // comparison differs and the prompt returns; after that second dismissal, 1 is stored. If
        // the stored date is today, needRecommend keeps its current value.
        int state = (Integer) SharedPreferencesUtils.get("recommend_dialog_state", 0);
        LogUtils.d("RecommendDialog", "记录：" + state);
        switch (state) {
            case 0:
                hasRecommendRecord = false;
                needRecommend = true;
                break;
            case 1:
                hasRecommendRecord = true;
                needRecommend = false;
                break;
            default:
                hasRecommendRecord = true;
                try {
                    int now = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                    if (now != state) {
                        needRecommend = true;
                    }
                    LogUtils.d("RecommendDialog", "记录：" + state + " 当前日期：" + now);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 展示漂浮窗
     */
    private void showBottomFloat() {
        // The floating window is shown only when PopEventMananger holds a bottom item.
        if (PopEventMananger.getInstance().getBottomBean() != null) {
            PopEventMananger.getInstance().displayBottomFloat();
        }
    }


    /**
     * Used when the page becomes visible again without having been paused, so one minute away is
     * enough to reload.
     */
    private void refreshAfterInterval() {
        refreshIfStale(REFRESH_INTERVAL);
    }

    private void processScrollHotButton() {
        Activity activity = getActivity();
        // Forwards to the host only when it is a LoveHallActivity that is not finishing.
        if (activity != null && !activity.isFinishing() && activity instanceof LoveHallActivity) {
            LoveHallActivity lha = (LoveHallActivity) activity;
            lha.processScrollHotButton();
        }
    }


    /**
     * 存储离开时间
     */
    private void recordLeaveTime() {
        // Provides the reference point for needRefresh until a refresh resets it to zero.
        leaveTime = System.currentTimeMillis();
        LogUtils.i(TAG, "processLeaveTime + leaveTime : " + leaveTime);
    }

    /**
     * 刷新轮播图页面状态
     */
    private void refreshBannerStatus() {
        LogUtils.d("refreshBannerStatus", "石榴 refreshBannerStatus");
        // All three conditions must hold for the carousel to run, and the root view is passed so
        // the manager can find it. Any one of them being false pauses it.
        if (pageVisible && visibleFlag && isResumed()) {
            HotBannerManager.getInstance().onResume(mRootView);
        } else {
            HotBannerManager.getInstance().onPause();
        }
    }


    /**
     * For each type-140 item, every pos_2 tag whose tm is positive and earlier than the current
     * epoch milliseconds triggers a partial rebind with payload 0. An expired tag keeps matching
     * on later ticks, and an item with two expired tags is notified twice.
     */
    private void refreshPosterTags() {
        if (wrapperAdapter == null || mDatas == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < mDatas.size(); i++) {
            WrapperRoom room = mDatas.get(i);
            if (140 == room.getType()) {
                PosterTagItem posTags = room.getLiveItem().getPosLableAry();
                if (posTags == null || posTags.getPos_2() == null) {
                    continue;
                }
                for (PosterTag item : posTags.getPos_2()) {
                    if (item.getTm() > 0 && item.getTm() < now) {
                        wrapperAdapter.notifyItemChanged(i, 0);
                    }
                }
            }
        }
    }

    //滚动到一定程度弹出返回顶部图标
    private void initScrollListener() {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // The layout manager set in setRecyclerViewParameter is a
                            // GridLayoutManager, which extends LinearLayoutManager.
                            LinearLayoutManager manager = (GridLayoutManager) layoutManager;
                            int visiblePosition = manager.findFirstCompletelyVisibleItemPosition();
                            // If position 9 is the first fully visible item, the back-top button
                            // is enabled but there is no recommend request. At position 15, a
                            // logged-in user outside younger mode who needs a recommendation
                            // triggers one request.
                            showBackTop = visiblePosition >= 8;
                            if (visiblePosition > 14) {
                                if (UserInfoUtils.isLogin()) {
                                    if (needRecommend && recommendPresenter == null && !YoungerModeHelp.getInstance().isOpen()) {
                                        // Once created, the presenter stays non-null, so each
                                        // fragment instance asks for a recommendation at most
                                        // once.
                                        recommendPresenter = new RecommendPresenter(HotFragment.this);
                                        recommendPresenter.setLifecycleOwner(HotFragment.this);
                                        recommendPresenter.getRecommend();
                                    }
                                }
                            }
                        }
                        // Runs on every settled scroll, whether or not a layout manager is
                        // present.
                        processScrollHotButton();
                        StatiscProxy.sendEventTrackOfShowlistEvent(true);
                    }
                }
            });
        }
    }

    /**
     * 有倒计时徽标时，每5秒刷新一次已过期的徽标
     */
    private void startCountDownTimer() {
        // maxTime is the longest countdown that PosterTagUtil finds across mDatas. A value of zero
        // or less starts no timer. A running timer is not extended by new data unless a pull-down
        // cancelled it first.
        long maxTime = PosterTagUtil.getMaxCountdown(mDatas);
        LogUtils.d(TAG, "CountDownTimer max time: " + maxTime);
        if (countDownTimer == null && maxTime > 0) {
            countDownTimer = new CountDownTimer(maxTime, 5 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.d(TAG, "CountDownTimer onTick ");
                    refreshPosterTags();
                }

                @Override
                public void onFinish() {
                    LogUtils.d(TAG, "CountDownTimer onFinish ");
                    // Cleared before the final refresh so that the next data load can start a new
                    // timer.
                    countDownTimer = null;
                    refreshPosterTags();
                }

            }.start();
        }
    }

    //旋转木马回调
    @Override
    public void onClickBannerItem(EventBean eventBean, int pos) {
        // Ignored while the fragment is detached; otherwise BannerUtil handles the click with the
        // host activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BannerUtil.onbannerClick(activity, eventBean);
        }
    }

    /**
     * i is the threshold in ms. When the page is stale, leaveTime is reset so the next check
     * measures from the new load time. The spinner is shown and hot-page data is requested;
     * needRefresh always returns false in younger mode, so that mode is never reloaded here.
     */
    private void refreshIfStale(long i) {
        boolean needRefresh = needRefresh(i);
        if (needRefresh && pullToRefreshView != null) {
            LogUtils.d(TAG, "processGapRefresh mRefreshView is not null");
            leaveTime = 0L;
            pullToRefreshView.setRefreshing();
            hallViewModel.getHotPageData(false);
        }
    }

    private EventObserver eventObserver;

    private void unregisterEvent() {
        // Detaches under the same event class that registerEvent used to attach.
        EventManager.getDefault().detach(eventObserver, HotPageVisible.class);
    }

    private boolean needRefresh(long i) {
        boolean b = false;
        if (!YoungerModeHelp.getInstance().isOpen()) {
            // With no leave time recorded, a load 70000 ms ago against i = 60000 gives true. With
            // a leave time recorded 30000 ms ago, the result is false whatever the load time.
            if (leaveTime == 0) {
                b = (System.currentTimeMillis() - hallViewModel.getLoadTime()) > i;
            } else {
                b = System.currentTimeMillis() - leaveTime > i;
            }
        }
        LogUtils.d(TAG, i + " = 间隔 needRefresh: " + b + " leaveTime: " + leaveTime);
        return b;
    }

    private void registerEvent() {
        // A visible event reloads the page if it has been away for a minute, and a hidden event
        // records the leave time. Either way, the event updates ad visibility, visibleFlag and the
        // banners.
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object event, String type) {
                if (event instanceof HotPageVisible) {
                    HotPageVisible hotEvent = (HotPageVisible) event;
                    if (hotEvent.visible) {
                        refreshAfterInterval();
                    } else {
                        recordLeaveTime();
                    }
                    AdSystem.onVisible(hotEvent.visible, HotFragment.this);
                    visibleFlag = hotEvent.visible;
                    refreshBannerStatus();
                }
                Log.d("V6ImageLoader", "onEventChange uri=" + event);
            }
        };
        EventManager.getDefault().attach(eventObserver, HotPageVisible.class);
    }

    private MultiItemTypeAdapter<WrapperRoom> createAdapter(LayoutInflater inflater) {
        // Each delegate is keyed by the WrapperRoom type it renders, and the two banner delegates
        // receive their own type, 4 or 2. hotTags may still be null here; updateSuccessUI supplies
        // the tags later through setTagInfo.
        bannerDelegate = new HotBannerDelegate(4, this);
        secondBannerDelegate = new HotBannerDelegate(2, this);
        hotAnchorDelegate = new HotAnchorDelegate(hotTags, inflater, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is expected to be the LiveItemBean it shows.
                IntentUtils.anchorJump((LiveItemBean) v.getTag(), getActivity());
            }
        });
        wrapperAdapter = new MultiItemTypeAdapter<>(activity, mDatas);
        wrapperAdapter.addItemViewDelegate(140, hotAnchorDelegate);
        wrapperAdapter.addItemViewDelegate(10, new HotLabelMenuDelegate(this));
        wrapperAdapter.addItemViewDelegate(301, new SubMenuDelegate(this));
        wrapperAdapter.addItemViewDelegate(101, new HotHeadLineDelegate(this));
        wrapperAdapter.addItemViewDelegate(4, bannerDelegate);
        wrapperAdapter.addItemViewDelegate(2, secondBannerDelegate);
        wrapperAdapter.addItemViewDelegate(400, new NewsDelegate(this));
        wrapperAdapter.addItemViewDelegate(142, new FlowAdDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on a view without a tag is ignored. Otherwise the tag is cast to FlowAd
                // and opens the subject page with the current tags.
                Object tag = view.getTag();
                if (tag != null) {
                    FlowAd flowAd = (FlowAd) tag;
                    StatiscProxy.setEventTrackOfZhuanTiFromMoudle(StatisticValue.getInstance().getHomeFromMoudle());
                    SubjectActivity.start(getContext(), flowAd.getLinkTypeKey(), flowAd.getTitle(), hotTags);
                }
            }
        }));
        wrapperAdapter.addItemViewDelegate(144, new NewCuteRecDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (tag != null) {
                    FlowAd flowAd = (FlowAd) tag;
                    NewCuteRecActivity.start(getContext(), flowAd.getTitle(), hotTags);
                }
            }
        }));
        // The anchor delegate follows the fragment lifecycle, not the view lifecycle.
        getLifecycle().addObserver(hotAnchorDelegate);
        return wrapperAdapter;
    }

    /**
     * 保存热点tag
     *
     * @param allTags
     */
    private void saveTags(List<HotTag> allTags) {
        // A null or empty list leaves tags.txt as it is; otherwise the tags are written as JSON.
        if (allTags != null && allTags.size() > 0) {
            FileUtil.saveStringToFile(JsonParseUtils.obj2Json(allTags), "tags.txt");
        }
    }

    /**
     * 处理九宫格点击事件
     */
    private void handleSubMenuClick(SubMenu item) {
        if (isActivityFinish()) {
            return;
        }
        // Type 3 needs a login and then branches on whether the user is a video-chat host. Types
        // 1, 2, 4, 1001 and 1002 open fixed screens. Unknown types open nothing but are still
        // tracked.
        int type = item.getType();
        LogUtils.d("subMenuClick", "type:" + type);
        switch (type) {
            case 1:
                //排行榜
                startActivity(new Intent(activity, RankingListActivity.class));
                break;
            case 2:
                //短视频
                startActivity(new Intent(activity, SmallVideoActivity.class));
                break;
            case 3:
                //视频相亲
                if (!UserInfoUtils.isLoginWithTips(activity)) {
                    // Returning here also skips the click statistic below.
                    return;
                }
                if (UserInfoUtils.isVideoChatWaiter()) {
                    VChatInfoLiveActivity.goToVChatInfoLiveActivity(activity);
                } else {
                    VChatInfoUserActivity.goToVChatInfoUserActivity(activity);
                }
                break;
            case 4:
                //多人视频
                IntentUtils.gotoMultiVideoListActivity("blind_make_friend");
                break;
            case 1001:
                //电台
                startActivity(new Intent(activity, RadioListActivity.class));
                break;
            case 1002:
                //活动推荐
                startActivity(new Intent(activity, EventListActivity.class));
                break;
            default:
                break;
        }
        StatiscProxy.setEventTrackOfSubMenuClick(type);
    }

    /**
     * 显示关注气泡
     */
    private void showFollowTip(String livedNum) {
        // The root view must be a ViewGroup to host the popup, which shows the follow count. An
        // UnFollowEvent is then broadcast with an empty type string.
        FollowTipPopup popup = new FollowTipPopup((ViewGroup) mRootView);
        popup.show(livedNum);
        EventManager.getDefault().nodifyObservers(new UnFollowEvent(), "");
    }

}
