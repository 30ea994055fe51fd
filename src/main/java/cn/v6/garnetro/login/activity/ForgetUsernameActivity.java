/*
 * Lets the user recover usernames with a phone number and a verification code. A tap on
 * GetVerificationCodeView checks the phone and asks ForgetManager for a code, passing the view's
 * countdown callback. The next button checks the phone and the code, shows the progress bar and
 * calls findUsername. ForgetManager reports back through the ForgetCallback built in
 * initForgetManager: failures hide the progress bar and show or handle the error, and success
 * opens FindUsernameActivity with the returned JSON string under its KEY and closes this screen.
 * The clear button here empties the verification code field, not the phone field.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.VerifyInfo;
import cn.v6.garnetro.login.interfaces.ForgetCallback;
import cn.v6.garnetro.login.manager.ForgetManager;
import cn.v6.garnetro.login.widget.PhoneAreaView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

/**
 * 
 * @ClassName: ForgetUsernameActivity
 * @Description: 找回账号
 */
public class ForgetUsernameActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    private static final String TAG = ForgetUsernameActivity.class.getSimpleName();
    private TextView titleView;
    private PhoneAreaView phoneAreaView;
    private EditText verifyCodeEdit;
    private View progressBar;
    private ForgetManager forgetManager;
    private ImageView cleanPhoneButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setContentView(R.layout.authorization_forget_activity);
        initView();
        initTitle();
        // ForgetManager is created after initView, so the views its callbacks use already exist.
        // The code-request listener and the next button read it only on a click, and by then it is
        // set.
        initForgetManager();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 100 closes this screen; other results leave it open.
        if(requestCode==100 && resultCode==RESULT_OK){
            finish();
        }
    }
    
    /**
     * 初始化ForgetManager
     */
    private void initForgetManager() {
        forgetManager = new ForgetManager(new ForgetCallback() {
            
            @Override
            public void getVerifyCodeSuccess(VerifyInfo verifyInfo) {
                // The code request shows no progress bar, so neither success callback hides it.
                ToastUtils.showToast(verifyInfo.getMsg());
            }
            
            @Override
            public void getVerifyCodeSuccess(String msg) {
                ToastUtils.showToast(msg);
            }
            
            @Override
            public void error(int error) {
                LogUtils.e(TAG, "Forget__error:" + error);
                hideLoading();
                // The numeric error is turned into toast text by HandleErrorUtils.
                ToastUtils.showToast(HandleErrorUtils.getErrorMsg(error));
            }
            
            @Override
            public void handleErrorInfo(String result, String msg) {
                LogUtils.e(TAG, "Forget__handleErrorInfo:(" + result + ")" + msg);
                hideLoading();
                // Here the result and message are handed to HandleErrorUtils together with this
                // activity, rather than only being shown as a toast.
                HandleErrorUtils.handleErrorResult(result, msg, ForgetUsernameActivity.this);
            }
            
            @Override
            public void findUsernameSucceed(String usernamesJsonStr) {
                hideLoading();
                Intent intent = new Intent(ForgetUsernameActivity.this, FindUsernameActivity.class);
                // The raw JSON string is passed on unparsed; FindUsernameActivity checks that it
                // is a non-empty JSON array and closes itself otherwise.
                intent.putExtra(FindUsernameActivity.KEY, usernamesJsonStr);
                startActivity(intent);
                // This screen finishes right after starting the list, so going back from the list
                // skips this form.
                finish();
            }
        });
    }

    private void initTitle() {
        titleView.setText(getString(R.string.authorization_find_username));  
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
    
    /**
     * 找回账号
     */
    private void submitFindUsername() {
        // The phone is checked first, then the code. Each failing check shows its own toast and
        // stops the submit, so no request is sent and the progress bar stays hidden.
        if (!checkPhoneNumber()) {
            return;
        }
        if (!checkVerifyCode()) {
            return;
        }
        // The progress bar stays visible until a ForgetManager error or success callback hides it;
        // repeated taps in the meantime are not blocked here.
        progressBar.setVisibility(View.VISIBLE);
        forgetManager.findUsername(getPhoneNumber(), getVerifyCode());
    }
    
    private void initView() {
        
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
        findViewById(R.id.titlebar_right_frame).setOnClickListener(this);
       
        titleView = (TextView) findViewById(R.id.titlebar_title);
        
        phoneAreaView = (PhoneAreaView) findViewById(R.id.et_phone_number);
        verifyCodeEdit = (EditText) findViewById(R.id.et_retrieve_auth_code);
        cleanPhoneButton = (ImageView) findViewById(R.id.id_iv_clean_phone_code);
        cleanPhoneButton.setOnClickListener(this);
        GetVerificationCodeView getVerificationCodeView = (GetVerificationCodeView) findViewById(R.id.btn_phone_number);
        progressBar = findViewById(R.id.progressbar);

        // The initial state follows whatever text the code field holds after inflation.
        updateCleanButton(getVerifyCode());

        getVerificationCodeView.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {

            @Override
            public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback runcountdowncallback) {
                // An invalid phone number shows a toast, and the countdown callback is then not
                // passed to ForgetManager.
                if (checkPhoneNumber()) {
                    forgetManager.getUsernameVerificationCode(getPhoneNumber(), runcountdowncallback);
                }
            }
        });


        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCleanButton(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateCleanButton(getVerifyCode());
                } else {
                    // Losing focus hides the button even if the code field still has text.
                    updateCleanButton("");
                }
            }
        });

        ((Button) findViewById(R.id.btn_next_Step)).setOnClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_left_frame) {
            finish();
        } else if (id == R.id.id_iv_clean_phone_code) {
            verifyCodeEdit.setText("");
            // The field is now empty, so this hides the button.
            updateCleanButton(getVerifyCode());
        } else if (id == R.id.btn_next_Step) {
            submitFindUsername();
        }
    }
  
    /**
     * 验证手机号码是否合法
     */
    private boolean checkPhoneNumber() {
        
            try {
                // Matching uses the pattern supplied by PhoneAreaView; any exception from it is
                // reported as an empty number.
                if(MobilePhoneUtils.isPhoneNumber(getPhoneNumber(), getPattern())){
                    return true;
                }else{
                    ToastUtils.showToast(R.string.phone_number_error);
                    return false;
                }
               
            } catch (Exception e) {
                ToastUtils.showToast(R.string.phone_number_empty);
                return false;
            }
           
    }
    
    /**
     * 判断验证码是否合法
     */
    private boolean checkVerifyCode() {
        // Only emptiness is checked here; the code's length and characters are not.
        if (TextUtils.isEmpty(getVerifyCode())) {
            ToastUtils.showToast(R.string.authorization_verify_empty);
            return false;
        }
        return true;
    }
    
    private String getVerifyCode() {
        return verifyCodeEdit.getText().toString();
    }
    
    /**
     * 获取电话号码
     */
    private String getPhoneNumber() {
        return phoneAreaView.getPhoneNumber();
    }

    /**
     * 获取电话正则表达式
     */
    private String getPattern() {
        return phoneAreaView.getPattern();
    }

    /**
     * 更新清除按钮状态
     */
    private void updateCleanButton(CharSequence s) {
            if (s.length() > 0) {
                cleanPhoneButton.setVisibility(View.VISIBLE);
            } else {
                cleanPhoneButton.setVisibility(View.GONE);
            }
    }
}
