/*
 * Shows the user's backpack coupons in a list and lets the user use a coupon. Each time the
 * fragment resumes, a request loads the coupons, keeps only those marked as shown, and hands them
 * to the adapter. When the adapter reports a tapped row, an exchangeable coupon is sent for
 * exchange and a rechargeable one opens the recharge screen through the router. A successful
 * exchange shows a dialog with the coupon's price, and closing that dialog removes the exchanged
 * coupon from the list. The coupon list, selected coupon and pending exchange id are fields shared
 * by these steps.
 */
package cn.v6.garnetro.user.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import cn.v6.api.recharge.RechargeService;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.BackpackAdapter;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.BackpackRequest;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBackpackFragment extends BaseFragment implements BackpackAdapter.OnClickUseButtonListener {
	public static final String TAG = MyBackpackFragment.class.getSimpleName();
	private BackpackAdapter adapter;
	private ObserverCancelableImpl<List<BackpackCouponBean>> backpackObserver;
	private ObserverCancelableImpl<List<BackpackCouponBean>> exchangeObserver;
	private BackpackRequest backpackRequest;
	private List<BackpackCouponBean> couponList;
	private String exchangeId;
	private BackpackCouponBean selectedCoupon;
	private CallbacksManager callbacksManager;

	/**
	 * Called from onResume, so the list is fetched again whenever the fragment returns to the
	 * foreground; the observer and request are created only on the first call and reused after
	 * that.
	 */
	private void initData() {
		callbacksManager = new CallbacksManager();
		if (backpackObserver == null) {
			backpackObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<BackpackCouponBean>>() {
				@Override
				public void onSucceed(List<BackpackCouponBean> result) {
					couponList = filterShownCoupons(result);
					// The adapter already exists here because initView runs from
					// onActivityCreated, which comes before onResume starts this request.
					adapter.setDataChanged(couponList);
				}

				@Override
				public Activity getShowActivity() {
					return requireActivity();
				}

				@Override
				public void error(Throwable e) {

				}

				@Override
				public void handleErrorInfo(String errorCode, String msg) {

				}
			});
			callbacksManager.addCallback(backpackObserver);
		}

		if (backpackRequest == null) {
			backpackRequest = new BackpackRequest(backpackObserver);
			backpackRequest.setLifecycleOwner(this);
		}
		backpackRequest.getBackpackData();
	}

	private void initView() {
		// Returns early when onCreateView produced no view, since requireView would throw
		// otherwise.
		if (getView() == null) {
			return;
		}
		ListView lvBackpack = (ListView) requireView().findViewById(R.id.lv_backpack);
		lvBackpack.setEmptyView(requireView().findViewById(R.id.emptyview));
		// An empty list lets onClick's bounds check work before the first load completes.
		if (couponList == null) {
			couponList = new ArrayList<>();
		}
		initAdapter();
		lvBackpack.setAdapter(adapter);
	}


	public static MyBackpackFragment newInstance() {
		return new MyBackpackFragment();
	}

	// Removes the exchanged coupon from the list and refreshes the adapter
	private void refreshData(){
		// For example, with ids [a, b, c] and exchangeId b, index becomes 1 and b is removed; if
		// no id matches, index stays -1 and the list is left unchanged.
		int index = -1;
		for (BackpackCouponBean backpackCouponBean : couponList) {
			if (exchangeId.equals(backpackCouponBean.getId())){
				index = couponList.indexOf(backpackCouponBean);
			}
		}
		if (-1 == index){
			return;
		}
		couponList.remove(index);
		initAdapter();
		adapter.setDataChanged(couponList);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	public void onClick(int selectPosition) {
		// Ignores positions past the end, such as a tap on position 3 when only three coupons are
		// listed.
		if (couponList == null || couponList.size() <= selectPosition){
			return;
		}
		selectedCoupon = couponList.get(selectPosition);
		if (selectedCoupon.isExchange()){
			exchangeCoupon(selectedCoupon.getId());
		}

		// This check is separate from the exchange check, so a coupon flagged for both starts an
		// exchange and also opens recharge.
		if (selectedCoupon.isRecharge()){
			navigateToRecharge();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_backpack, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the load and exchange callbacks registered with the manager, so their handlers
		// do not run after the fragment is destroyed.
		if (callbacksManager != null) {
			callbacksManager.cancelAll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onVisible(boolean visible) {
		super.onVisible(visible);
	}

	private void showExchangeResultDialog() {
		// Without a price no dialog is shown, so refreshData never runs and the coupon stays
		// listed until the next load.
		if (selectedCoupon == null || TextUtils.isEmpty(selectedCoupon.getPrice())){
			return;
		}
		String text = getString(R.string.mybackpack_tip, selectedCoupon.getPrice());
		Dialog dialog = new DialogUtils(requireActivity()).createDiaglog(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Removal waits until the dialog closes, so the list changes only after the user
				// has seen the result.
				refreshData();
			}
		});
		dialog.show();
	}

	private void navigateToRecharge() {
		StatiscProxy.setEventTrackOfProPayModule();
		// Records this fragment as the current recharge module before the recharge screen opens.
		StatisticValue.getInstance().setRechargeCurrentModule(MyBackpackFragment.class.getSimpleName());
		V6Router.getInstance().navigation(RechargeService.class).openRecharge(requireActivity(), "0");
	}

	private void initAdapter() {
		if (adapter == null) {
			adapter = new BackpackAdapter(requireActivity(), this);
		}
	}

	/**
	 * Builds a new list and leaves result untouched.
	 */
	private List<BackpackCouponBean> filterShownCoupons(List<BackpackCouponBean> result) {
		List<BackpackCouponBean> showCoupons = new ArrayList<>();
		for (BackpackCouponBean backpackCouponBean : result) {
			if (backpackCouponBean.isShown()){
				showCoupons.add(backpackCouponBean);
			}
		}
		return showCoupons;
	}

	private void exchangeCoupon(String exchangeId) {
		// Stored for refreshData, which looks up this id after the result dialog is dismissed.
		this.exchangeId = exchangeId;
		if (exchangeObserver == null) {
			exchangeObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<BackpackCouponBean>>() {
				@Override
				public void onSucceed(List<BackpackCouponBean> result) {
					showExchangeResultDialog();
					// Cleared only after the dialog text has been built from the price.
					selectedCoupon = null;
				}

				@Override
				public Activity getShowActivity() {
					return requireActivity();
				}

				@Override
				public void error(Throwable e) {

				}

				@Override
				public void handleErrorInfo(String errorCode, String msg) {

				}
			});
			callbacksManager.addCallback(exchangeObserver);
		}
		// Each exchange creates a new request but reuses the same observer, so every exchange
		// reports to one success handler.
		BackpackRequest exchangeRequest = new BackpackRequest(exchangeObserver);
		exchangeRequest.setLifecycleOwner(this);
		exchangeRequest.exchange(exchangeId);
	}
}
