/*
 * Connects a heat-mission strip view and its dialog to a room's chat socket. After a business
 * interface is set, a callback is installed on the socket, and each incoming message is shown on
 * the view from the UI thread. The message is marked as owner-facing when the logged-in user is in
 * their own room. The dialog is created in the constructor and shown on request. onDestroy hides
 * and releases both; after that, the view-facing calls and the socket callback find null
 * references and do nothing.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.view.View;

import cn.v6.garnetro.bean.HeatMessageBean;
import cn.v6.garnetro.dialog.liveroom.HeatMissionDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.HeatMissionCallback;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.HeatMissionView;

import com.v6.room.util.RoomTypeUitl;

/**
 * 热度任务
 */
public class HeatMissionManager {
    private HeatMissionView missionView;
    private HeatMissionDialog missionDialog;
    private RoomActivityBusinessable roomActivityBusinessable;
    private HeatMissionCallback missionCallback;

    public HeatMissionManager(Activity activity,HeatMissionView heatMissionView, HeatMissionView.HeatMissionOffsetCallback offsetCallback) {
        this.missionView = heatMissionView;
        // Fields start null, so a dialog for the given activity is always built here, once per
        // manager.
        if (missionDialog == null) {
            missionDialog = new HeatMissionDialog(activity);
        }
        // The offset callback is attached only when a view was passed in.
        if (missionView != null) {
            missionView.setHeatMissionOffsetCallback(offsetCallback);
        }
    }

    public int getHeatMissionHeight() {
        // Reserves 38dp (converted to pixels for the screen density) for the strip, or 0 in mobile
        // landscape full screen.
        return RoomTypeUitl.isLandScapeFullScreenOfMobile() ? 0 : DensityUtil.dip2px(38);
    }

    /**
     * 热度任务是否显示
     */
    public boolean isShown() {
        // Checks only the view's own visibility flag, not whether its parents are visible.
        return missionView != null && missionView.getVisibility() == View.VISIBLE;
    }

    public void onDestroy() {
        if (missionDialog != null) {
            missionDialog.onDestory();
        }
        // Leaving this null makes showDialog return early after teardown.
        missionDialog = null;
        if (missionView != null) {
            RoomVisibilityUtil.setServerVisibility(missionView, View.GONE);
            LogUtils.d("HeatMissionView", "onDestroy---onDestroy==");
            missionView.onDestroy();
        }
        missionView = null;

    }

    public void setHeatMissionViewVisibility(int pVisibility) {
        if (missionView != null) {
            LogUtils.d("HeatMissionView", "setHeatMissionViewVisibility---pVisibility==" + pVisibility);
            RoomVisibilityUtil.setServerVisibility(missionView, pVisibility);
        }
    }

    public void setRoomActivityBusinessable(RoomActivityBusinessable roomActivityBusinessable) {
        this.roomActivityBusinessable = roomActivityBusinessable;
        registerHeatMissionCallback();
    }

    /**
     * 显示热度任务的dialog
     */
    public void showDialog() {
        // Returning when already showing keeps the dialog from being shown twice.
        if (missionDialog == null || missionDialog.isShowing()) {
            return;
        }
        missionDialog.showDialog();
    }

    public void updateLocation() {
        // View.isShown also requires every ancestor to be visible, so an update is skipped while
        // any parent is hidden.
        if (missionView != null && missionView.isShown()) {
            missionView.updateLocation();
        }
    }

    private void registerHeatMissionCallback() {
        // The callback is built once and reused, so calling setRoomActivityBusinessable again
        // re-installs the same instance on the current socket.
        if (missionCallback == null) {
            missionCallback = new HeatMissionCallback() {
                @Override
                public void onReceiveHeatMissionMessage(HeatMessageBean heatMessageBean) {
                    // Socket messages are handled on the UI thread before the view is touched.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<HeatMessageBean>() {
                        @Override
                        public void doOnUIThread() {
                            // Re-checked inside the task because onDestroy may have run between
                            // arrival and execution.
                            if (missionView != null) {
                                // With no business interface set, the message is shown as
                                // non-owner.
                                boolean isOwner = roomActivityBusinessable != null && roomActivityBusinessable.isLoginUserInOwnRoom();
                                missionView.show(heatMessageBean, isOwner);
                            }
                        }
                    });
                }

             };
        }
        // With no socket yet, nothing is registered until a later setRoomActivityBusinessable
        // call.
        if (roomActivityBusinessable.getChatSocket() != null) {
            roomActivityBusinessable.getChatSocket().setHeatMissionCallback(missionCallback);
        }
    }
}
