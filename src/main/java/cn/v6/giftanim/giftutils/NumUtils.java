/*
 * Parses integers leniently: null or malformed strings print a stack trace and yield 0.
 */
package cn.v6.giftanim.giftutils;

/**
 * 数字类型工具类
 */
public class NumUtils {

	private NumUtils() {
	}

	public static int parseInt(String numString) {
		int num = 0;
		try {
			num = Integer.parseInt(numString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return num;
	}

}
