/*
 * Service that plays the room slide-guide animation on a given view.
 */
package cn.v6.multivideo.iprovider;

import cn.v6.api.base.BaseService;

/**
 * 直播间滑动引导lottie
 * @param <T>
 */
public interface RoomSlideLottieProvider<T> extends BaseService {
    void playAnimation(T view);
}
