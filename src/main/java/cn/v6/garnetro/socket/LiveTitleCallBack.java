/*
 * Callback notified when the live-stream title is refreshed.
 */
package cn.v6.garnetro.socket;

import cn.v6.garnetro.bean.LiveTitleBean;

public interface LiveTitleCallBack {
	/**
	 * 刷新直播标题
	 */
	void onLiveTitleUpdate(LiveTitleBean liveTitleBean);

}
