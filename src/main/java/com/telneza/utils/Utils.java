/*
 * Static Android helpers: network and Wi-Fi checks on the active connection, a blocking download
 * of a URL into a file, screen width, regex checks for phone numbers and email, MD5 hex digests,
 * and a readable dump of an Intent. The MD5 methods match Md5Utils. None of the methods keep
 * state, and storeFile does its network and disk work on the calling thread.
 */
package com.telneza.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/***
	 * 检测网络状态
	 * 
	 * @param context
	 *            Activity or Service ...
	 * 
	 * @return
	 */
	public static boolean checkNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// The active network is fetched again below, and a NullPointerException there counts as no
		// network.
		if (connectivity.getActiveNetworkInfo() != null) {
			try {
				return connectivity.getActiveNetworkInfo().isAvailable();
			} catch (NullPointerException e) {
				return false;
			}

		} else {
			return false;
		}
	}

	/**
	 * checkIsWifi connected
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkIsWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				String temp;
				if (networkInfo.getTypeName() != null) {
					temp = networkInfo.getTypeName();
				} else {
					temp = "";
				}
				// A null type name becomes "", so true comes only from a connected network whose
				// type name equals "wifi" in any letter case.
				if (temp.toLowerCase().equalsIgnoreCase("wifi")) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static File storeFile(String path, String destination) throws IOException {
		URL myFileUrl = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
		conn.setDoInput(true);
		conn.connect();
		// Used only in the log line below; HttpURLConnection gives -1 when the length is unknown.
		int length = conn.getContentLength();
		InputStream is = conn.getInputStream();
		File file = new File(destination);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// If the file already exists, this returns false and the stream below truncates it.
		file.createNewFile();
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[1024];
			int ch = -1;
			int count = 0;
			// Copies in chunks of up to 1024 bytes and totals the count for the log.
			while ((ch = is.read(buffer)) != -1) {
				os.write(buffer, 0, ch);
				count += ch;
			}
			Log.i("FileUtil", "filelength:" + length + " readlength:" + count);
			os.flush();
		} finally {
			try {
				os.close();
			} finally {
				is.close();
			}
		}
		return file;
	}

	public static int getScreenWidth(Context content) {
		int width = ((WindowManager) content.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		return width;
	}

	public static boolean isPhoneNumberValid(String number) {
		boolean tag = false;
		// The whole string must be an optional leading plus and then 6 to 14 digits; "+123456"
		// passes, while "12345" and "12-3456" fail. A null number throws.
		final String express = "^(\\+?)(\\d{6,14})$";
		Pattern pattern = Pattern.compile(express);
		Matcher matcher = pattern.matcher(number);
		if (matcher.matches()) {
			tag = true;
		} else {
			tag = false;
		}
		return tag;
	}

	public static boolean isEmail(String email) {
		// The whole string must match, and the last label must be 2 to 4 letters, so a 6-letter
		// last label fails; a null email throws.
		String str = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		if (m.matches()) {
			return true;
		} else {
			return false;
		}
	}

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
		// Null or empty input returns null instead of the digest of no bytes.
		if (input == null || input.length() == 0)
			return null;
		String md5 = null;
		try {
			md5 = getMD5(input.getBytes(code));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);

		}
		// A bit value of 16 keeps the middle 16 hex digits, positions 8 to 23; any other value
		// keeps all 32.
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
				// Each byte gives two hex digits, high nibble first, so leading zeros survive; for
				// example, 0x0a gives "0a".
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

	/** intent转换为String数据方便打印日志 */
	public static final String intentToString(Intent intent) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(intent.toString());
		buffer.append("Extras:");
		Bundle bundle = intent.getExtras();
		// Without extras the text ends with "Extras:", and each extra adds [key=value].
		if (bundle != null) {
			for (String string : bundle.keySet()) {
				buffer.append("[").append(string).append("=");
				buffer.append(bundle.get(string));
				buffer.append("]");
			}
		}
		return buffer.toString();

	}
}
