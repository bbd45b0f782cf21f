// Stand-in for the umeng analytics AnalyticsConfig: the setting is accepted and has no effect.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
