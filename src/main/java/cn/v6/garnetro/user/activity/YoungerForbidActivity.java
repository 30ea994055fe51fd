/*
 * Blocking screen shown while teen mode restricts use. It fills a curfew message from the stored
 * status and swallows the back key. It leaves two ways out: the close icon finishes with
 * RESULT_OK, and the text link opens YoungerCloseActivity for the guardian password. initView must
 * run before initData, because initData writes to infoText.
 */
package cn.v6.garnetro.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

/**
 * <p>青少年模式限制提示页面</p>
 *
 * @see YoungerCloseActivity
 */
@Deprecated
public class YoungerForbidActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView closeIcon;
    private TextView infoText;
    private TextView closeModeText;

    /**
     * init data
     */
    private void initData() {
        TeenagerStatusBean youngerModeEntity = YoungerModeHelp.getInstance().getYoungerMode();
        // With no stored status the message keeps the layout's text; the format takes end hour,
        // begin hour and app name, three arguments against four on the main screen.
        if (youngerModeEntity != null) {
            infoText.setText(String.format(getString(R.string.younger_modue_curfew),youngerModeEntity.getEhour(),youngerModeEntity.getBhour(),getString(R.string.app_name)));
        }
    }

    /**
     * init view
     */
    private void initView() {
        closeIcon = findViewById(R.id.iv_close);
        infoText = findViewById(R.id.tv_younger_mode_info);
        closeModeText = findViewById(R.id.tv_close_younger_mode);
        closeIcon.setOnClickListener(this);
        closeModeText.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot dismiss the block that way; other keys return false
        // without calling super.onKeyDown, so the Activity's default key handling is skipped for
        // them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键无效
            return true;
        }
        return false;
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, YoungerForbidActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // The result is set before finish so it is attached when the screen closes.
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.tv_close_younger_mode) {
            // This screen does not finish here, so it is still underneath when the close screen
            // finishes.
            YoungerCloseActivity.goToYoungerCloseActivity(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_mask);
        initView();
        initData();
    }
}
