/*
 * Drives the settings screen and each screen opened from its rows against StubServer. loggedInUser
 * gives the user's server-side record as a JsonObject. The tests seed or change shared server data
 * (users, logs, coupons, cards, addresses) while holding the StubServer.class monitor, and s reads
 * fields under that same monitor. A test then opens settings through openSettings (directly) or
 * settingsFrom (on top of a live main window), taps a row with tapRow, opens the intent that was
 * started, and checks both the screen's texts and the server record. back replays a return to
 * settings and waits for the reloaded nickname.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroza.activity.AddressMangerActivity;
import com.velroza.activity.BXSHTActivity;
import com.velroza.activity.BXSHTYEActivity;
import com.velroza.activity.BalanceReChargeActivity;
import com.velroza.activity.ChangeInfoActivity;
import com.velroza.activity.ChangePswActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.activity.UserJFActivity;
import com.velroza.activity.UserYHQActivity;
import com.velroza.config.AppConfig;
import com.velroza.ui.MainActivity;
import com.velroza.ui.account.UserPaypwdActivity;
import com.velroza.ui.account.UserSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CheckoutActions;
import server.StubServer;

/** The user's settings (UserSetActivity) and the screens its rows open. */
public class UserSettingsTest extends ShopTestBase {

	/**
	 * Reading under the same monitor that the tests hold while they change server records keeps a
	 * read from overlapping such a change. A key that is absent makes Gson's get return null, so
	 * getAsString then throws a NullPointerException.
	 */
	static String s(JsonObject o, String key) {
		synchronized (StubServer.class) {
			return o.get(key).getAsString();
		}
	}

	/** The settings screen as the user tab's userFrame starts it, once the user's info shows. */
	static ActivityController<UserSetActivity> openSettings(JsonObject u) {
		// Only the user's uid goes with the intent, so the screen must load everything else from
		// the server.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSetActivity.class)
				.putExtra("uniqueId", s(u, "uid"));
		ActivityController<UserSetActivity> c = Robolectric.buildActivity(UserSetActivity.class, intent).setup();
		// Seeing the record's nickname shows that the screen's user request has answered, so later
		// checks do not race that load.
		assertTrue(waitUntil(() -> s(u, "nickname").equals(text(c.get(), R.id.changeNickName))));
		return c;
	}

	/** Taps the settings screen's row and gives the screen that it starts. */
	static Intent tapRow(ActivityController<UserSetActivity> c, int row) {
		// The started intent is returned, not a screen: callers either inspect its extras or pass
		// it to open.
		c.get().findViewById(row).performClick();
		return nextStarted(c.get());
	}

	/** Back to the settings screen from one it opened. */
	static void back(ActivityController<UserSetActivity> c, String nickname) {
		// Going through pause, stop, restart and resume replays coming back from the screen that
		// was opened, which makes settings reload; the wait then proves that the expected nickname
		// (for example "Lin" after an edit) came from the server.
		c.pause().stop().restart().resume();
		assertTrue(waitUntil(() -> nickname.equals(text(c.get(), R.id.changeNickName))));
	}

	/** The settings screen opened from the main window's user tab. */
	static UserSetActivity settingsFrom(MainActivity main) {
		// The main window is kept alive underneath, so tests can check its user tab after settings
		// closes.
		main.findViewById(R.id.userFrame).performClick();
		return open(UserSetActivity.class, nextStarted(main));
	}

	static void assertLoggedOut(ActivityController<MainActivity> mc) {
		// Resuming the main window makes it refresh its user tab. A visible quick-login button
		// with a hidden nickname is the logged-out look.
		mc.pause().resume();
		assertEquals(View.VISIBLE, mc.get().findViewById(R.id.quickloginBt).getVisibility());
		assertEquals(View.INVISIBLE, mc.get().findViewById(R.id.nickname).getVisibility());
	}

	static ListAdapter rows(ListView list) {
		// These lists carry a header or footer, so getAdapter is a HeaderViewListAdapter; the
		// wrapped adapter counts only data rows. Any other adapter throws ClassCastException here,
		// which is why count checks the type first.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static ShadowActivity.IntentForResult nextForResult(Activity a, Class<?> type) {
		// A one-element array lets the lambda hand its result out, since a lambda cannot assign a
		// local variable.
		ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		waitUntil(() -> {
			// Robolectric removes each intent it hands back from its queue, so intents for other
			// classes are passed over and dropped while this polls for the wanted one.
			ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
			if (i != null && i.intent.getComponent() != null && type.getName().equals(target(i.intent))) {
				next[0] = i;
			}
			return next[0] != null;
		});
		// The result of waitUntil is not checked; this assert fails instead, with a message that
		// names the class that never started.
		assertNotNull(type.getName() + " not started", next[0]);
		return next[0];
	}

	@Test
	public void nicknameChangeShows() {
		JsonObject u = loggedInUser();
		ActivityController<UserSetActivity> c = openSettings(u);
		Intent next = tapRow(c, R.id.changeNickNamelayout);
		// The default of -1 makes an intent without changeFlg fail this check instead of matching
		// 0.
		assertEquals(0, next.getIntExtra("changeFlg", -1));
		ChangeInfoActivity edit = open(ChangeInfoActivity.class, next);
		type(edit, R.id.changeEdit, "Lin");
		edit.findViewById(R.id.sureChange).performClick();
		// The edit screen finishes only once the server has answered, whether the change was
		// accepted or refused.
		assertTrue(waitUntil(edit::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		back(c, "Lin");
	}

	@Test
	public void refusedEditKeepsOldValue() {
		// The first user exists only so that its nickname is already taken when the second user
		// tries it.
		JsonObject other = loggedInUser();
		JsonObject u = loggedInUser();
		ActivityController<UserSetActivity> c = openSettings(u);
		ChangeInfoActivity edit = open(ChangeInfoActivity.class, tapRow(c, R.id.changeNickNamelayout));
		type(edit, R.id.changeEdit, s(other, "nickname"));
		edit.findViewById(R.id.sureChange).performClick();
		assertTrue(waitUntil(edit::isFinishing));
		assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
		back(c, s(u, "nickname"));
	}

	@Test
	public void passwordChangeRefusesWrongOldThenLogsOut() {
		JsonObject u = loggedInUser();
		ActivityController<MainActivity> mc = mainWithUserTab();
		UserSetActivity set = settingsFrom(mc.get());
		set.findViewById(R.id.changePswlayout).performClick();
		ChangePswActivity psw = open(ChangePswActivity.class, nextStarted(set));
		type(psw, R.id.forword_psw, "wrong1");
		type(psw, R.id.new_psw, "new456");
		type(psw, R.id.re_new_psw, "new456");
		psw.findViewById(R.id.comit_psw_bt).performClick();
		// A wrong old password gives the toast, keeps the screen open and leaves the server's
		// password at "abc123", the value loggedInUser sets, as the check shows.
		assertTrue(toasted("原始密码不正确"));
		assertFalse(psw.isFinishing());
		assertEquals("abc123", s(u, "passwd"));

		// Only the old-password field is typed again, and both new-password fields still hold
		// "new456".
		type(psw, R.id.forword_psw, "abc123");
		psw.findViewById(R.id.comit_psw_bt).performClick();
		assertTrue(waitUntil(psw::isFinishing));
		// A successful change finishes settings as well, removes uniqueId from the login
		// preferences and puts the main window back on tab 0.
		assertTrue(set.isFinishing());
		assertEquals("new456", s(u, "passwd"));
		assertFalse(loginPrefs().contains(LoginActivity.uniqueIdKey));
		assertEquals(0, ((ViewPager) mc.get().findViewById(R.id.id_viewpager)).getCurrentItem());
		assertLoggedOut(mc);

		// the new password logs in
		loginPrefs().edit().putString(LoginActivity.loginIdKey, s(u, "tel")).putString(LoginActivity.loginPswKey, "new456")
				.commit();
		// Resuming with the stored login id and password logs in again; the uid stored afterwards
		// shows that the new password was accepted.
		mc.pause().resume();
		assertTrue(waitUntil(() -> mc.get().findViewById(R.id.nickname).getVisibility() == View.VISIBLE));
		assertEquals(s(u, "uid"), loginPrefs().getString(LoginActivity.uniqueIdKey, null));
	}

	@Test
	public void logoutShowsUserTabLoggedOut() {
		loggedInUser();
		ActivityController<MainActivity> mc = mainWithUserTab();
		UserSetActivity set = settingsFrom(mc.get());
		set.findViewById(R.id.user_exit_bt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(set.isFinishing());
		assertFalse(loginPrefs().contains(LoginActivity.uniqueIdKey));
		assertLoggedOut(mc);
	}

	@Test
	public void payPasswordSetWithPhoneCode() {
		JsonObject u = loggedInUser();
		ActivityController<UserSetActivity> c = openSettings(u);
		assertEquals("支付密码未启用", text(c.get(), R.id.tv_pay_pwd));
		Intent next = tapRow(c, R.id.llayout_pay_pwd);
		assertEquals("0", next.getStringExtra("type"));
		UserPaypwdActivity pay = open(UserPaypwdActivity.class, next);
		View next1 = pay.findViewById(R.id.btn_step1_next);
		View next2 = pay.findViewById(R.id.btn_step2_next);
		// The step-one button has no listener until a phone code has been typed, so tapping it
		// earlier would do nothing.
		assertFalse(next1.hasOnClickListeners());
		pay.findViewById(R.id.btn_get_yzcode).performClick();
		// sentCode supplies the code that the server issued for this phone number.
		type(pay, R.id.et_phone_yzcode, sentCode(s(u, "tel")));
		assertTrue(next1.hasOnClickListeners());
		next1.performClick();
		// The id here belongs to the pay-password screen's own step-two layout, not the settings
		// row of the same name; its becoming visible marks step two.
		assertTrue(waitUntil(() -> pay.findViewById(R.id.llayout_pay_pwd).getVisibility() == View.VISIBLE));

		type(pay, R.id.et_pay_pwd, "123456");
		// The step-two listener is attached only once both password fields hold "123456".
		assertFalse(next2.hasOnClickListeners());
		type(pay, R.id.et_ensure_pwd, "123456");
		assertTrue(next2.hasOnClickListeners());
		next2.performClick();
		assertTrue(waitUntil(() -> pay.findViewById(R.id.llayout_done_info).getVisibility() == View.VISIBLE));
		assertEquals("123456", s(u, "paypwd"));
		back(c, s(u, "nickname"));
		assertEquals("支付密码已启用", text(c.get(), R.id.tv_pay_pwd));
	}

	@Test
	public void payPasswordWrongCodeStaysOnFirstStep() {
		JsonObject u = loggedInUser();
		ActivityController<UserSetActivity> c = openSettings(u);
		UserPaypwdActivity pay = open(UserPaypwdActivity.class, tapRow(c, R.id.llayout_pay_pwd));
		pay.findViewById(R.id.btn_get_yzcode).performClick();
		// A wrong code keeps step one visible and step two GONE, and the toast comes from the
		// server's refusal.
		type(pay, R.id.et_phone_yzcode, wrongCode(s(u, "tel")));
		pay.findViewById(R.id.btn_step1_next).performClick();
		assertTrue(toasted("无效验证码"));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.llayout_phone_msg).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.llayout_pay_pwd).getVisibility());
	}

	@Test
	public void pointsLogShowsEntriesAndTotal() {
		JsonObject u = loggedInUser();
		synchronized (StubServer.class) {
			// The total shown is this field, which matches the log: 2000 in minus 500 out gives
			// 1500.
			u.addProperty("credits", 1500);
		}
		add("creditsLog", obj("uid", s(u, "uid"), "id", "1", "into", "2000", "out", "0", "payid", "", "description",
				"注册赠送", "dateline", "2026-12-01 10:00:00"));
		add("creditsLog", obj("uid", s(u, "uid"), "id", "2", "into", "0", "out", "500", "payid", "", "description",
				"积分兑换", "dateline", "2026-12-02 10:00:00"));
		ActivityController<UserSetActivity> c = openSettings(u);
		UserJFActivity jf = open(UserJFActivity.class, tapRow(c, R.id.user_jf_layout));
		assertEquals("我的积分", text(jf, R.id.titlebar_tv_title));
		assertTrue(waitUntil(() -> "1500".equals(text(jf, R.id.tv_sum_count))));
		ListView list = jf.findViewById(R.id.jf_record_listview);
		assertEquals(2, rows(list).getCount());
		// Row 0 is the newer entry (December 2), so the newest row comes first, and its out value
		// of 500 shows as "-500".
		View newest = rows(list).getView(0, null, list);
		assertEquals("积分兑换", text(newest, R.id.jf_record_desp));
		assertEquals("-500", text(newest, R.id.jf_record_count));
	}

	@Test
	public void balanceLogShowsTotalAndRechargeGoesToCardPay() {
		JsonObject u = loggedInUser();
		synchronized (StubServer.class) {
			// With a pay password set, the balance row opens the log;
			// balanceWithoutPayPasswordAsksToSetOne covers the case without one.
			u.addProperty("paypwd", "123456");
			u.addProperty("balance", 88.5);
		}
		add("balanceLog", obj("uid", s(u, "uid"), "id", "1", "payid", "", "cost", "100.00", "type", "1", "balance",
				"100.00", "create_time", "2026-12-01 09:00:00", "description", "余额充值"));
		add("balanceLog", obj("uid", s(u, "uid"), "id", "2", "payid", "", "cost", "11.50", "type", "2", "balance",
				"88.50", "create_time", "2026-12-02 09:00:00", "description", "订单支付"));
		ActivityController<UserSetActivity> c = openSettings(u);
		assertTrue(waitUntil(() -> "支付密码已启用".equals(text(c.get(), R.id.tv_pay_pwd))));
		Intent next = tapRow(c, R.id.llayout_user_balance);
		assertEquals("0", next.getStringExtra("type"));
		UserJFActivity jf = open(UserJFActivity.class, next);
		assertEquals("我的余额", text(jf, R.id.titlebar_tv_title));
		// The balance 88.5 shows with two decimals as "88.50".
		assertTrue(waitUntil(() -> "88.50".equals(text(jf, R.id.tv_sum_count))));
		ListView list = jf.findViewById(R.id.jf_record_listview);
		assertEquals(2, rows(list).getCount());
		// The type "2" entry, an order payment of 11.50, is the newest and shows as "-11.50".
		assertEquals("-11.50", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.jf_record_count))
				.getText().toString());

		jf.findViewById(R.id.titlebar_tv_right).performClick();
		ShadowActivity.IntentForResult toRecharge = nextForResult(jf, BalanceReChargeActivity.class);
		assertEquals(0, toRecharge.requestCode);
		BalanceReChargeActivity recharge = open(BalanceReChargeActivity.class, toRecharge.intent);
		String tel = s(u, "tel");
		// The phone number is masked so that the first 3 characters and everything from index 7 on
		// remain; an 11-digit number keeps 3 leading and 4 trailing digits around "****".
		assertEquals("当前充值账户：" + tel.substring(0, 3) + "****" + tel.substring(7), text(recharge, R.id.tv_recharge_user));
		View button = recharge.findViewById(R.id.btn_recharge);
		// The recharge button gets its listener only after an amount is typed.
		assertFalse(button.hasOnClickListeners());
		type(recharge, R.id.et_recharge_money, "50");
		button.performClick();
		ShadowActivity.IntentForResult toPay = nextForResult(recharge, BXSHTActivity.class);
		assertEquals(BXSHTActivity.class.getName(), target(toPay.intent));
		assertEquals(10, toPay.intent.getIntExtra("orderOverType", -1));
		// The typed "50" is sent on with two decimals as "50.00".
		assertEquals("50.00", toPay.intent.getStringExtra("orderfee"));
		// The last recharge record is the one this tap created: it belongs to the user, its payid
		// travels as orderid, and it stays unpaid because no card payment has run.
		JsonObject order = StubServer.data.getAsJsonArray("recharges").get(StubServer.data.getAsJsonArray("recharges")
				.size() - 1).getAsJsonObject();
		assertEquals(s(u, "uid"), s(order, "uid"));
		assertEquals(s(order, "payid"), toPay.intent.getStringExtra("orderid"));
		assertEquals("false", s(order, "paid"));
	}

	@Test
	public void balanceWithoutPayPasswordAsksToSetOne() {
		JsonObject u = loggedInUser();
		ActivityController<UserSetActivity> c = openSettings(u);
		c.get().findViewById(R.id.llayout_user_balance).performClick();
		assertEquals("您还没有支付密码", ShadowToast.getTextOfLatestToast());
		Intent next = nextStarted(c.get());
		assertEquals(UserPaypwdActivity.class.getName(), target(next));
		assertEquals("0", next.getStringExtra("type"));
	}

	static JsonObject coupon(JsonObject u, String state, String expire) {
		// A random id keeps these coupons apart from those that other tests add to the same list.
		return obj("id", String.valueOf(RANDOM.nextInt(1000000)), "uid", s(u, "uid"), "quanid", "1", "achieve", "50",
				"reduction", "5", "start_time", "2026-01-01", "expire_time", expire, "consume_ordid", "",
				"consume_time", "", "state", state, "source", "1", "dateline", "2026-01-01");
	}

	@Test
	public void couponTabsWithMore() {
		JsonObject u = loggedInUser();
		synchronized (StubServer.class) {
			// There are 7 valid unused coupons, 1 used coupon and 1 unused coupon that expired in
			// 2020, which becomes the single row of the expired tab.
			for (int i = 0; i < 7; i++) {
				StubServer.userCoupons.add(coupon(u, "unused", "2099-01-01"));
			}
			StubServer.userCoupons.add(coupon(u, "used", "2099-01-01"));
			StubServer.userCoupons.add(coupon(u, "unused", "2020-01-01"));
		}
		ActivityController<UserSetActivity> c = openSettings(u);
		UserYHQActivity yhq = open(UserYHQActivity.class, tapRow(c, R.id.user_yhq_layout));
		ViewPager pager = yhq.findViewById(R.id.yhq_pager);
		// The first page shows 6 of the 7 unused coupons.
		ListView unused = pageWith(pager, 6);
		assertNull(yhq.loadingDialog);
		// The full adapter includes the footer, so its last view is the "more" row, and clicking
		// it loads the 7th coupon.
		ListAdapter all = unused.getAdapter();
		all.getView(all.getCount() - 1, null, unused).performClick();
		assertTrue(waitUntil(() -> count(unused) == 7));

		yhq.findViewById(R.id.use_tv).performClick();
		// The lists already found are excluded, so a list showing one row must be a new tab's
		// list.
		ListView used = pageWith(pager, 1, unused);
		yhq.findViewById(R.id.date_gone_tv).performClick();
		pageWith(pager, 1, unused, used);
	}

	@Test
	public void couponPagesStayWithTheirTab() {
		JsonObject u = loggedInUser();
		synchronized (StubServer.class) {
			// 13 unused coupons make three pages, since each page holds 6: the counts go 6, 12,
			// 13.
			for (int i = 0; i < 13; i++) {
				StubServer.userCoupons.add(coupon(u, "unused", "2099-01-01"));
			}
			StubServer.userCoupons.add(coupon(u, "used", "2099-01-01"));
		}
		ActivityController<UserSetActivity> c = openSettings(u);
		UserYHQActivity yhq;
		// the used tab is picked while the unused tab's first page is on its way
		synchronized (StubServer.class) {
			// Both clicks happen while the test holds the StubServer.class monitor, so server work
			// that needs that monitor waits until the used tab has been picked.
			yhq = open(UserYHQActivity.class, tapRow(c, R.id.user_yhq_layout));
			yhq.findViewById(R.id.use_tv).performClick();
		}
		ViewPager pager = yhq.findViewById(R.id.yhq_pager);
		ListView unused = pageWith(pager, 6);
		// Distinct lists with 6 and 1 rows show that each answer landed in its own tab.
		pageWith(pager, 1, unused);
		yhq.findViewById(R.id.un_use_tv).performClick();
		// a failed next page is asked again
		String query = AppConfig.TOKEN_QUERY;
		// Only this one loadMore runs with DEAD_API; the value is restored straight after, so the
		// retry reaches the server.
		AppConfig.TOKEN_QUERY = DEAD_API;
		loadMore(unused);
		AppConfig.TOKEN_QUERY = query;
		assertTrue(toasted("亲~您的网络不给力哦"));
		loadMore(unused);
		// Twelve rows means the failed page was asked for again rather than skipped.
		assertTrue(waitUntil(() -> count(unused) == 12));
		// a visit to another tab keeps this tab's page
		yhq.findViewById(R.id.use_tv).performClick();
		yhq.findViewById(R.id.un_use_tv).performClick();
		// Thirteen rows, not a fresh six, shows that the tab kept its page count across the visit
		// to another tab.
		loadMore(unused);
		assertTrue(waitUntil(() -> count(unused) == 13));
	}

	static int count(ListView list) {
		// A list whose adapter is not yet header-wrapped counts as -1, so it never matches a
		// wanted row count.
		ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter ? rows(list) : null;
		return rows == null ? -1 : rows.getCount();
	}

	/** The pager's list, other than those given, that shows n rows. */
	static ListView pageWith(ViewPager pager, int n, ListView... others) {
		ListView[] found = new ListView[1];
		assertTrue(waitUntil(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				// Each pager child is cast to ListView, so every page of this pager must be a
				// list.
				ListView list = (ListView) pager.getChildAt(i);
				// The lists in others are left out, so two lists with the same row count can be
				// told apart.
				if (!java.util.Arrays.asList(others).contains(list) && count(list) == n) {
					found[0] = list;
					return true;
				}
			}
			return false;
		}));
		return found[0];
	}

	@Test
	public void cardBalanceThroughSetting() {
		JsonObject u = loggedInUser();
		// A random card number keeps this card apart from the cards seeded by other tests.
		String no = "9" + RANDOM.nextInt(1000000);
		add("payCards", obj("no", no, "pwd", "654321", "balance", "66.00"));
		ActivityController<UserSetActivity> c = openSettings(u);
		BXSHTYEActivity card = open(BXSHTYEActivity.class, tapRow(c, R.id.user_bxsht_layout));
		type(card, R.id.shtyeId, no);
		type(card, R.id.shtyePsw, "000000");
		card.findViewById(R.id.sht_ye_bt).performClick();
		assertTrue(toasted("卡号或密码错误"));
		// After the refusal the balance text stays empty.
		assertEquals("", text(card, R.id.yuetext));
		type(card, R.id.shtyePsw, "654321");
		card.findViewById(R.id.sht_ye_bt).performClick();
		assertTrue(waitUntil(() -> "可用余额：66.00 元".equals(text(card, R.id.yuetext))));
	}

	@Test
	public void cardBalanceFailureOffersReload() {
		JsonObject u = loggedInUser();
		ActivityController<UserSetActivity> c = openSettings(u);
		BXSHTYEActivity card = open(BXSHTYEActivity.class, tapRow(c, R.id.user_bxsht_layout));
		type(card, R.id.shtyeId, "6001");
		type(card, R.id.shtyePsw, "111111");
		String host = AppConfig.HOST;
		// Port 1 on the loopback address refuses the connection, so the request fails and the
		// no-network dialog shows; the finally block restores the host even if the wait fails.
		AppConfig.HOST = "http://127.0.0.1:1";
		try {
			card.findViewById(R.id.sht_ye_bt).performClick();
			assertTrue(waitUntil(() -> card.noNetDialog != null && card.noNetDialog.isShowing()));
		} finally {
			AppConfig.HOST = host;
		}
		// The reload runs after the host has been restored, so this request reaches the server.
		card.reloadButton.performClick();
		assertTrue(waitUntil(() -> text(card, R.id.yuetext).startsWith("可用余额：")));
	}

	@Test
	public void addressRowOpensManager() {
		JsonObject u = loggedInUser();
		synchronized (StubServer.class) {
			CheckoutActions.addresses.add(obj("id", "9" + RANDOM.nextInt(100000), "uid", s(u, "uid"), "type", "1",
					"sid", "1", "did", "", "tel", s(u, "tel"), "name", "林", "address", "人民路1号", "is_default", "1"));
		}
		ActivityController<UserSetActivity> c = openSettings(u);
		Intent next = tapRow(c, R.id.addressMangerLayout);
		assertEquals(AddressMangerActivity.class.getName(), target(next));
		// The address row passes search 2, and the -1 default makes a missing extra fail.
		assertEquals(2, next.getIntExtra("search", -1));
	}
}
