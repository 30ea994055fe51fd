/*
 * Builds the settings screen, showing the login-only rows only when a user is logged in, and
 * routes each row to another screen, a web page, a dialog or the dialer. onCreate sets things up
 * in a fixed order: router injection, login state, views, listeners, then two network requests
 * whose callbacks fill in the visibility label and the phone-binding row. The phone-binding fields
 * are shared by the bundle-info callback and the bind click handler. Binding runs through either
 * one-tap JVerification or an SMS verification screen. Request codes 4 (SMS binding) and 5
 * (visibility) come back through onActivityResult, which refreshes the matching row. The screen
 * also drives the welcome-message and log switches, and it closes itself on logout or on a
 * password-change event.
 */
package cn.v6.garnetro.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.v6.api.third.ThirdLoginService;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.login.beans.BundlePhoneBean;
import cn.v6.garnetro.login.jverify.BindStrategy;
import cn.v6.garnetro.login.jverify.JVerificationUtils;
import cn.v6.garnetro.login.jverify.JVerifyCustomUi;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.engines.GetUserVisibleEngine;
import cn.v6.garnetro.user.engines.LogoutEngine;
import cn.v6.garnetro.user.request.BindPhoneRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.IndicateBean;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.BundleInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UpgradeServiceChecker;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.v6router.service.IndicateManagerService;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;
import cn.v6.garnetro.v6webview.webview.config.WebViewConfig;

import com.dianping.logan.LogManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
* 设置页面
*/
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView hotlineView;

	private TextView feedbackView;

	private TextView appVersionView;
	
	private TextView youngerStatusView;

	private static final String TAG = SettingActivity.class.getSimpleName();

	private RelativeLayout pushLayout;
	private RelativeLayout securityLayout;
	private RelativeLayout onlineStateLayout;
	private RelativeLayout mobileBindingLayout;
	private RelativeLayout updateVersionLayout;


	private TextView onlineStateView;
	private TextView logoutView;
	private TextView switchUserView;
	private TextView bindStateView;
	private TextView phoneNumView;
	private ImageView bindIndicatorImage;
	/**
	 * Starts as true and is only changed by the bundle-info callback: "0" sets it to false, "1"
	 * sets it to true, and any other value leaves it as it is.
	 */
	private boolean isPhoneBound = true;
	private String phoneNumber;
	// 是否需要验证，传递给下一个页面
	private String needPassword;
	/**
	 * Binding flag from the bundle-info response; "0" blocks the change-phone row with a toast in
	 * onChangePhoneClick.
	 */
	private String bundleFlag;
	/**
	 * Raw visibility code, either from the server or from the visibility screen's result: "0" and
	 * "2" show one label and "1" shows the other. "2" also makes the row open a notice dialog
	 * instead of the change screen.
	 */
	private String userVisibleStatus;
	/**
	 * Created in requestBundleInfo and reused later to refetch binding info after an SMS bind or a
	 * one-tap bind, so requestBundleInfo must run before either of those.
	 */
	private BundleInfoEngine bundleInfoEngine;
	private Intent resultIntent;

	private LogoutEngine logoutEngine;
	/**
	 * Counts taps on the hidden empty area for the channel-info easter egg; it is reset to 0 after
	 * the third tap or after a gap that is too long.
	 */
	private AtomicInteger clickCount;
	/**
	 * Time of the most recent tap that was counted, compared against a 3000 ms window.
	 */
	private long lastClickTime;
	private EventObserver modifyPasswordObserver;
	private LinearLayout mobileSettingLayout;
	private SwitchButton logSwitch;
    private TextView logUploadView;
    @Autowired
	protected IndicateManagerService indicateManagerService;
	@Autowired
	ThirdLoginService thirdLoginService;

	/**
	 * Read once in onCreate; it is not refreshed while the activity lives, so the rows shown stay
	 * as they were at creation.
	 */
	private boolean isLogin;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		setWhiteStatusBar();
		//依赖注入
		V6Router.getInstance().inject(this);
		setContentView(R.layout.phone_activity_setting);
		clickCount = new AtomicInteger(0);

		//初始化登录信息
		initLoginState();
		initTitleBar();
		initUI();
		initListener();
		// Besides the welcome switch, this also starts the visibility and bundle-info requests and
		// creates bundleInfoEngine.
		initWelcomeSwitch();

		registerModifyPasswordEvent();
		// Also repeated in onResume, so the indicator is updated after returning from the binding
		// flow.
		refreshBindIndicate();
		initLogSet();
	}

	private void initLoginState() {
		isLogin = UserInfoUtils.isLogin();
	}

	/**
	 * 获取聊天socket类型
	 */
	private String getImSocketType() {
		// Default that is returned when the cached config is missing, is of another type, or
		// throws; any exception is swallowed. If the bean returns null, the result is null.
		String imSocketType = "flashsocket";
		try {
			ConfigureInfoBean configureInfoBean = (ConfigureInfoBean) SharedPreferencesUtils.getObject("getinfo");
			imSocketType = configureInfoBean.getSocketTypeIm();
		} catch (Exception e) {
		}
		return imSocketType;
	}
	/**
	 * 获取直播间聊天socket类型
	 */
	private String getRoomSocketType() {
		// Same fallback rule as getImSocketType, but it reads the room socket type.
		String roomSocketType = "flashsocket";
		try {
			ConfigureInfoBean configureInfoBean = (ConfigureInfoBean) SharedPreferencesUtils.getObject("getinfo");
			roomSocketType = configureInfoBean.getSocketTypeRoom();
		} catch (Exception e) {
		}
		return roomSocketType;
	}

	/**
	 * app升级
	 */
	private void checkAppUpgrade(View view) {
		UpgradeServiceChecker.settingCheckeUpGrade(this);
	}



	/**
	 * listener
	 */
	private void initListener() {
		logoutView.setOnClickListener(v -> {
			// Each action listener is guarded by the fast double-click check, so a rapid second
			// tap does nothing.
			if (!FastDoubleClickUtil.isFastDoubleClick(v)) {
				logout();
			}
		});

		securityLayout.setOnClickListener(v -> {
			if (!FastDoubleClickUtil.isFastDoubleClick(v)) {
				openAccountSecurity();
			}
		});

		onlineStateLayout.setOnClickListener(v -> {
			if (!FastDoubleClickUtil.isFastDoubleClick(v)) {
				onVisibilityClick();
			}
		});

		mobileBindingLayout.setOnClickListener(v -> {
			if (!FastDoubleClickUtil.isFastDoubleClick(v)) {
				onChangePhoneClick();
				// Marks the bind-phone indicator as clicked, under the same key that
				// refreshBindIndicate looks up.
				indicateManagerService.clickIndicate("my_setting_bindPhone");
			}
		});

		hotlineView.setOnClickListener(v -> {
			if (!FastDoubleClickUtil.isFastDoubleClick(v)) {
				callHotline();
			}
		});

		updateVersionLayout.setOnClickListener(v -> {
			if (!FastDoubleClickUtil.isFastDoubleClick(v)) {
				checkAppUpgrade(v);
			}
		});
		// These views go through onClick(View), which branches on the view id.
		pushLayout.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		switchUserView.setOnClickListener(this);
		findViewById(R.id.emptyArea).setOnClickListener(this);
		findViewById(R.id.rl_younger_set).setOnClickListener(this);
		findViewById(R.id.tv_rule_setting).setOnClickListener(this);
		findViewById(R.id.tv_rule_privacy).setOnClickListener(this);
		findViewById(R.id.tv_business_license).setOnClickListener(this);
		findViewById(R.id.tv_business_promotion).setOnClickListener(this);
		findViewById(R.id.tv_privacy_settings).setOnClickListener(this);
	}

	private void initUI() {
		switchUserView = (TextView) findViewById(R.id.switch_user);
		logoutView = (TextView) findViewById(R.id.id_setting_logout);
		mobileSettingLayout = (LinearLayout) findViewById(R.id.ll_mobile_setting_layout);
		securityLayout = (RelativeLayout) findViewById(R.id.id_rl_security_layout);
		onlineStateLayout = (RelativeLayout) findViewById(R.id.id_rl_online_state_layout);
		onlineStateView = (TextView) findViewById(R.id.id_tv_online_state_setting);
		mobileBindingLayout = (RelativeLayout) findViewById(R.id.id_rl_mobile_binding_layout);
		bindStateView = (TextView) findViewById(R.id.id_tv_bount_state_setting);
		phoneNumView = (TextView) findViewById(R.id.id_tv_phone_num_setting);
		bindIndicatorImage = (ImageView) findViewById(R.id.tag_shoujibangding);

		hotlineView = (TextView) findViewById(R.id.id_tv_hotline_setting);
		hotlineView.setText(Html.fromHtml(getString(R.string.setting_hotline_number)));
		feedbackView = (TextView) findViewById(R.id.id_tv_feedback_setting);
		pushLayout = (RelativeLayout) findViewById(R.id.id_rl_push);
		updateVersionLayout = (RelativeLayout) findViewById(R.id.id_rl_update_version_layout);

		appVersionView = (TextView) findViewById(R.id.id_tv_app_version);
		// The version string from AppInfoUtils is put into the format string resource.
		String appVersion = String.format(getString(R.string.setting_app_version), AppInfoUtils.getAppVersFion());
		appVersionView.setText(appVersion);
		welcomeSwitch =  (SwitchButton) findViewById(R.id.action_welcome_message_switch);

		// Login-only rows. The logged-out branch does not touch pushLayout, so its visibility
		// there comes from the layout.
		if (isLogin) {
			switchUserView.setVisibility(View.VISIBLE);
			logoutView.setVisibility(View.VISIBLE);
			securityLayout.setVisibility(View.VISIBLE);
			onlineStateLayout.setVisibility(View.VISIBLE);
			mobileBindingLayout.setVisibility(View.VISIBLE);
			pushLayout.setVisibility(View.VISIBLE);

		} else {
			switchUserView.setVisibility(View.GONE);
			logoutView.setVisibility(View.GONE);
			securityLayout.setVisibility(View.GONE);
			onlineStateLayout.setVisibility(View.GONE);
			mobileBindingLayout.setVisibility(View.GONE);
		}
		
		youngerStatusView = (TextView) findViewById(R.id.tv_set_younger_status);
		if (YoungerModeHelp.getInstance().isOpen()) {
			youngerStatusView.setText("已开启");
		} else {
			youngerStatusView.setText("未开启");
		}

		// Developer-only toggle: each tap flips the user's X5 WebView preference, sets the debug
		// flag and redraws the label.
		if (AppDeveloperUtils.isAppDev()) {
			final TextView switchWeb = findViewById(R.id.switch_webview);
			switchWeb.setVisibility(View.VISIBLE);
			updateWebViewSwitchText(switchWeb);
			switchWeb.setOnClickListener(v -> {
				WebViewConfig.isDebugX5 = true;
				WebViewConfig.userSetX5WebView = !WebViewConfig.userSetX5WebView;
				updateWebViewSwitchText(switchWeb);
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent is ignored whatever the request code.
		if (data != null) {
			switch (requestCode) {
			case 4: //验证页面-更换手机号
				// Request code 4 comes from openMsgVerify; only a true "issucceed" extra triggers
				// a refetch, which then redraws the binding row through the callback.
				boolean issucceed = data.getBooleanExtra("issucceed", false);
				if (issucceed) {
					// 重新刷新是否绑定信息
					bundleInfoEngine.getBundleInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
				}
				break;
			case 5://更换状态显示
				// Request code 5 comes from onVisibilityClick; the new status replaces the cached
				// one and the label is redrawn.
				userVisibleStatus = data.getStringExtra("currentUserStatus");
				updateUserVisibleText();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the password-change observer so the event manager no longer calls finish on
		// this activity.
		unregisterEvents();
	}

	/**
	 * 更新绑定手机布局
	 */
	private void updateBindState() {
		// Both branches keep the row enabled and show the indicator image. Only the label, its
		// color and the phone-number text differ; for example, a bound phone "138..." is shown in
		// parentheses.
		if (isPhoneBound) {
			mobileBindingLayout.setEnabled(true);
			bindStateView.setText(getString(R.string.change_phone));
			bindStateView.setTextColor(getResources().getColor(R.color.color_9));
			phoneNumView.setText("("+phoneNumber+")");
			bindIndicatorImage.setVisibility(View.VISIBLE);
		} else {
			mobileBindingLayout.setEnabled(true);
			bindStateView.setText(getString(R.string.bundle));
			bindStateView.setTextColor(Color.parseColor("#e95e70"));
			phoneNumView.setVisibility(View.GONE);
			bindIndicatorImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求手机绑定信息
	 */
	private void requestBundleInfo() {
		bundleInfoEngine = new BundleInfoEngine(new BundleInfoEngine.CallBack() {
			@Override
			public void bundleInfo(String isBound, String phone, String needpaawd, String fb) {
				// Both values are kept for later clicks: needPassword is passed to the SMS screen
				// and bundleFlag gates onChangePhoneClick.
				needPassword = needpaawd;
				bundleFlag = fb;
				if ("0".equals(isBound)) {// 未绑定
					isPhoneBound = false;
				} else if ("1".equals(isBound)) {
					isPhoneBound = true;
					phoneNumber = phone;
				}
				// Runs for every response, even when isBound is neither "0" nor "1", in which case
				// the earlier state is drawn again.
				updateBindState();
			}

			@Override
			public void handleErrorInfo(String errortype, String error) {

			}

			@Override
			public void error(int res) {

			}
		});
		// Uses the stored encpass and the login UID; the error callbacks are empty, so a failed
		// request leaves the row as laid out.
		bundleInfoEngine.getBundleInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
	}

	/**
	 * 请求状态显示的权限
	 */
	private void requestUserVisible() {

		GetUserVisibleEngine getuserVisibleEngine = new GetUserVisibleEngine(new GetUserVisibleEngine.CallBack() {
			@Override
			public void result(String data) {
				userVisibleStatus = data;
				// The error callbacks do nothing, so on failure the label keeps its layout text.
				updateUserVisibleText();
			}

			@Override
			public void handleErrorInfo(String errortype, String error) {

			}

			@Override
			public void error(int res) {

			}
		});
		getuserVisibleEngine.getUserVisible(UserInfoUtils.getLoginUID(), Provider.readEncpass());

	}

	/**
     * 更新显示文本
     */
    private void updateUserVisibleText() {
        // "0" and "2" give the same label; any other value, including null, leaves the text
        // unchanged.
        if ("0".equals(userVisibleStatus)) {
            onlineStateView.setText("显身");
        } else if ("1".equals(userVisibleStatus)) {
            onlineStateView.setText("隐身");
        } else if ("2".equals(userVisibleStatus)) {
            onlineStateView.setText("显身");
        }
    }

	public void logout() {
		// Created lazily and reused if logout runs again.
		if (logoutEngine==null){
			logoutEngine  = new LogoutEngine();
		}
		//第三方登录登出
		logoutThirdLogin();
		// encpass is read before super.logout(), and the server logout request is only sent when a
		// value exists.
		String encpass = Provider.readEncpass();
		if (!TextUtils.isEmpty(encpass)) {
			logoutEngine.sendUserLogout(encpass);
		}
		super.logout();
		resultIntent = new Intent();
		resultIntent.putExtra("", "");
		// Returns RESULT_OK to the caller, so the opening screen can tell that a logout happened.
		setResult(RESULT_OK, resultIntent);
		
		//退出登录清空用于快速登录的密码
		SharedPreferencesUtils.put(0, "pwd_login", "");
		finish();
	}

	private void logoutThirdLogin() {
		// Third-party logout only runs for this one channel number, and only when the injected
		// service is present.
		if(ChannelUtil.getChannelNum().equals("20050")){
			if (thirdLoginService != null){
				thirdLoginService.logout();
			}
		}
	}

	public void remoteLoginSucceed(String text) {
		DialogUtils dialogUtils = new DialogUtils(mActivity);
		// Confirm dialog with id 205; its positive button closes the JVerification auth page that
		// is still open after a one-tap bind.
		dialogUtils.createConfirmDialogs(205, getResources().getString(R.string.bundle_phone_success_tip),
				text, getResources().getString(R.string.phone_confirm), new DialogUtils.DialogListener() {
					@Override
					public void positive(int i) {
						JVerificationUtils.getInstance().dissmissLoginAuthActivity();
					}

					@Override
					public void negative(int i) {

					}
				}).show();
	}


    private SwitchButton welcomeSwitch;

    private void initWelcomeSwitch() {
        requestUserVisible();
        requestBundleInfo();
		// Returning true consumes the touch so the switch cannot toggle while youngster mode is
		// on. During a fast double tap the previous result is returned instead of checking again.
		welcomeSwitch.setOnTouchListener(new View.OnTouchListener() {
			/**
			 * 青少年模式开启时拦截触摸，不允许切换
			 */
			private boolean youngerOpenWithTip = false;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!FastDoubleClickUtil.isFastDoubleClick(v)){
					youngerOpenWithTip = YoungerModeHelp.getInstance().isOpenWithTip(mActivity);
				}
				return youngerOpenWithTip;
			}
		});
        // The saved state is applied before the change listener is attached, so the initial
        // setChecked does not write the setting back.
        boolean isOpen = SharedPreferencesUtils.getBooleanSettings(this,
                "welcome_switch");
        welcomeSwitch.setChecked(isOpen, false);
        welcomeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferencesUtils.saveSettings(
                        SettingActivity.this, "welcome_switch", isChecked);

            }
        });
    }

    /**
     * 初始化titlebar
     */
    private void initTitleBar(){
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "设置", v -> {
            // Back button that finishes the activity unless the tap is a fast double click.
            if (!FastDoubleClickUtil.isFastDoubleClick()){
                SettingActivity.this.finish();
            }
        }, null);
    }

	/**
	 * 修改密码后关闭页面
	 */
	private void registerModifyPasswordEvent() {
		// Any ModifyPasswordEvent closes this screen, so it is not left open with an outdated
		// session.
		modifyPasswordObserver = (observable, data) -> {
			if (observable instanceof ModifyPasswordEvent){
				finish();
			}
		};
		EventManager.getDefault().attach(modifyPasswordObserver, ModifyPasswordEvent.class);
	}

	private void unregisterEvents() {
		// Nulling the field makes a second call do nothing.
		if (modifyPasswordObserver != null){
			EventManager.getDefault().detach(modifyPasswordObserver,ModifyPasswordEvent.class);
			modifyPasswordObserver = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.emptyArea) {
			// Three taps, each within 3000 ms of the previous one, reveal the channel info. For
			// example, taps at 0, 1000 and 2500 ms show the hint and then the info. A second tap
			// at 4000 ms resets the count to 0, so that tap does not start a new sequence.
			long currentTimeMillis = System.currentTimeMillis();
			clickCount.incrementAndGet();
			if (clickCount.get() == 1) {
				lastClickTime = currentTimeMillis;
			} else if (currentTimeMillis - lastClickTime <= 3 * 1000) {
				lastClickTime = currentTimeMillis;
				if(clickCount.get()==2){
					ToastUtils.showToast("再点击一次获取渠道号");
				}else if (clickCount.get() == 3) {
					ToastUtils.showToast(String.format("当前渠道号是 %s\ncustom name 是%s \nIM socket type 是%s \nroom socket type 是%s \n", ChannelUtil.getChannelNum(),ChannelUtil.getCustomName(),getImSocketType(),getRoomSocketType()));
					clickCount.set(0);
				}
			} else {
				clickCount.set(0);
			}
		} else if (id == R.id.tv_rule_setting) {
			IntentUtils.gotoEventWithTitle(this, "http://forum.example/bbs/list.php?act=scan&mid=684", ContextHolder.getContext().getString(R.string.rule_setting));
		} else if (id == R.id.tv_rule_privacy) {
			IntentUtils.gotoEventWithTitle(this, UrlStrs.URL_PRIVACY, ContextHolder.getContext().getString(R.string.rule_privacy));
		} else if (id == R.id.tv_business_license) {
			IntentUtils.gotoEventWithTitle(this, UrlStrs.URL_BUSINESS_LICENSE, ContextHolder.getContext().getString(R.string.business_license));
		} else if (id == R.id.rl_younger_set) {
			startActivity(new Intent(this, YoungerAddictionActivity.class));//防沉迷设置
		} else if (id == R.id.id_rl_push) {
			V6Router.getInstance().build("/push/push_setting_activity").navigation(this);//新的通知设置页面
		} else if (id == R.id.tv_business_promotion) {
			IntentUtils.gotoEventWithTitle(this, H5UrlUtil.generateH5Url(H5Url.H5_BUSINESS_PROMOTION), getResources().getString(R.string.business_promotion));
		} else if (id == R.id.id_tv_feedback_setting) { //意见反馈
			// Only the feedback entry has a double-click guard among the branches here.
			if(!FastDoubleClickUtil.isFastDoubleClick()) {
				IntentUtils.goToCustomerServiceActivity(mActivity,null);
			}
		} else if (id == R.id.switch_user) {//切换用户
			IntentUtils.gotoLogin();
		} else if (id == R.id.tv_privacy_settings) {//个人信息设置
			V6Router.getInstance().build("/user6/privacy_settings").navigation(mActivity);
		}
	}


	/**
	 * 打开安全设置页面
	 */
	private void openAccountSecurity() {
		Intent intent = new Intent(SettingActivity.this, AccountAndSecurityActivity.class);
		startActivity(intent);
	}

	/**
	 * 状态显示点击
	 */
	private void onVisibilityClick() {

		if ("2".equals(userVisibleStatus)) {
			// Status "2" only shows a notice and never opens the change screen.
			new DialogUtils(this).createConfirmDialogs(0, "提示", "本功能为至尊VIP用户专享","确定", null).show();
		} else {
			Intent intent = new Intent(SettingActivity.this, ChangeUserVisibilityActivity.class);
			intent.putExtra("visibleStatus", userVisibleStatus);
			// The result comes back as request code 5 in onActivityResult.
			startActivityForResult(intent, 5);
		}
	}

	/**
	 * 更换手机号点击
	 */
	private void onChangePhoneClick() {
		// bundleFlag "0" blocks the action with a toast, whatever the binding state. If the info
		// has not arrived yet (null flag), the click goes on using the default isPhoneBound of
		// true.
		if("0".equals(bundleFlag)){
			ToastUtils.showToast("使用本机号码登录时此功能不可用");
		}else{
			if (isPhoneBound) {//去更换手机号
				// Opens the change-phone web page with the encpass added as the ticket parameter.
				IntentUtils.gotoEventWithTitle(SettingActivity.this, UrlStrs.URL_CHANGE_PHONE_NUMBER + "&ticket=" + Provider.readEncpass(), "更换手机号");
			} else {//绑定手机号
				// One-tap binding is used only when the SDK finished initializing and reports that
				// verification is possible here; otherwise the SMS screen is used.
				if(JVerificationInterface.isInitSuccess()
						&& JVerificationInterface.checkVerifyEnable(this)){//极光一键登录，取号码
					bindWithJVerification(this);
				}else {
					openMsgVerify();
				}
			}
		}
	}
	/**
	 * 一键登录绑定手机号
	 */
	public void bindWithJVerification(Activity activity) {
		JVerifyCustomUi jVerifyCustomUi = new JVerifyCustomUi(new BindStrategy());
		// BindStrategy supplies the auth-page UI config for binding, not for login.
		JVerificationUtils.getInstance().setCustomJVerifyUIConfig(jVerifyCustomUi.getJVerifyUIConfig(activity));
		LoginSettings loginSettings = new LoginSettings();
		// The auth page closes on its own after a result; the timeout is set to 2500.
		loginSettings.setAutoFinish(true);
		loginSettings.setTimeout(2500);
		loginSettings.setAuthPageEventListener(new AuthPageEventListener() {
			@Override
			public void onEvent(int cmd, String msg) {

			}
		});
		JVerificationInterface.loginAuth(activity, loginSettings, new VerifyListener() {
			@Override
			public void onResult(int code, String content, String operator) {
				// 6002、6004 不做处理
				if (6002 != code && 6004 != code) {
					LogUtils.e(TAG, "一键绑定结果, code(6000表示成功) = " + code + ",  " + "content = " + content + ", operator = " + operator);
					if (6000 == code) { //一键登录成功，用token绑定
						bindPhone(content);
					} else {
						openMsgVerify();
					}
				}
			}
		});
	}
	/**
	 * 一键登录绑定手机号
	 */
	private void bindPhone(String token) {
		BindPhoneRequest phoneRequest = new BindPhoneRequest(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<BundlePhoneBean>() {
			@Override
			public void onSucceed(BundlePhoneBean bundlePhoneBean) {
				String msg = getResources().getString(R.string.bundle_phone_success_msg);
				SettingActivity.this.remoteLoginSucceed(msg);
				// After a successful bind the binding info is fetched again, so the row switches
				// to its bound state; the error callbacks do nothing.
				bundleInfoEngine.getBundleInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
			}

			@Override
			public void error(Throwable e) {

			}

			@Override
			public Activity getShowActivity() {
				return SettingActivity.this.mActivity;
			}

			@Override
			public void handleErrorInfo(String errorType, String error) {

			}
		}));

		// Sends the one-tap token to the server to bind the phone.
		phoneRequest.fastBind(token);
	}

	/**
	 *  短信验证绑定手机号
	 */
	private void openMsgVerify() {
		Intent intent = new Intent(SettingActivity.this, MsgVerifyFragmentActivity.class);
		Bundle bundle = new Bundle();
		// The empty phone number and the stored needPassword tell the SMS screen to start a fresh
		// bind; its result returns as request code 4.
		bundle.putString("from", "bundle");
		bundle.putString("phoneNumber", "");
		bundle.putString("isneedpaawd", needPassword);
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);
	}


    /**
	  * 呼叫客服热线
	 */
	private void callHotline() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tm.getSimState();
		// Only an absent SIM is refused. ACTION_DIAL opens the dialer with the number filled in
		// but does not place the call.
		if (simState != TelephonyManager.SIM_STATE_ABSENT) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
			startActivity(intent);
		} else {
			ToastUtils.showToast(R.string.not_sim);
		}

	}

	/**
	 * 刷新绑定手机提示标记
	 */
	private void refreshBindIndicate() {
		IndicateBean identy = indicateManagerService.getIdenty("my_setting_bindPhone");
		// Hides or shows the red dot based on the indicate service's record for the bind-phone
		// key.
		if (indicateManagerService.isHideIndicate(identy)) {
			findViewById(R.id.tag_phone_indicate).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tag_phone_indicate).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshBindIndicate();
	}


	public void initLogSet(){
		logSwitch = (SwitchButton) findViewById(R.id.action_log);
		logUploadView = (TextView) findViewById(R.id.log_upload);
		// The switch and the upload entry are set to match the logger's state before the listener
		// is attached, so this setup does not turn the logger on or off.
		if(LogManager.isOpen()){
			logSwitch.setChecked(true);
			logUploadView.setVisibility(View.VISIBLE);
		}else {
            logUploadView.setVisibility(View.GONE);
            logSwitch.setChecked(false);
		}
		logSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b)
			{
				LogManager.turnOn();
                logUploadView.setVisibility(View.VISIBLE);
			}else {
				LogManager.turnOff();
                logUploadView.setVisibility(View.GONE);
			}
        });
		logUploadView.setOnClickListener(v -> {
			// Uploads the log files tagged with the package name, the "uid|rid" key, the UUID, the
			// device brand and the app version.
			LogManager.initiativeUploadFileLog(ContextHolder.getContext().getPackageName(), getUidRidKey(), AppInfoUtils.getUUID(), AppInfoUtils.getDeviceBrand(), AppInfoUtils.getAppVersFion());
		});
	}

	private String getUidRidKey() {
		String myId = UserInfoUtils.getLoginUID();
		String rid = UserInfoUtils.getLoginRid();

		// Both ids are required; for example, uid "123" and rid "456" give "123|456", while a
		// missing one gives an empty string.
		if(TextUtils.isEmpty(myId) || TextUtils.isEmpty(rid)){
			return "";
		}
		return myId + "|" + rid;
	}

	private void updateWebViewSwitchText(TextView textView){
		// The label offers the engine that is not in use: when X5 is supported it offers the
		// system WebView, otherwise X5.
		if (WebViewConfig.isSupportX5WebView(this)) {
			textView.setText("切换系统WebView");
		} else {
			textView.setText("切换X5WebView");
		}
	}
}
