/*
 * Reads and writes string settings in the private preferences file lianPrefs. It reaches that file
 * through LianApplication's static Context, so it works only after the Application's onCreate.
 */
package com.velroza.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.velroza.application.LianApplication;

/**
 * 应用设置存储工具类 (与登录信息loginInfo分开存储)
 */
public class PrefsUtils {
	private static final String PREFS_NAME = "lianPrefs";

	private static SharedPreferences getPrefs() {
		return LianApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns a fresh editor, and nothing is saved until the caller commits or applies it.
	 */
	public static SharedPreferences.Editor getEditor() {
		return getPrefs().edit();
	}

	public static void putString(String key, String value) {
		// commit writes synchronously before returning, and its boolean result is dropped.
		getEditor().putString(key, value).commit();
	}

	/** 没有时返回"" */
	public static String getStringValue(String key) {
		return getPrefs().getString(key, "");
	}
}
