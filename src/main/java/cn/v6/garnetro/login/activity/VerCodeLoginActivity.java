/*
 * Runs a login screen where the user enters a phone number and an SMS code. On creation it reads
 * which entry point opened it, loads the country-code list into the spinner, prepares a
 * slide-check manager, wires the views and builds a LoginManager whose callback drives the rest of
 * the flow. Tapping the code button checks the number, keeps the countdown callback and starts the
 * slide check; passing the check sends the code request and starts the countdown. Tapping login
 * checks both inputs, shows the loading dialog and submits the number and code. A successful
 * response goes to LoginManager, whose callbacks fetch user info, close the screen and broadcast
 * events, or show errors. The progress dialog and DialogUtils are created on first use and shared
 * by all of these paths.
 */
package cn.v6.garnetro.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.jverify.JVerificationUtils;
import cn.v6.garnetro.login.manager.LoginManager;
import cn.v6.garnetro.login.request.GetVerCodeRequest;
import cn.v6.garnetro.login.request.InternationalCode;
import cn.v6.garnetro.login.request.SMSLoginRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.CustomerSpinner;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.PhoneNumberEditText;

import java.util.List;

/**
 * Registers itself on the spinner in initView, so selectedCountry follows whatever country the
 * user picks.
 */
public class VerCodeLoginActivity extends BaseFragmentActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Values of the "from_which" extra. Only FROM_JVERITY changes behaviour: closing paths then
     * also dismiss the JVerificationUtils auth screen.
     */
    public static final int FROM_LOGIN = 1;

    public static final int FROM_JVERITY = 2;

    private CustomerSpinner spinner;
    private PhoneNumberEditText phoneNumberEditText;
    private Button smsLoginButton;
    private EditText verCodeEditText;

    /**
     * Set once in onCreate and compared only against FROM_JVERITY, in handleInfo and in the
     * switch-to-password-login handler.
     */
    private int fromWhich;
    /**
     * The same object as this. It serves as the context for dialogs and managers, and as the
     * target that is checked before finishing.
     */
    private FragmentActivity activity;

    private LoginManager loginManager;
    private DialogUtils dialogUtils;
    private ImprovedProgressDialog progressDialog;
    /**
     * Null until the code list loads or the user picks an entry. While it is null,
     * getPhoneNumberWithCountryCode and checkPhoneNumber use their "86" fallback.
     */
    private InternationalBean selectedCountry;
    /**
     * Received from the code view's click and kept here, so the slide-check callbacks start the
     * countdown only after the code request is sent. It stays null until the first valid click,
     * which is why every use is null-checked.
     */
    private GetVerificationCodeView.RunCountdownCallback runCountdownCallback;
    private SlideTypeManager slideTypeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects the request
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBar();
        setContentView(R.layout.activity_ver_code_login);
        Intent intent = getIntent();
        if (intent != null)
            fromWhich = intent.getIntExtra("from_which", FROM_LOGIN);
        activity = this;
        initData();
        initClickListeners();
        // initView's code-button listener uses slideTypeManager, so initData must run first to
        // create it.
        initView();
        initLoginManager();
    }

    private void initData() {
        new InternationalCode(new CallBack<List<InternationalBean>>() {
            @Override
            public void onSucceed(List<InternationalBean> bean) {
                // A null or empty list leaves the spinner unfilled and selectedCountry null, so
                // the fallback stays in force.
                if (bean != null && bean.size() > 0) {
                    spinner.setData(bean);
                    selectedCountry = bean.get(0);
                }
            }

            @Override
            public void error(int errorCode) {
                HandleErrorUtils.showErrorToast(errorCode);
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        }).getCodeList();
        
        // A passed check forwards its token to requestVerCode, and next() requests without a
        // token. In both cases the countdown starts only after the request is issued. A failed
        // result does nothing, so the button stays usable.
        slideTypeManager = new SlideTypeManager(activity, new SlideTypeManager.SlideTypeCallback() {

            @Override
            public void smResult(boolean result, String smStr, String type) {
                if (result) {
                    requestVerCode(smStr);
                    if (runCountdownCallback != null)
                        runCountdownCallback.startRunCountdown();
                }
            }

            @Override
            public void next() {
                requestVerCode(null);
                if (runCountdownCallback != null)
                    runCountdownCallback.startRunCountdown();
            }
        });
    }

    /**
     * Sends the code request tagged "smslogin" for the number with its country prefix. Success
     * needs no handling because the caller has already started the countdown; failures only show a
     * toast.
     */
    private void requestVerCode(String smStr) {
        GetVerCodeRequest getVerCodeRequest = new GetVerCodeRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<String>(){
            @Override
            public void onSucceed(String bean) {

            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        }));

        // smStr is null when the slide check went through next() instead of smResult.
        getVerCodeRequest.getVerCode(getPhoneNumberWithCountryCode(), smStr, "smslogin");
    }

    private void initView() {
        phoneNumberEditText = findViewById(R.id.id_et_phone_number);
        initProgressDialog();
        GetVerificationCodeView getVerificationCodeView = findViewById(R.id.id_view_get_verification_code);

        getVerificationCodeView.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {
            @Override
            public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
                // An invalid number shows checkPhoneNumber's toast and stops here: no slide check,
                // and no countdown callback is stored.
                if (checkPhoneNumber()) {
                    VerCodeLoginActivity.this.runCountdownCallback = runCountdownCallback;
                    
                    slideTypeManager.getType(activity);
                }
            }
        });

        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);

        smsLoginButton = findViewById(R.id.btn_sms_login);
        smsLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && stops at the first failed check, so the user sees at most one toast and no
                // request is sent.
                if (checkPhoneNumber() && checkVerCodeInput()) {
                    showLoadingDialog();
                    requestSmsLogin();
                }
            }
        });

        verCodeEditText = findViewById(R.id.id_et_identifying);
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
 
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Casts the spinner item, so every entry must be the InternationalBean that initData
        // supplied.
        selectedCountry = (InternationalBean) parent.getItemAtPosition(position);
    }
    
   
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String getPhoneNumberWithCountryCode() {
        // Uses the code picked in the spinner, "86" until the code list arrives. Example:
        // "13800000000" becomes "86-13800000000".
        return (selectedCountry != null ? selectedCountry.getCode() : "86") + "-" + phoneNumberEditText.getPhoneNumberWithoutSpace();
    }

    /**
     * Creates the dialog once, with an empty message; showLoadingDialog calls this again in case
     * it is reached first.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ImprovedProgressDialog(activity, "");
        }
    }

    private void initLoginManager() {
        loginManager = new LoginManager(activity, new LoginCallback() {

            @Override
            public void loginClientSuccess(String userName, String password) {
                // Hides the dialog, then getUserInfo shows it again while the user info is fetched
                // with the returned credentials.
                hideLoadingDialog();
                getUserInfo(userName, password);
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                // Only code 203 gets a tip dialog showing the code and message. This branch also
                // hides the loading dialog.
                if ("203".equals(errCode)) {
                    hideLoadingDialog();
                    showTipDialog(errCode + " " + errMsg);
                } else {
                    // Any code other than 203 is handled by HandleErrorUtils, with this screen as
                    // context.
                    HandleErrorUtils.handleErrorResult(errCode, errMsg, activity);
                    hideLoadingDialog();
                }
            }

            @Override
            public void error(int errorCode) {
                hideLoadingDialog();
                HandleErrorUtils.showErrorToast(errorCode);
            }

            @Override
            public void handleInfo() {
                hideLoadingDialog();
                // 关闭登录页
                if (activity != null) {
                    // Dismisses the auth screen first, then finishes this one and notifies
                    // EventManager observers of two events, each with a null payload.
                    if (FROM_JVERITY == fromWhich)
                        JVerificationUtils.getInstance().dissmissLoginAuthActivity();

                    activity.finish();
                    EventManager.getDefault().nodifyObservers(new ModifyPasswordEvent(), null);
                    EventManager.getDefault().nodifyObservers(new FinishLoginActivityEvent(), null);
                }
            }

            @Override
            public void showLoading(int anim) {
                showLoadingDialog();
            }

            @Override
            public void loginOtherPlace(String tip) {
                hideLoadingDialog();
                showOtherPlaceLoginDialog(tip);
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void perLoginSuccess(int onLikeCode, GtParamsBean bean) {

            }

            @Override
            public void perLoginError(String error) {
                hideLoadingDialog();
                showTipDialog(error);
            }

            @Override
            public void getTicketError(String error) {
                hideLoadingDialog();
                showTipDialog(error);
            }

            @Override
            public void getTicketSuccess(String ticket) {

            }
        });
    }

    private void showTipDialog(String message) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(activity);
        }
        dialogUtils.createDiaglog(message, getString(R.string.InfoAbout)).show();
    }

    /**
     * The ticket from loginOtherPlace is passed to the message-verification screen through
     * Routers. The "phoneNumber" entry holds a string resource, not the number the user typed.
     * After routing, this screen finishes. Any exception is caught and reported with a toast.
     */
    private void showOtherPlaceLoginDialog(final String ticket) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(activity);
        }

        dialogUtils.createConfirmDialog(22, getResources().getString(R.string.tip_show_tip_title), getResources().getString(R.string.other_place_login_get_msg_verify), getResources().getString(R.string.phone_cancel), getResources().getString(R.string.get_verify), new DialogUtils.DialogListener() {

            @Override
            public void positive(int type) {
                try {
                    if (activity != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "otherPlaceLogin");
                        bundle.putString("ticket", ticket);
                        bundle.putString("phoneNumber", activity.getString(R.string.you_phone));
                        Routers.routeActivity(activity, Routers.Action.ACTION_MSGVERIFY_ACTIVITY, bundle);

                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("无法获取验证码");
                }
            }

            @Override
            public void negative(int type) {

            }
        }).show();
    }

    private boolean checkPhoneNumber() {
        // The picked country's pattern must match. Until the code list arrives, 14 = 3 characters
        // for "86-" plus 11 digits. Any other number is rejected with a toast.
        try {
            // An exception thrown while matching counts as an invalid number and falls through to
            // the error toast.
            if (selectedCountry != null ? MobilePhoneUtils.isPhoneNumber(getPhoneNumberWithCountryCode(), selectedCountry.getPattern()) : 14 == getPhoneNumberWithCountryCode().length()) {
                return true;
            }
        } catch (Exception e) {
        }
        ToastUtils.showToast(R.string.phone_number_error);
        return false;
    }

    private boolean checkVerCodeInput() {
        // Only empty text is rejected; whitespace-only input passes.
        if (TextUtils.isEmpty(getVerCodeInput())) {
            ToastUtils.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    private String getVerCodeInput() {
        return verCodeEditText.getText().toString();
    }

    private void requestSmsLogin() {
        SMSLoginRequest smsLoginRequest = new SMSLoginRequest(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SMSLoginBean>(){
            @Override
            public void onSucceed(SMSLoginBean bean) {
                // The loading dialog stays up here. LoginManager's LoginCallback hides it on each
                // later outcome, and "smsLogin" tags the login type for
                // processCooperateLoginClient.
                loginManager.processCooperateLoginClient(bean.getP(), bean.getTicket(), bean.getPtime(), "smsLogin", bean.getReg());
            }

            @Override
            public void error(Throwable e) {
                // Both failure paths only hide the dialog, so the user can tap login again.
                hideLoadingDialog();
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                hideLoadingDialog();
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }
        }));

        // Uses the same prefixed number that the code request used, so both requests refer to one
        // number.
        smsLoginRequest.doLogin(getPhoneNumberWithCountryCode(), getVerCodeInput());
    }

    private void getUserInfo(final String userName, final String pwd) {
        // Shows the dialog again because loginClientSuccess has just hidden it.
        showLoadingDialog();
        loginManager.getUserInfo(userName, pwd);
    }

    private void hideLoadingDialog() {
        // Does nothing when no dialog exists or it is already hidden, so every callback can call
        // it without checking.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        initProgressDialog();
        // A finishing activity skips the dialog, because showing a window on a closing activity
        // fails.
        if (activity != null && !activity.isFinishing()) {
            progressDialog.show();
            progressDialog.changeMessage("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initClickListeners() {
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    finish();
                }
            }
        });

        View skipToLogin = findViewById(R.id.text_go_login);
        skipToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap is ignored. Otherwise the screen opens LoginActivity,
                // finishes itself and, for FROM_JVERITY, dismisses the auth screen.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                } else {
                    Intent intent = new Intent(VerCodeLoginActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    if (FROM_JVERITY == fromWhich)
                        JVerificationUtils.getInstance().dissmissLoginAuthActivity();
                }
            }
        });
    }

    /**
     * 跳转到免密短信登录界面
     */
    public static void startVerCodeLoginActivity(Context context, int fromWhich) {
        // Any fromWhich other than FROM_JVERITY behaves like FROM_LOGIN, since that is the only
        // value compared.
        Intent intent = new Intent(context, VerCodeLoginActivity.class);
        intent.putExtra("from_which", fromWhich);
        context.startActivity(intent);
    }

}
