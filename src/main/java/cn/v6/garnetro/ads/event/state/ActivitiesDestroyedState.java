/*
 * Terminal state whose recycle returns true, so the machine can be recycled; every other call is
 * handled by the base class.
 */
package cn.v6.garnetro.ads.event.state;

import cn.v6.garnetro.ads.event.IActivitiesMachine;

/**
 * 消毁状态：清除
 */
public class ActivitiesDestroyedState extends ActivitiesStateBase {

    public ActivitiesDestroyedState(IActivitiesMachine machine) {
        super(machine);
    }

    @Override
    public boolean recycle() {
        return true;
    }
}
