/*
 * Shows the safe box's coin balance and its saved rid count, with the numeric part of each in red,
 * bold, 35dp text. On create it attaches an observer for SafeBoxOperationEvent and then asks for
 * account page "1". The reply arrives in onGetAccountSuccess. Afterwards the event refreshes the
 * figures: SafeBoxOperationActivity posts it each time its own account request succeeds. The title
 * bar buttons open the record screen and the operation screen, passing the take-out or put-in mode
 * as an extra. The observer is detached in onDestroy.
 */
package cn.v6.garnetro.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.SafeBoxAccountBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.SafeBoxOperationEvent;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

/**
 * @Description:我的保险柜
 */

public class SafeBoxMainActivity extends BaseSafeBoxActivity {
	/**
	 * Extra key read by SafeBoxOperationActivity. Its value is OPERATION_TAKE_OUT or
	 * OPERATION_PUT_IN.
	 */
	public static final String INTENT_OPERATION = "operation";
	private TextView balanceText, savedRidNumText;
	/**
	 * These span objects are created once in initData and shared by both showBalance and
	 * showSavedRidNum.
	 */
	private AbsoluteSizeSpan absoluteSizeSpan;
	private ForegroundColorSpan foregroundColorSpan;
	private StyleSpan styleSpan;
	private EventObserver eventObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		setContentView(R.layout.activity_safe_box_main);

		initData();
		initView();

		// Empty fields in an event are skipped, so an event that carries only one value leaves the
		// other figure as it is.
		eventObserver = new EventObserver() {
			@Override
			public void onEventChange(Object event, String tag) {
				if (event instanceof SafeBoxOperationEvent) {
					SafeBoxOperationEvent safeBoxOperationEvent = (SafeBoxOperationEvent) event;
					String balance = safeBoxOperationEvent.getSafeBoxCoin6Num();
					String ridNum = safeBoxOperationEvent.getSafeBoxRidNum();
					if (!TextUtils.isEmpty(balance)) {
						showBalance(balance);
					}
					if (!TextUtils.isEmpty(ridNum)) {
						showSavedRidNum(ridNum);
					}
				}
			}
		};
		// The observer is attached before the account request is sent, and the detach in onDestroy
		// is its pair.
		EventManager.getDefault().attach(eventObserver, SafeBoxOperationEvent.class);
		// The second argument is the page index as a string; SafeBoxRecordActivity passes
		// String.valueOf(pageIndex) in the same place.
		mRequest.getAccount(mToken, "1");
	}

	private void initData() {
		// The true flag makes 35 a dip size rather than raw pixels.
		absoluteSizeSpan = new AbsoluteSizeSpan(35, true);
		foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F66053"));
		styleSpan = new StyleSpan(Typeface.BOLD);
	}

	private void initView() {
		ImageView leftImageView = findViewById(R.id.iv_back);
		ImageView rightImageView = findViewById(R.id.iv_record);
		TextView titleText = findViewById(R.id.titlebar_title);
		balanceText = findViewById(R.id.tv_balance_num);
		savedRidNumText = findViewById(R.id.tv_saved_number_num);
		TextView takeOutText = findViewById(R.id.tv_operation);
		TextView putInText = findViewById(R.id.tv_put_in);
		// Assigns the inherited loading view field from this layout.
		rlLoading = findViewById(R.id.rl_loading);

		titleText.setText(getString(R.string.safe_box_mine));
		leftImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SafeBoxMainActivity.this, SafeBoxRecordActivity.class));
			}
		});
		takeOutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SafeBoxMainActivity.this, SafeBoxOperationActivity.class);
				intent.putExtra(INTENT_OPERATION, SafeBoxOperationActivity.OPERATION_TAKE_OUT);
				startActivity(intent);
			}
		});
		putInText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SafeBoxMainActivity.this, SafeBoxOperationActivity.class);
				intent.putExtra(INTENT_OPERATION, SafeBoxOperationActivity.OPERATION_PUT_IN);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.getDefault().detach(eventObserver, SafeBoxOperationEvent.class);
	}

	@Override
	protected void onGetAccountSuccess(SafeBoxAccountBean safeBoxAccountBean) {
		super.onGetAccountSuccess(safeBoxAccountBean);
		showBalance(safeBoxAccountBean.getCoffer_left_coin());
		showSavedRidNum(safeBoxAccountBean.getRidNum());
	}

	private void showBalance(String balance) {
		// The balance is comma-formatted first, so the span ends just before "六币". For example, if
		// the formatted text is "1,200六币", lastIndex is 5 and the spans cover "1,200". The
		// resource string must contain "六币"; otherwise indexOf returns -1 and setSpan throws.
		String mainText = getString(R.string.safe_box_balance_num, CharacterUtils.formatStringWithComma(balance));
		int lastIndex = mainText.indexOf("六币");
		SpannableString spannableMainText = new SpannableString(mainText);
		spannableMainText.setSpan(foregroundColorSpan, 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableMainText.setSpan(absoluteSizeSpan, 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableMainText.setSpan(styleSpan, 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		balanceText.setText(spannableMainText);
	}

	private void showSavedRidNum(String ridNum) {
		String mainText = getString(R.string.safe_box_saved_rid_num, ridNum);
		// Same scheme as showBalance. The spans run from 0 to the first "个", so the resource
		// string must contain that character.
		int lastIndex = mainText.indexOf("个");
		SpannableString spannableMainText = new SpannableString(mainText);
		spannableMainText.setSpan(foregroundColorSpan, 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableMainText.setSpan(absoluteSizeSpan, 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableMainText.setSpan(styleSpan, 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		savedRidNumText.setText(spannableMainText);
	}

	@Override
	protected boolean shouldGotoVerifyPageIfNoToken() {
		return true;
	}

}
