/*
 * Shows the hot hall page as a pull-to-refresh grid of WrapperRoom items, with each item drawn by
 * the adapter delegate registered for its type. HallPresenter2 is a shared singleton that loads
 * the data and hands results back through updateSuccessUI. That method refills mDatas in place,
 * refreshes the adapter and starts a countdown that re-renders expiring poster tags. The banner
 * delegates and HotBannerManager are paused and resumed from the lifecycle callbacks and from two
 * visibility signals. A recommendation dialog is requested once, after a deep enough scroll, and a
 * day stamp stored in preferences decides whether it may appear.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.HotBannerDelegate;
import cn.v6.garnetro.adapter.delegate.HotHeadLineDelegate;
import cn.v6.garnetro.adapter.delegate.HotLabelMenuDelegate;
import cn.v6.garnetro.adapter.delegate.hall.BigAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.hall.HotAnchorDelegate;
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
import cn.v6.garnetro.presenter.HallPresenter2;
import cn.v6.garnetro.presenter.RecommendPresenter;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.phone.LabelPageActivity;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.utils.PosterTagUtil;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.bean.PosterTag;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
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

/**
 * One instance serves as the presenter's result sink, the banner click handler, the delegates'
 * item click callback, the back-to-top provider and the recommendation view, so all of those
 * collaborators call back into it.
 */
@ActivitiesShowPage(page = ActivitiesPageType.INDEX,subscribeType = ActivitiesElementType.CHARTLET)
public class HotFragment2 extends BaseFragment implements
        HallPresenter2.HotCallBack,
        HallBannerCallback<EventBean>,
        DelegateCallBack, HotBackTop, RecommendView {
    /**
     * Holds the same object as mRoomAdapter, because initViews assigns it the adapter that
     * createAdapter returns.
     */
    private MultiItemTypeAdapter mAdapter;
    protected View mRootView;
    private RecyclerView mRecyclerView;
    private SixRoomPullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * The adapter is built over this exact list, so updates must clear and refill it rather than
     * replace it. The span lookup and refreshPosterTags also index into it by adapter position.
     */
    protected List<WrapperRoom> mDatas = new ArrayList<>();
    private HotBannerDelegate mTopBannerDelegate;
    private HotBannerDelegate mBottomBannerDelegate;
    private HotAnchorDelegate mHotAnchorDelegate;
    /**
     * Created in createAdapter and added as a lifecycle observer in onCreateView.
     */
    private BigAnchorDelegate bigAnchorDelegate;
    /**
     * Set in onAttach. It is the context for the adapter and the recommendation dialog, and the
     * clickItem news branch uses it.
     */
    private Activity activity;
    /**
     * 是否已记录过推荐弹窗状态
     */
    private boolean recommendRecorded = false;
    /**
     * 是否可以显示推荐弹窗
     */
    private boolean shouldRecommend = false;
    private EventObserver mVisibleObserver;
    /**
     * Starts true and is updated from HotPageVisible events. It is one of the three conditions
     * refreshBannerStatus needs before banners may run.
     */
    private boolean mHotPageVisible = true;
    private boolean mUserVisible;//当前联运页是否可见
    /**
     * 热门标签列表
     */
    private List<HotTag> attentionList;
    // 记录返回顶部按钮的状态
    private boolean showBackTop = false;

    // 角标倒计时
    private CountDownTimer countDownTimer;
    /**
     * Asks PosterTagUtil for the longest countdown among the current items and runs one timer for
     * that long. The timer rescans the tags about every 5 seconds and once more when it finishes.
     */
    private void startCountDown() {
        long countdown = PosterTagUtil.getMaxCountdown(mDatas);
        LogUtils.d("HotFragment", "CountDownTimer max time: " + countdown);
        // Creates nothing if a timer already exists or if no item has a positive countdown.
        // Pull-to-refresh stops the old timer first, so new data gets a timer sized to its own
        // tags.
        if (countDownTimer == null && countdown > 0) {
            countDownTimer = new CountDownTimer(countdown, 5000L) {
                @Override
                public void onTick(long l) {
                    LogUtils.d("HotFragment", "CountDownTimer onTick ");
                    refreshPosterTags();
                }

                @Override
                public void onFinish() {
                    LogUtils.d("HotFragment", "CountDownTimer onFinish ");
                    // Cleared before the final refresh so that a later startCountDown can create a
                    // new timer.
                    countDownTimer = null;
                    refreshPosterTags();
                }
            };
            countDownTimer.start();
        }
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 刷新角标
     */
    private void refreshPosterTags() {
        // mRoomAdapter stays null until createAdapter has run in the first onCreateView.
        if (mRoomAdapter == null || mDatas == null) {
            return;
        }
        // 找到到期的时间
        long now = System.currentTimeMillis();
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            WrapperRoom wrapperRoom = mDatas.get(i);
            // Type 140 is the anchor cell type handled by mHotAnchorDelegate, and it is the only
            // type whose pos_2 poster tags are checked here.
            if (140 == wrapperRoom.getType()) {
                PosterTagItem tagItem = wrapperRoom.getLiveItem().getPosLableAry();
                if (tagItem == null || tagItem.getPos_2() == null) {
                    continue;
                }
                for (PosterTag tag : tagItem.getPos_2()) {
                    // 找到一个到期元素就更新这个元素。
                    if (tag.getTm() > 0 && tag.getTm() < now) {
                        mRoomAdapter.notifyItemChanged(i, 0);
                    }
                }
            }
        }
    }

    /**
     * Stores the given value under the "module" argument key.
     */
    public static HotFragment2 newInstance(String param1) {
        HotFragment2 fragment = new HotFragment2();
        Bundle args = new Bundle();
        args.putString("module", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public HotFragment2() {
        // Required empty public constructor
    }


    /**
     * The two-column GridLayoutManager works with the span lookup set in initViews to decide how
     * many cells share a row.
     */
    private void setRecyclerViewParameter(RecyclerView recyclerView) {

        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(0xffffffff);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridDecoration(DensityUtil.dip2px(10), DensityUtil.dip2px(7)));
    }

    @Override
    public void backTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean showBack() {
        return showBackTop;
    }

    /**
     * Routes the click by the class of the clicked element: anchors open the anchor page, labels
     * open the label page with the full list, and news opens its link.
     */
    @Override
    public void clickItem(int pos, List datas) {
        if (datas != null) {
            Object item = datas.get(pos);
            if (item instanceof LiveItemBean) {
                LiveItemBean liveItemBean = (LiveItemBean) item;
                IntentUtils.anchorJump(liveItemBean, getActivity());
            } else if (item instanceof LabelBean) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Only a tap on the first label is reported to statistics, but every label tap
                    // opens the page.
                    if (pos == 0) {
                        LabelBean labelBean = (LabelBean) item;
                        StatiscProxy.setEventTrackOfHomeModuleTag(true, StatisticValue.getInstance().parseSecondTagModule(labelBean.getType(), labelBean.getKey()));
                    }
                    LabelPageActivity.startSelf(activity, datas, pos);
                }
            } else if (item instanceof NewsBean) {
                final NewsBean newsBean = (NewsBean) item;
                // Uses the activity field captured in onAttach rather than getActivity(), unlike
                // the other branches.
                IntentUtils.gotoEventMore(activity, newsBean.getLink(), newsBean.getTitle(),
                        UrlStrs.NEWS_MORE_URL);
            }
        }
    }

    /**
     * Must run after mRootView is inflated, because it looks up the refresh view inside it.
     */
    protected void initViews(LayoutInflater aInflater, ViewGroup aContainer) {
        mPullToRefreshRecyclerView = (SixRoomPullToRefreshRecyclerView) mRootView.findViewById(R.id.pullToRefreshRecyclerView);
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                StatiscProxy.clearCopyAnchaorUidList();
                // The old timer is stopped so that the timer started by updateSuccessUI matches
                // the refreshed data.
                stopCountDown();
                // Younger mode loads its own data set and skips the menu update.
                if (YoungerModeHelp.getInstance().isOpen()) {
                    HallPresenter2.getInstance().getYoungerData(false);
                } else {
                    HallPresenter2.getInstance().getHotPageData(false);
                    //更新标签
                    HallPresenter2.getInstance().updateMenuData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setImproveSpanSizeLookup(
                new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
                    @Override
                    public int getSpanSizeAtPosition(int position) {
                        // Type 140 anchor cells take one of the two columns, so two of them sit
                        // side by side. Every other type fills the whole row.
                        if (mDatas.get(position).getType() == 140) {
                            return 1;
                        }
                        return 2;
                    }
                });
        setRecyclerViewParameter(mRecyclerView);
        mAdapter = createAdapter(aInflater);
        mRecyclerView.setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOffset(DensityUtil.dip2px(7));
        // Only pull-from-start is enabled and the pull-up handler is empty, so there is no paging;
        // each refresh reloads the whole list.
        mPullToRefreshRecyclerView.setAutoLoadMoreEnabled(false);

        View emptyView = aInflater.inflate(R.layout.hall_root_empty, aContainer, false);
        // This view is shown by the pull-to-refresh widget in place of the list.
        mPullToRefreshRecyclerView.setEmptyViewAsLv(emptyView);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context would fail this cast.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view from a previous view creation and only detaches it from its old parent.
        // The adapter, data and scroll listener therefore survive, and initViews runs only once.
        if (this.mRootView != null) {
            ViewGroup parent = (ViewGroup) this.mRootView.getParent();
            if (parent != null) {
                parent.removeView(this.mRootView);
            }
        } else {
            this.mRootView = inflater.inflate(R.layout.hall_hot, container, false);
            initViews(inflater, container);
        }
        // Called on every view creation. LifecycleRegistry ignores an observer that is already
        // added, so repeated calls do not duplicate it.
        getLifecycle().addObserver(bigAnchorDelegate);
        HallPresenter2 presenter = HallPresenter2.getInstance();
        // The presenter is a singleton. The callback is registered here and set to null in
        // onDestroyView, so results stop reaching this fragment once its view is gone.
        presenter.setHotCallBack(this);
        if (YoungerModeHelp.getInstance().isOpen()) {
            presenter.getYoungerData(true);
        } else {
            presenter.getHotPageData(true);
        }
        attachVisibleObserver();
        showBottomFloat();
        addScrollListener();
        // Reads the stored recommendation state 300 ms later. Until then, shouldRecommend stays
        // false and scrolling cannot trigger a request.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRecommendState();
            }
        }, 300);
        // Uses this fragment's class annotation values when it subscribes to the ad system.
        AdSystem.subscribe(this);
        return this.mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses the setup done in onCreateView: the visibility observer, both banners, the
        // presenter callback, the poster timer and HotBannerManager. The scroll listener stays on
        // the retained RecyclerView.
        detachVisibleObserver();
        if (mTopBannerDelegate != null) {
            mTopBannerDelegate.onDestroy();
        }
        if (mBottomBannerDelegate != null) {
            mBottomBannerDelegate.onDestroy();
        }
        HallPresenter2.getInstance().setHotCallBack(null);
        stopCountDown();
        HotBannerManager.getInstance().onDestroy();
    }

    private void detachVisibleObserver() {
        EventManager.getDefault()
                .detach(mVisibleObserver, HotPageVisible.class);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mTopBannerDelegate != null) {
            mTopBannerDelegate.onPause();
        }
        if (mBottomBannerDelegate != null){
            mBottomBannerDelegate.onPause();
        }
        // Re-evaluates the combined visibility, since the banners should run only while the
        // fragment is resumed.
        refreshBannerStatus();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mTopBannerDelegate != null) {
            mTopBannerDelegate.onResume();
        }
        if (mBottomBannerDelegate != null){
            mBottomBannerDelegate.onResume();
        }
        refreshBannerStatus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers HotBannerManager events once the view exists; onDestroyView tears
        // HotBannerManager down.
        HotBannerManager.getInstance().registerEvent();
    }


    @Override
    protected void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the pager-style visibility hint, forwards it to the ad system and then
        // re-evaluates whether banners may run.
        AdSystem.onVisible(isVisibleToUser, this);
        mUserVisible = isVisibleToUser;
        refreshBannerStatus();
    }




    @Override
    public void showRecommend(ChoiceRecomLiveBean response) {
        if (isActivityFinish()) {
            return;
        }
        try {
            // The count arrives as a string. A non-numeric value throws NumberFormatException,
            // which is caught, so no dialog is shown.
            if (null != response && Integer.parseInt(response.getCount()) > 0) {
                final RecommendDialog dialog = new RecommendDialog(activity, attentionList);
                // Writes the state that checkRecommendState reads: 1 means never show again, and a
                // yyyyMMdd integer means already shown on that day. The first dismissal without a
                // follow stores today's date, so the dialog can return on a later day. A second
                // dismissal, when recommendRecorded is true, stores 1.
                dialog.setOnDismissListener(dialog1 -> {
                    int result = 0;
                    int attentionCount = dialog.getAttentionCount();
                    // Following anyone from the dialog shows the follow tip with that count and
                    // stores 1 at once.
                    if (attentionCount > 0) {
                        showFollowTip(String.valueOf(attentionCount));
                        result = 1;
                    } else if (!recommendRecorded) {
                        result = Integer.parseInt(new SimpleDateFormat("yyyyMMdd")
                                .format(new Date()));

                    } else {
                        result = 1;
                    }
                    LogUtils.d("RecommendDialog", "存储：" + result);
                    SharedPreferencesUtils.put("recommend_dialog_state", result);
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.setData(response);
                dialog.show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void showFollowTip(String count) {
        // Requires mRootView to be a ViewGroup, because the popup is placed in it.
        FollowTipPopup popup = new FollowTipPopup((ViewGroup) mRootView);
        popup.show(count);
        // Observers of UnFollowEvent are told to reload the local follow list.
        EventManager.getDefault().nodifyObservers(new UnFollowEvent(), "");//关注后刷新本地关注列表
    }

    @Override
    public void updateSuccessUI(List<WrapperRoom> wrappers, List<HotTag> tags) {
        // The tags are kept for the recommendation dialog and the anchor delegate, and saved to a
        // file.
        attentionList = tags;
        saveHotTags(tags);
        if (mHotAnchorDelegate != null) {
            mHotAnchorDelegate.setTagInfo(tags);
        }

        // A null list keeps the current items, but the adapter is still notified, the refresh
        // spinner is still closed and the countdown still starts.
        if (wrappers != null) {
            mDatas.clear();
            mDatas.addAll(wrappers);
        }
        EventManager.getDefault().nodifyObservers(new CoverVideoEvent(true), null);
        mAdapter.notifyDataSetChanged();
        // 通知下拉刷新完成
        mPullToRefreshRecyclerView.onRefreshComplete();
        startCountDown();
    }


    /**
     * 检查推荐状态
     */
    private void checkRecommendState() {
        // 0 means nothing has been recorded yet, so the dialog may show and a first dismissal
        // stores a date.
        int state = (int) SharedPreferencesUtils.get("recommend_dialog_state", 0);
        LogUtils.d("RecommendDialog", "记录：" + state);
        if (state == 0) {
            recommendRecorded = false;
            shouldRecommend = true;
        } else {
            recommendRecorded = true;
            if (state == 1) {
                shouldRecommend = false;
            } else {
                try {
                    int currentDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd")
                            .format(new Date()));
                    // For a stored date equal to today, shouldRecommend keeps its earlier value,
                    // which is false unless already set. Any other date enables the dialog again.
                    if (currentDate != state) {
                        shouldRecommend = true;
                    }
                    LogUtils.d("RecommendDialog", "记录：" + state + " 当前日期：" + currentDate);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 底部浮按钮
     */
    private void showBottomFloat() {
        // The bottom float is shown only when PopEventMananger already holds a bottom bean.
        if (PopEventMananger.getInstance().getBottomBean() != null) {
            PopEventMananger.getInstance().displayBottomFloat();
        }
    }


    private void updateHallScrollButton() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Only a HallActivity host is told to update its scroll button; other hosts are left
            // alone.
            if (activity instanceof HallActivity) {
                ((HallActivity) activity).processScrollHotButton();
            }
        }
    }

    private void refreshBannerStatus(){
        LogUtils.d("refreshBannerStatus","联运 refreshBannerStatus");
        // Banners run only when the pager hint, the HotPageVisible signal and the resumed state
        // all agree; otherwise HotBannerManager is paused.
        if(mUserVisible && mHotPageVisible && isResumed()){
            HotBannerManager.getInstance().onResume(mRootView);
        } else {
            HotBannerManager.getInstance().onPause();
        }
    }

    private void addScrollListener() {
        // The mScrollListener check keeps the listener from being added twice, because the
        // RecyclerView is reused across view recreations.
        if (mRecyclerView != null && mScrollListener == null) {
            mRecyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // All of this work runs only when scrolling stops, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        GridLayoutManager layoutParams = (GridLayoutManager) recyclerView.getLayoutManager();
                        if (layoutParams != null) {

                            int firstCompletelyVisibleItemPosition = layoutParams.findFirstCompletelyVisibleItemPosition();
                            // For example, when the first fully visible cell is at position 8, the
                            // back-to-top button is allowed; at 7 it is not.
                            showBackTop = firstCompletelyVisibleItemPosition >= 8;
                            // The request is made past position 14, and only for a logged-in user
                            // outside younger mode whose stored state allows it.
                            // recommendPresenter is never reset, so the request happens at most
                            // once per fragment instance.
                            if (firstCompletelyVisibleItemPosition > 14
                                    && UserInfoUtils.isLogin()
                                    && shouldRecommend
                                    && recommendPresenter == null && !YoungerModeHelp.getInstance().isOpen()) {
                                recommendPresenter = new RecommendPresenter(HotFragment2.this);
                                recommendPresenter.setLifecycleOwner(HotFragment2.this);
                                recommendPresenter.getRecommend();
                            }
                            int firstItem = layoutParams.findFirstVisibleItemPosition();
                            int lastItem = layoutParams.findLastVisibleItemPosition();
                            // Sends observers the range of positions that are even partly visible.
                            EventManager.getDefault().nodifyObservers(new CoverVideoEvent(firstItem, lastItem), null);
                        }
                        updateHallScrollButton();
                        StatiscProxy.sendEventTrackOfShowlistEvent(true);
                    }
                }
            });
        }
    }

    private RecommendPresenter recommendPresenter;

    private RecyclerView.OnScrollListener mScrollListener;


    @Override
    public void onClickBannerItem(EventBean eventBean, int position) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BannerUtil.onbannerClick(activity, eventBean);
        }
    }

    private void saveHotTags(List<HotTag> result) {
        // A null or empty list is not written, so any previously saved tags stay on file.
        if (result != null && result.size() > 0) {
            //tag 持久化
            FileUtil.saveStringToFile(JsonParseUtils.obj2Json(result), "tags.txt");

        }
    }

    MultiItemTypeAdapter<WrapperRoom> mRoomAdapter;

    /**
     * Each delegate is registered under the item type it renders. The two banner delegates also
     * receive their own type, 4 or 2. On first creation, attentionList is usually still null;
     * updateSuccessUI later passes the tags through setTagInfo.
     */
    private MultiItemTypeAdapter<WrapperRoom> createAdapter(LayoutInflater aInflater) {
        mTopBannerDelegate = new HotBannerDelegate(4, this);
        mBottomBannerDelegate = new HotBannerDelegate(2, this);
        mHotAnchorDelegate = new HotAnchorDelegate(attentionList, aInflater, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.anchorJump((LiveItemBean) v.getTag(), getActivity());
            }
        });
        bigAnchorDelegate = new BigAnchorDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.anchorJump((LiveItemBean) v.getTag(), getActivity());
            }
        });

        mRoomAdapter = new MultiItemTypeAdapter<WrapperRoom>(this.activity, mDatas);
        mRoomAdapter.addItemViewDelegate(140, mHotAnchorDelegate);
        mRoomAdapter.addItemViewDelegate(143, bigAnchorDelegate);
        mRoomAdapter.addItemViewDelegate(10, new HotLabelMenuDelegate(this));
        mRoomAdapter.addItemViewDelegate(101, new HotHeadLineDelegate(this));
        mRoomAdapter.addItemViewDelegate(4, mTopBannerDelegate);
        mRoomAdapter.addItemViewDelegate(2, mBottomBannerDelegate);
        mRoomAdapter.addItemViewDelegate(400, new NewsDelegate(this));
        // Only mHotAnchorDelegate is observed here; bigAnchorDelegate is added in onCreateView.
        getLifecycle().addObserver(mHotAnchorDelegate);
        return mRoomAdapter;
    }


    private void attachVisibleObserver() {
        // A new observer is made each time the view is created, and onDestroyView detaches the
        // current one. Each event updates the ad system and mHotPageVisible, then re-evaluates the
        // banners.
        mVisibleObserver = new EventObserver() {
            @Override
            public void onEventChange(Object arg, String tag) {
                if (arg instanceof HotPageVisible) {
                    HotPageVisible visbleArg = (HotPageVisible) arg;
                    AdSystem.onVisible(visbleArg.visible, HotFragment2.this);
                    mHotPageVisible = visbleArg.visible;
                    refreshBannerStatus();
                }
            }
        };

        EventManager.getDefault()
                .attach(mVisibleObserver, HotPageVisible.class);
    }

}
