package cn.v6.garnetro.v6library.utils;

import android.util.Log;

/**
 * LogUtils
 */
public class LogUtils {

	/**
	 * Error log level
	 */
	public static int		ERROR				= 1;

	/**
	 * WARN log level
	 */
	public static int		WARN				= 2;

	/**
	 * INFO log level
	 */
	public static int		INFO				= 3;

	/**
	 * DEBUG log level
	 */
	public static int		DEBUG				= 4;

	/**
	 * VERBOSE log level
	 */
	public static int		VERBOSE				= 5;

	/**
	 * 0 means silent. switchLogPrint(true) sets 6, which is above every level constant, so every
	 * level prints.
	 */
	private static int		level				= 0;
	/**
	 * 是否开启Native日志输出
	 */
	public static boolean	nativeLog			= false;

	/**
	 * 以info级别输出日志到LogCat
	 */
	public static void iToFile(String tag, String msg) {

		// These ...ToFile methods only forward to LogCat; nothing is written to a file.
		i(tag, msg);
	}

	/**
	 * 以warn级别输出日志到LogCat，tag为"wToFile"
	 */
	public static void wToFile(String msg) {
		wToFile("wToFile", msg);
	}

	/**
	 * 以warn级别输出日志到LogCat
	 */
	public static void wToFile(String tag, String msg) {

		w(tag, msg);
	}

	/**
	 * 以error级别输出日志到LogCat
	 */
	public static void eToFile(String tag, String msg) {

		e(tag, msg);
	}

	/**
	 * 以debug级别输出日志到LogCat
	 */
	public static void dToFile(String tag, String msg) {

		d(tag, msg);
	}

	/**
	 * 空实现，不输出任何内容
	 * @param tag 标签
	 * @param e 异常对象
	 */
	public static void printErrStackTrace(String tag, Throwable e) {
	}

	/**
	 * info级别
	 * 
	 * @param tag
	 * @param info
	 */
	public static void i(String tag, String info) {
		// Each level prints only when level exceeds its constant, so with 0 or 6 logging is all or
		// nothing.
		if (level > INFO) {
			Log.i(tag, info);
		}
	}

	/**
	 * verbose级别
	 * 
	 * @param tag
	 * @param info
	 */
	public static void v(String tag, String info) {
		if (level > VERBOSE) {
			Log.v(tag, info);
		}
	}

	/**
	 * warn级别
	 * 
	 * @param tag
	 * @param info
	 */
	public static void w(String tag, String info) {
		if (level > WARN) {
			Log.w(tag, info);
		}
	}

	/**
	 * debug级别。
	 * 
	 * @param tag
	 * @param info
	 */
	public static void d(String tag, String info) {
		if (level > DEBUG) {
			Log.d(tag, info);
		}
	}

	/**
	 * error级别
	 * 
	 * @param tag
	 * @param info
	 */
	public static void e(String tag, String info) {
		if (level > ERROR) {
			Log.e(tag, info);
		}
	}

	public static boolean isOpen() {
		// True only when switched on, since only 6 exceeds VERBOSE.
		return level > VERBOSE;
	}

	/**
	 * 是否开启了日志输出
	 * 
	 * @return
	 */
	public static boolean isSwitchLogPrint() {
		// This matches isOpen while level is only ever 0 or 6.
		return level != 0;
	}

	/**
	 * 设置是否开启日志输出
	 * 
	 * @param debug
	 */
	public static void switchLogPrint(boolean debug) {
		if (!debug) {
			level = 0;
		} else {
			level = 6;
		}
	}

	/**
	 * warn级别，附带异常信息，始终返回-1
	 * @param tag String
	 * @param info String
	 */
	public static int w(String tag, String info, Throwable throwable) {
		if (level > WARN) {
			Log.w(tag, info, throwable);
		}
		return -1;
	}

}
