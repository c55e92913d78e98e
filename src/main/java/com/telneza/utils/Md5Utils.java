package com.telneza.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Utils {
	/**
	 * 计算为MD5加密(默认使用utf-8编码)<br/>
	 * 16进制的字符。<BR/>
	 * 若input为null,或长度为0返回null;
	 * 
	 * @param input
	 * @return
	 */
	public final static String md5(String input) {
		return md5(input, "utf-8", 32);
	}

	/**
	 * 计算为MD5加密<br/>
	 * 16进制的字符。<BR/>
	 * 若input为null,或长度为0返回null;
	 * 
	 * @param input
	 * @param code
	 *            编码
	 * @return
	 */
	public final static String md5(String input, String code) {
		return md5(input, code, 32);
	}

	/**
	 * 计算为MD5加密<br/>
	 * 16进制的字符。<BR/>
	 * 若input为null,或长度为0返回null;
	 * 
	 * @param input
	 * @param code
	 *            编码
	 * @param bit
	 *            需要的位数
	 * @return
	 */
	public final static String md5(String input, String code, int bit) {
		// Null or empty input returns null instead of the digest of zero bytes.
		if (input == null || input.length() == 0)
			return null;
		String md5 = null;
		try {
			md5 = getMD5(input.getBytes(code));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);

		}
		// A bit value of 16 keeps hex characters 8 to 24 of the 32-character digest, and any other
		// value gives all 32.
		if (md5 != null && bit == 16) {
			md5 = md5.substring(8, 24);
		}
		return md5;
	}

	/**
	 * 对字节码进行MD5变换<br/>
	 * 
	 * @param bytes
	 * @return
	 */
	public final static String getMD5(byte[] bytes) {

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] btInput = md5.digest(bytes);
			StringBuffer sb = new StringBuffer();
			for (byte b : btInput) {
				// Each byte is split into its high and low nibble so that every byte gives exactly
				// two hex characters, including leading zeros.
				int n = (b & 0xf0) >>> 4;
				sb.append(Integer.toHexString(n));
				n = b & 0xf;
				sb.append(Integer.toHexString(n));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
