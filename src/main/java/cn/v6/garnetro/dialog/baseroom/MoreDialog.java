/*
 * Builds and shows a room dialog with three five-column icon grids: interaction entries, function
 * entries and a game zone. showDialog stores a MoreDialogConfig, takes the room id from the
 * config's uid, fills the user header and requests welfare-club unread data. In live rooms or
 * landscape full screen it shows at once with the game zone hidden; otherwise it requests the
 * room's game list and shows when that returns. setLayout sizes the window and rebuilds the
 * function and interaction lists from the config, and updateVisibility then hides empty grids and
 * sets the two dividers. Clicks are routed by numeric item ids to host listeners, H5 pages or
 * activities, and network callbacks are cancelled in onDestroy.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.MoreFunctionAdapter;
import cn.v6.garnetro.adapter.MoreGameZoneAdapter;
import cn.v6.garnetro.adapter.MoreInteractionAdapter;
import cn.v6.garnetro.bean.GetGameListForRoomBean;
import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.bean.InteractionBean;
import cn.v6.garnetro.bean.MoreFunctionItemBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.InteractionCallback;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.pk.manager.PkRankSendInviteManager;
import cn.v6.garnetro.request.GetGameListForRoomRequest;
import cn.v6.garnetro.request.GuideRequest;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.ui.phone.SvipActivity;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.bean.IndicateBean;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.AdsTestEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.MoreUserInfoView;

import com.common.bus.V6RxBus;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.util.RoomDialogLayoutParamsUtils;
import com.v6.room.util.RoomTypeUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多功能弹窗：互动区、功能区、游戏区
 */
public class MoreDialog extends RoomCommonStyleDialog implements InteractionCallback, MoreUserInfoView.SwitchListener {
    /**
     * Receives the room-wide actions. handleFunctionClick returns before its switch when this is
     * null, so without it only the gift-star item and the radio-only items react to function
     * clicks.
     */
    private MoreItemClickListener itemClickListener;
    /**
     * When set, function ids 8 and 9 are sent here first and return early, so they never reach
     * itemClickListener or its share handler.
     */
    private RadioMoreItemClickListener radioClickListener; // 电台特有的操作点击事件

    /**
     * Host activity, used for navigation and for isFinishing checks before showing. onDestroy sets
     * it to null, after which showDialog and showGameList return early.
     */
    private FragmentActivity activity;
    /**
     * Receives the welfare-club unread count after each guide request, and receives 0 when the
     * welfare-club item is tapped.
     */
    private MoreItemUnreadMsgListener unreadMsgListener;
    /**
     * Null until showDialog runs. Most list builders and availability checks return early or
     * report false while it is null, so the grids built in the constructor start empty.
     */
    private MoreDialogConfig config;
    /**
     * Filled from getUid() in showDialog. initData skips the game request and openRoomGiftStar
     * returns while it is null or empty.
     */
    private String roomId;

    private View rootView;
    private MoreUserInfoView userInfoView;
    private RecyclerView interactionRecyclerView;
    private MoreInteractionAdapter interactionAdapter;
    private List<InteractionBean> interactionItems;
    private ImageView interactionDivider;
    private RecyclerView functionRecyclerView;
    private MoreFunctionAdapter functionAdapter;
    private List<MoreFunctionItemBean> functionItems;     // 功能列表数据源
    private RecyclerView gameRecyclerView;
    private MoreGameZoneAdapter gameAdapter;
    private List<RoomMoreGameBean> gameItems; // 游戏区数据
    private ImageView gameDivider;
    /**
     * Created on the first initData call and then reused, so every later game-list request reports
     * to the same callback.
     */
    private GetGameListForRoomRequest gameListRequest;

    /**
     * Collects every cancelable network observer so onDestroy can cancel callbacks still pending.
     * It is set to null after that.
     */
    private CallbacksManager callbacksManager = new CallbacksManager();

    // 功能区： PK / 本周礼物榜 / 热度榜 / 头条 / 团队PK / 电台PK / 分享 / 呼叫
    private final int[] functionIds = {1, 2, 3, 4, 5, 8, 9, 10};
    /**
     * Created lazily on the first PK click from the activity and getPkRoomId(). It is released in
     * onDestroy.
     */
    private PkRankSendInviteManager pkInviteManager;

    /**
     * Builds all three grids before any config exists. As a result the interaction grid has no
     * adapter yet, and the function grid gets an adapter over an empty list. Real content appears
     * only after showDialog.
     */
    public MoreDialog(FragmentActivity activity) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        rootView = View.inflate(activity, R.layout.dialog_more, null);
        setContentView(rootView);
        this.activity = activity;
        initView();
    }

    /**
     * 是否为主播
     */
    private boolean isAnchor() {
        // The flag is a string, so only the exact value "1" counts. A missing config or missing
        // room info yields false, and that in turn keeps the PK item (id 1) out of the function
        // grid.
        if (config != null && config.getWrapRoomInfo() != null) {
            return "1".equals(config.getWrapRoomInfo().getIsAnchor());
        }
        return false;
    }

    private String getUid() {
        // Returns null when either the config or its business object is missing. showDialog stores
        // the result as roomId, and TextUtils.isEmpty treats null as empty.
        if (config != null && config.getRoomActivityBusinessable() != null) {
            return config.getRoomActivityBusinessable().getUid();
        }
        return null;
    }

    private boolean isFunctionVisible() {
        // Checks both the view state and the data. updateVisibility sets the view state from the
        // data first, so the two checks agree when the dividers are decided.
        return functionRecyclerView.getVisibility() == View.VISIBLE && hasFunctionItems();
    }

    private boolean isGameVisible() {
        return gameRecyclerView.getVisibility() == View.VISIBLE && hasGameItems();
    }

    /**
     * On this path the game-list response, not showDialog, shows the dialog. If either failure
     * callback fires instead, the dialog is never shown for this call.
     */
    private void initData() {
        if (config == null) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        if (gameListRequest == null) {
            // Built only once per dialog. Later initData calls reuse this callback through
            // gameListRequest.
            ObserverCancelableImpl cancelable = new ObserverCancelableImpl<>(new RetrofitCallBack<GetGameListForRoomBean>() {
                @Override
                public void onSucceed(GetGameListForRoomBean data) {
                    // A null body or an empty game list hides the game zone, but the dialog is
                    // still laid out and shown below.
                    if (data == null || CollectionUtils.isEmpty(data.getGame())) {
                        hideGameZone();
                    } else {
                        List<RoomMoreGameBean> roomMoreGames = data.getGame();
                        showGameList(roomMoreGames);
                    }
                    // setLayout runs before show so the window size, background and both rebuilt
                    // lists are ready. updateVisibility runs after show so the dividers reflect
                    // the lists just filled.
                    setLayout();
                    // The response can arrive after the activity has started finishing. In that
                    // case the dialog is not shown.
                    if (activity != null && !activity.isFinishing()) {
                        MoreDialog.this.show();
                        updateVisibility();
                    }
                }

                @Override
                public void error(Throwable e) {
                    if (activity != null && !activity.isFinishing()) {
                        HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                    }
                }

                @Override
                public void handleErrorInfo(String errorType, String errorContent) {
                    // A server-side error hides the game zone and reports the error, but it does
                    // not show the dialog.
                    hideGameZone(); // 请求出错时隐藏游戏区
                    HandleErrorUtils.handleErrorResult(errorType, errorContent, activity);
                }
            });

            // Registered so that onDestroy can cancel a response still in flight.
            callbacksManager.addCallback(cancelable);

            gameListRequest = new GetGameListForRoomRequest(cancelable);
        }

        // Radio rooms query the game list with type "5". Every other room sends the client room
        // type from RoomTypeUitl.
        String type = config.isRadio() ? "5" : RoomTypeUitl.getClientRoomType();
        gameListRequest.getGameListForRoom(roomId, type);
    }

    private void initView() {
        userInfoView = rootView.findViewById(R.id.view_more_user_info);

        interactionDivider = rootView.findViewById(R.id.iv_divider_interaction);
        initInteractionRecycler();

        initFunctionRecycler();

        gameDivider = rootView.findViewById(R.id.iv_divider_game_zone);
        initGameRecycler();

        // Development builds show the test button group and wire each button to onTestButtonClick.
        // All other builds hide the group.
        if (AppDeveloperUtils.isAppDev()) {
            setTestButtonsVisible(true);
        } else {
            setTestButtonsVisible(false);
        }

    }

    private boolean isInteractionVisible() {
        return interactionRecyclerView.getVisibility() == View.VISIBLE
                && hasInteractionItems();
    }

    private boolean hasFunctionItems() {
        return functionItems != null && functionItems.size() > 0;
    }

    private boolean hasGameItems() {
        return gameItems != null && gameItems.size() > 0;
    }

    private boolean hasInteractionItems() {
        return interactionItems != null && interactionItems.size() > 0;
    }

    private boolean isDailyTaskEnabled() {
        // 0关闭，1打开
        String switchStatus = (String) SharedPreferencesUtils.get("daily_task_switch", "1");
        return "1".equals(switchStatus);
    }

    /**
     * The adapter and its click listener are created only on the first call that has data. Later
     * calls just notify the existing adapter after refreshInteractionItems has refilled
     * interactionItems in place.
     */
    private void setupInteractionList() {
        // 加载互动列表数据
        if (interactionAdapter == null) {
            interactionAdapter = new MoreInteractionAdapter(interactionItems);
            // 列表点击事件
            MoreInteractionAdapter.OnClickItemListener clickItemListener = bean -> {
                // A null bean is ignored, so the dialog stays open.
                if (bean == null) {
                    return;
                }
                handleInteractionClick(bean.getType());
            };
            interactionAdapter.setOnClickItemListener(clickItemListener);
            interactionRecyclerView.setAdapter(interactionAdapter);
        } else {
            interactionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds functionItems from the config first. Then either the adapter is created once over
     * that list, or the existing adapter is notified.
     */
    private void setupFunctionList() {
        // 加载功能列表数据
        refreshFunctionItems();
        if (functionAdapter == null) {
            functionAdapter = new MoreFunctionAdapter(functionItems);
            // 列表点击事件
            MoreFunctionAdapter.OnClickItemListener clickItemListener = new MoreFunctionAdapter.OnClickItemListener() {
                @Override
                public void onClickItem(MoreFunctionItemBean bean) {
                    if (bean == null) {
                        return;
                    }
                    handleFunctionClick(bean.getTag());
                }
            };
            functionAdapter.setOnClickItemListener(clickItemListener);
            functionRecyclerView.setAdapter(functionAdapter);
        } else {
            functionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the interaction list from the config, and the order of the adds is the display
     * order. Type ids are 1 SVIP, 2 clone, 3 fans team, 4 daily task, 5 welfare club, 6 lottery
     * and 7 talent; handleInteractionClick switches on these same numbers. Example: a portrait
     * non-show room, not VRP, with no clone auth and daily task enabled, gives lottery, talent,
     * daily task, welfare club and fans team. That is five items, one full row of the five-column
     * grid.
     */
    private void refreshInteractionItems() {
        if (config == null) {
            return;
        }

        // The list is cleared before the new-radio check, so a new radio room ends with an empty
        // interaction list.
        interactionItems.clear();

        if (config.isRadio() && config.isIsNewRadio()) {
            return;
        }

        // Radio rooms get only the welfare-club entry, with its unread count as the badge.
        if (config.isRadio()) {
            // 电台

            interactionItems.add(new InteractionBean(5, R.drawable.icon_more_gas_station, "福利社", config.getGasStationCount()));
            setupInteractionList();
            return;
        }

        if (config.isVrpRoom()) {
            interactionItems.add(new InteractionBean(1, R.drawable.interaction_svip, "SVIP特权", ""));
        }

        if (config.isSvipCloneVisible()) {
            // 变身
            interactionItems.add(new InteractionBean(2, R.drawable.interaction_svip_clone, "变身", ""));
        }

        interactionItems.add(new InteractionBean(6, R.drawable.interaction_lottery, "发福利", config.getLotteryCount()));

        // Show rooms leave out the talent entry.
        if (!RoomTypeUitl.isShowRoom()) {
            // 秀场房，隐藏点才艺
            interactionItems.add(new InteractionBean(7, R.drawable.icon_more_interaction_talent, "点才艺", config.getTalentCount()));
        }

        // Landscape full screen leaves out both daily task and welfare club.
        if (!RoomTypeUitl.isLandScapeFullScreen()) {
            if (isDailyTaskEnabled()) {
                interactionItems.add(new InteractionBean(4, R.drawable.icon_more_interaction_daily_task, "每日任务", config.getTaskCount(), config.isTaskRedDotShow()));
            }

            interactionItems.add(new InteractionBean(5, R.drawable.icon_more_gas_station, "福利社", config.getGasStationCount()));
        }

        // 粉丝团
        interactionItems.add(new InteractionBean(3, R.drawable.icon_more_interaction_fanscard, "粉丝团", config.getFansTeamBadge()));

        setupInteractionList();
    }

    /**
     * 打开福利社
     */
    private void openGasStation() {
        // The uid for the page comes from the business object, so nothing opens without it.
        if (config == null || config.getRoomActivityBusinessable() == null) {
            return;
        }

        // Looks the H5 dialog service up through the router. When no provider is found, the tap
        // does nothing beyond the dismiss in handleInteractionClick.
        V6CommonH5DialogService provider = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (provider != null) {
            // The user's uid is added as a query parameter. The result is then passed through
            // H5UrlUtil and shown with the "bottom" option.
            String url = H5Url.GAS_STATION_URL + "?uid=" + config.getRoomActivityBusinessable().getUid();
            provider.showDialog(activity, H5UrlUtil.generateH5Url(url), "bottom");
        }
    }

    /**
     * 更新各区域的显示隐藏
     * 并决定是否显示分割线
     */
    private void updateVisibility() {
        // Each grid's visibility comes only from whether its list has items; the dividers are
        // derived from that afterwards. Example: 5 interaction items, 0 function items and 3 games
        // give a hidden interaction divider and a visible game divider.
        interactionRecyclerView.setVisibility(hasInteractionItems() ? View.VISIBLE : View.GONE);

        functionRecyclerView.setVisibility(hasFunctionItems() ? View.VISIBLE : View.GONE);

        gameRecyclerView.setVisibility(hasGameItems() ? View.VISIBLE : View.GONE);

        // 两个区域都显示时，显示分割线
        if (isInteractionVisible() && isFunctionVisible()) {
            interactionDivider.setVisibility(View.VISIBLE);
        } else {
            interactionDivider.setVisibility(View.GONE);
        }

        // The game divider needs at least one visible grid above it. A game zone shown alone gets
        // no divider.
        if (isGameVisible()) {
            //功能区内有图标
            if (isFunctionVisible() || isInteractionVisible()) {
                gameDivider.setVisibility(View.VISIBLE);
            } else { //功能区内无图标
                gameDivider.setVisibility(View.GONE);
            }
        } else {
            gameDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 打开房间礼物之星页面
     */
    private void openRoomGiftStar() {
        // Needs both the activity and a room id. The room id is appended as a query parameter
        // before the page opens.
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        String url = H5UrlUtil.generateH5Url("http://live.example/room/getRoomThreeGiftStar.php") + "?roomId=" + roomId;
        IntentUtils.gotoEvent(activity, url);
    }


    /**
     * 未读消息监听
     */
    public void setMoreItemUnreadMsgListener(MoreItemUnreadMsgListener unreadMsgListener) {
        // Also called with 0 when the welfare-club entry is tapped.
        this.unreadMsgListener = unreadMsgListener;
    }

    /**
     * 直播间item点击事件
     */
    public void setOnMoreItemClickListener(MoreItemClickListener itemClickListener) {
        // Needed for most function and interaction actions. Without it those taps only dismiss the
        // dialog or do nothing.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 电台独有功能点击事件
     */
    public void setOnRadioMoreItemClickListener(RadioMoreItemClickListener radioClickListener) {
        // Takes priority over itemClickListener for radio PK (id 8) and share (id 9).
        this.radioClickListener = radioClickListener;
    }


    /**
     * Entry point for each opening. It stores the config, derives roomId, fills the header, starts
     * the welfare-club request, and then either shows now or waits for the game list. With a null
     * config this reaches initData, which returns without showing.
     */
    public void showDialog(MoreDialogConfig config) {
        this.config = config;
        // roomId is taken from the business object's uid, not from the room info.
        roomId = getUid();

        if (this.config != null) {
            userInfoView.setSwitchableUser(this.config.isMySelfOnline(), this);
            userInfoView.setIsNewRadio(this.config.isIsNewRadio());
            userInfoView.setData(true);
        }

        // After onDestroy the activity is null, so nothing is requested or shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Skipped in landscape full screen. getGasStationData repeats the same check.
        if (!RoomTypeUitl.isLandScapeFullScreen()) {
            // 福利社
            getGasStationData("gasStation", "more");
        }
        // Live rooms and landscape full screen skip the game request and show immediately, with
        // the game zone hidden.
        if (this.config != null && (this.config.isLive() || RoomTypeUitl.isLandScapeFullScreen())) {
            // 直播或横屏全屏模式下不显示游戏区
            hideGameZone();
            setLayout();
            show();

            updateVisibility();
        } else {
            // 请求游戏数据
            initData();
        }
    }


    /**
     * MoreUserInfoView头部登录、注册 切换监听事件
     */
    @Override
    public void switchUser() {
        // The double-click guard stops repeated taps from opening login twice. The dialog closes
        // after navigation.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            IntentUtils.gotoLogin();
            dismiss();
        }
    }

    /**
     * 更新呼叫数量
     */
    @Override
    public void updateCallSequenceCount(int count) {
        if (config == null) {
            return;
        }
        // The count is stored as a string. The function item with id 10 reads it the next time
        // refreshFunctionItems runs, which happens in setLayout; this method itself rebuilds only
        // the interaction list.
        config.setCallCount(String.valueOf(count));
        refreshInteractionItems();
    }

    /**
     * Stores the new welfare-club count and rebuilds the interaction list, so item 5 shows it as
     * its badge.
     */
    public void updateGasStationCount(String count) {
        if (config == null) {
            return;
        }
        config.setGasStationCount(count);
        if (config == null) {
            return;
        }
        config.setGasStationCount(config.getGasStationCount());
        refreshInteractionItems();
    }

    /**
     * 更新才艺点播数量
     */
    @Override
    public void updateTalentCount(int count) {
        if (config == null) {
            return;
        }
        // The talent count becomes the badge of interaction item 7 when the list is rebuilt.
        config.setTalentCount(String.valueOf(count));
        refreshInteractionItems();
    }

    /**
     * 刷新列表数据
     */
    private void refreshFunctionItems() {
        // The arrays icons and names are parallel to functionIds by index, so index i describes id
        // functionIds[i]. Example: i = 5 is id 8 and takes the sixth icon and the radio PK name.
        // Only ids that pass isFunctionAvailable are kept, in array order.
        if (config == null) {
            return;
        }

        // The first icon depends on whether the room is live. The PK name is used either way.
        final int[] icons = {
                config.isLive() ? R.drawable.icon_more_function_pk : R.drawable.icon_more_function_pk_record,
                R.drawable.icon_more_function_week_top,
                R.drawable.icon_more_function_hot_rank,
                R.drawable.icon_more_function_headline,
                R.drawable.icon_more_function_team_pk,
                R.drawable.icon_more_function_pk,
                R.drawable.icon_more_function_share,
                R.drawable.icon_more_function_call
        };

        final int[] names = {
                R.string.more_dialog_pk,
                R.string.more_dialog_week_top,
                R.string.more_dialog_hot_rank,
                R.string.more_dialog_headline,
                R.string.more_dialog_team_pk,
                R.string.more_dialog_radio_pk,
                R.string.more_dialog_share,
                R.string.more_dialog_call
        };

        // Cleared and refilled in place, so the adapter built over this list sees the new items
        // after notifyDataSetChanged.
        functionItems.clear();
        for (int i = 0; i < functionIds.length; i++) {
            if (isFunctionAvailable(functionIds[i])) {
                MoreFunctionItemBean bean = new MoreFunctionItemBean(functionIds[i], icons[i], names[i]);
                // Only the call item (id 10) carries a badge, the call count. Every other item
                // gets an empty string.
                if (functionIds[i] == 10) {
                    bean.setUnReadCount(config.getCallCount());
                } else {
                    bean.setUnReadCount("");
                }
                functionItems.add(bean);
            }
        }
    }

    /**
     * 处理互动功能点击操作
     */
    private void handleInteractionClick(int type) {
        // Every type ends with dismiss, with one exception: the welfare club returns early when
        // login fails, which leaves the dialog open.
        switch (type) {
            case 1:
                //SVIP
                SvipActivity.goToSvipActivity(activity, config != null && config.getWrapRoomInfo() != null ? config.getWrapRoomInfo().getRoominfoBean() : null);
                break;
            case 2:
                // VRP变身
                IntentUtils.gotoEventWithTitle(activity, UrlStrs.SVIP_CLONES_URL, "SVIP/VRP变身");
                break;
            case 3:
                // 粉丝卡片
                if (itemClickListener != null) {
                    itemClickListener.onClickFansCard();
                }
                // Reports the fans-team indicator as clicked. This is the same indicator that
                // getFansTeamBadge reads for the badge count.
                IndicateManager.clickIndicate("room_more_fansTeam");
                break;
            case 4:
                // 每日任务
                if (itemClickListener != null) {
                    itemClickListener.onClickDailyTask();
                }
                break;
            case 7:
                // 才艺
                if (itemClickListener != null) {
                    itemClickListener.onClickTalent();
                }
                break;
            case 5:
                // 福利社
                StatiscProxy.setEventTrackOfRmoreEventModule();

                // isLoginWithTips handles the not-logged-in case itself; this branch just stops
                // without dismissing.
                if (!UserInfoUtils.isLoginWithTips()) {
                    return;
                }

                // 清除未读数量
                if (unreadMsgListener != null) {
                    // The unread count is reset before the page opens, so the host's badge clears
                    // even if no H5 provider is found.
                    unreadMsgListener.onUnreadNum(0);
                }

                openGasStation();
                break;
            case 6:
                // 抽奖
                if (itemClickListener != null) {
                    itemClickListener.onClickLottery();
                }
                StatiscProxy.setEventTrackOfRoomModule("rmore_choujiang");
                break;
            case 8:
                // The login check runs first. When it fails, the listener is not called, but the
                // dialog is still dismissed.
                if (UserInfoUtils.isLoginWithTips() && null != itemClickListener) {
                    itemClickListener.onCallClick();
                }
                break;
            default:
                break;
        }

        dismiss();
    }

    /**
     * 功能列表
     */
    private void initFunctionRecycler() {
        functionItems = new ArrayList<>();
        functionRecyclerView = findViewById(R.id.recycler_view_function);
        functionRecyclerView.setNestedScrollingEnabled(false);
        // Five columns, so the eight possible function items would wrap into two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        functionRecyclerView.setLayoutManager(layoutManager);
        setupFunctionList();
    }

    /**
     * 游戏 列表
     */
    private void initGameRecycler() {
        // The adapter is created up front over gameItems. showGameList later refills that list in
        // place and notifies the adapter.
        gameItems = new ArrayList<>();
        gameRecyclerView = findViewById(R.id.recycler_view_game);
        gameRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        gameRecyclerView.setLayoutManager(layoutManager);

        gameAdapter = new MoreGameZoneAdapter(gameItems);
        gameRecyclerView.setAdapter(gameAdapter);

        // 列表点击事件
        MoreGameZoneAdapter.OnClickItemListener clickItemListener = new MoreGameZoneAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(RoomMoreGameBean bean) {
                // Passes the room-bottom height from the config as the game's H5 height before
                // GameClickListenerUtil handles the click.
                bean.setH5Height(config.roomBottomHeight);
                GameClickListenerUtil.clickGameItem(activity, bean);
                dismiss();
            }
        };
        gameAdapter.setOnClickItemListener(clickItemListener);
    }

    /**
     * 互动列表
     */
    private void initInteractionRecycler() {
        // During construction the config is still null, so refreshInteractionItems returns at once
        // and no interaction adapter exists yet.
        interactionItems = new ArrayList<>();
        interactionRecyclerView = findViewById(R.id.recycler_view_interaction);
        interactionRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        interactionRecyclerView.setLayoutManager(layoutManager);
        refreshInteractionItems();
    }


    /**
     * 非开发包时，隐藏测试按钮组
     */
    private void setTestButtonsVisible(boolean visible) {
        // The test group is looked up in the inflated root view, so a null root view changes
        // nothing.
        if (rootView != null) {
            if (visible) {
                rootView.findViewById(R.id.test_group).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btn_open_popup).setOnClickListener(v -> onTestButtonClick(v));
                rootView.findViewById(R.id.btn_open_half_chartlet).setOnClickListener(v -> onTestButtonClick(v));
                rootView.findViewById(R.id.btn_open_full_chartlet).setOnClickListener(v -> onTestButtonClick(v));
                rootView.findViewById(R.id.btn_close_chartlet).setOnClickListener(v -> onTestButtonClick(v));
            } else {
                rootView.findViewById(R.id.test_group).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each test button posts an AdsTestEvent on the RxBus with the same test URL but a different
     * mode number and extra string. The dialog always closes afterwards.
     */
    private void onTestButtonClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_open_popup) { // 新弹窗
            String httpUrl = H5UrlUtil.generateH5Url(H5Url.H5_TEST);
            V6RxBus.INSTANCE.postEvent(new AdsTestEvent("testPopup", httpUrl, 1, ""));
        } else if (viewId == R.id.btn_open_half_chartlet) { // 半屏图层
            String httpUrl = H5UrlUtil.generateH5Url(H5Url.H5_TEST);
            V6RxBus.INSTANCE.postEvent(new AdsTestEvent("testPopup", httpUrl, 2, "half"));
        } else if (viewId == R.id.btn_open_full_chartlet) { // 全屏图层
            String httpUrl = H5UrlUtil.generateH5Url(H5Url.H5_TEST);
            V6RxBus.INSTANCE.postEvent(new AdsTestEvent("testPopup", httpUrl, 2, "full"));
        } else if (viewId == R.id.btn_close_chartlet) { // 取消图层
            String httpUrl = H5UrlUtil.generateH5Url(H5Url.H5_TEST);
            V6RxBus.INSTANCE.postEvent(new AdsTestEvent("testPopup", httpUrl, 3, ""));
        }
        dismiss();
    }

    /**
     * 功能列表点击处理
     */
    private void handleFunctionClick(int type) {
        // The gift-star item is handled before any listener check, so it opens even when no
        // listeners are set. Without itemClickListener, however, the method returns before the
        // dismiss at the end.
        if (type == 2) { // 本周礼物榜
            // 直播间有礼物排行榜
            openRoomGiftStar();
            StatiscProxy.setEventTrackOfRoomModule("rmore_ranktop");
        }

        // 电台独有点击操作
        if (radioClickListener != null) {
            if (type == 8) {
                dismiss();
                radioClickListener.onClickRadioPk();
                return;
            } else if (type == 9) {
                dismiss();
                radioClickListener.onClickRadioShare();
                return;
            }
        }

        if (itemClickListener == null) {
            return;
        }

        switch (type) {
            case 1:
                // PK needs a config and a logged-in user. A failed login check returns without
                // dismissing.
                if (config != null) {
                    if (!UserInfoUtils.isLoginWithTips()) {
                        return;
                    }

                    if (pkInviteManager == null) {
                        // Created once and reused. Its room id is the one returned by getPkRoomId
                        // at first use.
                        pkInviteManager = new PkRankSendInviteManager(activity, activity, getPkRoomId());
                    }
                    // Tells the manager whether the host is a LiveRoomActivity.
                    pkInviteManager.showRankPk(activity instanceof LiveRoomActivity);

                    StatiscProxy.setEventTrackOfRoomModule("rmore_pkscore");
                }
                break;
            case 3: // 热度榜
                IntentUtils.gotoEvent(activity, H5UrlUtil.generateH5Url(H5Url.H5_HOT_RANK));

                StatiscProxy.setEventTrackOfRoomModule("rmore_hot_rank");
                break;
            case 4:
                itemClickListener.onClickHeadline();

                StatiscProxy.setEventTrackOfRoomModule("rmore_headline");
                break;
            case 9:
                itemClickListener.onClickShare();
                break;
            case 5:
                itemClickListener.onClickTeamPk();
                break;
            case 10:
                itemClickListener.onCallClick();
                break;
            default:
                break;
        }

        dismiss();
    }

    /**
     * Changes only the two views; gameItems keeps its contents.
     */
    private void hideGameZone() {
        gameDivider.setVisibility(View.GONE);
        gameRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 是否显示功能列表
     */
    private boolean isFunctionAvailable(int funId) {
        // Decides which function ids appear. Example: a non-radio, live, portrait personal room
        // with calls open and the user as anchor gives ids 1, 2, 3, 4, 5, 9 and 10. That is seven
        // items, because id 8 is reserved for radio.
        if (config == null) {
            return false;
        }

        boolean enabled = false;

        // Radio rooms allow only share (9), plus radio PK (8) when the user is the radio host and
        // the room is not a new radio room.
        if (config.isRadio()) {
            // 电台支持PK、分享
            enabled = (!config.isIsNewRadio() && 8 == funId && config.isRadioHost())
                    || (9 == funId);
            return enabled;
        }

        switch (funId) {
            case 1: {
                // 开通连麦且为竖屏个人房或连麦房时，主播才显示PK
                if ((config.isCallOpen() && (RoomTypeUitl.isPortraitAndPerson() || RoomTypeUitl.isCallRoom())) && isAnchor()) {
                    return true;
                }
            }
            break;
            case 5: // 团队PK
                // 直播中、非连麦房且非手机横屏全屏时显示
                if (config.isLive() && !RoomTypeUitl.isCallRoom() && !RoomTypeUitl.isLandScapeFullScreenOfMobile()) {
                    enabled = true;
                }
                break;
            case 2:
                //非电台显示
                return !config.isRadio();
            case 3:
            case 4:
            case 9:
                enabled = true;
                break;
            default:
                break;
        }

        if (funId == 10) {
            // Id 10 reaches the default branch and is decided here. It uses the PK room conditions
            // but does not require the anchor.
            enabled = config.isCallOpen() && (RoomTypeUitl.isPortraitAndPerson() || RoomTypeUitl.isCallRoom());
        }

        return enabled;
    }

    /**
     * 邀请PK使用，对应PK发起方的房间号
     *
     * @return 房间id
     */
    private String getPkRoomId() {
        // Returns an empty string when the business object, the room info or the room info bean is
        // missing. It reads the config directly, so callers must ensure config is non-null, as
        // case 1 of handleFunctionClick does.
        String fromRoomId = "";
        RoomActivityBusinessable businessable = config.roomActivityBusinessable;

        if (businessable != null && businessable.getWrapRoomInfo() != null && businessable.getWrapRoomInfo().getRoominfoBean() != null) {
            fromRoomId = businessable.getWrapRoomInfo().getRoominfoBean().getId();
        }

        return fromRoomId;
    }

    /**
     * Skipped while the activity is finishing. Otherwise the game grid and divider are shown and
     * the list contents are replaced with the response.
     */
    private void showGameList(List<RoomMoreGameBean> roomMoreGameList) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        gameDivider.setVisibility(View.VISIBLE);
        gameRecyclerView.setVisibility(View.VISIBLE);
        gameItems.clear();
        gameItems.addAll(roomMoreGameList);

        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRoomTypeChange() {
        super.onRoomTypeChange();
        // Any room type change closes an open dialog, since every list is built from the room
        // type.
        if (activity != null && !activity.isFinishing() && isShowing()) {
            dismiss();
        }
    }

    /**
     * 获取福利社未读消息数据
     */
    public void getGasStationData(@NonNull String feature, @NonNull String module) {
        // 横屏全屏模式下，福利社不显示
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            return;
        }

        // The success callback hands the count to the unread listener. For non-live rooms it also
        // copies the count into the config and rebuilds the interaction list.
        ObserverCancelableImpl cancelable = new ObserverCancelableImpl<>(new RetrofitCallBack<GuideBean>() {
            @Override
            public void onSucceed(GuideBean data) {
                // The work is posted to the UI thread because it notifies listeners and rebuilds
                // adapter data.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // 通知未读消息数量
                    if (unreadMsgListener != null) {
                        // The server sends the count as a string, and it is converted to an int
                        // for the listener.
                        unreadMsgListener.onUnreadNum(CharacterUtils.convertToInt(data.getNew_msg_num()));
                    }

                    if (config == null) {
                        return;
                    }

                    // In live rooms the listener is notified, but the config's welfare-club count
                    // is left unchanged.
                    if (config.isLive()) {
                        return;
                    }

                    // 同步未读消息
                    config.setGasStationCount(data.getNew_msg_num());
                    refreshInteractionItems();
                });
            }

            // Network and server errors are ignored here. The badge keeps its previous value.
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String message) {

            }
        });

        GuideRequest request = new GuideRequest();
        request.getGuideData(feature, module, cancelable);
        // Registered so that onDestroy can cancel this request.
        callbacksManager.addCallback(cancelable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (config != null) {
            config = null;
        }

        if (activity != null) {
            activity = null;
        }

        if (callbacksManager != null) {
            callbacksManager.cancelAll();
            callbacksManager = null;
        }

        if (pkInviteManager != null) {
            pkInviteManager.onDestroy();
            pkInviteManager = null;
        }

        if (radioClickListener != null) {
            radioClickListener = null;
        }
    }

    /**
     * Sizes the window with a 440dp value converted to pixels through RoomDialogLayoutParamsUtils.
     * Landscape full screen uses a plain white background, and other modes use rounded corners. It
     * then rebuilds the function and interaction lists, so it must run after the config is set.
     */
    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // 修改dialog的宽、高
        WindowManager.LayoutParams layoutParams = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window, DensityUtil.dip2px(440));

        if (RoomTypeUitl.isLandScapeFullScreen()) {
            window.setBackgroundDrawableResource(R.color.common_white);
        } else {
            window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        }
        window.setAttributes(layoutParams);

        setupFunctionList();
        refreshInteractionItems();
    }

    /**
     * MoreDialog配置对象
     */
    public static class MoreDialogConfig {

        /**
         * Source of the uid, the room info and the auth key bean. Several getters return null or
         * false when it is null.
         */
        private RoomActivityBusinessable roomActivityBusinessable;

        // 抽奖数量
        private String lotteryCount = "0";

        /**
         * Read by both the PK and call availability checks.
         */
        private boolean callOpen;

        private boolean live;
        private boolean radio;
        private boolean radioHost;
        private boolean vrp;
        private boolean mySelfOnline;
        // 房间底部高度，用作游戏H5高度
        private int roomBottomHeight;
        private boolean newRadio;
        // 呼叫数量
        private String callCount = "";
        // 福利社未读消息个数
        private String gasStationCount;
        // 每日任务数量
        private String taskCount = "";
        // 才艺点播数量
        private String talentCount = "";
        private boolean taskRedDotShow; // 任务小红点

        /**
         * The VRP flag is computed once here, as true only when the room info's isVrp equals "1".
         * Later changes to the room info do not update it.
         */
        public MoreDialogConfig(RoomActivityBusinessable roomActivityBusinessable, boolean isLive, boolean isRadio, boolean callOpen) {
            this.roomActivityBusinessable = roomActivityBusinessable;
            this.live = isLive;
            this.radio = isRadio;
            this.callOpen = callOpen;

            vrp = roomActivityBusinessable != null && roomActivityBusinessable.getWrapRoomInfo() != null &&
                    "1".equals(roomActivityBusinessable.getWrapRoomInfo().getIsVrp());
        }

        /**
         * Returns false without a business object; otherwise the answer comes from the auth key
         * bean.
         */
        private boolean hasSvipCloneAuth() {
            if (roomActivityBusinessable == null) {
                return false;
            }
            return roomActivityBusinessable.getAuthKeyBean().isShowSvipClone();
        }

        String getTalentCount() {
            return talentCount;
        }

        String getTaskCount() {
            return taskCount;
        }

        boolean isCallOpen() {
            return callOpen;
        }

        public RoomActivityBusinessable getRoomActivityBusinessable() {
            return roomActivityBusinessable;
        }

        public WrapRoomInfo getWrapRoomInfo() {
            if (roomActivityBusinessable == null) {
                return null;
            }
            return roomActivityBusinessable.getWrapRoomInfo();
        }

        boolean isRadioHost() {
            return radioHost;
        }

        boolean isVrpRoom() {
            return vrp;
        }

        public boolean isIsNewRadio() {
            return newRadio;
        }

        public boolean isLive() {
            return live;
        }

        public boolean isMySelfOnline() {
            return mySelfOnline;
        }

        public boolean isRadio() {
            return radio;
        }

        /**
         * The red dot is reported only when the task count is exactly "0". Any other count,
         * including the default empty string, returns false.
         */
        public boolean isTaskRedDotShow() {
            if (TextUtils.equals("0", getTaskCount())) {
                return taskRedDotShow;
            }
            return false;
        }

        boolean isSvipCloneVisible() {
            return hasSvipCloneAuth();
        }

        public void setCallCount(String callCount) {
            this.callCount = callCount;
        }

        public void setCallOpen(boolean callOpen) {
            this.callOpen = callOpen;
        }

        public void setGasStationCount(String gasStationCount) {
            this.gasStationCount = gasStationCount;
        }

        public void setIsNewRadio(boolean isNewRadio) {
            newRadio = isNewRadio;
        }

        public void setIsRadioHost(boolean radioHost) {
            this.radioHost = radioHost;
        }

        public void setLive(boolean live) {
            this.live = live;
        }

        public void setLotteryCount(String lotteryCount) {
            this.lotteryCount = lotteryCount;
        }

        public void setMySelfOnline(boolean onLine) {
            mySelfOnline = onLine;
        }

        public void setRadio(boolean radio) {
            this.radio = radio;
        }

        public void setRoomBottomHeight(int roomBottomHeight) {
            this.roomBottomHeight = roomBottomHeight;
        }

        public void setTalentCount(String talentCount) {
            this.talentCount = talentCount;
        }

        public void setTaskCount(String taskCount) {
            this.taskCount = taskCount;
        }

        public void setmTaskRedDotShow(boolean taskRedDotShow) {
            this.taskRedDotShow = taskRedDotShow;
        }

        String getCallCount() {
            return callCount;
        }

        /**
         * Returns an empty string unless both the room info and its param bean exist and the
         * indicator is not hidden. Examples: an indicator number of 120 gives "筹99+", 7 gives
         * "筹7", and 0 gives "".
         */
        String getFansTeamBadge() {
            String fansTeamBadge = "";
            WrapRoomInfo wrapRoomInfo = getWrapRoomInfo();
            if (wrapRoomInfo != null && getWrapRoomInfo().getRoomParamInfoBean() != null) {
                // 粉丝团数量
                IndicateBean indicateBean = IndicateManager.getIdenti("room_more_fansTeam");
                int count = CharacterUtils.convertToInt(indicateBean.getNum());
                if (!IndicateManager.isHideIndicate(indicateBean)) {
                    if (count > 99) {
                        fansTeamBadge = "筹99+";
                    } else if (count > 0) {
                        fansTeamBadge = "筹" + count;
                    }
                }
            }
            return fansTeamBadge;
        }

        String getGasStationCount() {
            return gasStationCount;
        }

        String getLotteryCount() {
            return lotteryCount;
        }
    }

    /**
     * 未读消息监听
     */
    public interface MoreItemUnreadMsgListener {
        /**
         * 个人信息区域未读信息
         */
        void onUnreadNum(int num);
    }

    /**
     * Set only for radio rooms; handleFunctionClick sends ids 8 and 9 here in preference to the
     * general listener.
     */
    public interface RadioMoreItemClickListener {
        // 电台独有操作
        void onClickRadioPk(); // PK

        void onClickRadioShare(); // 分享
    }

    /**
     * 更多功能区 ITEM点击
     */
    public interface MoreItemClickListener {
        /**
         * 分享
         */
        void onClickShare();

        /**
         * 团队pk
         */
        void onClickTeamPk();

        /**
         * 呼叫
         */
        void onCallClick();

        /**
         * 头条
         */
        void onClickHeadline();

        /**
         * 抽奖
         */
        void onClickLottery();

        /**
         * 粉丝卡片
         */
        void onClickFansCard();

        /**
         * 每日任务
         */
        void onClickDailyTask();

        /**
         * 点才艺
         */
        void onClickTalent();
    }

}
