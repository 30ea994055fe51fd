/*
 * Tracks the activity chartlets and popups pushed to live rooms over the socket, and reacts to
 * app-wide login, logout, exit, background and reset events. Socket events of type 320, 321 and
 * 322 arrive through the bus subscription from subscribeSocket. They are handled at once while
 * subscribed; otherwise the latest of each type is cached and replayed when updateSubscription
 * turns the subscription on. The 320 and 322 handlers share the room chartlet lists and two
 * "received" flags, merge their lists with the user-level chartlets, and pass the result to
 * sendChartletList, which waits up to five seconds for the other type before posting. Popup
 * changes and resets go to the single registered ActivitiesListener.
 */
package cn.v6.garnetro.ads.manager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;

import cn.v6.garnetro.ads.data.ActivitiesDataManager;
import cn.v6.garnetro.ads.data.AdSp;
import cn.v6.garnetro.ads.data.request.api.AdsStatistic;
import cn.v6.garnetro.ads.event.ActivitiesDisplayUtil;
import cn.v6.garnetro.ads.event.ChartletActivitiesEvent;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.PopupActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SocketActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SocketPopActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.ads.event.rules.ActivitiesRuleUtil;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ActivitiesPopResetBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ExitAppEvent;
import cn.v6.garnetro.v6library.event.IM6ToIMSocketEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.SocketDataEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class ActivitiesObserverManager {
    private static final String logTag = ActivitiesObserverManager.class.getSimpleName();
    /**
     * Room chartlets matched from the latest 320 message; the 322 handler merges them with its own
     * list, so these lists must survive between messages and are only emptied on subscribe,
     * unsubscribe or clearByHolderId.
     */
    final List<ChartletActivitiesBean> chartlet320List = new ArrayList<ChartletActivitiesBean>();
    final List<PopupActivitiesBean> popup320List = new ArrayList<PopupActivitiesBean>();
    final List<ChartletActivitiesBean> chartlet322List = new ArrayList<ChartletActivitiesBean>();
    final List<PopupActivitiesBean> popup322List = new ArrayList<PopupActivitiesBean>();
    /**
     * Latest raw socket event of each type, kept so it can be replayed after a subscription
     * starts; each handler sets its field back to null on entry, so an event that has been handled
     * is not replayed again.
     */
    private SocketDataEvent last320Event;
    private SocketDataEvent last322Event;
    private SocketDataEvent last321Event;
    /**
     * Set only through updateSubscription; while false, incoming socket events are cached but not
     * handled.
     */
    private boolean subscribed;
    /**
     * Page key to page info; updateSubscription replaces the whole map by reference, and the
     * socket consumer iterates whichever map is current.
     */
    private Map<Object, SubscribePageInfo> subscribers = new HashMap<>();
    /**
     * Both flags must be true before sendChartletList posts immediately; reset() clears them so
     * the next room waits for both message types again.
     */
    private boolean hasGet320Chartlet = false;
    private boolean hasGet322Chartlet = false;
    private ActivitiesListener listener;
    /**
     * Pending five-second fallback post from sendChartletList; a new wait replaces it, and a full
     * post disposes it.
     */
    private Disposable timerDisposable;
    //监听广播
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        // Runs on each TIME_TICK broadcast, which Android sends once a minute, and clears the
        // stored popup counts only on the tick whose local time reads exactly 00:00.
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(logTag, "onReceive----");
            Calendar calendar = Calendar.getInstance();
            Calendar date = Calendar.getInstance();
            int hour = date.get(Calendar.HOUR_OF_DAY);
            int minute = date.get(Calendar.MINUTE);
            if (minute == 0 && hour == 0) {
                LogUtils.e(logTag, "calendar===" + calendar.toString());
                AdSp.clearPopupCount();
            }
        }
    };

    /**
     * Registers the minute-tick receiver on the shared application context when one is available;
     * unregisterTimeTick is the matching call and should follow only a successful registration,
     * since Android throws on unregistering a receiver that was never registered.
     */
    public ActivitiesObserverManager() {
        if (ContextHolder.getContext() != null) {
            ContextHolder.getContext().registerReceiver(timeTickReceiver,
                    new IntentFilter("android.intent.action.TIME_TICK"));
        }

    }

    /**
     * Callback the owner registers through registerListener; only one listener is held, and a
     * later registration replaces the earlier one.
     */
    public static interface ActivitiesListener {

        /**
         * 数据改变后回调
         */
        void onPopupDataChanged(List<PopupActivitiesBean> addList, List<PopupActivitiesBean> deleteList,
                                List<PopupActivitiesBean> sourceList, SubscribePageInfo subscribeInfo, int init);

        /**
         * 重置数据
         *
         * @param isClearCache 是否清除缓存
         */
        void onResetData(String popShowEvent, boolean isClearCache, boolean deleteBroadcast);

        /**
         * Called when a ToAppBackgroundEvent reaches the event observer.
         */
        void onAppToBackground();
    }

    /**
     * Receives the app events attached in registerListener and removed in detachEvents; every
     * listener call checks for null, so events that arrive before a listener is set are dropped.
     */
    private EventObserver eventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object obj, String from) {
            // Any login or logout resets the data with the cache cleared and broadcasts deleted,
            // and no event name.
            if (obj instanceof LoginEvent || obj instanceof LogoutEvent) {
                if (listener != null) {
                    listener.onResetData(null, true, true);
                }
            } else if (obj instanceof IM6ToIMSocketEvent) {
                IM6ToIMSocketEvent event = (IM6ToIMSocketEvent) obj;
                LogUtils.wToFile(logTag + " : IM6ToIMSocketEvent : " + event);
                // Only IM messages of type 319 are handled; they carry a popup reset, and content
                // that fails to parse is ignored.
                if (319 == event.getTypeID()) {
                    ActivitiesPopResetBean activitiesPopResetBean = JsonParseUtils.json2Obj(event.getContent(),
                            ActivitiesPopResetBean.class);
                    if (activitiesPopResetBean == null) {
                        return;
                    }
                    handleResetMsg(activitiesPopResetBean);
                }
            } else if (obj instanceof ExitAppEvent) {
                // On app exit the observer detaches itself from all five event types it was
                // attached to.
                detachEvents();
            } else if (obj instanceof ToAppBackgroundEvent) {
                LogUtils.wToFile(logTag + " ：ToAppBackgroundEvent");
                if (listener != null) {
                    listener.onAppToBackground();
                }
            }
        }
    };

    /**
     * Undoes registerListener's five attachments; the listener reference itself is left in place.
     */
    void detachEvents() {
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, IM6ToIMSocketEvent.class);
        EventManager.getDefault().detach(eventObserver, ExitAppEvent.class);
        EventManager.getDefault().detach(eventObserver, ToAppBackgroundEvent.class);
    }

    /**
     * Handles a 322 room message for one page. The chartlet part replaces chartlet322List, merges
     * it with the cached 320 list and the user-level chartlets, and sends the merged list. The
     * popup part diffs the matched popups and reports the change to the listener. Being
     * synchronized, it never interleaves with the 320 handler or sendChartletList, which share the
     * lists and flags.
     */
    private synchronized void handleSocket322Msg(String data, SubscribePageInfo subscribeInfo) {
        try {
            // Cleared before any parsing, so even an empty or malformed message uses up the cached
            // 322 event.
            last322Event = null;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            SocketActivitiesBean socketActivitiesBean = JsonParseUtils.json2Obj(data, SocketActivitiesBean.class);
            if (socketActivitiesBean == null) {
                return;
            }
            GetActivitiesBean.PopChtBean content = socketActivitiesBean.getContent();
            if (content == null) {
                return;
            }

            // Chartlets and popups are handled independently; a message with only popups leaves
            // the chartlet lists and hasGet322Chartlet untouched.
            if (content.getChartlet() != null) {
                //房间类型的可贴
                List<ChartletActivitiesBean> room320List = ActivitiesMatcher.matchChartlets(
                        "322", subscribeInfo, content.getChartlet());
                // Replaced rather than appended, so the latest 322 message alone defines the
                // room's 322 chartlets.
                chartlet322List.clear();
                chartlet322List.addAll(room320List);
                LogUtils.wToFile(logTag + " ：322消息创可贴 : size = " + room320List.size() + "--->" + room320List);
                List<ChartletActivitiesBean> sortList = new ArrayList<>();

                LogUtils.wToFile(logTag + " ：320消息创可贴 : size = " + chartlet320List.size() + "--->" + chartlet320List);
                if (chartlet320List.size() > 0) {
                    sortList.addAll(chartlet320List);
                }
                // The merged list is built in order: 320 chartlets, 322 chartlets, then user-level
                // chartlets matched under the "http" source; Collections.sort then reorders it by
                // the beans' own ordering.
                sortList.addAll(chartlet322List);

                //获取用户级创可贴
                List<ChartletActivitiesBean> userChartList = new ArrayList<>();
                // User-level chartlets come from the current value of the data manager's live
                // data, read synchronously here; a null value or a null pop_cht contributes
                // nothing.
                GetActivitiesBean getActivitiesBean = ActivitiesDataManager.getInstance().getUserLevelActivitiesLiveData().getValue();
                if (getActivitiesBean != null && getActivitiesBean.getPop_cht() != null) {
                    userChartList = ActivitiesMatcher.matchChartlets(
                            "http", subscribeInfo, getActivitiesBean.getPop_cht().getChartlet());
                }

                LogUtils.wToFile(logTag + " ：用户级创可贴 ： size = " + userChartList.size() + "--->" + userChartList);
                if (userChartList.size() > 0) {
                    sortList.addAll(userChartList);
                }

                Collections.sort(sortList);

                // Only the first bean after sorting decides the single rule; if it is marked
                // single, handleRoomSingle reshapes the whole list.
                if (sortList.size() > 0) {
                    ChartletActivitiesBean bean = sortList.get(0);
                    if (bean != null) {
                        if (bean.isSingle()) {
                            sortList = ActivitiesRuleUtil.handleRoomSingle(sortList);
                        }
                    }
                }

                LogUtils.wToFile(logTag + " ：合并后的数据：size = " + sortList.size() + "--->" + sortList);
                // Marks 322 as received before sending, so if 320 has already arrived,
                // sendChartletList posts at once instead of starting the timer.
                hasGet322Chartlet = true;
                sendChartletList(sortList);
            }

            // Logs receipt of the popup list along with the page's user and room type, before
            // matching.
            if (content.getPopup() != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("page", "room");
                hashMap.put("user_type", "" + subscribeInfo.getUserType());
                hashMap.put("room_type", "" + subscribeInfo.getRoomType());
                AdsStatistic.uploadStatisticLog(content.getPopup(), "322", "receive",
                        "0", "receive_322_pops_success", hashMap);

                //房间类型的常驻弹窗
                List<PopupActivitiesBean> matchedRooms = ActivitiesMatcher.matchPopups("322",
                        subscribeInfo, content.getPopup());
                // The message's init value is passed through unchanged to the listener, together
                // with the diff.
                int init = content.getInit();
                LogUtils.d(logTag, "322消息弹窗 : size = " + matchedRooms.size()
                        + " init = " + init + " --->" + matchedRooms);

                // Diffs the previous popup322List against the newly matched popups; the pair's
                // first and second lists are passed as the listener's add and delete lists, with
                // popup322List as the source list.
                Pair<List<PopupActivitiesBean>, List<PopupActivitiesBean>> calculateDiffData = PopupActivitiesDiff.diffPopupActivities(popup322List, matchedRooms);
                LogUtils.d(logTag, "322消息弹窗 : calculateDiffData = " + calculateDiffData);
                if (listener != null) {
                    listener.onPopupDataChanged(calculateDiffData.first, calculateDiffData.second, popup322List, subscribeInfo, init);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties all four chartlet and popup lists and asks the bus to clear the observables kept
     * under the given holder id.
     */
    void clearByHolderId(String id) {
        chartlet320List.clear();
        chartlet322List.clear();
        popup320List.clear();
        popup322List.clear();
        V6RxBus.INSTANCE.clearObservableByHolderId(id);
    }

    /**
     * Stores the listener and attaches the observer to the five app events that detachEvents later
     * removes.
     */
    void registerListener(ActivitiesListener listener) {
        this.listener = listener;
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, IM6ToIMSocketEvent.class);
        EventManager.getDefault().attach(eventObserver, ExitAppEvent.class);
        EventManager.getDefault().attach(eventObserver, ToAppBackgroundEvent.class);
    }

    /**
     * Posts the room chartlet event. Example: a 320 message arrives first, so only
     * hasGet320Chartlet is true and a five-second timer starts holding the 320 and user list. If a
     * 322 message arrives within five seconds, both flags are true; the merged list is posted at
     * once and the timer is disposed. If no 322 arrives, the timer posts the partial list.
     */
    private synchronized void sendChartletList(final List<ChartletActivitiesBean> chartletList) {
        if (hasGet320Chartlet && hasGet322Chartlet) {
            LogUtils.wToFile(logTag + ": sendChartletList 320和322都收到了，"
                    + "hasGet320Chartlet = " + hasGet320Chartlet + ", hasGet322Chartlet = " + hasGet322Chartlet
                    + "; chartletList : " + chartletList);
            V6RxBus.INSTANCE.postEvent(new ChartletActivitiesEvent(chartletList, ActivitiesPageType.ROOM));
            if (timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
        } else {
            LogUtils.wToFile(logTag + ": sendChartletList 等待320 322， hasGet320Chartlet = " + hasGet320Chartlet
                    + ", hasGet322Chartlet = " + hasGet322Chartlet);
            // Only the newest waiting list may be posted by the timer, so any earlier pending
            // timer is disposed before a new one starts.
            if (timerDisposable != null) {
                LogUtils.wToFile(logTag + ": sendChartletList 已经有计时器在等待，取消之前的，"
                        + "hasGet320Chartlet = " + hasGet320Chartlet + ", hasGet322Chartlet = " + hasGet322Chartlet);
                timerDisposable.dispose();
            }
            // The fallback post runs on RxJava's computation scheduler, the default for
            // Observable.timer, and sends the list captured by this call, not any later one.
            timerDisposable = Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    LogUtils.wToFile(logTag + ": sendChartletList 等待时间到，"
                            + "hasGet320Chartlet = " + hasGet320Chartlet + ", hasGet322Chartlet = " + hasGet322Chartlet
                            + "; chartletList : " + chartletList);
                    V6RxBus.INSTANCE.postEvent(new ChartletActivitiesEvent(chartletList, ActivitiesPageType.ROOM));
                }
            });
        }
    }

    /**
     * 订阅SocketDataEvent
     */
    @SuppressLint("CheckResult")
    public void subscribeSocket(String specifyHolder) {
        // Starts from empty room lists, so nothing merged from a previous room carries into the
        // new subscription.
        chartlet320List.clear();
        chartlet322List.clear();
        popup320List.clear();
        popup322List.clear();
        // The returned Disposable is not kept, hence the CheckResult suppression; the subscription
        // is tied to the given holder key on the bus.
        V6RxBus.INSTANCE.toObservable(specifyHolder, SocketDataEvent.class)
                .subscribe(new Consumer<SocketDataEvent>() {
                    @Override
                    public void accept(SocketDataEvent socketDataEvent) throws Exception {
                        LogUtils.wToFile(logTag + " receive socket msg : SocketDataEvent : " + socketDataEvent);
                        if (socketDataEvent != null) {
                            // Each type first becomes the cached event and is handled only while
                            // subscribed. 320 and 322 go to room pages only, while 321 goes to
                            // every subscribed page. Other type ids are ignored.
                            switch (socketDataEvent.getTypeId()) {
                                case 320:
                                    last320Event = socketDataEvent;
                                    if (!subscribed) {
                                        break;
                                    }
                                    for (SubscribePageInfo info : subscribers.values()) {
                                        if (info.getPageType() == ActivitiesPageType.ROOM) {
                                            handleSocket320Msg(socketDataEvent.getJsonData(), info);
                                        }
                                    }
                                    break;
                                case 321:
                                    last321Event = socketDataEvent;
                                    if (!subscribed) {
                                        break;
                                    }
                                    // Unlike 320 and 322, 321 popups are dispatched to every
                                    // subscriber regardless of page type.
                                    for (SubscribePageInfo info : subscribers.values()) {
                                        handleSocket321Msg(socketDataEvent.getJsonData(), info);
                                    }
                                    break;
                                case 322:
                                    last322Event = socketDataEvent;
                                    if (!subscribed) {
                                        break;
                                    }
                                    for (SubscribePageInfo info : subscribers.values()) {
                                        if (info.getPageType() == ActivitiesPageType.ROOM) {
                                            handleSocket322Msg(socketDataEvent.getJsonData(), info);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.wToFile(logTag + ",receive socket msg : SocketDataEvent error : " + throwable);
                    }
                });
    }

    /**
     * Handles a 319 reset from IM: it logs receipt, checks the client, channel and app-name rules,
     * may show a popup, then may ask the listener to reset popups according to initPopEvent.
     */
    private void handleResetMsg(ActivitiesPopResetBean bean) {
        final String url;
        final String eventName;
        final String popType;
        final long showTime;
        try {
            url = bean.getUrl();
            eventName = bean.getEventname();
            popType = bean.getPopType();
            // show_tm must parse as a long; if it is null or not numeric, the
            // NumberFormatException caught below skips the whole message, including the
            // initPopEvent reset.
            showTime = Long.parseLong(bean.getShow_tm());
            String show = bean.getShow();
            Map<String, String> client = bean.getClient();
            HashMap<String, ArrayList<String>> channel = bean.getChannel();
            HashMap<String, ArrayList<String>> appName = bean.getAppName();
            String initPopEvent = bean.getInitPopEvent();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("eventname", eventName);
            hashMap.put("page", "");
            hashMap.put("user_type", "");
            hashMap.put("room_type", "");
            AdsStatistic.uploadStatisticLog(new ArrayList<>(), "319",
                    "receive", "0", "get_319_success", hashMap);

            //根据规则决策是否创建弹窗
            boolean isMatchedClient = ActivitiesRuleUtil.isMatchedClient(client);
            boolean isMatchedChannel = ActivitiesRuleUtil.isMatchedChannel(channel);
            boolean isMatchedAppName = ActivitiesRuleUtil.isMatchedAppName(appName);
            // Each failing rule uploads its own statistic, with codes 1, 2 and 3, so one message
            // can log several mismatches.
            if (!isMatchedClient) {
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), "319",
                        "match", "1", "client_do_not_matched", hashMap);
            }
            if (!isMatchedChannel) {
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), "319",
                        "match", "2", "channel_do_not_matched", hashMap);
            }
            if (!isMatchedAppName) {
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), "319",
                        "match", "3", "app_name_do_not_matched", hashMap);
            }
            // A popup is created only when all three rules match and show is exactly "1"; any
            // other show value only logs the rule results.
            if (isMatchedClient && isMatchedChannel && isMatchedAppName
                    && TextUtils.equals("1", show)) {
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), "319",
                        "match", "0", "match_success", hashMap);
                if (!TextUtils.isEmpty(url)) {
                    //触发创弹窗事件的
                    if ("newtag".equals(popType)) {
                        // The "newtag" popup type opens the URL as an event page directly, without
                        // going through the UI thread. Other types are shown as a popup on the UI
                        // thread with no page info and the source "319".
                        IntentUtils.startEventActivity(url);
                    } else {
                        //在UI线程展示弹窗
                        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                            @Override
                            public void doOnUIThread() {
                                ActivitiesDisplayUtil.showPopup(url, eventName, popType, showTime,
                                        null, "319");
                            }
                        });
                    }
                }
            }

            // initPopEvent is read whether or not a popup was shown; a null value ends the
            // handling here.
            if (initPopEvent == null) {
                return;
            }
            // "1" resets only the popup with this message's event name, "2" resets with no event
            // name, and "0" or any other value does nothing. None of these cases clears the cache
            // or deletes broadcasts.
            switch (initPopEvent) {
                case "0":
                    break;
                case "1":
                    if (listener != null) {
                        listener.onResetData(bean.getEventname(), false, false);
                    }
                    break;
                case "2":
                    if (listener != null) {
                        listener.onResetData(null, false, false);
                    }
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a 321 temporary popup for one page with the same rule checks as the 319 reset. It
     * differs in also requiring a non-negative show time, in passing the page's info into
     * showPopup, and in having no reset step. It is not synchronized, since it touches none of the
     * shared lists or flags.
     */
    private void handleSocket321Msg(String data, SubscribePageInfo subscribeInfo) {
        final String url;
        final String eventName;
        final String popType;
        final long showTime;
        try {
            // Cleared first, as in the other handlers, so an unparseable 321 is not replayed.
            last321Event = null;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            SocketPopActivitiesBean socketBean = JsonParseUtils.json2Obj(data, SocketPopActivitiesBean.class);
            LogUtils.d(logTag, "handleSocket321Msg : bean = " + socketBean);
            if (socketBean == null || socketBean.getContent() == null) {
                LogUtils.e(logTag, "handleSocket321Msg error!!! socket data is null!!!");
                return;
            }
            ActivitiesPopResetBean bean = socketBean.getContent();
            url = bean.getUrl();
            eventName = bean.getEventname();
            popType = bean.getPopType();
            // A show_tm that does not parse throws; the broad catch below swallows it and no popup
            // is shown.
            showTime = Long.parseLong(bean.getShow_tm());
            String show = bean.getShow();
            Map<String, String> client = bean.getClient();
            HashMap<String, ArrayList<String>> channel = bean.getChannel();
            HashMap<String, ArrayList<String>> appName = bean.getAppName();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("eventname", eventName);
            hashMap.put("page", "");
            hashMap.put("user_type", "");
            hashMap.put("room_type", "");
            AdsStatistic.uploadStatisticLog(new ArrayList<>(), "321",
                    "receive", "0", "get_321_success", hashMap);

            //根据规则决策是否创建弹窗
            boolean isMatchedClient = ActivitiesRuleUtil.isMatchedClient(client);
            boolean isMatchedChannel = ActivitiesRuleUtil.isMatchedChannel(channel);
            boolean isMatchedAppName = ActivitiesRuleUtil.isMatchedAppName(appName);
            if (!isMatchedClient) {
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), "321",
                        "match", "1", "client_do_not_matched", hashMap);
            }
            if (!isMatchedChannel) {
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), "321",
                        "match", "2", "channel_do_not_matched", hashMap);
            }
            if (!isMatchedAppName) {
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), "321",
                        "match", "3", "app_name_do_not_matched", hashMap);
            }
            if (isMatchedClient && isMatchedChannel && isMatchedAppName
                    && TextUtils.equals("1", show)) {
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), "321",
                        "match", "0", "match_success", hashMap);
                // A URL is required, and showTime must be zero or more; a negative show time
                // suppresses the popup even when all rules match.
                if (!TextUtils.isEmpty(url) && showTime >= 0) {
                    //在UI线程展示弹窗
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            LogUtils.d(logTag, "handleSocket321Msg 临时弹窗 url = " + url);
                            ActivitiesDisplayUtil.showPopup(url, eventName, popType, showTime,
                                    subscribeInfo, "321");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a 320 room message: it replaces chartlet320List, merges it with the cached 322
     * chartlets and the user-level chartlets, applies the single rule, marks 320 as received and
     * sends the result. It shares its lock with the 322 handler.
     */
    private synchronized void handleSocket320Msg(String data, final SubscribePageInfo subscribeInfo) {
        // Cleared before the try block, so the cached event is used up even if parsing fails.
        last320Event = null;
        try {

            if (TextUtils.isEmpty(data)) {
                return;
            }
            // A 320 message carries chartlets only; one without a chartlet list changes neither
            // chartlet320List nor hasGet320Chartlet.
            GetActivitiesBean.PopChtBean content = JsonParseUtils.json2Obj(data, SocketActivitiesBean.class).getContent();
            if (content == null || content.getChartlet() == null) {
                return;
            }
            List<ChartletActivitiesBean> room320List = ActivitiesMatcher.matchChartlets("320",
                    subscribeInfo, content.getChartlet());
            chartlet320List.clear();
            chartlet320List.addAll(room320List);
            LogUtils.wToFile(logTag + " ：320消息创可贴 : size = " + room320List.size() + "--->" + room320List);
            // A new list is used so that sorting and the single rule leave chartlet320List itself
            // in its matched order.
            List<ChartletActivitiesBean> sortList = new ArrayList<>(room320List);

            LogUtils.wToFile(logTag + " ：322消息创可贴 : size = " + chartlet322List.size() + "--->" + chartlet322List);
            if (chartlet322List.size() > 0) {
                sortList.addAll(chartlet322List);
            }

            //获取用户级创可贴
            List<ChartletActivitiesBean> userChartList = new ArrayList<>();
            GetActivitiesBean getActivitiesBean = ActivitiesDataManager.getInstance().getUserLevelActivitiesLiveData().getValue();
            if (getActivitiesBean != null && getActivitiesBean.getPop_cht() != null) {
                userChartList = ActivitiesMatcher.matchChartlets(
                        "http", subscribeInfo, getActivitiesBean.getPop_cht().getChartlet());
            }

            LogUtils.wToFile(logTag + " ：用户级创可贴 ： size = " + userChartList.size() + "--->" + userChartList);
            if (userChartList.size() > 0) {
                sortList.addAll(userChartList);
            }

            Collections.sort(sortList);


            // Same single rule as in the 322 handler: only the first bean after sorting is
            // checked.
            if (sortList.size() > 0 && sortList.get(0).isSingle()) {
                sortList = ActivitiesRuleUtil.handleRoomSingle(sortList);
            }


            LogUtils.wToFile(logTag + " ：合并后的数据：size = " + sortList.size() + "--->" + sortList);
            // Set after a successful merge; together with hasGet322Chartlet, it decides between
            // posting immediately and starting the five-second timer.
            hasGet320Chartlet = true;
            sendChartletList(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with the constructor's registration; it depends on the same shared context being
     * present.
     */
    public void unregisterTimeTick() {
        if (ContextHolder.getContext() != null) {
            ContextHolder.getContext().unregisterReceiver(timeTickReceiver);
        }
    }

    /**
     * Forgets cached events and both received flags, so the next room must receive 320 and 322
     * again before an immediate post. The chartlet lists and any pending timer are left as they
     * are.
     */
    void reset() {
        last320Event = null;
        last322Event = null;
        last321Event = null;
        hasGet320Chartlet = false;
        hasGet322Chartlet = false;
    }

    /**
     * Public entry point for an outside chartlet list, with the same gating: it posts at once only
     * if both 320 and 322 have been received, and otherwise starts the five-second timer.
     */
    public void sendChartlets(List<ChartletActivitiesBean> chartletList) {
        sendChartletList(chartletList);
    }

    /**
     * Turning the subscription on replays any socket events cached while it was off. Turning it
     * off empties the four lists but keeps the cached events and flags for a later replay.
     */
    void updateSubscription(boolean subscribed, Map<Object, SubscribePageInfo> subscribers) {
        this.subscribed = subscribed;
        this.subscribers = subscribers;
        if (this.subscribed) {
            replayCachedEvents(subscribers);
        } else {
            chartlet320List.clear();
            chartlet322List.clear();
            popup320List.clear();
            popup322List.clear();
        }
    }

    /**
     * Replays only for room pages, in the order 320, 322, 321. Each handler clears its own cached
     * field, so with several room pages only the first page receives the cached events.
     */
    public void replayCachedEvents(Map<Object, SubscribePageInfo> subscribers) {
        for (SubscribePageInfo info : subscribers.values()) {
            if (info.getPageType() == ActivitiesPageType.ROOM) {
                if (last320Event != null) {
                    handleSocket320Msg(last320Event.getJsonData(), info);
                }
                if (last322Event != null) {
                    handleSocket322Msg(last322Event.getJsonData(), info);
                }
                if (last321Event != null) {
                    handleSocket321Msg(last321Event.getJsonData(), info);
                }
            }
        }
    }

    /**
     * True while at least one socket event is cached and not yet handled.
     */
    boolean hasCachedEvents() {
        return last320Event != null || last322Event != null || last321Event != null;
    }
}
