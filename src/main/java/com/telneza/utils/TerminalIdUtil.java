/*
 * Builds a terminal id once from the IMEI, Android ID and Wi-Fi MAC, hashed to MD5 hex by
 * KeyBuffer, and keeps it in a static field that getTerminalId reads. inint must run first. Each
 * lookup swallows its own failure and yields null, so one missing part still lets the others
 * count.
 */
package com.telneza.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import org.apache.http.util.TextUtils;

/**
 * 生成工具
 */
public class TerminalIdUtil {
	private static String terminalId;
	private static String mac;

	public static final void inint(Context context) {

		KeyBuffer keyBuffer = new KeyBuffer();
		String imei = getIMEI(context);
		String andridId = getAndroidID(context);
		// This local hides the static cache, which getMac fills by itself.
		String mac = getMac(context);
		// Null parts are appended as the text "null", so null, null and "x" hash "nullnullx".
		keyBuffer.append(imei).append(andridId).append(mac);
		String terminalId = keyBuffer.get();
		// When all three parts are empty, or the hash is empty, a random UUID is used,
		// which differs on every run.
		if (terminalId == null || terminalId.length() == 0
				|| (TextUtils.isEmpty(imei) && TextUtils.isEmpty(andridId) && TextUtils.isEmpty(mac))) {
			terminalId = UUID.randomUUID().toString();
		}
		TerminalIdUtil.terminalId = terminalId;
		MyLog.log(2, TerminalIdUtil.class, "inint terminal id :" + terminalId);
	}

	public static final String getTerminalId() {

		// Throws until inint has stored an id.
		if (terminalId == null)
			throw new RuntimeException("U must init this before u call， u can init when application create");
		return terminalId;
	}

	/**
	 * 获取IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static final String getIMEI(Context context) {
		// Any exception here is logged at level 2, and null is returned.
		String imei = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			MyLog.log(2, TerminalIdUtil.class, "getIMEI failed" + e);
		}
		return imei;
	}

	/**
	 * 获取androidID
	 * <p>
	 * 某些手机可能会发生变化
	 * 
	 * @param context
	 * @return
	 */
	public static final String getAndroidID(Context context) {
		String androidID = null;
		try {
			androidID = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			MyLog.log(2, TerminalIdUtil.class, "getAndroidID failed" + e);
		}
		return androidID;
	}

	/**
	 * 获取mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static final String getMac(Context context) {
		// Returns the cached MAC; a null or empty result does not count as cached, so the next
		// call asks WifiManager again.
		if (!TextUtils.isEmpty(mac))
			return mac;
		String macStr = null;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macStr = info.getMacAddress();
			mac=macStr;
		} catch (Exception e) {
			MyLog.log(2, TerminalIdUtil.class, "getMac failed" + e);
		}
		return macStr;
	}
}
