/*
 * A modal tip dialog whose title, icon, message and two buttons are filled from a Config, and
 * whose every way of closing is reported to a DialogListener. Each click first dismisses the
 * dialog, then calls the matching listener method, and pressing back is reported as a close. Empty
 * text or zero values in Config keep the layout's defaults or hide the view.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.R;

/**
 * 带图标的提示Dialog
 */
public class TipWithIconDialog extends Dialog {

    /**
     * Kept for onBackPressed; the button handlers use the same object passed into bindViews. It
     * must be non-null, since every close path calls it without a check.
     */
    private DialogListener listener;

    public TipWithIconDialog(@NonNull Context context, Config config, DialogListener listener) {
        super(context);
        // Window features must be requested before content is set, so this order matters.
        // setContentView must also run before bindViews looks up the views.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip_with_icon);
        this.listener = listener;
        bindViews(config, listener);
        // Touching outside does not close the dialog, which leaves the buttons, the close icon and
        // back as the only exits.
        setCanceledOnTouchOutside(false);
    }

    private void bindViews(Config config, DialogListener listener) {
        TextView title = findViewById(R.id.tip_dialog_title);
        // Hidden when empty, so a dialog without a title shows no blank row.
        if (TextUtils.isEmpty(config.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(config.getTitle());
        }

        ImageView iconView = findViewById(R.id.tip_dialog_icon);
        // Zero means no drawable, so the icon view is hidden.
        if (config.getIcon() == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(config.getIcon());
        }

        TextView content = findViewById(R.id.tip_dialog_content);
        content.setText(config.getContent());

        TextView leftButton = findViewById(R.id.tip_dialog_cancel);
        // Without custom text, the button keeps the text from the layout.
        if (!TextUtils.isEmpty(config.getLeftButton())) {
            leftButton.setText(config.getLeftButton());
        }
        // A color of 0 counts as unset and keeps the layout color, so fully transparent cannot be
        // chosen here.
        if (config.getLeftButtonColor() != 0) {
            leftButton.setTextColor(config.getLeftButtonColor());
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancelClick();
            }
        });

        TextView rightButton = findViewById(R.id.tip_dialog_ok);
        if (!TextUtils.isEmpty(config.getRightButton())) {
            rightButton.setText(config.getRightButton());
        }
        if (config.getRightButtonColor() != 0) {
            rightButton.setTextColor(config.getRightButtonColor());
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOkClick();
            }
        });

        ImageView closeView = findViewById(R.id.tip_dialog_close);
        // The close icon gets a listener only when it is shown; otherwise its listener is cleared.
        if (config.isNeedClose()) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onCloseClick();
                }
            });
        } else {
            closeView.setVisibility(View.GONE);
            closeView.setOnClickListener(null);
        }
    }

    public interface DialogListener {
        void onOkClick();

        void onCancelClick();

        void onCloseClick();
    }

    /**
     * Plain settable holder with no validation; unset fields stay null, 0 or false, which
     * bindViews treats as keep the default or hide.
     */
    public static class Config {
        private String title;
        @DrawableRes
        private int icon;
        private String content;
        private String leftButton;
        @ColorInt
        private int leftButtonColor;
        private String rightButton;
        @ColorInt
        private int rightButtonColor;
        private boolean needClose;

        public String getContent() {
            return content;
        }

        @DrawableRes
        public int getIcon() {
            return icon;
        }

        public String getLeftButton() {
            return leftButton;
        }

        @ColorInt
        public int getLeftButtonColor() {
            return leftButtonColor;
        }

        public String getRightButton() {
            return rightButton;
        }

        @ColorInt
        public int getRightButtonColor() {
            return rightButtonColor;
        }

        public String getTitle() {
            return title;
        }

        public boolean isNeedClose() {
            return needClose;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(@DrawableRes int icon) {
            this.icon = icon;
        }

        public void setLeftButton(String leftButton) {
            this.leftButton = leftButton;
        }

        public void setLeftButtonColor(@ColorInt int leftButtonColor) {
            this.leftButtonColor = leftButtonColor;
        }

        public void setNeedClose(boolean needClose) {
            this.needClose = needClose;
        }

        public void setRightButton(String rightButton) {
            this.rightButton = rightButton;
        }

        public void setRightButtonColor(@ColorInt int rightButtonColor) {
            this.rightButtonColor = rightButtonColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a close for the listener, whether or not the close icon is shown.
        super.onBackPressed();
        dismiss();
        listener.onCloseClick();
    }
}
