/*
 * Console logger for the socket classes. Each method prints only while LogUtils.isOpen() is true
 * and prefixes the message with the tag and a level word.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.utils.LogUtils;

/** 
 * TcpIp组件内使用的Log日志组件
 */
public class TcpLogger {
	private static final String TAG = "TcpLogger";

	public TcpLogger() {
		super();
	}

	protected static void debug(Object obj) {
		if (LogUtils.isOpen()) {
			System.out.println(TAG + "调试：" + obj.toString());
		}
	}

	protected static void error(Object obj) {
		// Unlike debug and info, error ignores a null argument.
		if (null != obj && LogUtils.isOpen()) {
			System.out.println(TAG + "错误：" + obj.toString());
		}
	}

	protected static void info(Object obj) {
		if (LogUtils.isOpen()) {
			out(TAG + "信息：" + obj.toString());
		}
	}
	
	protected static void out(String s) {
		if(!LogUtils.isOpen()) return;
		// Adds CRLF unless the text already ends in a line break, so abc is printed as abc
		// followed by CRLF, while text ending in \n is printed as is.
		if (!s.endsWith("\r\n") && !s.endsWith("\n")) {
			s += "\r\n";
		}
		System.out.print(s);
	}
}
