/*
 * Keeps, for each subscribed page, the popups and chartlets matched from the user-level activities
 * data, and drives their showing, pausing, resuming and cancelling through ActivitiesExecutor as
 * pages move through their lifecycle. init must run first: it adds a LiveData observer that
 * rematches every cached page when new data arrives, and creates an ActivitiesObserverManager
 * whose socket-driven popup and chartlet lists are merged in for room pages. onPageCreate
 * registers a page class with its SubscribePageInfo, and onPageResume, onPagePause and
 * onPageDestroy then move the page in and out of resumedPages and pagePopupLists. All state lives
 * in the single instance and is wiped by release.
 */
package cn.v6.garnetro.ads.manager;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import cn.v6.garnetro.ads.data.ActivitiesDataManager;
import cn.v6.garnetro.ads.data.request.api.AdsStatistic;
import cn.v6.garnetro.ads.event.ActivitiesExecutor;
import cn.v6.garnetro.ads.event.ChartletActivitiesEvent;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.SubscribeAnnProcessor;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.PopupActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.ads.event.rules.ActivitiesRuleUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ActivitiesPopupManager {

    private static final String TAG = "b";
    private static ActivitiesPopupManager instance;
    /**
     * Maps a page class to the info read from its subscribe annotation. subscribePage fills it,
     * and only release clears it; destroy and cancel leave entries in place.
     */
    private Map<Object, SubscribePageInfo> pageInfos = new HashMap<>();
    /**
     * 每个页面的活动的弹窗  和 挂件 的过滤后的活动列表
     */
    private Map<SubscribePageInfo, Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>>> pagePopupLists = new HashMap<>();
    /**
     * 当前处于resume状态的页面
     */
    private Map<Object, SubscribePageInfo> resumedPages = new HashMap<>();
    /**
     * 标识页面是否是第一次resume
     */
    private boolean isFirstResume = true;
    /**
     * 用户等级弹窗数据
     */
    private GetActivitiesBean userLevelBean;
    /**
     * Null until init runs; every use below checks it first.
     */
    private ActivitiesObserverManager observerManager;
    private Observer<GetActivitiesBean> dataObserver;
    /**
     * Set from outside through setSuspendState and reset to 0 by every onPageResume and
     * cancelSubscribe. resumeUserLevelPopup keeps saved countdowns only while it is 1.
     */
    private int suspendState;

    private ActivitiesPopupManager() {
    }

    /**
     * Lazily creates the single instance. Because release sets the field back to null, the next
     * call returns a new, empty instance that needs init again.
     */
    public static ActivitiesPopupManager getInstance() {
        if (instance == null) {
            synchronized (ActivitiesPopupManager.class) {
                if (instance == null) {
                    instance = new ActivitiesPopupManager();
                }
            }
        }
        return instance;
    }

    private void requestUserLevelData() {
        ActivitiesDataManager.getInstance().getUserLevelData();
    }

    /**
     * Uses observeForever, so it runs regardless of any lifecycle until release removes it. Each
     * emission is cached, and every page already in pagePopupLists is rematched with data source
     * "http". Pages that have not been loaded yet pick up the cached data later through
     * loadPageActivities.
     */
    private void registerDataObserver() {
        dataObserver = new Observer<GetActivitiesBean>() {

            @Override
            public void onChanged(GetActivitiesBean getActivitiesBean) {
                // 获取用户等级数据后缓存起来
                LogUtils.d(TAG, "regDataObserver onChanged");
                userLevelBean = getActivitiesBean;
                // A null emission still overwrites the cache, so later loads for new pages produce
                // empty lists.
                if (userLevelBean == null) {
                    return;
                }
                // 0 selects an incremental update and 1 a full reload. With any other value the
                // popups are left unchanged and only the chartlets below are refreshed.
                int newInit = userLevelBean.getInit();
                if (pagePopupLists != null && pagePopupLists.size() > 0) {
                    for (Map.Entry<SubscribePageInfo, Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>>> entry : pagePopupLists.entrySet()) {
                        SubscribePageInfo pageInfo = entry.getKey();
                        Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> oldPair = entry.getValue();
                        //新一轮匹配的活动
                        Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> newPair = ActivitiesMatcher.matchActivities(userLevelBean, pageInfo, "http");
                        if (oldPair != null) {
                            List<PopupActivitiesBean> popList = oldPair.first;
                            // 处理http活动弹窗
                            Pair<List<PopupActivitiesBean>, List<PopupActivitiesBean>> newPopOldPair = PopupActivitiesDiff.diffPopupActivities(popList, newPair.first);
                            // The first list is added to the cache and the second is removed from
                            // it below.
                            List<PopupActivitiesBean> createNewPopList = newPopOldPair.first;
                            List<PopupActivitiesBean> oldInvalidList = newPopOldPair.second;
                            // Running popups are left alone in incremental mode. Only invalid ones
                            // are dropped, and those the executor reports it could not cancel
                            // (cancel with false) are appended again so the cache keeps tracking
                            // them.
                            if (newInit == 0) { // 增量更新
                                // 从缓存的popList 中删除旧的已经失效的活动
                                for (PopupActivitiesBean out : oldInvalidList) {
                                    popList.remove(out);
                                }
                                // 需要通知执行器，删除不执行
                                if (oldInvalidList.size() > 0) {
                                    List<PopupActivitiesBean> canNotDeleteBeanList = ActivitiesExecutor.getInstance().cancel(oldInvalidList, false, pageInfo, "delete_http_popup");
                                    popList.addAll(canNotDeleteBeanList);
                                }
                                // 新增的活动弹窗加入缓存
                                if (pageInfo.getPageType() == ActivitiesPageType.INDEX) {
                                    // Only index pages take new popups here; room pages keep just
                                    // the surviving ones.
                                    popList.addAll(createNewPopList);
                                } else if (pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                                    // 房间页不在此处加入新增弹窗
                                }

                            } else if (newInit == 1) { // 全量重新加载
                                // 通知执行器，取消所有并，停止倒计时
                                ActivitiesExecutor.getInstance().cancel(popList, true, pageInfo, "init_is_1_cancel_all_http_pop");
                                // 清空当前页面是否展示唯一一次活动标记
                                pageInfo.clearHasShowOncePop();

                                // 从缓存的popList 中删除失效的活动
                                for (PopupActivitiesBean out : oldInvalidList) {
                                    popList.remove(out);
                                }

                                // After a full reload the cache holds the surviving popups plus
                                // the new ones. Only a page that is currently resumed has their
                                // countdowns and delays zeroed and runs them at once; a page that
                                // is not resumed only keeps them cached.
                                popList.addAll(createNewPopList);
                                // 当前页面处于resume状态时执行这些弹窗
                                if (resumedPages != null && resumedPages.containsValue(pageInfo)) {
                                    for (ActivitiesBean activitiesBean : popList) {
                                        activitiesBean.setCountDownLeftTime(0);
                                        activitiesBean.setNextDelayTime(0);
                                    }
                                    ActivitiesExecutor.getInstance().execute(popList, pageInfo);
                                }
                            }
                            // 用新匹配的挂件替换缓存的挂件并展示
                            List<ChartletActivitiesBean> chartletList = oldPair.second;
                            // The cached list is refilled in place instead of putting a new pair,
                            // because the pair object stays the map entry that other methods read.
                            // showChartlets does nothing if the page lacks the CHARTLET show type.
                            chartletList.clear();
                            chartletList.addAll(newPair.second);
                            showChartlets(pageInfo, newPair.second);
                        } else { // 第一次匹配
                            // A page whose key maps to null is treated as never matched: the new
                            // pair becomes its cache entry and is shown in full.
                            pagePopupLists.put(pageInfo, newPair);
                            showPageActivities(pageInfo);
                        }
                    }
                }
            }
        };
        ActivitiesDataManager.getInstance().getUserLevelActivitiesLiveData().observeForever(dataObserver);
    }

    /**
     * Stops listening to the data LiveData, releases the data manager and executor, detaches the
     * observer manager's events, holder entries and time tick, and then clears every cache.
     * Dropping the instance means the next getInstance starts over and needs init.
     */
    void release() {
        LogUtils.d(TAG, "release");
        ActivitiesDataManager.getInstance().getUserLevelActivitiesLiveData().removeObserver(dataObserver);
        ActivitiesDataManager.getInstance().release();
        ActivitiesExecutor.getInstance().release();
        if (observerManager != null) {
            observerManager.detachEvents();
            observerManager.clearByHolderId(ActivitiesPopupManager.class.getName());
            observerManager.unregisterTimeTick();
        }
        pageInfos.clear();
        pagePopupLists.clear();
        resumedPages.clear();
        userLevelBean = null;
        instance = null;
    }

    /**
     * 恢复首页的用户等级弹窗
     */
    private void resumeUserLevelPopup(List<PopupActivitiesBean> resumePopList) {
        // Follows one of two paths. If the data's suspend list contains "h5" and suspendState is
        // 1, popups resume with their saved countdowns, minus once-only popups already shown.
        // Otherwise every countdown and delay is zeroed so the popups restart, with no filtering
        // of shown ones. For example, suspendState 1 with a suspend list of just "x" takes the
        // reset path.
        LogUtils.d(TAG, "resumeUserLevelPopup : " + resumePopList);
        if (userLevelBean != null && userLevelBean.getPop_cht() != null) {
            ArrayList<String> suspend = userLevelBean.getPop_cht().getSuspend();
            if (suspend != null && suspend.size() > 0 && suspend.contains("h5") && suspendState == 1) {
                // 过滤掉已展示过的唯一一次弹窗后恢复
                ActivitiesExecutor.getInstance().resume(filterShownPopups(resumePopList));
                return;
            }
        }

        for (ActivitiesBean activitiesBean : resumePopList) {
            //用户等级倒计时不接着之前继续
            activitiesBean.setCountDownLeftTime(0);
            activitiesBean.setNextDelayTime(0);
        }
        ActivitiesExecutor.getInstance().resume(resumePopList);
    }


    /**
     * 订阅页面的活动信息
     */

    public void subscribePage(@NonNull Class pageClass, int userType, int roomType) {
        // A null info means the class has no subscribe annotation. Such a class is logged and
        // never registered, so later lifecycle calls for it do nothing. A userType or roomType of
        // 0 in the annotation counts as unset and is filled from the arguments; for example, an
        // annotation userType of 2 stays 2 whatever is passed.
        SubscribePageInfo pageInfo = SubscribeAnnProcessor.proceedActivitiesShow(pageClass);
        LogUtils.wToFile(TAG + " : subscribe user uid = " + UserInfoUtils.getLoginUID() + ", page = " + pageClass
                + ", userType = " + userType + ", roomType = " + roomType + ", pageInfo = " + pageInfo);
        if (pageInfo != null) {
            pageInfos.put(pageClass, pageInfo);
        }
        if (pageInfo != null) {
            if (pageInfo.getUserType() == 0) {
                pageInfo.setUserType(userType);
            }
            if (pageInfo.getRoomType() == 0) {
                pageInfo.setRoomType(roomType);
            }
        } else {
            LogUtils.e(TAG, "pageClazz do not have subscribe info");
        }
    }

    /**
     * isFirstResume is one flag shared by all pages and is set by onPageCreate. On the first
     * resume the page shows its cached pair if the data observer has already matched it, and
     * otherwise matches now from the cached data. Later resumes continue paused popups instead:
     * room pages merge in the observer lists and replay events cached while paused, and index
     * pages resume their user-level popups or load them if nothing is cached.
     */
    void onPageResume(Class pageClass) {
        SubscribePageInfo pageInfo = pageInfos.get(pageClass);
        LogUtils.wToFile(TAG + " : onPageResume: " + pageClass + "; isFirstResume = " + isFirstResume + "; pageInfo = " + pageInfo);
        if (pageInfo != null) {
            resumedPages.put(pageClass, pageInfo);
            if (isFirstResume) {
                Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = pagePopupLists.get(pageInfo);
                if (pair != null) { // 说明数据已经有了
                    showPageActivities(pageInfo);
                } else {
                    loadPageActivities(pageInfo);
                }
                if (pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                    if (observerManager != null) {
                        // Tells the observer manager the room subscription is active, passing the
                        // pages now resumed.
                        observerManager.updateSubscription(true, resumedPages);
                    }
                }
                isFirstResume = false;
            } else { // 接着之前的继续
                if (pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                    Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = pagePopupLists.get(pageInfo);
                    List<PopupActivitiesBean> resumePopList = pair != null ? pair.first : new ArrayList<>();
                    resumePopups(resumePopList);
                    if (observerManager != null && observerManager.hasCachedEvents()) {
                        observerManager.replayCachedEvents(resumedPages);
                    }
                } else if (pageInfo.getPageType() == ActivitiesPageType.INDEX) {
                    Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = pagePopupLists.get(pageInfo);
                    if (pair != null) {
                        resumeUserLevelPopup(pair.first);
                    } else {
                        loadPageActivities(pageInfo);
                    }
                }
            }
        }
        // Runs even when the class is not registered, so a suspend flag always lasts at most until
        // the next resume.
        suspendState = 0;
    }

    /**
     * Must be called once after getInstance and before any page events. The listener callbacks
     * below read and change the same maps as the lifecycle methods.
     */
    public void init() {
        registerDataObserver();
        observerManager = new ActivitiesObserverManager();
        observerManager.registerListener(new ActivitiesObserverManager.ActivitiesListener() {
            @Override
            public void onAppToBackground() {
                // Only room pages react to going to the background: their cached and observer
                // popups are cancelled, their once-shown flags are cleared, and one statistic
                // upload is sent for each room page.
                for (SubscribePageInfo pageInfo : pageInfos.values()) {
                    if (pageInfo != null && pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                        ActivitiesPopupManager.this.cancelActivities(pageInfo, "app_to_background");
                        pageInfo.clearHasShowOncePop(); // 清空

                        HashMap<String, String> param = new HashMap<>();
                        param.put("page", "room");
                        param.put("user_type", pageInfo.getUserType() + "");
                        param.put("room_type", pageInfo.getRoomType() + "");
                        AdsStatistic.uploadStatisticLog(new ArrayList<>(), "app_background", "background", "0", "app_background", param);
                    }
                }
            }

            @Override
            public void onPopupDataChanged(List<PopupActivitiesBean> all, List<PopupActivitiesBean> noAdd, List<PopupActivitiesBean> popList, SubscribePageInfo pageInfo, int init) {
                // Applies the same incremental and full-reload handling as the data observer, but
                // to lists the observer manager supplies. popList is changed in place, noAdd holds
                // the items to drop, and all holds the items added on a full reload. Unlike the
                // http path, a full reload here zeroes every countdown even when the page is not
                // resumed.
                if (pageInfo != null) {
                    if (init == 0) { // 增量更新
                        // 从缓存的popList 中删除旧的已经失效的活动
                        for (PopupActivitiesBean out : noAdd) {
                            popList.remove(out);
                        }
                        // 需要通知执行器，更新过的活动不执行
                        List<PopupActivitiesBean> canNotDelete = ActivitiesExecutor.getInstance().cancel(noAdd, false, pageInfo, "delete_322_popup");
                        popList.addAll(canNotDelete);

                    } else if (init == 1) { // 全量重新加载

                        // 通知执行器，取消所有并，停止倒计时
                        ActivitiesExecutor.getInstance().cancel(popList, true, pageInfo, "init_is_1_cancel_all_322_pop");
                        // 清空当前页面是否展示唯一一次活动标记
                        pageInfo.clearHasShowOncePop();

                        // 从缓存的popList 中删除失效的活动
                        for (PopupActivitiesBean out : noAdd) {
                            popList.remove(out);
                        }
                        popList.addAll(all);
                        for (ActivitiesBean activitiesBean : popList) {
                            activitiesBean.setCountDownLeftTime(0);
                            activitiesBean.setNextDelayTime(0);
                        }

                        // 当前页面处于resume状态时执行这些弹窗
                        if (resumedPages != null && resumedPages.containsValue(pageInfo)) {
                            ActivitiesExecutor.getInstance().execute(popList, pageInfo);
                        }
                    }
                }
            }

            @Override
            public void onResetData(String hostUid, boolean clear, boolean init) {
                // Forwards the reset to the data manager, with the init flag passed as "1" or "0".
                resetUserLevelData(clear, init);
            }
        });
        // Uses this class name as the holder id, which release later passes to clearByHolderId.
        observerManager.subscribeSocket(ActivitiesPopupManager.class.getName());
    }

    /**
     * Popups run only when the page shows POPUP and the list is non-empty. Chartlets are sent even
     * when the list is empty, so the UI receives an empty list.
     */
    private void showPageActivities(SubscribePageInfo pageInfo) {
        Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = pagePopupLists.get(pageInfo);
        if (pair != null) {
            List<PopupActivitiesBean> popList = pair.first;
            LogUtils.d(TAG, "popList size : " + popList.size());
            LogUtils.d(TAG, "popList : " + popList);
            List<ActivitiesElementType> showTypes = Arrays.asList(pageInfo.getShowType());
            if (showTypes.contains(ActivitiesElementType.POPUP)) {
                if (popList.size() > 0) {
                    executePopups(pageInfo, pair);
                }
            }
            List<ChartletActivitiesBean> chartletList = pair.second;
            LogUtils.d(TAG, "chartletList size : " + chartletList.size());
            LogUtils.d(TAG, "chartletList : " + chartletList);
            if (showTypes.contains(ActivitiesElementType.CHARTLET)) {
                showChartlets(pageInfo, chartletList);
            }
        }
    }

    /**
     * With no cached data the matcher returns empty lists. Caching the pair anyway means the next
     * data emission takes the rematch path in the observer for this page.
     */
    private void loadPageActivities(SubscribePageInfo pageInfo) {
        Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = ActivitiesMatcher.matchActivities(userLevelBean, pageInfo, "http");
        pagePopupLists.put(pageInfo, pair);
        showPageActivities(pageInfo);
    }

    /**
     * Pauses rather than cancels, so countdowns can continue when the page resumes. The page
     * leaves resumedPages even when it has no info.
     */
    void onPagePause(Class pageClass) {
        LogUtils.wToFile(TAG + " : onPagePause : " + pageClass);
        SubscribePageInfo pageInfo = pageInfos.get(pageClass);
        if (pageInfo != null) {
            pausePageActivities(pageInfo);
        }
        resumedPages.remove(pageClass);
    }

    void onHostStart() {
    }

    void onHostStop() {
    }

    /**
     * Cancels the page's popups and resets the observer manager. Removing the cached pair makes
     * the next create and resume match the data again, while the pageInfos entry is kept.
     */
    void onPageDestroy(Class pageClass) {
        LogUtils.wToFile(TAG + " : onPageDestroy");
        cancelSubscribe(pageClass, "on_page_destroy");
        if (observerManager != null) {
            observerManager.reset();
        }
        SubscribePageInfo pageInfo = pageInfos.get(pageClass);
        if (pageInfo != null) {
            if (pagePopupLists != null) {
                pagePopupLists.remove(pageInfo);
            }
            // 页面销毁时清除当前页面是否展示弹窗唯一标识
            pageInfo.clearHasShowOncePop();
        }
    }

    private void pausePageActivities(SubscribePageInfo pageInfo) {
        pausePagePopups(pageInfo);
    }

    /**
     * Index pages sort the list in place by the beans' natural order. If the first chartlet after
     * sorting is single, only that one is posted; otherwise all are posted. Room pages merge both
     * observer chartlet lists before sorting, so the order spans every source, and a single first
     * item hands the list to handleRoomSingle. Room results go through the observer manager when
     * it exists and straight to the bus otherwise.
     */
    private void showChartlets(SubscribePageInfo pageInfo, List<ChartletActivitiesBean> chartletList) {
        List<ActivitiesElementType> showTypes = Arrays.asList(pageInfo.getShowType());
        if (!showTypes.contains(ActivitiesElementType.CHARTLET)) {
            return;
        }
        if (pageInfo.getPageType() == ActivitiesPageType.INDEX) { // 首页
            Collections.sort(chartletList);
            List<ChartletActivitiesBean> newList = new ArrayList<>();
            if (chartletList.size() > 0 && chartletList.get(0).isSingle()) {
                newList.add(chartletList.get(0)); // 保留排序后的第一条
            } else {
                newList.addAll(chartletList);
            }
            V6RxBus.INSTANCE.postEvent(new ChartletActivitiesEvent(newList, ActivitiesPageType.INDEX));

        } else if (pageInfo.getPageType() == ActivitiesPageType.ROOM) { // 直播间，合并观察者管理器中已有的挂件
            List<ChartletActivitiesBean> newList = new ArrayList<>();
            // 排序前合并
            if (observerManager != null) {
                newList.addAll(observerManager.chartlet320List);
                newList.addAll(observerManager.chartlet322List);
            }
            newList.addAll(chartletList);

            Collections.sort(newList);
            if (newList.size() > 0) {
                ChartletActivitiesBean s = newList.get(0);
                if (s != null && s.isSingle()) { // 第一条是单独展示的挂件时按单独规则处理
                    newList = ActivitiesRuleUtil.handleRoomSingle(newList);
                }
            }
            if (observerManager != null) {
                observerManager.sendChartlets(newList);
            } else {
                V6RxBus.INSTANCE.postEvent(new ChartletActivitiesEvent(newList, ActivitiesPageType.ROOM));
            }
        }
    }

    private void pausePopups(List<PopupActivitiesBean> pauses) {
        ActivitiesExecutor.getInstance().pause(pauses);
    }

    /**
     * A page with no cached pair returns early, so for room pages the observer popup lists are not
     * cancelled either.
     */
    private void cancelPageActivities(SubscribePageInfo pageInfo, String from) {
        if (pageInfo != null) {
            Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = pagePopupLists.get(pageInfo);
            if (pair == null) {
                return;
            }
            List<PopupActivitiesBean> popList = pair.first;
            cancelPopupList(popList, pageInfo, from);
            if (pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                if (observerManager != null) {
                    cancelPopupList(observerManager.popup320List, pageInfo, from);
                    cancelPopupList(observerManager.popup322List, pageInfo, from);
                }
            }
        }
    }

    /**
     * Copies the list so that adding the observer lists leaves the cache untouched. Nothing is
     * resumed while observerManager is null.
     */
    private void resumePopups(List<PopupActivitiesBean> resumePopList) {
        List<PopupActivitiesBean> resumes = new ArrayList<>(resumePopList);
        if (observerManager != null) {
            resumes.addAll(observerManager.popup320List);
            resumes.addAll(observerManager.popup322List);
            ActivitiesExecutor.getInstance().resume(filterShownPopups(resumes));
        }
    }

    /**
     * 页面pause后，暂停页面缓存的弹窗，直播间还暂停观察者管理器中的弹窗
     */
    private void pausePagePopups(SubscribePageInfo pageInfo) {
        if (pageInfo != null) {
            Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = pagePopupLists.get(pageInfo);
            if (pair == null) {
                return;
            }
            // As with cancelling, a page with no cached pair returns early, so the observer lists
            // of a room page are not paused in that case.
            List<PopupActivitiesBean> popList = pair.first;
            pausePopups(popList);
            if (pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                if (observerManager != null) {
                    pausePopups(observerManager.popup320List);
                    pausePopups(observerManager.popup322List);
                }
            }
        }
    }

    public void refresh() {
        requestUserLevelData();
    }

    /**
     * Room pages run their cached popups together with both observer lists, with already-shown
     * once-only popups removed, and only while observerManager exists. Index pages run their
     * cached list alone.
     */
    private void executePopups(SubscribePageInfo pageInfo, @NonNull Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair) {
        if (pageInfo != null) {
            if (pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                List<PopupActivitiesBean> popList = pair.first;

                List<PopupActivitiesBean> buildPopups = new ArrayList<>(popList);
                if (observerManager != null) {
                    buildPopups.addAll(observerManager.popup320List);
                    buildPopups.addAll(observerManager.popup322List);
                    ActivitiesExecutor.getInstance().execute(filterShownPopups(buildPopups), pageInfo);
                }
            } else if (pageInfo.getPageType() == ActivitiesPageType.INDEX) {
                executeUserLevelPopup(pair.first, pageInfo);
            }
        }
    }

    private void executeUserLevelPopup(@NonNull List<PopupActivitiesBean> buildPopups, SubscribePageInfo pageInfo) {
        LogUtils.d(TAG, "executeUserLevelPopup : " + buildPopups);
        ActivitiesExecutor.getInstance().execute(filterShownPopups(buildPopups), pageInfo);
    }

    protected void resetUserLevelData(boolean clear, boolean init) {
        ActivitiesDataManager.getInstance().resetUserLevelData(null, clear, init ? "1" : "0");
    }

    /**
     * The page leaves resumedPages before updateSubscription so that the observer manager no
     * longer counts it. The pageInfos entry and the cached lists stay in place.
     */
    void cancelSubscribe(@NonNull Class pageClazz, String from) {
        LogUtils.wToFile(TAG + " : cancelSubscribe, pageClazz = " + pageClazz);
        resumedPages.remove(pageClazz);
        suspendState = 0;
        SubscribePageInfo pageInfo = pageInfos.get(pageClazz);
        cancelActivities(pageInfo, from);
        if (observerManager != null) {
            observerManager.updateSubscription(false, resumedPages);
        }
    }

    /**
     * Resetting the flag makes the next onPageResume take the first-show path for this page.
     */
    void onPageCreate(Class pageClass, int userType, int roomType) {
        LogUtils.wToFile(TAG + " : onPageCreate");
        isFirstResume = true;
        subscribePage(pageClass, userType, roomType);
    }

    private void cancelActivities(SubscribePageInfo pageInfo, String from) {
        cancelPageActivities(pageInfo, from);
    }

    private void cancelPopupList(List<PopupActivitiesBean> popList, SubscribePageInfo pageInfo, String from) {
        LogUtils.d(TAG, "cancelPopList : " + popList);
        // Passing true here is the same flag the full-reload path uses to cancel a whole list.
        ActivitiesExecutor.getInstance().cancel(popList, true, pageInfo, from);
    }

    void setSuspendState(int suspendState) {
        this.suspendState = suspendState;
    }

    /**
     * Returns null for a class that subscribePage has not registered.
     */
    public SubscribePageInfo getPageInfo(Class<?> cls) {
        if (pageInfos.containsKey(cls)) {
            return pageInfos.get(cls);
        }
        return null;
    }

    /**
     * Keeps the input order. It drops a popup only when its page reports that the event was
     * already shown once and the executor says it is not currently displayed. For example, a
     * once-only popup that is shown and still on screen is kept. Each popup's page class is
     * expected to be registered in pageInfos, because the info it gets back is used directly.
     */
    private ArrayList<PopupActivitiesBean> filterShownPopups(List<PopupActivitiesBean> resumes) {
        LogUtils.d(TAG, "filterHasShowOncePop before : " + resumes.size() + "=== " + resumes);
        ArrayList<PopupActivitiesBean> noShown = new ArrayList<>();

        for (int i = 0; i < resumes.size(); i++) {
            PopupActivitiesBean ac = resumes.get(i);
            SubscribePageInfo info = this.getPageInfo(ac.getPageClass());
            if (info.isOncePopHasShow(ac.getEventName())) { // 过滤唯一一次展示的弹窗活动
                // 如果当前活动正在展示，则保留原来的活动数据
                if (!ActivitiesExecutor.getInstance().isDisplaying(ac)) {
                    LogUtils.wToFile(TAG + " : filterHasShowOncePop hasShow eventName : " + ac.getEventName());
                    continue;
                }
            }
            noShown.add(ac);
        }
        LogUtils.d(TAG, "filterHasShowOncePop after : " + noShown.size());
        return noShown;
    }

    /**
     * Removes a popup from the list that matches its data source: "http" popups from the page's
     * cached list, and "322" popups from the observer manager's popup322List. Chartlets, popups
     * with other sources, and popups whose page class is not registered are left unchanged.
     */
    public void removeActivity(@NonNull ActivitiesBean activitiesBean) {
        Class pageClazz = activitiesBean.getPageClass();
        if (activitiesBean instanceof PopupActivitiesBean && pageInfos.containsKey(pageClazz)) {
            SubscribePageInfo pageInfo = pageInfos.get(pageClazz);
            if (pageInfo != null) {
                PopupActivitiesBean popup = (PopupActivitiesBean) activitiesBean;
                String dataSource = popup.getDataSource();
                if (TextUtils.equals(dataSource, "http")) {
                    Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = pagePopupLists.get(pageInfo);
                    if (pair != null) {
                        pair.first.remove(activitiesBean);
                    }
                } else if (TextUtils.equals(dataSource, "322")) {
                    if (observerManager != null) {
                        observerManager.popup322List.remove(activitiesBean);
                    }
                }
            }
        }
    }
}
