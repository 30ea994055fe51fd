/*
 * Lets the user change their password by entering the current one and the new one twice. onCreate
 * sets up the title bar, whose submit action validates the input, shows the loading overlay, hides
 * the keyboard and sends the request. The rest of setup (engine, views, listeners) runs half a
 * second later through a Handler message. The engine reports in two stages: a successful change
 * triggers a second notify request carrying the user id and stored encpass, and only that stage's
 * success navigates on and finishes the screen. Text watchers strip filtered characters from both
 * new-password fields and show or hide each field's clear control.
 */
package cn.v6.garnetro.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.engines.ModifyPasswordEngine;
import cn.v6.garnetro.v6library.ActivityEventManager;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.HideOrDisplayThePasswordView;

public class ModifyPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These views stay null until the delayed Handler message runs initView, which is why the
     * submit handler checks oldPwdEdit first.
     */
    private EditText oldPwdEdit, newPwdFirstEdit, newPwdSecondEdit;
    private RelativeLayout progressLayout;
    private ModifyPasswordEngine engine;
    private HideOrDisplayThePasswordView hideOrDisplayView;
    private ImageView clearNewPwdIcon, clearNewSecondPwdIcon;
    private DialogUtils dialogUtils;
    /**
     * Filled by validateInput and read by submitModifyPassword, so validation must run before each
     * submit for the request to carry the current field text.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private InputMethodManager inputMethodManager;

    /**
     * 修改密码初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_modify_password);

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "提交", null, "修改密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check covers a tap on submit during the first 500 ms, before
                        // initView has run; validateInput then rejects any empty field with a
                        // dialog and nothing is sent.
                        if (oldPwdEdit != null && validateInput()) {
                            showLoadingScreen();
                            hideSoftKeyboard();
                            submitModifyPassword();
                        }
                    }
                });

        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
        progressLayout.setOnClickListener(this);
        // Setup is deferred by 500 ms and delivered as message 0, so initData, initView and
        // initListener all run on the main thread after the layout is already shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 500);
    }

    /**
     * 每个模块初始化
     */

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // initData runs first so that engine and dialogUtils exist; initView must precede
                // initListener because the listeners are attached to the views it looks up.
                initData();
                initView();
                initListener();
                //弹出输入法
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput switches the keyboard's current visibility, so its effect
                // depends on the keyboard's state at this moment.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    /**
     * 初始化界面
     */
    protected void initView() {
        oldPwdEdit = (EditText) findViewById(R.id.oldPwd);
        newPwdFirstEdit = (EditText) findViewById(R.id.newPwdFirst);
        newPwdSecondEdit = (EditText) findViewById(R.id.newPwdSecond);
        hideOrDisplayView = (HideOrDisplayThePasswordView) findViewById(R.id.id_password_show_hide);
        clearNewPwdIcon = (ImageView) findViewById(R.id.id_iv_clear_pwd_first);
        clearNewSecondPwdIcon = (ImageView) findViewById(R.id.id_iv_clear_pwd_second);
        hideCleanNewSecondPwdView();
        hideCleanNewPwdView();
    }

    protected void initData() {
        dialogUtils = new DialogUtils(this);
        // The first callback handles the password change itself and the second handles the
        // follow-up notify request. The loading overlay stays visible between the two stages,
        // because the first success path does not hide it.
        engine = new ModifyPasswordEngine(new ModifyPasswordEngine.ModifyPwdCallBack() {

            @Override
            public void handleErrorInfo(String response, String msg) {
                hideLoadingScreen();
                handleErrorResult(response, msg, ModifyPasswordActivity.this);
            }

            @Override
            public void error(int e) {
                hideLoadingScreen();
                showErrorToast(e);
            }

            @Override
            public void result(String result) {
                String uid = UserInfoUtils.getUserBean().getId();
                String alias = UserInfoUtils.getUserBean().getId();
                String encpass = Provider.readEncpass();

                // The change succeeded, so the overlay stays up and a second request goes out with
                // the current user's id and encpass; its outcome arrives in the NotifyPHPCallBack
                // below.
                engine.notifyPHP(uid, alias, encpass);
            }
        }, new ModifyPasswordEngine.NotifyPHPCallBack() {

            @Override
            public void result(String result) {
                hideLoadingScreen();
                // navigateAfterSuccess opens the follow-up dialog screen and calls
                // ActivityEventManager before this screen finishes.
                navigateAfterSuccess();
                finish();
            }

            @Override
            public void handleErrorInfo(String response, String msg) { //提交后收到的信息
                hideLoadingScreen();//关闭“加载中”动画
                // A reported error at the notify stage logs the user out before the error is
                // handled, unlike error(int) below, which takes the success navigation.
                logout();
                handleErrorResult(response, msg, ModifyPasswordActivity.this);
            }

            @Override
            public void error(int e) { //访问异常时调用此方法
                hideLoadingScreen();
                // An access error at the notify stage still navigates on as after success, but
                // this screen does not call finish itself here.
                navigateAfterSuccess();
            }
        });
    }

    protected void initListener() {
        hideOrDisplayView.setOnHideOrDisplayListener(new HideOrDisplayThePasswordView.OnHideOrDisplayListener() {

            @Override
            public void isShowPassword(boolean isShowPassword) {
                //明文显示密码
                setPasswordType(isShowPassword);
                // Focus returns to the old-password field, so the clear icons of both new-password
                // fields are hidden to match the focus rule used by the focus listeners.
                oldPwdEdit.requestFocus();
                hideCleanNewPwdView();
                hideCleanNewSecondPwdView();
            }

            @Override
            public void clickCleanButton() {  //点击清除键
                // The old-password field has no separate icon; its clear control is the clean tag
                // inside hideOrDisplayView, hidden once the text is emptied.
                clearOldPassword();
                hideOrDisplayView.hideCleanTag();
            }
        });
        oldPwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //有内容时显示清除键
                if (s.length() != 0) {
                    showCleanOldPwdView();
                } else {
                    hideCleanOldPwdView();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newPwdFirstEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If filtering changes the text, the filtered text is written back and the cursor
                // is moved to the end. setText fires this watcher again, and that repeat stops as
                // soon as the filter leaves the text unchanged.
                if (!s.toString().equals(CharacterUtils.filterSpecialCharacterForPassword(newPwdFirstEdit.getText().toString()))) {
                    newPwdFirstEdit.setText(CharacterUtils.filterSpecialCharacterForPassword(newPwdFirstEdit.getText().toString()));
                    newPwdFirstEdit.setSelection(newPwdFirstEdit.length());
                }
                //有内容时显示清除键
                if (s.length() != 0) {
                    showCleanNewPwdView();
                } else {
                    hideCleanNewPwdView();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newPwdSecondEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same filter-and-write-back step as the first new-password field, applied to the
                // confirmation entry.
                if (!s.toString().equals(CharacterUtils.filterSpecialCharacterForPassword(newPwdSecondEdit.getText().toString()))) {
                    newPwdSecondEdit.setText(CharacterUtils.filterSpecialCharacterForPassword(newPwdSecondEdit.getText().toString()));
                    newPwdSecondEdit.setSelection(newPwdSecondEdit.length());
                }
                //有内容时显示清除键
                if (s.length() != 0) {
                    showCleanNewSecondPwdView();
                } else {
                    hideCleanNewSecondPwdView();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing empties the field and hides its icon right away; the watcher would also hide it
        // when it sees the empty text.
        clearNewSecondPwdIcon.setOnClickListener(view -> {
            clearPwdSecond();
            hideCleanNewSecondPwdView();
        });
        clearNewPwdIcon.setOnClickListener(view -> {
            clearPwdFirst();
            hideCleanNewPwdView();
        });
        oldPwdEdit.setOnFocusChangeListener((v, hasFocus) -> {
            //获得焦点清除键显示
            if (hasFocus && oldPwdEdit.getText().toString().trim().length() > 0) {
                showCleanOldPwdView();
            } else {
                hideCleanOldPwdView();
            }
        });
        newPwdFirstEdit.setOnFocusChangeListener((v, hasFocus) -> {
            //获得焦点清除键显示
            if (hasFocus && newPwdFirstEdit.getText().toString().trim().length() > 0) {
                showCleanNewPwdView();
            } else {
                hideCleanNewPwdView();
            }
        });
        newPwdSecondEdit.setOnFocusChangeListener((v, hasFocus) -> {
            //获得焦点清除键显示
            if (hasFocus && newPwdSecondEdit.getText().toString().trim().length() > 0) {
                showCleanNewSecondPwdView();
            } else {
                hideCleanNewSecondPwdView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 监听返回键，关闭界面
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up and simply finishes the screen, whether or not a request is
        // still pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Switches all three fields together between visible and masked password input, so they never
     * show in mixed modes.
     */
    protected void setPasswordType(boolean isShow) {
        if (isShow) {
            oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            newPwdFirstEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            newPwdSecondEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPwdFirstEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPwdSecondEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    protected void showCleanOldPwdView() {
        hideOrDisplayView.showCleanTag();
    }

    protected void hideCleanOldPwdView() {
        hideOrDisplayView.hideCleanTag();
    }

    protected void showCleanNewPwdView() {
        clearNewPwdIcon.setVisibility(View.VISIBLE);
    }

    protected void hideCleanNewPwdView() {
        clearNewPwdIcon.setVisibility(View.GONE);
    }

    protected void showCleanNewSecondPwdView() {
        clearNewSecondPwdIcon.setVisibility(View.VISIBLE);
    }

    protected void hideCleanNewSecondPwdView() {
        clearNewSecondPwdIcon.setVisibility(View.GONE);
    }

    protected void clearOldPassword() {
        oldPwdEdit.setText("");
    }

    protected void clearPwdFirst() {
        newPwdFirstEdit.setText("");
    }

    protected void clearPwdSecond() {
        newPwdSecondEdit.setText("");
    }

    public void showLoadingScreen() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingScreen() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Opens DialogSupportCustomizeActivity with request code 0, then asks ActivityEventManager to
     * finish the password activity.
     */
    private void navigateAfterSuccess() {
        startActivityForResult(new Intent(ModifyPasswordActivity.this, DialogSupportCustomizeActivity.class), 0);
        ActivityEventManager.getInstance().finishPasswordActivity();
    }

    /**
     * 提交前对各参数的判断
     */
    private boolean validateInput() {

        // The three fields are copied into members here, so submitModifyPassword sends exactly the
        // values that passed these checks.
        oldPassword = oldPwdEdit.getText().toString();
        newPassword = newPwdFirstEdit.getText().toString();
        confirmPassword = newPwdSecondEdit.getText().toString();

        // Checks run in field order and stop at the first empty field, showing a single hint
        // dialog. Whether the two new entries match is not checked here; confirmPassword is passed
        // on to the engine along with newPassword.
        if (TextUtils.isEmpty(oldPassword)) {
            dialogUtils.createDiaglog("当前密码不能为空!", "提示", null).show();
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            dialogUtils.createDiaglog("新密码不能为空!", "提示", null).show();
            return false;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            dialogUtils.createDiaglog("新密码确认不能为空!", "提示", null).show();
            return false;
        }
        return true;
    }

    /**
     * 关闭软键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 发送请求
     */
    private void submitModifyPassword() {
        // encpass is read from Provider again on each submit and sent together with all three
        // password strings.
        String encpass = Provider.readEncpass();
        engine.modifyPwd(oldPassword, newPassword, confirmPassword, encpass);
    }
}
