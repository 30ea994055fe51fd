/*
 * Text helpers for trimming strings, checking span bounds, stripping HTML markup with regular
 * expressions, and collecting attribute values from tags; every method is static and they share no
 * state.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Html2Text {

	/**
	 * 字符串截取
	 *
	 * @param str    字符串
	 * @param len    截取长度
	 * @param suffix 替换后缀
	 * @return
	 */
	public static String StringTruncat(String str, int len, String suffix) {
		// Example: ("abcdef", 3, "...") gives "abc..."; a string no longer than len comes back
		// unchanged without the suffix, while empty input or len below 1 gets the suffix appended
		// untrimmed.
		if (TextUtils.isEmpty(str)) {
			return str + suffix;
		}
		if (len < 1) {
			return str + suffix;
		}

		if (str.length() > len) {
			str = str.substring(0, len);
			if (TextUtils.isEmpty(suffix)) {
				return str;
			} else {
				return str + suffix;
			}
		} else {
			return str;
		}
	}

	/**
	 * 检查范围边界的有效性
	 *
	 * @param str
	 * @param start
	 * @param end
	 * @return
	 */
	public static boolean checkSpanRangeLen(String str, int start, int end) {
		// Passes only when 0 <= start <= end <= str.length(); for "abc", (1, 3) passes and (2, 4)
		// fails.
		if (end < start) {
			return false;
		}
		final int len = str.length();
		if (start > len || end > len) {
			return false;
		}
		if (start < 0 || end < 0) {
			return false;
		}
		return true;
	}

	public static String convertHtmlToText(String str) {
		String textStr = "";
		Pattern p_script;
		Matcher m_script;
		Pattern p_style;
		Matcher m_style;
		Pattern p_html;
		Matcher m_html;

		Pattern p_html1;
		Matcher m_html1;

		try {
			String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; //定义script的正则表达式
			String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; //定义style的正则表达式
			String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
			String regEx_html1 = "<[^>]+";

			// Script and style blocks are removed first, together with their bodies; the generic
			// tag pass alone would keep their code as text.
			p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
			m_script = p_script.matcher(str);
			str = m_script.replaceAll(""); //过滤script标签

			p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
			m_style = p_style.matcher(str);
			str = m_style.replaceAll(""); //过滤style标签

			p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
			m_html = p_html.matcher(str);
			str = m_html.replaceAll(""); //过滤html标签

			// Any "<" left after complete tags are gone starts an unclosed tag, so "<p>hi<b" ends
			// up as "hi".
			p_html1 = Pattern.compile(regEx_html1, Pattern.CASE_INSENSITIVE);
			m_html1 = p_html1.matcher(str);
			str = m_html1.replaceAll(""); //过滤未闭合的html标签

			textStr = str;
		} catch (Exception e) {
			System.err.println("convertHtmlToText: " + e.getMessage());
		}

		return textStr;//返回文本字符串
	}

	public static void main(String[] args) {
		StringBuffer content = new StringBuffer();
		content.append("<a href='\\/f\\/p\\/29408535.html#!all\\/1' target='_blank'>\u6b22\u8fce\u4eb2 \u52a0\u5bb6\u65cf\u7684\u4eb2\u4eec\u70b9\u51fb\u8fd9\u91cc \u8bf7\u4fee\u6539\u597d\u9a6c\u7532 \u683c\u5f0f\uff1a?\u256e\u540d\u5b57\u3053<\\/a>");
	}

	public static List<String> match(String str, String tagName,
									 String attrName) {
		List<String> arrList = new ArrayList<String>();
		// Names are spliced in unescaped and matching is case-sensitive; ("<img src='a.png'>",
		// "img", "src") yields ["a.png"].
		String endTag = "<" + tagName + "[^<>]*?\\s" + attrName
				+ "=['\"]?(.*?)['\"]?(\\s.*?)?>";
		Pattern p = Pattern.compile(endTag);
		Matcher m = p.matcher(str);
		while (m.find()) {
			arrList.add(m.group(1));
		}
		return arrList;
	}
}
