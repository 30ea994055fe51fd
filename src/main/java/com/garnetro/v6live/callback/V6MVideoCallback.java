package com.garnetro.v6live.callback;

/**
 * Listener for play, publish, first-frame and mix events, each carrying an int code.
 */
public interface V6MVideoCallback{
	/**
	 * 播放视频流通知
	 * @param streamID 视频流ID
	 * @param error 错误码
	 */
	void onStreamPlayed(final String streamID, final int error);
	/**
	 * 推流通知
	 *
	 * @param error 错误码
	 */
	void onStreamPublished(final int error);
	/**
	 * 收到首个视频数据
	 */
	void onRecvFirstVideo(final String uid);
	/**
	 * 混流通知
	 * @param error 错误码
	 */
	void onStreamMixed(final int error);
}
