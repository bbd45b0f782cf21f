/*
 * Covers the first steps of the app, each test building one screen with Robolectric and checking
 * which screen it asks for next. nextStarted reads the intent a screen started, and target gives
 * that intent's class name. Effects that arrive later, such as the device registration on
 * StubServer or values saved to shared preferences, are polled with waitUntil, and its result is
 * asserted. StubServer.devices is a static list, so only its growth is checked, never its size.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.velroza.activity.R;
import com.velroza.activity.ViewPaperActivity;
import com.velroza.activity.WelcomActivity;
import com.velroza.ui.MainActivity;
import com.velroza.ui.view.ChangeColorIconWithTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Splash, device registration, guide on first start, main window. */
public class StartTest extends ShopTestBase {

	@Test
	public void firstStartRegistersDeviceAndShowsGuide() {
		// Only the difference from this count is checked, because other tests may already have
		// registered devices in the same static list.
		int before = StubServer.devices.size();
		WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Intent next = nextStarted(splash);
		// No isFirst preference is stored here, so the splash picks the guide;
		// laterStartGoesStraightToMain stores false to get the main window instead.
		assertEquals(ViewPaperActivity.class.getName(), target(next));
		Context app = RuntimeEnvironment.getApplication();
		// The registration and the two saved preferences come after the splash has started the
		// next screen, so each one is polled rather than read once.
		assertTrue(waitUntil(() -> StubServer.devices.size() == before + 1));
		assertTrue(waitUntil(() -> app.getSharedPreferences("servicePhone", 0).contains("servicePhone")));
		assertTrue(waitUntil(() -> app.getSharedPreferences("postage", 0).contains("postage")));
	}

	@Test
	public void laterStartGoesStraightToMain() {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the flag is stored before the splash reads it while it
		// is created.
		app.getSharedPreferences("firstStart", 0).edit().putBoolean("isFirst", false).commit();
		int before = StubServer.devices.size();
		WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Intent next = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), target(next));
		assertTrue(waitUntil(() -> app.getSharedPreferences("postage", 0).contains("postage")));
		// This is checked after the postage wait, so the splash's requests have had time to run,
		// and still no device was added.
		assertEquals(before, StubServer.devices.size());
	}

	@Test
	public void guideEnterOpensMain() {
		ViewPaperActivity guide = Robolectric.buildActivity(ViewPaperActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.brandheadPaper);
		android.view.View enter = guide.findViewById(R.id.goApp);
		assertEquals(android.view.View.GONE, enter.getVisibility());
		// Index 2 is the last of the three guide pages, and only there does the enter button
		// become visible.
		pager.setCurrentItem(2);
		assertEquals(android.view.View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(MainActivity.class.getName(), target(nextStarted(guide)));
	}

	@Test
	public void mainWindowTabsAndBack() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.id_viewpager);
		main.findViewById(R.id.id_indicator_three).performClick();
		assertEquals(2, pager.getCurrentItem());
		// iconAlpha is private, so reflection reads it: 1 marks the selected tab and 0 an
		// unselected one.
		java.lang.reflect.Field alpha = ChangeColorIconWithTextView.class.getDeclaredField("iconAlpha");
		alpha.setAccessible(true);
		assertEquals(1f, alpha.getFloat(main.findViewById(R.id.id_indicator_three)), 0f);
		assertEquals(0f, alpha.getFloat(main.findViewById(R.id.id_indicator_one)), 0f);
		// Moving to page 1 first means the click on the fourth indicator must itself change the
		// page, to 3.
		pager.setCurrentItem(1);
		main.findViewById(R.id.id_indicator_four).performClick();
		assertEquals(3, pager.getCurrentItem());
		android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
		// The first back press only shows the toast, and a second one is needed to finish;
		// pressing once must leave the window open.
		main.onKeyDown(back.getKeyCode(), back);
		assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(back.getKeyCode(), back);
		assertTrue(main.isFinishing());
	}
}
