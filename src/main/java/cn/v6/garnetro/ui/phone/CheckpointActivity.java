/*
 * Drives a full-screen quiz round. Checkpoint events from the launching intent, from later intents
 * and from the global EventManager all go through handleEvent, which stores the latest
 * CheckpointDetailBean and picks one status view to place in the status container. Status 1 to 3
 * show the waiting, question and answering views. Status 4 and 5 are resolved from the bean's
 * flags into a prize, final, interrupt, not-allowed, success or revive screen. Answer submissions
 * and card-count responses write back into the same shared detailBean, so later status decisions
 * see them, and views are built in initViews before any event is handled.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointAnswerBean;
import cn.v6.garnetro.bean.CheckpointCardNumBean;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.bean.CheckpointTimeBean;
import cn.v6.garnetro.event.CheckpointEvent;
import cn.v6.garnetro.request.CheckpointRequest;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointAnswerView;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointExitDialog;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointFinalView;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointInterruptView;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointNotAllowView;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointPrizeView;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointQuestionView;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointReviveView;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointSuccessView;
import cn.v6.garnetro.ui.phone.checkpoint.CheckpointWaitView;
import cn.v6.garnetro.ui.phone.checkpoint.OnClickCheckpointReceiveCardListener;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

/**
 * Serves as the listener for the waiting view's refresh and receive-card buttons, the answer
 * view's option taps, and the prize and interrupt views' receive-card taps; each of these handlers
 * checks login first.
 */
public class CheckpointActivity extends BaseFragmentActivity implements CheckpointWaitView.OnClickCheckpointRefreshCardListener, CheckpointAnswerView.OnClickCheckpointAnswerViewListener, OnClickCheckpointReceiveCardListener {
	private CheckpointWaitView waitView;
	private CheckpointAnswerView answerView;
	private CheckpointSuccessView successView;
	private CheckpointReviveView reviveView;
	private CheckpointFinalView finalView;
	private CheckpointPrizeView prizeView;
	private CheckpointNotAllowView notAllowView;
	private CheckpointInterruptView interruptView;
	private CheckpointQuestionView questionView;
	/**
	 * Last view chosen by resolveStatusView; it is returned unchanged when that method finds no
	 * rule for the status, so an unmatched result keeps the previous screen.
	 */
	private View currentView;
	private ImageView closeView;
	private V6ImageView bannerView;
	private FrameLayout statusLayout;
	
	/**
	 * User id is read once from the launching intent and sent with every answer submission;
	 * onNewIntent does not replace it.
	 */
	private String uid;
	/**
	 * Most recent detail payload, replaced by detail events and patched in place by answer and
	 * card-count responses. It stays null until the first detail event, and most handlers stop
	 * while it is null.
	 */
	private CheckpointDetailBean detailBean;
 
	private CheckpointRequest request;
	private EventObserver eventObserver;
	/**
	 * Tracks card-count requests so onDestroy can cancel them before the views they update are
	 * dropped.
	 */
	private CallbacksManager callbacksManager;
	
	private CheckpointExitDialog exitDialog;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkpoint);
		
		callbacksManager = new CallbacksManager();
		
		// These extras keys are shared with onNewIntent; SocketTypeId carries the event code as a
		// string that handleEvent parses as an integer.
		uid = getIntent().getStringExtra("uid");
		String eventName = getIntent().getStringExtra("SocketTypeId");
		CheckpointEvent checkpointEvent = (CheckpointEvent) getIntent().getSerializableExtra("CheckpointEvent");
		closeView = findViewById(R.id.iv_checkpoint_close);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		bannerView = findViewById(R.id.iv_checkpoint_banner);
		statusLayout = findViewById(R.id.layout_checkpoint_status);
		// Views must exist before handleEvent below, since showStatus and the timer handler write
		// into them directly.
		initViews();
		request = new CheckpointRequest();
		
		// Registering before handling the intent's own event means pushes that arrive afterwards
		// go through the same handleEvent path.
		registerEvent();
		handleEvent(eventName, checkpointEvent);
		
		initExitDialog();
	}
	
	/**
	 * Only called after handleEvent has checked detailBean for null; an empty banner leaves the
	 * current image in place.
	 */
	private void loadBanner() {
		if (!TextUtils.isEmpty(detailBean.getBanner()) && bannerView != null) {
			bannerView.setImageURI(Uri.parse(detailBean.getBanner()));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Detaching first stops further events from being posted to handleEvent while the views
		// are being released.
		unregisterEvent();
		if (callbacksManager != null) {
			// Cancels outstanding card-count requests so their callbacks no longer update the
			// views released below.
			callbacksManager.cancelAll();
			callbacksManager = null;
		}
		releaseViews();
		
		dismissExitDialog();
		if (exitDialog != null) {
			exitDialog = null;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The old views' timers are stopped because initViews builds fresh instances, and the old
		// countdowns would otherwise keep running unreferenced.
		waitView.stopTimer();
		answerView.stopTimer();
		
		// The status container keeps showing the old view until showStatus swaps in one of the new
		// instances.
		initViews();
		handleEvent(intent.getStringExtra("SocketTypeId"), (CheckpointEvent) intent.getSerializableExtra("CheckpointEvent"));
	}
	
	private void initViews() {
		waitView = new CheckpointWaitView(this);
		waitView.setOnClickCheckpointRefreshCardListener(this);
		waitView.setOnClickCheckpointReceiveCardListener(this);
		
		questionView = new CheckpointQuestionView(this);
		
		answerView = new CheckpointAnswerView(this);
		answerView.setOnClickCheckpointAnswerViewListener(this);
		
		successView = new CheckpointSuccessView(this);
		reviveView = new CheckpointReviveView(this);
		finalView = new CheckpointFinalView(this);
		
		prizeView = new CheckpointPrizeView(this);
		prizeView.setOnClickCheckpointReceiveCardListener(this);
		
		notAllowView = new CheckpointNotAllowView(this);
		
		interruptView = new CheckpointInterruptView(this);
		interruptView.setOnClickReceiveCardListener(this);
	}
	
	private void initExitDialog() {
		// Created only once; repeated calls keep the existing dialog.
		if (exitDialog != null) {
			return;
		}
		
		exitDialog = new CheckpointExitDialog(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming exit stops both countdowns before finishing, so no timer outlives the
				// screen.
				waitView.stopTimer();
				answerView.stopTimer();
				dismissExitDialog();
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissExitDialog();
			}
		});
	}
	
	private void registerEvent() {
		if (eventObserver == null) {
			// Built once and reused if registerEvent is called again.
			eventObserver = new EventObserver() {
				@Override
				public void onEventChange(final Object data, final String status) {
					if (data instanceof CheckpointEvent) {
						// Handling is posted to the UI thread because handleEvent changes views.
						RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
							@Override
							public void doOnUIThread() {
								// The event's status string is used as the event code, matching
								// the SocketTypeId extra on the intent path.
								handleEvent(status, (CheckpointEvent) data);
							}
						});
					}
				}
			};
		}
		EventManager.getDefault().attach(eventObserver, CheckpointEvent.class);
	}
	
	private void unregisterEvent() {
		if (eventObserver == null) {
			return;
		}
		
		EventManager.getDefault().detach(eventObserver, CheckpointEvent.class);
		// Cleared so that a second call returns early instead of detaching again.
		eventObserver = null;
	}
	
	/**
	 * Empties the status container and drops every view reference; it runs after events are
	 * detached and requests cancelled in onDestroy.
	 */
	private void releaseViews() {
		if (statusLayout != null) {
			statusLayout.removeAllViews();
			statusLayout = null;
		}
		
		if (waitView != null) {
			waitView = null;
		}
		
		if (questionView != null) {
			questionView = null;
		}
		
		if (answerView != null) {
			answerView = null;
		}
		
		if (successView != null) {
			successView = null;
		}
		
		if (currentView != null) {
			currentView = null;
		}
		
		if (reviveView != null) {
			reviveView = null;
		}
		
		if (finalView != null) {
			finalView = null;
		}
		
		if (prizeView != null) {
			prizeView = null;
		}
		
		if (notAllowView != null) {
			notAllowView = null;
		}
		
		if (interruptView != null) {
			interruptView = null;
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}
	
	private void dismissExitDialog() {
		if (exitDialog == null || !exitDialog.isShowing()) {
			return;
		}
		
		exitDialog.dismiss();
	}
	
	private void showExitDialog() {
		// Skips when the dialog is not yet created or is already showing, so repeated taps do not
		// stack dialogs.
		if (exitDialog == null || exitDialog.isShowing()) {
			return;
		}
		
		exitDialog.show();
	}
	
	/**
	 * Chooses the result screen for status 4 or 5 and records it in currentView. Example: status
	 * "4", end "0", logged in, user_answer "B", allow "1", judge "0", no "2" passes every check
	 * and yields the revive view.
	 */
	private View resolveStatusView(String status) {
		// Status 5 does not test detailBean for null; its only caller, showStatus, runs after
		// handleEvent has made sure the bean is set.
		if ("5".equals(status)) {
			// Reward "1" selects the prize view; any other value selects the final view.
			if ("1".equals(detailBean.getReward())) {
				prizeView.setData(detailBean);
				return currentView = prizeView;
			}
			finalView.setData(detailBean);
			return currentView = finalView;
		}
		
		if ("4".equals(status) && detailBean != null) {
			// End values "1" and "2" take priority over the user's own answer state.
			if ("1".equals(detailBean.getEnd())) {
				finalView.setData(detailBean);
				return currentView = finalView;
			}
			
			if ("2".equals(detailBean.getEnd())) {
				interruptView.setData(detailBean);
				return currentView = interruptView;
			}
			
			// A logged-out user, an empty answer or allow "0" all lead to the not-allowed view.
			if (!UserInfoUtils.isLogin() || TextUtils.isEmpty(detailBean.getUser_answer()) || "0".equals(detailBean.getAllow())) {
				notAllowView.setData(detailBean);
				return currentView = notAllowView;
			}
			
			if ("1".equals(detailBean.getJudge())) {
				successView.setData(detailBean);
				return currentView = successView;
			}
			
			// When judge is not "1", no "0" also gives the not-allowed view; any other no value
			// leads to revive.
			if ("0".equals(detailBean.getNo())) {
				notAllowView.setData(detailBean);
				return currentView = notAllowView;
			}
			
			reviveView.setData(detailBean);
			return currentView = reviveView;
		}
		// Reached for status 4 with a null detailBean, returning the previous result view.
		return currentView;
	}
	
	@Override
	public void onClickOption(String option) {
		if (!UserInfoUtils.isLoginWithTips(this)) {
			return;
		}
		submitAnswer(option);
	}
	
	/**
	 * Does nothing without a login, a detail bean with a question id, or the request object.
	 */
	private void submitAnswer(String option) {
		if (!UserInfoUtils.isLoginWithTips(this)) {
			return;
		}
		
		if (detailBean == null) {
			return;
		}
		
		if (TextUtils.isEmpty(detailBean.getQid())) {
			return;
		}
		
		if (request == null) {
			return;
		}
		
		ObserverCancelableImpl<CheckpointAnswerBean> observer = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<CheckpointAnswerBean>() {
			@Override
			public Activity getShowActivity() {
				return CheckpointActivity.this;
			}
			
			@Override
			public void handleErrorInfo(String code, String msg) {
			}
			
			@Override
			public void onSucceed(CheckpointAnswerBean bean) {
				// Option state is refreshed on every successful response, even when the body is
				// null.
				if (answerView != null) {
					answerView.refreshOptionsStatus();
				}
				
				if (bean == null) {
					return;
				}
				
				if (detailBean == null) {
					return;
				}
				
				// Copying user_answer back matters, because a later status 4 resolution sends
				// users with an empty answer to the not-allowed view.
				detailBean.setCard_use(bean.getCard_use());
				detailBean.setCard_usenum(bean.getCard_usenum());
				detailBean.setCard_total(bean.getCard_total());
				detailBean.setUser_answer(bean.getUser_answer());
			}
			
			@Override
			public void error(Throwable e) {
			}
		});
		
		request.submitAnswer(uid, detailBean.getQid(), option, observer);
	}
	
	private void handleDetailEvent(CheckpointEvent checkpointEvent) {
		if (isInvalidEvent(checkpointEvent)) {
			return;
		}
		
		// Payloads that are not detail beans leave the previous detailBean untouched.
		if (checkpointEvent.getData() instanceof CheckpointDetailBean) {
			detailBean = (CheckpointDetailBean) checkpointEvent.getData();
		}
	}
	
	private void handleTimeEvent(CheckpointEvent checkpointEvent) {
		if (isInvalidEvent(checkpointEvent)) {
			return;
		}
		
		if (checkpointEvent.getData() instanceof CheckpointTimeBean) {
			CheckpointTimeBean timeBean = (CheckpointTimeBean) checkpointEvent.getData();
			
			// Only time payloads of type "2" reach the answer countdown; other types are ignored.
			if (!TextUtils.isEmpty(timeBean.getType()) && "2".equals(timeBean.getType()) && answerView != null) {
				answerView.refreshTimer(timeBean);
			}
		}
	}
	
	private boolean isInvalidEvent(CheckpointEvent checkpointEvent) {
		return checkpointEvent == null || checkpointEvent.getData() == null;
	}
	
	/**
	 * Central dispatcher for intent and pushed events. Example: code "1810" with a detail bean
	 * whose status is "3" stores the bean, reloads the banner and shows the answer view.
	 */
	private void handleEvent(String eventName, @Nullable CheckpointEvent checkpointEvent) {
		// isDestroyed needs API 17, so on older devices only the isFinishing check below stops
		// handling on a closing activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
			return;
		}
		
		if (isFinishing()) {
			return;
		}
		
		if (TextUtils.isEmpty(eventName)) {
			return;
		}
		
		// The event code must be a decimal integer string.
		int iEventName = Integer.parseInt(eventName);
		
		// Code 99999 closes the screen without touching detailBean.
		if (99999 == iEventName) {
			finish();
			return;
		}
		
		// This runs before the 1802 branch, so a timer event whose payload is a detail bean still
		// replaces detailBean.
		handleDetailEvent(checkpointEvent);
		
		if (1802 == iEventName) {
			handleTimeEvent(checkpointEvent);
			return;
		}
		
		if (detailBean == null) {
			return;
		}
		
		// Only codes 408 and 1810 reload the banner; other codes keep the current one.
		if (408 == iEventName || 1810 == iEventName) {
			loadBanner();
		}
		
		if (!TextUtils.isEmpty(detailBean.getStatus())) {
			showStatus(detailBean.getStatus());
		}
	}
	
	private void showStatus(String status) {
		// Every status refresh also fetches the card count silently, before the status itself is
		// checked.
		fetchCardNum(false);
		
		if (TextUtils.isEmpty(status)) {
			return;
		}
		
		// The status must be a numeric string; "0" counts as invalid and leaves the current screen
		// unchanged.
		if (Integer.valueOf(status) == 0) {
			// 不合法状态的处理
			return;
		}
		
		// This local shadows the field of the same name; statuses outside 1 to 5 leave it null, so
		// the container is not changed.
		View currentView = null;
		switch (status) {
			case "1":
				// 待开始视图
				waitView.setData(detailBean);
				currentView = waitView;
				break;
			case "2":
				// 题目视图
				questionView.setData(detailBean);
				currentView = questionView;
				break;
			case "3":
				// 答题视图
				answerView.setData(detailBean);
				currentView = answerView;
				break;
			case "4":
			case "5":
				// 结果视图
				currentView = resolveStatusView(status);
				break;
		}
		
		// The old view is removed before the new one is added, so the container holds a single
		// status view.
		if (currentView != null) {
			statusLayout.removeAllViews();
			statusLayout.addView(currentView);
		}
	}
	
	@Override
	public void onClickRefreshCard() {
		if (!UserInfoUtils.isLoginWithTips(this)) {
			return;
		}
		fetchCardNum(true);
	}
	
	private void fetchCardNum(boolean hasProgressDialog) {
		if (request == null) {
			return;
		}
		
		ObserverCancelableImpl<CheckpointCardNumBean> observer;
		// User-triggered refreshes use a callback tied to this activity, while the automatic
		// refresh from showStatus uses one that only logs errors.
		if (hasProgressDialog) {
			observer = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<CheckpointCardNumBean>() {
				@Override
				public Activity getShowActivity() {
					return CheckpointActivity.this;
				}
				
				@Override
				public void handleErrorInfo(String code, String msg) {
				}
				
				@Override
				public void onSucceed(CheckpointCardNumBean bean) {
					updateCardNum(bean);
				}
				
				@Override
				public void error(Throwable e) {
				}
			});
		} else {
			observer = new ObserverCancelableImpl<>(new RetrofitCallBack<CheckpointCardNumBean>() {
				@Override
				public void handleErrorInfo(String code, String msg) {
					LogUtils.d("getCard", "flag---" + code);
					LogUtils.d("getCard", "content---" + msg);
				}

				@Override
				public void onSucceed(CheckpointCardNumBean bean) {
					updateCardNum(bean);
				}

				@Override
				public void error(Throwable e) {
					LogUtils.d("getCard", "onSystemError=====" + e.getMessage());
				}
			});
		}
		request.getCard(observer);
		// Registered so that onDestroy can cancel the request.
		callbacksManager.addCallback(observer);
	}
	
	/**
	 * Pushes the new card total to the views that show cards, then mirrors the total and the used
	 * count into detailBean so later setData calls use current numbers.
	 */
	private void updateCardNum(CheckpointCardNumBean cardNumBean) {
		if (cardNumBean == null) {
			return;
		}
		
		if (questionView != null) {
			waitView.setCardNumber(cardNumBean.getNum());
		}
		
		if (successView != null) {
			successView.setCardNumber(cardNumBean.getNum());
		}
		
		if (reviveView != null) {
			reviveView.setCardNumber(cardNumBean.getNum());
		}
		
		if (prizeView != null) {
			prizeView.setCardNumber(cardNumBean.getNum());
		}
		
		if (detailBean == null) {
			return;
		}
		
		detailBean.setCard_total(cardNumBean.getNum());
		detailBean.setCard_usenum(cardNumBean.getUse_cards());
	}
	
	@Override
	public void onClickReceiveCard(String rid) {
		// Receive-card taps from any view need login, then open the event target for the given
		// rid.
		if (!UserInfoUtils.isLoginWithTips(this)) {
			return;
		}
		IntentUtils.gotoEvent(this, rid, "");
	}
}
