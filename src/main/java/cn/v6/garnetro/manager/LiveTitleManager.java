/*
 * Shows a room's live title in a TextView and reverts it to a default label 10 seconds after each
 * update. Tapping the view opens a popup, and the popup's click opens an edit dialog. Titles reach
 * initLiveTitle either directly or through a chat socket callback, registered when the business
 * interface is set, which switches to the UI thread. The latest bean is kept in liveTitle and
 * handed to the popup and dialog. onDestroy dismisses and releases both, cancels the pending
 * revert and nulls the activity, which the socket callback and revert task check.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LiveTitleBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.popupwindow.LiveTitlePopupWindow;
import cn.v6.garnetro.socket.LiveTitleCallBack;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.widgets.LiveTitleEditDialog;

public class LiveTitleManager {

    private Activity activity;
    private TextView titleView;
    private LiveTitlePopupWindow titlePopup;
    private LiveTitleEditDialog titleEditDialog;
    private RoomActivityBusinessable roomActivityBusinessable;
    private LiveTitleBean liveTitle;

    /**
     * Reverts to the default label rather than hiding the view; it does nothing once onDestroy has
     * nulled the activity.
     */
    private Runnable hideTitleTask = new Runnable() {
        @Override
        public void run() {
            if (activity == null ) {
                return;
            }
            titleView.setText(activity.getString(R.string.live_title_str));
        }
    };

    /**
     * titleView must be non-null, since bindClickListeners sets a listener on it right away.
     */
    public LiveTitleManager(Activity activity, TextView titleView, boolean needHideVisitor) {
        this.activity = activity;
        this.titleView = titleView;
        titlePopup = new LiveTitlePopupWindow(this.activity, titleView, needHideVisitor);
        titleEditDialog = new LiveTitleEditDialog(this.activity);

        bindClickListeners();
    }

    public void initLiveTitle(boolean init, LiveTitleBean bean) {
        // The bean is stored even when init is false, so the popup shows it later without the text
        // changing.
        liveTitle = bean;
        // The title is read before the checks, so bean must be non-null.
        String text = liveTitle.getAction_title();
        if (!init) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        titleView.setText(activity.getString(R.string.live_title, text));
        // Removing the pending revert gives the new title a full 10 seconds; an update 7s after
        // the first reverts at 17s, not 10s.
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.removeCallbacks(hideTitleTask);
        }
        RoomVisibilityUtil.setServerVisibility(titleView, View.VISIBLE);
        // 10000 ms, i.e. the 10-second display before hideTitleTask restores the default label.
        titleView.postDelayed(hideTitleTask, 10000);
    }

    public void onDestroy() {
        if (titlePopup != null) {
            titlePopup.dismiss();
            titlePopup.onDestroy();
        }
        titlePopup = null;

        if (titleEditDialog != null) {
            titleEditDialog.dismiss();
            titleEditDialog.onDestroy();
        }
        titleEditDialog = null;

        activity = null;
        roomActivityBusinessable = null;
        // The pending revert is cancelled through the view before the reference is dropped.
        titleView.removeCallbacks(hideTitleTask);
        titleView = null;
    }

    public void setRoomActivityBusinessable(RoomActivityBusinessable roomActivityBusinessable) {
        this.roomActivityBusinessable = roomActivityBusinessable;
        registerLiveTitleCallback();
    }

    private void registerLiveTitleCallback() {
        // With no socket, no callback is registered.
        if (roomActivityBusinessable.getChatSocket() != null) {
            roomActivityBusinessable.getChatSocket().setLiveTitleCallBack(new LiveTitleCallBack() {
                @Override
                public void onLiveTitleUpdate(LiveTitleBean title) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            // Null title updates, and updates arriving after onDestroy, are ignored.
                            if (title == null || activity == null) {
                                return;
                            }
                            liveTitle = title;
                            // Passing true makes the socket update refresh the visible text and
                            // restart the timer.
                            initLiveTitle(true, title);
                        }
                    });
                }
            });
        }
    }

    private void bindClickListeners() {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After onDestroy the popup is null, so taps are ignored.
                if (titlePopup == null) {
                    return;
                }
                titlePopup.show(liveTitle);
            }
        });

        // The popup's click opens the edit dialog with the current bean.
        titlePopup.setOnClickListener(new LiveTitlePopupWindow.OnClickListener() {
            @Override
            public void onClick() {
                if (titleEditDialog == null) {
                    return;
                }
                titleEditDialog.showDialog(liveTitle);
            }
        });
    }
}
