/*
 * Stop condition for the heartbeat interval: true once the pipe is in any state other than
 * running; takeUntil still delivers that final tick.
 */
package cn.v6.garnetro.v6library.socketcore;

import io.reactivex.functions.Predicate;

class HeartBeatPredicate implements Predicate<Long> {

    final RunningState state;

    HeartBeatPredicate(RunningState state) {
        this.state = state;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        return state.pipe.getCurrentState() != state.pipe.runningState;
    }
}
