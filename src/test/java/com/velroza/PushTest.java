/*
 * Checks push handling in MainActivity under Robolectric. Opening the window binds push and saves
 * "ok" under bind_flag in the default preferences. A pushed message or a notification click is
 * appended to AppConfig.logText and brings MainActivity forward again. Each check goes through
 * assertMainBroughtForward, which consumes the next started activity, so the expected starts must
 * be taken in order.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.velroza.push.AppConfig;
import com.velroza.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push registration from the main window, pushed messages and notification clicks. */
public class PushTest extends ShopTestBase {

	/** The main window, brought forward (one instance: singleTask) by the activity started next. */
	private static void assertMainBroughtForward(MainActivity main) throws Exception {
		Intent next = nextStarted(main);
		assertEquals(MainActivity.class.getName(), target(next));
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Reads the target's launch mode from the manifest; singleTask means the start reuses the
		// open window instead of stacking a second one.
		ActivityInfo info = main.getPackageManager().getActivityInfo(next.getComponent(), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
	}

	@Test
	public void mainWindowBindsPushAndSavesBindFlag() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Removing the flag first makes the wait below prove that this run's binding wrote it, not
		// an earlier test.
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("bind_flag").commit();
		// Only the log text appended after this point is searched, so older entries cannot satisfy
		// the check.
		int logged = AppConfig.logText.length();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(waitUntil(() -> "ok".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", null))));
		assertTrue(AppConfig.logText.substring(logged).contains(": onBind errorCode=0 appid="));
		assertMainBroughtForward(main);
	}

	@Test
	public void messageAndNotificationClickReachReceiverAndOneMainWindow() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Consumes the start that follows binding after setup, so the next check sees only the
		// start the message causes.
		nextStarted(main);
		PushManager.sendMessage(app, "今日特价", "{\"mykey\":\"sale\"}");
		assertMainBroughtForward(main);
		// endsWith requires the message to be the newest log entry.
		assertTrue(AppConfig.logText.endsWith("透传消息 message=\"今日特价\" customContentString={\"mykey\":\"sale\"}"));
		// custom content that is not JSON is still logged, and the window still comes forward
		PushManager.clickNotification(app, "新品上架", "点击查看", "not json");
		assertMainBroughtForward(main);
		assertTrue(AppConfig.logText.endsWith("通知点击 title=\"新品上架\" description=\"点击查看\" customContent=not json"));
	}
}
