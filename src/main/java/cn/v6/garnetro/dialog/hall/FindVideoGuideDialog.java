/*
 * One-time guide for the find-video screen, gated by the "find_video_guide" preference. show()
 * reads the flag, which defaults to true: while true the guide is shown, and once false show()
 * skips the guide and opens a VideoRemindManager reminder instead. Pressing the know button clears
 * the flag, opens that same reminder and dismisses. The reminder therefore follows either the
 * guide or the skipped guide.
 */
package cn.v6.garnetro.dialog.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.manager.VideoRemindManager;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

public class FindVideoGuideDialog extends Dialog {

    /**
     * Taken from the constructor's context by a direct cast, so the context must be an Activity or
     * construction throws ClassCastException.
     */
    Activity activity;

    public FindVideoGuideDialog(@NonNull Context context) {
        super(context, R.style.Find_Video_Guide_Dialog);
        this.activity = (Activity) context;
    }

    private void setFullScreenLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_video_guide);
        findViewById(R.id.btn_find_video_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing false before opening the reminder makes every later show() call bypass
                // the guide.
                SharedPreferencesUtils.put("find_video_guide", false);
                VideoRemindManager videoRemindManager = new VideoRemindManager(activity, 2);
                videoRemindManager.shouRemindDialog();
                dismiss();
            }
        });
        setFullScreenLayout();
    }

    @Override
    public void show() {
        // Default true means the guide appears on the first call when nothing has been stored yet.
        boolean isInit = (Boolean) SharedPreferencesUtils.get("find_video_guide", true);
        if (!isInit) {
            VideoRemindManager videoRemindManager = new VideoRemindManager(activity, 2);
            videoRemindManager.shouRemindDialog();
        } else {
            super.show();
        }
    }

}
