package cn.v6.garnetro.v6library.utils.log;

import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

/**
 * Global mutable logging switches, read directly as static fields. LOG_FILEPATH is computed once,
 * when this class first loads.
 */
public class CommonConfigEntry {

	/**
	 * whether log on logcat
	 */
	public static boolean LOG_LOGCAT = false;

	/**
	 * whether debug logging
	 */
	public static boolean LOG_DEBUG = false;

	/**
	 * log out to file
	 */
	public static boolean LOG_OUTFILE = true;

	/**
	 * the log file's path
	 */
	public static String LOG_FILEPATH = FileStoragePathConfig.getPackageRootFilePath() + "/" + "sixroom" + "/";

	/**
	 * the log file's name
	 */
	public static String LOG_NAME = "sixlog.log";

	/**
	 * the system log file's name
	 */
	public static String LOG_SYSTEM_NAME = "system.log";

	/**
	 * the log file's maximum length
	 */
	public static int LOG_MAXSIZE = 9;

	/**
	 * the log file's maximum number
	 */
	public static int LOG_MAX_FILES = 10;


}
