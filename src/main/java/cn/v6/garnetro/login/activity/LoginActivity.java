/*
 * Hosts a two-page ViewPager, login then register, with the tab labels kept in step both ways:
 * tapping a tab moves the pager and every page change reselects the tab. One LoginManager is
 * created lazily the first time getUserInfo runs, and its callbacks drive the progress dialog, tip
 * dialogs, error toasts and closing the page. The activity listens for FinishLoginActivityEvent
 * while alive; onDestroy detaches that observer, tears down the manager and dismisses the dialog.
 * On handleInfo it closes itself and broadcasts ModifyPasswordEvent and
 * FinishNewLoginActivityEvent.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.adapter.LoginPagerAdapter;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.event.FinishNewLoginActivityEvent;
import cn.v6.garnetro.login.fragment.LoginFragment;
import cn.v6.garnetro.login.fragment.RegisterFragment;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.manager.LoginManager;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;

/**
 * 账号登录页：登录（LoginFragment）、注册（RegisterFragment）两页。
 * 注册成功后由RegisterFragment调用getUserInfo取用户信息；短信登录成功（FinishLoginActivityEvent）时关闭本页。
 */
@Route(path = "/login/login_old_activity")
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Kept so onActivityResult can forward authorization results to it.
     */
    private LoginFragment loginFragment;
    private ViewPager viewPager;
    private TextView loginTab;
    private TextView registerTab;
    /**
     * Null until the first getUserInfo call, and nulled again in onDestroy.
     */
    private LoginManager loginManager;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private ImprovedProgressDialog loadingDialog;
    private DialogUtils dialogUtils;
    /**
     * Held in a field so onDestroy detaches the same instance that onCreate attached.
     */
    private EventObserver eventObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.id_back).setOnClickListener(this);
        loginTab = findViewById(R.id.tv_tab_login);
        registerTab = findViewById(R.id.tv_tab_register);
        loginTab.setOnClickListener(this);
        registerTab.setOnClickListener(this);

        // Page order matters: index 0 is login and 1 is register, matching selectTab and the tab
        // clicks in onClick.
        loginFragment = new LoginFragment();
        viewPager = findViewById(R.id.login_view_pager);
        viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager(),
                new BaseFragment[]{loginFragment, new RegisterFragment()}));
        // Both swipes and setCurrentItem from tab clicks land here, so the highlight follows the
        // page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the login tab for the initial page.
        selectTab(0);

        eventObserver = (o, arg) -> {
            // The isFinishing check keeps finish from being called again while the page is already
            // closing.
            if (o instanceof FinishLoginActivityEvent && !isFinishing()) {
                finish();
            }
        };
        EventManager.getDefault().attach(eventObserver, FinishLoginActivityEvent.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.tv_tab_login) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_tab_register) {
            viewPager.setCurrentItem(1);
        }
    }

    private void selectTab(int position) {
        // Positions 0 and 1 select exactly one tab; any other value clears both.
        loginTab.setSelected(position == 0);
        registerTab.setSelected(position == 1);
    }

    /**
     * 注册并登录客户端后，取用户信息
     */
    public void getUserInfo(String ticket, String op) {
        // initLoginManager returns early once a manager exists, so repeated calls, including the
        // one from loginClientSuccess, share one manager.
        initLoginManager();
        showLoadingDialog();
        loginManager.getUserInfo(ticket, op);
    }

    /**
     * QQ、微博授权的结果回到本页，交给登录页处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isAdded keeps results from reaching the fragment before it is attached or after it is
        // removed.
        if (loginFragment != null && loginFragment.isAdded()) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops events that arrive after destruction from calling finish on this
        // instance.
        EventManager.getDefault().detach(eventObserver, FinishLoginActivityEvent.class);
        if (loginManager != null) {
            // Lets the manager release its own work before the reference is dropped.
            loginManager.onDestroy();
            loginManager = null;
        }
        // Dismisses a still-visible dialog so it does not outlive the activity window.
        hideLoadingDialog();
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            // Created with an empty message; the real text is set each time it is shown.
            loadingDialog = new ImprovedProgressDialog(this, "");
        }
        // Avoids showing a dialog over an activity that is already closing.
        if (!isFinishing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(R.string.authorization_get_userinfo));
        }
    }

    private void hideLoadingDialog() {
        // The isShowing check makes repeated calls no-ops, including the one from onDestroy.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * One DialogUtils is reused, but each call builds and shows a new dialog.
     */
    private void showTipDialog(String msg) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }
        dialogUtils.createDiaglog(msg).show();
    }

    private void initLoginManager() {
        if (loginManager != null) {
            return;
        }
        // Each callback below turns manager results into this activity's dialog, toast or
        // navigation handling.
        loginManager = new LoginManager(this, new LoginCallback() {
            @Override
            public void perLoginSuccess(int type, GtParamsBean bean) {
            }

            @Override
            public void perLoginError(String message) {
                hideLoadingDialog();
                showTipDialog(message);
            }

            @Override
            public void getTicketSuccess(String username) {
            }

            @Override
            public void getTicketError(String message) {
                hideLoadingDialog();
                showTipDialog(message);
            }

            @Override
            public void loginClientSuccess(String ticket, String op) {
                // Chains client login straight into the user-info fetch with the client ticket and
                // op.
                getUserInfo(ticket, op);
            }

            @Override
            public void loginOtherPlace(String ticket) {
                // This outcome only stops the loading dialog.
                hideLoadingDialog();
            }

            @Override
            public void handleInfo() {
                hideLoadingDialog();
                // finish only schedules closing, so the two events below are still sent from this
                // activity.
                finish();
                EventManager.getDefault().nodifyObservers(new ModifyPasswordEvent(), null);
                EventManager.getDefault().nodifyObservers(new FinishNewLoginActivityEvent(), null);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoadingDialog();
                // Server error codes and messages go to the shared handler with this activity as
                // context.
                HandleErrorUtils.handleErrorResult(code, msg, LoginActivity.this);
            }

            @Override
            public void error(int what) {
                hideLoadingDialog();
                // Numeric local errors become a toast; the engines here use 1006 for a failed
                // request and 1007 for an unparsable reply.
                HandleErrorUtils.showErrorToast(what);
            }

            @Override
            public void showLoading(int step) {
                // The step value does not change the text, which is always the user-info message.
                showLoadingDialog();
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }
        });
    }
}
