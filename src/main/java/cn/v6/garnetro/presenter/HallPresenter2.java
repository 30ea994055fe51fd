/*
 * Holds the hall screen's tab menu and hot-list data in one shared instance. A normal refresh runs
 * as a chain. EventListEngine fetches events, then loadNews fetches news, then onRefresh fetches
 * the hot list, and each step moves on whether it succeeds or fails. updateRooms then merges hot
 * rooms, banners and news into the WrapperRoom list given to HotCallBack. Younger mode clears
 * events and news and calls onRefresh directly. Menu titles start from initMenu and are rebuilt
 * from the server label menu when the nearby flag or the titles change, and CallBack is told which
 * tab to select.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.engine.EventListEngine;
import cn.v6.garnetro.request.HotRequest;
import cn.v6.garnetro.request.NewsRequest;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HotBean;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.Switcher;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HallPresenter2 {

    /**
     * All three outcomes continue to loadNews; eventMap is replaced only on success, so an error
     * keeps the previous map.
     */
    private EventListEngine eventEngine;
    private List<HallTitle> menuTitles = new ArrayList<>();
    private List<HotTag> hotTags = new ArrayList<>();
    private List<WrapperRoom> wrapperRooms = new ArrayList<>();
    /**
     * Starts true and is later set to whether the hot response's inCheck equals "1"; initMenu adds
     * the "附近" tab only while it is false.
     */
    private boolean nearbyEnabled = true;
    private ObserverCancelableImpl newsObserver;
    /**
     * Null until a news request succeeds; getYoungerData resets it so younger-mode lists carry no
     * news.
     */
    private List<NewsBean> newsList;
    private CallBack callBack;
    private HotCallBack hotCallBack;
    private ObserverCancelableImpl hotObserver;
    private Map<String, List<EventBean>> eventMap;

    private HallPresenter2() {
        // The engine and its callback are built once here; every later event request reuses them.
        eventEngine = new EventListEngine(new EventListEngine.CallBack() {
            @Override
            public void error(int ex) {
                loadNews();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                loadNews();
            }

            @Override
            public void result(Map<String, List<EventBean>> eventBeanMap) {
                eventMap = eventBeanMap;
                loadNews();
            }
        });
        // The menu is filled at construction, so getMenu returns at least one title before any
        // request has run.
        initMenu();
    }

    /**
     * Created eagerly when the class loads, so the first initMenu reads the younger-mode state at
     * that moment.
     */
    private static HallPresenter2 instance = new HallPresenter2();

    public static HallPresenter2 getInstance() {
        return instance;
    }

    /**
     * Younger mode rebuilds the menu and reloads only hot data; otherwise the full events, news
     * and hot chain starts.
     */
    public void cacheHallData() {
        if (YoungerModeHelp.getInstance().isOpen()) {
            updateYoungerMenu();
            getYoungerData(true);
        } else{
            getHotPageData(false);
        }
    }



    public int getHotIndex() {
        // When nearbyEnabled is false outside younger mode, initMenu puts "附近" before the main
        // title, so the hot tab sits at index 1. Otherwise it sits at 0.
        boolean nearbyEnable = !nearbyEnabled && !YoungerModeHelp.getInstance().isOpen();
        int index = nearbyEnable ? 1 : 0;
        LogUtils.i("HallPresenter2", "导航条 热门index: " + index);
        return index;
    }


    public void getHotPageData(boolean isRefresh) {
        // A refresh with rooms already cached just replays the cache and sends no request; every
        // other call restarts the chain at the events request.
        if (isRefresh && wrapperRooms.size() > 0) {
            if (hotCallBack != null) {
                hotCallBack.updateSuccessUI(wrapperRooms, hotTags);
            }
        } else {
            eventEngine.getEventList(UserInfoUtils.getLoginUID(), Provider.readEncpass(), "1");
        }
    }


    public List<HallTitle> getMenu() {
        LogUtils.i("HallPresenter2", "导航条 getMenu size：" + menuTitles.size());
        return menuTitles;
    }

    /**
     * Clearing eventMap and newsList means buildRooms adds only hot rooms; on refresh the UI first
     * receives an empty list.
     */
    public void getYoungerData(boolean isRefresh) {
        eventMap = null;
        newsList = null;
        if (isRefresh) {
            wrapperRooms.clear();
            if (hotCallBack != null) {
                hotCallBack.updateSuccessUI(wrapperRooms, hotTags);
            }
        }

        onRefresh();
    }

    public void onRefresh() {
        // The observer is created on first use and reused by every later hot request.
        new HotRequest().sendRequest(hotObserver == null ? hotObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<HotBean>() {
            @Override
            public void onSucceed(HotBean hotBeanData) {
                hotTags.clear();
                hotTags.addAll(hotBeanData.getTagInfo());

                updateRooms(hotBeanData);
            }

            @Override
            public void error(Throwable e) {
                // Passing null makes updateRooms keep the cached rooms when any exist.
                updateRooms(null);
                LogUtils.d("HallPresenter2", "HotRequest error: " + HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                updateRooms(null);
                LogUtils.d("HallPresenter2", "HotRequest handleErrorInfo: " + code + msg);
            }
        }) : hotObserver);
    }

    /**
     * Receives the tab index to select after the menu has been rebuilt.
     */
    public interface CallBack {
        void updateMenu(int selectIndex);
    }

    public interface HotCallBack {
        /**
         * Receives the presenter's own room and tag lists, which later refreshes clear and refill
         * in place.
         */
        void updateSuccessUI(List<WrapperRoom> wrapperRooms, List<HotTag> hotTags);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setHotCallBack(HotCallBack hotCallBack) {
        this.hotCallBack = hotCallBack;
    }

    public void updateMenuData() {
        // Acts only while the menu holds just initMenu's single title, that is before any label
        // menu has been merged.
        if (menuTitles.size() == 1) {
            menuTitles.clear();
            initMenu();
            if (callBack != null) {
                callBack.updateMenu(getHotIndex());
            }
        }
    }
    /**
     * Rebuilds unconditionally, dropping any label titles, and always selects tab 0.
     */
    public void updateYoungerMenu() {
        menuTitles.clear();
        initMenu();
        if (callBack != null) {
            callBack.updateMenu(0);
        }
    }

    /**
     * Appends without clearing, so callers clear menuTitles first. Example: normal mode with
     * nearbyEnabled false yields ["附近" type 5, "热门" type 1]; younger mode yields one title.
     */
    private void initMenu() {
        HallTitle menuTitle = new HallTitle();
        boolean isYoungModel = YoungerModeHelp.getInstance().isOpen();
        if (isYoungModel) {
            menuTitle.setTitle("青少年模式");
        } else {
            menuTitle.setTitle("热门");
            //  增加附近
            if (!nearbyEnabled) {
                HallTitle title = new HallTitle("附近", 5);
                menuTitles.add(title);
            }

        }

        menuTitle.setType(1);
        menuTitles.add(menuTitle);
    }

    private void loadNews() {
        // News failure still moves on to the hot request; on failure newsList keeps its previous
        // value.
        NewsRequest.sendRequest(newsObserver == null ? newsObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<List<NewsBean>>() {
            @Override
            public void onSucceed(List<NewsBean> newsBeans) {
                newsList = newsBeans;
                onRefresh();
            }

            @Override
            public void error(Throwable e) {
                onRefresh();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                onRefresh();
            }
        }) : newsObserver);
    }

    /**
     * A failed request with rooms cached re-sends the cache; with nothing cached, rooms are built
     * from a null hotBean, leaving only banners and news.
     */
    private void updateRooms(HotBean hotBean) {
        //网络不好刷新失败时，不更新界面
        if (hotBean == null && wrapperRooms.size() > 0) {
            if (hotCallBack != null) {
                hotCallBack.updateSuccessUI(wrapperRooms, hotTags);
            }
        } else {
            List<WrapperRoom> newWrapperRooms = buildRooms(hotBean, eventMap, newsList);
            wrapperRooms.clear();
            wrapperRooms.addAll(newWrapperRooms);
            if (hotCallBack != null) {
                hotCallBack.updateSuccessUI(wrapperRooms, hotTags);
            }
        }
    }

    /**
     * Reached only from buildRooms with a non-null hotBean; an empty or missing label menu leaves
     * the menu as is.
     */
    private void updateMenuFromLabels(HotBean hotBean) {
        List<LabelBean> labelMenu = hotBean.getLabelMenu();
        if (labelMenu == null || labelMenu.size() == 0) {
            return;
        }

        boolean nearbyEnableLocal = "1".equals(hotBean.getInCheck());
        // A change of the nearby flag triggers a rebuild even in younger mode; changed titles
        // trigger one only outside it.
        if (nearbyEnabled != nearbyEnableLocal || (isMenuChanged(menuTitles, labelMenu) && !YoungerModeHelp.getInstance().isOpen())) {
            nearbyEnabled = nearbyEnableLocal;
            menuTitles.clear();
            initMenu();
            int size = labelMenu.size();
            if (size > 0) {
                for (LabelBean labelBean : labelMenu) {
                    HallTitle title = new HallTitle();
                    title.setKey(labelBean.getKey());
                    title.setTitle(labelBean.getTitle());
                    title.setPartType(labelBean.getType());
                    // Label type 10 becomes an H5 tab with a fixed URL. Every other type becomes
                    // a part title.
                    if (labelBean.getType() == 10) {
                        title.setType(10);
                        title.setUrl(H5Url.H5_BD_GAME_URL);
                    } else {
                        title.setType(HallTitle.TYPE_PART);

                    }

                    menuTitles.add(title);

                }
            }
            LogUtils.i("HallPresenter2", "导航条 更改完");
            if (callBack != null) {
                callBack.updateMenu(getHotIndex());
            }
        }
    }

    private List<WrapperRoom> buildRooms(HotBean hotBean, Map<String, List<EventBean>> eventBeanMap, List<NewsBean> newsBeans) {
        List<WrapperRoom> rooms = new ArrayList<>();
        // Normal layout: big screen at 0, real-room insert at 5, hot-data insert at 11. The center
        // banner moves it to 12 and the top banner at 0 moves it to 13, where news goes, clamped
        // to the list size.
        int indexOfRealRoom = Switcher.isLianYunUIModify() ? 0 : 4;
        int indexOfHotData = 10;
        if (hotBean != null) {
            if (hotBean.getBigScreen() != null && !TextUtils.isEmpty(hotBean.getBigScreen().getRid())) {//大的绿标美桌
                WrapperRoom wrapperRoom = new WrapperRoom(143);
                wrapperRoom.setBigScreen(hotBean.getBigScreen());
                rooms.add(wrapperRoom);
                ++indexOfRealRoom;
                indexOfHotData = 11;
            }
            List<LiveItemBean> roomList = hotBean.getRoomList();
            for (LiveItemBean liveItemBean : roomList) {
                WrapperRoom wrapperRoom = new WrapperRoom(140);
                wrapperRoom.setLiveItem(liveItemBean);
                rooms.add(wrapperRoom);
            }


            // The menu is updated as a side effect of building rooms, before the banners are
            // merged.
            updateMenuFromLabels(hotBean);

        }


        if (eventBeanMap != null) {
            // Event lists are keyed by strings: "2" holds the center banner and "4" the top
            // banner.
            List<EventBean> centerBannerList = eventBeanMap.get(String.valueOf(2));

            if (centerBannerList != null && centerBannerList.size() > 0) {
                WrapperRoom wrapperRoom = new WrapperRoom(2);
                wrapperRoom.setCenterBanner(centerBannerList);
                rooms.add(clampIndex(rooms, indexOfRealRoom), wrapperRoom);
                ++indexOfHotData;
            }

            List<EventBean> topEventbeanList = eventBeanMap.get(String.valueOf(4));
            if (topEventbeanList != null && topEventbeanList.size() > 0) {
                WrapperRoom wrapperRoom = new WrapperRoom(4);
                wrapperRoom.setTopBanner(topEventbeanList);
                // Inserting at 0 shifts every later position by one, which is why indexOfHotData
                // is raised again.
                rooms.add(0, wrapperRoom);
                ++indexOfHotData;
            }
        }


        if (newsBeans != null && newsBeans.size() > 0) {
            WrapperRoom wrapperRoom = new WrapperRoom(400);
            wrapperRoom.setNewsBeanList(newsBeans);
            rooms.add(clampIndex(rooms, indexOfHotData), wrapperRoom);
        }
        return rooms;
    }

    // return true 表示有更新
    private boolean isMenuChanged(@NonNull List<HallTitle> menuTitles, @NonNull List<LabelBean> labelMenu) {
        boolean changed = false;
        // Labels are compared with the tail of menuTitles, because initMenu's titles come first.
        // Example: menu [附近, 热门, A, B] and labels [A, C] give offset 2; B differs from C, so
        // changed. Having fewer titles than labels always counts as changed.
        if (menuTitles.size() >= labelMenu.size()) {//旧数据与新数据对比
            int indexOfTitleItem = menuTitles.size() - labelMenu.size();
            for (int i = 0; i < labelMenu.size(); i++) {
                LabelBean labelBean = labelMenu.get(i);
                if (!menuTitles.get(i + indexOfTitleItem).getTitle().equals(labelBean.getTitle())) {//出现不同，则更新
                    changed = true;
                    break;
                }
            }
        } else {
            changed = true;
        }

        LogUtils.i("HallPresenter2", "导航条 更新：" + changed);
        return changed;
    }

    /**
     * Caps the position at the list size so add(index, ...) stays in range when fewer rooms exist;
     * only an upper bound is applied, and the callers pass non-negative positions.
     */
    private int clampIndex(@NonNull List<WrapperRoom> wrapperRooms, int value) {
        int max = wrapperRooms.size();
        if (value > max) {
            value = max;
        }
        return value;
    }

}
