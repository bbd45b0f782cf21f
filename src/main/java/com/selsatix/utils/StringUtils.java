package com.selsatix.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/** 非空且不全是空白 */
	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}

	/** str 是否包含 searchStr, 不区分大小写; 任一为 null 时返回 false */
	public static boolean containsIgnoreCase(String str, String searchStr) {
		if (str == null || searchStr == null) {
			return false;
		}
		return str.toLowerCase().contains(searchStr.toLowerCase());
	}
}
