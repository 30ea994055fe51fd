/*
 * Runs the account login screen: password login with a dropdown of remembered usernames,
 * third-party authorization (QQ, WeChat, Weibo, a one-tap phone check, and a partner service shown
 * only for some channels), and the dialogs that follow. onCreate builds a LoginManager and an
 * SdkLoginManager whose callbacks drive one shared loading dialog, registers an event observer,
 * and loads saved usernames on an IO thread; onActivityCreated then binds the views. Password
 * login goes through perLogin, and every successful authorization goes to
 * LoginManager.cooperateLogin; results come back through the LoginCallback methods, where
 * loginClientSuccess leads to getUserInfo and handleInfo finishes the activity. Each login button
 * first requires the agreement checkbox to be ticked.
 */
package cn.v6.garnetro.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.v6.api.third.ThirdLoginService;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.ForgetPasswordActivity;
import cn.v6.garnetro.login.activity.ForgetUsernameActivity;
import cn.v6.garnetro.login.activity.VerCodeLoginActivity;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.event.FindUsernameEvent;
import cn.v6.garnetro.login.event.FinishNewLoginActivityEvent;
import cn.v6.garnetro.login.interfaces.AuthorizeCallback;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.manager.LoginManager;
import cn.v6.garnetro.login.manager.SdkLoginManager;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent;
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.HideOrDisplayThePasswordView;

import com.google.gson.reflect.TypeToken;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up only in initView, which runs from onActivityCreated, so methods that read
 * usernameEdit, passwordEdit or passwordToggle must not run before it; the managers and the
 * observer exist from onCreate.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fragment argument.
     */
    public static final String ARG_PARAM = "param";

    /**
     * Kept so the same lambda instance can be detached in onDestroy from both event classes it was
     * attached to.
     */
    private EventObserver eventObserver;
    private EditText usernameEdit;
    private ImageView usernameDropButton;
    private PopupWindow usernamePopup;
    // 保存的用户名集合
    private List<String> displayUsernames = new ArrayList<>();
    /**
     * Holds the remembered usernames, most recent first; displayUsernames, the adapter's list, is
     * only refilled from it when the dropdown opens, so changes here show on the next opening.
     */
    private List<String> savedUsernames = new ArrayList<>();
    private SimpleItemTypeAdapter usernameAdapter;
    /**
     * True only when the last list given to updateUsernameList was non-empty; controls whether the
     * drop arrow shows while the username field has focus.
     */
    private boolean hasSavedUsernames;

    private EditText passwordEdit;
    private HideOrDisplayThePasswordView passwordToggle;


    /**
     * Created in onCreate and set to null in onDestroy; several callers check it for null because
     * they may run after that.
     */
    private LoginManager loginManager;
    /**
     * Captured in onCreate before the managers are built, because SdkLoginManager, the third-party
     * handlers and the dropdown adapter all use it.
     */
    private Activity activity;
    /**
     * One dialog reused for every loading step; showLoadingDialog swaps its text instead of
     * creating a new one.
     */
    private ImprovedProgressDialog loadingDialog;
    /**
     * Created on first use by showErrorDialog or showOtherPlaceLoginDialog and shared by both.
     */
    private DialogUtils dialogUtils;
    /**
     * Its selected state is the agreement checkbox; checkAgreement reads it before each login
     * path.
     */
    private ImageView agreeTag;
    /**
     * Built in initLoginManagers; onClick sends the QQ, WeChat, Weibo and one-tap buttons through
     * it by ThirdPartWay.
     */
    private ThirdPartViewOnclickListener thirdPartListener;
    private SdkLoginManager sdkLoginManager;

    public LoginFragment() {
    }

    /**
     * View binding waits until here so requireView() has the inflated layout and the activity
     * field set in onCreate is available.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM);
        }

        initView();

    }

    /**
     * Binds click, focus and text listeners, builds the username dropdown and the agreement links,
     * and for one package name shows a partner login button; it uses the activity field, so
     * onCreate must have run.
     */
    private void initView() {
        requireView().findViewById(R.id.login_forget_username).setOnClickListener(this);
        requireView().findViewById(R.id.login_forget_password).setOnClickListener(this);
        requireView().findViewById(R.id.but_login).setOnClickListener(this);
        requireView().findViewById(R.id.text_fast_login).setOnClickListener(this);

        Button qqLoginButton = requireView().findViewById(R.id.qq_login_button);
        Button weixinLoginButton = (Button) requireView().findViewById(R.id.weixin_login_button);
        Button weiboLoginButton = (Button) requireView().findViewById(R.id.weibo_login_button);
        usernameEdit = requireView().findViewById(R.id.et_username);
        passwordEdit = requireView().findViewById(R.id.et_password);
        passwordToggle = requireView().findViewById(R.id.id_password_show_hide);

        // The dialog is also created lazily in showLoadingDialog, so whichever runs first, only
        // one instance exists.
        ensureLoadingDialog();

        qqLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
        weiboLoginButton.setOnClickListener(this);

        usernameDropButton = (ImageView) requireView().findViewById(R.id.username_right_bt);
        usernameDropButton.setOnClickListener(this);
        // The arrow shows only while the field has focus and saved names exist; updateUsernameList
        // sets the same visibility when names arrive later.
        usernameEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (usernameDropButton == null) {
                return;
            }
            if (hasFocus && hasSavedUsernames) {
                usernameDropButton.setVisibility(View.VISIBLE);
            } else {
                usernameDropButton.setVisibility(View.GONE);
            }
        });


        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the filtered text re-enters onTextChanged; on that second pass the text
                // already equals its filtered form, so the check stops the loop. The cursor is
                // moved to the end because setText resets it.
                String s1 = s.toString();
                if (!s1.equals(CharacterUtils.filterSpecialCharacterForPassword(getPassword()))) {
                    passwordEdit.setText(CharacterUtils.filterSpecialCharacterForPassword(getPassword()));
                    passwordEdit.setSelection(passwordEdit.length());
                }
                updateClearIcon(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // When focus is lost an empty string is passed, so the clear tag hides even while a
            // password is typed.
            updateClearIcon(hasFocus ? getPassword() : "");
        });
        passwordToggle.setOnHideOrDisplayListener(new HideOrDisplayThePasswordView.OnHideOrDisplayListener() {
            @Override
            public void clickCleanButton() {
                // Clearing fires onTextChanged, which hides the clear tag through updateClearIcon.
                passwordEdit.setText("");
            }

            @Override
            public void isShowPassword(boolean showPassword) {
                // Changing the input type resets the cursor, so it is moved back to the end, and
                // focus moves to the password field so the toggle applies where the user is
                // typing.
                if (showPassword) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                passwordEdit.setSelection(passwordEdit.length());
                usernameEdit.clearFocus();
                passwordEdit.requestFocus();
            }
        });


        // 初始化用户名下拉列表
        RecyclerView recyclerView = new RecyclerView(requireActivity());
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter renders displayUsernames; each row either deletes its name or copies it into
        // the username field, and both actions close the popup.
        usernameAdapter = new SimpleItemTypeAdapter<String>(activity, R.layout.item_username, displayUsernames) {

            @Override
            protected void convert(ViewHolder holder, final String mUsername, int position) {
                holder.getView(R.id.del_button).setOnClickListener(v -> {
                    // The name is read by position from displayUsernames, not savedUsernames,
                    // because row positions follow the adapter's list.
                    String mUsernameList = displayUsernames.get(position);
                    removeUsername(mUsernameList);
                    dismissUsernamePopup();
                });
                TextView selectTextView = holder.getView(R.id.select_username);
                selectTextView.setText(mUsername);
                selectTextView.setOnClickListener(v -> {
                    dismissUsernamePopup();
                    if (usernameEdit != null) {
                        usernameEdit.setText(mUsername);
                    }
                });
            }

        };
        recyclerView.setAdapter(usernameAdapter);
        // The popup gets its width and height only when the drop arrow is clicked, in onClick.
        usernamePopup = new PopupWindow(recyclerView);
        usernamePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.authorization_login_username_list_shape_bg));
        // Outside touches close the popup, and the dismiss listener then clears the arrow's
        // selected state that onClick set.
        usernamePopup.setOutsideTouchable(true);

        usernamePopup.setOnDismissListener(() -> {
            if (usernameDropButton != null)
                usernameDropButton.setSelected(false);
        });
        initAgreementViews();
        // The partner login row appears only when the package name equals this value and the
        // channel number is one of three; each of those channels gets its own button background.
        if ("com.tencent.tmgp.garnetro".equals(activity.getPackageName())) {
            String channelNum = ChannelUtil.getChannelNum();
            if ("20050".equals(channelNum) || "20306".equals(channelNum) || "20287".equals(channelNum)) {
                LinearLayout thirdLoginLl = (LinearLayout) requireView().findViewById(R.id.third_login_ll);
                Button thirdLoginButton = (Button) requireView().findViewById(R.id.third_login_button);
                thirdLoginLl.setVisibility(View.VISIBLE);
                thirdLoginButton.setOnClickListener(this);
                switch (channelNum) {
                    case "20050":
                        thirdLoginButton.setBackgroundResource(R.drawable.authorization_login_huawei_selector);
                        break;
                    case "20306":
                        thirdLoginButton.setBackgroundResource(R.drawable.authorization_login_oppo_selector);
                        break;
                    case "20287":
                        thirdLoginButton.setBackgroundResource(R.drawable.authorization_login_xiaomi_selector);
                        break;
                }
            }
        }
    }

    private void gotoForgetPassword() {
        Intent intent = new Intent(getContext(), ForgetPasswordActivity.class);
        startActivity(intent);
    }

    private void gotoForgetUsername() {
        Intent intent = new Intent(getContext(), ForgetUsernameActivity.class);
        startActivity(intent);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // Nothing is hidden when no view has focus or the focused view has no window token;
        // checkAgreement calls this on every login attempt, agreed or not.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ImprovedProgressDialog(getActivity(), "");
        }
    }

    /**
     * Builds both managers and the third-party dispatcher. LoginManager's callbacks turn each step
     * into dialog text, errors or navigation; SdkLoginManager's callbacks hand a successful
     * authorization to loginManager.cooperateLogin, so SDK logins end in the same server flow as
     * the partner login.
     */
    private void initLoginManagers() {
        loginManager = new LoginManager(getActivity(), new LoginCallback() {
            @Override
            public void error(int errorCode) {
                hideLoadingDialog();
                HandleErrorUtils.showErrorToast(errorCode);
            }

            @Override
            public void getTicketError(String errorMsg) {
                hideLoadingDialog();
                showErrorDialog(errorMsg);
            }

            @Override
            public void getTicketSuccess(String username) {
                // Only a non-empty name is remembered; saveUsername moves it to the front of the
                // saved list.
                if (!TextUtils.isEmpty(username)) {
                    saveUsername(username);
                }
            }

            @Override
            public void handleErrorInfo(String ecode, String errorMsg) {
                hideLoadingDialog();
                // Code 203 is shown in a dialog with the code prefixed, e.g. ecode "203" and
                // message "x" become "203 x"; other codes go to the shared error handler.
                if ("203".equals(ecode)) {
                    String mErrorMsg = ecode + " " + errorMsg;
                    showErrorDialog(mErrorMsg);
                } else {
                    HandleErrorUtils.handleErrorResult(ecode, errorMsg, getActivity());
                }
            }

            @Override
            public void handleInfo() {
                hideLoadingDialog();
                // Login is complete here: the activity is finished and a ModifyPasswordEvent and a
                // FinishNewLoginActivityEvent are posted for other observers.
                if (getActivity() != null) {
                    getActivity().finish();
                    EventManager.getDefault().nodifyObservers(new ModifyPasswordEvent(), null);
                    EventManager.getDefault().nodifyObservers(new FinishNewLoginActivityEvent(), null);
                }
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void loginClientSuccess(String ticketContent, String UID) {
                // The loading dialog is hidden, then fetchUserInfo shows it again at once with the
                // user-info message.
                hideLoadingDialog();
                fetchUserInfo(ticketContent, UID);
            }

            @Override
            public void loginOtherPlace(String ticket) {
                hideLoadingDialog();
                // The ticket is passed into the dialog so the SMS verification screen can continue
                // this login.
                showOtherPlaceLoginDialog(ticket);
            }

            @Override
            public void perLoginError(String errorMsg) {
                hideLoadingDialog();
                showErrorDialog(errorMsg);
            }

            @Override
            public void perLoginSuccess(int step, GtParamsBean gtParamsBean) {

            }

            @Override
            public void showLoading(int step) {
                showLoadingForStep(step);
            }

        });
        sdkLoginManager = new SdkLoginManager(activity, new AuthorizeCallback() {

            @Override
            public void authorizeComplete(LoginDatasBean loginDatasBean) {
                // Shows the authorized message before cooperateLogin runs; loginManager may
                // already be null if the fragment was destroyed.
                showLoadingDialog(R.string.authorization_success_authorization);
                if (loginManager != null) {
                    loginManager.cooperateLogin(loginDatasBean);
                }
            }

            @Override
            public void authorizeError(String errorMsg) {
                hideLoadingDialog();
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void authorizeCancel() {
                hideLoadingDialog();
            }
        });
        // QQ and Weibo show the loading dialog before starting their SDK; WeChat does so only when
        // the app is installed, otherwise a toast shows and nothing starts. The one-tap path shows
        // no dialog and falls back to VerCodeLoginActivity with argument 1 when the verification
        // SDK failed to initialise or reports verification unavailable.
        thirdPartListener = way -> {
            if (ThirdPartWay.QQ == way) {
                showLoadingForStep(LoginManager.FLAG_SDK_AUTHORIZATION);
                sdkLoginManager.loginQQ(activity);

            } else if (ThirdPartWay.WEIXIN == way) {
                if (sdkLoginManager.isWXAppInstalled()) {
                    showLoadingForStep(LoginManager.FLAG_SDK_AUTHORIZATION);
                    sdkLoginManager.loginWeixin(activity);
                } else {
                    ToastUtils.showToast(R.string.authorization_not_install_weixin);
                }
            } else if (ThirdPartWay.WEIBO == way) {
                showLoadingForStep(LoginManager.FLAG_SDK_AUTHORIZATION);
                sdkLoginManager.loginWeibo(activity);
            } else if (ThirdPartWay.JIGUANG == way) {
                LogUtils.e("一键登录 ", "极光验证初始化 ： " + JVerificationInterface.isInitSuccess() + " 网络条件 ： " + JVerificationInterface.checkVerifyEnable(activity));
                if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(activity)) {
                    sdkLoginManager.loginWithJVerification(activity);
                } else {
                    VerCodeLoginActivity.startVerCodeLoginActivity(activity, 1);
                }
            }
        };
    }

    private void registerEventObserver() {
        // FindUsernameEvent fills the username field. For WeiXinLoginEvent only the args
        // "weixin_success" and "weixin_cancel" pass the event's code to SdkLoginManager; any other
        // or empty arg is ignored.
        eventObserver = (o, arg) -> {
            if (o instanceof FindUsernameEvent) {
                if (usernameEdit != null) {
                    usernameEdit.setText(((FindUsernameEvent) o).username);
                }
            } else if (o instanceof WeiXinLoginEvent) {
                if (!TextUtils.isEmpty(arg)) {
                    if (sdkLoginManager != null) {
                        if (arg.equals("weixin_success") || arg.equals("weixin_cancel")) {
                            sdkLoginManager.onWeixinCallback(((WeiXinLoginEvent) o).weixinCode);
                        }
                    }
                }
            }
        };
        // Attached in onCreate and detached in onDestroy, so the observer can outlive the view and
        // must null-check usernameEdit.
        EventManager.getDefault().attach(eventObserver, FindUsernameEvent.class);
        EventManager.getDefault().attach(eventObserver, WeiXinLoginEvent.class);
    }

    private void unregisterEventObserver() {
        EventManager.getDefault().detach(eventObserver, FindUsernameEvent.class);
        EventManager.getDefault().detach(eventObserver, WeiXinLoginEvent.class);
    }

    /**
     * Tapping the tick image toggles its selected state, which is the only agreement flag
     * checkAgreement reads; the two links open the registration agreement and privacy pages with a
     * title.
     */
    private void initAgreementViews() {
        TextView iAggreeInfoTextView = (TextView) requireView().findViewById(R.id.text_i_aggree);
        iAggreeInfoTextView.setText(R.string.text_agree_of_login);
        agreeTag = (ImageView) requireView().findViewById(R.id.registerSelectTag);
        agreeTag.setOnClickListener(v -> agreeTag.setSelected(!agreeTag.isSelected()));
        requireView().findViewById(R.id.text_user_agreement).setOnClickListener(v ->
                IntentUtils.gotoEventWithTitle(activity, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议"));
        requireView().findViewById(R.id.text_privacy).setOnClickListener(v ->
                IntentUtils.gotoEventWithTitle(activity, UrlStrs.URL_PRIVACY, "用户隐私政策"));
    }

    /**
     * Returns before showing when the activity is gone or finishing, so late callbacks show no
     * dialog then; ensureLoadingDialog covers calls made before initView.
     */
    private void showLoadingDialog(int msg) {
        ensureLoadingDialog();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loadingDialog.show();
        loadingDialog.changeMessage(getString(msg));
    }

    /**
     * Does nothing when no dialog exists or it is not showing, so any callback can call it without
     * tracking state.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without the SDK manager there is nowhere to route results, so every result is dropped.
        if (sdkLoginManager == null) {
            return;
        }
        // Tencent's login request goes to the Tencent SDK with sdkLoginManager as listener; result
        // code 0 hides the dialog shown before QQ authorization.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, sdkLoginManager);
            if (resultCode == 0) {
                hideLoadingDialog();
            }
        }
        // Every result, whatever its request code, is also offered to the Weibo callback and then
        // to handleThirdLoginResult.
        sdkLoginManager.onWeiboCallback(activity, requestCode, resultCode, data);
        // 取得运营返回的结果
        handleThirdLoginResult(requestCode, data);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any button is handled, so a double tap cannot start
        // two logins.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.weibo_login_button) {// 微博登录
            // checkAgreement returns true when the box is not ticked, the reverse of checkUsername
            // and checkPassword, which return true when input is valid.
            if (checkAgreement()) return;
            if (thirdPartListener != null) {
                thirdPartListener.thirdPartViewClick(ThirdPartWay.WEIBO);
            }
        } else if (id == R.id.qq_login_button) {// QQ登录
            if (checkAgreement()) return;
            if (thirdPartListener != null) {
                thirdPartListener.thirdPartViewClick(ThirdPartWay.QQ);
            }
        } else if (id == R.id.weixin_login_button) {// 微信登录
            if (checkAgreement()) return;
            if (thirdPartListener != null) {
                thirdPartListener.thirdPartViewClick(ThirdPartWay.WEIXIN);
            }
        } else if (id == R.id.login_forget_username) {// 忘记用户名
            gotoForgetUsername();
        } else if (id == R.id.login_forget_password) {// 忘记密码
            gotoForgetPassword();
        } else if (id == R.id.but_login) {// 登录
            // Checks run in the order username, password, agreement, and each stops at the first
            // failure with its own toast.
            if (!checkUsername()) {
                return;
            }
            if (!checkPassword()) {
                return;
            }
            if (checkAgreement()) {
                return;
            }
            StatiscProxy.setEventTrackOfLoginModule();
            showLoadingForStep(LoginManager.FLAG_READY_LOGIN);
            // 普通登录
            loginManager.perLogin(getUsername(), getPassword());
        } else if (id == R.id.username_right_bt) {
            if (usernameEdit == null || usernameAdapter == null || usernameDropButton == null)
                return;
            // Posted so the popup is sized after usernameEdit has been measured.
            usernameEdit.post(() -> {
                if (usernameDropButton != null) {
                    usernameDropButton.setSelected(true);
                }
                // 设置宽高和偏移量
                usernamePopup.setWidth(usernameEdit.getMeasuredWidth() - DensityUtil.dip2px(15));
                // Height grows by 37dp per saved name, e.g. 2 names give 74dp and 3 give 111dp,
                // and is fixed at 110dp for four or more, which then scroll; width is the field
                // width minus 15dp, shown 5dp below the field.
                usernamePopup.setHeight(savedUsernames.size() > 3 ? DensityUtil.dip2px(110) : savedUsernames.size() * DensityUtil.dip2px(37));
                usernamePopup.showAsDropDown(usernameEdit, 0, DensityUtil.dip2px(5));
                if (usernameAdapter != null) {
                    // The adapter list is refilled from savedUsernames on every opening, so
                    // deletions and new logins appear here.
                    displayUsernames.clear();
                    displayUsernames.addAll(savedUsernames);
                    usernameAdapter.notifyDataSetChanged();
                }
            });
        } else if (id == R.id.text_fast_login) {// 一键登录
            if (checkAgreement()) {
                return;
            }
            if (thirdPartListener != null) {
                thirdPartListener.thirdPartViewClick(ThirdPartWay.JIGUANG);
            }
        } else if (id == R.id.third_login_button) {// 合作平台登录
            if (checkAgreement()) {
                return;
            }
            // The partner service comes from router injection; if it or its login Observable is
            // null, the tap does nothing.
            if (thirdLoginService != null) {
                Observable<LoginDatasBean> login = thirdLoginService.login(activity);
                if (login != null) {
                    // Runs on an IO thread, delivers on the main thread and is disposed on
                    // ON_DESTROY; an emitted bean goes to cooperateLogin like the SDK logins, and
                    // an error hides the dialog and toasts its message.
                    login.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(new DisposableObserver<LoginDatasBean>() {
                                @Override
                                public void onNext(LoginDatasBean loginDatasBean) {
                                    showLoadingDialog(R.string.authorization_success_authorization);
                                    if (loginManager != null) {
                                        loginManager.cooperateLogin(loginDatasBean);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoadingDialog();
                                    ToastUtils.showToast(e.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        }
    }

    @io.reactivex.annotations.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @io.reactivex.annotations.Nullable ViewGroup container, @io.reactivex.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authorization_login_fragment, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so thirdLoginService is set before any click can use it.
        V6Router.getInstance().inject(this);
        // activity is captured before initLoginManagers because SdkLoginManager and the
        // third-party handlers use it.
        activity = getActivity();
        // 初始化管理类
        initLoginManagers();
        registerEventObserver();
        // Saved names are read on an IO thread and delivered on the main thread to
        // updateUsernameList; the subscription is disposed on ON_DESTROY and errors are only
        // logged. Since this may finish before or after initView, updateUsernameList tolerates a
        // missing drop arrow.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) {
                List<String> savedUsernames = loadSavedUsernames();
                emitter.onNext(savedUsernames);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(usernames -> LoginFragment.this.updateUsernameList(usernames),
                        throwable -> LogUtils.d("", "Throwable===" + throwable.getMessage()));

    }

    /**
     * Reads the JSON array that saveUsername stores under key "username"; an empty stored value
     * gives a new empty list without parsing.
     */
    private List<String> loadSavedUsernames() {
        String serializedUsernames = (String) SharedPreferencesUtils.get("username", "");
        List<String> usernames;
        if (!TextUtils.isEmpty(serializedUsernames)) {
            usernames = JsonParseUtils.json2List(serializedUsernames, new TypeToken<List<String>>() {
            }.getType());
        } else {
            usernames = new ArrayList<>();
        }
        return usernames;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventObserver in onCreate.
        unregisterEventObserver();

        if (loginManager != null) {
            loginManager.onDestroy();
        }
        // Set to null so later callbacks and the null checks in click handlers see the manager as
        // gone.
        loginManager = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed so the popup is not left open when the fragment stops.
        dismissUsernamePopup();
        // When the activity is finishing, the manager is released here already; onDestroy calls
        // onDestroy on it again if the field is still set.
        if (getActivity() != null && getActivity().isFinishing()) {
            if (loginManager != null) {
                loginManager.onDestroy();
            }
        }
    }

    /**
     * check password
     *
     * @return true 密码正确，可进行登录 fales 不能进行登录
     */
    private boolean checkPassword() {
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.showToast(getString(R.string.authorization_password_empty));
            return false;
        } else if (getPassword().contains(" ")) {
            ToastUtils.showToast(getString(R.string.authorization_password_contain_blank));
            return false;
        }
        return true;
    }

    /**
     * check username
     *
     * @return true 用户名正确，可进行登录 fales 不能进行登录
     */
    private boolean checkUsername() {
        if (TextUtils.isEmpty(getUsername())) {
            ToastUtils.showToast(getString(R.string.authorization_username_empty));
            return false;
        } else if (getUsername().contains(" ")) {
            ToastUtils.showToast(getString(R.string.authorization_username_contain_blank));
            return false;
        }
        return true;
    }

    /**
     * Read raw, without trimming, so checkUsername's space check also catches leading or trailing
     * spaces.
     */
    private String getUsername() {
        return usernameEdit.getText().toString();
    }

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    private void dismissUsernamePopup() {
        if (usernamePopup != null && usernamePopup.isShowing()) {
            usernamePopup.dismiss();
        }
    }


    private void showErrorDialog(String errorMsg) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(getActivity());
        }
        Dialog dialog = dialogUtils.createDiaglog(errorMsg,
                getString(R.string.InfoAbout));
        dialog.show();
    }

    /**
     * 保存登录成功的用户名
     */
    private void saveUsername(String newUsername) {
        // Any existing copy is removed before inserting at index 0, so names stay unique and most
        // recent first, e.g. [a, b, c] saving b gives [b, a, c]. A null or empty name is not
        // inserted, so the call just persists the current list, which removeUsername relies on.
        if (savedUsernames != null) {
            // 已添加成功的用户名要移除
            savedUsernames.remove(newUsername);

            if (!TextUtils.isEmpty(newUsername)) {
                // 插入最新的用户名
                savedUsernames.add(0, newUsername);
            }

        }
        // The whole list is written as JSON under key "username" on an IO thread, matching what
        // loadSavedUsernames parses.
        RxSchedulersUtil.doOnIOThread(() -> {
            String serializedUsernames = JsonParseUtils.getGson().toJson(savedUsernames == null ? "" : savedUsernames);
            SharedPreferencesUtils.put("username", serializedUsernames);
        });
    }


    private boolean checkAgreement() {
        // An unticked or missing checkbox counts as not agreed; the keyboard is hidden in both
        // cases, before any toast.
        boolean isNonAgreement = !(agreeTag != null && agreeTag.isSelected());
        hideSoftKeyboard();
        if (isNonAgreement) {
            ToastUtils.showToast(getString(R.string.check_user_agree));
        }
        return isNonAgreement;
    }

    /**
     * Filled by router injection in onCreate; package-private because the generated injector
     * assigns it directly.
     */
    @Autowired
    ThirdLoginService thirdLoginService;

    /**
     * 三方app登录返回的结果
     *
     * @param requestCode
     * @param data
     */
    private void handleThirdLoginResult(int requestCode, Intent data) {
        // Only request code 1003 is treated as a partner-app result; a null bean does nothing, and
        // a bean with an error message hides the dialog and toasts it instead of logging in.
        if (requestCode == 1003) {
            LoginDatasBean bean = (LoginDatasBean) thirdLoginService.onActivityResult(data);
            if (bean != null) {
                showLoadingDialog(R.string.authorization_success_authorization);
                if (TextUtils.isEmpty(bean.getErrorMsg())) {
                    if (loginManager != null) {
                        loginManager.cooperateLogin(bean);
                    }
                } else {
                    hideLoadingDialog();
                    ToastUtils.showToast(bean.getErrorMsg());
                }
            }
        }
    }

    private void showOtherPlaceLoginDialog(final String ticket) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(getActivity());
        }
        // Cancel does nothing; confirm routes to the message verification screen with the ticket
        // and closes the login activity, and shows a toast if routing throws.
        Dialog dialog = dialogUtils.createConfirmDialog(22, getResources()
                        .getString(R.string.tip_show_tip_title),
                getResources().getString(R.string.other_place_login_get_msg_verify),
                getResources().getString(R.string.phone_cancel), getResources()
                        .getString(R.string.get_verify),
                new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int whichButton) {

                        // 跳到短信验证界面
                        try {
                            if (getActivity() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "otherPlaceLogin");
                                bundle.putString("ticket", ticket);
                                bundle.putString("phoneNumber", getString(R.string.you_phone));
                                Routers.routeActivity(getActivity(),Routers.Action.ACTION_MSGVERIFY_ACTIVITY,bundle);
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("无法获取验证码");
                        }
                    }

                    @Override
                    public void negative(int whichButton) {

                    }
                });
        dialog.show();
    }

    /**
     * Needs a non-null loginManager; it is only called from that manager's loginClientSuccess
     * callback.
     */
    private void fetchUserInfo(String ticket, String uid) {
        showLoadingDialog(R.string.authorization_get_userinfo);
        loginManager.getUserInfo(ticket, uid);
    }


    /**
     * The clear tag shows for any non-empty text and hides for empty text.
     */
    private void updateClearIcon(CharSequence s) {
        if (s.length() > 0) {
            passwordToggle.showCleanTag();
        } else {
            passwordToggle.hideCleanTag();
        }
    }

    /**
     * A null or empty list only clears hasSavedUsernames and keeps the old savedUsernames
     * contents; removeUsername passes null after emptying the list. The arrow is updated here only
     * if initView already ran, otherwise the focus listener reads the flag later.
     */
    private void updateUsernameList(List<String> usernames) {
        if (usernames != null && usernames.size() > 0) {
            hasSavedUsernames = true;
            savedUsernames.clear();
            savedUsernames.addAll(usernames);
        } else {
            hasSavedUsernames = false;
        }
        if (usernameDropButton == null) {
            return;
        }
        if (hasSavedUsernames) {
            usernameDropButton.setVisibility(View.VISIBLE);
        } else {
            usernameDropButton.setVisibility(View.GONE);
        }
    }


    /**
     * 选择的登录方
     */
    public enum ThirdPartWay {
        /**
         * Selects the branch in the third-party listener built in initLoginManagers; JIGUANG is
         * the one-tap phone verification path.
         */
        QQ, WEIXIN, WEIBO, JIGUANG
    }

    public interface ThirdPartViewOnclickListener {
        void thirdPartViewClick(ThirdPartWay way);
    }

    /**
     * Clears the username field if it shows the removed name, marks the list as empty when the
     * last name goes, then persists the list through saveUsername(null).
     */
    private void removeUsername(String username) {
        if (username.equals(getUsername())) {
            usernameEdit.setText("");
        }
        if (savedUsernames != null) {
            // 移除不需要的用户名
            savedUsernames.remove(username);
            if (savedUsernames.size() == 0) {
                updateUsernameList(null);
            }
        }
        // 重新存储清除后的list
        saveUsername(null);

    }

    /**
     * Only the SDK-authorization, ready-login and GT-success steps show a message; any other step
     * leaves the dialog as it is.
     */
    private void showLoadingForStep(int step) {
        switch (step) {
            case LoginManager.FLAG_SDK_AUTHORIZATION:
                showLoadingDialog(R.string.authorization_ready_authorization);
                break;
            case LoginManager.FLAG_READY_LOGIN:
                showLoadingDialog(R.string.authorization_ready_login);
                break;

            case LoginManager.FLAG_GT_SUCCESS:
                showLoadingDialog(R.string.authorization_success_gt);
                break;
            default:
                break;
        }
    }
}
