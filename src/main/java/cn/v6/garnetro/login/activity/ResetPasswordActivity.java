/*
 * Resets a password for the mobile number and user name passed in the launching Intent. Tapping
 * the verification-code view asks ForgetManager for a code, and a successful reply stores the
 * returned uid. The next-step button hands control to ResetPasswordPresenter, which pulls the
 * code, both passwords, mobile, user name and uid through the getters of this view. It reports
 * back through error, handleErrorInfo, the loading toggles and resetPwdSucceed.
 */
package cn.v6.garnetro.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.VerifyInfo;
import cn.v6.garnetro.login.interfaces.ForgetCallback;
import cn.v6.garnetro.login.manager.ForgetManager;
import cn.v6.garnetro.presenter.ResetPasswordPresenter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.view.interfaces.IResetPasswordRunnable;

/**
 * 
 * @ClassName: ResetPasswordActivity 
 * @Description: 重置密码界面，手机号和用户名由ForgetPasswordActivity传入
 */
public class ResetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener, IResetPasswordRunnable {
    
    private String mobileNumber;
    private String userName;
    /**
     * Null until a code request succeeds; a reset started before that passes null through getUid.
     */
    private String uid;
    private EditText verifyCodeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private View progressBar;
    private ForgetManager forgetManager;
    private ResetPasswordPresenter resetPasswordPresenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_reset_password_activity);
        // Read once from the Intent; either extra may be null if the launcher omitted it.
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        userName = getIntent().getStringExtra("userName");
        // initView runs before forgetManager is assigned, which works because the listener reads
        // forgetManager only when tapped.
        initView();
        resetPasswordPresenter = new ResetPasswordPresenter(this);
        forgetManager = new ForgetManager(new ForgetCallback() {
            
            @Override
            public void getVerifyCodeSuccess(VerifyInfo verifyInfo) {
                // 重置密码时需带上验证码对应的uid
                uid = verifyInfo.getUid();
                ToastUtils.showToast(verifyInfo.getMsg());
            }
            
            @Override
            public void getVerifyCodeSuccess(String msg) {
                ToastUtils.showToast(msg);
            }
            
            @Override
            public void findUsernameSucceed(String usernames) {
            }
            
            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, ResetPasswordActivity.this);
            }
            
            @Override
            public void error(int what) {
                ToastUtils.showToast(HandleErrorUtils.getErrorMsg(what));
            }
        });
    }
    
    private void initView() {
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.authorization_find_password);
        verifyCodeEdit = (EditText) findViewById(R.id.et_retrieve_auth_code);
        passwordEdit = (EditText) findViewById(R.id.newPwdFirst);
        confirmPasswordEdit = (EditText) findViewById(R.id.newPwdSecond);
        progressBar = findViewById(R.id.progressbar);
        ((GetVerificationCodeView) findViewById(R.id.btn_phone_number)).setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {
            
            @Override
            public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
                // Passes the view's countdown callback to the manager together with the mobile
                // number and user name.
                forgetManager.getPasswordVerificationCode(mobileNumber, userName, runCountdownCallback);
            }
        });
        findViewById(R.id.btn_next_Step).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_left_frame) {
            finish();
        } else if (id == R.id.btn_next_Step) {
            // No values are passed here: the presenter reads every input through the getters
            // below.
            resetPasswordPresenter.resetPassword();
        }
    }
    
    @Override
    public void error(int id) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(id));
    }
    
    @Override
    public void handleErrorInfo(String errorInfo, String id) {
        HandleErrorUtils.handleErrorResult(errorInfo, id, this);
    }
    
    @Override
    public void resetPwdSucceed() {
        ToastUtils.showToast("密码重置成功");
        // ForgetPasswordActivity关闭自己
        setResult(RESULT_OK);
        finish();
    }
    
    @Override
    public void showLoading() {
        // Only toggles the progress view's visibility.
        progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
    
    @Override
    public String getAuthCode() {
        // Raw field text without trimming; an empty field yields an empty string.
        return verifyCodeEdit.getText().toString();
    }
    
    @Override
    public String getConfirmPassword() {
        return confirmPasswordEdit.getText().toString();
    }
    
    @Override
    public String getMobileNumber() {
        return mobileNumber;
    }
    
    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }
    
    @Override
    public String getUid() {
        return uid;
    }
    
    @Override
    public String getUserName() {
        return userName;
    }
}
