/*
 * Holds mutable static values shared across the process: screen density, flags for network changes
 * and IM socket keep-alive, WeChat login callback state and code, and a concurrent map keyed by
 * integer.
 */
package cn.v6.garnetro.v6library.utils;

import java.util.concurrent.ConcurrentHashMap;

public class GlobleValue {

	public static float density = 0;
	
	
	/**
	 * 用户个人页面回来的标识
	 */
	public static String RESULT_BACK_FROM_PERSONAL;
	
		
		/**
		 * 网络切换提示的标识
		 */
		public static boolean networkRoomHint = false;
	
	/**
	 * 保持ImSocket的连接
	 * 根据网络状态，来判断是否保持连接
	 */
	public static boolean keep_ImSocket_Alive = false;
	
	public static boolean networkRoomChange = false;
	
	public static boolean status = false;//微信登录回调
	public static String weixinCode = "";// 微信code

	public static ConcurrentHashMap<Integer, String> mClazzMap=new ConcurrentHashMap<Integer, String>();
	
}
