package cn.v6.api.room;

import cn.v6.api.base.BaseService;

/**
 * Plays the follow (关注) lottie animation of a room on the view it is given.
 */
public interface RoomPlayAttentionLottieSerivce extends BaseService {

	void playAnimation(Object view);
}
