/*
 * Handles the century wedding room notice. A bean whose step is "1" starts a 13-second timer, and
 * when it fires the room's anchor (tuid equal to the login uid) sees AnchorCenturyWeddingDialog
 * and everyone else gets a toast naming the room's ualias. The controller holds one pending timer,
 * one reused dialog, and one lazily created observer that is handed to the dialog. destroy cancels
 * the observer, disposes the timer and dismisses the dialog.
 */
package cn.v6.garnetro.ui.controller;

import android.app.Activity;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CenturyWeddingBean;
import cn.v6.garnetro.dialog.room.AnchorCenturyWeddingDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 世纪婚礼
 */
public class CenturyWeddingController {

	private RoomActivityBusinessable businessable;

	/**
	 * The pending 13 s timer. A new notice disposes it first, so only the latest bean is shown.
	 */
	private Disposable disposable;
	private Activity activity;
	private AnchorCenturyWeddingDialog weddingDialog;
	private ObserverCancelableImpl<String> cancelableObserver;

	public CenturyWeddingController(RoomActivityBusinessable businessable) {
		this.businessable = businessable;
	}

	public void destroy() {
		if (cancelableObserver != null) {
			cancelableObserver.cancel();
		}
		disposeSubscription();
		if (weddingDialog != null) {
			weddingDialog.dismiss();
			weddingDialog = null;
		}
	}

	/**
	 * bean must be non-null, because getStep is called on it. Other steps, a missing or finishing
	 * activity, or a null businessable are ignored.
	 */
	public void processCenturyWedding(final Activity activity, final CenturyWeddingBean bean) {
		if (activity != null
				&& !activity.isFinishing()
				&& businessable != null
				&& "1".equals(bean.getStep())) {
			this.activity = activity;
			// A notice during a pending wait restarts the 13 s and replaces the bean that will be
			// shown.
			disposeSubscription();
			if (weddingDialog != null) {
				weddingDialog.dismiss();
			}
			// 倒计时13s
			Observable.timer(13, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Long>() {
						@Override
						public void onComplete() {
							LogUtils.d("CenturyWeddingController", "onComplete");
							disposeSubscription();
						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(Long value) {
							LogUtils.d("CenturyWeddingController", "onNext");
							// Choosing between dialog and toast happens when the timer fires,
							// using the login uid at that moment.
							if (bean.getRoomInfo().getTuid().equals(UserInfoUtils.getLoginUID())) { // 自己是主播
								showWeddingDialog(bean);
							} else { // 非主播用户
								showUsersTips(bean);
							}
						}

						@Override
						public void onSubscribe(Disposable disposable) {
							// Kept so destroy or the next notice can cancel the wait before it
							// fires.
							CenturyWeddingController.this.disposable = disposable;
						}
					});
		}
	}

	private void showUsersTips(CenturyWeddingBean bean) {
		String result = String.format(ContextHolder.getContext().getResources().getString(R.string.century_wedding_users_tips), bean.getRoomInfo().getUalias());
		ToastUtils.showToast(result);
	}

	private void disposeSubscription() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	private void showWeddingDialog(final CenturyWeddingBean bean) {
		if (cancelableObserver == null) {
			// Built once and reused. Its callbacks do nothing, and getShowActivity returns the
			// activity field, so it follows the most recent activity.
			cancelableObserver = new ObserverCancelableImpl<String>(new ShowRetrofitCallBack<String>() {

				@Override
				public Activity getShowActivity() {
					return activity;
				}

				@Override
				public void onSucceed(String result) {
				}

				@Override
				public void error(Throwable e) {
				}

				@Override
				public void handleErrorInfo(String code, String result) {
				}
			});

		}

		// The dialog is created once, with the activity of its first show. Later notices only swap
		// in the new bean and show it again.
		if (weddingDialog == null) {
			weddingDialog = new AnchorCenturyWeddingDialog(activity, businessable, cancelableObserver);
		}
		weddingDialog.setData(bean);
		weddingDialog.show();
	}

}
