/*
 * Drives the life helper grid and the screens its cells open, checking where each cell goes, input
 * checks, the login gate and that a paying flow leaves an unpaid order on the server and starts
 * online pay. tap clicks a grid cell and returns the next started intent, and cell builds that
 * target with open so a test can go on inside it. Paying tests call login before the final tap and
 * then assertPays, which waits for the user's newest order and matches it with the pay intent.
 * Contacts answers contact queries for the number picker.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velroza.activity.LifeHelperActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.activity.ShiYiActivity;
import com.velroza.carmanger.CarTypeListActivity;
import com.velroza.daijia.DaiJiaActivity;
import com.velroza.daijia.DaiJiaInfoActivity;
import com.velroza.digitaltv.DigitalTvActivity;
import com.velroza.digitaltv.DigitalTvDetailActivity;
import com.velroza.myselfview.CallPhoneDialog;
import com.velroza.activity.PhoneCZActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The life helper grid, phone top-up, designated driver and digital TV. */
public class LifeHelperTest extends ShopTestBase {

	static LifeHelperActivity life() {
		// Each call builds a new activity, so intents started by one test's taps stay on that
		// instance.
		return Robolectric.buildActivity(LifeHelperActivity.class).setup().get();
	}

	/** Taps the life helper's cell, giving the screen it starts. */
	static Intent tap(LifeHelperActivity life, int position) {
		GridView grid = life.findViewById(R.id.lifegridView);
		// A freshly bound cell view is passed as the clicked view, so a listener that reads the
		// clicked row finds one.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
		// Null when the cell starts nothing, as position 1 does.
		return shadowOf(life).getNextStartedActivity();
	}

	static <T extends Activity> T cell(LifeHelperActivity life, int position, Class<T> type) {
		return open(type, tap(life, position));
	}

	/**
	 * Checks the user's new unpaid order (sum, kind, number charged) and that the screen opened
	 * online pay for it with the pay type given; gives the order.
	 */
	static JsonObject assertPays(Activity from, String uid, String sum, String otype, String tel, int type) {
		// The order is written by a network request, so the wait lets it land before its fields
		// are read.
		assertTrue(waitUntil(() -> lastOrder(uid) != null));
		JsonObject order = lastOrder(uid);
		assertEquals(sum, order.get("sum").getAsString());
		assertEquals(otype, order.get("otype").getAsString());
		assertEquals(tel, order.get("pay_cost_tel").getAsString());
		Intent pay = nextStarted(from);
		// type is the pay mode the pay screen opens with: 0 for the phone top-up and TV orders, 2
		// for the driver order.
		assertOnlinePay(pay, order, sum, type);
		// Every flow that goes through here passes the phoneCZ extra, the driver and TV orders
		// included.
		assertEquals("phoneCZ", pay.getStringExtra("phoneCZ"));
		// Status 1 is the unpaid state; the pay tests see 3 once an order is paid.
		assertEquals("1", order.get("ostatus").getAsString());
		return order;
	}

	static void assertOpensLogin(Activity from) {
		// Reached when the input checks pass but nobody is logged in; the login intent carries the
		// same phoneCZ extra.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), target(i));
		assertEquals("phoneCZ", i.getStringExtra("phoneCZ"));
	}

	@Test
	public void cellsOpenTheirScreensAndServiceCalls() {
		// The service number is read from this preference, so it is stored before the screen is
		// built to make the dial intent checkable.
		RuntimeEnvironment.getApplication().getSharedPreferences("servicePhone", 0).edit()
				.putString("servicePhone", "400-800-1234").commit();
		LifeHelperActivity life = life();
		// Positions 0, 3 and 4 open top-up, driver and TV; 7 and 8 open the web screen with webflg
		// 5 and 6; position 1 starts nothing and only shows a toast.
		assertEquals(PhoneCZActivity.class.getName(), target(tap(life, 0)));
		assertEquals(DaiJiaActivity.class.getName(), target(tap(life, 3)));
		assertEquals(DigitalTvActivity.class.getName(), target(tap(life, 4)));
		Intent web = tap(life, 7);
		assertEquals(ShiYiActivity.class.getName(), target(web));
		assertEquals(5, web.getIntExtra("webflg", 0));
		assertEquals(6, tap(life, 8).getIntExtra("webflg", 0));
		assertNull(tap(life, 1));
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

		life.findViewById(R.id.lifekefu).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call instanceof CallPhoneDialog);
		// Confirming dials at once with ACTION_CALL and a tel URI of the stored number.
		call.findViewById(R.id.dialog_button_ok).performClick();
		Intent dial = shadowOf(life).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
	}

	@Test
	public void phoneTopUpMakesUnpaidOrderAndOpensPay() {
		String uid = login();
		PhoneCZActivity cz = cell(life(), 0, PhoneCZActivity.class);
		GridView amounts = cz.findViewById(R.id.czGridView);
		// Position 3 is the fourth amount, labelled 50; the text check keeps the test from tapping
		// a different amount if the list order changes.
		View fifty = amounts.getAdapter().getView(3, null, amounts);
		assertEquals("50元", text(fifty, R.id.payvalueText));
		amounts.performItemClick(fifty, 3, 0);
		// The spaces are dropped, so the order records 13800000002.
		type(cz, R.id.cz_phone_no, "138 0000 0002");
		cz.findViewById(R.id.liji_cz_bt).performClick();
		// The 50 amount becomes the sum 50.00, with otype 3 for a phone top-up.
		assertPays(cz, uid, "50.00", "3", "13800000002", 0);
	}

	@Test
	public void phoneTopUpChecksNumberThenLogin() {
		PhoneCZActivity cz = cell(life(), 0, PhoneCZActivity.class);
		// Checks run in order: empty field, then the 7-digit number fails the format check, then
		// the +86 number passes and only the missing login stops it.
		cz.findViewById(R.id.liji_cz_bt).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		type(cz, R.id.cz_phone_no, "1380000");
		cz.findViewById(R.id.liji_cz_bt).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cz).getNextStartedActivity());
		type(cz, R.id.cz_phone_no, "+8613800000002");
		cz.findViewById(R.id.liji_cz_bt).performClick();
		assertOpensLogin(cz);
	}

	/** Stands in for the phone's contacts: contact 7 with one number. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The phone table answers only the selection contact_id=7, with one number; any other
			// selection gets an empty cursor with the same column.
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
				if ("contact_id=7".equals(selection)) {
					c.addRow(new Object[] {"+8613900000003"});
				}
				return c;
			}
			// Every other URI, the picked contact's own URI included, gets the one contact row: id
			// 7, flagged as having a phone number.
			MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
			c.addRow(new Object[] {"7", "李四", "1"});
			return c;
		}

		/**
		 * The provider only answers queries; type lookups, inserts, deletes and updates do
		 * nothing.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickedContactFillsNumberWithoutCharging() {
		String uid = login();
		// Registers Contacts under the contacts authority, so the top-up screen's contact queries
		// reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		PhoneCZActivity cz = cell(life(), 0, PhoneCZActivity.class);
		cz.findViewById(R.id.cz_phone_user).performClick();
		Intent pick = shadowOf(cz).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked URI ends in 7, the id the provider's phone query matches.
		shadowOf(cz).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		// The +86 prefix is stripped from +8613900000003, leaving 13900000003.
		assertEquals("13900000003", text(cz, R.id.cz_phone_no));
		// Picking only fills the field: no screen, no toast and no order.
		assertNull(shadowOf(cz).getNextStartedActivity());
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(lastOrder(uid));
	}

	@Test
	public void designatedDriverOrderOpensPay() {
		LifeHelperActivity life = life();
		DaiJiaActivity offer = cell(life, 3, DaiJiaActivity.class);
		offer.findViewById(R.id.daijia_bt).performClick();
		DaiJiaInfoActivity form = open(DaiJiaInfoActivity.class, shadowOf(offer).getNextStartedActivity());
		type(form, R.id.djNameEt, "张三");
		// A 7-digit number fails the form's own check before any login check.
		type(form, R.id.djPhoneEt, "1390000");
		form.findViewById(R.id.surePayBt).performClick();
		assertEquals("手机号码不正确！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.djPhoneEt, "13900000004");
		form.findViewById(R.id.surePayBt).performClick();
		assertOpensLogin(form);
		assertNull(ShadowDialog.getLatestDialog());

		// After login the same form, still open, is tapped again.
		String uid = login();
		form.findViewById(R.id.surePayBt).performClick();
		// The driver order has the fixed sum 39.00, otype 6, the typed phone as the charged number
		// and pay mode 2.
		JsonObject order = assertPays(form, uid, "39.00", "6", "13900000004", 2);
		assertEquals("张三", order.get("username").getAsString());
		// Starting pay closes the whole chain: form, offer screen and life helper.
		assertTrue(form.isFinishing() && offer.isFinishing() && life.isFinishing());
	}

	@Test
	public void digitalTvQueryThenPackageOrderOpensPay() {
		DigitalTvActivity tv = cell(life(), 4, DigitalTvActivity.class);
		// 8001 is a card the server knows; its holder and address fill the detail screen.
		type(tv, R.id.tvCardNotextView, "8001");
		tv.findViewById(R.id.tv_submit).performClick();
		DigitalTvDetailActivity detail = open(DigitalTvDetailActivity.class, nextStarted(tv));
		assertEquals("王五", text(detail, R.id.tvUname));
		assertEquals("人民路1号", text(detail, R.id.tvUaddress));

		detail.findViewById(R.id.chakan).performClick();
		ListView current = ShadowDialog.getLatestDialog().findViewById(R.id.tvListView);
		// The dialog lists the card's current packages, here one row.
		assertEquals(1, current.getAdapter().getCount());
		View row = current.getAdapter().getView(0, null, current);
		assertEquals("基本包", text(row, R.id.tv_dialog_name));
		ShadowDialog.getLatestDialog().findViewById(R.id.closeDialog).performClick();

		detail.findViewById(R.id.tv_detail_submit).performClick();
		assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.kexuantaocan).performClick();
		Intent pickIntent = nextStarted(detail);
		CarTypeListActivity pick = open(CarTypeListActivity.class, pickIntent);
		ListView packages = pick.findViewById(R.id.cartypeList);
		// The package choice reuses CarTypeListActivity as a picker with three rows; position 1 is
		// taken.
		assertEquals(3, packages.getAdapter().getCount());
		packages.performItemClick(null, 1, 0);
		// The picker's result is handed back to detail, which shows the chosen package name.
		giveBack(detail, pickIntent, pick);
		assertEquals("高清包", text(detail, R.id.tv_kexuancaotan));

		detail.findViewById(R.id.tv_detail_submit).performClick();
		assertOpensLogin(detail);
		String uid = login();
		detail.findViewById(R.id.tv_detail_submit).performClick();
		// The chosen package costs 40.00; otype 4 marks the TV order and the charged number is the
		// card number 8001.
		assertPays(detail, uid, "40.00", "4", "8001", 0);
		assertTrue(detail.isFinishing() && tv.isFinishing());
	}

	@Test
	public void unknownTvCardIsRefused() {
		DigitalTvActivity tv = cell(life(), 4, DigitalTvActivity.class);
		tv.findViewById(R.id.tv_submit).performClick();
		assertEquals("IC卡号不能为空", ShadowToast.getTextOfLatestToast());
		type(tv, R.id.tvCardNotextView, "9999");
		// 9999 is unknown to the server, so after its refusal no screen starts.
		tv.findViewById(R.id.tv_submit).performClick();
		assertTrue(toasted("电视IC卡号不存在，请重新输入"));
		assertNull(shadowOf(tv).getNextStartedActivity());
	}
}
