package cn.v6.multivideo.activity;

import io.reactivex.functions.Consumer;

/**
 * 定时器监听
 */
class RoomTimerConsumer implements Consumer<Long> {

    private final MultiVideoActivity.RoomEventCallback callback;

    RoomTimerConsumer(MultiVideoActivity.RoomEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // The tick value is ignored; each emission simply calls updateFansInfo.
        callback.activity.updateFansInfo();
    }
}
