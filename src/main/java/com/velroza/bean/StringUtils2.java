/*
 * String helpers: a time stamp, phone and email format checks, and three readers of the attAdd
 * spec JSON. Each reader parses attAdd afresh on every call. On malformed JSON they print the
 * stack trace and return what they gathered so far, or null.
 */
package com.velroza.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具类
 *
 * attAdd is the JSON object text of a goods' specs: each key is a spec id and each value is
 * "size;|;color" (one side may be empty).
 */
public class StringUtils2 {
	/** 规格值中两个属性之间的分隔符 */
	private static final String SEPARATOR = ";|;";

	/** 当前时间, 用于刷新时间的显示 */
	public static String getCurrentTime() {
		// Two-digit year with minute precision, in the device's default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
		return formatter.format(new Date());
	}

	/** 是否为手机号码 */
	public static boolean isMobileNumber(String mobile) {
		// Accepts exactly eleven digits starting with 1, so spaces, a plus sign or a country
		// prefix make it fail.
		return mobile != null && mobile.matches("^1\\d{10}$");
	}

	/** 是否为邮箱 */
	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** attAdd里的全部规格id */
	public static ArrayList<String> parseKeys(String attAdd) {
		ArrayList<String> keys = new ArrayList<String>();
		try {
			Iterator<String> it = new JSONObject(attAdd).keys();
			while (it.hasNext()) {
				keys.add(it.next());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return keys;
	}

	/** 值(带引号)对应的规格id, 没有时返回null */
	public static String findKeyByValue(String attAdd, String quotedValue) {
		try {
			JSONObject json = new JSONObject(attAdd);
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String key = it.next();
				// The stored value is wrapped in double quotes before comparing, so callers pass
				// it already quoted: "\"M;|;red\"" matches the value M;|;red.
				if (("\"" + json.getString(key) + "\"").equals(quotedValue)) {
					return key;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 能与attName组合的另一个属性的全部值 */
	public static ArrayList<String> findPairedValues(String attAdd, String attName) {
		ArrayList<String> values = new ArrayList<String>();
		try {
			JSONObject json = new JSONObject(attAdd);
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String value = json.getString(it.next());
				int pos = value.indexOf(SEPARATOR);
				// A value without the separator has no pair and is skipped.
				if (pos < 0) {
					continue;
				}
				String first = value.substring(0, pos);
				String second = value.substring(pos + SEPARATOR.length());
				// For example, {"7":"M;|;red","8":"L;|;red"} with attName red gives M and L, and
				// with attName M gives red.
				if (first.equals(attName)) {
					values.add(second);
				} else if (second.equals(attName)) {
					values.add(first);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}
}
