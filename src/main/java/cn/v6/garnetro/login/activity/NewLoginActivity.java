/*
 * Login landing screen: a static background image shows until a looping background video renders
 * its first frame, and an agreement checkbox gates every login entry. Button taps go through
 * thirdPartViewListener to SdkLoginManager (QQ, WEIXIN, WEIBO, one-tap JIGUANG) or through
 * thirdLoginService for the channel-specific button. Whichever source supplies a LoginDatasBean,
 * it ends in loginManager.cooperateLogin, and LoginCallback then drives the loading dialog, tip
 * dialogs, user-info lookup and the final finish plus optional jump to the hall. Activity results
 * for request codes 1, 11101 and 1003 feed the same chain. Finish events posted on the
 * EventManager bus close the screen from elsewhere.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.v6.api.third.ThirdLoginService;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.event.FinishNewLoginActivityEvent;
import cn.v6.garnetro.login.interfaces.AuthorizeCallback;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.manager.LoginManager;
import cn.v6.garnetro.login.manager.SdkLoginManager;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;

import com.common.base.image.V6ImageView;
import com.common.base.util.ViewClickKt;
import com.tencent.tauth.Tencent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

/**
 * Path under which the router maps this activity.
 */
@Route(path = "/login/login_new_activity")
public class NewLoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LoginManager loginManager;
    /**
     * Starts from the launching intent's "needGotoHall" extra (false if absent); either finish
     * event forces it to true so gotoHallIfNeeded opens the hall.
     */
    private boolean needGotoHall;
    private SdkLoginManager sdkLoginManager;
    /**
     * Created lazily by initLoadingDialog and reused for every step; only its message changes
     * between steps, so one dialog instance is ever shown.
     */
    private ImprovedProgressDialog loadingDialog;
    /**
     * Single dispatcher for the QQ, WEIXIN, WEIBO and JIGUANG flows, set in initView; onClick and
     * the fast-login singleClick handler both route through it.
     */
    private ThirdPartViewOnclickListener thirdPartViewListener;
    /**
     * Created on first use and shared by showTipDialog and showOtherPlaceLoginDialog.
     */
    private DialogUtils dialogUtils;
    private EventObserver eventObserver;
    /**
     * Its selected state is the user's agreement consent, read by isAgreementUnchecked before any
     * login action.
     */
    private ImageView agreementSelectTag;
    private V6ImageView bgImage;
    private V6VideoView videoView;
    private TextView loginTipsView;
    private String videoUrl;
    /**
     * Set by V6Router.getInstance().inject in onCreate through the generated injector; onClick
     * checks it for null before starting the channel login.
     */
    @Autowired
    ThirdLoginService thirdLoginService;

    /**
     * Dismisses only a dialog that exists and is showing, so every callback can call it whether or
     * not a dialog was opened for that step.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initView() {
        bgImage = findViewById(R.id.img_new_login_bg);
        // Stays visible until the video listener hides it after the first rendered frame.
        bgImage.setImageURI(UrlUtils.getStaticDrawablePath(getResources().getString(R.string.new_login_bg_res_name)));

        View weChatView = findViewById(R.id.wechat_login);
        weChatView.setOnClickListener(this);

        View otherLogin = findViewById(R.id.tv_other_login);
        // Same agreement gate as onClick; both this and the account button open LoginActivity
        // through gotoLoginActivity, which adds the fromNewLogin extra.
        ViewClickKt.singleClick(otherLogin, unit -> {
            if (isAgreementUnchecked()) return Unit.INSTANCE;
            gotoLoginActivity();
            return Unit.INSTANCE;
        });

        View fastLogin = findViewById(R.id.text_fast_login);
        // The fast-login text triggers the JIGUANG branch, which tries one-tap verification and
        // falls back to code login.
        ViewClickKt.singleClick(fastLogin, unit -> {
            if (isAgreementUnchecked()) return Unit.INSTANCE;
            if (thirdPartViewListener != null) {
                thirdPartViewListener.thirdPartViewClick(ThirdPartWay.JIGUANG);
            }
            return Unit.INSTANCE;
        });

        View accountLogin = findViewById(R.id.account_login_button);
        ViewClickKt.singleClick(accountLogin, unit -> {
            if (isAgreementUnchecked()) return Unit.INSTANCE;
            gotoLoginActivity();
            return Unit.INSTANCE;
        });

        Button qqBtn = findViewById(R.id.qq_login_button);
        Button sinaBtn = findViewById(R.id.weibo_login_button);

        loginTipsView = findViewById(R.id.tv_login_tips);
        loginTipsView.setText(IsNeedLoginManager.getInstance().getLoginTips());

        agreementSelectTag = findViewById(R.id.agreement_select_tag);
        // Consent starts unchecked on each creation, so the user must tap the tag before any login
        // button does anything but show a toast.
        agreementSelectTag.setSelected(false);
        agreementSelectTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips the consent state; there is no other place that changes it.
                agreementSelectTag.setSelected(!agreementSelectTag.isSelected());
            }
        });

        // Built up front; showLoadingDialog also calls initLoadingDialog, so later showings don't
        // rely on this call.
        initLoadingDialog();

        qqBtn.setOnClickListener(this);
        sinaBtn.setOnClickListener(this);

        // sdkLoginManager is assigned afterwards in initManagers; this listener dereferences it
        // only when a tap arrives, after onCreate has finished.
        thirdPartViewListener = new ThirdPartViewOnclickListener() {
            @Override
            public void thirdPartViewClick(ThirdPartWay thirdWay) {
                if (ThirdPartWay.QQ == thirdWay) {
                    // QQ and WEIBO show the authorization dialog before handing off; the SDK
                    // result comes back through onActivityResult.
                    showLoadingForStep(LoginManager.FLAG_SDK_AUTHORIZATION);
                    sdkLoginManager.loginQQ(NewLoginActivity.this);
                } else if (ThirdPartWay.WEIXIN == thirdWay) {
                    // WEIXIN first checks the app is installed; if not, only a toast appears and
                    // no dialog is opened, so nothing needs hiding.
                    if (sdkLoginManager.isWXAppInstalled()) {
                        showLoadingForStep(LoginManager.FLAG_SDK_AUTHORIZATION);
                        sdkLoginManager.loginWeixin(NewLoginActivity.this);
                    } else {
                        ToastUtils.showToast(R.string.authorization_not_install_weixin);
                    }
                } else if (ThirdPartWay.WEIBO == thirdWay) {
                    showLoadingForStep(LoginManager.FLAG_SDK_AUTHORIZATION);
                    sdkLoginManager.loginWeibo(NewLoginActivity.this);
                } else if (ThirdPartWay.JIGUANG == thirdWay) {
                    LogUtils.e("一键登录", "极光验证初始化 ： " + JVerificationInterface.isInitSuccess() + " 网络条件 ： " + JVerificationInterface.checkVerifyEnable(NewLoginActivity.this));
                    // JIGUANG shows no loading dialog. One-tap login runs only when the SDK
                    // reports both successful init and a usable verification environment;
                    // otherwise VerCodeLoginActivity starts with request code 1, whose RESULT_OK
                    // result onActivityResult turns into getUserInfo.
                    if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(NewLoginActivity.this)) {//判断是否能使用一键登录
                        sdkLoginManager.loginWithJVerification(NewLoginActivity.this);
                    } else {//备用验证码登陆
                        VerCodeLoginActivity.startVerCodeLoginActivity(NewLoginActivity.this, 1);
                    }
                }
            }
        };
        initAgreementText();

        String packageName = getPackageName();
        // The channel login button is shown only under this exact package name and only for the
        // three channel numbers below; in every other case third_login_ll keeps the visibility set
        // by the layout.
        if ("com.tencent.tmgp.garnetro".equals(packageName)) {
            String channelNo = ChannelUtil.getChannelNum();
            //华为、Oppo、小米官方渠道登录
            if ("20050".equals(channelNo) || "20306".equals(channelNo) || "20287".equals(channelNo)) {
                LinearLayout thhirdLoginButtton = findViewById(R.id.third_login_ll);
                TextView thhirdLoginText = findViewById(R.id.third_login_text);
                thhirdLoginButtton.setVisibility(View.VISIBLE);
                // Its clicks reach the third_login_ll branch of onClick, which starts
                // thirdLoginService.login.
                thhirdLoginButtton.setOnClickListener(this);
                // Sets the label and left icon per channel; the default branch cannot be reached
                // because the outer check already limits channelNo to these three values.
                switch (channelNo) {
                    case "20050":
                        thhirdLoginText.setText("华为登录");
                        Drawable drawable = getResources().getDrawable(R.drawable.login_icon_huawei_defult);
                        thhirdLoginText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        break;
                    case "20306":
                        thhirdLoginText.setText("oppo登录");
                        Drawable drawable1 = getResources().getDrawable(R.drawable.login_oppo_icon_defult);
                        thhirdLoginText.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                        break;
                    case "20287":
                        thhirdLoginText.setText("小米登录");
                        drawable = getResources().getDrawable(R.drawable.login_xiaomi_icon_defult);
                        thhirdLoginText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the dialog exists, skips showing it once the activity is finishing, and sets the
     * message after show so an already visible dialog just changes text.
     */
    private void showLoadingDialog(int msgID) {
        initLoadingDialog();
        if (!isFinishing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(msgID));
        }

    }

    private void showTipDialog(String msg) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }
        // Each call builds a new dialog from dialogUtils, titled with the InfoAbout string.
        dialogUtils.createDiaglog(msg, getString(R.string.InfoAbout)).show();
    }

    /**
     * Replaces the dialog message with the user-info step, then asks loginManager; loginManager
     * must be non-null, so this is valid only between initManagers and onDestroy.
     */
    public void getUserInfo(String ticket, String op) {
        showLoadingDialog(R.string.authorization_get_userinfo);
        loginManager.getUserInfo(ticket, op);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code-login fallback started in the JIGUANG branch. It returns
        // early, so its result never reaches the QQ, Weibo or third-party handlers; a null data
        // intent is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String op = data.getStringExtra("op");
                String ticket = data.getStringExtra("ticket");
                getUserInfo(ticket, op);
            }
            return;
        }
        // Without sdkLoginManager none of the SDK handlers below can run.
        if (sdkLoginManager == null) {
            return;
        }

        // QQ 授权回调
        if (requestCode == 11101) {
            // resultCode 0 (RESULT_CANCELED) closes the authorization dialog here, since the
            // cancel path would otherwise leave it showing.
            Tencent.onActivityResultData(requestCode, resultCode, data, sdkLoginManager);
            if (resultCode == 0) {
                hideLoadingDialog();
            }
        }
        // Every request code other than 1, including 11101, is also passed to the Weibo handler
        // and then to handleThirdPartyResult, which acts only on 1003.
        sdkLoginManager.onWeiboCallback(this, requestCode, resultCode, data);
        handleThirdPartyResult(requestCode, data);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, so a double tap cannot start two
        // logins.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.weibo_login_button) {
            if (isAgreementUnchecked()) {
                return;
            }
            if (thirdPartViewListener != null) {
                thirdPartViewListener.thirdPartViewClick(ThirdPartWay.WEIBO);
            }

        } else if (id == R.id.qq_login_button) {
            if (isAgreementUnchecked()) {
                return;
            }
            if (thirdPartViewListener != null) {
                thirdPartViewListener.thirdPartViewClick(ThirdPartWay.QQ);
            }

        } else if (id == R.id.account_login_button) {
            if (isAgreementUnchecked()) {
                return;
            }
            // 账号登录
            startActivity(new Intent(this, LoginActivity.class));

        } else if (id == R.id.wechat_login) {
            if (isAgreementUnchecked()) {
                return;
            }
            if (thirdPartViewListener != null) {
                thirdPartViewListener.thirdPartViewClick(ThirdPartWay.WEIXIN);
            }
        } else if (id == R.id.text_fast_login) {
            if (isAgreementUnchecked()) {
                return;
            }
            if (thirdPartViewListener != null) {
                thirdPartViewListener.thirdPartViewClick(ThirdPartWay.JIGUANG);
            }

        } else if (id == R.id.third_login_ll) {
            if (isAgreementUnchecked()) {
                return;
            }
            // The returned subject may be null; handleLoginSubject ignores a null subject.
            if (thirdLoginService != null) {
                PublishSubject<LoginDatasBean> subject = thirdLoginService.login(this);
                handleLoginSubject(subject);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so thirdLoginService is set before any view or listener is created.
        V6Router.getInstance().inject(this);
        // Must come before setContentView; Android rejects window features once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusBarDrakMode(this);
        setContentView(R.layout.activity_new_login);

        // Read before initView so that the hall decision is known before any callback can fire.
        needGotoHall = getIntent().getBooleanExtra("needGotoHall", false);
        initView();
        // Runs after initView; the listeners built there read sdkLoginManager and loginManager
        // only at click time.
        initManagers();
        registerEventObserver();
        initVideoView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches each of the three event types attached in registerEventObserver, so the bus
        // stops calling into this destroyed activity.
        EventManager.getDefault().detach(eventObserver, FinishLoginActivityEvent.class);
        EventManager.getDefault().detach(eventObserver, FinishNewLoginActivityEvent.class);
        EventManager.getDefault().detach(eventObserver, WeiXinLoginEvent.class);
        if (loginManager != null) {
            loginManager.onDestroy();
            // Nulling it makes the null checks in the SDK callbacks and handleLoginSubject skip
            // cooperateLogin after destruction.
            loginManager = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (videoView != null) {
            // Pairs with registerLifecycle in initVideoView.
            videoView.unRegisterLifecycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While login is required every key press is consumed, the back key included, so keys
        // cannot dismiss this screen.
        if (IsNeedLoginManager.getInstance().isNeedLogin()) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public enum ThirdPartWay {
        QQ,
        WEIXIN,
        WEIBO,
        JIGUANG
    }

    /**
     * 回调监听
     */
    public interface ThirdPartViewOnclickListener {
        void thirdPartViewClick(ThirdPartWay thirdWay);
    }

    /**
     * Loads the video from a static file name; the background image covers the screen until the
     * first frame renders.
     */
    private void initVideoView() {
        videoUrl = UrlUtils.getStaticVideoUrl(getString(R.string.new_login_video_file_name));
        videoView = findViewById(R.id.v6_view_video);
        videoView.registerLifecycle(this);
        videoView.setOnPlayerStatusListener(listener);
        videoView.setUrl(videoUrl, null);
    }

    /**
     * Field initializers run at construction, before onCreate, so the listener already exists when
     * initVideoView attaches it.
     */
    private V6VideoView.OnPlayerStatusListener listener = new V6VideoView.OnPlayerStatusListener() {
        @Override
        public void onRenderedFirstFrame() {
            // 视频第一帧出来后，延迟隐藏背景图
            bgImage.postDelayed(() -> bgImage.setVisibility(View.GONE), 100);
        }

        @Override
        public void onPrepared() {

        }

        @Override
        public void onCompletion() {

        }
    };


    private void registerEventObserver() {
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object object, String methodName) {
                if (object instanceof FinishLoginActivityEvent ||
                        object instanceof FinishNewLoginActivityEvent) {
                    // Either finish event forces needGotoHall to true, so the hall opens whatever
                    // the launch extra said, then the screen closes; the guard skips this when
                    // mActivity is null or already finishing.
                    if (NewLoginActivity.this.mActivity != null && !NewLoginActivity.this.mActivity.isFinishing()) {
                        needGotoHall = true;
                        gotoHallIfNeeded();
                        finish();
                    }
                } else if (object instanceof WeiXinLoginEvent) {
                    // Only the weixin_success and weixin_cancel method names forward the code; an
                    // empty method name or a missing sdkLoginManager ignores the event.
                    if (!TextUtils.isEmpty(methodName) && sdkLoginManager != null && (methodName.equals("weixin_success") || methodName.equals("weixin_cancel"))) {
                        sdkLoginManager.onWeixinCallback(((WeiXinLoginEvent) object).weixinCode);
                    }
                }
            }
        };
        // Three attachments here must match the three detachments in onDestroy.
        EventManager.getDefault().attach(eventObserver, FinishLoginActivityEvent.class);
        EventManager.getDefault().attach(eventObserver, FinishNewLoginActivityEvent.class);
        EventManager.getDefault().attach(eventObserver, WeiXinLoginEvent.class);
    }

    private void initLoadingDialog() {
        if (loadingDialog == null) {
            // Starts with an empty message; showLoadingDialog always sets the real one.
            loadingDialog = new ImprovedProgressDialog(this, "");
        }
    }

    private void initManagers() {
        // Most callbacks dismiss the loading dialog before taking the next step, so the dialog
        // never outlives a finished step.
        loginManager = new LoginManager(this, new LoginCallback() {
            @Override
            public void loginClientSuccess(String ticket, String op) {
                hideLoadingDialog();
                // getUserInfo reopens the dialog with the user-info message, so the dialog
                // flickers from one step to the next rather than staying hidden.
                getUserInfo(ticket, op);
            }

            @Override
            public void loginOtherPlace(String ticket) {
                hideLoadingDialog();
                // A login from another place is answered with a confirm dialog offering message
                // verification with the returned ticket.
                showOtherPlaceLoginDialog(ticket);
            }

            @Override
            public void perLoginError(String content) {
                hideLoadingDialog();
                showTipDialog(content);
            }

            @Override
            public void getTicketError(String content) {
                hideLoadingDialog();
                showTipDialog(content);
            }

            @Override
            public void handleInfo() {
                hideLoadingDialog();
                // finish does not stop this method, so the hall still opens from this intent's
                // data bundle after finish is requested.
                finish();
                gotoHallIfNeeded();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // Code "203" shows a tip with the code prepended. All other codes go to the
                // shared error handler. Both paths dismiss the loading dialog.
                if ("203".equals(code)) {
                    hideLoadingDialog();
                    showTipDialog(code + " " + msg);
                } else {
                    HandleErrorUtils.handleErrorResult(code, msg, NewLoginActivity.this);
                    hideLoadingDialog();
                }
            }

            @Override
            public void error(int type) {
                hideLoadingDialog();
                HandleErrorUtils.showErrorToast(type);
            }

            @Override
            public void showLoading(int code) {
                // Codes other than the three FLAG constants handled in showLoadingForStep show
                // nothing.
                showLoadingForStep(code);
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void perLoginSuccess(int requestCode,
                                        GtParamsBean gtParamsBean) {

            }

            @Override
            public void getTicketSuccess(String ticket) {

            }
        });

        // authorizeComplete is one of three routes into cooperateLogin, alongside
        // handleLoginSubject and handleThirdPartyResult; each first switches the dialog to the
        // authorization-success message.
        sdkLoginManager = new SdkLoginManager(this, new AuthorizeCallback() {

            @Override
            public void authorizeComplete(LoginDatasBean loginDatasBean) {
                showLoadingDialog(R.string.authorization_success_authorization);
                // loginManager is null after onDestroy, so a late SDK callback does nothing.
                if (loginManager != null) {
                    loginManager.cooperateLogin(loginDatasBean);
                }
            }

            @Override
            public void authorizeCancel() {
                hideLoadingDialog();
            }

            @Override
            public void authorizeError(String msg) {
                hideLoadingDialog();
                ToastUtils.showToast(msg);
            }
        });
    }

    private void initAgreementText() {
        TextView agreeText = findViewById(R.id.text_i_aggree);
        agreeText.setText(R.string.text_agree_of_login);

        View userAgreement = findViewById(R.id.text_user_agreement);
        // Both links open an in-app page with a fixed title; they are not gated by the agreement
        // checkbox.
        userAgreement.setOnClickListener(v -> IntentUtils.gotoEventWithTitle(this, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议"));

        View privacyAgreement = findViewById(R.id.text_privacy);
        privacyAgreement.setOnClickListener(v -> IntentUtils.gotoEventWithTitle(this, UrlStrs.URL_PRIVACY, "用户隐私政策"));
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Marks this launch with fromNewLogin; onClick's account branch starts LoginActivity
        // without this extra.
        intent.putExtra("fromNewLogin", true);
        startActivity(intent);
    }

    private void gotoHallIfNeeded() {
        if (!needGotoHall) {
            return;
        }

        // The hall receives the launching intent's "data" bundle, which is null when the extra is
        // absent.
        IntentUtils.gotoHall(this, getIntent().getBundleExtra("data"));
    }

    private void showOtherPlaceLoginDialog(final String otherPlaceTicket) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }
        // Positive opens message verification with the other-place ticket; negative does nothing,
        // leaving the user on this screen.
        dialogUtils.createConfirmDialog(22, getResources().getString(R.string.tip_show_tip_title), getResources().getString(R.string.other_place_login_get_msg_verify),
                getResources().getString(R.string.phone_cancel), getResources().getString(R.string.get_verify), new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int id) {
                        try {
                            // Routing is skipped when finishing; any exception from building the
                            // bundle or routing is shown as a toast instead of crashing.
                            if (!isFinishing()) {
                                // 进入到手机验证界面
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "otherPlaceLogin");
                                bundle.putString("ticket", otherPlaceTicket);
                                bundle.putString("phoneNumber", getString(R.string.you_phone));
                                Routers.routeActivity(NewLoginActivity.this, Routers.Action.ACTION_MSGVERIFY_ACTIVITY, bundle);
                                // Finishes after routing so this screen is not left under the
                                // verification screen.
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("无法获取验证码");
                        }
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }

    private void showLoadingForStep(int step) {
        // Maps the three login step flags to messages, for example FLAG_READY_LOGIN to
        // authorization_ready_login; any other value leaves the dialog as it was.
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
        }
    }

    /**
     * 处理第三方接口的登录参数
     */
    private void handleLoginSubject(PublishSubject<LoginDatasBean> subject) {
        if (subject != null) {
            // Subscription happens on the io scheduler while results are observed on the main
            // thread, so dialog and toast calls run on the UI thread; bindLifecycle ties the
            // subscription to ON_DESTROY.
            subject.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new DisposableObserver<LoginDatasBean>() {
                        @Override
                        public void onNext(LoginDatasBean loginDatasBean) {
                            // Each emitted bean starts its own cooperateLogin, so a subject that
                            // emits twice logs in twice.
                            showLoadingDialog(R.string.authorization_success_authorization);
                            if (loginManager != null) {
                                loginManager.cooperateLogin(loginDatasBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error dismisses any open dialog and shows the exception's message
                            // as a toast.
                            hideLoadingDialog();
                            ToastUtils.showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }

    private void handleThirdPartyResult(int requestCode, Intent data) {
        // Only request code 1003 is handled; a null bean does nothing, a bean with an error
        // message shows that message, and a bean with an empty one goes to cooperateLogin.
        if (requestCode == 1003) {
            LoginDatasBean loginDatasBean = (LoginDatasBean) thirdLoginService.onActivityResult(data);
            if (loginDatasBean != null) {
                // The dialog opens before the error check and is hidden at once on the error path.
                showLoadingDialog(R.string.authorization_success_authorization);
                if (TextUtils.isEmpty(loginDatasBean.getErrorMsg())) {
                    if (loginManager != null)
                        loginManager.cooperateLogin(loginDatasBean);
                } else {
                    hideLoadingDialog();
                    ToastUtils.showToast(loginDatasBean.getErrorMsg());
                }
            }
        }
    }

    private boolean isAgreementUnchecked() {
        // A missing view counts as unchecked, so login stays blocked until the tag exists and is
        // selected.
        boolean unchecked = agreementSelectTag == null || !agreementSelectTag.isSelected();
        if (unchecked) {
            // Every blocked tap shows the reminder toast again.
            ToastUtils.showToast("请先勾选同意《用户协议》和《用户隐私协议》");
        }
        return unchecked;
    }
}
