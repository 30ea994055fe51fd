/*
 * Timer consumer that ignores the tick value and refreshes the fragment's fans data on every tick.
 */
package cn.v6.multivideo.fragment;

import io.reactivex.functions.Consumer;

class TimerTickConsumer implements Consumer<Long> {
    final MultiVideoFragment.ViewCallback outer;

    TimerTickConsumer(MultiVideoFragment.ViewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        outer.fragment.refreshFansData();
    }
}
