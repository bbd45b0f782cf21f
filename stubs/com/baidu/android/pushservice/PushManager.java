// Stand-in for Baidu push's com.baidu.android.pushservice.PushManager: binding succeeds at once,
// with ids made from the app and device, and its result reaches the app's push receiver as the
// RECEIVE broadcast. No push server is reached; sendMessage and clickNotification let a test play
// its part.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushManager {

	private static final Map<Integer, CustomPushNotificationBuilder> builders =
			new HashMap<Integer, CustomPushNotificationBuilder>();

	/** Binds this app and device with apiKey (loginType 0: API key). */
	public static void startWork(Context context, int loginType, String apiKey) {
		String pkg = context.getPackageName();
		String device = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_SUCCESS);
		intent.putExtra(PushConstants.EXTRA_APP_ID, id(pkg));
		intent.putExtra(PushConstants.EXTRA_USER_ID, id(apiKey + "/" + device));
		intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, id(pkg + "/" + device));
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
		send(context, intent);
	}

	/** Keeps builder under id for notifications of that builder id. */
	public static void setNotificationBuilder(Context context, int id,
			CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	/** Not in the SDK: delivers a pass-through message to the app, as the push server would. */
	public static void sendMessage(Context context, String message, String customContentString) {
		Intent intent = new Intent(PushConstants.ACTION_MESSAGE);
		intent.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message);
		intent.putExtra(PushConstants.EXTRA_EXTRA, customContentString);
		send(context, intent);
	}

	/** Not in the SDK: tells the app that the user clicked a pushed notification. */
	public static void clickNotification(Context context, String title, String description,
			String customContentString) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK);
		intent.putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, title);
		intent.putExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT, description);
		intent.putExtra(PushConstants.EXTRA_EXTRA, customContentString);
		send(context, intent);
	}

	/** Sent within the app's own package, so its manifest receiver gets it. */
	private static void send(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/** A stable number made from text. */
	private static String id(String text) {
		return String.valueOf(UUID.nameUUIDFromBytes(text.getBytes()).getMostSignificantBits()
				& Long.MAX_VALUE);
	}
}
