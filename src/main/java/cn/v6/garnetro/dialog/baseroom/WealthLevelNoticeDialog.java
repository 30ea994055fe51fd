/*
 * Shows a centred wealth level notice with a background image, a message and an upgrade button.
 * onCreate inflates the layout and loads the background from a static path built from a string
 * resource. show applies a wrap-content window size after displaying. showDialog shows the dialog,
 * sets the message and wires the button to close the dialog and then forward the click.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.common.base.image.V6ImageView;

public class WealthLevelNoticeDialog extends AutoDismissDialog {
    private TextView contentView;

    public WealthLevelNoticeDialog(Context context) {
        super(context, R.style.Transparent_OutClose_NoTitle);
    }

    /**
     * Runs after super.show in show, so the window attributes are applied each time the dialog
     * appears.
     */
    private void setLayout() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wealth_level_notice);
        contentView = findViewById(R.id.tv_content);
        V6ImageView v6BgView = findViewById(cn.v6.garnetro.R.id.iv_bg);
        // The string resource holds a relative path that UrlUtils turns into the full image
        // location.
        String bgUrl = UrlUtils.getStaticDrawablePath(ContextHolder.getContext().getResources().getString(R.string.static_bg_dialog_wealth_level_notice));
        v6BgView.setImageURI(bgUrl);
    }

    @Override
    public void show() {
        // On the first call this runs onCreate, so contentView is set before showDialog reads it.
        super.show();
        setLayout();
    }

    public void showDialog(String content, View.OnClickListener onClickListener) {
        show();
        // With empty content the dialog is still shown, but the text and the button listener keep
        // their previous values.
        if (contentView == null || TextUtils.isEmpty(content)) {
            return;
        }
        contentView.setText(content);
        // Each call replaces the button's listener, so only the latest caller's onClickListener is
        // used.
        findViewById(R.id.btn_go_to_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the caller's listener gets the clicked button
                // view.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }
}
