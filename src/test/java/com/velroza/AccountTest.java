/*
 * Drives the account screens under Robolectric: registering, logging in, recovering a password,
 * and the user tab of the main screen. Each test types into real views and clicks real buttons. It
 * then takes the intent a screen started and builds the next screen from it, so every hop follows
 * what the app actually sent. Results are checked against the users, codes and orders held in
 * StubServer and against the login SharedPreferences. Several steps finish asynchronously, so
 * checks on their outcome go through waitUntil or toasted before any state is read.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroza.activity.ChangePswForFindActivity;
import com.velroza.activity.FindPswActivity;
import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.JFMallActivity;
import com.velroza.activity.LiquanActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.activity.SettingActivity;
import com.velroza.ui.MainActivity;
import com.velroza.ui.OrderListActivity;
import com.velroza.ui.OrderListEditActivity;
import com.velroza.ui.UserCenterFragment;
import com.velroza.ui.account.RegisterActivity;
import com.velroza.ui.account.UserSetActivity;
import com.velroza.ui.main.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Register, login, find password; the user tab. */
public class AccountTest extends ShopTestBase {

	/**
	 * setup() takes the activity through create, start and resume, so views and click handlers are
	 * ready when the helper returns.
	 */
	static LoginActivity openLogin(Intent intent) {
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * Fills the phone and password fields and presses login. The outcome may arrive later, so
	 * callers wait on isFinishing or on a toast before asserting.
	 */
	static void submitLogin(LoginActivity login, String tel, String password) {
		type(login, R.id.loginUserText, tel);
		type(login, R.id.loginPswText, password);
		login.findViewById(R.id.loginbt).performClick();
	}

	/**
	 * The intent carries GoodsDetailActivity.fromDetailTag as both key and value. Tests that open
	 * login with it expect the login screen to finish after a successful login.
	 */
	static Intent fromDetail() {
		return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra(GoodsDetailActivity.fromDetailTag, GoodsDetailActivity.fromDetailTag);
	}

	/**
	 * Registers a new phone from the login screen and checks the server record, the saved login
	 * id, and that both screens close.
	 */
	@Test
	public void registerCreatesUserInStandIn() {
		LoginActivity login = openLogin(null);
		// Register is built from the exact intent the login screen's register link started, not
		// from a fresh one.
		login.findViewById(R.id.loginregister).performClick();
		Intent next = started(login, RegisterActivity.class);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		String tel = freshTel();
		type(reg, R.id.registerid, tel);
		TextView codeButton = reg.findViewById(R.id.get_yzcode_bt);
		codeButton.performClick();
		// Requesting a code disables the button while a countdown runs; its text then contains
		// 秒以后.
		assertTrue(waitUntil(() -> !codeButton.isEnabled()));
		assertTrue(codeButton.getText().toString().contains("秒以后"));
		// The code the server issued for this phone is read straight from StubServer.codes, so the
		// right code can be typed.
		type(reg, R.id.registeryz, StubServer.codes.get(tel));
		type(reg, R.id.registerpsw, "abc123");
		type(reg, R.id.registerRpsw, "abc123");
		type(reg, R.id.registername, "nick" + tel);
		reg.findViewById(R.id.registerbt).performClick();
		// A successful registration finishes the register screen and also the login screen that
		// opened it.
		assertTrue(waitUntil(reg::isFinishing));
		assertTrue(login.isFinishing());
		// The new user record must hold the typed password and nickname exactly, and the phone is
		// saved under loginIdKey.
		assertEquals("abc123", user(tel).get("passwd").getAsString());
		assertEquals("nick" + tel, user(tel).get("nickname").getAsString());
		assertEquals(tel, loginPrefs().getString(LoginActivity.loginIdKey, null));
	}

	/**
	 * Each refusal is checked in turn on one register screen, and no user may be created.
	 */
	@Test
	public void registerRefusesBadPhoneDifferentPasswordsAndWrongCode() {
		openLogin(null);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// A seven-digit number is refused when a code is requested. The toast is read with no
		// wait, so this check is expected to happen at click time.
		type(reg, R.id.registerid, "1234567");
		reg.findViewById(R.id.get_yzcode_bt).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		String tel = freshTel();
		type(reg, R.id.registerid, tel);
		reg.findViewById(R.id.get_yzcode_bt).performClick();
		String wrong = wrongCode(tel);
		type(reg, R.id.registeryz, wrong);
		type(reg, R.id.registerpsw, "abc123");
		// The passwords differ while the code is also wrong, yet the expected toast is the
		// password one. The mismatch check must therefore run before the code is sent anywhere.
		type(reg, R.id.registerRpsw, "abc124");
		reg.findViewById(R.id.registerbt).performClick();
		assertEquals("俩次输入密码不相同", ShadowToast.getTextOfLatestToast());

		type(reg, R.id.registerRpsw, "abc123");
		// With matching passwords the wrong code reaches the server, which refuses it. No user
		// record appears and the screen stays open.
		reg.findViewById(R.id.registerbt).performClick();
		assertTrue(toasted("验证码错误"));
		assertNull(user(tel));
		assertFalse(reg.isFinishing());
	}

	/**
	 * Logs in from a goods-detail intent and checks every place that must learn the new user's
	 * uid.
	 */
	@Test
	public void loginStoresUidForEveryReaderAndReturnsToDetail() {
		String tel = freshTel();
		String uid = newUser(tel, "abc123");
		LoginActivity login = openLogin(fromDetail());
		submitLogin(login, tel, "abc123");
		assertTrue(waitUntil(login::isFinishing));
		// The uid must reach several separate holders: the uniqueIdKey pref, all four getters of
		// the user info, and the static userId fields of UserCenterFragment and UserActivity. A
		// login path that skips any one of them fails here.
		assertEquals(uid, loginPrefs().getString(LoginActivity.uniqueIdKey, null));
		assertEquals(tel, loginPrefs().getString(LoginActivity.loginIdKey, null));
		assertEquals(uid, login.getUserInfo().getName());
		assertEquals(uid, login.getUserInfo().getId());
		assertEquals(uid, login.getUserInfo().getUid());
		assertEquals(uid, login.getUserInfo().getUserId());
		assertEquals(uid, UserCenterFragment.userId);
		assertEquals(uid, UserActivity.userId);
	}

	/**
	 * A wrong password must leave the login screen open and write no uniqueIdKey to the prefs.
	 */
	@Test
	public void wrongPasswordShowsMessageAndStaysLoggedOut() {
		String tel = freshTel();
		newUser(tel, "abc123");
		LoginActivity login = openLogin(fromDetail());
		submitLogin(login, tel, "abc999");
		assertTrue(toasted("用户名或密码错误"));
		assertFalse(login.isFinishing());
		assertFalse(loginPrefs().contains(LoginActivity.uniqueIdKey));
	}

	@Test
	public void findPasswordSetsNewOneAndOldOneFails() {
		Robolectric.buildActivity(MainActivity.class).setup();
		String tel = freshTel();
		newUser(tel, "old111");
		LoginActivity login = openLogin(null);
		login.findViewById(R.id.losepassword).performClick();
		// The find-password screen is built from the intent started by the login screen's
		// lose-password link.
		FindPswActivity find = open(FindPswActivity.class, started(login, FindPswActivity.class));
		type(find, R.id.findPhone, tel);
		find.findViewById(R.id.find_yzcode_bt).performClick();
		// sentCode(tel) supplies the code the server sent for this phone, so the reset button is
		// expected to move on to the change screen.
		type(find, R.id.findyz, sentCode(tel));
		find.findViewById(R.id.resetbt).performClick();
		Intent next = started(find, ChangePswForFindActivity.class);
		ChangePswForFindActivity change = Robolectric.buildActivity(ChangePswForFindActivity.class, next).setup().get();
		type(change, R.id.new_psw_find, "new222");
		type(change, R.id.re_new_psw_find, "new222");
		change.findViewById(R.id.comit_psw_bt_find).performClick();
		// Committing the new password closes the whole chain: the change, find and login screens.
		assertTrue(waitUntil(change::isFinishing));
		assertTrue(find.isFinishing());
		assertTrue(login.isFinishing());

		// A fresh login screen proves the server record changed. On this one screen the old
		// password is refused and the new one is then accepted.
		LoginActivity again = openLogin(fromDetail());
		submitLogin(again, tel, "old111");
		assertTrue(toasted("用户名或密码错误"));
		submitLogin(again, tel, "new222");
		assertTrue(waitUntil(again::isFinishing));
	}

	@Test
	public void findPasswordRefusesWrongCode() {
		String tel = freshTel();
		newUser(tel, "old111");
		FindPswActivity find = Robolectric.buildActivity(FindPswActivity.class).setup().get();
		type(find, R.id.findPhone, tel);
		find.findViewById(R.id.find_yzcode_bt).performClick();
		type(find, R.id.findyz, wrongCode(tel));
		find.findViewById(R.id.resetbt).performClick();
		assertTrue(toasted("验证码错误"));
		// Drains every intent the find screen started until getNextStartedActivity returns null.
		// None of them may target the change-password screen.
		for (Intent i; (i = shadowOf(find).getNextStartedActivity()) != null; ) {
			assertFalse(target(i).equals(ChangePswForFindActivity.class.getName()));
		}
	}

	/** A logged-out user tab logs in through its button and then shows the nickname and badges. */
	@Test
	public void userTabLogsInAndShowsNicknameAndBadges() {
		String tel = freshTel();
		String uid = newUser(tel, "abc123");
		// One order with ostatus "1" is added for this uid, so the badge of grid cell 0 is
		// expected to count 1. The add is synchronized on StubServer.class, the lock this code
		// holds around shared StubServer data.
		JsonObject order = new JsonObject();
		order.addProperty("uid", uid);
		order.addProperty("ostatus", "1");
		order.addProperty("otype", "1");
		synchronized (StubServer.class) {
			StubServer.orders.add(order);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		View loginButton = main.findViewById(R.id.quickloginBt);
		// Logged out, the user bar leaves the visible state and the quick-login button shows.
		assertTrue(waitUntil(() -> main.findViewById(R.id.userBar).getVisibility() != View.VISIBLE));
		assertEquals(View.VISIBLE, loginButton.getVisibility());
		loginButton.performClick();
		LoginActivity login = openLogin(started(main, LoginActivity.class));
		submitLogin(login, tel, "abc123");
		assertTrue(waitUntil(login::isFinishing));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// After a successful login the toast reads 登录成功 and the pager sits on page 3.
		assertEquals(3, ((ViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());

		// After pause and resume the test waits for the order grid to get its click listener and
		// only then reads the tab, treating the listener as the sign that the reload has finished.
		controller.pause().resume();
		GridView grid = main.findViewById(R.id.order_type_gridview);
		assertTrue(waitUntil(() -> grid.getOnItemClickListener() != null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.nickname).getVisibility());
		// The nickname is expected to be "n" followed by the phone.
		assertEquals("n" + tel, text(main, R.id.nickname));
		assertEquals(View.INVISIBLE, loginButton.getVisibility());
		// Each cell is inflated fresh from the adapter. Cell 0 shows the count "1" for the single
		// order, and cells 1 to 4, with no orders, hide their badge with GONE.
		TextView unpaid = grid.getAdapter().getView(0, null, grid).findViewById(R.id.orderSu);
		assertEquals(View.VISIBLE, unpaid.getVisibility());
		assertEquals("1", unpaid.getText().toString());
		for (int i = 1; i < 5; i++) {
			assertEquals(View.GONE, grid.getAdapter().getView(i, null, grid).findViewById(R.id.orderSu).getVisibility());
		}
	}

	/** The rows of a logged-in user tab. */
	@Test
	public void userTabRowsOpenTheirScreens() {
		String tel = freshTel();
		String uid = newUser(tel, "abc123");
		// Only the phone and password are saved, not uniqueIdKey. Opening the main screen must log
		// in from them, which the uid check below shows.
		loginPrefs().edit().putString(LoginActivity.loginIdKey, tel).putString(LoginActivity.loginPswKey, "abc123").commit();
		MainActivity main = mainWithUserTab().get();
		GridView grid = main.findViewById(R.id.order_type_gridview);
		assertEquals(uid, loginPrefs().getString(LoginActivity.uniqueIdKey, null));

		// Expected status extras for cells 0 to 4. Cell 0 starts OrderListEditActivity and the
		// other cells start OrderListActivity.
		String[] statuses = {"ready", "wait_send", "wait_have", "over", "back"};
		for (int i = 0; i < 5; i++) {
			// The item position is passed as both position and id, with no row view.
			grid.performItemClick(null, i, i);
			Intent list = started(main, i == 0 ? OrderListEditActivity.class : OrderListActivity.class);
			assertEquals(statuses[i], list.getStringExtra("status"));
		}
		main.findViewById(R.id.all_layout).performClick();
		assertEquals("all", started(main, OrderListActivity.class).getStringExtra("status"));
		// Pairs each row's view id with the screen it must start. Only the user frame's intent is
		// further checked, for the uid under uniqueId.
		Object[][] rows = {{R.id.liquanrow, LiquanActivity.class}, {R.id.tb_row_setting, SettingActivity.class},
				{R.id.row_jf_mall, JFMallActivity.class}, {R.id.userFrame, UserSetActivity.class}};
		for (Object[] row : rows) {
			main.findViewById((Integer) row[0]).performClick();
			Intent next = started(main, (Class<?>) row[1]);
			if (row[1] == UserSetActivity.class) {
				assertEquals(uid, next.getStringExtra("uniqueId"));
			}
		}
		ViewPager pager = main.findViewById(R.id.id_viewpager);
		// The pager is set to page 3 first so the hot row's effect is visible: it moves the pager
		// back to page 0.
		pager.setCurrentItem(3);
		main.findViewById(R.id.hotrow).performClick();
		assertEquals(0, pager.getCurrentItem());
	}
}
