/*
 * Gives the app install a persistent id. The first call writes a random UUID string to a file in
 * the app's files directory. The id is read back once per process and cached in a static field.
 */
package com.velroza.bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import android.content.Context;

/**
 * 设备安装标识: 第一次调用时生成并存入文件, 以后读取同一个值
 */
public class InstallationId {
	private static final String INSTALLATION = "INSTALLATION";
	private static String sID = null;

	public static synchronized String getInstallationId(Context context) {
		// Synchronized, so two concurrent first calls cannot both create the file; after the first
		// read the cached value is returned without disk access.
		if (sID == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists()) {
					FileOutputStream out = new FileOutputStream(installation);
					out.write(UUID.randomUUID().toString().getBytes());
					out.close();
				}
				RandomAccessFile f = new RandomAccessFile(installation, "r");
				byte[] bytes = new byte[(int) f.length()];
				f.readFully(bytes);
				f.close();
				sID = new String(bytes);
			} catch (IOException e) {
				// I/O failures surface as an unchecked exception, so callers get no null id.
				throw new RuntimeException(e);
			}
		}
		return sID;
	}
}
