/*
 * Runs a settings screen. onCreate reads the login state, builds the title bar and views, then
 * asks BundleInfoEngine for the phone-binding status. That callback stores the status fields and
 * redraws the binding row. A click on the binding row chooses, from bindType and isPhoneBound, a
 * change-number web page, a one-tap JVerification bind or the SMS verification activity; the SMS
 * path returns through onActivityResult with request code 4, and both successful bind paths query
 * the binding info again. Other rows open web pages, check for app updates, show app info or log
 * out.
 */
package cn.v6.multivideo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.v6.garnetro.R;
import cn.v6.garnetro.login.beans.BundlePhoneBean;
import cn.v6.garnetro.login.jverify.BindStrategy;
import cn.v6.garnetro.login.jverify.JVerificationUtils;
import cn.v6.garnetro.login.jverify.JVerifyCustomUi;
import cn.v6.garnetro.user.activity.MsgVerifyFragmentActivity;
import cn.v6.garnetro.user.dialog.AppDebugDialogFragment;
import cn.v6.garnetro.user.engines.LogoutEngine;
import cn.v6.garnetro.user.request.BindPhoneRequest;
import cn.v6.garnetro.v6library.Manage;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.AppUpdateEngine;
import cn.v6.garnetro.v6library.engine.BundleInfoEngine;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.manager.AppDebugManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UpdateManager;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.util.ViewClickKt;

import kotlin.Unit;

/**
 * 设置页
 *
 */
public class NewSettingActivity extends BaseFragmentActivity {
	
	private RelativeLayout mobileBindLayout;
	private ImageView mobileBindIcon;
	private TextView bindStateText, phoneNumText; // 分别为绑定状态标签，电话号
	private TextView logoutTextView;
	private RelativeLayout accountLogoutContainer;
	private LogoutEngine logoutEngine;
	private String bindPhoneNum;
	private BundleInfoEngine bundleInfoEngine;
	/**
	 * Read once in onCreate; initView uses it to show or hide the logout text, so it must be set
	 * before initView runs.
	 */
	private boolean isLoggedIn;
	/**
	 * Value read from preferences under "delete_user"; when empty the account-deletion row is
	 * hidden, otherwise it is the address that row opens.
	 */
	private String deletedUser;

	private String tag = NewSettingActivity.class.getName();
	/**
	 * Starts as true until the binding callback arrives; a status other than "0" or "1" leaves the
	 * previous value in place.
	 */
	private boolean isPhoneBound = true;
	/**
	 * Forwarded to the SMS verification activity as the "isneedpaawd" extra.
	 */
	private String bindExtraInfo; // 是否需要密码
	/**
	 * When this is "0", tapping the binding row only shows a toast, whatever the bound state.
	 */
	private String bindType;
	/**
	 * Counts title-bar right clicks toward the debug dialog; reset to 0 when the dialog opens.
	 */
	private int rightClickCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLightFullScreen();
		setWhiteStatusBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_new);
		initLoginState();
		initTitleBar();
		initView();
		// Runs after initView because the binding callback writes to the views that initView looks
		// up.
		loadBundleInfo();
	}

	private void initLoginState() {
		isLoggedIn = UserInfoUtils.isLogin();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			// Code 4 is the request code that openMsgVerify uses, so only results from SMS
			// verification are handled here.
			if (requestCode == 4) {
				boolean issucceed = data.getBooleanExtra("issucceed", false);
				if (issucceed) // 成功
				{
					// A successful SMS bind triggers a fresh status query, whose callback redraws
					// the binding row.
					bundleInfoEngine.getBundleInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
				}
			}
		}
	}

	private void initTitleBar() {
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "", null, "设置", v -> {
					if (!FastDoubleClickUtil.isFastDoubleClick()) {
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The counter is 0 on the first click and after every reset, so
						// getPhoneWhite is called again each time counting restarts.
						if (rightClickCount == 0) {
							AppDebugManager.Companion.getInstance().getPhoneWhite();
						}
						// While debug mode is off the counter never moves from 0, so every click
						// calls getPhoneWhite again and nothing else happens.
						if (!AppDebugManager.Companion.getInstance().isDebugModeEnable()) {
							return;
						}
						rightClickCount++;
						LogUtils.d(tag, "rightClickCount==" + rightClickCount);
						// For example, with debug mode on, the tenth counted click brings the
						// count to 10; it is reset to 0 and the dialog opens.
						if (rightClickCount >= 10) {
							rightClickCount = 0;
							showDebugDialog();
						}
					}
				}
		);
	}

	private void loadBundleInfo() {
		bundleInfoEngine = new BundleInfoEngine(new BundleInfoEngine.CallBack() {

			@Override
			public void error(int failedCode) {
			}

			@Override
			public void handleErrorInfo(String code, String msg) {
			}

			@Override
			public void bundleInfo(String status, String phoneNumber,
								   String bundleIsNeedPaawd, String type) {
				// Both values are stored before the status check, so they update even when the
				// status is neither "0" nor "1".
				bindExtraInfo = bundleIsNeedPaawd;
				bindType = type;
				if ("0".equals(status)) {
					isPhoneBound = false;
				} else if ("1".equals(status)) {
					isPhoneBound = true;
					bindPhoneNum = phoneNumber;
				}
				// Runs on every callback, so the row always shows the latest stored state,
				// including an unchanged one.
				refreshBindState();
			}
		});
		bundleInfoEngine.getBundleInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
	}

	private void initView() {
		// 当前版本号
		TextView versionTV = (TextView) findViewById(R.id.tv_ver_name);
		String format = getString(R.string.setting_app_version);
		String appver = AppInfoUtils.getAppVersFion();
		// The version string is inserted into the formatting resource, so the resource must
		// contain a matching format specifier.
		versionTV.setText(String.format(format, appver));

		// 退出登录
		logoutTextView = (TextView) findViewById(R.id.tv_loginout);
		if (isLoggedIn) {
			logoutTextView.setVisibility(View.VISIBLE);
		} else {
			logoutTextView.setVisibility(View.GONE);
		}

		// 注销
		accountLogoutContainer = (RelativeLayout) findViewById(R.id.account_logout_container);
		deletedUser = (String) SharedPreferencesUtils.get("delete_user", "");
		// An empty stored value hides the deletion row; any non-empty value shows it.
		accountLogoutContainer.setVisibility(TextUtils.isEmpty(deletedUser) ? View.GONE : View.VISIBLE);

		//手机绑定
		mobileBindLayout = findViewById(R.id.id_rl_mobile_binding_layout);
		bindStateText = findViewById(R.id.id_tv_bount_state_setting);
		phoneNumText = findViewById(R.id.id_tv_phone_num_setting);
		mobileBindIcon = findViewById(R.id.tag_shoujibangding);

		bindClickListeners();
	}


	private void bindClickListeners() {
		// 新版本检测
		ViewClickKt.singleClick(findViewById(R.id.ver_container), unit -> {
			checkAppUpdate();
			return Unit.INSTANCE;
		});
		ViewClickKt.singleClick(findViewById(R.id.service_container), unit -> {
			IntentUtils.goToCustomerServiceActivity(mActivity, null);
			return Unit.INSTANCE;
		});
		ViewClickKt.singleClick(findViewById(R.id.user_agreement_container), unit -> {
			IntentUtils.gotoEventWithTitle(mActivity, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议");
			return Unit.INSTANCE;
		});

		ViewClickKt.singleClick(accountLogoutContainer, unit -> {
			IntentUtils.gotoEventWithTitle(mActivity, deletedUser, "帐号注销");
			return Unit.INSTANCE;
		});

		ViewClickKt.singleClick(findViewById(R.id.privacy_agreement_container), unit -> {
			IntentUtils.gotoEventWithTitle(mActivity, UrlStrs.URL_PRIVACY, "用户隐私政策");
			return Unit.INSTANCE;
		});

		//退出登录
		ViewClickKt.singleClick(logoutTextView, unit -> {
			logoutUser();
			return Unit.INSTANCE;
		});

		//获取app debug 信息
		ViewClickKt.singleClick(findViewById(R.id.tv_get_appInfo), unit -> {
			showAppInfo();
			return Unit.INSTANCE;
		});

		// 手机绑定
		ViewClickKt.singleClick(mobileBindLayout, unit -> {
			onBindPhoneClick();
			return Unit.INSTANCE;
		});
	}

	private void logoutUser() {
		if (logoutEngine == null) {
			logoutEngine = new LogoutEngine();
		}
		// The server logout request is sent only when an encpass is stored; the local logout,
		// result and finish always run.
		String encpass = Provider.readEncpass();
		if (!TextUtils.isEmpty(encpass)) {
			logoutEngine.sendUserLogout(encpass);
		}
		super.logout();
		Intent intent = new Intent();
		intent.putExtra("", "");
		// Returns RESULT_OK to the activity that started this screen, so it can react to the
		// logout.
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 刷新绑定状态
	 */
	private void refreshBindState() {
		// Both branches enable the row and show the icon; they differ only in the label, its color
		// and whether the number is shown.
		if (isPhoneBound) {
			mobileBindLayout.setEnabled(true);
			bindStateText.setText(getString(R.string.change_phone));
			bindStateText.setTextColor(getResources().getColor(R.color.color_9));
			// Shows the stored number inside parentheses, as "(number)".
			phoneNumText.setText("(" + bindPhoneNum + ")");
			phoneNumText.setVisibility(View.VISIBLE);
			mobileBindIcon.setVisibility(View.VISIBLE);
		} else {
			mobileBindLayout.setEnabled(true);
			bindStateText.setText(getString(R.string.bundle));
			bindStateText.setTextColor(Color.parseColor("#e95e70"));
			phoneNumText.setVisibility(View.GONE);
			mobileBindIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开启app调试模式
	 */
	private void showDebugDialog() {
		AppDebugDialogFragment debugDialogFragment = new AppDebugDialogFragment();
		debugDialogFragment.show(getSupportFragmentManager(), "AppDebugDialogFragment");
	}

	/**
	 * 检测新版本
	 */
	private void checkAppUpdate() {
		AppUpdateEngine appUpdateEngine = new AppUpdateEngine(new AppUpdateEngine.CallBack() {

			@Override
			public void requestUpdate(AppUpdateBean bean) {
				int appCode = AppInfoUtils.getAppCode();
				String newAppCode = bean.getAppCode();
				// Compares the installed code with the server's code as integers; for example,
				// installed 120 against "125" opens the update dialog, while 125 against "125"
				// shows the up-to-date toast.
				if (appCode < Integer.parseInt(newAppCode)) {// 若当前版本号-》比最新版本号小
					final String appURL = bean.getAppURL(); // 新版本下载地址
					Dialog updateDialog = null;
					DialogUtils mDialogUtils = new DialogUtils(NewSettingActivity.this);
					final UpdateManager updateManager = UpdateManager.getUpdateManager();
					String isForce = bean.getIsForce(); // 0提示更新 1强制更新
					// When isForce is neither "0" nor "1", updateDialog stays null, so no dialog
					// and no toast appear.
					if ("0".equals(isForce)) // 提示更新
					{
						updateDialog = mDialogUtils.createLeftMessageWithTwoButtonsInvalidBack(9, bean.getTitle(), bean.getDescription(),
								getResources().getString(R.string.cancel),
								getResources().getString(R.string.app_update), new DialogUtils.DialogListener() {

									// Kept per dialog, so repeated taps on the positive button
									// start the download only once.
									private boolean isClick = false;

									@Override
									public void positive(int requestCode) {
										if (!isClick) {
											isClick = true;
											updateManager.startDownloadDialog(NewSettingActivity.this, appURL, false);
										}
									}

									@Override
									public void negative(int requestCode) {
									}
								});
					} else if ("1".equals(isForce)) // 1强制
					{
						updateDialog = mDialogUtils.createLeftMessageWithTwoButtonsInvalidBack(22, bean.getTitle(), bean.getDescription(), "退出","升级", new DialogUtils.DialogListener() {

									@Override
									public void positive(int requestCode) {
										// The true flag is passed only on the forced path; the
										// prompted path passes false.
										updateManager.startDownloadDialog(NewSettingActivity.this, appURL, true);
									}

									@Override
									public void negative(int requestCode) {
										// On a forced update, declining exits the whole app
										// through Manage instead of only closing the dialog.
										Manage.getInstance().exit();
									}
								});
					}
					if (updateDialog != null) {
						updateDialog.show();
					}
				} else {
					ToastUtils.showToast("当前是最新版本");
				}
			}

			@Override
			public void error(int failCode) {
				// Failure code 0 is reported as already up to date; every other failure code is
				// silent.
				if (failCode == 0) {
					ToastUtils.showToast("当前是最新版本");
				}
			}
		});
		appUpdateEngine.updateRadio();
	}

	/**
	 * 一键绑定
	 * @param activity
	 */
	public void bindWithJVerification(Activity activity) {
		// The custom UI config must be set before loginAuth so that the auth page uses it.
		JVerifyCustomUi jVerifyCustomUi = new JVerifyCustomUi(new BindStrategy());
		JVerificationUtils.getInstance().setCustomJVerifyUIConfig(jVerifyCustomUi.getJVerifyUIConfig(activity));

		LoginSettings loginSettings = new LoginSettings();
		loginSettings.setAutoFinish(true);
		loginSettings.setTimeout(2500);
		loginSettings.setAuthPageEventListener(new AuthPageEventListener() {
			@Override
			public void onEvent(int i, String s) {
			}
		});
		// The result comes back asynchronously in onResult, which picks between a direct bind and
		// the SMS fallback.
		JVerificationInterface.loginAuth(activity, loginSettings, new VerifyListener() {

			@Override
			public void onResult(int code, String content, String operator) {
				// Codes 6002 and 6004 return with no log and no fallback; 6000, marked as success
				// in the log text, passes content to bindPhoneNumber, and any other code opens SMS
				// verification.
				if (6002 != code && 6004 != code) {
					LogUtils.e(tag, "一键绑定结果, code(6000表示成功) = " + code + ", operator = " + operator);
					if (6000 == code) {
						bindPhoneNumber(content);
					} else {//失败之后
						openMsgVerify();
					}
				}
			}
		});
	}

	/**
	 * 手机绑定成功提示
	 */
	public void remoteLoginSucceed(String msg) {
		DialogUtils mDialogUtils = new DialogUtils(mActivity);
		Dialog createConfirmDialogs = mDialogUtils.createConfirmDialogs(205, getResources().getString(R.string.bundle_phone_success_tip), msg, getResources().getString(R.string.phone_confirm), new DialogUtils.DialogListener() {
			public void positive(int requestCode) {
				// Confirming the success dialog also closes the JVerification auth page.
				JVerificationUtils.getInstance().dissmissLoginAuthActivity();

			}

			public void negative(int requestCode) {

			}
		});
		createConfirmDialogs.show();
	}

	/**
	 * 获取房间socket type
	 * @return 读取失败时为flashsocket
	 */
	private String getRoomSocketType() {
		// The default is returned when the stored "getinfo" object is missing, of another type or
		// throws, because the exception is caught and ignored.
		String socketTypeRoom = "flashsocket";

		try {
			ConfigureInfoBean configureInfoBean = (ConfigureInfoBean) SharedPreferencesUtils.getObject("getinfo");
			socketTypeRoom = configureInfoBean.getSocketTypeRoom();
		} catch (Exception e) {
		}
		return socketTypeRoom;
	}

	private void openMsgVerify() {
		Intent msgVerifyIntent = new Intent(NewSettingActivity.this, MsgVerifyFragmentActivity.class);
		Bundle mBundle = new Bundle();
		// The "bundle" value of "from" and the empty phone number are what the verification
		// activity receives for this bind flow.
		mBundle.putString("from", "bundle");
		mBundle.putString("phoneNumber", "");
		mBundle.putString("isneedpaawd", bindExtraInfo);
		msgVerifyIntent.putExtras(mBundle);
		// Request code 4 links this launch to the handling in onActivityResult.
		startActivityForResult(msgVerifyIntent, 4);
	}

	/**
	 * 绑定手机号
	 */
	private void bindPhoneNumber(String phoneNumber) {
		ObserverCancelableImpl<BundlePhoneBean> mCancelableObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<BundlePhoneBean>() {
			@Override
			public void onSucceed(BundlePhoneBean bundlePhoneBean) {
				remoteLoginSucceed(getResources().getString(R.string.bundle_phone_success_msg));
				// After a successful one-tap bind, the status is fetched again so the callback can
				// redraw the row with the new number.
				bundleInfoEngine.getBundleInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
			}

			@Override
			public void error(Throwable throwable) {
			}

			@Override
			public void handleErrorInfo(String code, String msg) {
			}

			@Override
			public Activity getShowActivity() {
				return mActivity;
			}
		});

		// Sends the content returned by JVerification, and the observer handles the response.
		new BindPhoneRequest(mCancelableObserver).fastBind(phoneNumber);
	}

	/**
	 * 显示app信息
	 */
	private void showAppInfo() {
		// Channel number, custom name, both socket types and UUID are joined into one multi-line
		// toast; the socket types fall back to "flashsocket" when they cannot be read.
		String appInfo = String.format("当前渠道号是 %s\ncustom name 是%s \nIM socket type 是%s \nroom socket type 是%s \nuuid = %s \n", ChannelUtil.getChannelNum(), ChannelUtil.getCustomName(), getImSocketType(), getRoomSocketType(), AppInfoUtils.getUUID());
		ToastUtils.showToast(appInfo);
	}

	/**
	 * 获取IM socket type
	 * @return 读取失败时为flashsocket
	 */
	private String getImSocketType() {
		// Same fallback as getRoomSocketType: any failure reading or casting "getinfo" leaves
		// "flashsocket".
		String socketTypeIm = "flashsocket";
		try {
			ConfigureInfoBean configureInfoBean = (ConfigureInfoBean) SharedPreferencesUtils.getObject("getinfo");
			socketTypeIm = configureInfoBean.getSocketTypeIm();
		} catch (Exception e) {
		}
		return socketTypeIm;
	}

	/**
	 * 点击绑定手机号
	 */
	private void onBindPhoneClick() {
		// The bindType check comes first, so when it is "0" the row does nothing even for a bound
		// phone.
		if ("0".equals(bindType)) {
			ToastUtils.showToast("使用本机号码登录时此功能不可用");
		} else if (isPhoneBound) {
			// The fixed project query parameter is appended before the change-number page opens.
			IntentUtils.gotoEventWithTitle(this, UrlStrs.URL_CHANGE_PHONE_NUMBER+"?project=yiban", "更换手机号");
		} else {
			//先看SDK是否初始化成功，是否支持一键绑定
			if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(this)) {
				bindWithJVerification(this);
			} else {//否则走短信验证绑定
				openMsgVerify();
			}

		}
	}
}
