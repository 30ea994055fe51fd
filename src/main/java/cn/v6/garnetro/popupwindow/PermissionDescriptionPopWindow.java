/*
 * Shows a card near the top of the screen explaining a permission, with the title and body set
 * separately before show. dismiss is guarded, so a finishing activity or an already closed card is
 * left alone.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class PermissionDescriptionPopWindow extends PopupWindow {

    private Activity activity;
    private View contentView;

    public PermissionDescriptionPopWindow(Activity activity, ViewGroup parent) {
        super(activity);

        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.permission_description_pop_window, parent, false);
        setContentView(contentView);

        // Width leaves 16 dp on each side; no height is set here.
        setWidth(DensityUtil.getScreenWidth() - DensityUtil.dip2px(16) * 2);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_radio_popup));
    }

    @Override
    public void dismiss() {
        // Removal is skipped when the activity is finishing or the card is not showing, so extra
        // dismiss calls do nothing.
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    public void setContent(String content) {
        // Looks the view up on each call. The content view is inflated in the constructor, so text
        // can be set before or after show.
        TextView contentView = this.contentView.findViewById(R.id.tv_content);
        contentView.setText(content);
    }

    public void setTitle(String title) {
        TextView titleView = this.contentView.findViewById(R.id.tv_title);
        titleView.setText(title);
    }

    public void show(View view) {
        // Placed at the top of the given view's window, 5 dp down.
        showAtLocation(view, Gravity.TOP, 0, DensityUtil.dip2px(5));
    }
}
