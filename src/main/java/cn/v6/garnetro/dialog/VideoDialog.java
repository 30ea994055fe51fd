/*
 * Bottom dialog offering three video choices and a close button, each reported to the caller's
 * Listener as an integer action before the dialog dismisses. The style, the layout and the click
 * targets are set up in onCreate, and onClick maps each view id to its code.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class VideoDialog extends Dialog implements View.OnClickListener {
    private View liveView;
    private View recordView;
    private View uploadView;

    private Listener listener;

    public VideoDialog(@NonNull Context context, @NonNull Listener listener) {
        super(context, R.style.Video_Dialog);

        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_video);

        configWindow();

        initViews();
    }

    private void configWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // The height is 200 dp converted to pixels, so the sheet keeps the same physical size on
        // screens of different density.
        params.height = DensityUtil.dip2px(200);
        params.width = WindowManager.LayoutParams.FILL_PARENT;
    }

    private void initViews() {
        liveView = findViewById(R.id.tv_video_live);
        recordView = findViewById(R.id.tv_video_record);
        uploadView = findViewById(R.id.tv_video_upload);
        View cancelView = findViewById(R.id.iv_close);

        liveView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays 4 only for an id that no branch matches, and in that case nothing is reported and
        // the dialog stays open.
        int action = 4;

        int id = v.getId();
        // Codes sent: 0 for live, 1 for record, 2 for upload and 3 for close; every matched click
        // also dismisses the dialog.
        if (id == R.id.tv_video_live) {
            action = 0;
            if (listener != null) {
                listener.onItemClick(action);
            }
            dismiss();
        } else if (id == R.id.tv_video_record) {
            action = 1;
            if (listener != null) {
                listener.onItemClick(action);
            }
            dismiss();
        } else if (id == R.id.tv_video_upload) {
            action = 2;
            if (listener != null) {
                listener.onItemClick(action);
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            action = 3;
            if (listener != null) {
                listener.onItemClick(action);
            }
            dismiss();
        }
    }

    /**
     * Receives the action code of the option the user tapped.
     */
    public interface Listener {
        void onItemClick(int action);
    }
}
