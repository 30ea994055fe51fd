/*
 * Handles the buttons of the publish-announcement dialog. The positive button sends the edit box
 * text for the activity's group through its view model. Any button dismisses the dialog.
 */
package cn.v6.im6moudle.activity;

import android.content.DialogInterface;

/**
 * 发布群公告确认框的按钮：确定时发布编辑框里的公告，结果由页面的 publishResult 处理
 */
public class GroupAnnouncementPublishListener implements DialogInterface.OnClickListener {

    private final IMGroupAnnouncementActivity activity;

    public GroupAnnouncementPublishListener(IMGroupAnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.viewModel.publishGroupAnnouncement(activity, activity.groupId, activity.binding.edit.getText().toString());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
