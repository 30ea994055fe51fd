/*
 * Queues room guide bubbles and shows at most one per five-second tick on the main thread. Names
 * come from a persisted ShowOnceFlags entry at construction and from the server presenter's
 * current name when a GuideBean reports new messages. Server message types are passed to
 * ServerGuidePresenter. Each tick dismisses the current bubble, shows and marks the head of the
 * queue, stops polling once the queue is empty and asks the server presenter for the next guide.
 * isGuideRunning is shared with the error callback and dispatchToServer to decide when requestNext
 * must be called outside the timer.
 */
package cn.v6.garnetro.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.widgets.phone.RoomGuideManager;

import com.v6.room.util.RoomTypeUitl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 管理直播间引导气泡（红包、新年等）的排队显示，每5s轮询一次队列
 */
public class GuidePresenter {
	private ShowOnceFlags localQueue;
	private ServerGuidePresenter serverPresenter;
	private View redPacketView;
	private View newHappyView;
	private boolean isGuideRunning = false;

	private RoomGuideManager roomGuideManager;


	public GuidePresenter() {
		// 初始化本地队列
		localQueue = new ShowOnceFlags();
		if (!TextUtils.isEmpty(localQueue.load())) {
			// Field initializers run before the constructor body, so guideQueue is already a list
			// here even though it is declared further down.
			guideQueue.add(localQueue.load());
		}
	}

	public void initLocationView(View redPacketView, View newHappyView) {
		this.redPacketView = redPacketView;
		this.newHappyView = newHappyView;
	}

	public void onDestory() {
		if (roomGuideManager != null) {
			roomGuideManager.onDestory();
			roomGuideManager = null;
		}
		if (localQueue != null) {
			localQueue = null;
		}

		if (serverPresenter != null) {
			serverPresenter.onDestroy();
			serverPresenter = null;
		}

		stopPolling();
		// Clearing the handle lets a later startPolling create a new interval, but with
		// roomGuideManager gone nothing would be shown.
		timerDisposable = null;

	}

	public void startGuideQueue(Context context, ServerGuidePresenter.ServerGuideCallback callback) {
		if (RoomTypeUitl.isLandScapeFullScreen()) {
			return;
		}

		if (roomGuideManager == null) {
			roomGuideManager = new RoomGuideManager(context);
		}

		if (serverPresenter == null) {
			serverPresenter = new ServerGuidePresenter(callback, new ServerGuidePresenter.ServerGuideErrorCallback() {
				@Override
				public void onError() {
					// Clearing the flag on a server error lets dispatchToServer request the next
					// guide again.
					isGuideRunning = false;
				}
			});
		}

		startPolling();
	}

	private List<String> guideQueue = new LinkedList<>();

	public String getCurrentT() {
		if (serverPresenter == null) {
			return null;
		}
		return serverPresenter.getCurrentName();
	}

	public void enterGuideQueue(GuideBean guideBean) {

		// A null bean clears the flag and does not restart polling.
		if (null == guideBean) {
			isGuideRunning = false;
			return;
		}

		if (serverPresenter != null) {
			// The current server guide name is skipped only for "gasStation" at position "init".
			// Otherwise it is queued when new_msg_num is a positive number, for example "3"; "0"
			// or "abc" adds nothing.
			if (!"gasStation".equals(serverPresenter.getCurrentName())
					|| !"init".equals(serverPresenter.getCurrentPos())) {

				String numString = guideBean.getNew_msg_num();
				if (CharacterUtils.isNumeric(numString) && CharacterUtils.convertToInt(numString) > 0) {
					if (guideQueue != null) {
						guideQueue.add(serverPresenter.getCurrentName());
					}
				}
			}
		}

		startPolling();
	}

	public void checkServerGuideQueue(ImGuideBean imGuideBean) {
		if (RoomTypeUitl.isLandScapeFullScreen()) {
			return;
		}

		if (null != imGuideBean) {
			dispatchToServer(imGuideBean.getMes_type());
		}
	}

	public void checkLocalQueue() {
		if (localQueue != null)
			localQueue.save();
	}

	private Disposable timerDisposable;

	private void stopPolling() {
		if (timerDisposable != null && !timerDisposable.isDisposed())
			timerDisposable.dispose();
	}

	private void dispatchToServer(String mes_type) {
		if (serverPresenter == null) return;
		if (!TextUtils.isEmpty(mes_type)) {
			serverPresenter.addGuide(mes_type);

			// requestNext is called here only after the timer has been disposed and no request is
			// in flight. While the timer runs, its next tick requests anyway. If polling never
			// started, nothing is requested.
			if (timerDisposable != null && timerDisposable.isDisposed()) {
				if (!isGuideRunning) {
					serverPresenter.requestNext();
				}
			}
		}
	}

	private void showHint(String guide) {
		if (TextUtils.isEmpty(guide)) {
			return;
		}
		if (RoomTypeUitl.isLandScapeFullScreen()) {
			return;
		}
		if (roomGuideManager == null) {
			return;
		}

		// Only these two names produce a bubble; any other name is still removed from the queue
		// and marked shown.
		switch (guide) {
			case "redEnvelope":

				if (redPacketView != null)
					roomGuideManager.showRedPacketHint(redPacketView, false);
				break;
			case "newHappy":

				if (newHappyView != null)
					roomGuideManager.showNewHappyHint(newHappyView, false);
				break;
		}
	}

	/**
	 * 轮询显示
	 */
	private void startPolling() {


		if (timerDisposable == null || timerDisposable.isDisposed()) {


			// The first tick fires immediately and then every 5000 ms. observeOn keeps the queue
			// and view work on the main thread.
			timerDisposable = Observable.interval(0, 5000, TimeUnit.MILLISECONDS)//初始延时0ms，间隔5000ms
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Long>() {
						@Override
						public void accept(Long aLong) {

							// 每次只显示一个引导气泡
							if (roomGuideManager != null)
								roomGuideManager.dissMiss();

							if (guideQueue != null && !guideQueue.isEmpty()) {
								String guide = guideQueue.get(0);
								showHint(guide);

								localQueue.markShown(guide);

								guideQueue.remove(0);
							} else {
								// An empty queue ends polling, but the lines below still run on
								// this last tick, so requestNext is called once more.
								stopPolling();
							}

							isGuideRunning = false;
							if (serverPresenter != null) {
								serverPresenter.requestNext();
								isGuideRunning = true;
							}
						}
					});
		} else {
			// Calling this while the timer is active only clears the flag; the running interval
			// keeps its schedule.
			isGuideRunning = false;
		}
	}

}
