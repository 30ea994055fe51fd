/*
 * Collects a phone number through PhoneAreaView and a username, checks both, and opens the
 * reset-password screen through Routers with the values in a Bundle under "mobileNumber" and
 * "userName". That screen is started for result with request code 100, and an OK result for that
 * code finishes this screen too. A clear button beside the username field tracks the field through
 * a text watcher, a focus listener and the clear action. It is shown when the field has text and
 * hidden when the field is empty or loses focus.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.widget.PhoneAreaView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 
 * @ClassName: ForgetPasswordActivity 
 * @Description: 找回密码界面
 */
public class ForgetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    private EditText usernameEdit;
    private PhoneAreaView phoneAreaView;
    
    private ImageView cleanUsernameButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.authorization_forget_password_activity);
        
        initView();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used in goToResetPassword; any other code or a
        // cancelled result keeps this screen open.
        if(requestCode==100 && resultCode==RESULT_OK){
            finish();
        }
    }
    private void initView() {
        
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
        findViewById(R.id.titlebar_right_frame).setOnClickListener(this);
        ((TextView)findViewById(R.id.titlebar_title)).setText(R.string.authorization_find_password);  
        
        usernameEdit = (EditText) findViewById(R.id.et_username);
        phoneAreaView = (PhoneAreaView) findViewById(R.id.et_phone_number);
        cleanUsernameButton = (ImageView) findViewById(R.id.id_iv_clean_username);
        cleanUsernameButton.setOnClickListener(this);
        
        
        // Sets the initial state from whatever text the field holds when the layout is inflated.
        updateCleanButton(getUsername());
        
        usernameEdit.addTextChangedListener(new TextWatcher() {
            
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
        
        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateCleanButton(getUsername());
                }
                else {
                    // Passing an empty string hides the button on focus loss even when the field
                    // still has text; regaining focus shows it again if text remains.
                    updateCleanButton("");
                }
            }
        });
       
        findViewById(R.id.btn_next_step).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_left_frame) {
            finish();
        } else if (id == R.id.id_iv_clean_username) {
            usernameEdit.setText("");
            // After clearing, the field is empty, so this hides the button.
            updateCleanButton(getUsername());
        } else if (id == R.id.btn_next_step) {
            goToResetPassword();
        }
    }
    
    private void goToResetPassword(){
        // The phone number is checked before the username, so only the toast of the first failing
        // check is shown.
        if(!checkPhoneNumber()){
            return;
        }    
        
        if(!checkUsername()){
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("mobileNumber",phoneAreaView.getPhoneNumber());
            bundle.putString("userName",getUsername());
            // Any exception while building the Bundle or routing is printed and reported with a
            // toast, and the screen stays open.
            Routers.routeActivityForResult(this, Routers.Action.ACTION_RESET_PASSWORD_ACTIVITY,100,bundle);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("无法设置密码！");
        }
    }
    

    /**
     * 更新清除按钮状态
     */
    private void updateCleanButton(CharSequence s) {
        // Any non-empty text, even a single space, makes the button visible.
        if (s.length() > 0) {
            cleanUsernameButton.setVisibility(View.VISIBLE);
        } else {
            cleanUsernameButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * 验证手机号码是否合法
     */
    private boolean checkPhoneNumber() {
      
        // Any exception from reading or matching the phone number is treated as an empty number
        // and shown with that message.
        try {
            if(MobilePhoneUtils.isPhoneNumber(phoneAreaView.getPhoneNumber(), phoneAreaView.getPattern())){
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
     * 判断用户名是否合法
     */
    private boolean checkUsername() {
        if (TextUtils.isEmpty(getUsername())) {
            ToastUtils.showToast(R.string.authorization_username_empty);
            return false;
        }
        else if (getUsername().contains(" ")) {
            ToastUtils.showToast(R.string.authorization_username_contain_blank);
            return false;
        }
        return true;
    }
    
    /**
     * Reads the field on every call, so the checks and the Bundle see the current text.
     */
    private String getUsername() {
        return usernameEdit.getText().toString();
    }
}
