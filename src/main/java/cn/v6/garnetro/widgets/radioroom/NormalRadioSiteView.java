/*
 * Shows a room's mic seats as a four-column grid inside a supplied container and routes seat
 * actions back to the room. The constructor builds everything once. It inflates the seat layout
 * into the container and attaches a grid layout manager and a stable-id adapter over the shared
 * mic list. It then installs a listener that sends open, close and volume actions to the sender,
 * room-name clicks to the activity, and profile clicks to the fragment's user dialog. Callers
 * refresh the grid through the notify methods and get a seat's avatar view for overlays through
 * getHeadView.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.radioroom.RadioSiteListAadpter;
import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.radio.RadioOverlayHeadBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.listener.MICPositionListener;
import cn.v6.garnetro.presenter.RadioSender;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.widget.GridItemDecoration;
import cn.v6.garnetro.view.interfaces.RadioSiteInterface;

import com.v6.room.bean.RoomNameInfoBean;

import java.util.List;

public class NormalRadioSiteView implements RadioSiteInterface {
    private RecyclerView recycleView;
    private RadioActivityBusiness activityBusiness;
    private RadioSiteListAadpter adapter;
    private FrameLayout container;
    private GridLayoutManager layoutManager;
    /**
     * The caller's list goes straight to the adapter; this class never edits it, so the caller
     * changes it and then calls a notify method.
     */
    private List<RadioMICListBean.RadioMICContentBean> micList;
    private RadioSender sender;
    private RoomFragmentBusinessable fragmentBusiness;


    public NormalRadioSiteView(FrameLayout container, RadioSender sender, @NonNull List<RadioMICListBean.RadioMICContentBean> micList, RadioActivityBusiness activityBusiness, RoomFragmentBusinessable fragmentBusiness, boolean isNeedAni) {
        this.sender = sender;
        this.container = container;
        this.micList = micList;
        this.activityBusiness = activityBusiness;
        this.fragmentBusiness = fragmentBusiness;
        init(isNeedAni);
    }

    @Override
    public RadioOverlayHeadBean getHeadView(String position) {
        try {
            int sitePosition = toSitePosition(position);
            View childAt = layoutManager.findViewByPosition(sitePosition);
            View headView = childAt.findViewById(R.id.iv_mic_head);
            RadioOverlayHeadBean action = new RadioOverlayHeadBean();
            action.setHeadView(headView);
            action.setHeadViewPosition(sitePosition);
            return action;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    @NonNull
    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public void nofityPkEventChange(boolean isNeedHideHat) {
        // The null check guards calls that arrive before the adapter exists. The hat flag is
        // stored first so that the full rebind below draws with it.
        if (adapter != null) {
            adapter.setIsNeedHideHat(isNeedHideHat);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyCharmListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // No null check here: the adapter is built in the constructor, so this relies on
        // construction having finished.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyViewChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRoomNameBean(RoomNameInfoBean roomNameBean) {
        // If either argument is null, the adapter keeps its current room-name data. Border and
        // name icon come from stored preferences and fall back to empty strings when nothing is
        // stored.
        if (adapter != null && roomNameBean != null) {
            MicRoomNameBean bean = new MicRoomNameBean();
            bean.setBorder((String) SharedPreferencesUtils.get("name_border_top", ""));
            bean.setAlias(roomNameBean.getAlias());
            bean.setUid(String.valueOf(roomNameBean.getUid()));
            bean.setUserIcon(roomNameBean.getPicuser());
            bean.setNameIcon((String) SharedPreferencesUtils.get("name_icon", ""));
            adapter.setRoomNameBean(bean);
        }
    }

    private void init(boolean isNeedAni) {
        // The adapter is null on the only call, from the constructor, so the view is built once.
        // The layout manager must exist before initRecycler attaches it.
        if (adapter == null) {
            layoutManager = new GridLayoutManager(container.getContext(), 4);
            initRecycler(activityBusiness.getUid());
            bindListener();
        }
    }

    private void initRecycler(String rid) {
        // attachToRoot is true, so the layout is added to the container and the returned view is
        // the container itself, which still finds the inflated RecyclerView by id.
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.view_normal_radio_site, this.container, true);
        layoutManager.setSpanCount(4);
        recycleView = inflate.findViewById(R.id.normal_site_rv);
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setLayoutManager(layoutManager);
        GridItemDecoration.ItemDecorationBuilder itemDecorationBuilder = new GridItemDecoration.ItemDecorationBuilder(4);
        GridItemDecoration itemDecoration = new GridItemDecoration(itemDecorationBuilder);
        recycleView.addItemDecoration(itemDecoration);
        adapter = new RadioSiteListAadpter(container.getContext(), micList, activityBusiness);
        // Stable ids let RecyclerView keep item views matched across the full notifyDataSetChanged
        // refreshes this class relies on.
        adapter.setHasStableIds(true);
        recycleView.setAdapter(adapter);
    }

    private void bindListener() {
        adapter.setPositionListener(new MICPositionListener() {
            @Override
            public void onOpenClick(RadioMICListBean.RadioMICContentBean bean, int position) {
                sender.startVoice(position);
            }

            @Override
            public void onCloseClick(RadioMICListBean.RadioMICContentBean bean) {
                sender.closeVoice(bean);
            }

            @Override
            public void onSetSound(RadioMICListBean.RadioMICContentBean bean) {
                sender.changeVoiceSound(bean);
            }

            @Override
            public void onClickRoomName(MicRoomNameBean bean) {
                activityBusiness.onClickRoomName(bean);
            }

            @Override
            public void onViewProfilesClick(RadioMICListBean.RadioMICContentBean bean) {
                // Profile clicks are dropped when no fragment business was given.
                if (fragmentBusiness != null) {
                    fragmentBusiness.getUserInfoDialog().show(bean.getUid());
                }
            }
        }, activityBusiness);
    }

    /**
     * Seat key "99" maps to adapter position 1, and any other number n maps to n + 3, so "0" gives
     * 3 and "5" gives 8. Integer.valueOf throws on a null or non-numeric key, which getHeadView
     * turns into null.
     */
    private int toSitePosition(String text) {
        int i = Integer.valueOf(text);
        if (i == 99) {
            return 1;
        }
        return i + 3;
    }
}
