/*
 * Computes MD5 digests of strings and files and renders each as 32 lowercase hex characters,
 * padding each byte to two digits. encode hashes the platform default encoding, and getMD5Str
 * hashes UTF-8, so the two can differ for non-ASCII text. getFileMD5 streams the file in 1024-byte
 * chunks.
 */
package cn.v6.garnetro.v6library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 * 
 */
public class MD5Utils {

	private static final String TAG = "MD5Utils";

	/**
	 * 计算字符串的md5摘要，返回小写十六进制字符串
	 */
	public static String encode(String str) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("md5");
			byte[] resultByte = md5.digest(str.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : resultByte) {
				// Masking removes the sign: byte -1 becomes 255 and prints as "ff" rather than
				// "ffffffff".
				int i = b & 0xff;
				String string = Integer.toHexString(i);
				// A value below 16 prints as one digit, e.g. 10 gives "a", so a leading "0" keeps
				// it at two characters ("0a").
				if (string.length() == 1) {
					sb.append("0");
				}
				sb.append(string);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 得到指定文件的md5摘要
	 *
	 * @param file
	 * @return
	 */
	public static String getFileMD5(File file) {
		// A directory or a missing path returns null without opening anything.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest;
		FileInputStream in;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// read returns -1 only at end of file; a shorter final read still adds just its len
			// bytes.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or digest failure gives null, the same result as a non-file.
			return null;
		}
		byte[] md5 = digest.digest();
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < md5.length; i++) {
			if (Integer.toHexString(0xFF & md5[i]).length() == 1) {
				hexString.append("0");
				hexString.append(Integer.toHexString(0xFF & md5[i]));
			} else {
				hexString.append(Integer.toHexString(0xFF & md5[i]));
			}
		}
		return hexString.toString();
	}

	/**
	 * md5加密
	 *
	 * md5 is a message-digest algorithm, which can generate 128bit sign, say,
	 * 32 hex characters in length.
	 *
	 * @param message
	 *            the message need to be processed
	 * @return a md5 signed message
	 */
	public static String getMD5Str(String message) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			// Hashes the UTF-8 bytes, so the result does not depend on the device's default
			// encoding.
			messageDigest.update(message.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			LogUtils.i(TAG, "NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}
}
