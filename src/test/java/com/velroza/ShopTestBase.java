package com.velroza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in this JVM on a free
 * port; the app reaches it through the "velroza.server" setting that AppConfig reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		if (port == 0) {
			port = StubServer.start(0);
			System.setProperty("velroza.server", "http://127.0.0.1:" + port);
		}
	}

	/** Each test starts from the stand-in's seed data. */
	@Before
	public void reseed() throws Exception {
		StubServer.load();
	}

	/** Runs the main looper until the condition holds (answers arrive from other threads). */
	public static boolean waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	/** The next activity that the given one started, waiting for it. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
