/*
 * A bottom sheet dialog offering camera, gallery or cancel for changing the avatar. The
 * constructor sets up a full-width window pinned to the bottom and routes all three buttons to
 * onClick. onClick always dismisses, then reports camera or gallery to the listener if one is set.
 */
package cn.v6.garnetro.v6library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.R;

/**
 * 换头像：从底部弹出，选拍照或从相册选，点了就关掉并告诉 OnChoiceAvatarClickListener
 */
public class ChangeProFilePhotoDialog extends Dialog implements View.OnClickListener {

    private OnChoiceAvatarClickListener listener;

    public ChangeProFilePhotoDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        // The no-title feature must be requested before setContentView, or Android rejects it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_profile_photo_v6library_widgets);
        // Gravity and layout are set on the window after the content, making the sheet match the
        // screen width, wrap its content height and sit at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.change_photo_camera).setOnClickListener(this);
        findViewById(R.id.change_photo_gallery).setOnClickListener(this);
        findViewById(R.id.change_photo_cancel).setOnClickListener(this);
    }

    public void setOnChoiceAvatarClickListener(OnChoiceAvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the sheet for every button, cancel included, even when no
        // listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        // The cancel button matches neither branch, so it only dismisses.
        if (id == R.id.change_photo_camera) {
            listener.clickCameraView();
        } else if (id == R.id.change_photo_gallery) {
            listener.clickGalleryView();
        }
    }

    public interface OnChoiceAvatarClickListener {
        void clickCameraView();

        void clickGalleryView();
    }
}
