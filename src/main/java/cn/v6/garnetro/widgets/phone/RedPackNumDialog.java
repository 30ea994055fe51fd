/*
 * Shows a small dialog offering red-packet counts of 1, 10, 50 and 99, positioned from coordinates
 * given at construction. The constructor stores the anchor position and size. onCreate inflates
 * the layout and wires the clicks, and each show places the window before displaying it. Any click
 * in the dialog closes it; a count button then reports its number to the listener unless it was a
 * fast repeated tap.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.util.RoomTypeUitl;

public class RedPackNumDialog extends AutoDismissDialog implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private OnItemClickListener itemClickListener;

    private int anchorY;
    private int anchorX;
    private int dialogWidth;
    private int dialogHeight;

    public RedPackNumDialog(@NonNull Context context, int x, int y, int width, int height, OnItemClickListener itemClickListener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        // In landscape on KitKat and above the dialog window is made fullscreen.
        if (DisPlayUtil.isLandscape() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.itemClickListener = itemClickListener;
        LogUtils.i("RedPackNumDialog", "x: " + x + " y: " + y + " width: " + width + " height: " + height);
        // The anchor values are only stored here; they are applied in show through
        // updateWindowPosition.
        anchorX = x;
        anchorY = y;
        dialogWidth = width;
        dialogHeight = height;
    }

    /**
     * Only finds the views and binds click handlers. A click on the root matches no count id in
     * onClick, so it just closes the dialog.
     */
    private void showIfActivityRunning() {
        rootLayout = findViewById(R.id.ll_root);
        rootLayout.setOnClickListener(this);

        findViewById(R.id.iv_red_packet_num_1).setOnClickListener(this);
        findViewById(R.id.iv_red_packet_num_10).setOnClickListener(this);
        findViewById(R.id.iv_red_packet_num_50).setOnClickListener(this);
        findViewById(R.id.iv_red_packet_num_99).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the listener and double-click checks, so a missing listener or
        // a fast second tap still closes it.
        this.dismiss();
        if (itemClickListener == null) {
            return;
        }
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Maps each button id to its count; any other id reports nothing.
        int viewId = view.getId();
        if (viewId == R.id.iv_red_packet_num_1) {
            itemClickListener.onItemClick(1);
        } else if (viewId == R.id.iv_red_packet_num_10) {
            itemClickListener.onItemClick(10);
        } else if (viewId == R.id.iv_red_packet_num_50) {
            itemClickListener.onItemClick(50);
        } else if (viewId == R.id.iv_red_packet_num_99) {
            itemClickListener.onItemClick(99);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_give_red_packet_num);
        showIfActivityRunning();
    }

    /**
     * 点击空白处退出
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A touch that no view in the dialog handled closes it while it is showing and is
        // consumed.
        if (isShowing()) {
            this.dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        LogUtils.i("RedPackNumDialog", "show ");
        // The position is recomputed from the stored anchor values on every show, before the
        // window is displayed.
        updateWindowPosition(anchorX, anchorY, dialogWidth, dialogHeight);

        super.show();
    }

    /**
     * The titleHeight argument receives the stored dialogHeight.
     */
    private void updateWindowPosition(int x, int y, int width, int titleHeight) {
        Window window = getWindow();

        if (window != null) {
            // START and TOP gravity make layoutParams.x and y offsets from the window's top-left
            // corner.
            window.setGravity(Gravity.START | Gravity.TOP);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(android.R.style.Animation_Dialog);

            // Places the dialog left of the anchor. For example, x 1000, 92dp as 276px at density
            // 3 and width 200 give 524.
            layoutParams.x = x - DensityUtil.dip2px(92) - width;
            if (RoomTypeUitl.isLandScapeFullScreen()) {
                // In landscape fullscreen the status bar height is also subtracted from x, and y
                // moves down by three quarters of 50dp. At density 3 that is 150 × 0.75 = 112.5,
                // and the int cast leaves y + 112.
                layoutParams.x = layoutParams.x - DensityUtil.getStatusBarHeight();
                layoutParams.y = (int) (y + DensityUtil.dip2px(50) / 4.0f * 3);
            } else {
                // Otherwise y is shifted up by the status bar height and down by the passed
                // height.
                layoutParams.y = y - DensityUtil.getStatusBarHeight() + titleHeight;
            }
            window.setAttributes(layoutParams);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int num);
    }
}
