/*
 * Shows short or long toasts through the application Context, so no Activity is needed, but only
 * after LianApplication.onCreate has run; call them from the main thread.
 */
package com.velroza.bean;

import android.widget.Toast;

import com.velroza.application.LianApplication;

/**
 * 吐司工具类, 使用应用的Context
 */
public class ToastUtils {

	public static void showShort(String message) {
		Toast.makeText(LianApplication.getContext(), message, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(String message) {
		Toast.makeText(LianApplication.getContext(), message, Toast.LENGTH_LONG).show();
	}

	/** 网络请求失败的提示 */
	public static void errorDialog() {
		showShort("亲~您的网络不给力哦");
	}
}
