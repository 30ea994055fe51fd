/*
 * Builds and drives the account registration form inside LoginActivity. onCreate runs before
 * onCreateView, so the host activity and the RegisterManager already exist when initView wires the
 * listeners that use them. Those listeners handle the clean icons, the password show/hide toggle,
 * password character filtering, the verification-code request, the agreement tag and the agreement
 * links. A register tap runs local checks and then hands every field to
 * RegisterManager.perRegister. The RegisterCallback then shows or hides the shared loading dialog
 * and either reports errors or passes the login id and time to the activity.
 */
package cn.v6.garnetro.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.login.interfaces.RegisterCallback;
import cn.v6.garnetro.login.manager.RegisterManager;
import cn.v6.garnetro.login.widget.PhoneAreaView;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.HideOrDisplayThePasswordView;

/**
 * Serves as the click listener for the username clean icon, the register button and the agreement
 * tag, and onClick tells them apart by view id.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Button                    registerButton;
    private LoginActivity             loginActivity;
    private RegisterManager           registerManager;
    private DialogUtils               dialogUtils;
    private EditText                  usernameEdit;
    private EditText                  passwordEdit;
    private EditText                  verificationCodeEdit;
    private PhoneAreaView             phoneAreaView;
    private View                      rootView;

    private ImageView                 cleanUsernameView;

    /**
     * The selected state of this view is the agreement acceptance flag, and the register button is
     * enabled only while it is selected.
     */
    private ImageView                 registerSelectTag;
    private HideOrDisplayThePasswordView passwordToggleView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.authorization_register_fragment, container, false);
        // initView looks every child up through rootView, so rootView must be assigned before the
        // call.
        initView();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a LoginActivity; any other host throws
        // ClassCastException here.
        loginActivity = (LoginActivity) getActivity();
        // The manager is created in onCreate, ahead of onCreateView, so the listeners built in
        // initView can call registerManager directly.
        initRegisterManager();
    }

    private void initView() {
        // The dialog is built with loginActivity, which onCreate has already set by this point.
        initLoadingDialog();
        registerButton = rootView.findViewById(R.id.but_register);
        registerSelectTag = rootView.findViewById(R.id.registerSelectTag);
        // The tag starts unselected, so the register button starts disabled until the user taps
        // the tag.
        registerSelectTag.setSelected(false);
        registerButton.setEnabled(registerSelectTag.isSelected());
        usernameEdit = rootView.findViewById(R.id.et_username);
        passwordEdit = rootView.findViewById(R.id.et_password);
        phoneAreaView = rootView.findViewById(R.id.id_et_phone_number);
        verificationCodeEdit = rootView.findViewById(R.id.id_et_identifying);
        cleanUsernameView = rootView.findViewById(R.id.id_iv_clean_username);
        passwordToggleView = rootView.findViewById(R.id.id_password_show_hide);
        GetVerificationCodeView verificationCodeView = rootView.findViewById(R.id.id_view_get_verification_code);
        cleanUsernameView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerSelectTag.setOnClickListener(this);
        passwordToggleView.setOnHideOrDisplayListener(new HideOrDisplayThePasswordView.OnHideOrDisplayListener() {

            @Override
            public void clickCleanButton() {
                passwordEdit.setText("");
            }

            @Override
            public void isShowPassword(boolean isShow) {
                if (isShow) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //显示密码
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //隐藏密码
                }
                //将光标移到EditText内容的末尾
                passwordEdit.setSelection(passwordEdit.length());
                // Focus is moved to the password field so the user keeps editing it after toggling
                // visibility.
                usernameEdit.clearFocus();
                passwordEdit.requestFocus();
            }
        });
        verificationCodeView.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {
            @Override
            public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback callback) {
                // The countdown callback reaches the manager only when the phone number passes
                // validation; otherwise isPhoneNumberValid has already shown a toast.
                if (isPhoneNumberValid()) {
                    registerManager.getSlideType(getPhoneNumber(), callback);
                }
            }
        });
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUsernameCleanTag(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //更新clean图层状态
                if (hasFocus) {
                    updateUsernameCleanTag(getUserName());
                } else {
                    // When focus leaves, the clean icon is hidden whatever the text is, and
                    // perRegister runs with false and nulls for password, phone number and code,
                    // so only the username is sent.
                    updateUsernameCleanTag("");
                    //注册进行预注册
                    registerManager.perRegister(false, getUserName(), null, null, null);
                }
            }
        });

        //输入过滤：输入任何内容包含特殊符号即被拦截掉
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // setText runs only when filtering would change the text. Calling setText fires
                // this watcher again with the already filtered text.
                if (!s.toString().equals(CharacterUtils.filterSpecialCharacterForPassword(getPassword()))) {
                    passwordEdit.setText(CharacterUtils.filterSpecialCharacterForPassword(getPassword()));
                    // After the text is replaced, the caret goes back to the end so typing
                    // continues where it was.
                    passwordEdit.setSelection(passwordEdit.length());
                }
                //更新clean图层状态
                updatePasswordCleanTag(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //更新clean图层状态
                if (hasFocus) {
                    // The password clean icon follows the text only while the field has focus;
                    // losing focus passes an empty string to hide it.
                    updatePasswordCleanTag(getPassword());
                } else {
                    updatePasswordCleanTag("");
                }
            }
        });
        // The agreement links are wired last, with the same rootView lookups.
        initAgreementViews();
    }

    /**
     * 注册管理类回调
     */
    private void initRegisterManager() {
        // Each failure callback hides the loading dialog before it shows its toast or dialog, so
        // no error appears under a lingering spinner.
        registerManager = new RegisterManager(loginActivity, new RegisterCallback() {

            @Override
            public void error(int code) {
                hideLoadingDialog();
                HandleErrorUtils.showErrorToast(code);
            }

            @Override
            public void getTicketError(String code) {
                hideLoadingDialog();
                showErrorDialog(code);
            }

            @Override
            public void getTicketSuccess(String s) {
                // The dialog is not dismissed here, only its message is changed; it stays up until
                // loginClientSuccess or an error callback hides it.
                showLoadingDialog(R.string.authorization_success_register);
            }

            @Override
            public void loginClientSuccess(String id, String time) {
                hideLoadingDialog();
                // The dialog is closed first, and then the returned id and time go to the
                // activity, which fetches the user info.
                loginActivity.getUserInfo(id, time);
            }

            @Override
            public void handleErrorInfo(String result, String message) {
                hideLoadingDialog();
                HandleErrorUtils.handleErrorResult(result, message, loginActivity);
            }

            @Override
            public void loginOtherPlace(String msg) {
            }

            @Override
            public void perRegisterSuccess(boolean isSuccess) {

            }

            @Override
            public void perRegisterError(String code) {
                hideLoadingDialog();
                showErrorDialog(code);
            }

            @Override
            public void getAuthCodeSuccess(String message) {
                // The message goes to the shared result handler with the fixed result "001". The
                // loading dialog is left as it is.
                HandleErrorUtils.handleErrorResult("001", message, loginActivity);
            }

        });
    }


    private String getUserName() {
        return phoneAreaView.getUserName();
    }

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    private String getVerificationCode() {
        return verificationCodeEdit.getText().toString();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        InternationalBean internationalBean = (InternationalBean) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Created lazily, then reused by every show and hide call for the life of the fragment.
     */
    private ImprovedProgressDialog mDialog;

    private void initLoadingDialog() {
        if (mDialog == null) {
            // The message starts empty, because showLoadingDialog sets the real text each time.
            mDialog = new ImprovedProgressDialog(loginActivity, "");

        }
    }

    private void showLoadingDialog(int resId) {
        initLoadingDialog();
        mDialog.show();
        // The message is set after show(), so calling this on a dialog that is already visible
        // just replaces its text, as getTicketSuccess does.
        mDialog.changeMessage(getString(resId));
    }


    private void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is already dismissed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_iv_clean_username) {//清除用户名
            usernameEdit.setText("");
            // Refreshes the clean icon right after the field is cleared.
            updateUsernameCleanTag(getUserName());
        } else if (id == R.id.but_register) {//进行注册
            // The checks run in order: network, password, verification code. The first one that
            // fails shows its toast and returns before anything is sent.
            if (!NetworkState.checkNet(loginActivity.getApplicationContext())) {
                ToastUtils.showToast(R.string.tip_no_network);
                return;
            }
            //校验密码
            if (!isPasswordValid()) {
                return;
            }
            if (TextUtils.isEmpty(getVerificationCode())) {
                ToastUtils.showToast(R.string.authorization_identifying_code_empty);
                return;
            }

            // The true flag and all four fields mark this as the real submission, unlike the
            // username-only call made when focus leaves.
            registerManager.perRegister(true, getUserName(), getPassword(), getPhoneNumber(), getVerificationCode());
            // The loading dialog opens once the request is issued, and the RegisterCallback
            // methods later update or hide it.
            showLoadingDialog(R.string.authorization_ready_register);
            // The statistics event is recorded on each submission that passes the local checks.
            StatiscProxy.setEventTrackOfRegisterModule();
        } else if (id == R.id.registerSelectTag) {
            // Each tap flips the tag and makes the button's enabled state match it.
            registerSelectTag.setSelected(!registerSelectTag.isSelected());
            registerButton.setEnabled(registerSelectTag.isSelected());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager's own onDestroy runs when the fragment is destroyed.
        if (registerManager != null) {
            registerManager.onDestroy();
        }
    }

    /**
     * 获取手机号码
     */
    private String getPhoneNumber() {
        return phoneAreaView.getPhoneNumber();
    }

    private TextView userAgreementText;
    private TextView privacyText;

    /**
     * 显示dialog
     */
    private void showErrorDialog(String code) {
        // The DialogUtils instance is built on first use and reused for later errors.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(loginActivity);
        }
        // No dialog is shown once the activity is finishing, because showing a window on a
        // finishing activity can fail.
        if (loginActivity != null && !loginActivity.isFinishing()) {
            dialogUtils.createDiaglog(code, getString(R.string.InfoAbout)).show();
        }
    }

    /**
     * 初始化协议按钮
     */
    private void initAgreementViews() {
        userAgreementText = rootView.findViewById(R.id.text_user_agreement);
        userAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the registration agreement URL in a titled page.
                IntentUtils.gotoEventWithTitle(loginActivity, UrlStrs.URL_REGISTER_AGREEMENT,
                        "注册协议");
            }
        });
        privacyText = rootView.findViewById(R.id.text_privacy);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy URL in a titled page, in the same way as the agreement
                // link.
                IntentUtils.gotoEventWithTitle(loginActivity, UrlStrs.URL_PRIVACY,
                        "用户隐私政策");
            }
        });
    }

    /**
     * 更新密码的clean标识状态
     */
    private void updatePasswordCleanTag(CharSequence s) {
        // The clean tag shows only for non-empty text; callers pass "" to force it hidden.
        if (s.length() > 0) {
            passwordToggleView.showCleanTag();
        } else {
            passwordToggleView.hideCleanTag();
        }
    }

    /**
     * 更新用户名的clean标识状态
     */
    private void updateUsernameCleanTag(CharSequence s) {
        // Any non-empty text, e.g. a single character, makes the icon visible, and empty text
        // removes it from the layout with GONE.
        if (s.length() > 0) {
            cleanUsernameView.setVisibility(View.VISIBLE);
        } else {
            cleanUsernameView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断密码是否符合规则
     */
    private boolean isPasswordValid() {
        // The empty check runs before the blank check, so "" gets the empty-password toast and "ab
        // c" gets the contains-blank toast.
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.showToast(getString(R.string.authorization_password_empty));
            return false;
        } else if (getPassword().contains(" ")) {
            ToastUtils.showToast(getString(R.string.authorization_password_contain_blank));
            return false;
        }
        return true;
    }

    private boolean isPhoneNumberValid() {
        try {
            // The phone number is matched against the pattern supplied by phoneAreaView for the
            // chosen area.
            if (!MobilePhoneUtils.isPhoneNumber(getPhoneNumber(), phoneAreaView.getPattern())) {
                ToastUtils.showToast(R.string.phone_number_error);
                return false;
            }
            return true;
        } catch (Exception e) {
            ToastUtils.showToast(R.string.phone_number_empty);
            return false;
        }
    }
}
