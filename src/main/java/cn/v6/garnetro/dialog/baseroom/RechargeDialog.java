/*
 * A bottom-anchored recharge dialog lets a logged-in user pick a preset or custom amount, a pay
 * type and, outside zuan mode, a customer service agent, then places an order through a routed
 * PayManagerService. The constructor injects dependencies, inflates the layout and sizes the
 * window, then finds views before wiring listeners, because initListener uses fields assigned in
 * initView. onClick dispatches by view id to amount selection, pay type, the agent popup or
 * ordering. Choosing "other" hides this dialog for InputAmountDialog, whose confirm callback
 * stores the amount and shows this dialog again; a picked agent comes back through onClickItem
 * into serviceUid.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import cn.v6.api.recharge.PayManagerService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.frameworks.recharge.dialog.InputAmountDialog;
import cn.v6.frameworks.recharge.manager.RechargeCodeManager;
import cn.v6.frameworks.recharge.manager.RechargeGenerateTextManager;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RechargeServiceAdapter;
import cn.v6.garnetro.bean.RechargeServiceBean;
import cn.v6.garnetro.popupwindow.RechargeServicePopupWindow;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.BoxBannerLayout;

import com.common.bus.FilterTakeObserver;

import java.text.DecimalFormat;

/**
 * 充值弹窗
 */
public class RechargeDialog extends AutoDismissDialog implements View.OnClickListener,
        InputAmountDialog.OnClickInputAmountListener,
        RechargeServiceAdapter.OnClickItemListener {

	/**
	 * Set to null by onDestory, so each later path that needs it checks for null first and returns
	 * early.
	 */
	private Activity activity;
	/**
	 * 用于判断是否在直播间，直播间内使用此弹窗不展示推广位
	 */
	private boolean isLiveRoom;
	/**
	 * Chooses the zuan balance over the coin balance, hides the agent row and banner, and is
	 * passed to both the amount manager and the input dialog.
	 */
	private boolean isZuan;                //是否钻相关
	private String customerServiceId;
	private int initialAmount;
	/**
	 * Passed straight to payOrder; only selectPayType changes it.
	 */
	private int payType = 2;                   // 支付方式（1微信 2 支付宝）
	/**
	 * Stays empty until an agent is picked in onClickItem, and is sent as-is with the order.
	 */
	private String serviceUid = "";            //客服id
	/**
	 * If the current channel number equals any entry, initView hides the pay-type row, so payType
	 * stays at its default of 2.
	 */
	private String[] hiddenChannelNums = {"20050","20306","20312","20287","20294"};

	/**
	 * Resolved through V6Router on the first confirm and reused after that.
	 */
	private PayManagerService payManagerService;
	private RechargeGenerateTextManager amountTextManager;   //管理生成推荐充值金额文字内容的类
	private RechargeServicePopupWindow servicePopupWindow;   //选择客服弹窗
	private InputAmountDialog inputAmountDialog;             //输入金额弹窗

	//---------------弹窗View---------------
	private ImageView alipayImage;             //选择阿里支付
	private ImageView wxpayImage;              //选择微信支付
	private TextView selectServiceText;        //选择客服
	private TextView balanceText;              //余额
	private LinearLayout rechargeTypeLayout;   //支付方式布局
	private LinearLayout serviceLayout;        //选择客服布局
	private BoxBannerLayout<EventBean> bannerLayout;     //推广位

	/**
	 * setContentView must come before setupWindow and initView, and isZuan and initialAmount must
	 * be set before initView, which reads both.
	 */
	public RechargeDialog(Activity activity, String customerServiceId,int initialAmount, boolean isZuan) {
		super(activity, R.style.Transparent_OutClose_NoTitle);
		this.activity = activity;
		V6Router.getInstance().inject(this);
		// Compares the host activity's simple class name with the name registered for the
		// live-room action.
		isLiveRoom = this.activity.getClass().getSimpleName().equals(Routers.getActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY));
		this.isZuan = isZuan;
		setContentView(R.layout.dialog_recharge);
		setupWindow();
		this.customerServiceId = customerServiceId;
		this.initialAmount = initialAmount;
		initView();
		initListener();
	}

	/**
	 * 展示余额
	 */
	private void unregisterEvents() {
		// The balance stays 0 when nobody is logged in; the "###,###" pattern groups digits, so
		// 1234567 is shown as "1,234,567".
		long userVoideou = 0L;
		if (UserInfoUtils.isLogin()) {
			userVoideou = isZuan ? UserInfoUtils.getLoginUserZuan6() : UserInfoUtils.getLoginUserCoin6();
		}
		DecimalFormat decimalFormat = new DecimalFormat("###,###");
		balanceText.setText(String.format("%1$s", decimalFormat.format(userVoideou)));
	}

	/**
	 * 配置布局属性
	 */
	private void setupWindow() {
		Window window = getWindow();
		if (null == window) {
			return;
		}
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// 弹框出现在底部
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		// 背景为透明的
		window.setBackgroundDrawableResource(R.color.transparent);
	}

	/**
	 * 展示输入金额弹窗
	 */
	private void showInputAmountDialog(){
		// The input dialog is built once, with this dialog as its listener, and reused; this
		// dialog is dismissed even if the input dialog was already showing.
		if (null == inputAmountDialog) {
			if (null == activity) {
				return;
			}
			inputAmountDialog = new InputAmountDialog(activity,isZuan);
			inputAmountDialog.setOnClickInputAmountListener(this);
		}
		if (!inputAmountDialog.isShowing()) {
			inputAmountDialog.show();
		}
		dismiss();
	}

	/**
	 * 展示选择客服弹窗
	 */
	private void showServicePopup(){
		if (null == servicePopupWindow) {
			if (null == activity) {
				return;
			}
			// Without a customer service id no popup is built, so tapping the selector does
			// nothing.
			if (TextUtils.isEmpty(customerServiceId)) {
				return;
			}
			servicePopupWindow = new RechargeServicePopupWindow(activity,customerServiceId, this);
		}
		if (!servicePopupWindow.isShowing()) {

			int serviceWindowW = DensityUtil.getResourcesDimension(R.dimen.recharge_service_popupwindow_width);
			int serviceWindowH = DensityUtil.getResourcesDimension(R.dimen.recharge_service_popupwindow_height);
			// deltaX places the popup's right edge 10dp past the text's right edge, and the
			// negative deltaY lifts it so its bottom sits 10dp below the text's top. Example: with
			// text 200x40 px, popup 300x400 px and 10dp = 30 px, deltaX = 200 - 300 + 30 = -70 and
			// deltaY = 400 + 40 - 30 = 410.
			int deltaX = selectServiceText.getWidth() - serviceWindowW + DensityUtil.getResourcesDimension(R.dimen.phone_sc_10dp);
			int deltaY = serviceWindowH + selectServiceText.getHeight() - DensityUtil.getResourcesDimension(R.dimen.phone_sc_10dp);
			servicePopupWindow.refresh();
			servicePopupWindow.showAsDropDown(selectServiceText, deltaX, -deltaY);
			// The arrow points up while the list is open; onClickItem turns it back down.
			selectServiceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up, 0);
		}
	}

	/**
	 * 添加选择事件
	 */
	private void initListener() {
		findViewById(R.id.iv_customer_service).setOnClickListener(this);
		findViewById(R.id.tv_amount_five).setOnClickListener(this);
		findViewById(R.id.tv_amount_ten).setOnClickListener(this);
		findViewById(R.id.tv_amount_thirty).setOnClickListener(this);
		findViewById(R.id.tv_amount_fifty).setOnClickListener(this);
		findViewById(R.id.tv_amount_one_hundred).setOnClickListener(this);
		findViewById(R.id.tv_amount_two_hundred).setOnClickListener(this);
		findViewById(R.id.tv_amount_five_hundred).setOnClickListener(this);
		findViewById(R.id.tv_amount_other).setOnClickListener(this);

		// These fields are only non-null after initView has run.
		alipayImage.setOnClickListener(this);
		wxpayImage.setOnClickListener(this);
		selectServiceText.setOnClickListener(this);

		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	/**
	 * 充值弹窗布局初始化
	 */
	private void initView() {
		GridLayout layoutRechargeAmount = findViewById(R.id.layout_recharge_amount);  // 推荐的充值金额
		alipayImage = (ImageView) findViewById(R.id.iv_alipay);
		alipayImage.setSelected(true);  //默认支付宝支付
		wxpayImage = (ImageView) findViewById(R.id.iv_wxpay);
		selectServiceText = (TextView) findViewById(R.id.tv_select_service);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		rechargeTypeLayout = (LinearLayout) findViewById(R.id.layout_recharge_type);

		amountTextManager = new RechargeGenerateTextManager(layoutRechargeAmount, isZuan);
		// Preselects the index the manager maps initialAmount to.
		amountTextManager.selectAmount(amountTextManager.getAmountIndex(initialAmount));

		selectPayType(2);
		// Fills the balance once at build time; show() refreshes it on each display.
		unregisterEvents();
		bannerLayout = (BoxBannerLayout<EventBean>) findViewById(R.id.recharge_banner_layout);

		serviceLayout = (LinearLayout) findViewById(R.id.layout_recharge_service);
		// Zuan mode hides both the agent row and the banner; otherwise the banner is hidden only
		// inside the live room.
		if (isZuan) {
			serviceLayout.setVisibility(View.GONE);
			Drawable rightDrawable = activity.getResources().getDrawable(R.drawable.icon_6zuan_small);
			// Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
			// variant, draws nothing without them.
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			balanceText.setCompoundDrawables(rightDrawable,null,null,null);
			bannerLayout.setVisibility(View.GONE);
		}else {
			serviceLayout.setVisibility(View.VISIBLE);
			bannerLayout.setVisibility(isLiveRoom ? View.GONE : View.VISIBLE);
		}

		for (String num : hiddenChannelNums) {
			if (num.equals(ChannelUtil.getChannelNum())) {
				rechargeTypeLayout.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
    public void dismiss() {
		super.dismiss();
    }

	@Override
	public void onClick(View v) {
		// The checks are separate ifs rather than else-ifs, but each id matches only one branch.
		int i = v.getId();
		if (R.id.iv_customer_service == i) {
			if (TextUtils.isEmpty(UserInfoUtils.getLoginUID())) {
				return;
			}
			if (null == activity) {
				return;
			}
			IntentUtils.goToCustomerServiceActivity(activity, customerServiceId);
		}
		// Indices 0 to 6 follow the preset views in layout order; 7 marks the custom amount and
		// also opens the input dialog.
		if (null != amountTextManager) {
			if(R.id.tv_amount_five == i){
				amountTextManager.selectAmount(0);
			}
			if(R.id.tv_amount_ten == i){
				amountTextManager.selectAmount(1);
			}
			if(R.id.tv_amount_thirty == i){
				amountTextManager.selectAmount(2);
			}
			if(R.id.tv_amount_fifty == i){
				amountTextManager.selectAmount(3);
			}
			if(R.id.tv_amount_one_hundred == i){
				amountTextManager.selectAmount(4);
			}
			if(R.id.tv_amount_two_hundred == i){
				amountTextManager.selectAmount(5);
			}
			if(R.id.tv_amount_five_hundred == i){
				amountTextManager.selectAmount(6);
			}
			if(R.id.tv_amount_other == i){
				amountTextManager.selectAmount(7);
				showInputAmountDialog();
			}
		}
		if (R.id.iv_alipay == i) {
			selectPayType(2);
		}
		if (R.id.iv_wxpay == i) {
			selectPayType(1);
		}
		if (R.id.tv_select_service == i) {
			showServicePopup();
		}
		if (R.id.btn_confirm == i) {
			showIfActivityRunning();
		}
	}

	/**
	 * 自定义金额弹窗点击确定
	 * @param amount
	 */
	@Override
	public void onClickConfirm(String amount) {
		// Non-numeric input keeps the previous custom amount, but the dialog is reshown either
		// way, subject to the login check in show().
		if (CharacterUtils.isNumeric(amount)) {
			amountTextManager.setOtherAmount(amount);
		}
		show();
	}

	/**
	 * 选择客服
	 * @param serviceBean
	 */
	@Override
	public void onClickItem(RechargeServiceBean serviceBean) {
		if (null == serviceBean) {
			return;
		}
		// A blank alias keeps the old label, yet the uid is still replaced.
		if (!TextUtils.isEmpty(serviceBean.getAlias())) {
			selectServiceText.setText(serviceBean.getAlias());
		}
		serviceUid = serviceBean.getUid();
		selectServiceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
		if (null != servicePopupWindow && servicePopupWindow.isShowing()) {
			servicePopupWindow.dismiss();
		}
	}

	/**
	 * Releases the pay service only if it was ever created, drops the activity so click paths bail
	 * out, and clears the statistic extras.
	 */
	public void onDestory() {
		if (null != payManagerService) {
			payManagerService.onDestroy();
		}
		activity = null;
		StatisticValue.getInstance().setDatamini_extras("");
	}

	@Override
	public void show() {
		// When the user is not logged in, the dialog stays hidden; otherwise the balance is
		// refreshed after showing so it reflects any recharge since the last display.
		if (!UserInfoUtils.isLoginWithTips()) {
			return;
		}
		super.show();
		unregisterEvents();
	}

	/**
	 * 选择充值方式（1微信 2 支付宝）
	 */
	private void selectPayType(int type) {
		// Only 1 and 2 select an image; any other value leaves both unselected.
		payType = type;
		alipayImage.setSelected(2 == type);
		wxpayImage.setSelected(1 == type);
	}

	/**
	 * 充值
	 */
	private void showIfActivityRunning() {
		// Places the order: the activity is cast to FragmentActivity, so the host must be one. The
		// amount, coin value, pay type and agent uid come from the current selections.
		if (null == activity) {
			return;
		}
		if (null == payManagerService) {
			payManagerService = V6Router.getInstance().navigation(PayManagerService.class);
		}
		if (null != amountTextManager) {
			payManagerService.payOrder((FragmentActivity) activity, payType, amountTextManager.getSelectAmount(), ""
					, amountTextManager.getSelectCoin6(), serviceUid, "",
					true, "0")
					.subscribe(new FilterTakeObserver<OrderStatusBean>() {
						@Override
						public void onTake(OrderStatusBean orderStatusBean) {
							if (null == orderStatusBean) {
								return;
							}
							// Flag "1" shows a success toast and refreshes the balance; any other
							// flag goes to RechargeCodeManager.parseCode, and a null bean is
							// ignored.
							if ("1".equals(orderStatusBean.getFlag())) {
								ToastUtils.showToast("充值成功");
								unregisterEvents();
							} else {
								RechargeCodeManager.parseCode(orderStatusBean);
							}
						}
					});
		}
		// The dialog closes right after subscribing, without waiting for the order result, and
		// also closes when no amount manager exists and no order was sent.
		if (isShowing()) {
			dismiss();
		}
	}
}
