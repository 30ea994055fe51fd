/*
 * Shows the logged-in user's two balances and a grid of exchange options loaded from the server,
 * and submits the chosen option's "w" value as an exchange request. onCreate checks the login,
 * then runs initView and initData. initData loads the rules, preselects the first one and builds
 * the exchange engine. A click on the exchange button sends the selected amount through
 * exchange(). A "503" reply opens an SMS verification dialog. Passing verification stores a new
 * coinV and offers to resend pendingAmount. A successful exchange updates the login bean and
 * redraws the balances, and progressLayout covers the screen while requests run.
 */
package cn.v6.multivideo.ui.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiAuthCodeBean;
import cn.v6.multivideo.bean.MultiExchangeRulesBean;
import cn.v6.multivideo.dialog.MultiMsgVerifyDialog;
import cn.v6.multivideo.engine.MultiAuthCodeEngine;
import cn.v6.multivideo.engine.MultiExchangeTicket6ToDiamon6Engine;
import cn.v6.multivideo.engine.MultiGetExchangeTicket6ToDiamond6RulesEngine;
import cn.v6.multivideo.ui.adapter.MultiExchangeTicket6ToDiamon6Adapter;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class MultiExchangeTicket6ToDiamond6Activity extends BaseFragmentActivity implements View.OnClickListener {

	private GridView gridView;
	private MultiExchangeTicket6ToDiamon6Engine exchangeEngine;
	public int width;
	private MultiExchangeTicket6ToDiamon6Adapter adapter;
	private TextView rateText; //兑换比例
	private RelativeLayout progressLayout;
	/**
	 * Self-reference set first in onCreate; callbacks and dialogs use it as their context, so it
	 * must not be read before onCreate.
	 */
	private MultiExchangeTicket6ToDiamond6Activity activity;
	private TextView userNameText;
	private UserInfoEngine userInfoEngine;
	/**
	 * Counts retries after error 1006 in updateUserInfo; it is reset to 0 only when the retries
	 * run out.
	 */
	private int retryCount = 0;//获取用户信息的重试次数
	private TextView coin6Text;
	private TextView bean6Text;
	private DecimalFormat numberFormat;
	private V6ImageView bgImage;
	private String userId;
	/**
	 * Rule currently chosen in the grid; stays null until rules load with at least one entry, and
	 * while null the exchange button does nothing.
	 */
	private Map<String, String> selectedItem;
	/**
	 * Amount of the last exchange attempt, kept so it can be resent after SMS verification.
	 */
	private String pendingAmount;
	private RelativeLayout rootView;

	/**
	 * 向服务器发起兑换申请(钻石兑换请求)
	 *
	 * @param price 兑换的钻石数
	 */
	public void exchange(String price) {
		// Stored before sending so a "503" reply can lead back to the same amount once
		// verification succeeds.
		pendingAmount = price;
		showLoadingScreen(true);
		String encpass = Provider.readEncpass();
		String uId = UserInfoUtils.getUserBean().getId();
		// Per-user value saved by the verification success callback, so a request made after
		// verifying carries the newly saved coinV.
		String coinV = SharedPreferencesUtils.getUserCoinV(activity, uId);
		exchangeEngine.sendRequest(encpass, uId, price, coinV);

	}


	/**
	 * Code 1007 maps to the parse-error title and any other code to the network-error title.
	 */
	public String getErrorCodeString(int code) {
		if (code == 1007) {
			return getString(R.string.tip_json_parse_error_title);
		}
		return getString(R.string.tip_network_error_title);
	}

	/**
	 * Must run after initView because the callbacks write to gridView and rateText; exchangeEngine
	 * is only assigned here, so exchange() needs this method to have run.
	 */
	protected void initData() {
		/**
		 * 初始化余额背景图
		 */
		bgImage.setImageURI(UrlUtils.getStaticDrawablePath("multi_six_zuan_blance_bg.png"));

		//获取兑换规则
		new MultiGetExchangeTicket6ToDiamond6RulesEngine(new MultiGetExchangeTicket6ToDiamond6RulesEngine.CallBack() {
			@Override
			public void error(int errorCode) {
				showErrorToast(errorCode);
				showLoadingScreen(false);
			}

			@Override
			public void handleErrorInfo(String errCode, String errMsg) {
				handleErrorResult(errCode, errMsg, activity);
				showLoadingScreen(false);
			}

			@Override
			public void success(MultiExchangeRulesBean multiExchangeRulesBean) {
				List<Map<String, String>> list = multiExchangeRulesBean.getList();
				adapter = new MultiExchangeTicket6ToDiamon6Adapter(list, activity);
				// A null or empty list leaves selectedItem null, so the exchange button stays
				// inert, although the adapter is still set.
				if(list != null && list.size() > 0) {
					selectedItem = list.get(0);
				}
				gridView.setAdapter(adapter);
				rateText.setText(multiExchangeRulesBean.getDesc());
				showLoadingScreen(false);
			}
		}).sendRequest(Provider.readEncpass(), userId, "", "exchange");




		//兑换请求
		exchangeEngine = new MultiExchangeTicket6ToDiamon6Engine(new MultiExchangeTicket6ToDiamon6Engine.CallBack() {
			@Override
			public void error(int errorCode) {
				// A dialog is not shown on a finishing or destroyed window; in that case the
				// loading overlay is also left as it is.
				if(activity.isFinishing() || MultiExchangeTicket6ToDiamond6Activity.this.activity.isDestroyed()){
					return;
				}
				new DialogUtils(activity).createDiaglog(HandleErrorUtils.getErrorMsg(errorCode)).show();
				showLoadingScreen(false);
			}


			@Override
			public void handleErrorInfo(String errCode, String errMsg) {
				// For "503" the overlay stays up, and the verify dialog's dismiss listener hides
				// it later; every other code hides it here.
				if("503".equals(errCode)){
					showVerifyDialog();
				}else{
					showLoadingScreen(false);
					handleErrorResult(errCode, errMsg, activity);
				}
			}

			@Override
			public void result(String currentDiamond, String currentDiamond6, String message) {
				// The first returned value goes to zuan6 and the second to piao6, and
				// refreshCoinCounts then redraws both texts from the user bean.
				UserInfoUtils.getLoginUserBean().setZuan6(currentDiamond);
				UserInfoUtils.getLoginUserBean().setPiao6(currentDiamond6);
				showLoadingScreen(false);
				new DialogUtils(activity).createDiaglog(message).show();
				refreshCoinCounts();
			}
		});
	}

	protected void initView() {
		// Groups digits in threes with no decimals, for example 1234567 becomes "1,234,567".
		numberFormat = new DecimalFormat("###,###");
		userNameText = findViewById(R.id.userName);
		String alias = UserInfoUtils.getUserBean().getAlias();
		String format = String.format(getString(R.string.exchange_userName), alias);
		userNameText.setText(format);
		coin6Text = findViewById(R.id.coin6Num);
		bean6Text = findViewById(R.id.bean6Num);
		bgImage = findViewById(R.id.iv_multi_exchange_bg);
		// Placed after numberFormat and both balance TextViews are assigned, since
		// refreshCoinCounts uses all three.
		refreshCoinCounts();


		gridView = findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setCheckItem(position);
				// The map stored here supplies the "w" value that onClick sends.
				selectedItem = (Map<String, String>)adapter.getItem(position);
			}
		});
		rateText = findViewById(R.id.rate);
		findViewById(R.id.tv_exchange).setOnClickListener(this);
	}

	protected void initListener() {

	}



	@Override
	public boolean isDestroyed() {
		// Activity.isDestroyed exists only from API 17, so older devices fall back to the fragment
		// manager's destroyed flag.
		if(Build.VERSION.SDK_INT < 17)
			return getSupportFragmentManager().isDestroyed();
		else
			return super.isDestroyed();
	}

	@Override
	public void onClick(View v) {
		// progressLayout is also registered with this listener but matches no branch, so taps on
		// the overlay are absorbed and go nowhere.
		if (v.getId() == R.id.tv_exchange) {
			if (selectedItem != null) {
				String w = selectedItem.get("w");
				exchange(w);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Assigned before anything else because every later callback and dialog uses this
		// reference.
		activity = this;
		setLightFullScreen();
		setWhiteStatusBar();
		setContentView(R.layout.multi_phone_activity_exchange_ticket6);
		progressLayout = findViewById(R.id.rl_progressBar);
		progressLayout.setOnClickListener(this);
		//设置标题
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, getResources().getString(R.string.multi_exchange_title), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null);
		rootView = findViewById(R.id.rootView);
		// Runs last so the layout, progressLayout and title bar exist before the views are
		// initialised.
		checkLoginAndInit();
	}



	public void showLoadingScreen(boolean show){
		if (show) {
			progressLayout.setVisibility(View.VISIBLE);
		}else{
			progressLayout.setVisibility(View.GONE);
		}
	}




	/**
	 * The engine and its callback are built only on the first call, so the callback keeps that
	 * first call's message for all later results.
	 */
	protected void updateUserInfo(String message) {
		if(userInfoEngine == null){
			UserInfoEngine.CallBack callBack = new UserInfoEngine.CallBack() {
				@Override
				public void error(int errorType) {
					// Error 1006 resends the request while retryCount is below 3. That gives up to
					// three retries, or four requests in all. The failure after that shows the
					// message and resets the counter.
					if(errorType == 1006){
						if(retryCount < 3){
							String encpass = Provider.readEncpass();
							userInfoEngine.getUserInfo(encpass, "");
							retryCount ++;
						}else{
							showLoadingScreen(false);
							new DialogUtils(activity).createDiaglog(message).show();
							retryCount = 0;
						}

					}else{
						showLoadingScreen(false);
						new DialogUtils(activity).createDiaglog(message).show();
					}



				}

				@Override
				public void handleErrorInfo(String code, String message) {
					showLoadingScreen(false);
					handleErrorResult(code, message, activity);
				}

				@Override
				public void handleInfo(UserBean info) {
					// A result that arrives after the activity starts finishing is ignored.
					if(isFinishing()){
						return;
					}
					UserInfoUtils.setUserBean(info);
					showLoadingScreen(false);
					new DialogUtils(activity).createDiaglog(message).show();
					refreshCoinCounts();
				}
			};
			userInfoEngine = new UserInfoEngine(callBack);
		}
		String encpass = Provider.readEncpass();
		userInfoEngine.getUserInfo(encpass, "");
	}

	/**
	 * The dialog is shown only from the success of the getAuthCode call at the end of this method,
	 * and the error callbacks of that call are empty.
	 */
	private void showVerifyDialog(){
		final MultiMsgVerifyDialog verifyDialog = new MultiMsgVerifyDialog(activity);
		verifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Any way the dialog closes, including a successful verification, hides the
				// loading overlay.
				showLoadingScreen(false);
			}
		});
		final MultiAuthCodeEngine authEngine = new MultiAuthCodeEngine(new MultiAuthCodeEngine.OnRequestFailedListener() {
			@Override
			public void error(int errorCode) {
				showErrorToast(errorCode);
				if(verifyDialog.isShowing()){
					verifyDialog.dismiss();
				}
				showLoadingScreen(false);
			}

			@Override
			public void handleErrorInfo(String errorCode, String errorMsg) {
				activity.handleErrorResult(errorCode, errorMsg, activity);
				// A "401" error keeps the dialog open so the user can try again; any other code
				// closes it.
				if(!"401".equals(errorCode)){
					if(verifyDialog.isShowing()){
						verifyDialog.dismiss();
					}
				}
				showLoadingScreen(false);
			}
		});
		//获取验证码
		verifyDialog.setCodeBtnOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disables the resend button before the request so repeated taps don't start
				// overlapping requests.
				verifyDialog.switchCodeBtnClickable(false);
				authEngine.getAuthCode(userId, Provider.readEncpass(), new MultiAuthCodeEngine.GetAuthCodeCallBack() {
					@Override
					public void error(int errCode) {

					}

					@Override
					public void handleErrorInfo(String errorCode, String errorMsg) {

					}

					@Override
					public void success(MultiAuthCodeBean loginResult) {
						verifyDialog.notifyRecieveCode(loginResult.getPhone());
					}
				});
			}
		});
		//验证
		verifyDialog.setComfirmOnclickListener(new MultiMsgVerifyDialog.OnConfirmClickListener() {
			@Override
			public void onClick(String code) {
				authEngine.verifyAuthCode(userId, Provider.readEncpass(), code, new MultiAuthCodeEngine.VerifyAuthCodeCallBack() {
					@Override
					public void success(String coinV) {
						// Saved under userId, where exchange() reads it back through getUserCoinV.
						SharedPreferencesUtils.saveUserCoinV(activity, userId, coinV);
						verifyDialog.dismiss();
						// With no pending amount there is nothing to resend, so the dialog just
						// closes.
						if(TextUtils.isEmpty(pendingAmount)){
							return;
						}
						String format = String.format( ContextHolder.getContext().getResources().getString(R.string.multi_msg_exchange_dilog_msg), pendingAmount);
						// The confirm button resends pendingAmount through exchange(), and the
						// cancel button does nothing.
						new DialogUtils(activity).createConfirmDialog(1005, "提示", format, "取消", "兑换",
								new DialogUtils.DialogListener() {
									@Override
									public void positive(int id) {
										exchange(pendingAmount);
									}

									@Override
									public void negative(int id) {
									}
								}).show();
					}
				});
			}
		});


		// Requests the first code as soon as the dialog is set up; the dialog appears only when
		// this succeeds.
		authEngine.getAuthCode(userId, Provider.readEncpass(), new MultiAuthCodeEngine.GetAuthCodeCallBack() {
			@Override
			public void error(int errCode) {

			}

			@Override
			public void handleErrorInfo(String errorCode, String errorMsg) {

			}

			@Override
			public void success(MultiAuthCodeBean loginResult) {
				verifyDialog.notifyRecieveCode(loginResult.getPhone());
				verifyDialog.show();
			}
		});
	}

	/**
	 * A null or empty value leaves its TextView unchanged; otherwise the string is parsed to a
	 * long and grouped, for example "12345" becomes "12,345".
	 */
	private void refreshCoinCounts(){
		String zuan6 = UserInfoUtils.getUserBean().getZuan6();
		if(!TextUtils.isEmpty(zuan6) ){
			String format = numberFormat.format(SafeNumberSwitchUtils.switchLongValue(zuan6));
			coin6Text.setText(format);
		}
		String piao6 = UserInfoUtils.getUserBean().getPiao6();
		if(!TextUtils.isEmpty(piao6)){
			String format = numberFormat.format(SafeNumberSwitchUtils.switchLongValue(piao6));
			bean6Text.setText(format);
		}
	}




	/**
	 * Without a user id, none of the views or engines are initialised; otherwise initView must
	 * precede initData, whose callbacks use its views.
	 */
	private void checkLoginAndInit(){
		if(UserInfoUtils.getUserBean() == null || TextUtils.isEmpty(UserInfoUtils.getUserBean().getId())){
			//未登录
			activity.handleErrorResult("203", "", activity);
		}else{
			userId = UserInfoUtils.getUserBean().getId();
			initView();
			initData();
			initListener();
		}
	}


}
