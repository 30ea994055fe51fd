/*
 * A title-less dialog built from a fixed layout. setText fills the title and content and labels
 * and wires the left and right buttons.
 */
package cn.v6.garnetro.v6library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.R;

/**
 * 标题、内容加左右两个按钮的对话框
 */
public class TwoBtnDialog extends Dialog {

    public TwoBtnDialog(@NonNull Context context) {
        super(context);
        // requestFeature must come before setContentView, because Android rejects window features
        // once content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_btn_v6library_widgets);
    }

    /**
     * The buttons only call the given listeners, so the dialog stays open unless a listener
     * dismisses it.
     */
    public void setText(String title, String content, String leftText, String rightText,
                        View.OnClickListener leftListener, View.OnClickListener rightListener) {
        ((TextView) findViewById(R.id.two_btn_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.two_btn_dialog_content)).setText(content);
        TextView left = findViewById(R.id.two_btn_dialog_left);
        left.setText(leftText);
        left.setOnClickListener(leftListener);
        TextView right = findViewById(R.id.two_btn_dialog_right);
        right.setText(rightText);
        right.setOnClickListener(rightListener);
    }
}
