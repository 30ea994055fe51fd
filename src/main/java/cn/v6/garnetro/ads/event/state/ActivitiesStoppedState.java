/*
 * After a showing ends, nextShow repeats the cycle through state code 6 and create when the step
 * time is positive; otherwise destroy sets code 7 and recycles the machine.
 */
package cn.v6.garnetro.ads.event.state;

import cn.v6.garnetro.ads.event.IActivitiesMachine;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;

/**
 * 展示完了
 */
public class ActivitiesStoppedState extends ActivitiesStateBase {
	public ActivitiesStoppedState(IActivitiesMachine machine) {
		super(machine);
	}

	@Override
	public void display() {
		super.display();
	}

	@Override
	public void nextShow() {
		super.nextShow();
		ActivitiesBean bean = machine.getEvent();
		if (bean.getStepTime() > 0L) {
			machine.setState(6);
			machine.create();
		} else {
			destroy();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		machine.setState(7);
		machine.recycle();
	}
}
