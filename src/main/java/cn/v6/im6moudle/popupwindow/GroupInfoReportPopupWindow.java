/*
 * A drop-down popup with one report entry for a group. Tapping the entry opens the report screen
 * for the given group id and closes the popup.
 */
package cn.v6.im6moudle.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.example.im6moudle.R;

/**
 * 群资料页右上角“更多”：举报该群
 */
public class GroupInfoReportPopupWindow extends PopupWindow {

    public GroupInfoReportPopupWindow(final Activity activity, final String groupId) {
        super(activity);
        View view = View.inflate(activity, R.layout.popupwindow_group_info_report, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A non-null background lets setOutsideTouchable close the popup on taps outside it on
        // older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.tv_group_report).setOnClickListener(v -> {
            IntentUtils.openReportActivity(activity, groupId);
            // Dismissing here means the popup is not still open when the user returns.
            dismiss();
        });
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
