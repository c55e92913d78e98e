/*
 * Formats durations as zero-padded "mm:ss" strings and returns the current time as a millisecond
 * string.
 */
package com.privilin.broadcastCollect.utils;

import java.sql.Timestamp;

public class TimeUtils {

	/**
	 * 返回格式化为 00:00 的时间数值,单位毫秒
	 * 
	 * */
	public static String convertMilliSecondToMinute2(int duration) {
		// Example: 125000 ms gives minute 2 and second 5, so "02:05"; minutes do not wrap into
		// hours, e.g. 6000000 gives "100:00".
		int minute = duration / (60 * 1000);
		int second = (duration - minute * 60 * 1000) / 1000;
		return getNum(minute) + ":" + getNum(second);
	}

	/**
	 * 返回格式化为 00:00 的时间数值,单位秒
	 * 
	 * */
	public static String convertSecondToMinute2(int j) {
		int duration = j;
		int minute = duration / (60);
		int second = (duration - minute * 60);
		return getNum(minute) + ":" + getNum(second);
	}

	/**
	 * 小于10的数字前面加0
	 * 
	 * */
	public static String getNum(int data) {
		return data >= 10 ? ("" + data) : ("0" + data);
	}
	/** 
   	  * 获得当前系统时间 
   	  */  
   public static String getTimestamp(){
	 // This is just System.currentTimeMillis written in decimal.
	 String currDate = String.valueOf(new Timestamp(System.currentTimeMillis()).getTime()) ;//获取毫秒时间戳
	 return currDate;  
	}  
}
