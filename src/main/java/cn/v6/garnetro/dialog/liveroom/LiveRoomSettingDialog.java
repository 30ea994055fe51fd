/*
 * Shows the live-room settings sheet: a four-column grid of menu entries above a grid of
 * interactive tools, both reporting taps through one tag-based callback. showDialog stores the
 * caller's flags, rebuilds the icon and title arrays from them, filters those arrays into the two
 * bean lists the adapters display, and then shows the dialog. Each tap is routed by its tag to the
 * matching listener method. It may flip local state and redraw one cell, and then closes the
 * dialog unless no listener was supplied.
 */
package cn.v6.garnetro.dialog.liveroom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.LiveRoomSettingAdapter;
import cn.v6.garnetro.bean.LiveRoomSettingBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GridItemDecoration;

import com.v6.room.util.RoomDialogLayoutParamsUtils;
import com.v6.room.util.RoomTypeUitl;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomSettingDialog extends Dialog implements LiveRoomSettingAdapter.OnClickItemListener {

    /**
     * Current sound state as passed to showDialog; tag 1 flips it locally before reporting it.
     */
    private boolean mIsSoundOpen;
    private boolean mIsOpenMirrorImage = false;
    private boolean mIsFlyScreen = false;
    private boolean mIsLiveTitle = false;
    /**
     * Tag of each menu slot, matched by position to mMenuIcons and mMenuTitles: slot 0 is tag 8
     * (live title), slot 5 is tag 0 (face), slot 10 is tag 11 (screen switch). Reordering this
     * array requires reordering both arrays built in initMenu.
     */
    private int[] mMenuIds = new int[]{8, 4, 5, 6, 7, 0, 1, 2, 9, 10, 11};

    private RecyclerView mRvLiveRoomSettingMenu;
    private TextView mTvInteractTool;
    private View mVInteractToolLine;
    private RecyclerView mRvLiveRoomSettingTool;
    private int[] mMenuIcons;
    private String[] mMenuTitles;
    /**
     * mToolIcons, mToolTitles and mToolIds are matched by position, so each tool needs one entry
     * in all three.
     */
    private int[] mToolIcons = new int[]{R.drawable.icon_follow_window
            , R.drawable.icon_fans_card_window
            , R.drawable.icon_heat_mission
            , R.drawable.icon_today_wish
            , R.drawable.icon_dance};
    private String[] mToolTitles = new String[]{"关注小窗", "粉丝团小窗", "热度任务", "今日心愿", "开始热舞"};
    private int[] mToolIds = new int[]{100, 102, 103, 104, 105};
    /**
     * Backing lists held by the adapters; they are cleared and refilled in place, so the adapters
     * keep the same list instances.
     */
    private List<LiveRoomSettingBean> mMenuList = new ArrayList<>();
    private List<LiveRoomSettingBean> mToolList = new ArrayList<>();
    private LiveRoomSettingAdapter mMenuAdapter;
    private LiveRoomSettingAdapter mToolAdapter;
    private OnClickLiveRoomSettingListener mListener;
    private boolean mIsOpenAnchorWish = false;
    /**
     * When false, the mirror slot shows the disabled icon and a tap on tag 4 only closes the
     * dialog.
     */
    private boolean mIsSupportMirrorImage = true;

    private boolean mIsOpenDance = false;

    public LiveRoomSettingDialog(@NonNull Context context, OnClickLiveRoomSettingListener listener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        View view = View.inflate(context, R.layout.dialog_live_room_setting, null);
        // One decoration, built for four columns with 5dp above and below each cell, is shared by
        // both grids.
        GridItemDecoration.ItemDecorationBuilder builder = new GridItemDecoration.ItemDecorationBuilder(4);
        builder.setTop(DensityUtil.dip2px(5f));
        builder.setBottom(DensityUtil.dip2px(5f));
        GridItemDecoration itemDecoration = new GridItemDecoration(builder);
        mRvLiveRoomSettingMenu = view.findViewById(R.id.recycler_view_live_setting);
        mRvLiveRoomSettingMenu.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRvLiveRoomSettingMenu.addItemDecoration(itemDecoration);
        // The adapter starts over the empty list; cells appear only once showDialog fills it.
        mMenuAdapter = new LiveRoomSettingAdapter(context, mMenuList);
        mRvLiveRoomSettingMenu.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnClickItemListener(this);

        mTvInteractTool = view.findViewById(R.id.tv_interact_tool);
        mVInteractToolLine = view.findViewById(R.id.v_interact_tool_line);
        mRvLiveRoomSettingTool = view.findViewById(R.id.recycler_view_live_tools);
        mRvLiveRoomSettingTool.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRvLiveRoomSettingTool.addItemDecoration(itemDecoration);
        mToolAdapter = new LiveRoomSettingAdapter(context, mToolList);
        mRvLiveRoomSettingTool.setAdapter(mToolAdapter);
        mToolAdapter.setOnClickItemListener(this);

        mListener = listener;
        setContentView(view);

    }

    /**
     * Rebuilds the icon and title arrays from the current flags, so it must run after those flags
     * change and before buildMenuItems or refreshMenuItemView read the arrays. The sound and
     * fly-screen entries pick their icon from their flags, and the last slot offers portrait in
     * landscape full screen and landscape otherwise.
     */
    private void initMenu() {
        mMenuIcons = new int[]{
                R.drawable.icon_live_title,
                !mIsSupportMirrorImage ? R.drawable.icon_mirror_image_disable :
                        (mIsOpenMirrorImage ? R.drawable.icon_mirror_image_open : R.drawable.icon_mirror_image_close)
                , R.drawable.icon_transfer_audience
                , R.drawable.icon_fans_setting
                , R.drawable.icon_shielding_keywords
                , R.drawable.icon_face
                , mIsSoundOpen ? R.drawable.icon_sound_close : R.drawable.icon_sound_open
                , R.drawable.icon_call_service
                , R.drawable.icon_chat_setting
                , mIsFlyScreen ? R.drawable.icon_fly_screen_open : R.drawable.icon_fly_screen_close
                , RoomTypeUitl.isLandScapeFullScreenOfMobile() ? R.drawable.icon_portrait : R.drawable.icon_landscape
        };
        // Titles follow the same slot order as the icons; the mirror title follows
        // mIsOpenMirrorImage even when mirroring is unsupported.
        mMenuTitles = new String[]{
                "直播标题"
                , mIsOpenMirrorImage ? getContext().getResources().getString(R.string.mirror_open) : getContext().getResources().getString(R.string.mirror_close)
                , "转移观众"
                , "粉丝榜单"
                , "屏蔽字"
                , "面具"
                , mIsSoundOpen ? "声音关" : "声音开"
                , "在线客服"
                , "聊天设置"
                , mIsFlyScreen ? "飞屏开" : "飞屏关"
                , RoomTypeUitl.isLandScapeFullScreenOfMobile() ? "切换竖屏" : "切换横屏"
        };
    }

    /**
     * Sets a fresh four-column layout manager on both grids on each show, then anchors the window
     * at the right edge in landscape full screen and at the bottom otherwise. Without a window
     * only the layout managers are set.
     */
    private void refreshScrollingView() {
        mRvLiveRoomSettingMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvLiveRoomSettingTool.setLayoutManager(new GridLayoutManager(getContext(), 4));
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window);
        params.gravity = RoomTypeUitl.isLandScapeFullScreen() ? Gravity.END : Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Dispatches a cell tap by its tag; with no listener the tap is ignored and the dialog stays
     * open. Every other path ends in dismiss, including tags that match no case.
     */
    @Override
    public void onItemClick(int tag) {
        if (mListener == null) {
            return;
        }
        switch (tag) {
            case 0:
                mListener.onClickFace();
                refreshMenuItemView(tag);
                break;
            case 1:
                // The flag is flipped before the callback, so the listener receives the new state
                // and the redrawn cell matches it.
                mIsSoundOpen = !mIsSoundOpen;
                mListener.onClickSound(mIsSoundOpen);
                refreshMenuItemView(tag);
                break;
            case 2:
                mListener.onClickCallService();
                break;
            case 4:
                // The mirror state toggles only when supported; the toast text is chosen from the
                // already flipped flag.
                if (mIsSupportMirrorImage) {
                    mIsOpenMirrorImage = !mIsOpenMirrorImage;
                    mListener.onClickMirrorImage();
                    ToastUtils.showToast(getContext().getString(mIsOpenMirrorImage ? R.string.toast_mirror_open : R.string.toast_mirror_close));
                    refreshMenuItemView(tag);
                }
                break;
            case 5:
                mListener.onClickTransferAudience();
                break;
            case 6:
                mListener.onClickFansSetting();
                break;
            case 7:
                mListener.onClickShieldingKeywords();
                break;
            case 8:
                mListener.onClickLiveTitle();
                break;
            case 9:
                mListener.onClickChatSetting();
                break;
            case 10:
                // Passes the requested fly-screen state but leaves mIsFlyScreen unchanged; it
                // changes only through setmIsFlyScreen.
                mListener.onClickFlyScreen(!mIsFlyScreen);
                break;
            case 11:
                // Rebuilds the menu as for a non-call room, then reports the opposite of the
                // current landscape state.
                initMenu();
                buildMenuItems(false);
                // 切换横竖屏
                mListener.onClickChangeScreen(!RoomTypeUitl.isLandScapeFullScreen());
                break;
            case 100:
                mListener.onClickFollowWindow();
                break;
            case 101:
                mListener.onClickSing();
                break;
            case 102:
                mListener.onClickFansCardWindow();
                break;
            case 103:
                mListener.onClickHeatMission();
                break;
            case 104:
                mListener.onClickTodayWish();
                break;
            case 105:
                mListener.onClickDance();
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Read by initMenu at the next show to pick the fly-screen icon and title.
     */
    public void setmIsFlyScreen(boolean isFlyScreen) {
        mIsFlyScreen = isFlyScreen;
    }

    /**
     * Decides whether buildMenuItems includes the live-title entry (tag 8).
     */
    public void setmIsLiveTitle(boolean isLiveTitle) {
        mIsLiveTitle = isLiveTitle;
    }


    /**
     * Order matters: the flags are stored before initMenu reads them, and initMenu runs before
     * buildMenuItems indexes its arrays. In a call room the tool heading and divider are hidden
     * and the tool grid is left empty.
     */
    public void showDialog(boolean isCallRoom, boolean isSoundOpen, boolean isOpenSing, boolean isSupportMirrorImage, boolean isOpenMirrorImage, boolean isOpenAnchorWish, boolean isOpenDance) {
        refreshScrollingView();
        mIsSoundOpen = isSoundOpen;
        mIsSupportMirrorImage = isSupportMirrorImage;
        mIsOpenMirrorImage = isOpenMirrorImage;
        mIsOpenAnchorWish = isOpenAnchorWish;
        mIsOpenDance = isOpenDance;
        initMenu();
        buildMenuItems(isCallRoom);
        mTvInteractTool.setVisibility(isCallRoom ? View.GONE : View.VISIBLE);
        mVInteractToolLine.setVisibility(isCallRoom ? View.GONE : View.VISIBLE);
        buildToolItems(isCallRoom, isOpenSing);
        show();
    }

    // 刷新单个菜单ITEM
    private void refreshMenuItemView(int tag){
        // Nothing is refreshed before the first build. Otherwise the arrays are rebuilt. The bean
        // with this tag takes its icon and title from the array position equal to its position in
        // mMenuList, and only that row is notified.
        if (mMenuList.isEmpty()){
            return;
        }
        initMenu();
        int index = -1;
        for (LiveRoomSettingBean settingBean : mMenuList){
            if (tag == settingBean.getTag()){
                if (tag == 0){
                    // 美颜无状态点击效果
                    settingBean.setShow(false);
                }
                index = mMenuList.indexOf(settingBean);
                settingBean.setDrawableId(mMenuIcons[index]);
                settingBean.setName(mMenuTitles[index]);
            }
        }
        // A tag not in the list, such as one filtered out, leaves the grid untouched.
        if (-1 == index){
            return;
        }
        if (null != mMenuAdapter){
            mMenuAdapter.notifyItemChanged(index);
        }
    }
    /**
     * Filters the slots into mMenuList: tag 8 needs mIsLiveTitle, tag 0 is never added, and tag 11
     * is dropped in a call room. With isCallRoom only sound (tag 1) remains; otherwise every
     * remaining slot is kept except sound when RoomTypeUitl reports a call room. For example, with
     * mIsLiveTitle false outside a call room, tags 4, 5, 6, 7, 1, 2, 9, 10, 11 give nine cells,
     * three rows of four.
     */
    private void buildMenuItems(boolean isCallRoom) {
        mMenuList.clear();
        for (int index = 0; index < mMenuIcons.length; index++) {
            if ((8 == mMenuIds[index]) && !mIsLiveTitle) {
                continue;
            }

            if (mMenuIds[index] == 0) {
                continue;
            }
            if ((11 == mMenuIds[index]) && RoomTypeUitl.isCallRoom()) {
                continue;
            }
            LiveRoomSettingBean menuItem = new LiveRoomSettingBean(mMenuIds[index], mMenuIcons[index], mMenuTitles[index], false);
            if (isCallRoom) {
                if (1 == mMenuIds[index]) {
                    mMenuList.add(menuItem);
                }
            } else {
                if (RoomTypeUitl.isCallRoom() && 1 == mMenuIds[index]) {

                } else {
                    mMenuList.add(menuItem);
                }
            }
        }
        if (mMenuAdapter != null) {
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the tool grid only outside a call room. The dance tool (105) needs mIsOpenDance and is
     * hidden in landscape full screen, so with dancing off the grid holds four tools.
     */
    private void buildToolItems(boolean isCallRoom, boolean isOpenSing) {
        mToolList.clear();
        if (!isCallRoom) {
            for (int index = 0; index < mToolIcons.length; index++) {
                if((105 == mToolIds[index]) && (!mIsOpenDance || RoomTypeUitl.isLandScapeFullScreen())){
                    continue;
                }
                LiveRoomSettingBean toolItem = new LiveRoomSettingBean(mToolIds[index], mToolIcons[index], mToolTitles[index], false);
                // Today's wish carries a status badge whose text and background follow
                // mIsOpenAnchorWish.
                if (104 == mToolIds[index]) {
                    LogUtils.e("anchorwish", "mIsOpenAnchorWish==" + mIsOpenAnchorWish);
                    toolItem.setUnread(mIsOpenAnchorWish ? "已开启" : "未开启");
                    toolItem.setUnreadDrawableId(mIsOpenAnchorWish ? R.drawable.bg_shape_corner_color_fe4830 : R.drawable.bg_shape_corner_color_b1b3b2);
                }

                // Tag 101 is left out when isOpenSing is false; every other built tool is added.
                if (!isOpenSing && 101 == mToolIds[index]) {
                } else {
                    mToolList.add(toolItem);
                }
            }
        }
        if (null != mToolAdapter) {
            mToolAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Tags reach these callbacks only through onItemClick, which closes the dialog after each
     * call.
     */
    public interface OnClickLiveRoomSettingListener {
        void onClickFace();

        void onClickSound(boolean isOpen);

        void onClickCallService();

        void onClickFollowWindow();

        void onClickSing();

        void onClickDance();

        void onClickFansCardWindow();

        void onClickHeatMission();

        void onClickTodayWish();

        void onClickMirrorImage();

        void onClickTransferAudience();

        void onClickFansSetting();

        void onClickShieldingKeywords();

        void onClickLiveTitle();

        void onClickChatSetting();

        void onClickFlyScreen(boolean open);

        void onClickChangeScreen(boolean isFullScreen);
    }
}
