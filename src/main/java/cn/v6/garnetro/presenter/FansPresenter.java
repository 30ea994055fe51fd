/*
 * Holds room fan ranking data in one instance that can be rebuilt. All requests go through one
 * FanslistRequest, whose results come back to FansListCallBack. A bean with tag 1 replaces the
 * current list, refreshes the top-three map and the badge map, and any other tag replaces the
 * ranking bean. Each result is broadcast as a FanslistEvent, and then showSelected picks a list
 * from selectedId and showRed and pushes it to FansViewable. Callers change selectedId and showRed
 * to switch tabs, and these stay set until the next switch.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.request.FanslistRequest;
import cn.v6.garnetro.v6library.bean.FansBadgeBean;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.view.interfaces.FansViewable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间粉丝榜：当前榜(tag 1)与周/日/总榜(tag 2)的数据都留在这里，每次结果都以 FanslistEvent 发出，
 * 并把所选榜单交给 FansViewable
 */
public class FansPresenter {

    /**
     * 贡献值榜（其余为魅力值榜）
     */
    public final int LEVEL_TYPE_FANSCONTRIBUTION = 0;
    /**
     * Used only for the weekly charm tab; every other tab uses LEVEL_TYPE_FANSCONTRIBUTION.
     */
    private final int LEVEL_TYPE_CHARM = 1;

    /**
     * Volatile so that the reset in onDestroy and the double-checked creation are seen across
     * threads.
     */
    private volatile static FansPresenter instance;
    private FansViewable fansViewable;
    private FanslistRequest fanslistRequest;
    /**
     * Shared by every request made through fanslistRequest, so one cancel in onDestroy covers all
     * of them.
     */
    private SimpleCancleableImpl<FanslistBean> cancelable;
    /**
     * Latest bean with tag 1; it feeds the now tab, the contribution list and the two maps.
     */
    private FanslistBean nowFans;
    /**
     * Latest bean with any other tag; it feeds the week, tv_fans_30, super and charm tabs.
     */
    private FanslistBean rankFans;
    /**
     * Id of the tab that is shown; its starting value selects the now tab.
     */
    private int selectedId = R.id.tv_fans_now;
    /**
     * Only has an effect on the now tab, where true picks the red list.
     */
    private boolean showRed;
    /**
     * Replaced, not cleared, on each showSelected, so a list taken earlier by a caller keeps its
     * old contents.
     */
    private List<FansBean> fansBeans = new ArrayList<>();
    private List<GiftListItemBean> giftsBeans;
    private Map<String, Integer> top3ContributeMap = new HashMap<>();
    private Map<String, String> fansBadgeMap = new HashMap<>();

    /**
     * Private: instances come only from getInstance.
     */
    private FansPresenter() {
        cancelable = new SimpleCancleableImpl<>(new FansListCallBack());
        fanslistRequest = new FanslistRequest(cancelable);
    }

    public static FansPresenter getInstance() {
        if (instance == null) {
            synchronized (FansPresenter.class) {
                if (instance == null) {
                    instance = new FansPresenter();
                }
            }
        }
        return instance;
    }

    public void setFansViewable(FansViewable fansViewable) {
        this.fansViewable = fansViewable;
    }

    /**
     * Same request as updateRadioNowFans with isVoiceRoom false.
     */
    public void updateNowFans(String rid, String tm) {
        fanslistRequest.getNowFansList(rid, tm, false);
    }

    public void updateRadioNowFans(String rid, String tm, boolean isVoiceRoom) {
        fanslistRequest.getNowFansList(rid, tm, isVoiceRoom);
    }

    public void getSupperSortFansList(String rid) {
        fanslistRequest.getSupperSortFansList(rid);
    }

    public void getRadioSupperSortFansList(String rid, boolean isProfile, boolean isVLUser) {
        fanslistRequest.getSupperSortFansList(rid, isProfile, isVLUser);
    }

    /**
     * 相亲房的周榜，结果按周榜(tv_fans_7)展示
     */
    public void getVideoLoveWeekList(String rid) {
        // The tab is set before the request, so the result that arrives later is shown as the week
        // list.
        selectedId = R.id.tv_fans_7;
        showRed = false;
        fanslistRequest.getVideoLoveWeekList(rid);
    }

    /**
     * 切换榜单：当前榜重新请求当前粉丝，其余榜重新请求排行
     */
    public void changeToFansList(int viewId, String rid, boolean isNewRadio) {
        // The tab is set at once, but the view only changes when the new result arrives and
        // showSelected runs.
        selectedId = viewId;
        showRed = false;
        if (viewId == R.id.tv_fans_now) {
            // Passes "0" as tm when the now tab is chosen.
            updateRadioNowFans(rid, "0", isNewRadio);
        } else {
            getRadioSupperSortFansList(rid, false, isNewRadio);
        }
    }

    /**
     * 当前榜内切换：false 为贡献榜，true 为收礼榜
     */
    public void changeToFansList(boolean red) {
        // No request is made; the cached nowFans is shown again at once.
        selectedId = R.id.tv_fans_now;
        showRed = red;
        showSelected();
    }

    public List<FansBean> getFansBeans() {
        return fansBeans;
    }

    public List<GiftListItemBean> getGiftsBeans() {
        return giftsBeans;
    }

    public void initGiftList(List<GiftListItemBean> giftsBeans) {
        this.giftsBeans = giftsBeans;
        // The list is stored even when no view is set or it is null, but only a non-null list is
        // pushed to the view.
        if (fansViewable != null && giftsBeans != null) {
            fansViewable.updateGiftsView(giftsBeans);
        }
    }

    public void sendGiftListSocket() {
        if (fansViewable != null) {
            fansViewable.sendGiftListSocket();
        }
    }

    /**
     * 当前贡献榜前三：uid -> 名次(0..2)
     */
    public Map<String, Integer> getTop3ContributeMap() {
        return top3ContributeMap;
    }

    /**
     * Returns a new empty list when there is no now data, never null.
     */
    public List getCurrentContributionList() {
        if (nowFans == null || nowFans.getFansList() == null) {
            return new ArrayList();
        }
        return nowFans.getFansList();
    }

    /**
     * 当前房间用户的粉丝徽章：uid -> badge
     */
    public Map<String, String> getFansBadgeMap() {
        return fansBadgeMap;
    }

    /**
     * Drops the view, cancels pending requests and clears the instance, so the next getInstance
     * builds a fresh presenter with a new request.
     */
    public void onDestroy() {
        fansViewable = null;
        cancelable.cancel();
        instance = null;
    }

    /**
     * Picks the list for selectedId: on the now tab with showRed true, nowFans gives the red list.
     * A tab id not matched below, or a missing bean, gives an empty list with the contribution
     * type.
     */
    private void showSelected() {
        List<FansBean> list = null;
        int type = LEVEL_TYPE_FANSCONTRIBUTION;
        if (selectedId == R.id.tv_fans_now) {
            if (nowFans != null) {
                list = showRed ? nowFans.getRedFansList() : nowFans.getFansList();
            }
        } else if (rankFans != null) {
            if (selectedId == R.id.tv_fans_7) {
                list = rankFans.getSevenSortList();
            } else if (selectedId == R.id.tv_fans_30) {
                list = rankFans.getThreeSortList();
            } else if (selectedId == R.id.tv_fans_super) {
                list = rankFans.getSupperSortList();
            } else if (selectedId == R.id.tv_fans_radio_charm_week) {
                list = rankFans.getAnchorListWeek();
                type = LEVEL_TYPE_CHARM;
            }
        }
        // Null becomes an empty list, so the view never gets null.
        fansBeans = list == null ? new ArrayList<FansBean>() : list;
        if (fansViewable != null) {
            fansViewable.updateSelectedType(type);
            fansViewable.updateFansView(fansBeans, type);
        }
    }

    /**
     * Receives the results of every fanslistRequest call and decides by tag which cached bean to
     * replace.
     */
    private class FansListCallBack implements RetrofitCallBack<FanslistBean> {

        @Override
        public void onSucceed(FanslistBean bean) {
            // A tag of 1 marks the now list; any other value counts as a ranking.
            if (bean.getTag() == 1) {
                nowFans = bean;
                top3ContributeMap.clear();
                List<FansBean> fansList = bean.getFansList();
                // Takes up to the first three uids: [u1, u2, u3, u4] gives {u1=0, u2=1, u3=2}, two
                // fans give two entries, and a null list leaves the map empty.
                for (int i = 0; fansList != null && i < fansList.size() && i < 3; i++) {
                    top3ContributeMap.put(fansList.get(i).getUid(), i);
                }
                // Rebuilt from scratch on each now result; if a uid appears twice, its last badge
                // wins.
                fansBadgeMap.clear();
                if (bean.getFansBadgeList() != null) {
                    for (FansBadgeBean badge : bean.getFansBadgeList()) {
                        fansBadgeMap.put(badge.getUid(), badge.getBadge());
                    }
                }
            } else {
                // A ranking result leaves nowFans and both maps as they were.
                rankFans = bean;
            }
            // Sent before showSelected, so observers get the bean even when no view is attached.
            EventManager.getDefault().nodifyObservers(new FanslistEvent(bean), "");
            // Runs even when the result is for a tab that is not shown, so the shown tab is simply
            // redrawn from the cache.
            showSelected();
        }

        /**
         * Errors reach the view only when one is attached; nothing is cached or retried.
         */
        @Override
        public void error(Throwable throwable) {
            if (fansViewable != null) {
                fansViewable.showErrorToast(throwable);
            }
        }

        @Override
        public void handleErrorInfo(String flag, String content) {
            if (fansViewable != null) {
                fansViewable.showErrorDialog(flag, content);
            }
        }
    }
}
