/*
 * State-pattern machine for one activity bean. Each action call goes to the current state object,
 * and states switch the machine with setState, which first disposes the outgoing state. Each
 * machine builds its seven state objects once, and each holds a reference back to the machine.
 * Machines are reused through a free list of at most five instances, linked by nextInPool and
 * guarded by poolLock. obtain pops one or constructs a new one, and recycle pushes it back when
 * the current state allows it.
 */
package cn.v6.garnetro.ads.event;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.state.ActivitiesCreatedState;
import cn.v6.garnetro.ads.event.state.ActivitiesDestroyedState;
import cn.v6.garnetro.ads.event.state.ActivitiesDismissedState;
import cn.v6.garnetro.ads.event.state.ActivitiesDisplayedState;
import cn.v6.garnetro.ads.event.state.ActivitiesNextShowState;
import cn.v6.garnetro.ads.event.state.ActivitiesPreparedState;
import cn.v6.garnetro.ads.event.state.ActivitiesStoppedState;
import cn.v6.garnetro.ads.event.state.IActivitiesState;

final class ActivitiesMachineImpl implements IActivitiesMachine {

    private ActivitiesBean event;

    private IActivitiesState createdState;
    private IActivitiesState preparedState;
    private IActivitiesState displayedState;
    private IActivitiesState dismissedState;
    private IActivitiesState stoppedState;
    private IActivitiesState nextShowState;
    private IActivitiesState destroyedState;
    private IActivitiesState currentState;

    /**
     * Head of the free list. poolSize counts its members.
     */
    private static ActivitiesMachineImpl instancePool;
    private ActivitiesMachineImpl nextInPool;

    private static final Object poolLock = new Object();
    private static int poolSize = 0;

    /**
     * A new machine starts in the created state and runs its create action at once. Reused
     * machines skip create.
     */
    private ActivitiesMachineImpl() {
        createdState = new ActivitiesCreatedState(this);
        preparedState = new ActivitiesPreparedState(this);
        displayedState = new ActivitiesDisplayedState(this);
        dismissedState = new ActivitiesDismissedState(this);
        stoppedState = new ActivitiesStoppedState(this);
        nextShowState = new ActivitiesNextShowState(this);
        destroyedState = new ActivitiesDestroyedState(this);
        currentState = createdState;

        create();
    }

    private void recycleSelf() {
        returnToPool();
    }

    public static ActivitiesMachineImpl obtain() {
        synchronized (poolLock) {
            if (instancePool != null) {
                // Pops the head. setState(CREATED) disposes the created state that returnToPool
                // left in place, then selects it again.
                ActivitiesMachineImpl m = instancePool;
                instancePool = m.nextInPool;
                m.nextInPool = null;
                m.setState(IActivitiesMachine.CREATED_STATE_FLAG);
                poolSize--;
                return m;
            }
        }
        return new ActivitiesMachineImpl();
    }

    /**
     * Clears the bean so getEvent returns null, which the executor's resume treats as a machine to
     * replace. When five machines are already pooled, this instance is simply dropped. If it is
     * already the head, pushing it again would link it to itself, so the method returns early.
     */
    private void returnToPool() {
        event = null;
        currentState = createdState;
        synchronized (poolLock) {
            if (poolSize < 5) {
                if (instancePool == this) {
                    return;
                }
                nextInPool = instancePool;
                instancePool = this;
                poolSize++;
            }
        }
    }

    /**
     * Drops the free list. Machines already handed out keep working and can be pooled again.
     */
    public static void clearPool() {
        synchronized (poolLock) {
            instancePool = null;
            poolSize = 0;
        }
    }

    @Override
    public boolean cancel(boolean isNow) {
        return currentState.cancel(isNow);
    }

    @Override
    public void create() {
        currentState.create();
    }

    @Override
    public void delayDismiss() {
        currentState.delayDismiss();
    }

    @Override
    public void destroy() {
        currentState.destroy();
    }

    @Override
    public void display() {
        currentState.display();
    }

    @Override
    public void executeEvent(@NonNull ActivitiesBean event) {
        // The bean is set before prepare so the state can read it.
        this.event = event;
        prepare();
    }

    @Override
    public ActivitiesBean getEvent() {
        return event;
    }

    @Override
    public boolean isDisplayState() {
        // Identity check against this machine's own displayed state object.
        return currentState == displayedState;
    }

    @Override
    public void nextShow() {
        currentState.nextShow();
    }

    @Override
    public void pause() {
        currentState.pause();
    }

    @Override
    public void prepare() {
        currentState.prepare();
    }

    @Override
    public void recycle() {
        // The current state decides whether the machine may go back to the pool.
        if (currentState.recycle()) {
            recycleSelf();
        }
    }

    @Override
    public void resume() {
        currentState.resume();
    }

    @Override
    public void setState(int flag) {
        if (currentState != null) {
            currentState.dispose();
        }
        currentState = getState(flag);
    }

    @Override
    public IActivitiesState getState(int flag) {
        // CURRENT_STATE_FLAG returns whichever state is current. An unknown flag returns null, and
        // setState would then store that null.
        switch (flag) {
            case DESTROYED_STATE_FLAG:
                return destroyedState;
            case CREATED_STATE_FLAG:
                return createdState;
            case DISMISSED_STATE_FLAG:
                return dismissedState;
            case CURRENT_STATE_FLAG:
                return currentState;
            case DISPLAYED_STATE_FLAG:
                return displayedState;
            case STOPPED_STATE_FLAG:
                return stoppedState;
            case PREPARED_STATE_FLAG:
                return preparedState;
            case NEXT_SHOW_STATE_FLAG:
                return nextShowState;
            default:
                return null;
        }
    }

    @Override
    public void stop() {
        currentState.stop();
    }

    @Override
    public void update() {
        currentState.update();
    }
}
