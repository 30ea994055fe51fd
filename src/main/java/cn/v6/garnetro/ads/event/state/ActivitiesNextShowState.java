/*
 * After a popup, create turns the event's step time into its next delay, moves the machine back to
 * state 1 and calls prepare. A nonzero step time is then used as the countdown delay; a step time
 * of 0 makes prepare fall back to the configured delay.
 */
package cn.v6.garnetro.ads.event.state;

import cn.v6.garnetro.ads.event.IActivitiesMachine;

/**
 * 活动弹出后进入此状态，以间隔时间作为下次延时，切回创建状态并重新准备
 */
public class ActivitiesNextShowState extends ActivitiesStateBase {

    public ActivitiesNextShowState(IActivitiesMachine machine) {
        super(machine);
    }

    @Override
    public void create() {
        super.create();
        long stepTime = machine.getEvent().getStepTime();
        machine.getEvent().setNextDelayTime(stepTime);
        machine.setState(1);

        machine.prepare();
    }
}
