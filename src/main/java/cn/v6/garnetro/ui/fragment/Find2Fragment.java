/*
 * Shows a discovery screen: a pull-to-refresh list whose FindAdapter first gets a locally
 * initialized FindBean and then each FindBean returned by FindDataRequest. onCreateView inflates
 * the layout and runs initUI, which builds the list and wires the listeners. onActivityCreated
 * then hooks the search button, attaches a login/logout observer that reloads the data, and starts
 * the first request; onDestroy detaches that observer. The "show_video" argument set by
 * newInstance decides whether the mini-video section is marked hidden, both for the placeholder
 * bean and for every successful response. Adapter item clicks are routed to activities, router
 * actions or the small-video plugin, mostly together with a statistics event.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FindAdapter;
import cn.v6.garnetro.bean.FindAttentionBean;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.listener.OnFindItemClickListener;
import cn.v6.garnetro.request.FindDataRequest;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.ui.IM.IMSearchActivity;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.ui.phone.EventListActivity;
import cn.v6.garnetro.ui.phone.GameCenterActivity;
import cn.v6.garnetro.ui.phone.PersonMsgActivity;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.ui.phone.SmallVideoActivity;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.FindItemDecoration;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.qihoo360.replugin.RePlugin;

import java.io.Serializable;
import java.util.List;

public class Find2Fragment extends BaseFragment {
    /**
     * Set from getActivity() in onCreate, so it is null before onCreate runs; the adapter, intents
     * and dialogs all use it.
     */
    private Context context;
    /**
     * Read from the arguments in initUI and checked again in every successful response, so the
     * mini-video section stays hidden across reloads.
     */
    boolean showVideo;
    private View rootView;
    private SixRoomPullToRefreshRecyclerView pullToRefreshView;
    /**
     * Created once and reused, so the same instance that is attached in onActivityCreated is the
     * one detached in onDestroy.
     */
    private EventObserver eventObserver;
    private FindAdapter adapter;
    /**
     * Built lazily on the first requestFindData call and reused for later pulls and login changes;
     * its callback writes into adapter and pullToRefreshView.
     */
    private FindDataRequest findDataRequest;

    /**
     * Pull-down reloads the whole bean, and pull-up does nothing. This dereferences adapter, so it
     * must run after initUI has created it.
     */
    private void initListener() {
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestFindData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        adapter.setItemClickListener(new OnFindItemClickListener() {
            @Override
            public void onClickItemHotEvent(FindBean.FindSubHotBean bean) {
                // Ignores rapid repeated taps so that only one EventActivity is started.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, EventActivity.class);
                Bundle bdl = new Bundle();
                bdl.putString("eventurl", bean.getUrl());
                bdl.putBoolean("IS_NEED_SEND", true);
                intent.putExtras(bdl);
                startActivity(intent);
            }

            @Override
            public void onClickMoreHotEvent() {
                startEventList();
                // The statistic is recorded even when startEventList returns early because
                // checkNetwork failed.
                StatiscProxy.setEventTrackOfDisEventHotModule();
            }

            @Override
            public void onClickItemHotMsg(FindBean.FindSubNewsBean bean) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                Bundle bdl = new Bundle();
                bdl.putString("eventurl", bean.getLink());
                bdl.putString("eventTitle", getResources().getString(R.string.find_six_dynamic));
                // Hot messages open through the router action with the item's own link, while
                // "more news" uses the fixed dynamic URL; both use the same title string.
                Routers.routeActivity(getActivity(), Routers.Action.ACTION_EVENT_ACTIVITY, bdl);
            }

            @Override
            public void onClickMoreHotNews() {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                Bundle bdl = new Bundle();
                bdl.putString("eventurl", UrlStrs.URL_SIX_DYNAMIC);
                bdl.putString("eventTitle", getResources().getString(R.string.find_six_dynamic));
                Routers.routeActivity(getActivity(), Routers.Action.ACTION_EVENT_ACTIVITY, bdl);
                StatiscProxy.setEventTrackOfDisSixRoomMessageModule();
            }

            @Override
            public void onClicksMoreHotHappy() {
                startGameCenter();
                StatiscProxy.setEventTrackOfDisGameCenterModule();
            }

            @Override
            public void onClickMoreMsg() {
                openPersonMsg();
                StatiscProxy.setEventTrackOfDisMessageMoudle();
            }

            @Override
            public void onClickMoreVideo() {
                startSmallVideo();
                StatiscProxy.setEventTrackOfDisSmallVideoModule();
            }

            @Override
            public void onClickRichRank() {
                // Both rank entries share the same statistic and record it before navigating.
                StatiscProxy.setEventTrackOfDisRankModule();
                startRichRanking();
            }

            @Override
            public void onClickStarRank() {
                StatiscProxy.setEventTrackOfDisRankModule();
                startStarRanking();
            }

            @Override
            public void onClickItemAttention(FindAttentionBean bean) {
                // Attention items always open the personal page with the flag set to true, while
                // star and rich items without a live room pass false.
                IntentUtils.gotoPersonalActivity(context, -1, bean.getUid(), null, true, null);
            }

            @Override
            public void onClickItemStar(RankingBean bean) {
                // Only isLive == 1 enters the live room by cid and rid; 0 or any other value opens
                // the personal page for cid instead.
                if (bean.getIsLive() == 1) {
                    // 直播间
                    IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(bean.getCid(), bean.getRid()));
                } else {
                    // 个人
                    IntentUtils.gotoPersonalActivity(context, -1, bean.getCid(), null, false, null);
                }
            }

            @Override
            public void onClickItemRich(RankingBean bean) {
                if (bean.getIsLive() == 1) {
                    // 直播间
                    IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(bean.getCid(), bean.getRid()));
                } else {
                    // 个人
                    IntentUtils.gotoPersonalActivity(context, -1, bean.getCid(), null, false, null);
                }
            }

            @Override
            public void onClickItemGame(RoomMoreGameBean bean) {
                openGame(bean);
            }

            @Override
            public void onClickItemVideo(int position, List<SmallVideoBean> data) {
                // position indexes into data, and openSmallVideo passes the whole list on to the
                // player.
                openSmallVideo(getActivity(), position, data);
            }
        });
    }

    private void initUI() {
        // Requires the arguments Bundle that newInstance supplies; a missing key reads as false,
        // so the video section is hidden.
        showVideo = getArguments().getBoolean("show_video");
        FindBean bean = new FindBean();
        // A placeholder bean, so the list has content before the first network response replaces
        // it.
        bean.init();
        // Null-checked because the bean may carry no mini-video section.
        if (!showVideo&&bean.getMiniVideo()!=null){
            bean.getMiniVideo().setIsHidden(true);
        }
        pullToRefreshView = rootView.findViewById(R.id.rl_find_root);
        // 10 dp is converted to pixels for the refresh offset.
        pullToRefreshView.setOffset(DensityUtil.dip2px(10.0F));
        RecyclerView recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        FindItemDecoration decoration = new FindItemDecoration();
        recyclerView.addItemDecoration(decoration);
        adapter = new FindAdapter(context);
        adapter.setFindBean(bean);
        // RecyclerView refuses to change stable-id mode once the adapter has registered observers,
        // so this must come before setAdapter.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // Called last because the listeners reference both pullToRefreshView and adapter.
        initListener();

    }

    /**
     * The only path that sets the "show_video" argument, which initUI reads unconditionally.
     */
    public static Find2Fragment newInstance(boolean showVideo) {

        Find2Fragment fragment = new Find2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_video", showVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView already exists here because onCreateView has run.
        initSearchButton();
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String tag) {
                    // Both login and logout trigger a reload, so the personalized sections match
                    // the current user.
                    if (event instanceof LoginEvent || event instanceof LogoutEvent) {
                        requestFindData();
                    }
                }

            };
        }
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        // Initial load; until it succeeds, the placeholder bean from initUI is shown.
        requestFindData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_fragment_find_layout2, container, false);
        // The spacer's existing params are changed in place before the view is first laid out, so
        // the change takes effect without calling setLayoutParams.
        if (StatusUtils.isStatusBarEnabled()) {
            View view = rootView.findViewById(R.id.find_status_bar);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight();
        }
        // Builds the list here so that adapter and rootView exist before onActivityCreated uses
        // them.
        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the same observer instance that was attached in onActivityCreated.
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
        // Runs whatever the value of isVisibleToUser, resetting the status bar style on each
        // visibility callback.
        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarLightMode(getActivity());

    }

    private void startGameCenter() {
        startActivity(new Intent(context, GameCenterActivity.class));
    }

    private void startEventList() {
        // With no network, a dialog is shown and the list screen is not opened.
        if (!checkNetwork()) {
            return;
        }
        startActivity(new Intent(context, EventListActivity.class));
    }

    private void startStarRanking() {
        RankingListActivity.startStar(context);
        // The transition is overridden right after the start call so that it applies to this
        // activity change.
        getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
    }

    private void startRichRanking() {
        RankingListActivity.startRich(context);
        getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
    }

    private void startSmallVideo() {
        startActivity(new Intent(context, SmallVideoActivity.class));
        getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
    }

    /**
     * Returns false only after showing the no-network dialog, so callers just return.
     */
    private boolean checkNetwork() {
        if (!NetworkState.checkNet(context)) {
            new DialogUtils(context).createDiaglog(getResources().getString(
                    R.string.tip_no_network)).show();
            return false;
        }
        return true;
    }

    private void requestFindData() {
        // The callback is created once, and each later call reuses the same request object.
        if (findDataRequest == null) {
            findDataRequest = new FindDataRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<FindBean>() {
                @Override
                public void onSucceed(FindBean findBean) {
                    // Hides the mini-video section again, because each response is a new bean that
                    // does not keep the placeholder's hidden flag.
                    if (!showVideo&&findBean.getMiniVideo() != null){
                        findBean.getMiniVideo().setIsHidden(true);
                    }
                    adapter.setFindBean(findBean);
                    adapter.notifyDataSetChanged();
                    // Each of the three outcomes ends the pull-to-refresh indicator, so a failed
                    // load does not leave it spinning.
                    pullToRefreshView.onRefreshComplete();
                }

                @Override
                public void error(Throwable throwable) {
                    throwable.printStackTrace();
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, getActivity());
                    pullToRefreshView.onRefreshComplete();
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, getActivity());
                    pullToRefreshView.onRefreshComplete();
                }
            }));
        }
        // Issues a new fetch on every call, whether from the first load, a pull or a login change.
        findDataRequest.getFindDataBean();

    }

    private void initSearchButton() {
        rootView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                StatiscProxy.setEventTrackOfFindSearchModule();

                final Intent intent = new Intent(getActivity(), IMSearchActivity.class);
                startActivity(intent);
                // Only the entering animation is set; 0 means the current activity gets no exit
                // animation.
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
            }
        });
    }

    private void openGame(RoomMoreGameBean bean) {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        GameClickListenerUtil.clickGameItem(getActivity(), bean);
    }

    private void openSmallVideo(Activity activity, int position, List<SmallVideoBean> data) {
        // If the plugin is not installed, a toast is shown and a load is started, then the method
        // returns; the user has to tap again once it is installed.
        if (!RePlugin.isPluginInstalled("small_video_plugin")) {
            ToastUtils.showToast("正在加载功能……");
            PluginManager.getInstance().loadPlugin("small_video_plugin");
            return;
        }
        // position must be a valid index into data.
        SmallVideoBean smallVideoBean = data.get(position);
        // The type is RECOMMEND when the item is recommended and FOLLOW otherwise. The list is
        // cast to Serializable, so its runtime class must implement it or a ClassCastException is
        // thrown.
        V6Router.getInstance().build("/smallvideo/video_list_activity").withString("vid", smallVideoBean.getVid())
                .withString("uid", smallVideoBean.getUid()).withSerializable("type", smallVideoBean.isRecommend() ? SmallVideoType.RECOMMEND : SmallVideoType.FOLLOW)
                .withSerializable("small_video_list", (Serializable) data).navigation();
        // The same "follow_video_follow" tag is recorded for both recommended and followed videos.
        StatiscProxy.setEventTrackOfVideoRoomInEvent("follow_video_follow", smallVideoBean.getRecid(), smallVideoBean.getVid(), smallVideoBean.getUid());
    }

    private void openPersonMsg() {
        // Logged-out users get the login dialog instead of the message screen.
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(getActivity());
            return;
        }
        startActivity(new Intent(context, PersonMsgActivity.class));
    }
}
