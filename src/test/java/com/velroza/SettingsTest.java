/*
 * Drives SettingActivity against StubServer through three features: the cache-size row and its
 * clear action, the update check with its package download, and the feedback screen it opens.
 * serverVersion rewrites the version StubServer offers. The base class's @Before reseed reloads
 * the seed data before each test, so that change lasts for one test. Feedback entries are read
 * back from StubServer's suggestions list to check what the screen sent.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroza.activity.FeedBackActivity;
import com.velroza.activity.R;
import com.velroza.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StubServer;

/** The settings screen (user tab's setting row): cache, update check and download, feedback. */
public class SettingsTest extends ShopTestBase {

	static SettingActivity openSettings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** The version the stand-in offers. */
	static void serverVersion(int code, String name) {
		JsonObject v = new JsonObject();
		v.addProperty("code", code);
		v.addProperty("name", name);
		// StubServer.data is shared with the server's threads, so writes take the same class lock
		// that the base helpers use.
		synchronized (StubServer.class) {
			StubServer.data.add("version", v);
		}
	}

	@Test
	public void clearCacheShowsZero() throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		// Writes 1,048,576 zero bytes into the cache directory, which the screen shows as 1.00MB
		// below.
		try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.bin"))) {
			out.write(new byte[1024 * 1024]);
		}
		SettingActivity set = openSettings();
		assertEquals("1.00MB", text(set, R.id.setting_cache_size));
		set.findViewById(R.id.setting_clear_cache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertEquals("0.00MB", text(set, R.id.setting_cache_size));
		// Clearing removes the file itself, not only the size shown.
		assertEquals(0, app.getCacheDir().listFiles().length);
		assertEquals("缓存清理完成！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionDownloadsPackage() throws IOException {
		// Code 2 counts as newer, while code 1 is treated as the latest version in
		// sameVersionSaysLatest.
		serverVersion(2, "1.1");
		File apk = new File(Environment.getExternalStorageDirectory(), "LianDownload/velroza.apk");
		SettingActivity set = openSettings();
		set.findViewById(R.id.setting_check_update).performClick();
		// The check answers on another thread; waitUntil pumps the main looper until the update
		// dialog shows.
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("软件版本更新", text(update, R.id.dialog_title));
		update.findViewById(R.id.dialog_button_ok).performClick();
		assertFalse(update.isShowing());
		// Confirming replaces the update dialog with a progress dialog; the wait ends when the
		// file has bytes and the progress text reads 100%.
		assertTrue(waitUntil(() -> apk.length() > 0 && "100%".equals(((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.pro_text)).getText().toString())));
		assertEquals("velroza app 1.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void sameVersionSaysLatest() {
		serverVersion(1, "1.0");
		SettingActivity set = openSettings();
		set.findViewById(R.id.setting_check_update).performClick();
		assertTrue(toasted("您使用的已是最新版本!"));
		// When the offered version is not newer, no dialog of any kind is shown.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	static JsonArray suggestions() {
		// Returns StubServer's live suggestions array, adding an empty one when it is missing, so
		// size reads see the entries the app adds.
		return dataList("suggestions");
	}

	@Test
	public void feedbackIsKeptAndEmptyOneRefused() {
		// uid 1 is the stored login that the kept entry must carry.
		storeLogin("1");
		SettingActivity set = openSettings();
		set.findViewById(R.id.setting_feedback).performClick();
		android.content.Intent next = nextStarted(set);
		assertEquals(FeedBackActivity.class.getName(), target(next));
		FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
		View submit = fb.findViewById(R.id.btn_feedback_submit);
		EditText msg = fb.findViewById(R.id.et_feedback_msg);
		assertFalse(submit.hasOnClickListeners());

		// The clock makes the text unique, so the entry found below belongs to this run.
		String words = "配送很快 " + System.nanoTime();
		msg.setText(words);
		// A five-digit number draws the phone format toast checked below.
		type(fb, R.id.et_feedback_phone, "12345");
		submit.performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		type(fb, R.id.et_feedback_name, "林");
		type(fb, R.id.et_feedback_phone, "13912345678");
		int before = suggestions().size();
		submit.performClick();
		assertTrue(toasted("感谢您的反馈！"));
		assertEquals(before + 1, suggestions().size());
		// The new entry sits at index before, the count taken just prior to sending.
		JsonObject kept = suggestions().get(before).getAsJsonObject();
		assertEquals(words, kept.get("desc").getAsString());
		assertEquals("1", uid(kept));
		assertEquals("13912345678", kept.get("tel").getAsString());
		// A successful send clears the message field.
		assertEquals("", msg.getText().toString());
		assertFalse(submit.hasOnClickListeners());
	}
}
