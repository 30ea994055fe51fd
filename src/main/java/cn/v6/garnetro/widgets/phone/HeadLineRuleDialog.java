/*
 * Shows the head-line event rule dialog, where tapping the rule text, the close icon or the root
 * frame dismisses it, and tapping the rule text also opens the rule page in EventActivity. The
 * constructor sets window flags by orientation, then inflates the layout, finds the views and
 * wires the clicks, in that order.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

/**
 * 登顶热榜 活动规则弹框
 */
public class HeadLineRuleDialog extends AutoDismissDialog implements View.OnClickListener {
    /**
     * Full address of the rule page, sent as the "eventurl" extra when the rule text is tapped.
     */
    private String ruleUrl = UrlStrs.DOMAIN_PREFIX + "/coop/mobile/event/headline/index.php";
    private TextView tvRule;
    private ImageView ivClose;
    private FrameLayout flRoot;
    private Activity activity;

    public HeadLineRuleDialog(Activity activity) {
        super(activity, R.style.ImprovedDialog);
        this.activity = activity;
        applyWindowFlags(this);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_head_line_rule);
        // initView must run before initListener because the listeners are set on the fields it
        // fills; if the order were reversed, those calls would hit null views.
        initView();
        initListener();
    }

    /**
     * A landscape orientation gets a full-screen window, and any other orientation forces the
     * non-full-screen flag, so the status bar stays.
     */
    private void applyWindowFlags(Dialog dialog) {
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    private void initListener() {
        tvRule.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        flRoot.setOnClickListener(this);
    }

    private void initView() {
        tvRule = (TextView) findViewById(R.id.tv_rule);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_rule) {
            // Dismisses first and then launches the rule page from the host activity.
            dismiss();
            openEventUrl(ruleUrl);

        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.fl_root) {
            dismiss();
        }
    }

    private void openEventUrl(String eventUrl) {
        Intent intentEvent = new Intent(activity, EventActivity.class);
        Bundle mBundle = new Bundle();
        // The URL goes under the key "eventurl", with IS_NEED_SEND set to true next to it.
        mBundle.putString("eventurl", eventUrl);
        mBundle.putBoolean("IS_NEED_SEND", true);
        intentEvent.putExtras(mBundle);
        activity.startActivity(intentEvent);
    }
}
