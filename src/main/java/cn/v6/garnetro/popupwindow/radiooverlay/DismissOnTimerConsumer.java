/*
 * Timer callback that dismisses the popup reached through the end listener's GifStateListener,
 * ignoring the emitted tick value.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import io.reactivex.functions.Consumer;

class DismissOnTimerConsumer implements Consumer<Long> {
    final GifAnimationEndListener endListener;

    DismissOnTimerConsumer(GifAnimationEndListener listener) {
        this.endListener = listener;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        endListener.stateListener.ppw.dismiss();
    }
}
