/*
 * Builds the data for a live-room hall screen and publishes it through one LiveData. A network
 * refresh runs as a chain: the event list is fetched first. Any outcome of that request starts the
 * news request, and any outcome of the news request starts the hot-list request. The hot-list
 * result, or its failure, is then merged with the stored events and news into a flat list of typed
 * room items. That list is kept in cacheList so later calls can publish it again without a
 * request. In younger mode the events and news are dropped, only the hot list is fetched, and the
 * tab menu shrinks to a single entry.
 */
package cn.v6.garnetro.presenter;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.bean.HotListBean;
import cn.v6.garnetro.engine.EventListEngine;
import cn.v6.garnetro.request.HotListRequest;
import cn.v6.garnetro.request.NewsRequest;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.FlowAd;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.bean.SubMenu;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import com.common.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HallViewModel extends BaseViewModel {
    /**
     * Set by the news callback and read by buildRoomList. While null, no news item is inserted,
     * and getYoungerData resets it to null.
     */
    private List<NewsBean> newsList;
    /**
     * Events keyed by a string slot id. Only the list under key "2" is used here, as the centre
     * banner.
     */
    private Map<String, List<EventBean>> eventMap;
    /**
     * Wall-clock millis of the last network refresh started by getHotPageData; cache hits leave it
     * unchanged.
     */
    private long loadTime;

    /**
     * Payload of viewStatus. The same instance is updated in place and posted again on every
     * change, so observers receive one shared object.
     */
    public static class HallViewBean {
        public List<HotTag> hotTags;
        public List<WrapperRoom> allData;
        public boolean isMenuChanged = false;
    }

    /**
     * Tab titles built by initMenu. getMenu returns this list itself, so updateMenuData changes
     * what callers already hold.
     */
    private List<HallTitle> menu = new ArrayList<>();
    private List<HotTag> hotTags = new ArrayList<>();
    /**
     * Last built room list. It is kept when a later hot-list request fails, and
     * getHotPageData(true) reuses it.
     */
    private List<WrapperRoom> cacheList = new ArrayList<>();
    /**
     * Starts with an empty bean, so getValue() is non-null for the in-place updates below.
     */
    public MutableLiveData<HallViewBean> viewStatus = new MutableLiveData<>(new HallViewBean());
    /**
     * Both observers are created on first use and reused for every later request.
     */
    private ObserverCancelableImpl hotListObserver;
    private ObserverCancelableImpl newsObserver;

    /**
     * Every outcome of the event request, success or either error path, moves on to the news
     * request. Only success replaces eventMap, so after a failure the previous map stays.
     */
    private EventListEngine eventListEngine = new EventListEngine(new EventListEngine.CallBack() {
        @Override
        public void error(int resultcode) {
            requestNews();
        }

        @Override
        public void handleErrorInfo(String flag, String resultcode) {
            requestNews();
        }

        @Override
        public void result(Map<String, List<EventBean>> eventBeans) {
            eventMap = eventBeans;
            requestNews();
        }
    });

    public HallViewModel() {
        // initMenu only appends, so rebuilding later goes through updateMenuData, which clears
        // first.
        initMenu();
    }

    /**
     * 获取热门页数据
     */
    private void requestHotList() {
        HotListRequest hotListRequest = new HotListRequest();
        if (hotListObserver == null) {
            hotListObserver = new ObserverCancelableImpl(new RetrofitCallBack<HotListBean>() {
                @Override
                public void onSucceed(HotListBean hotListBean) {
                    // Tags are replaced only on success; after an error the previous tags are
                    // published again.
                    hotTags.clear();
                    hotTags.addAll(hotListBean.getTagInfo());
                    updateHallData(hotListBean);
                }

                @Override
                public void error(Throwable e) {
                    // Passing null keeps a non-empty cacheList as it is. Only when nothing is
                    // cached yet is a list rebuilt, from events and news alone.
                    updateHallData(null);
                    LogUtils.d("HallViewModel", "HotRequest error: " + HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
                }

                @Override
                public void handleErrorInfo(String result, String msg) {
                    updateHallData(null);
                    LogUtils.d("HallViewModel", "HotRequest handleErrorInfo: " + result + msg);
                }
            });
        }
        hotListRequest.sendRequest(hotListObserver);
    }

    public void cacheHallData() {
        // Rebuilds the tabs first so they match the current younger-mode state before any data
        // loads.
        updateMenuData();
        if (YoungerModeHelp.getInstance().isOpen()) {
            getYoungerData(true);
        } else {
            getHotPageData(false);
        }
    }

    /**
     * fromCache 为 true 且有缓存时直接使用缓存，否则从网络重新加载
     */
    public void getHotPageData(boolean fromCache) {

        LogUtils.e("HallViewModel", "getHotPageData fromCache ? " + fromCache + " mCacheListData.size() : " + cacheList.size());

        // The cache path posts without a request and leaves loadTime unchanged; an empty cache
        // always falls through to the network.
        if (fromCache && cacheList.size() > 0) {
            HallViewBean bean = viewStatus.getValue();
            bean.hotTags = hotTags;
            bean.allData = cacheList;
            viewStatus.postValue(bean);
            LogUtils.d("HallViewModel", "HotPage from cache ");
        } else {
            LogUtils.w("HallViewModel", "HotPage from net ");
            loadTime = System.currentTimeMillis();
            // Starts the chain events, then news, then hot list; the third argument is passed to
            // the engine as given.
            eventListEngine.getEventList(UserInfoUtils.getLoginUID(), Provider.readEncpass(), "1");
        }

    }

    public long getLoadTime() {
        return loadTime;
    }

    public List<HallTitle> getMenu() {
        return menu;
    }

    public void getYoungerData(boolean clearData) {
        //清空活动和新闻数据
        eventMap = null;
        newsList = null;
        // With clearData the empty list is posted at once, so the screen empties before the
        // request returns.
        if (clearData) {
            cacheList.clear();
            HallViewBean bean = viewStatus.getValue();
            bean.hotTags = hotTags;
            bean.allData = cacheList;
            viewStatus.postValue(bean);
        }
        //加载热门数据
        requestHotList();
    }

    public void updateMenuData() {
        // initMenu appends, so without this clear each call would add a second copy of every tab.
        menu.clear();
        initMenu();
        HallViewBean bean = viewStatus.getValue();
        // The flag goes on the shared bean and is posted, so observers can pick up the rebuilt tab
        // list.
        bean.isMenuChanged = true;
        viewStatus.postValue(bean);
    }

    private void initMenu() {
        // Younger mode gets one tab of type 1, the same type as the 热门 entry; otherwise the full
        // list is added in this fixed order.
        if (YoungerModeHelp.getInstance().isOpen()) {
            menu.add(new HallTitle("青少年模式", 1));
        } else {
            menu.add(new HallTitle("附近", 5));
            menu.add(new HallTitle("热门", 1));
            menu.add(createKeyedTitle("好声音", "u0", R.drawable.icon_hall_good_voice));
            menu.add(createKeyedTitle("舞蹈", "u1", R.drawable.icon_hall_dance));
            menu.add(createKeyedTitle("脱口秀", "u2", R.drawable.icon_hall_talk_show));
            menu.add(createKeyedTitle("唠嗑", "u3", R.drawable.icon_hall_chat));
            menu.add(createKeyedTitle("相亲", "u9", R.drawable.icon_hall_tab_videolove));
            menu.add(createChannelTitle("户外", "1000054", R.drawable.icon_hall_outdoor));
            menu.add(createChannelTitle("金牌", "9000001", R.drawable.icon_hall_gold_medal));
            menu.add(createKeyedTitle("新人", "new", R.drawable.icon_hall_newcomer));
            menu.add(createKeyedTitle("好物", "u7", R.drawable.icon_hall_good_thing));
            menu.add(createChannelTitle("舞秀", "1000000", R.drawable.icon_hall_dance_show));
            menu.add(createChannelTitle("唱将", "1000009", R.drawable.icon_hall_singing));
            menu.add(createChannelTitle("聊咖", "1000018", R.drawable.icon_hall_chat_king));
            menu.add(createChannelTitle("女神", "1000063", R.drawable.icon_hall_goddess));
            menu.add(createChannelTitle("性感", "1000108", R.drawable.icon_hall_sexy));
            menu.add(createChannelTitle("甜美", "1000161", R.drawable.icon_hall_sweet));
            menu.add(createChannelTitle("娇萌", "1000135", R.drawable.icon_hall_lovely));
            menu.add(createChannelTitle("曼妙", "1000099", R.drawable.icon_hall_wonderful));
            menu.add(createKeyedTitle("男神", "male", R.drawable.icon_hall_male_god));
            menu.add(createKeyedTitle("手机", "mlive", R.drawable.icon_hall_phone));
            menu.add(createChannelTitle("女王", "1000144", R.drawable.icon_hall_queen));
            menu.add(createChannelTitle("乐器", "1000090", R.drawable.icon_hall_musical_instrument));
            menu.add(createChannelTitle("戏精", "1000117", R.drawable.icon_hall_drama));
        }
    }

    /**
     * Keyed entries get part type 1 and channel entries from createChannelTitle get part type 2.
     * Both use TYPE_PART and differ only in that value.
     */
    private HallTitle createKeyedTitle(String name, String key, @DrawableRes int icon) {
        HallTitle title = new HallTitle(name, HallTitle.TYPE_PART, icon);
        title.setKey(key);
        title.setPartType(1);
        return title;
    }

    private HallTitle createChannelTitle(String name, String key, @DrawableRes int icon) {
        HallTitle title = new HallTitle(name, HallTitle.TYPE_PART, icon);
        title.setKey(key);
        title.setPartType(2);
        return title;
    }

    private void requestNews() {
        if (newsObserver == null) {
            newsObserver = new ObserverCancelableImpl(new RetrofitCallBack<List<NewsBean>>() {
                @Override
                public void onSucceed(List<NewsBean> newsBeans) {
                    // Success stores the list, while errors keep whatever newsList already held;
                    // every path continues to the hot list.
                    newsList = newsBeans;
                    requestHotList();
                }

                @Override
                public void error(Throwable e) {
                    requestHotList();
                }

                @Override
                public void handleErrorInfo(String result, String resultinfo) {
                    requestHotList();
                }
            });
        }

        NewsRequest.sendRequest(newsObserver);
    }

    /**
     * Any submenu type not listed maps to 0, so no icon resource is set for it.
     */
    private int getSubMenuIcon(int type) {
        switch (type) {
            case 1:
                return R.drawable.hall_sub_rank;
            case 2:
                return R.drawable.hall_sub_video;
            case 3:
                return R.drawable.hall_sub_friend;
            case 4:
                return R.drawable.hall_sub_multi_video;
            case 1001:
                return R.drawable.hall_sub_radio;
            case 1002:
                return R.drawable.hall_sub_act;
        }
        return 0;
    }

    private void updateHallData(HotListBean hotList) {
        // Rebuild when the hot list arrived or when nothing is cached. For example, a first load
        // whose hot list fails but whose events arrived yields a list with only the banner and any
        // news.
        if (hotList != null || cacheList.size() <= 0) {
            List<WrapperRoom> roomList = buildRoomList(hotList, eventMap, newsList);
            // Cleared and refilled rather than replaced, because the posted bean refers to this
            // same list object.
            cacheList.clear();
            cacheList.addAll(roomList);
        }
        HallViewBean bean = viewStatus.getValue();
        bean.hotTags = hotTags;
        bean.allData = cacheList;
        viewStatus.postValue(bean);
    }

    /**
     * Caps an insert position at the list end so add(index, item) does not throw on short lists;
     * with 4 items, index 7 becomes 4 and the item goes last.
     */
    private int clampIndex(@NonNull List<WrapperRoom> roomList, int index) {
        int size = roomList.size();
        return index > size ? size : index;
    }

    private List<WrapperRoom> buildRoomList(@Nullable HotListBean hotList, @Nullable Map<String, List<EventBean>> eventMap, @Nullable List<NewsBean> newsList) {
        // News goes after ten items, plus one for each earlier insert that precedes it: the
        // submenu row and the centre banner.
        int newsIndex = 10;

        List<WrapperRoom> roomList = new ArrayList<>();

        if (hotList != null) {
            //菜单
            List<SubMenu> submenuList = hotList.getSubmenuList();
            // Outside younger mode the submenu row is always added, with an empty menu list when
            // submenuList is null.
            if (!YoungerModeHelp.getInstance().isOpen()) {
                List<SubMenu> tempMenu = new ArrayList<>();
                if (submenuList != null) {
                    for (SubMenu subMenu : submenuList) {
                        subMenu.setIconRes(getSubMenuIcon(subMenu.getType()));
                        tempMenu.add(subMenu);
                    }
                }

                WrapperRoom item = new WrapperRoom(301);
                item.setMenuList(tempMenu);
                roomList.add(item);
                newsIndex++;
            }
            //推荐
            List<LiveItemBean> recommendList = hotList.getRoomList();
            if (recommendList != null) {
                for (LiveItemBean liveItemBean : recommendList) {
                    WrapperRoom item = new WrapperRoom(140);
                    item.setLiveItem(liveItemBean);
                    roomList.add(item);
                }
            }
            //宫格位置广告，列表不足时添加到末尾
            FlowAd cateRecPic = hotList.getCateRecPic();
            if (cateRecPic != null) {
                WrapperRoom cateRecItem = new WrapperRoom(142);
                cateRecItem.setFlowAd(cateRecPic);
                // Trace with a submenu row and 20 rooms (21 items): this ad goes to index 7, the
                // next to 12, the banner to 5 and news to 10+1+1 = 12. Each index is applied to
                // the list as it stands after the earlier inserts.
                roomList.add(clampIndex(roomList, 7), cateRecItem);
            }
            //宫格位置广告，列表不足时添加到末尾
            FlowAd newCateRecPic = hotList.getNewCuteRec();
            if (newCateRecPic != null) {
                WrapperRoom item = new WrapperRoom(144);
                item.setFlowAd(newCateRecPic);
                roomList.add(clampIndex(roomList, 12), item);
            }
        }

        //中间大横幅活动位置
        if (eventMap != null) {
            // This local list holds the banner events and is unrelated to the cached room list
            // field of the same name.
            List<EventBean> cacheList = eventMap.get(String.valueOf(2));
            if (cacheList != null && cacheList.size() > 0) {
                WrapperRoom item = new WrapperRoom(2);
                item.setCenterBanner(cacheList);
                // Inserted after the ads, so when it lands before them it shifts them one place
                // down.
                roomList.add(clampIndex(roomList, 5), item);
                newsIndex++;
            }
        }

        //新闻
        if (newsList != null && newsList.size() > 0) {
            WrapperRoom item = new WrapperRoom(400);
            item.setNewsBeanList(newsList);
            roomList.add(clampIndex(roomList, newsIndex), item);
        }

        return roomList;
    }

}
