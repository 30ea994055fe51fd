/*
 * Shows a game's rule text in a dialog that closes on an outside tap or on its back image; when no
 * text was given, it shows a fixed fallback message instead.
 */
package com.v6.room.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import com.v6.base.R;

/**
 * 玩法规则弹窗
 */
public class RuleDialog extends AutoDismissDialog {

    private String ruleText;

    /**
     * The rule text is only stored here and is shown in onCreate; orientation is read once, so a
     * later rotation does not change the fullscreen flag.
     */
    public RuleDialog(@NonNull Context context, String ruleText) {
        super(context, R.style.ImprovedDialogInput);
        this.ruleText = ruleText;
        setCanceledOnTouchOutside(true);
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getWindow() != null) {
                // In landscape the dialog keeps the status bar hidden.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rule);
        ImageView iv_rule_back = findViewById(R.id.iv_rule_back);
        TextView tv_rule_title = findViewById(R.id.tv_rule);
        // TextUtils.isEmpty is true for both null and an empty string, so either one gets the
        // fallback message.
        String content = TextUtils.isEmpty(ruleText) ? "加载玩法规则失败,请返回重试" : ruleText;
        tv_rule_title.setText(content);
        iv_rule_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
