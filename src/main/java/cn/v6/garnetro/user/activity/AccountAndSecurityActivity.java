/*
 * Shows the account and security screen with the signed-in user's alias, plus optional
 * change-password and delete-account rows. onCreate builds the frame and title bar, then waits 500
 * ms before AccountHandler delivers message 0, at which point handleMessage fills the views and
 * wires the clicks. The activity also listens for ModifyPasswordEvent and closes itself when one
 * arrives, detaching that listener in onDestroy.
 */
package cn.v6.garnetro.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class AccountAndSecurityActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout modifyPwdLayout;
    private LinearLayout deleteUserLayout;
    private View modifyLineView;
    private View deleteLineView;
    /**
     * Value stored under delete_user; when it is empty the delete row keeps the layout's own
     * visibility.
     */
    private String deletedUserAccount;
    private EventObserver eventObserver;

    private AccountHandler accountHandler = new AccountHandler(this);

    private void unregisterEventObserver() {
        if (eventObserver != null) {
            EventManager.getDefault().detach(eventObserver, ModifyPasswordEvent.class);
            eventObserver = null;
        }
    }

    /**
     * Only message 0 is handled; initView must run before initListener, because the row fields
     * that initListener uses are assigned there and would still be null otherwise.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                initView();
                initListener();
                break;
        }
    }

    protected void initListener() {
        modifyPwdLayout.setOnClickListener(this);
        deleteUserLayout.setOnClickListener(this);
    }

    protected void initView() {
        // Both preference values default to the empty string, which hides or skips the matching
        // row.
        deletedUserAccount = (String) SharedPreferencesUtils.get("delete_user", "");
        String clientType = (String) SharedPreferencesUtils.get("pwd_login", "");
        TextView userName = (TextView) findViewById(R.id.userName);
        // getLoginUserBean is called twice; a null bean shows an empty name.
        userName.setText(UserInfoUtils.getLoginUserBean() != null ?
                UserInfoUtils.getLoginUserBean().getAlias() : "");

        modifyPwdLayout = (LinearLayout) findViewById(R.id.llModifyPwd);
        modifyLineView = findViewById(R.id.modifyLine);
        deleteUserLayout = (LinearLayout) findViewById(R.id.lldeleteUser);
        deleteLineView = findViewById(R.id.deleteLine);

        // The change-password row appears only when pwd_login holds a value, and its divider
        // copies that visibility so no stray line is left.
        modifyPwdLayout.setVisibility(TextUtils.isEmpty(clientType) ? View.GONE : View.VISIBLE);
        modifyLineView.setVisibility(modifyPwdLayout.getVisibility());
        if (!TextUtils.isEmpty(deletedUserAccount)) {
            deleteUserLayout.setVisibility(View.VISIBLE);
            deleteLineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.llModifyPwd) {
            startActivity(new Intent(this, ModifyPasswordActivity.class));

        } else if (id == R.id.lldeleteUser) {
            // Opens the page for the stored delete_user value, with the account-delete string as
            // its title.
            IntentUtils.gotoEventWithTitle(this, deletedUserAccount, getString(R.string.account_delete));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_account_security);
        // Clicks on the progress overlay go to onClick, match neither row id and do nothing, so
        // the overlay absorbs taps meant for views beneath it.
        RelativeLayout clickInterceptor = (RelativeLayout) findViewById(R.id.rl_progressBar);
        clickInterceptor.setOnClickListener(this);

        Drawable backBg = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        initDefaultTitleBar(null, backBg, null, null, "账户与安全", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        // views are set up after a short delay via the handler
        accountHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after onCreate and sends message 0, which AccountHandler passes to
                // handleMessage on this activity.
                accountHandler.sendEmptyMessage(0);
            }
        }, 500);

        // Detached in onDestroy; a password change posted elsewhere fires this observer, which
        // finishes the screen.
        registerEventObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventObserver();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release by finishing directly; other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void registerEventObserver() {
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String action) {
                // The observer is attached only for ModifyPasswordEvent, yet it checks the type
                // again before finishing.
                if (data instanceof ModifyPasswordEvent) {
                    finish();
                }
            }
        };
        EventManager.getDefault().attach(eventObserver, ModifyPasswordEvent.class);
    }

    /**
     * Forwards every message to the activity it was built with through handleMessage.
     */
    private static class AccountHandler extends WeakHandler<AccountAndSecurityActivity> {

        public AccountHandler(AccountAndSecurityActivity t) {
            super(t);
        }

        @Override
        public void onHandleMessage(AccountAndSecurityActivity t, Message msg) {
            t.handleMessage(msg);
        }
    }
}
