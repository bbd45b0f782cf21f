/*
 * Logs at error level; String.valueOf turns a null message into "null".
 */
package com.velroza.bean;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

	public static void logError(String tag, Object message) {
		Log.e(tag, String.valueOf(message));
	}
}
