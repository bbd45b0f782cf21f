/*
 * Drives the home-appliance booking of SNBKActivity through real screens. A service is picked,
 * then a contact entered, then time, remark, address and shop number set on the more-info screen,
 * before the booking is confirmed. Each child screen is built with child(), which leaves the
 * intent it found in a one-slot array, and its input is returned to the parent with
 * giveBack(parent, intent, child). The first test follows a logged-in booking to online pay and
 * checks the order stored in StubServer. The second starts logged out and checks that more-info
 * data survives a reopen and a login request.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velroza.activity.AddHomeAddressActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.carmanger.ContactActivity;
import com.velroza.suning.SNBKActivity;
import com.velroza.suning.SNBKMoreInfoActivity;
import com.velroza.suning.SNBKServiceActivity;
import com.velroza.suning.SNBKSureOrderActivity;
import com.velroza.suning.SingleInputActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Home-appliance service booking (services cell 5). */
public class ApplianceServiceTest extends ShopTestBase {

	/**
	 * child() writes the found intent into slot 0 and each later call overwrites it. Tests
	 * therefore copy it to a local before opening a nested screen.
	 */
	Intent[] started = new Intent[1];

	SNBKActivity openBooking() {
		SNBKActivity form = Robolectric.buildActivity(SNBKActivity.class).setup().get();
		// The service list loads asynchronously into form.app; three services must be present
		// before a row can be picked.
		assertTrue(waitUntil(() -> form.app.getServiceList() != null && form.app.getServiceList().size() == 3));
		return form;
	}

	void pickService(SNBKActivity form, int position) {
		form.findViewById(R.id.selsnServiceLayout).performClick();
		SNBKServiceActivity list = child(form, SNBKServiceActivity.class, started);
		ListView rows = list.findViewById(R.id.snbk_service_listview);
		// The row view is inflated from the adapter and passed along, with the position also used
		// as the id.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		giveBack(form, started[0], list);
	}

	/**
	 * Every call also checks validation: the five-digit phone "13800" must raise the format toast
	 * and keep the contact screen open before the real phone is typed.
	 */
	void contact(SNBKActivity form, String name, String phone) {
		form.findViewById(R.id.sncontactLayout).performClick();
		ContactActivity c = child(form, ContactActivity.class, started);
		type(c, R.id.carUserNameEt, name);
		type(c, R.id.carUserPhoneEt, "13800");
		c.findViewById(R.id.sureContact).performClick();
		assertFalse(c.isFinishing());
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(c, R.id.carUserPhoneEt, phone);
		c.findViewById(R.id.sureContact).performClick();
		giveBack(form, started[0], c);
	}

	/** Types the text in the SingleInputActivity that the more-info screen opened with the row. */
	void singleInput(SNBKMoreInfoActivity more, int row, String text) {
		// A local slot leaves the shared started array holding whatever the caller put there.
		Intent[] s = new Intent[1];
		more.findViewById(row).performClick();
		SingleInputActivity in = child(more, SingleInputActivity.class, s);
		type(in, R.id.single_text, text);
		in.findViewById(R.id.sureSingleInfo).performClick();
		giveBack(more, s[0], in);
	}

	@Test
	public void bookingAServiceOpensOnlinePayWithItsPrice() {
		String uid = login();
		SNBKActivity form = openBooking();
		// Row 1 shows as "洗衣机清洗  ￥60.00", with two spaces before the price, and that price becomes
		// the pay amount.
		pickService(form, 1);
		assertEquals("洗衣机清洗  ￥60.00", text(form, R.id.selsnServiceTv));
		contact(form, "Lin", "13800000003");

		form.findViewById(R.id.snotherLayout).performClick();
		SNBKMoreInfoActivity more = child(form, SNBKMoreInfoActivity.class, started);
		// Saved because the remark input opened from more-info would otherwise replace it.
		Intent moreStarted = started[0];
		more.findViewById(R.id.selsnServiceTimeLayout).performClick();
		pickDate(inDays(7));
		singleInput(more, R.id.snbzLayout, "door 2");
		// The more-info back button, followed by giveBack, is what carries the remark to the form.
		more.findViewById(R.id.snmoreBack).performClick();
		giveBack(form, moreStarted, more);
		assertEquals("door 2", text(form, R.id.snbeizhutv));

		form.findViewById(R.id.sn_next_bt).performClick();
		SNBKSureOrderActivity sure = child(form, SNBKSureOrderActivity.class, started);
		sure.findViewById(R.id.bangke_sure_pay).performClick();
		// Tapping pay stores the order for this uid in StubServer and starts the online-pay
		// screen.
		Intent pay = nextStarted(sure);
		JsonObject order = lastOrder(uid);
		assertNotNull(order);
		// The service picked at row 1 is recorded as serverId "2"; the other fields are the values
		// typed or picked above.
		assertEquals("2", order.get("serverId").getAsString());
		assertEquals("Lin", order.get("uname").getAsString());
		assertEquals("13800000003", order.get("tel").getAsString());
		assertEquals(dateText(inDays(7)), order.get("time").getAsString());
		assertEquals("door 2", order.get("message").getAsString());
		assertOnlinePay(pay, order, "60.00", 9);
		// Paying closes both the confirm screen and the booking form.
		assertTrue(sure.isFinishing() && form.isFinishing());
	}

	@Test
	public void nextAsksLoginThenKeepsAddressAndShopNumberWhenMoreInfoIsReopened() {
		// The form can be filled while logged out; only Next asks for a login.
		logOut();
		SNBKActivity form = openBooking();
		pickService(form, 0);
		contact(form, "Wu", "13800000004");

		form.findViewById(R.id.snotherLayout).performClick();
		SNBKMoreInfoActivity more = child(form, SNBKMoreInfoActivity.class, started);
		Intent moreStarted = started[0];
		more.findViewById(R.id.selsnServiceTimeLayout).performClick();
		// A date one day in the past is replaced by today, not refused.
		pickDate(inDays(-1));
		assertEquals(dateText(inDays(0)), text(more, R.id.selsnServiceTimeTv));
		more.findViewById(R.id.snaddressLayout).performClick();
		AddHomeAddressActivity address = child(more, AddHomeAddressActivity.class, started);
		Intent addressStarted = started[0];
		address.findViewById(R.id.homeAreaLayout).performClick();
		ListView districts = inLatestDialog(R.id.listview_only);
		// Row 1 of the district dialog is picked; its id from StubServer's districts reaches the
		// confirm screen as did.
		districts.performItemClick(null, 1, 1);
		address.findViewById(R.id.homeaddressBt).performClick();
		giveBack(more, addressStarted, address);
		singleInput(more, R.id.snmdnoLayout, "HS000123");
		// Leaving by the back key, sent with a null event, must return the same data as the back
		// button.
		more.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		giveBack(form, moreStarted, more);

		// Reopening more-info and leaving at once must keep the address and shop number entered
		// before rather than clearing them.
		form.findViewById(R.id.snotherLayout).performClick();
		more = child(form, SNBKMoreInfoActivity.class, started);
		more.findViewById(R.id.snmoreBack).performClick();
		giveBack(form, started[0], more);

		form.findViewById(R.id.sn_next_bt).performClick();
		// Logged out, Next starts LoginActivity. After login() the same button starts the confirm
		// screen, carrying district id, shop number and an address beginning 西安市.
		assertEquals(LoginActivity.class.getName(), target(nextStarted(form)));
		login();
		form.findViewById(R.id.sn_next_bt).performClick();
		Intent sure = nextStarted(form);
		String did = StubServer.data.getAsJsonArray("districts").get(1).getAsJsonObject().get("id").getAsString();
		assertEquals(did, sure.getStringExtra("did"));
		assertEquals("HS000123", sure.getStringExtra("tno"));
		assertTrue(sure.getStringExtra("address").startsWith("西安市"));
	}
}
