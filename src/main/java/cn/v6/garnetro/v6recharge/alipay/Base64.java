/*
 * Converts between byte arrays and standard Base64 text (A–Z, a–z, 0–9, '+', '/', '=' padding)
 * using two lookup tables that the static initializer fills once. encode packs every 3 input bytes
 * into 4 characters and pads the final group. decode first strips whitespace in place, then turns
 * groups of 4 characters back into 3 bytes. It returns null for a null input, a
 * whitespace-stripped length that is not a multiple of 4, any character outside the alphabet, or
 * bad padding.
 */
package cn.v6.garnetro.v6recharge.alipay;

public final class Base64 {
	
	/**
	 * 密文解码用的byte数组（保存Base64字符）
	 */
	private static final byte[] decodeTable = new byte[128];
	
	/**
	 * 明文加密用的char数组（保存密文字符）
	 */
	private static final char[] encodeTable = new char[64];
	
	static {
		//初始化解码数组
		int i;
		int j;
		// Every character outside the alphabet keeps -1, which isValidChar uses to reject it; the
		// loops below then fill in the 64 real entries.
		for (i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}
		
		for (i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		
		for (i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		
		for (i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		
		//初始化密文数组
		for (i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		
		// j counts from 0 while i walks the table slots, so slot 26 gets 'a', 27 gets 'b', and so
		// on.
		for (i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}
		
		for (i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}
		
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}
	
	//判断是否是有效的Base64字符
	private static boolean isValidChar(char c) {
		// The c >= 128 test runs first, so decodeTable is never indexed past its 128 entries.
		if (c >= 128 || decodeTable[c] == -1) {
			return false;
		}
		
		return true;
	}
	
	//判断是否是有效的空格
	private static boolean isWhiteSpace(char c) {
		return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}
	
	//判断是否是填充符
	private static boolean isPad(char c) {
		return (c == '=');
	}
	
	//删除空格
	private static int removeWhiteSpace(char[] a) {
		if (a == null) {
			return 0;
		}
		int newSize = 0;
		// Compacts the array in place: kept characters move left, and entries past the returned
		// size are left stale.
		for (int i = 0, len = a.length; i < len; i++) {
			if (!isWhiteSpace(a[i])) {
				a[newSize++] = a[i];
			}
		}
		return newSize;
	}
	
	/**
	 * Base64加密算法
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		
		// len is the input length in bits, so mod can only be 0, 8 or 16. For example, 5 bytes
		// give 40 bits: num = 1 full group and mod = 16, so 8 characters are produced.
		int len = data.length * 8;
		if (len == 0) {
			return "";
		}
		
		int mod = len % 24;
		int num = len / 24;
		char[] b4 = new char[mod != 0 ? (num + 1) * 4 : num * 4];
		
		byte d1 = 0;
		byte d2 = 0;
		byte d3 = 0;
		
		byte a1 = 0;
		byte a2 = 0;
		byte a3 = 0;
		
		int j = 0;
		int k = 0;
		for (int i = 0; i < num; i++) {
			d1 = data[j++];
			d2 = data[j++];
			d3 = data[j++];
			
			a1 = (byte) (d2 & 0x0f);
			a2 = (byte) (d1 & 0x03);
			// Shifting a negative byte sign-extends it, so the XOR clears the copied sign bits.
			// For example, 0xC0 (-64) >> 6 gives -1, and -1 ^ 0xfc cast to byte gives 3, the
			// unsigned top two bits.
			a3 = (byte) ((d3 & 0x80) == 0 ? d3 >> 6 : (d3 >> 6) ^ 0xfc);
			d1 = (byte) ((d1 & 0x80) == 0 ? d1 >> 2 : (d1 >> 2) ^ 0xc0);
			d2 = (byte) ((d2 & 0x80) == 0 ? d2 >> 4 : (d2 >> 4) ^ 0xf0);
			
			b4[k++] = encodeTable[d1];
			b4[k++] = encodeTable[a2 << 4 | d2];
			b4[k++] = encodeTable[a1 << 2 | a3];
			b4[k++] = encodeTable[d3 & 0x3f];
		}
		
		// One leftover byte yields two characters: its low 2 bits become the top of the second
		// sextet, and the group is padded with "==".
		if (mod == 8) {
			d1 = data[j++];
			a2 = (byte) (d1 & 0x03);
			d1 = (byte) ((d1 & 0x80) == 0 ? d1 >> 2 : (d1 >> 2) ^ 0xc0);
			b4[k++] = encodeTable[d1];
			b4[k++] = encodeTable[a2 << 4];
			b4[k++] = '=';
			b4[k++] = '=';
		} else if (mod == 16) {
			d1 = data[j++];
			d2 = data[j++];
			a1 = (byte) (d2 & 0x0f);
			a2 = (byte) (d1 & 0x03);
			d1 = (byte) ((d1 & 0x80) == 0 ? d1 >> 2 : (d1 >> 2) ^ 0xc0);
			d2 = (byte) ((d2 & 0x80) == 0 ? d2 >> 4 : (d2 >> 4) ^ 0xf0);
			b4[k++] = encodeTable[d1];
			b4[k++] = encodeTable[a2 << 4 | d2];
			b4[k++] = encodeTable[a1 << 2];
			b4[k++] = '=';
		}
		
		return new String(b4);
	}
	
	/**
	 * Base64解密算法
	 */
	public static byte[] decode(String s) {
		if (s == null) {
			return null;
		}
		
		char[] a = s.toCharArray();
		int len = removeWhiteSpace(a);
		
		// Only lengths counted after whitespace removal matter here, so line breaks inside the
		// text are allowed.
		if (len % 4 != 0) {
			return null;
		}
		
		int num = len / 4;
		if (num == 0) {
			return new byte[0];
		}
		
		// Sized for full groups; when the last group carries padding, the result is copied into a
		// shorter array below.
		byte[] b = new byte[num * 3];
		char d1;
		char d2;
		char d3;
		char d4;
		int j = 0;
		int k = 0;
		// Stops before the last group, because only that group may contain '=' padding.
		for (int i = 0; i < num - 1; i++) {
			if (!isValidChar(d1 = a[j++]) || !isValidChar(d2 = a[j++]) || !isValidChar(d3 = a[j++]) || !isValidChar(d4 = a[j++])) {
				return null;
			}
			
			byte d11 = decodeTable[d1];
			byte d12 = decodeTable[d2];
			byte d13 = decodeTable[d3];
			byte d14 = decodeTable[d4];
			
			// Sextets are 0–63, so shifting and OR-ing them rebuilds the bytes without sign
			// problems.
			b[k++] = (byte) (d11 << 2 | d12 >> 4);
			b[k++] = (byte) ((d12 & 0x0f) << 4 | (d13 >> 2 & 0x0f));
			b[k++] = (byte) (d13 << 6 | d14);
		}
		
		if (!isValidChar(d1 = a[j++]) || !isValidChar(d2 = a[j++])) {
			return null;
		}
		byte d11 = decodeTable[d1];
		byte d21 = decodeTable[d2];
		d3 = a[j++];
		d4 = a[j++];
		if (!isValidChar(d3) || !isValidChar(d4)) {
			if (isPad(d3) && isPad(d4)) {
				// With "==", only the top 2 bits of the second sextet carry data, so any set low
				// bits make the text non-canonical and it is rejected.
				if ((d21 & 0x0f) != 0) {
					return null;
				}
				byte[] _b = new byte[k + 1]; 
				System.arraycopy(b, 0, _b, 0, k);
				_b[k] = (byte) (d11 << 2 | d21 >> 4);
				return _b;
			} else if (!isPad(d3) && isPad(d4)) {
				byte d31 = decodeTable[d3];
				// With one '=', the low 2 bits of the third sextet must be zero for the same
				// reason.
				if ((d31 & 0x3) != 0) {
					return null;
				}
				byte[] _b = new byte[k + 2]; 
				System.arraycopy(b, 0, _b, 0, k);
				_b[k++] = (byte) (d11 << 2 | d21 >> 4);
				_b[k] = (byte) ((d21 & 0xf) << 4 | (d31 >> 2 & 0xf));
				return _b;
			} else {
				// This also covers '=' in the third position followed by a non-pad character.
				return null;
			}
		}
		
		byte d31 = decodeTable[d3];
		byte d41 = decodeTable[d4];
		b[k++] = (byte) (d11 << 2 | d21 >> 4);
		b[k++] = (byte) ((d21 & 0x0f) << 4 | (d31 >> 2 & 0xf));
		b[k++] = (byte) (d41 | (d31 << 6));
		
		return b;
	}
}
