/*
 * Full-screen prompt dialog shown after the user marks a video as disliked. Tapping the dislike
 * image closes the dialog and then passes that click on to the caller's listener. Tapping anywhere
 * else on the root layout only closes it. onCreate inflates the layout, wires both clicks, then
 * stretches the window over the whole screen.
 */
package cn.v6.garnetro.dialog.hall;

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

/**
 * 下滑点击不喜欢后的提示
 */
public class FindVideoDisLikeDialog extends Dialog {

    /**
     * Optional caller callback that may be null; it runs only for the image tap, after dismiss,
     * and receives the tapped image view.
     */
    private View.OnClickListener onClickListener;

    public FindVideoDisLikeDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context, R.style.Find_Video_Guide_Dialog);
        this.onClickListener = onClickListener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_video_dislike);
        findViewById(R.id.iv_find_video_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener sees a dialog that is already closing.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setFullScreenLayout();
    }

    /**
     * Makes the window fill the parent in both directions, so the root layout catches taps
     * everywhere outside the image; with no window it does nothing.
     */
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

}
