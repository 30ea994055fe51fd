/*
 * Handles an activity that is ready to be shown. display picks a popup or a chartlet from the
 * event's type. For popups, a listener counts the first finished page load per event and user,
 * sets state code 3 and asks the machine to delay dismissal. Dismissal sets code 4 and stops the
 * machine. cancel closes the dialog before the base cancel runs, and pause also cancels the event
 * in the executor.
 */
package cn.v6.garnetro.ads.event.state;

import cn.v6.api.garnetro.V6DialogStatusListener;
import cn.v6.garnetro.ads.data.AdSp;
import cn.v6.garnetro.ads.event.ActivitiesDisplayUtil;
import cn.v6.garnetro.ads.event.ActivitiesExecutor;
import cn.v6.garnetro.ads.event.IActivitiesMachine;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 活动已准备/预备 可以展示的状态
 */
public class ActivitiesPreparedState extends ActivitiesStateBase {
	public ActivitiesPreparedState(IActivitiesMachine machine) {
		super(machine);
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// Closes the dialog first, because the base cancel then sets code 7 and recycles the
		// machine.
		ActivitiesDisplayUtil.cancelDialog(machine.getEvent());
		return super.cancel(mayInterruptIfRunning);
	}

	@Override
	public void pause() {
		super.pause();
		ActivitiesExecutor.getInstance().cancel(machine.getEvent(), true);
	}

	@Override
	public void display() {
		super.display();
		LogUtils.d(tag, "display...");
		final ActivitiesBean bean = machine.getEvent();
		V6DialogStatusListener listener = new V6DialogStatusListener() {
			// Makes repeated finish callbacks count and advance the state only once; onShow and
			// onDismiss clear it for the next showing.
			private boolean urlLoaded = false;

			@Override
			public void onLoadUrlFinished() {
				if (!urlLoaded) {
					LogUtils.wToFile(tag + ", onLoadUrlFinished");
					// The count key joins the event name and the logged-in UID, so a stored count
					// of 2 becomes 3 on this load.
					int n = AdSp.getPopupCount(bean.getEventName() + UserInfoUtils.getLoginUID());
					AdSp.putPopupCount(bean.getEventName() + UserInfoUtils.getLoginUID(), n + 1);
					machine.setState(3);
					machine.delayDismiss();
				}
				urlLoaded = true;
			}

			@Override
			public void onLoadUrlError() {
			}

			@Override
			public void onShow() {
				urlLoaded = false;
			}

			@Override
			public void onDismiss() {
				urlLoaded = false;
				machine.setState(4);
				machine.stop();
			}
		};
		// Other types show nothing. The chartlet path gets no listener, so only popups drive the
		// state forward here.
		switch (bean.getType()) {
			case POPUP:
				ActivitiesDisplayUtil.showPopup(machine, listener);
				break;
			case CHARTLET:
				ActivitiesDisplayUtil.showChartlet(bean);
				break;
		}
	}
}
