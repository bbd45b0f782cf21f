// Stand-in for Baidu push's com.baidu.android.pushservice.PushConstants: the broadcast actions
// and extras by which PushManager reaches the app's push receiver.
package com.baidu.android.pushservice;

public class PushConstants {

	/** Results of calls such as bind: extras EXTRA_METHOD, EXTRA_ERROR_CODE and the ids. */
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	/** A pass-through message: extras EXTRA_PUSH_MESSAGE_STRING and EXTRA_EXTRA. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** A notification was clicked: extras EXTRA_NOTIFICATION_TITLE, _CONTENT and EXTRA_EXTRA. */
	public static final String ACTION_RECEIVER_NOTIFICATION_CLICK =
			"com.baidu.android.pushservice.action.notification.CLICK";

	public static final String METHOD_BIND = "method_bind";

	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
	public static final String EXTRA_EXTRA = "extra_extra_custom_content";
	public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
	public static final String EXTRA_NOTIFICATION_CONTENT = "notification_content";

	public static final int ERROR_SUCCESS = 0;
}
