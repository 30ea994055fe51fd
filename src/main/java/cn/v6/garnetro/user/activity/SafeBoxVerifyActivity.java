/*
 * Screen where the user requests and submits a safe-box auth code. Tapping the get-code button
 * starts a request through the inherited mRequest and a 60-second countdown that keeps the button
 * disabled. Tapping verify submits the typed code. Success stores the returned token in shared
 * preferences and opens SafeBoxMainActivity. Any error stops the countdown and restores the
 * button.
 */
package cn.v6.garnetro.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.SafeBoxAuthCodeBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SafeBoxVerifyActivity extends BaseSafeBoxActivity {

	private TextView verifyView;
	private TextView getAuthCodeView;
	private EditText authCodeEditText;
	private Disposable countDownDisposable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		setContentView(R.layout.activity_safe_box_verify);
		initView();
	}

	/**
	 * Returns false because this is the page where the token is obtained.
	 */
	@Override
	protected boolean shouldGotoVerifyPageIfNoToken() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposing stops the timer from updating views after the activity is gone.
		if (countDownDisposable != null) countDownDisposable.dispose();
	}

	@Override
	protected void onError(Throwable e) {
		super.onError(e);
		// On a failed request, the countdown is cut short so the user can ask for a new code at
		// once.
		if (countDownDisposable != null) countDownDisposable.dispose();
		resetAuthCodeButton();
	}

	@Override
	protected void onHandleErrorInfo(String errorCode, String errorMsg) {
		super.onHandleErrorInfo(errorCode, errorMsg);
		if (countDownDisposable != null) countDownDisposable.dispose();
		resetAuthCodeButton();
	}

	@Override
	protected void onGetAuthCodeSuccess(String codeMessage) {
		super.onGetAuthCodeSuccess(codeMessage);
		ToastUtils.showToast(codeMessage);
	}

	@Override
	protected void onVerifyAuthCodeSuccess(SafeBoxAuthCodeBean safeBoxAuthCodeBean) {
		super.onVerifyAuthCodeSuccess(safeBoxAuthCodeBean);
		// The token is saved under the key "safe_box_token" before moving on.
		SharedPreferencesUtils.put("safe_box_token", safeBoxAuthCodeBean.getUser_coffer());
		showTokenExpireDialog();
	}

	private void initView() {
		UserBean userBean = UserInfoUtils.getUserBean();
		FrameLayout leftFrame = (FrameLayout) findViewById(R.id.titlebar_left_frame);
		TextView titleTv = (TextView) findViewById(R.id.titlebar_title);
		TextView nickNameTv = (TextView) findViewById(R.id.tv_nickname);
		authCodeEditText = (EditText) findViewById(R.id.et_auth_code);
		getAuthCodeView = (TextView) findViewById(R.id.tv_get_auth_code);
		verifyView = (TextView) findViewById(R.id.tv_verify);
		titleTv.setText(getString(R.string.safe_box));
		nickNameTv.setText(getString(R.string.safe_box_nick_name, userBean.getAlias(), userBean.getRid()));
		leftFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		authCodeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Verify stays disabled while the field is empty, so an empty code is never sent.
				verifyView.setEnabled(!TextUtils.isEmpty(s));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		verifyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingView();
				// The loading view is shown first; the result arrives through the success or error
				// callbacks above.
				mRequest.verifyAuthCode(authCodeEditText.getText().toString());
			}
		});
		getAuthCodeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingView();
				mRequest.getAuthCode();
				// The button is put in a disabled style before the countdown begins.
				getAuthCodeView.setEnabled(false);
				getAuthCodeView.setTextColor(Color.parseColor("#B4B4B4"));
				getAuthCodeView.setTextSize(13);
				// Any earlier timer is cancelled so two countdowns never write to the same label.
				if (countDownDisposable != null) countDownDisposable.dispose();
				// intervalRange emits 0 to 59, the first value at once and then one per second. 60
				// - aLong therefore shows 60, 59, … 1. The stream completes after the value 59,
				// about 59 seconds in, and then the button is reset.
				countDownDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
						.onBackpressureLatest()
						.observeOn(AndroidSchedulers.mainThread())
						.doOnNext(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) {
								getAuthCodeView.setText(getString(R.string.safe_box_get_auth_code_count_down, 60 - aLong));
							}
						})
						.doOnComplete(new Action() {
							@Override
							public void run() {
								resetAuthCodeButton();
							}
						})
						.subscribe();
			}
		});
	}

	/**
	 * Restores the enabled look that the get-code click changed; it is called on completion, error
	 * and error info.
	 */
	private void resetAuthCodeButton() {
		getAuthCodeView.setEnabled(true);
		getAuthCodeView.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
		getAuthCodeView.setTextColor(Color.parseColor("#FF3333"));
		getAuthCodeView.setTextSize(14);
	}

	private void showTokenExpireDialog() {
        // finish() removes this page, so Back from the main screen does not return here.
        startActivity(new Intent(this, SafeBoxMainActivity.class));
        finish();
	}

}
