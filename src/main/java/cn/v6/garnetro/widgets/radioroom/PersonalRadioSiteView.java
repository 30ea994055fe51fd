/*
 * Shows a personal radio room's three mic seats on a fixed path layout, with an audience count and
 * a clickable room title, inside a supplied container. The constructor builds the view once. It
 * computes three seat coordinates from the screen width, hands them to a path layout manager,
 * binds a stable-id adapter over the shared mic list, places the follow button, and adds the
 * inflated layout to the container at full size. Seat actions go to the sender and profile clicks
 * to the fragment's user dialog, while room-name, PK and charm updates are ignored. An observer on
 * the event manager refreshes the host seat and title when the room intro changes, and onDestory
 * detaches it.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.radioroom.RadioPersonalAdapter;
import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.radio.RadioOverlayHeadBean;
import cn.v6.garnetro.event.RadioIntroChangedEvent;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.listener.MICPositionListener;
import cn.v6.garnetro.presenter.RadioSender;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.ui.phone.RadioSettingActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.view.interfaces.RadioSiteInterface;

import com.v6.room.bean.RadioRoomInfoBean;
import com.v6.room.bean.RoomNameInfoBean;
import com.v6.room.bean.WrapRoomInfo;

import java.io.Serializable;
import java.util.List;

public class PersonalRadioSiteView implements RadioSiteInterface {

    RecyclerView recycleView;
    private final FrameLayout container;
    TextView audienceCountView, descView;
    ImageView personFollowView;

    /**
     * Three seat positions in pixels: index 0 is the top-centre seat, 1 the left seat and 2 the
     * right seat. initSitePoints fills all three before the layout manager receives the array.
     */
    SitePoint[] sitePoints = new SitePoint[3];
    RadioPathLayoutManager2 layoutManager;
    RadioPersonalAdapter adapter;
    private final List<RadioMICListBean.RadioMICContentBean> micList;
    private final RadioActivityBusiness activityBusiness;
    private final RadioSender sender;
    private final RoomFragmentBusinessable fragmentBusiness;
    /**
     * Kept in a field so that onDestory detaches the same instance the constructor attached.
     */
    private final EventObserver eventObserver;

    public PersonalRadioSiteView(FrameLayout container, RadioSender sender, @NonNull List<RadioMICListBean.RadioMICContentBean> micList, RadioActivityBusiness activityBusiness, RoomFragmentBusinessable fragmentBusiness, boolean isNeedAni) {
        this.sender = sender;
        this.container = container;
        this.micList = micList;
        this.activityBusiness = activityBusiness;
        this.fragmentBusiness = fragmentBusiness;
        // init runs before the observer is created and attached, so building the view never
        // triggers a refresh. Events arriving later find the adapter and descView already set.
        init(isNeedAni);
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object newValue, String key) {
                if (newValue instanceof RadioIntroChangedEvent) {
                    // Only status 1 causes a refresh. The "refresh" payload rebinds just item 0
                    // (the host seat) instead of all items, and the title is read again from the
                    // room info.
                    if (((RadioIntroChangedEvent) newValue).getCurrentStatus() == 1) {
                        if (adapter != null) {
                            adapter.notifyItemChanged(0, "refresh");
                            bindRoomTitle(descView);
                        }
                    }
                }
            }
        };
        EventManager.getDefault().attach(eventObserver, RadioIntroChangedEvent.class);
    }

    private void initSitePoints() {
        // Seat 0 is centred using a 98dp seat width. On a 1080px-wide screen where 98dp is 294px,
        // x = 540 - 147 = 393. Seats 1 and 2 sit 40dp lower, 34dp from the left edge and 106dp in
        // from the right edge.
        int width = DensityUtil.getScreenWidth();
        int siteW = DensityUtil.dip2px(98);
        sitePoints[0] = new SitePoint(width / 2 - siteW / 2, 0);
        sitePoints[1] = new SitePoint(DensityUtil.dip2px(34), DensityUtil.dip2px(40));
        sitePoints[2] = new SitePoint(width - DensityUtil.dip2px(106), DensityUtil.dip2px(40));
    }

    private void updateAudienceCount() {
        // Sources are tried in order: the spectators presenter's count first, then the room info's
        // user count, else "0". Numbers pass through formatStringWithComma before filling the
        // format string.
        int str_radio_audience_count = R.string.radio_audience_count;
        if (SpectatorsPresenter.getInstance().getmWrapUserInfo() != null) {
            audienceCountView.setText(String.format(ContextHolder.getContext().getString(str_radio_audience_count), CharacterUtils.formatStringWithComma(SpectatorsPresenter.getInstance().getmWrapUserInfo().getNum())));
        } else if (activityBusiness != null && activityBusiness.getWrapRoomInfo() != null && activityBusiness.getWrapRoomInfo().getWrapUserInfo() != null) {
            audienceCountView.setText(String.format(ContextHolder.getContext().getString(str_radio_audience_count), CharacterUtils.formatStringWithComma(activityBusiness.getWrapRoomInfo().getWrapUserInfo().getNum())));
        } else {
            audienceCountView.setText(String.format(ContextHolder.getContext().getString(str_radio_audience_count), "0"));
        }
    }

    @Override
    public RadioOverlayHeadBean getHeadView(String position) {
        try {
            // Null is returned when the key is not a number or when the item view at that position
            // is not currently laid out.
            int sitePosition = toSitePosition(position);
            View childAt = layoutManager.findViewByPosition(sitePosition);
            View headView = childAt.findViewById(R.id.miclist_head);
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

    public ImageView getPersonFollowView() {
        return personFollowView;
    }

    /**
     * PK state, charm list changes and room-name data are not shown by this layout, so these
     * callbacks do nothing.
     */
    @Override
    public void nofityPkEventChange(boolean event) {
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public void notifyCharmListChanged() {

    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        bindRoomTitle(descView);
        updateAudienceCount();
    }

    @Override
    public void notifyViewChanged() {
        adapter.notifyDataSetChanged();
        bindRoomTitle(descView);
        updateAudienceCount();
    }

    @Override
    public void setRoomNameBean(RoomNameInfoBean roomNameBean) {

    }

    /**
     * 注销事件监听
     */
    public void onDestory() {
        // The constructor always attaches the observer, so each constructed instance needs one
        // call here to stop receiving intro events.
        if (null != eventObserver) {
            EventManager.getDefault().detach(eventObserver, RadioIntroChangedEvent.class);
        }
    }

    private void initView() {
        // Inflated without a parent and added to the container at the end, so its views are set up
        // first. The -1 values below mean MATCH_PARENT for both sizes.
        View inflate = View.inflate(container.getContext(), R.layout.radio_personal_siteview, null);
        recycleView = inflate.findViewById(R.id.recycle_person);
        audienceCountView = inflate.findViewById(R.id.tv_mic_nums);
        descView = inflate.findViewById(R.id.tv_mic_des);
        // The audience count is not set during the build; it keeps the layout's initial text until
        // the first notify call.
        bindRoomTitle(descView);
        initSitePoints();
        personFollowView = inflate.findViewById(R.id.v_attention);
        if (sitePoints.length > 0) {
            // The follow button sits 104dp from the top and 15dp right of the screen centre, with
            // 2dp padding. The cast requires its parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) personFollowView.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(104);
            params.leftMargin = DensityUtil.getScreenWidth() / 2 + DensityUtil.dip2px(15);
            int distance = DensityUtil.dip2px(2);
            personFollowView.setPadding(distance, distance, distance, distance);
            personFollowView.setLayoutParams(params);
        }
        adapter = new RadioPersonalAdapter(container.getContext(), micList, true, activityBusiness);
        adapter.setHasStableIds(true);
        layoutManager = new RadioPathLayoutManager2();
        // The points reach the layout manager before it is attached, so they are in place for its
        // first layout.
        layoutManager.setSitePoints(sitePoints);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        container.addView(inflate, new FrameLayout.LayoutParams(-1, -1));
    }

    private void init(boolean isNeedAni) {
        if (adapter == null) {
            initView();
            bindListener();
        }
    }

    private void bindListener() {
        // Open, close and volume actions go to the sender, room-name clicks are ignored, and
        // profile clicks are dropped when no fragment business was given.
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

            }

            @Override
            public void onViewProfilesClick(RadioMICListBean.RadioMICContentBean bean) {
                if (fragmentBusiness != null) {
                    fragmentBusiness.getUserInfoDialog().show(bean.getUid());
                }
            }
        }, activityBusiness);
    }

    private void bindRoomTitle(TextView descView) {

        // No title is bound until the room info exists; later notify calls and intro events try
        // again.
        if (null == descView || null == activityBusiness || activityBusiness.getWrapRoomInfo() == null)
            return;
        descView.setVisibility(View.VISIBLE);
        // The listener reads the room info again on each click, so it uses current data, and it
        // skips the launch when the param info is missing.
        descView.setOnClickListener(view -> {
            if (activityBusiness.getWrapRoomInfo().getRoomParamInfoBean() == null) return;
            WrapRoomInfo info = activityBusiness.getWrapRoomInfo();
            Intent intent = new Intent(container.getContext(), RadioSettingActivity.class);
            intent.putExtra("radio_room_info_bean", info.getRoomParamInfoBean().getRadioRoomInfoBean());
            intent.putExtra("radio_auth_key_bean", activityBusiness.getAuthKeyBean());
            intent.putExtra("radio_uid", info.getRoominfoBean().getId());
            container.getContext().startActivity(intent);
        });
        // A missing param info or radio info bean leaves the title null, and the placeholder below
        // then replaces it.
        RadioRoomInfoBean radioRoomInfoBean = activityBusiness.getWrapRoomInfo().getRoomParamInfoBean() == null ? null : activityBusiness.getWrapRoomInfo().getRoomParamInfoBean().getRadioRoomInfoBean();
        String title = null;
        if (null != radioRoomInfoBean) {
            title = radioRoomInfoBean.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = "房间标题";
        }
        int textLength = title.length();
        if (textLength > 5) {
            //字数太多时截取字符并加省略号
            int textMeasureLength = descView.getPaint().breakText(title, true, descView.getMaxWidth(), null);
            LogUtils.e("PersonalRadioSiteView", "textMeasureLength=" + textMeasureLength);
            // The kept length is twice the measured count minus 5. If 8 characters fit, 11 are
            // kept, so a 15-character title shows 11 characters plus "... >", while a 9-character
            // title shows in full with " >".
            int realShowLength = textMeasureLength * 2 - 5;
            title = textLength > realShowLength ? title.substring(0, realShowLength) + "... >" : title + " >";
        } else {
            // Titles of five characters or fewer are never measured and always get " >" appended.
            title = title + " >";
        }
        descView.setText(title);
    }

    private int toSitePosition(String text) {
        // "99" maps to position 0, the host seat, and any other key is the position itself, so "2"
        // gives 2. parseInt throws on a null or non-numeric key, which getHeadView turns into
        // null.
        int i = Integer.parseInt(text);
        return i == 99 ? 0 : i;
    }

    /**
     * 座位坐标
     */
    public static class SitePoint implements Serializable {
        /**
         * The fields are public and mutable and are read directly. toString gives a form such as
         * SitePoint{x=393, y=0}.
         */
        public int x;
        public int y;

        public SitePoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @NonNull
        @Override
        public String toString() {
            return "SitePoint{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }
    }
}
