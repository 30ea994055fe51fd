/*
 * Builds, in code, a horizontal pair of 30dp icon buttons for a password field. The first is a
 * clear button, hidden until showCleanTag is called. The second is a visibility toggle that flips
 * showPassword, swaps its icon and reports the new state. Both clicks only notify the
 * OnHideOrDisplayListener; this view changes no text field itself.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.garnetro.v6library.R;

/**
 * 密码框右边的两个按钮：清除键（有内容时由外面 showCleanTag 显示）和明文/密文切换键
 */
public class HideOrDisplayThePasswordView extends LinearLayout {

    private final ImageView cleanView;
    private final ImageView toggleView;
    /**
     * Starts false, which matches the hide icon set in the constructor.
     */
    private boolean showPassword;
    private OnHideOrDisplayListener listener;

    public HideOrDisplayThePasswordView(Context context) {
        this(context, null);
    }

    public HideOrDisplayThePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 30dp to pixels, with padding of a fifth of that; at density 3 that gives 90px
        // buttons with 18px padding.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        int padding = size / 5;

        cleanView = new ImageView(context);
        cleanView.setPadding(padding, padding, padding, padding);
        cleanView.setImageResource(R.drawable.password_clean_v6library_widgets);
        // Hidden by default and taking no space, so the toggle starts at the left until
        // showCleanTag is called.
        cleanView.setVisibility(GONE);
        cleanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickCleanButton();
                }
            }
        });
        addView(cleanView, new LayoutParams(size, size));

        toggleView = new ImageView(context);
        toggleView.setPadding(padding, padding, padding, padding);
        toggleView.setImageResource(R.drawable.password_hide_v6library_widgets);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the reported value come from the same flag, so they stay in step. A
                // click with no listener set still flips the icon.
                showPassword = !showPassword;
                toggleView.setImageResource(showPassword
                        ? R.drawable.password_show_v6library_widgets : R.drawable.password_hide_v6library_widgets);
                if (listener != null) {
                    listener.isShowPassword(showPassword);
                }
            }
        });
        addView(toggleView, new LayoutParams(size, size));
    }

    public void setOnHideOrDisplayListener(OnHideOrDisplayListener listener) {
        this.listener = listener;
    }

    public void showCleanTag() {
        cleanView.setVisibility(VISIBLE);
    }

    public void hideCleanTag() {
        cleanView.setVisibility(GONE);
    }

    public interface OnHideOrDisplayListener {
        void isShowPassword(boolean isShowPassword);

        void clickCleanButton();
    }
}
