/*
 * Shows the nearby list of anchors for a chosen region, plus a floating entry to video chat. This
 * class supplies the adapter and its delegates and wires a LivelistLocationPresenter into the
 * inherited recycler, refresh view and adapter. onViewsLoaded creates the presenter, sets its
 * listener and requests the initial data for mLocationPid. Pull-down, picking a region and
 * load-more all call the presenter with the region pid, login uid and stored encpass. Results come
 * back through the listener into roomList, and handleLoadResult then sets the placeholder,
 * timestamps and footer state. The floating image follows the user's VideoChatIndexBean and is
 * updated again on each VideoChatIndexEvent.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.HallAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.HallRootEmptyDelegate;
import cn.v6.garnetro.adapter.delegate.LocationDelegate;
import cn.v6.garnetro.adapter.delegate.LocationVideoLoveDelegate;
import cn.v6.garnetro.bean.ProvinceNumBean;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.event.CoupleEvent;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.presenter.LivelistLocationPresenter;
import cn.v6.garnetro.ui.phone.VChatInfoLiveActivity;
import cn.v6.garnetro.ui.phone.VChatInfoUserActivity;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.VideoChatIndexBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VideoChatIndexEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.HallLocationPpw;

import com.google.gson.reflect.TypeToken;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class HallLocationPageFragment extends BaseHallPageFragment<WrapperBean> implements HallLocationPpw.OnLocatinItemClickListener, HallItemCallback<LiveItemBean> {

    private LivelistLocationPresenter presenter;
    private LocationDelegate locationDelegate;
    /**
     * Backing list of the adapter; updateRoomlistUI replaces its contents on each room-list
     * result.
     */
    private List<WrapperBean> roomList = new ArrayList<>(); // 直播列表
    /**
     * One placeholder instance, given type 98 in onViewsLoaded so HallRootEmptyDelegate draws it,
     * and added only when roomList is empty.
     */
    private WrapperBean emptyItem = new WrapperBean();
    private ImageView floatImage;
    /**
     * Empty until set, and sent with every request. It is changed by the user's region pick and by
     * the presenter's province callback.
     */
    public String mLocationPid = ""; // 地区pid
    private EventObserver eventObserver;

    /**
     * 创建一个HallLocationPageFragment，且传入所需的数据
     *
     * @param type   只能为 location（附近）
     * @param module 来源模块
     * @return fragment
     */
    public static HallLocationPageFragment newInstance(String type, String module) {

        // Only "location" is accepted; for example null or "hot" throws IllegalArgumentException
        // before any Bundle is built.
        if (type == null || !"location".equals(type)) {
            throw new IllegalArgumentException("传入附近页面的类型是非法类型" + type);
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("module", module);
        HallLocationPageFragment fragment = new HallLocationPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setRecyclerViewParameter(RecyclerView recyclerView) {
        setDefaultRecyclerViewParameter();
    }

    @Override
    protected MultiItemTypeAdapter<WrapperBean> initRecyclerViewAdapter() {
        // Cleared because the same list instance is reused whenever the adapter is rebuilt.
        roomList.clear();
        // The ints 10, 96, 98 and 14 are the item type keys that route each WrapperBean to its
        // delegate.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<WrapperBean>(mActivity, roomList);
        //主播
        adapter.addItemViewDelegate(10, new HallAnchorDelegate(this, mActivity));
        //省市区入口
        locationDelegate = new LocationDelegate(mActivity, this, null, PermissionManager.checkLocationPermission());
        adapter.addItemViewDelegate(96, locationDelegate);
        //空数据
        adapter.addItemViewDelegate(98, new HallRootEmptyDelegate());
        //看见爱情
        adapter.addItemViewDelegate(14,
                new LocationVideoLoveDelegate(new HallItemCallback<MultiMatchUserBean>() {
                    @Override
                    public void onItemClick(MultiMatchUserBean bean) {
                        // 附近页面底部看见爱情 点击
                        IntentUtils.startVideoLoveActivity(bean.getUid());
                    }
                }));
        return adapter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared so the presenter no longer holds or calls back into this
        // destroyed fragment.
        unRegisterEvent();
        if (presenter != null) {
            presenter.onActivityDestrory();
            presenter.setLiveViewListener(null);
        }
    }

    @Override
    protected void onLoadMore() {
        // Load-more uses the current mLocationPid, so paging stays within the selected region.
        resetLoadState();
        // 触发加载更多数据
        presenter.onLoadMore(mLocationPid, UserInfoUtils.getLoginUID(), Provider.readEncpass());
    }

    @Override
    public void onLocatinItemClick(final String locationPid, String name, int position) {
        // Picking a region stores its pid, scrolls to the top and reloads the first page for that
        // region.
        mLocationPid = locationPid;
        goTop();
        onPullDownToRefresh();
    }

    @Override
    public void onPullDownToRefresh() {
        // 重置加载状态
        resetLoadState();
        // presenter is created in onViewsLoaded, so this and onLoadMore depend on that having run
        // first.
        presenter.onRefresh(mLocationPid, UserInfoUtils.getLoginUID(), Provider.readEncpass());

    }

    @Override
    protected void onViewsLoaded() {
        // Order matters here. The presenter must exist before setupDefaultHotTag, which otherwise
        // skips setting the listener. The listener must be set before init so the first results
        // have somewhere to go.
        registerEvent();
        emptyItem.setType(98);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setAutoLoadMoreEnabled(true); // 开启了加载更多的功能
        presenter = new LivelistLocationPresenter(PermissionManager.checkLocationPermission());
        setupDefaultHotTag();
        LogUtils.d("Tlocation", "onViewsLoaded");
        presenter.init(mLocationPid, UserInfoUtils.getLoginUID(), Provider.readEncpass());
        floatImage = mRootView.findViewById(R.id.bottom_float_image);
        floatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                //未登录点击跳转登录
                if (!UserInfoUtils.isLoginWithTips(mActivity)) {
                    return;
                }
                //跳转到视频聊天主播房间
                if (UserInfoUtils.isVideoChatWaiter()) {
                    VChatInfoLiveActivity.goToVChatInfoLiveActivity(mActivity);
                } else {
                    //跳转到视频聊天用户房间
                    VChatInfoUserActivity.goToVChatInfoUserActivity(mActivity);
                }
            }
        });
        // floatImage is looked up just above, because updateFloatImage and the event observer
        // dereference it.
        updateFloatImage();
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
    }


    /**
     * 注册事件
     */
    protected void registerEvent() {
        // The observer is created once and reused. Of the two attached event types, only
        // VideoChatIndexEvent changes anything here.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object obj, String action) {
                    if (obj instanceof VideoChatIndexEvent) {
                        updateFloatImage();
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, CoupleEvent.class);
        EventManager.getDefault().attach(eventObserver, VideoChatIndexEvent.class);
    }

    protected void unRegisterEvent() {
        EventManager.getDefault().detach(eventObserver, CoupleEvent.class);
        EventManager.getDefault().detach(eventObserver, VideoChatIndexEvent.class);
    }

    /**
     * 更新视频聊天入口配置
     */
    private void updateFloatImage() {
        VideoChatIndexBean videoChatIndexBean = UserInfoUtils.getVideoChatIndexBean();
        // With no bean the image keeps its current visibility. Only the value "1" shows it; any
        // other value hides it.
        if (videoChatIndexBean == null) {
            return;
        }
        if ("1".equals(videoChatIndexBean.getIsshow())) {
            floatImage.setImageResource(R.drawable.video_chat_location_icon);
            floatImage.setVisibility(View.VISIBLE);
        } else {
            floatImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(LiveItemBean bean) {
        openAnchorRoom(bean);
    }

    /**
     * 设置列表数据回调
     */
    private void setupDefaultHotTag() {
        if (presenter != null) {
            presenter.setLiveViewListener(new LivelistLocationPresenter.LiveLocationViewable() {
                /** 更新省市区的view */
                @Override
                public void updateProvincelistUI(List<ProvinceNumBean> locationList,
                                                 String locationPid) {
                    // Presenter callbacks can arrive after the fragment is detached. This guard
                    // and the ones below keep such late results away from the views.
                    if (!isAdded()) {
                        return;
                    }
                    // The presenter's pid replaces the local one, so later refreshes and load-more
                    // use the region it chose.
                    mLocationPid = locationPid;
                    locationDelegate.updateProvincelistUI(locationList, locationPid);
                }

                /** 更新房间列表的UI */
                @Override
                public void updateRoomlistUI(List<WrapperBean> wrapperBeanList, String promotionText, String loginLIveRoom,
                                             String loginExceptRoom, String logoutRoom) {
                    if (!isAdded()) {
                        return;
                    }
                    // 从本地读取tags.txt更新标签
                    try {
                        // Tags are re-read from the local file on each room update. A null or
                        // empty list leaves the tags unchanged, and read or parse failures are
                        // caught so the room list still updates.
                        List<HotTag> tempTagList = JsonParseUtils.json2List(FileUtil.readStringFromFile("tags.txt"),
                                new TypeToken<List<HotTag>>() {
                                }.getType());
                        if (tempTagList != null && tempTagList.size() > 0) {
                            setTagInfo(tempTagList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    roomList.clear();
                    roomList.addAll(wrapperBeanList);
                    locationDelegate.updateTitle(promotionText);
                    // Zero tells handleLoadResult to take the success path.
                    handleLoadResult(0);
                    StatiscProxy.setEventTrackOfLoadLocationPage(loginLIveRoom, loginExceptRoom, logoutRoom);
                }

                /** 加载失败 */
                @Override
                public void failed(int errorCode) {
                    if (!isAdded()) {
                        return;
                    }
                    handleLoadResult(errorCode);
                }

                @Override
                public void handlerResultInfo(String code, String msg) {
                    if (!isAdded()) {
                        return;
                    }
                    // Handled as a successful load for the list and footer; the code and message
                    // are then passed to HandleErrorUtils.
                    handleLoadResult(0);
                    HandleErrorUtils.handleErrorResult(code, msg, mActivity);
                }

                @Override
                public void setViewAtLast() {
                    if (!isAdded()) {
                        return;
                    }
                    // 加载完成，恢复默认加载状态
                    resetLoadState();
                    // 设置列表的最后一项状态
                    mRefreshView.onLoadEnd();
                }

                @Override
                public void setViewOnRefresh() {
                    if (!isAdded()) {
                        return;
                    }
                    // 设置为刷新状态
                    mRefreshView.setRefreshing();
                }
            });
        }
    }


    /**
     * An empty roomList gets the placeholder and its time reset; otherwise the refresh time is
     * updated. On success, if everything fits on screen the footer ends. Example: 5 items with the
     * last fully visible position 4 gives 4 >= 4, so the footer ends. On error a toast is shown. A
     * list of size 1, such as the placeholder alone, ends the footer; larger lists keep their
     * items and show the error footer.
     */
    private void handleLoadResult(int errorCode) {
        if (roomList.size() == 0) {
            roomList.add(emptyItem);
            resetTime();
        } else {
            refreshTime();
        }
        resetLoadState();
        mAdapter.notifyDataSetChanged();
        if (errorCode == 0) {
            mRefreshView.onLoadReset();
            if (mLayoutManager.findLastCompletelyVisibleItemPosition() >= roomList.size() - 1) {
                //未填满屏幕
                mRefreshView.onLoadEnd();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // 错误信息提示
            ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorCode));
            if (roomList.size() == 1) {
                mRefreshView.onLoadEnd();
            } else {
                // 设置列表的错误状态
                mRefreshView.onLoadError();
            }
        }
    }

}
