package com.velroza;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.R;
import com.velroza.config.AppConfig;
import com.velroza.ui.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import server.CheckoutActions;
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

	// ---------------------------------------------------------------- users and the stand-in's data

	static final Random RANDOM = new Random();
	static int users;

	/** A uid that no other user has: the prefix, the clock and a counter. */
	static String freshUid(String prefix) {
		return prefix + System.nanoTime() + (users++);
	}

	/** A mobile number from the clock with the prefix (e.g. "139"). */
	static String clockTel(String prefix) {
		return prefix + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
	}

	/** A random 139 number that no stand-in user has. */
	static String freshTel() {
		while (true) {
			String tel = "139" + String.format("%08d", RANDOM.nextInt(100000000));
			if (user(tel) == null) {
				return tel;
			}
		}
	}

	/** The stand-in's user with the number, or null. */
	static JsonObject user(String tel) {
		for (JsonElement e : StubServer.data.getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("tel").getAsString().equals(tel)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A JSON object of the string keys and values given in turn. */
	static JsonObject obj(String... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.addProperty(keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	/** One of the stand-in's lists in its data, added empty when missing. */
	static JsonArray dataList(String key) {
		synchronized (StubServer.class) {
			if (!StubServer.data.has(key)) {
				StubServer.data.add(key, new JsonArray());
			}
			return StubServer.data.getAsJsonArray(key);
		}
	}

	/** Adds an entry to one of the stand-in's lists in its data. */
	static void add(String key, JsonObject entry) {
		synchronized (StubServer.class) {
			dataList(key).add(entry);
		}
	}

	/** A user held by the stand-in, as reg leaves it (email, name and pay password empty). */
	static JsonObject standInUser(String uid, String tel, String passwd, String nickname, double balance, int credits) {
		JsonObject u = new JsonObject();
		u.addProperty("uid", uid);
		u.addProperty("tel", tel);
		u.addProperty("passwd", passwd);
		u.addProperty("nickname", nickname);
		u.addProperty("email", "");
		u.addProperty("name", "");
		u.addProperty("paypwd", "");
		u.addProperty("balance", balance);
		u.addProperty("credits", credits);
		synchronized (StubServer.class) {
			StubServer.data.getAsJsonArray("users").add(u);
		}
		return u;
	}

	/** A user held by the stand-in (as reg leaves it, nickname "n" + tel); returns its uid. */
	static String newUser(String tel, String password) {
		String uid = String.valueOf(500000 + RANDOM.nextInt(400000));
		standInUser(uid, tel, password, "n" + tel, 0.0, 0);
		return uid;
	}

	/** A new user (password abc123) logged in as the login screen leaves it. */
	static JsonObject loggedInUser() {
		String tel = freshTel();
		String uid = newUser(tel, "abc123");
		storeLogin(uid, tel, "abc123");
		return user(tel);
	}

	/** A fresh user in the stand-in, logged in the way the app stores it (uid only); gives its uid. */
	static String login() {
		String uid = freshUid("lh");
		standInUser(uid, clockTel("136"), "pw1234", "n" + uid, 0.0, 0);
		storeLogin(uid);
		return uid;
	}

	static String uid(JsonObject u) {
		return u.get("uid").getAsString();
	}

	static SharedPreferences loginPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(LoginActivity.prefsName, Context.MODE_PRIVATE);
	}

	/** Stores the uid as the logged-in user, the way the app keeps it. */
	static void storeLogin(String uid) {
		loginPrefs().edit().putString(LoginActivity.uniqueIdKey, uid).commit();
	}

	/** Stores the user as logged in with its number and password too, as the login screen does. */
	static void storeLogin(String uid, String tel, String password) {
		loginPrefs().edit().putString(LoginActivity.loginIdKey, tel).putString(LoginActivity.loginPswKey, password)
				.putString(LoginActivity.uniqueIdKey, uid).commit();
	}

	static void logOut() {
		loginPrefs().edit().clear().commit();
	}

	/** The user's newest order in the stand-in, or null. */
	static JsonObject lastOrder(String uid) {
		synchronized (StubServer.class) {
			for (int i = StubServer.orders.size() - 1; i >= 0; i--) {
				if (StubServer.orders.get(i).has("uid") && uid.equals(StubServer.orders.get(i).get("uid").getAsString())) {
					return StubServer.orders.get(i);
				}
			}
		}
		return null;
	}

	/** A stand-in address of the user: a pickup store (type 1, sid) or, sid "", a home address. */
	static JsonObject storeAddress(JsonObject u, String sid, boolean isDefault) {
		JsonObject a = new JsonObject();
		a.addProperty("id", "ad" + System.nanoTime());
		a.addProperty("uid", u.get("uid").getAsString());
		a.addProperty("type", sid.isEmpty() ? "2" : "1");
		a.addProperty("sid", sid);
		a.addProperty("did", "");
		a.addProperty("tel", u.get("tel").getAsString());
		a.addProperty("name", "张三");
		a.addProperty("address", sid.isEmpty() ? "幸福路1号" : StubServer.data.getAsJsonArray("stores")
				.get(Integer.parseInt(sid) - 1).getAsJsonObject().get("address").getAsString());
		a.addProperty("is_default", isDefault ? "1" : "0");
		synchronized (StubServer.class) {
			CheckoutActions.addresses.add(a);
		}
		return a;
	}

	/** The code that the stand-in sent to the number, once sent. */
	static String sentCode(String tel) {
		assertTrue(waitUntil(() -> StubServer.codes.containsKey(tel)));
		return StubServer.codes.get(tel);
	}

	/** A code other than the one that the stand-in sent to the number. */
	static String wrongCode(String tel) {
		return sentCode(tel).equals("111111") ? "222222" : "111111";
	}

	// ---------------------------------------------------------------- screens

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** The full class name of the screen that the intent starts. */
	static String target(Intent i) {
		return i.getComponent().getClassName();
	}

	/** The class name of the screen that the intent starts, short (".X") within the app's package. */
	static String shortTarget(Intent i) {
		return i.getComponent().getShortClassName();
	}

	static boolean toasted(String text) {
		return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the screen of the given class with the intent (that must be for it). */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen of the given class that parent started next, opened with its intent (kept in started[0]). */
	static <T extends Activity> T child(Activity parent, Class<T> screen, Intent[] started) {
		started[0] = nextStarted(parent);
		return open(screen, started[0]);
	}

	/** Hands the finished child's result to the parent that started it with the intent. */
	static void giveBack(Activity parent, Intent started, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * The next started screen of the given class; the started-screen queue is shared, so a screen
	 * that an earlier test's late thread starts is skipped.
	 */
	static Intent started(Activity a, Class<?> type) {
		Intent[] next = new Intent[1];
		waitUntil(() -> {
			Intent i = shadowOf(a).getNextStartedActivity();
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
				next[0] = i;
			}
			return next[0] != null;
		});
		assertNotNull(type.getName() + " not started", next[0]);
		return next[0];
	}

	/** Drops the screens started so far (e.g. while a window opened, not by a tap). */
	static void skipStarted(Activity a) {
		while (shadowOf(a).getNextStartedActivity() != null) {
			// skipped
		}
	}

	/** The no-network dialog once it shows, else null. */
	static Dialog noNetDialog() {
		Dialog[] found = new Dialog[1];
		waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d.findViewById(R.id.reload_bt) != null) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The backend address that nothing answers. */
	static final String DEAD_API = "http://127.0.0.1:1/api?";

	/** Runs the load with the backend unreachable and gives the no-network dialog that it shows. */
	static Dialog failing(Runnable load) {
		String query = AppConfig.TOKEN_QUERY;
		try {
			AppConfig.TOKEN_QUERY = DEAD_API;
			load.run();
			return noNetDialog();
		} finally {
			AppConfig.TOKEN_QUERY = query;
		}
	}

	/** The view of the dialog shown last, once a dialog with it shows. */
	static <T extends View> T inLatestDialog(int id) {
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(id) != null));
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Checks that the intent opens online pay for the order, with the fee and pay type given. */
	static void assertOnlinePay(Intent pay, JsonObject order, String fee, int type) {
		assertEquals(OnlinePayActivity.class.getName(), target(pay));
		assertEquals(fee, pay.getStringExtra("orderfee"));
		assertEquals(order.get("payid").getAsString(), pay.getStringExtra("orderid"));
		assertEquals(type, pay.getIntExtra("type", -1));
	}

	/** The main window, once its user tab has loaded the logged-in user's order grid. */
	static ActivityController<MainActivity> mainWithUserTab() {
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		GridView grid = mc.get().findViewById(R.id.order_type_gridview);
		assertTrue(waitUntil(() -> grid.getOnItemClickListener() != null));
		return mc;
	}

	/** The content of the popup window that showed last. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The list of the sliding menu (R.id.menu_frame) of the screen. */
	static ListView menuList(FragmentActivity screen) {
		return ((ListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
	}

	// ---------------------------------------------------------------- lists

	/** How many goods lines the cart screen (or tab) lists, between its header and footer rows. */
	static int cartRows(Activity a) {
		ListView list = a.findViewById(R.id.goodsInCarsListView);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The cart's goods line i. */
	static View cartRow(Activity a, int i) {
		ListView list = a.findViewById(R.id.goodsInCarsListView);
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** The goods names that a list shows, after its header rows and before its footer. */
	static List<String> names(ListView list, int headers) {
		List<String> names = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = headers; a != null && i < a.getCount() - 1; i++) {
			names.add(((TextView) a.getView(i, null, list).findViewById(R.id.goodsName)).getText().toString());
		}
		return names;
	}

	/** Taps the list's footer (load more). */
	static void loadMore(ListView list) {
		ListAdapter a = list.getAdapter();
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	/** Pulls the list down past its header's height and lets go. */
	static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 900; y += 60) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	// ---------------------------------------------------------------- dates

	/** Picks the date in the date dialog shown last and confirms it. */
	static void pickDate(Calendar day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The day as the booking screens show it (y-m-d, not padded). */
	static String dateText(Calendar day) {
		return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
	}

	static Calendar inDays(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, n);
		return c;
	}
}
