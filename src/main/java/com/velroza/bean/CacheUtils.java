/*
 * Deletes cached files: clearAppCache empties the internal and external cache directories through
 * the recursive deleteDir, and deleteFile removes one path.
 */
package com.velroza.bean;

import java.io.File;

import android.content.Context;

/**
 * 缓存工具类
 */
public class CacheUtils {

	/** 清除应用的缓存目录 */
	public static boolean clearAppCache(Context context) {
		// The non-short-circuit & still clears the external cache when the internal one fails; the
		// result is true only if both succeed.
		return deleteDir(context.getCacheDir()) & deleteDir(context.getExternalCacheDir());
	}

	/** 删除文件 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return !file.exists() || file.delete();
	}

	/** 删除目录里的全部内容 */
	private static boolean deleteDir(File dir) {
		boolean ok = true;
		if (dir != null && dir.isDirectory()) {
			for (File child : dir.listFiles()) {
				if (child.isDirectory()) {
					ok &= deleteDir(child);
				}
				ok &= child.delete();
			}
		}
		return ok;
	}
}
