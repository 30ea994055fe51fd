/*
 * Centered dialog, 250dp wide, with a set button that opens YoungerAddictionActivity and a close
 * button. The Activity constructor inflates and wires the views immediately rather than in
 * onCreate. showDialog applies the width and shows the dialog only if it is not already visible.
 * onDestroy drops the stored activity reference.
 */
package cn.v6.garnetro.dialog.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.user.activity.YoungerAddictionActivity;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class HallYoungerDialog extends Dialog {
    /**
     * Assigned only by the Activity constructor; the two-argument constructor leaves it null and
     * also skips initViews.
     */
    Activity activity;
    public HallYoungerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public HallYoungerDialog(Activity activity) {
        this(activity, R.style.HallCampaignDialogStyle);
        // Stored before initViews so the set button's handler has an activity to start from.
        this.activity =activity;
        initViews();
    }

    private void initViews() {
        setContentView(cn.v6.garnetro.R.layout.dialog_hall_younger);
        findViewById(cn.v6.garnetro.R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent gotoYoungerActivity = new Intent(activity, YoungerAddictionActivity.class);
                activity.startActivity(gotoYoungerActivity);
                dismiss();
            }
        });
        findViewById(cn.v6.garnetro.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void onDestroy(){
        // Releases the dialog's hold on the host activity; call it when that host is destroyed.
        if(activity !=null) activity =null;
    }
    public void setLayout(){
        Window w = this.getWindow();
        if (w == null) {
            return;
        }
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Converts 250dp to pixels; the height is left to the theme and layout.
        lp.width = DensityUtil.dip2px(250);
        w.setAttributes(lp);
    }

    public void showDialog() {
        // Repeated calls while visible return early, so the layout is not reapplied.
        if (isShowing()) {
            return;
        }
        setLayout();
        show();
    }
}
