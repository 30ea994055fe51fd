/*
 * Shows the mood text in a wrap-content popup placed directly above an anchor view.
 */
package cn.v6.multivideo.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.R;

/**
 * A bubble above the user card's avatar showing the user's mood line.
 */
public class UserInfoHumorPop extends PopupWindow {

    public UserInfoHumorPop(Activity activity, String mood) {
        super(LayoutInflater.from(activity).inflate(R.layout.multi_pop_user_humor, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) getContentView().findViewById(R.id.tv_humor)).setText(mood);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        // The content is measured first because the popup has not been shown yet, and its height
        // is needed for the offset.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor. The y offset of minus the anchor
        // height minus the popup height lifts it so its bottom meets the anchor's top; an 80px
        // anchor and a 40px popup give -120.
        showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
    }
}
