/*
 * Collects a username, password, phone number with country dial code and a verification code, and
 * registers through a RegisterManager whose callback drives the loading dialog, error toasts, tip
 * dialogs and the activity result. onCreate builds the manager before initView, because the
 * listeners wired in initView call it. The country list is fetched asynchronously, and the
 * selected InternationalBean is shared state used both to build the full phone number and to
 * validate it. The register button stays disabled until the agreement tag is toggled on. After a
 * successful client login, the ticket and message go back to the caller through setResult with
 * RESULT_OK, and the activity finishes.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.interfaces.RegisterCallback;
import cn.v6.garnetro.login.manager.RegisterManager;
import cn.v6.garnetro.login.request.InternationalCode;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.CustomerSpinner;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.HideOrDisplayThePasswordView;
import cn.v6.garnetro.v6library.widget.PhoneNumberEditText;

import java.util.List;

/**
 * Acts as its own click listener and spinner selection listener; onClick dispatches on the view
 * id.
 */
public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText mUserNameEdit;
    private EditText mPasswordEdit;
    private ImprovedProgressDialog mLoadingDialog;
    private DialogUtils mDialogUtils;
    private ImageView mIvCleanUsername;
    private ImageView mIvCleanPhone;
    /**
     * 注册控制器
     */
    private RegisterManager registerManager;
    private HideOrDisplayThePasswordView passwordCleanButton;
    private PhoneNumberEditText phoneNumberEditText;
    private EditText ceIdentifyingEdit;
    private ImageView registerSelectTag;
    private Button butRegister;
    private CustomerSpinner spinner;
    /**
     * Currently selected country entry. It is null until the code list loads or the user picks an
     * item, and getFullPhoneNumber and checkPhoneNumber both read it.
     */
    private InternationalBean bean;

    public RegisterActivity() {
        // 注册协议、隐私政策的点击监听，创建后未被使用
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.gotoEventWithTitle(RegisterActivity.this, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议");
            }
        };
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.gotoEventWithTitle(RegisterActivity.this, UrlStrs.URL_PRIVACY, "用户隐私政策");
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_register_activity);
        initRegisterManager();
        initView();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The manager is created in onCreate, so the guard only skips release when it was never
        // built.
        if (registerManager != null){
            registerManager.onDestroy();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Assumes every spinner item is an InternationalBean, which holds as long as the spinner
        // is filled only through setData with the fetched list.
        bean = (InternationalBean) parent.getItemAtPosition(position);
    }

    /**
     * 初始化注册管理器
     */
    private void initRegisterManager() {
        // Each failure path hides the loading dialog before showing its message, so the progress
        // dialog never stays up over an error.
        registerManager = new RegisterManager(this, new RegisterCallback() {

            @Override
            public void error(int event) {
                hideLoadingDialog();
                showErrorToast(event);
            }

            @Override
            public void getTicketError(String message) {
                hideLoadingDialog();
                showTipDialog(message);
            }

            @Override
            public void perRegisterError(String message) {
                hideLoadingDialog();
                showTipDialog(message);
            }
            @Override
            public void getTicketSuccess(String ticket) {
                // showLoadingDialog reuses the single dialog instance, so this only changes the
                // text of the dialog opened from the register click.
                showLoadingDialog(R.string.authorization_success_register);
            }

            @Override
            public void getAuthCodeSuccess(String msg) {
                // Passes the message to the inherited handleErrorResult under the code "001", the
                // same route that server error codes take below.
                handleErrorResult("001", msg, RegisterActivity.this);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoadingDialog();
                handleErrorResult(code, msg, RegisterActivity.this);
            }

            @Override
            public void perRegisterSuccess(boolean bln) {

            }

            @Override
            public void loginClientSuccess(String ticket, String messageContent) {
                // The ticket is returned under "ticket" and the message content under "op" for the
                // activity that started this screen.
                hideLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra("ticket", ticket);
                intent.putExtra("op", messageContent);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void loginOtherPlace(String message) {

            }
        });
    }

    private void initView() {
        initLoadingDialog();

        findViewById(R.id.id_back).setOnClickListener(this);
        butRegister = (Button) findViewById(R.id.but_register);
        registerSelectTag = (ImageView) findViewById(R.id.registerSelectTag);
        // The tag starts unselected, so the register button starts disabled; onClick later toggles
        // both together so they stay in step.
        registerSelectTag.setSelected(false);
        butRegister.setEnabled(registerSelectTag.isSelected());
        mUserNameEdit = (EditText) findViewById(R.id.et_username);
        mPasswordEdit = (EditText) findViewById(R.id.et_password);
        phoneNumberEditText = (PhoneNumberEditText) findViewById(R.id.id_et_phone_number);
        ceIdentifyingEdit = (EditText) findViewById(R.id.id_et_identifying);
        mIvCleanUsername = (ImageView) findViewById(R.id.id_iv_clean_username);
        mIvCleanPhone = (ImageView) findViewById(R.id.id_iv_clean_phone);
        passwordCleanButton = (HideOrDisplayThePasswordView) findViewById(R.id.id_password_show_hide);
        GetVerificationCodeView getVerificationCodeView = (GetVerificationCodeView) findViewById(R.id.id_view_get_verification_code);

        spinner = (CustomerSpinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);

        //获取国际区号列表
        InternationalCode code = new InternationalCode(new CallBack<List<InternationalBean>>() {
            @Override
            public void onSucceed(List<InternationalBean> list) {
                // A null or empty list leaves the spinner empty and bean null, so checkPhoneNumber
                // will ask for a country and getFullPhoneNumber will return the bare number.
                if(list!=null&&list.size()>0){
                    spinner.setData(list);
                    // Setting bean here means a country is selected even if the user never touches
                    // the spinner.
                    bean = list.get(0);//默认选第一个
                }
            }
            @Override
            public void error(int i) {
                HandleErrorUtils.showErrorToast(i);
            }

            @Override
            public void handleErrorInfo(String s, String s1) {
                ToastUtils.showToast(s1);
            }
        });
        // Starts the request; the list arrives later through the callback above, so bean may still
        // be null for a while after initView returns.
        code.getCodeList();


        mIvCleanUsername.setOnClickListener(this);
        butRegister.setOnClickListener(this);
        registerSelectTag.setOnClickListener(this);
        mIvCleanPhone.setOnClickListener(this);

        passwordCleanButton.setOnHideOrDisplayListener(new HideOrDisplayThePasswordView.OnHideOrDisplayListener() {
            @Override
            public void clickCleanButton() {
                mPasswordEdit.setText("");
            }

            @Override
            public void isShowPassword(boolean showPwd) {
                if (showPwd) {//显示密码，设置为可见的密码
                    mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {//隐藏密码
                    mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor to the end of the text after the input type change, then hands
                // focus from the username field to the password field.
                mPasswordEdit.setSelection(mPasswordEdit.length());
                mUserNameEdit.clearFocus();
                mPasswordEdit.requestFocus();
            }
        });

        getVerificationCodeView.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {
            @Override
            public void clickGetVerificationCodeCallback(final GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
                // A code is requested only for a valid number. The countdown callback is handed to
                // getSlideType, so starting the countdown is left to the manager; when the check
                // fails, the callback is never used.
                if (checkPhoneNumber()) {
                    registerManager.getSlideType(getFullPhoneNumber(), runCountdownCallback);
                }
            }
        });

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCleanPhoneVisibility(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // With a country selected, the prefix makes this string non-empty: a code c
                    // and an empty field give "c-", so the clear icon is shown.
                    updateCleanPhoneVisibility(getFullPhoneNumber());
                } else {
                    // Losing focus hides the icon whatever the field holds.
                    updateCleanPhoneVisibility("");
                }
            }
        });
        mUserNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCleanUsernameVisibility(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mUserNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateCleanUsernameVisibility(getUsername());
                } else {
                    updateCleanUsernameVisibility("");
                    // Runs on every focus loss, even with an empty name. The false first argument
                    // and the nulls mark this as the name-only check, while the submit in onClick
                    // passes true with every field.
                    registerManager.perRegister(false, getUsername(), null , null , null);//校验昵称是否存在
                }
            }
        });
        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If filtering removes any character, setText replaces the text. That fires this
                // watcher again, and on that second pass the text already equals its filtered
                // form, so the branch does not repeat.
                if (!s.toString().equals(CharacterUtils.filterSpecialCharacterForPassword(getPassword()))) {
                    mPasswordEdit.setText(CharacterUtils.filterSpecialCharacterForPassword(getPassword()));
                    // setText would otherwise leave the cursor at the start, so it is put back at
                    // the end of the filtered text.
                    mPasswordEdit.setSelection(mPasswordEdit.length());
                }
                updatePasswordToggleVisibility(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updatePasswordToggleVisibility(getPassword());
                } else {
                    updatePasswordToggleVisibility("");
                }
            }
        });

        // Sets the initial state of the phone clear icon. Because the country list loads
        // asynchronously, bean is usually still null here and only the field's own text counts.
        updateCleanPhoneVisibility(getFullPhoneNumber());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_back) {// 返回
            finish();
        } else if (id == R.id.id_iv_clean_username) {// 删除用户名
            mUserNameEdit.setText("");
            updateCleanUsernameVisibility(getUsername());
        } else if (id == R.id.but_register) {
            // The checks run in order: network, username, password, then verification code. The
            // first failure shows its toast and stops the submit.
            if(!NetworkState.checkNet(getApplicationContext())){ //验证网络
                ToastUtils.showToast(R.string.tip_no_network);
                return;
            }
            if (!checkUsername()) {
                return;
            }
            if (!checkPassword()) {
                return;
            }
            if (TextUtils.isEmpty(getIdentifyingCode())) {
                ToastUtils.showToast(R.string.authorization_identifying_code_empty);
                return;
            }
            // The request is started before the dialog is shown; every callback path that ends the
            // attempt hides it again.
            registerManager.perRegister(true, getUsername(), getPassword(), getFullPhoneNumber(),getIdentifyingCode());//校验通过后，进行注册
            showLoadingDialog(R.string.authorization_ready_register);
        } else if (id == R.id.registerSelectTag) {
            // The button's enabled state always mirrors the tag, so the register branch above is
            // reachable only while the tag is selected.
            registerSelectTag.setSelected(!registerSelectTag.isSelected());
            butRegister.setEnabled(registerSelectTag.isSelected());
        }
    }

    private boolean checkUsername() {
        if (TextUtils.isEmpty(getUsername())) {
            ToastUtils.showToast(R.string.authorization_username_empty);
            return false;
        } else if (getUsername().contains(" ")) {
            ToastUtils.showToast(R.string.authorization_username_contain_blank);
            return false;
        } else if (!getUsername().matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
            // 允许大小写字母、数字、汉字、下划线
            ToastUtils.showToast(R.string.username_contain_special_characters);
            return false;
        }
        return true;
    }


    /**
     * Only checks for an empty password and for spaces; other characters are already stripped as
     * the user types, by the password watcher in initView.
     */
    private boolean checkPassword() {
        //密码为空
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.showToast(getString(R.string.authorization_password_empty));
            return false;
        } else if (getPassword().contains(" ")) {
            ToastUtils.showToast(getString(R.string.authorization_password_contain_blank));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any exception thrown during validation is reported with the empty-number message and treated
     * as an invalid number.
     */
    private boolean checkPhoneNumber()  {
        try {
            if (bean == null) {
                ToastUtils.showToast("请选择国家");
                return false;
            }
            // The string being matched includes the "code-" prefix, so the bean's pattern is
            // applied to the prefixed form.
            if (MobilePhoneUtils.isPhoneNumber(getFullPhoneNumber(), bean.getPattern())){
                return true;
            } else {
                ToastUtils.showToast(R.string.phone_number_error);
                return false;
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.phone_number_empty);
            return false;
        }
    }

    private String getFullPhoneNumber() {
        String phoneNumber = phoneNumberEditText.getPhoneNumberWithoutSpace();
        // For example, a code "44" and field digits "7700" give "44-7700"; with no country
        // selected, only "7700" is returned.
        return bean != null ? bean.getCode() + "-" + phoneNumber : phoneNumber;
    }

    private String getIdentifyingCode() {
        return ceIdentifyingEdit.getText().toString();
    }
    private String getPassword() {
        return mPasswordEdit.getText().toString();
    }
    private String getUsername() {
        return mUserNameEdit.getText().toString();
    }

    /**
     * Creates the dialog once and reuses it afterwards; showLoadingDialog calls this too, so
     * showing works even if initView has not yet created it.
     */
    private void initLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ImprovedProgressDialog(this, "");
        }
    }

    private void showLoadingDialog(int strId) {
        initLoadingDialog();
        mLoadingDialog.show();
        // The message is set after show(), on the already visible dialog.
        mLoadingDialog.changeMessage(getString(strId));
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so the callbacks can
     * call it unconditionally.
     */
    private void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Any non-empty text, even a single space, shows the clear icon.
     */
    private void updateCleanUsernameVisibility(CharSequence charSequence) {
        if (charSequence.length() > 0) {
            mIvCleanUsername.setVisibility(View.VISIBLE);
        } else {
            mIvCleanUsername.setVisibility(View.GONE);
        }
    }

    private void updateCleanPhoneVisibility(CharSequence charSequence) {
        if (charSequence.length() > 0) {
            mIvCleanPhone.setVisibility(View.VISIBLE);
        } else {
            mIvCleanPhone.setVisibility(View.GONE);
        }
    }

    private void updatePasswordToggleVisibility(CharSequence charSequence) {
        if (charSequence.length() > 0) {
            passwordCleanButton.showCleanTag();
        } else {
            passwordCleanButton.hideCleanTag();
        }
    }


    /**
     * The DialogUtils instance is created on first use and reused for later tips.
     */
    private void showTipDialog(String message) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        mDialogUtils.createDiaglog(message, getString(R.string.InfoAbout)).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
