/*
 * Keeps one PopupWindow wrapping a TextView; show builds it lazily, and it is reused until
 * destoryPopupWindow drops it. The red-packet callbacks remember the current redid and switch to
 * the UI thread through runOnUiThread. An end event closes the window only when its redid matches
 * the remembered one. Dragging moves the window by updating the shared x and y fields, which also
 * place it when it is shown again.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.RedPackgeLisener;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;

/**
 * 房间烟花红包的浮窗：收到红包时在房间上显示一个可拖动的小窗，红包结束时收起，
 * 抢红包的结果用 toast 提示
 */
public class DragPopupWindowManager implements RedPackgeLisener, OnRoomTypeChangeListener {

    private final Activity activity;
    private final View parent;
    private PopupWindow popupWindow;
    private TextView contentView;
    /**
     * Id of the latest received packet; a newer packet overwrites it, so only the newest packet's
     * end closes the window.
     */
    private String redid;
    /**
     * Window offset from the parent's top-start, kept across shows, so a re-shown window returns
     * to where it was dragged.
     */
    private int x;
    private int y;

    public DragPopupWindowManager(Activity activity, View parent, RoomActivityBusinessable roomBusiness, int roomType) {
        this.activity = activity;
        this.parent = parent;
    }

    /**
     * 浮窗与房间类型无关
     */
    @Override
    public void onRoomTypeChange(int roomType) {
    }

    @Override
    public void onReceiveRedPackage(final int type, final String redid, String content) {
        // Stored before the UI post, so onRedPackageEnd compares against the newest id even if the
        // post has not run yet.
        this.redid = redid;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 1607 gets the super fireworks label and any other type the plain one;
                // content is not displayed.
                show(type == 1607 ? "超级烟花红包" : "烟花红包");
            }
        });
    }

    @Override
    public void onRedPackageEnd(String redid) {
        // A null or stale id is ignored, so the end of an older packet does not close a newer
        // packet's window.
        if (redid != null && redid.equals(this.redid)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    destoryPopupWindow();
                }
            });
        }
    }

    @Override
    public void onGetSuccResult(String redid, String msg) {
        // Both results only toast the server message; the window stays open.
        ToastUtils.showToast(msg);
    }

    @Override
    public void onGetFailResult(String redid, String state, String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 回到房间后，还没结束的红包重新显示
     */
    public void restart() {
        // Needs a remembered id and an existing text view, so it does nothing before the first
        // show; the last label is shown again.
        if (redid != null && contentView != null && (popupWindow == null || !popupWindow.isShowing())) {
            show(contentView.getText().toString());
        }
    }

    public void destoryPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Nulling the window makes the next show build a fresh window and text view.
        popupWindow = null;
    }

    private void show(String text) {
        // A finishing activity, or a parent without a window token, cannot host a popup, so the
        // call is dropped.
        if (activity.isFinishing() || parent.getWindowToken() == null) {
            return;
        }
        if (popupWindow == null) {
            contentView = new TextView(activity);
            contentView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Stores the finger's offset from the window origin, so the window does
                        // not jump under the finger when a drag starts.
                        downX = event.getRawX() - x;
                        downY = event.getRawY() - y;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Example: window at (100, 200), finger down at raw (150, 260) gives
                        // offsets (50, 60); moving to (180, 300) places the window at (130, 240).
                        x = (int) (event.getRawX() - downX);
                        y = (int) (event.getRawY() - downY);
                        // Width and height of -1 keep the current window size.
                        popupWindow.update(x, y, -1, -1);
                    }
                    // Consuming every event keeps the whole drag gesture on this view.
                    return true;
                }
            });
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        contentView.setText(text);
        // When the window is already showing only the text changes, so repeated packets do not
        // stack windows.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        }
    }
}
