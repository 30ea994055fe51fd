/*
 * General two-button question dialog with a content line, an optional description and configurable
 * button labels. Several constructors pass nulls into one full constructor. Null or empty texts
 * keep the layout's defaults, and a null listener makes its button only close the dialog. Each
 * button dismisses before calling its listener.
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

import com.example.im6moudle.R;

public class GroupAskDialog extends Dialog {

    /**
     * Main question text; when empty, the layout's default text stays.
     */
    private String content;

    private String leftText;

    private String rightText;

    private String desc;

    private View.OnClickListener rightListener;

    private View.OnClickListener leftListener;

    /**
     * Right-listener-only form: the left button keeps its default label and only closes the
     * dialog.
     */
    public GroupAskDialog(@NonNull Context context, String content, String rightText, View.OnClickListener rightListener) {
        this(context, content, null, rightText, null, null, rightListener);
    }

    public GroupAskDialog(@NonNull Context context, String content, String rightText, String desc, View.OnClickListener rightListener) {
        this(context, content, null, rightText, desc, null, rightListener);
    }

    /**
     * No listeners, so both buttons only dismiss.
     */
    public GroupAskDialog(@NonNull Context context, String content, String rightText, String desc) {
        this(context, content, null, rightText, desc, null, null);
    }

    public GroupAskDialog(@NonNull Context context, String content, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this(context, content, leftText, rightText, null, leftListener, rightListener);
    }

    public GroupAskDialog(@NonNull Context context,String contentText, String leftText, String rightText, String desc, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.style.Theme_dialog);
        this.content = contentText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        // The window background is set in the constructor, before onCreate inflates the content.
        if (null != getWindow()){
            getWindow().setBackgroundDrawableResource(R.drawable.shape_white_radius_10_bg);
        }
        this.desc = desc;
    }

    /**
     * Filled in onCreate for subclasses; null until then.
     */
    protected Button mRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_ask);

        TextView mContent = findViewById(R.id.tv_group_ask_content);

        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }

        Button mLeftButton = findViewById(R.id.btn_group_ask_left);
        if(!TextUtils.isEmpty(leftText)){
            mLeftButton.setText(leftText);
        }
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftListener != null){
                    leftListener.onClick(v);
                }
            }
        });

        Button mRightButton = findViewById(R.id.btn_group_ask_right);
        this.mRightButton = findViewById(R.id.btn_group_ask_right);
        if (!TextUtils.isEmpty(rightText)) {
            mRightButton.setText(rightText);
        }
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (rightListener != null){
                    rightListener.onClick(v);
                }
            }
        });

        TextView tvDesc = findViewById(R.id.tv_group_ask_desc);
        // The description is shown only when text is present; otherwise it is GONE and takes no
        // space.
        if (!TextUtils.isEmpty(desc)){
            tvDesc.setText(desc);
            tvDesc.setVisibility(View.VISIBLE);
        }else {
            tvDesc.setVisibility(View.GONE);
        }

    }
}
