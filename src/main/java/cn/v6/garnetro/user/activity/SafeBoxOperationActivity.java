/*
 * Runs one screen in two modes, chosen by an intent extra: take out (the default) or put in. It
 * moves coin6 amounts and rid items between the account and the safe box. Every mode loads the
 * account on create; put-in mode also loads the rid list. Each operation shows the loading view,
 * sends a request, and on success reloads the account. That reload hides the loading view, updates
 * both balances, posts a SafeBoxOperationEvent for observers, and in take-out mode rebuilds the
 * list from the account's rid array. The RecyclerView is shared between the two modes: take-out
 * mode fills it from accountRidList, and put-in mode fills it from ridList.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.SafeBoxAccountBean;
import cn.v6.garnetro.user.bean.SafeBoxAccountRidBean;
import cn.v6.garnetro.user.bean.SafeBoxRidBean;
import cn.v6.garnetro.user.bean.SafeBoxRidListBean;
import cn.v6.garnetro.user.bean.SafeBoxRidOperationResultBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.SafeBoxOperationEvent;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:保险柜操作(保存或取出)
 */

public class SafeBoxOperationActivity extends BaseSafeBoxActivity {
	public static final int OPERATION_TAKE_OUT = 0;
	public static final int OPERATION_PUT_IN = 1;
	/**
	 * Set once in onCreate, then read by initView, the click handler, and onGetAccountSuccess to
	 * pick texts, requests, and list source.
	 */
	private int operationType;
	private TextView accountBalanceText, safeBoxBalanceText;
	private EditText numberInput;
	private RecyclerView contentList;
	private ImageView emptyImage;
	/**
	 * Each adapter is created on the first non-empty result and keeps a reference to its list. The
	 * lists are then cleared and refilled in place, never replaced, so a notifyDataSetChanged call
	 * shows the new rows.
	 */
	private SimpleItemTypeAdapter<SafeBoxRidBean> ridAdapter;
	private SimpleItemTypeAdapter<SafeBoxAccountRidBean> accountRidAdapter;
	private List<SafeBoxRidBean> ridList;
	private List<SafeBoxAccountRidBean> accountRidList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		setWhiteStatusBar();
		setContentView(R.layout.activity_safe_box_operation);
		// A missing extra means take-out mode.
		operationType = getIntent().getIntExtra(SafeBoxMainActivity.INTENT_OPERATION,
				SafeBoxOperationActivity.OPERATION_TAKE_OUT);

		// The lists must exist before the requests below, because their success callbacks clear
		// and fill them.
		ridList = new ArrayList<>();
		accountRidList = new ArrayList<>();

		initView();
		mRequest.getAccount(mToken, "1");
		if (operationType == OPERATION_PUT_IN) {
			mRequest.getRidList();
		}
	}

	private void initView() {
		FrameLayout leftImageView = findViewById(R.id.titlebar_left_frame);
		TextView titleText = findViewById(R.id.titlebar_title);
		TextView timeText = findViewById(R.id.tv_time);
		accountBalanceText = findViewById(R.id.tv_account_balance);
		safeBoxBalanceText = findViewById(R.id.tv_safe_box_balance);
		TextView operationText = findViewById(R.id.tv_operation);
		numberInput = findViewById(R.id.et_number);
		contentList = findViewById(R.id.rv_content);
		emptyImage = findViewById(R.id.iv_empty);
		rlLoading = findViewById(R.id.rl_loading);

		titleText.setText(getString(operationType == OPERATION_TAKE_OUT ? R.string.safe_box_take_out :
				R.string.safe_box_put_in));
		timeText.setText(operationType == OPERATION_TAKE_OUT ? getString(R.string.safe_box_take_out_operate_time_title) :
				getString(R.string.safe_box_put_in_expire_time_title));
		operationText.setText(getString(operationType == OPERATION_TAKE_OUT ? R.string.safe_box_take_out_action :
				R.string.safe_box_put_in_action));
		numberInput.setHint(getString(operationType == OPERATION_TAKE_OUT ? R.string.safe_box_take_out_num_hint :
				R.string.safe_box_put_in_num_hint));

		// Shows "0" until the first account reply replaces it. A reply with an empty value keeps
		// whatever is already shown.
		accountBalanceText.setText(getString(R.string.safe_box_operation_account_balance, "0"));
		safeBoxBalanceText.setText(getString(R.string.safe_box_operation_balance, "0"));

		contentList.setLayoutManager(new LinearLayoutManager(this));
		contentList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

		leftImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		operationText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = numberInput.getText().toString();
				// An empty input and a non-numeric input are each rejected with a toast, before
				// any loading view or request.
				if (TextUtils.isEmpty(number)) {
					ToastUtils.showToast("数量不能为空");
					return;
				}
				if (!CharacterUtils.isNumeric(number)) {
					ToastUtils.showToast("不是有效数字");
					return;
				}
				// The matching hideLoadingView is in onGetAccountSuccess. That runs after the
				// success callback below sends its follow-up getAccount.
				showLoadingView();
				if (operationType == OPERATION_TAKE_OUT) {
					mRequest.getCoin6(mToken, number);
				} else {
					mRequest.saveCoin6(mToken, number);
				}
			}
		});
	}

	@Override
	protected void onGetAccountSuccess(SafeBoxAccountBean safeBoxAccountBean) {
		super.onGetAccountSuccess(safeBoxAccountBean);
		hideLoadingView();
		String accountBalance = safeBoxAccountBean.getLeft_coin6();
		String safeBoxBalance = safeBoxAccountBean.getCoffer_left_coin();
		if (!TextUtils.isEmpty(accountBalance)) {
			accountBalanceText.setText(getString(R.string.safe_box_operation_account_balance, accountBalance));
		}
		if (!TextUtils.isEmpty(safeBoxBalance)) {
			safeBoxBalanceText.setText(getString(R.string.safe_box_operation_balance, safeBoxBalance));
		}

		// 发布事件通知观察者,更新余额
		SafeBoxOperationEvent event = new SafeBoxOperationEvent();
		event.setSafeBoxCoin6Num(safeBoxAccountBean.getCoffer_left_coin());
		event.setSafeBoxRidNum(safeBoxAccountBean.getRidNum());
		EventManager.getDefault().nodifyObservers(event, null);

		// In put-in mode the account reply does not touch the list, which comes from getRidList
		// instead.
		if (operationType == OPERATION_TAKE_OUT) {
			accountRidList.clear();
			// A null rid array is treated as empty.
			if (safeBoxAccountBean.getRidAry() != null) {
				accountRidList.addAll(safeBoxAccountBean.getRidAry());
			}
			// With no rows, the list is hidden and the empty image shown. The adapter is left as
			// it is until a later non-empty result.
			if (accountRidList.isEmpty()) {
				contentList.setVisibility(View.GONE);
				emptyImage.setVisibility(View.VISIBLE);
				return;
			}
			contentList.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
			if (accountRidAdapter == null) {
				accountRidAdapter = new SimpleItemTypeAdapter<SafeBoxAccountRidBean>
						(mActivity, R.layout.item_safe_box_operation, accountRidList) {
					@Override
					protected void convert(ViewHolder helper, SafeBoxAccountRidBean item, int position) {
						helper.setText(R.id.tv_rid, item.getRid());
						helper.setText(R.id.tv_time, item.getTm());
						helper.setText(R.id.tv_operation, getString(R.string.safe_box_take_out));
						helper.setOnClickListener(R.id.tv_operation, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showLoadingView();
								// Tapping the take-out button on a row sends getRid for that row's
								// rid. The row disappears only when onGetRidSuccess reloads the
								// account and this method rebuilds accountRidList.
								mRequest.getRid(mToken, item.getRid(), "1");
							}
						});
					}
				};
				contentList.setAdapter(accountRidAdapter);
			} else {
				accountRidAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onSaveCoin6Success(SafeBoxRidOperationResultBean safeBoxRidOperationResultBean) {
		super.onSaveCoin6Success(safeBoxRidOperationResultBean);
		// The input is cleared, and the account reload refreshes both balances and ends the
		// loading view.
		numberInput.setText("");
		mRequest.getAccount(mToken, "1");
		ToastUtils.showToast(safeBoxRidOperationResultBean.getMsg());
	}

	@Override
	protected void onGetCoin6Success(SafeBoxRidOperationResultBean safeBoxRidOperationResultBean) {
		super.onGetCoin6Success(safeBoxRidOperationResultBean);
		numberInput.setText("");
		mRequest.getAccount(mToken, "1");
		ToastUtils.showToast(safeBoxRidOperationResultBean.getMsg());
	}

	@Override
	protected void onGetRidListSuccess(SafeBoxRidListBean safeBoxRidListBeans) {
		super.onGetRidListSuccess(safeBoxRidListBeans);
		ridList.clear();
		if (safeBoxRidListBeans.getContentAry() != null) {
			ridList.addAll(safeBoxRidListBeans.getContentAry());
		}

		if (ridList.isEmpty()) {
			contentList.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
			return;
		}
		contentList.setVisibility(View.VISIBLE);
		emptyImage.setVisibility(View.GONE);
		if (ridAdapter == null) {
			ridAdapter = new SimpleItemTypeAdapter<SafeBoxRidBean>(mActivity,
					R.layout.item_safe_box_operation, ridList) {
				@Override
				protected void convert(ViewHolder helper, SafeBoxRidBean item, int position) {
					helper.setText(R.id.tv_rid, item.getRid());
					// An expire value of "0" is shown as 永久; any other value is shown as it is.
					helper.setText(R.id.tv_time, "0".equals(item.getExpire()) ? "永久" : item.getExpire());
					helper.setText(R.id.tv_operation, getString(R.string.safe_box_put_in));
					helper.setOnClickListener(R.id.tv_operation, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showLoadingView();
							mRequest.saveRid(mToken, item.getRid());
						}
					});
				}
			};
			contentList.setAdapter(ridAdapter);
		} else {
			ridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onSaveRidSuccess(SafeBoxRidOperationResultBean safeBoxRidOperationResultBean) {
		super.onSaveRidSuccess(safeBoxRidOperationResultBean);
		ToastUtils.showToast(safeBoxRidOperationResultBean.getMsg());
		// Saving a rid changes both the rid list and the safe box count, so both are requested
		// again.
		mRequest.getRidList();
		mRequest.getAccount(mToken, "1");
	}

	@Override
	protected void onGetRidSuccess(SafeBoxRidOperationResultBean safeBoxRidOperationResultBean) {
		super.onGetRidSuccess(safeBoxRidOperationResultBean);
		ToastUtils.showToast(safeBoxRidOperationResultBean.getMsg());
		// Only the account is reloaded; in take-out mode its reply rebuilds the list of rids still
		// in the safe box.
		mRequest.getAccount(mToken, "1");
	}

	@Override
	protected boolean shouldGotoVerifyPageIfNoToken() {
		return true;
	}
}
