/*
 * Static facade that forwards each call except getBuildVersion to one shared MediaEngineManager,
 * created when the class loads. initSDK must come first: it ends the process when the app's
 * package name is not whitelisted and otherwise initializes the engine with the Application.
 */
package com.garnetro.v6live.manager;

import android.app.Application;

import com.garnetro.v6live.callback.V6MVideoCallback;
import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;
import com.garnetro.v6live.PackageWhitelist;

public class V6MVideoManager{
	public static void enableMic(boolean enable) {
		core.setEnabled(enable);
	}
	public static String getBuildVersion(){
		// Fixed build string; StatsReporter sends the same value in its build field.
		return "202101291441";
	}
	
	public static boolean initSDK(Application sApplication){
		//包名判断
		String packageName = sApplication.getPackageName();
		if (!PackageWhitelist.isWhitelisted(packageName)) {
			// System.exit stops the whole process, so the engine init below is never reached for a
			// rejected package.
			System.exit(-99);
		}
		return core.init(sApplication);
    }
	
	/**
	 * 推流任务已开始、尚未停止
	 */
	public static boolean isConnected() {
		// Reads the engine's started flag directly, with no call into the engine.
		return core.started;
	}

    public static void logout() {
		core.releaseAsync();
	}

	/**
	 * 此接口用来上传外部视频视频流数据
	 */
	public static void pushExternalVideoFrame(VideoFrame videoFrame){
		core.pushFrame(videoFrame);
	}

	/**
	 * 设置事件回调
	 * @param callback
	 */
	public static void setCallback(V6MVideoCallback callback){
		core.setCallback(callback);
	}

	/**
	 * 设置声音等级回调
	 * @param enable
	 * @param callback
	 */
	public static void setSoundLevelEnable(boolean enable, V6MVideoSoundLevelCallback callback) {
		core.setSoundLevelCallback(enable, callback);
	}
	
	/**
	 * 开始混流
	 * @param url 混流参数
	 * @return 混流是否成功
	 */
	public static boolean startMixStream(String url) {
		// Passes the parameter string to core.contains and returns its result unchanged.
		return core.contains(url);
	}
	
	/**
	 * 拉取视频流
	 * @param streamID   视频流ID
	 * @param player 接收视频流渲染画面到该View
	 */
	public static boolean startPlay(final String streamID, Object player){
		// Returns what postEvent reports; the player object is handed through untouched.
		return core.postEvent(streamID, player);
	}
	
	/**
	 * 发布视频流
	 * @param param 推流参数
	 */
	public static boolean startPublish(final String param){
		return core.start(param);
	}

	/**
	 * 停止混流
	 */
	public static void stopMixStream() {
		core.resetAsync();
	}
	
	/**
	 * 停止播放视频流
	 * @param streamID   视频流ID
	 */
	public static void stopPlay(final String streamID){
		core.finishAsync(streamID);
	}
	
	/**
	 * 停止发布视频流，此方法为停止推流, 结束直播
	 */
	public static void stopPublish(){
		core.stopAsync();
	}
	
	public static void unInitSDK(){
		core.clear();
	}
	
	/**
	 * Built at class load, so the engine exists before initSDK and is shared by every static
	 * method here.
	 */
	private static MediaEngineManager core = new MediaEngineManager();
}
