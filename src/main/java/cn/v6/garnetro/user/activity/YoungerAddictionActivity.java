/*
 * Shows whether teen mode is on and sends the user to the matching screen. The toggle opens the
 * password-check close screen when YoungerModeHelp reports the mode open, and the password-setup
 * screen otherwise. The change-password button, shown only while the mode is open, opens the reset
 * screen. Labels and the intro text are rebuilt from the YoungerModeHelp singleton on create and
 * again on every resume, so changes made by those child screens appear when the user returns.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

/**
 * <p>青少年模式主页</p>
 */
public class YoungerAddictionActivity extends BaseFragmentActivity {
    private TextView titleText;
    private TextView switchButton;
    private TextView changePasswordButton;
    private TextView introText;

    /**
     * 设置点击监听
     */
    private void initListener() {
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time rather than cached, so the choice follows
                // whatever the child screens last stored.
                if (YoungerModeHelp.getInstance().isOpen()) {
                    // 青少年模式开启状态
                    YoungerCloseActivity.goToYoungerCloseActivity(mActivity);
                } else {
                    // 青少年模式关闭状态
                    YoungerPasswordInitActivity.goToYoungerPasswordActiviy(mActivity);
                }
            }
        });
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoungerPasswordResetActivity.goToYoungerPasswordResetActivity(mActivity);
            }
        });
    }

    private void initView() {
        titleText = findViewById(R.id.anti_title);
        switchButton = findViewById(R.id.anti_button);
        changePasswordButton = findViewById(R.id.anti_changepass);
        introText = findViewById(R.id.tv_addiciton_intro);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_addiction);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "", null, "青少年模式", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        // initView must run first: both refreshStatusViews and initListener dereference the view
        // fields it assigns and would throw on null otherwise.
        initView();
        refreshStatusViews();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the close, init or reset screen lands here, so this is where their
        // changes to the stored mode become visible.
        refreshStatusViews();
    }


    private void refreshStatusViews() {
        TeenagerStatusBean teenModeEntity = YoungerModeHelp.getInstance().getYoungerMode();
        // Without a status bean the intro keeps whatever text the layout gives it; the format
        // fills end hour, begin hour, app name and the addicted time, in that order.
        if (teenModeEntity != null) {
            introText.setText(String.format(getString(R.string.anti_addiciton_intro), teenModeEntity.getEhour(), teenModeEntity.getBhour(), getString(R.string.app_name), YoungerModeHelp.getInstance().getAddictedTime()));
        }

        if (!YoungerModeHelp.getInstance().isOpen()) {
            titleText.setText("青少年模式未开启");
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when the mode toggles.
            changePasswordButton.setVisibility(View.INVISIBLE);
            switchButton.setText("开启青少年模式");
        } else {
            titleText.setText("青少年模式已开启");
            changePasswordButton.setVisibility(View.VISIBLE);
            switchButton.setText("关闭青少年模式");
        }
    }
}
