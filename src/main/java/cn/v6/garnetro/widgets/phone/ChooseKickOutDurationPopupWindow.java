/*
 * Shows a popup that offers two kick-out durations plus a cancel row. The constructor inflates the
 * layout, sizes the window and wires the three rows to onClick. onClick reports the chosen
 * duration to the listener and then closes the popup.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.v6.room.util.RoomTypeUitl;

public class ChooseKickOutDurationPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * May be null. onClick checks it before each call, so the popup still closes when no listener
     * was given.
     */
    private OnKickOutListener kickOutListener;

    public ChooseKickOutDurationPopupWindow(Context context, OnKickOutListener kickOutListener) {
        super(context);
        this.kickOutListener = kickOutListener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_kick_out_duration, null);
        // Sizing is applied before the content view is set; setLayout only sets the window's own
        // width and height.
        setLayout();
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.KickOutPopupWindowStyle);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.tv_kick_duration_two_hours).setOnClickListener(this);
        contentView.findViewById(R.id.tv_kick_duration_one_month).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kick_duration_two_hours:
                if (kickOutListener != null) {
                    kickOutListener.onKickOutTwoHours();
                }
                // Dismisses whether or not a listener handled the choice.
                dismiss();
                break;
            case R.id.tv_kick_duration_one_month:
                if (kickOutListener != null) {
                    kickOutListener.onKickOutOneMonth();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel notifies no listener and only dismisses, guarded by isShowing.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }


    public void setLayout() {
        int height = DensityUtil.getResourcesDimension(R.dimen.kick_out_duration_pop_window_height);
        // In landscape full-screen the width comes from a dimension resource; otherwise the popup
        // spans its parent's full width. The height is the same fixed dimension in both cases.
        setWidth(RoomTypeUitl.isLandScapeFullScreen() ? DensityUtil.getResourcesDimension(R.dimen.user_info_dialog_horizontal_screen_width) : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
    }


    /**
     * Receives the picked duration: one method is called for each click on a duration row.
     */
    public interface OnKickOutListener {

        void onKickOutTwoHours();

        void onKickOutOneMonth();
    }


}
