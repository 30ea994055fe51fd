/*
 * A tips dialog with a title, a body and one button, whose texts come from the constructor.
 * onCreate applies only the non-empty ones over the layout defaults. show(int) stores a
 * scroll-area height before showing, and onCreate resizes the scroll view from it. Dialog runs
 * onCreate only once per instance, so a height passed to a later show(int) has no effect.
 */
package cn.v6.im6moudle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.example.im6moudle.R;

/**
 * Describe 群公告提示 Dialog
 * 上部、中部：标题、内容
 * 底部：一个按钮
 */
public class GroupNoticeTipsDialog extends Dialog {

    private String content;
    private String title;
    private String buttonText;
    private View.OnClickListener clickListener;

    /**
     * Measured in dp. A value of 0 or less leaves the layout's own height.
     */
    private int scrollHeight;

    /**
     * Passes a null button text and a null listener, so the button keeps the layout's text and
     * only dismisses the dialog.
     */
    public GroupNoticeTipsDialog(@NonNull Context context, String title, String content) {
        this(context, title, content, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_notice_tips);

        TextView titleView = findViewById(R.id.tv_group_notice_tips_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        TextView contentView = findViewById(R.id.tv_group_notice_tips_content);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        Button tipsButton = findViewById(R.id.btn_group_notice_tips_center);
        if (!TextUtils.isEmpty(buttonText)) {
            tipsButton.setText(buttonText);
        }

        if (scrollHeight > 0) {
            // The stored dp value is converted to pixels, so 200 becomes DensityUtil.dip2px(200).
            // requestLayout then applies the new height.
            findViewById(R.id.tv_group_notice_tips_scroll_content).getLayoutParams().height = DensityUtil.dip2px(scrollHeight);
            findViewById(R.id.tv_group_notice_tips_scroll_content).requestLayout();
        }
        tipsButton.setOnClickListener(v -> {
            // The dialog dismisses first, and the optional listener runs after that.
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });

    }

    public void show(int scrollHeight) {
        this.scrollHeight = scrollHeight;
        super.show();
    }

    /**
     * Reachable only through the three-argument constructor. The rounded white background is put
     * on the window here, when a window exists.
     */
    private GroupNoticeTipsDialog(@NonNull Context context, String title, String content, String buttonText, View.OnClickListener listener) {
        super(context, R.style.Theme_dialog);
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        this.clickListener = listener;
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_white_radius_10_bg);
        }
    }
}
