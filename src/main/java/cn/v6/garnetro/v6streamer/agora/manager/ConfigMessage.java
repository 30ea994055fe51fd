/*
 * Plain holder of the settings for joining and configuring a channel, plus the event callback and
 * the regions used to lay out multi-user video.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

import cn.v6.garnetro.v6streamer.agora.model.AGEventHandler;

import io.agora.rtc.video.VideoCompositingLayout;

/**
 * 频道配置消息
 */

public class ConfigMessage {

    public String mChannelKey;
	public String mChannel;
	public int mUid;
	public int mClientRole;
	public int mVideoProfile;
	public int mExWidth;
	public int mExHeight;
	public int mExBitrate;
	public int mExFramerate;
    public boolean isEx;

    public AGEventHandler mCallback;
    public String mOptionalInfo;

    // 多人渲染需要的参数
	public VideoCompositingLayout.Region[] sArray;

	/**
	 * Clears only the reference fields; uid, role, profile, the Ex sizes and isEx keep their old
	 * values.
	 */
	public void reset() {
		mChannelKey = null;
		mChannel = null;
		mCallback = null;
		mOptionalInfo = null;
        sArray = null;
	}
}
