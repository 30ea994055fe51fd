/*
 * Lists the user's stored gifts and lets them claim items from the list. onCreate builds the title
 * bar and starts a slide-in animation, then posts a message delayed by 500 ms whose handler runs
 * initData and records a click statistic. initData creates the engines and callbacks, gives the
 * adapter gainCallBack for claims, and requests the list. When GainMobileStarsEngine reports a
 * result, the message is stored and the list is requested again, and the list callback shows that
 * message in a dialog. activityDestroyed makes most callbacks ignore results that arrive after
 * onDestroy.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RepertoryGiftListAdapter;
import cn.v6.garnetro.bean.RepertoryGiftListBean;
import cn.v6.garnetro.engine.GainMobileStarsEngine;
import cn.v6.garnetro.engine.GainRepertoryGiftEngine;
import cn.v6.garnetro.engine.RepertoryGiftListEngine;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppSclickManager;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.List;

/**
 * <p>
 * Title:GainRepertoryGiftActivity
 * <p>
 * Description: 领取库存礼物页面
 */
@SuppressLint("HandlerLeak")
public class GainRepertoryGiftActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ListView giftListView;
	private RepertoryGiftListEngine giftListEngine;

	private DialogUtils dialogUtils;

	private RelativeLayout loadingLayout;
	private TextView loadingHint;

	/**
	 * Created once in initGainMobileStarEngine; its success callback stores a message and reloads
	 * the list.
	 */
	public GainMobileStarsEngine gainMobileStarEngine;

	/**
	 * resultDialog is rebuilt for each result, while greenCardDialog is built once and reused.
	 */
	private Dialog resultDialog = null;
	private Dialog greenCardDialog = null;

	private int screenWidth;
	private RelativeLayout slidingView;

	/**
	 * Starts true, becomes false in onCreate and true again in onDestroy; callbacks that check it
	 * return early when it is true.
	 */
	private boolean activityDestroyed = true;// 判断activity是否销毁


	/**
	 * Any message runs the setup; the only one sent is posted 500 ms after onCreate, after the 250
	 * ms slide-in has ended.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			initData();
			initListener();
			AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.U_PANEL,
					AppSclickManager.Mod.RGIFTS);
		};
	};
	private RepertoryGiftListAdapter giftListAdapter;
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		setWhiteStatusBar();
		setContentView(R.layout.phone_activity_getgift);
		// Cleared before any callback can be created, so early results are not dropped.
		activityDestroyed = false;
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, getResources().getString(R.string.gain_gift), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GainRepertoryGiftActivity.this.finish();
			}
		}, null);
		initUI();
        startSlideInAnimation();

		// handleMessage ignores the message code, so the value 1 has no meaning of its own.
		handler.sendEmptyMessageDelayed(1, 500);

	}

	private void initUI() {
		slidingView = (RelativeLayout) findViewById(R.id.slidingview);
		giftListView = (ListView) findViewById(R.id.mListView);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		loadingHint = (TextView) findViewById(R.id.tv_loadingHint);
	}

	private GainRepertoryGiftEngine.CallBack gainCallBack;
	private RepertoryGiftListEngine.CallBack giftCallBack;
	private void initListener() {

	}
	private void handleErrorResult(String error, String msg) {
		handleErrorResult(error, msg, this);
	}
	/**
	 * dialogUtils must exist before any claim result arrives, and the adapter must be set before
	 * the list request so resultGiftList has data to fill.
	 */
	private void initData() {
		initGainMobileStarEngine();
		dialogUtils = new DialogUtils(this);

		// listview 逻辑处理
		gainCallBack = new GainRepertoryGiftEngine.CallBack() {

			@Override
			public void start() {
				loadVisible(View.VISIBLE, getResources().getString(R.string.gain_loading));
			}

			@Override
			public void result(String flag, String content) {
				if (activityDestroyed) {
					return;
				}
				// 加载进度结束显示，否则是显示的
				loadVisible(View.GONE, "");
				resultDialog = dialogUtils.createDiaglog(content);
				resultDialog.show();


			}

			@Override
			public void handleErrorInfo(String error, String msg) {
				if (activityDestroyed) {
					return;
				}
				// 加载进度结束显示，否则是显示的
				loadVisible(View.GONE, "");
				// The code string is parsed as an int, and parseInt throws on non-numeric text.
				// Code 206 shows the green-card purchase prompt, and every other code goes to the
				// shared handler.
				int errorcode = Integer.parseInt(error);
				switch (errorcode) {
					case 206: // 绿钻购买引导提示的弹框
						if (greenCardDialog == null) {
							greenCardDialog = dialogUtils.createConfirmDialog(
											errorcode,
											getResources().getString(R.string.tip_show_tip_title),
											getResources().getString(R.string.is_buy_greencard_tip),
											getResources().getString(R.string.cancel),
											getResources().getString(R.string.buy_now),
											new DialogUtils.DialogListener() {

												@Override
												public void positive(int errorcode) {
													// Confirming opens the shop with the "green-card"
													// item; cancelling only closes the dialog.
													IntentUtils.goToShopActivity(GainRepertoryGiftActivity.this, "green-card");
												}

												@Override
												public void negative(int errorcode) {

												}
											});
						}
						greenCardDialog.show();
						break;

					default:
						handleErrorResult(error, msg);
						break;
				}
			}

			@Override
			public void error(int flag) {
				if (activityDestroyed) {
					return;
				}
				// 加载进度结束显示，否则是显示的
				loadVisible(View.GONE, "");
				showErrorToast(flag);
			}

		};
		giftListAdapter = new RepertoryGiftListAdapter(this, gainCallBack);
		giftListView.setAdapter(giftListAdapter);
		// listview 逻辑处理--end

		// 获取礼物列表逻辑处理
		giftCallBack = new RepertoryGiftListEngine.CallBack() {

			@Override
			public void resultGiftList(List<RepertoryGiftListBean> repertoryGiftList) {
				loadVisible(View.GONE, "");
				// A pending result from GainMobileStarsEngine is shown once the refreshed list
				// arrives.
				if (hasGiftResult) {
					loadVisible(View.GONE, "");
					resultDialog = dialogUtils.createDiaglog(giftResultMessage);
					resultDialog.show();
				}

				giftListAdapter.setDataChanged(repertoryGiftList);
			}

			@Override
			public void error(int flag) {
				loadVisible(View.GONE, "");
				showErrorToast(flag);
			}

			@Override
			public void handleErrorInfo(String error, String msg) {
				if (activityDestroyed) {
					return;
				}
				// 加载进度结束显示，否则是显示的
				loadVisible(View.GONE, "");
				handleErrorResult(error, msg);
			}

		};
		giftListEngine = new RepertoryGiftListEngine(giftCallBack);
		// When logged out, the request is still sent with an empty user id.
		String userid = "";
		if (UserInfoUtils.isLogin()) {
			userid = UserInfoUtils.getUserBean().getId();
		}
		giftListEngine.getGiftList(userid, Provider.readEncpass());
		// The loading panel is shown after the request is started and hidden again by whichever
		// callback runs.
		loadVisible(View.VISIBLE, getResources().getString(R.string.str_custom_progressbar_text));

	}

	/**
	 * An empty loadText keeps the previous hint, so hiding calls pass "" and leave the text
	 * unchanged.
	 */
	private void loadVisible(int visibility, String loadText) {
		loadingLayout.setVisibility(visibility);
		if (!TextUtils.isEmpty(loadText)) {
			loadingHint.setText(loadText);
		}
	}

	@Override
	public void onClick(View v) {
		// No view ids are handled, so every click is ignored.
		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityDestroyed = true;
	}

	private void initGainMobileStarEngine() {
		if (gainMobileStarEngine == null) {
			gainMobileStarEngine = new GainMobileStarsEngine(new GainMobileStarsEngine.CallBack() {

				@Override
				public void start() {
					loadVisible(View.VISIBLE, getResources().getString(R.string.gain_loading));
				}

				@Override
				public void result(String flag, String moblieStarContent) {
					if (activityDestroyed) {
						return;
					}
					// Saved for resultGiftList, which shows it in a dialog after the reload below
					// finishes.
					hasGiftResult = true;
					giftResultMessage = moblieStarContent;
					String userid = UserInfoUtils.getUserBean().getId();
					giftListEngine.getGiftList(userid, Provider.readEncpass());


				}

				@Override
				public void handleErrorInfo(String error, String msg) {
					if (activityDestroyed) {
						return;
					}
					// 加载进度结束显示，否则是显示的
					loadVisible(View.GONE, "");
					handleErrorResult(error, msg);
				}

				@Override
				public void error(int flag) {
					if (activityDestroyed) {
						return;
					}
					// 加载进度结束显示，否则是显示的
					loadVisible(View.GONE, "");
					showErrorToast(flag);
				}
			});
		}
	}
	private void startSlideInAnimation() {

        // Width in pixels, used as the start offset so the panel begins just off the right edge.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// Moves horizontally from x = screenWidth to 0 over 250 ms, speeding up as it goes.
		TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth, 0f, 0f, 0f);

        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
		slidingView.startAnimation(translateAnimation);
	}
	/**
	 * Set by the stars callback and read by resultGiftList together with giftResultMessage.
	 */
	private boolean hasGiftResult = false;
	private String giftResultMessage = "";

}
