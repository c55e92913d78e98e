/*
 * Static logger that drops messages below a configurable minimum level and sends the rest to the
 * matching Android Log method, tagged with the class's simple name or "no class".
 */
package com.telneza.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己的日志工具 <br>
 * 可配置允许的日志等级、及允许显示日志的类
 * <p>
 * 提示：本书只对五个日志等级取值进行使用:<br>
 * 2(VERBOSE)-3(DEBUG)-4(INFO)-5(WARM)-6(ERROR)
 * */
public class MyLog {

	private static int LogLevle = Log.VERBOSE;
	private static List<Class<?>> allowedClass = new ArrayList<Class<?>>();

	public static void setLogConfig(int logLevle, List<Class<?>> allowedClass) {
		// 1-7
		LogLevle = logLevle;
		MyLog.allowedClass = allowedClass;
	}

	public static final void log(int level, Class<?> clazz, String msg) {
		// For example, with a minimum of 4, a level 3 message is dropped.
		if (level >= LogLevle) {
			String name = "no class";
			if (clazz != null)
				name = clazz.getSimpleName();
			msg = msg == null ? "" : msg;
			switch (level) {
			case Log.VERBOSE:
				Log.v(name, msg);
				break;
			case Log.DEBUG:
				Log.d(name, msg);
				break;
			case Log.INFO:
				Log.i(name, msg);
				break;
			case Log.WARN:
				Log.w(name, msg);
				break;
			case Log.ERROR:
				Log.e(name, msg);
				break;
			// Levels outside 2 to 6 that pass the filter, such as 7, are written as verbose.
			default:
				Log.v(name, msg);
				break;
			}
		}
	}

}
