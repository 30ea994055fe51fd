/*
 * Checks a phone number string against a regular expression, using exactly 11 digits when no
 * pattern is given.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

/**
 * 手机号验证工具类
 *
 */
public class MobilePhoneUtils {

	/**
	 * 匹配手机号
	 * 
	 * @param str
	 *            手机号
	 * @param regex
	 *            正则的字符串
	 */
	public static boolean isPhoneNumber(String str, String regex)
			throws Exception {

		if (TextUtils.isEmpty(regex)) {
			// For example, "12345678901" matches and "1234" does not.
			regex = "^\\d{11}$";
		}
		if (TextUtils.isEmpty(str)) {
			// An empty or null number throws instead of returning false.
			throw new Exception();
		} else {
			// String.matches must match the whole string, not a substring.
			return str.matches(regex);
		}
	}

}
