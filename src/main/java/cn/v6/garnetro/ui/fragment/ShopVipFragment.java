/*
 * Fragment that shows one shop product, a VIP level or a card, chosen by the "type" argument. For
 * the four list-based types, initData either reuses the item list cached in vipBean or fetches it
 * through CommodityInfoEngine. The crystal type instead requests pay info through
 * CrystalCardRequest. Both paths end in refreshVipView, which sets the price text, the value of
 * prop and the description rows. The buy button then either opens a confirm dialog that calls
 * buyItem(prop, tid), or, for crystal, opens ShopCardDialog, whose order is paid through the
 * injected ShopPayService. onCreate must run first, because it reads type and creates vipBean
 * before onActivityCreated builds views, loads data and attaches the listener.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.v6.api.recharge.ShopPayService;
import cn.v6.frameworks.recharge.bean.PayConfig;
import cn.v6.frameworks.recharge.bean.RechargeResultBean;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GuardPropBean;
import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.bean.ShopPayInfoBean;
import cn.v6.garnetro.engine.CommodityInfoEngine;
import cn.v6.garnetro.request.CrystalCardRequest;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.ShopCardDialog;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

/**
 * The host activity is cast to ShopActivity in onActivityCreated, so this fragment only works
 * inside that activity.
 */
public class ShopVipFragment extends ShopBaseFragment {

    /**
     * Set by the router's inject call in onCreate; it can stay null, so every use below checks it
     * first.
     */
    @Autowired
    ShopPayService payService;
	/**
	 * Set once in onCreate from the arguments; initView, initData, initListener, refreshVipView
	 * and the load callback all branch on these same strings.
	 */
	private String type; // pvip:紫色VIP，gvip:金色VIP，gcard:绿卡，ycard:黄卡，crystal:水晶卡
	/**
	 * Sent as the last argument of getShopItems; "pvip" and "gvip" both send "vip", so one request
	 * carries the data for both VIP kinds.
	 */
	private String itemType;
	private TextView sixTextView;
	/**
	 * Created empty in onCreate and filled by gotShopItems; initData reads it to decide whether a
	 * request is still needed.
	 */
	public ShopItemBean vipBean;
	private ImageView buttonImage,titleImage;
	private TextView vipDesText;
	private ShopActivity activity;
	/**
	 * The Item for the current type; only the first entry of its list is shown and bought.
	 */
	private ShopItemBean.Item currentItem;
	private Handler handler = new Handler();
	/**
	 * Assigned in refreshVipView from the item's getProp() or from the crystal card id; it becomes
	 * the first argument of buyItem.
	 */
	private String prop;
	/**
	 * Localized product name placed into the purchase confirmation message.
	 */
	private String dialogType;
	private LinearLayout descLayout;
	private LayoutInflater inflater;
	private CommodityInfoEngine commodityInfoEngine;
	/**
	 * Holds the last confirm dialog created, so onDestroy can dismiss it.
	 */
	private Dialog confirmDialog;
	/**
	 * Crystal pay info from crystalRequest; the buy button does nothing in crystal mode until this
	 * is set.
	 */
	private ShopPayInfoBean payInfo;
	/**
	 * Created lazily in initData and destroyed and set to null in onDestroyView, so a recreated
	 * view builds a new request.
	 */
	private CrystalCardRequest crystalRequest;

	/**
	 * Created once on the first crystal click and reused for later clicks.
	 */
	ShopCardDialog cardDialog;

	/**
	 * For the four list types, an absent, null or empty list counts as not loaded. For example,
	 * "gcard" with an empty getG() list shows the loading screen and calls loadShopItems, and
	 * gotShopItems then stores the list and refreshes the view. If the list is present,
	 * refreshVipView runs at once. Crystal always requests fresh pay info, including the call made
	 * after a successful payment.
	 */
	private void initData() {
		if ("pvip".equals(type)) { // 紫色vip
			dialogType = getResources().getString(R.string.shop_dialog_type_purpleVIP);
			itemType="vip";

			if (vipBean.getZ() == null || vipBean.getZ().getList() == null
					|| vipBean.getZ().getList().size() == 0) {
				showLoadingScreen();
				loadShopItems();
			} else {
				currentItem = vipBean.getZ();
				refreshVipView();
			}

		} else if ("gvip".equals(type)) { // 金色vip
			dialogType = getResources().getString(R.string.shop_dialog_type_goldenVIP);
			itemType="vip";
			if (vipBean.getH() == null || vipBean.getH().getList() == null
					|| vipBean.getH().getList().size() == 0) {
				showLoadingScreen();
				loadShopItems();
			} else {
				currentItem = vipBean.getH();
				refreshVipView();
			}

		}else if ("gcard".equals(type)) { // 绿卡
			dialogType = getResources().getString(R.string.shop_dialog_type_greenCard);
			itemType="gcard";
			if (vipBean.getG() == null|| vipBean.getG().getList() == null
					|| vipBean.getG().getList().size() == 0) {
				showLoadingScreen();
				loadShopItems();
			} else {
				currentItem = vipBean.getG();
				refreshVipView();
			}

		} else if ("ycard".equals(type)) {// 黄卡
			dialogType = getResources().getString(R.string.shop_dialog_type_yelloCard);
			itemType="ycard";
			if (vipBean.getYellowCard() == null|| vipBean.getYellowCard().getList() == null
					|| vipBean.getYellowCard().getList().size() == 0) {
				showLoadingScreen();
				loadShopItems();
			} else {
				currentItem = vipBean.getYellowCard();
				refreshVipView();
			}

		} else if ("crystal".equals(type)) {//水晶卡
			// The callback is built only with the request, so repeated initData calls reuse one
			// request object.
			if (crystalRequest == null) {
				crystalRequest = new CrystalCardRequest(new SimpleCancleableImpl<>(new RetrofitCallBack<ShopPayInfoBean>() {

					@Override
					public void onSucceed(ShopPayInfoBean shopPayInfoBean) {
						// Stored before refreshVipView, which reads payInfo for the price text,
						// prop and the crystal rows.
						payInfo = shopPayInfoBean;
						hideLoadingScreen();
						refreshVipView();
					}

					@Override
					public void error(Throwable throwable) {
						hideLoadingScreen();
						HandleErrorUtils.showSystemErrorByRetrofit(throwable,getActivity());
					}

					@Override
					public void handleErrorInfo(String flag, String message) {
						hideLoadingScreen();
						HandleErrorUtils.handleErrorResult(flag, message,getActivity());
					}
				}));
			}
			crystalRequest.getCrastalCardInfo();
		}

	}

	public static ShopVipFragment newInstance() {
		return new ShopVipFragment();
	}

	/**
	 * Must run after initView, since it attaches to buttonImage.
	 */
	@Override
	public void initListener() {
		buttonImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!"crystal".equals(type)){
					// Clicks are ignored until currentItem holds at least one entry, so nothing
					// happens while loading is still in progress.
					if (currentItem == null || currentItem.getList() == null
							|| currentItem.getList().size() == 0) {
						return;
					}
					ShopItemBean.Item.ItemDetails itemDetails = currentItem.getList().get(0);
					DialogUtils mDialogUtils = new DialogUtils(activity);
					String title =  getResources().getString(R.string.shop_dialog_title);
					// The confirmation text is filled with dialogType, getD() and getC() of the
					// first entry, in that order.
					String updateMsg = String.format(getResources().getString(R.string.shop_dialog_content), dialogType,itemDetails.getD(),itemDetails.getC());
					String btnOKString =  getResources().getString(R.string.shop_dialog_ok);
					String btnCancelString =  getResources().getString(R.string.shop_dialog_cancel);
					final String itemId = itemDetails.getTid();
					DialogUtils.DialogListener listener = new DialogUtils.DialogListener(){

						@Override
						public void positive(int style) {
							// Only style 1 acts, matching the style value passed to
							// createConfirmDialog below.
							if(style == 1){
								showLoadingScreen();
								// The loading screen is shown before buyItem, which receives the
								// prop set by refreshVipView and the tid of the first entry.
								buyItem(prop,itemId);
							}
						}

						@Override
						public void negative(int style) {

						}

					};
					confirmDialog = mDialogUtils.createConfirmDialog(1, title, updateMsg,btnCancelString, btnOKString, listener);
					confirmDialog.show();
				} else{
					if (payInfo != null) {
						showCardDialog(payInfo);
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		ImageView imageView = (ImageView) rootView.findViewById(R.id.itemLogo);
		vipDesText = (TextView) rootView.findViewById(R.id.shop_tv_vip_des);
		descLayout = (LinearLayout) rootView.findViewById(R.id.descLayout);
		sixTextView =  (TextView) rootView.findViewById(R.id.shop_tv_six);
		buttonImage =  (ImageView) rootView.findViewById(R.id.shop_iv_button);
		titleImage = (ImageView) rootView.findViewById(R.id.shop_iv_title);
		if ("pvip".equals(type)) { // 紫色vip
			imageView.setBackgroundResource(R.drawable.shop_super_vip_head);
			buttonImage.setImageResource(R.drawable.shop_super_vip_button);
			titleImage.setImageResource(R.drawable.shop_super_vip_title);
		} else if ("gvip".equals(type)) { // 金色vip
			imageView.setBackgroundResource(R.drawable.shop_vip_head);
			buttonImage.setImageResource(R.drawable.shop_vip_button);
			titleImage.setImageResource(R.drawable.shop_vip_title);
		}else if ("gcard".equals(type)) { // 绿卡
			imageView.setBackgroundResource(R.drawable.shop_green_head);
			buttonImage.setImageResource(R.drawable.shop_green_button);
			titleImage.setImageResource(R.drawable.shop_green_title);
		} else if ("ycard".equals(type)) { // 黄卡
			imageView.setBackgroundResource(R.drawable.shop_yellow_head);
			buttonImage.setImageResource(R.drawable.shop_yellow_button);
			titleImage.setImageResource(R.drawable.shop_yellow_title);
		}else if ("crystal".equals(type)) { // 水晶卡
			imageView.setBackgroundResource(R.drawable.shop_crystal_head);
			buttonImage.setImageResource(R.drawable.shop_crystal_button);
			titleImage.setImageResource(R.drawable.shop_crystal_title);
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtils.e("shop", "onActivityCreated---"+type);
		activity = (ShopActivity) getActivity();
		inflater = LayoutInflater.from(activity);
		initView();
		initData();
		initListener();
		// The pay service is bound to the host activity before any crystal payment can start.
		if (payService != null) {
			payService.initShopPay(getActivity());
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		V6Router.getInstance().inject(this);
		isFirst=true;
		type = getArguments().getString("type");
		LogUtils.e("shop", "onCreate---"+type);
		vipBean = new ShopItemBean();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.e("shop", "onCreateView---"+type);
		// The layout is inflated without a parent; the inflated root is kept in rootView for
		// initView and refreshVipView.
		rootView = inflater.inflate(R.layout.phone_fragment_shop_vip,null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A confirm dialog left open would outlive the fragment, so it is closed here.
		if(confirmDialog != null){
			confirmDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.e("shop", "onDestroyView---"+type);
		handler.removeCallbacksAndMessages(null);
		if (crystalRequest != null) {
			crystalRequest.onDestory();
			crystalRequest = null;
		}
		if (null != cardDialog && cardDialog.isShowing()) {
			// The card dialog is dismissed and cleared only while the activity is still alive;
			// otherwise the reference is kept.
			if (getActivity() != null && !getActivity().isFinishing()) {
				cardDialog.dismiss();
				cardDialog = null;
			}
		}
		if (payService != null) {
			payService.onDestory();
		}
	}

	//水晶卡弹框
	private void showCardDialog(ShopPayInfoBean payInfoBean) {
		// The dialog instance is reused, but the pay listener and the pay info are set again on
		// every call. As a result, the dialog always pays with the latest payInfo.
		if (cardDialog == null) {
			cardDialog = new ShopCardDialog(getActivity(),1);
		}
		cardDialog.show();
		cardDialog.setShopCardPayListener(new ShopCardDialog.ShopCardPayListener() {
			@Override
			public void makeOrderPay(ShopPayInfoBean bean) {
				payCard(bean);
			}
		});
		cardDialog.setPayInfoBean(payInfoBean);
	}

	/**
	 * 水晶卡购买
	 */
	private void payCard(ShopPayInfoBean bean)  {
		showLoadingScreen();
		bean.setCardType(1);
		PayConfig config = new PayConfig();
		if (bean.getCardType() == 0) {
			config.setGoldcardid(bean.getCardInfo().getId());
		} else {//水晶卡
			config.setPropid(bean.getCardInfo().getId());
		}
		config.setOvalue(bean.getPayMoney().getOvalue());
		config.setMoney(bean.getPayMoney().getReal_price());
		if (bean.getPayType() == 0) {
			config.setPayType(1);
		} else {
			config.setPayType(2);
		}
		if (payService != null) {
			((PublishSubject<RechargeResultBean>) payService.processPay(config))
					.as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
					.subscribe(new DisposableObserver<RechargeResultBean>() {
						@Override
						public void onNext(RechargeResultBean resultBean) {
							hideLoadingScreen();
							// On success, the user info is reloaded and initData runs again, which
							// re-requests crystal pay info. The host ShopActivity is also told to
							// set its result data.
							if (resultBean.isSuccess()) {
								userInfoEngine.getUserInfo(Provider.readEncpass(), "");
								initData();
								if (getActivity() != null && getActivity() instanceof ShopActivity) {
									((ShopActivity)getActivity()).setResultData();
								}
							} else {
								// A result with no flag only shows its message as a toast; a
								// flagged result goes through the shared error handler.
								if (TextUtils.isEmpty(resultBean.getFlag())) {
									ToastUtils.showToast(resultBean.getMessage());
								} else {
									HandleErrorUtils.handleErrorResult(resultBean.getFlag(), resultBean.getMessage(), getActivity());
								}
							}
						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onComplete() {
							// The observer disposes itself when the stream completes.
							dispose();
						}
					});
		}
	}

	/**
	 * 刷新View
	 */
	private void refreshVipView(){
		// Callbacks can arrive after the fragment is detached; in that case nothing is drawn.
		if(getActivity()==null) return;
		if(!"crystal".equals(type)){//不是水晶卡 获取sixtextview中的C值（Item）
			if (currentItem == null || currentItem.getList() == null
					|| currentItem.getList().size() == 0) {
				return;
			}
			ShopItemBean.Item.ItemDetails itemDetails = currentItem.getList().get(0);
			// The first entry's getC() is formatted into the shop_vip_six string as the price
			// line.
			sixTextView.setText(String.format(getString(R.string.shop_vip_six), itemDetails.getC()));
		} else {
			sixTextView.setText(payInfo.getPayMoney().getPrice() + "元/月");//水晶卡
		}
		String[] descs = null;//描述字符串
		String[] titles = null;//标题字符串
		String headImageName="";//图片组成的前缀名
		int color=0;//字体颜色
		if ("pvip".equals(type)) { // 紫色vip
			descs = activity.getResources().getStringArray(R.array.shop_super_vip_des);
			prop = vipBean.getZ().getProp();
			// For the two VIP types, descs[0] is the header text, which is why the rows below
			// start at index 1.
			vipDesText.setText(descs[0]);
			vipDesText.setVisibility(View.VISIBLE);
			color = Color.parseColor("#8236c2");
			titles = activity.getResources().getStringArray(R.array.shop_super_vip);
			headImageName = "shop_super_vip";
			// 隐藏黄卡提示
			rootView.findViewById(R.id.shop_tv_yellow_des1).setVisibility(View.GONE);
			rootView.findViewById(R.id.shop_tv_yellow_des2).setVisibility(View.GONE);
		} else if ("gvip".equals(type)) { // 金色vip
			descs = activity.getResources().getStringArray(R.array.shop_vip_des);
			prop = vipBean.getH().getProp();
			vipDesText.setText(descs[0]);
			vipDesText.setVisibility(View.VISIBLE);
			color = Color.parseColor("#B69022");
			titles = activity.getResources().getStringArray(R.array.shop_vip);
			headImageName = "shop_vip";
			// 隐藏黄卡提示
			rootView.findViewById(R.id.shop_tv_yellow_des1).setVisibility(View.GONE);
			rootView.findViewById(R.id.shop_tv_yellow_des2).setVisibility(View.GONE);
		}else if ("gcard".equals(type)) { // 绿卡
			descs = activity.getResources().getStringArray(R.array.shop_green_des);
			prop = vipBean.getG().getProp();
			vipDesText.setVisibility(View.INVISIBLE);
			color = Color.parseColor("#202D01");
			titles = activity.getResources().getStringArray(R.array.shop_green);
			headImageName = "shop_green_card";
			// 隐藏黄卡提示
			rootView.findViewById(R.id.shop_tv_yellow_des1).setVisibility(View.GONE);
			rootView.findViewById(R.id.shop_tv_yellow_des2).setVisibility(View.GONE);
		}else if ("ycard".equals(type)) { // 黄卡
			descs = activity.getResources().getStringArray(R.array.shop_yellow_des);
			prop = vipBean.getYellowCard().getProp();
			vipDesText.setVisibility(View.INVISIBLE);
			titles = activity.getResources().getStringArray(R.array.shop_yellow);
			color = Color.parseColor("#FC941A");
			headImageName = "shop_yellow_card";
			// 黄卡提示
			rootView.findViewById(R.id.shop_tv_yellow_des1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.shop_tv_yellow_des2).setVisibility(View.VISIBLE);
		} else if ("crystal".equals(type) && payInfo != null) {//水晶卡
			descs = activity.getResources().getStringArray(R.array.shop_crystal_des);
			prop = payInfo.getCardInfo().getId();
			vipDesText.setVisibility(View.INVISIBLE);
			titles = activity.getResources().getStringArray(R.array.shop_crystal_title);
			color = Color.parseColor("#2BA4F0");
			headImageName = "shop_crystal_card";
			//提示语
			TextView tips = (TextView) rootView.findViewById(R.id.shop_tv_yellow_des1);
			tips.setVisibility(View.VISIBLE);
			tips.setText(activity.getResources().getText(R.string.shop_crystal_remarks));
			rootView.findViewById(R.id.shop_tv_yellow_des2).setVisibility(View.INVISIBLE);
		}
		//填充内容
		descLayout.removeAllViews();//移除所有
        LinearLayout.LayoutParams params;
		View view ;//内容
		// Row i uses descs[i], titles[i-1] when that index exists, and the drawable named
		// headImageName plus i. For example, "gcard" with i=2 looks up "shop_green_card2", uses
		// titles[1], and gets a 30dp top margin.
		for (int i = 1; i < descs.length; i++) {
			view = inflater.inflate(R.layout.shop_common_des, descLayout,false);
			TextView titleText = (TextView) view.findViewById(R.id.shop_tv_title);
			if(titles!=null){
				if(i-1<titles.length){
					titleText.setText(titles[i-1]);
				}
			}
			titleText.setTextColor(color);
			((TextView)view.findViewById(R.id.shop_tv_des)).setText(descs[i]);

			ImageView imageDes = (ImageView) view.findViewById(R.id.shop_iv_des);
            // getIdentifier returns 0 when no drawable has that name; the icon is then made
            // INVISIBLE, so rows keep the same alignment.
            int resId = activity.getResources().getIdentifier(headImageName+i, "drawable", activity.getPackageName());
            if(resId>0){
                imageDes.setVisibility(View.VISIBLE);
                imageDes.setImageResource(resId);
            }else{
                imageDes.setVisibility(View.INVISIBLE);
            }
			// Only the first row keeps the layout's own params; every later row is spaced 30dp
			// from the one above it.
			if(i>1){
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = DensityUtil.dip2px(30);
				view.setLayoutParams(params);
			}
			descLayout.addView(view);
		}
	}

	//请求接口
	private void loadShopItems(){
		// The engine and its callback are created once and reused by later loads.
		if(commodityInfoEngine == null){
			commodityInfoEngine = new CommodityInfoEngine(new CommodityInfoEngine.CallBack(){

				@Override
				public void error(int errorCode) {
					hideLoadingScreen();
					activity.showErrorToast(errorCode);
				}

				@Override
				public void gotShopItems(ShopItemBean shopItemBean) {
					if ("pvip".equals(type)) {//紫色
						// Both VIP types copy the Z and H lists; currentItem then picks the one
						// matching type.
						vipBean.setZ(shopItemBean.getZ());
						vipBean.setH(shopItemBean.getH());
						currentItem = vipBean.getZ();
					} else if ("gvip".equals(type)) {//金色vip
						vipBean.setZ(shopItemBean.getZ());
						vipBean.setH(shopItemBean.getH());
						currentItem = vipBean.getH();
					}else if ("gcard".equals(type)) {//绿卡
						vipBean.setG(shopItemBean.getG());
						currentItem = vipBean.getG();
					} else if ("ycard".equals(type)) {//黄卡，数据取自G字段
						vipBean.setYellowCard(shopItemBean.getG());
						currentItem = vipBean.getYellowCard();
					}
					// The loading screen is hidden before refreshVipView, which also returns early
					// if the list is still empty.
					hideLoadingScreen();
					refreshVipView();
				}

				@Override
				public void handleErrorInfo(String flag, String message) {
					hideLoadingScreen();
					activity.handleErrorResult(flag, message, activity);
				}

				@Override
				public void gotShopCars(ShopItemCarBean shopItemCarBean) {
				}

                @Override
                public void success(GuardPropBean bean) {

                }
            });
		}
		// With no logged-in user, no request is sent and the loading screen is hidden, so the page
		// stays without items.
		if(UserInfoUtils.getUserBean() == null){
			hideLoadingScreen();
			return;
		}
		String encpass = Provider.readEncpass();
		String userId = UserInfoUtils.getUserBean().getId();
		// The request sends the stored encpass, the user id, an empty third argument and itemType.
		commodityInfoEngine.getShopItems(encpass, userId, "", itemType);
	}

}
