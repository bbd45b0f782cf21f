/*
 * Robolectric tests that drive checkout and address screens against data held in StubServer's
 * static lists. The helpers chain together: login creates a user row and stores the login,
 * checkout fills that user's cart, ticks every row and opens PayOffActivity, and open/returnResult
 * play a screen started for a result and hand its answer back. Every read and write of StubServer
 * state takes the StubServer.class lock. PayOffActivity.nearStores and AppConfig.TOKEN_QUERY are
 * static, so their values carry across screens and tests. open(from, type) must come before
 * returnResult(from, finished) for the same screen.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroza.activity.AddHomeAddressActivity;
import com.velroza.activity.AddressMangerActivity;
import com.velroza.activity.FaPiaoActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.MenDianZitiActivity;
import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.PayOverActivity;
import com.velroza.activity.R;
import com.velroza.activity.SearchActivity;
import com.velroza.activity.UseYHQActivity;
import com.velroza.config.AppConfig;
import com.velroza.ui.account.UserSetActivity;
import com.velroza.ui.main.CarsActivity;
import com.velroza.ui.main.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.CheckoutActions;
import server.StubServer;

/** Checkout (PayOffActivity and the screens it opens for a result) and addresses. */
public class CheckoutTest extends ShopTestBase {

	/** A fresh user in the stand-in with a mobile number, logged in the way the app stores it. */
	static JsonObject login(double balance, int credits, String payPwd) {
		String uid = freshUid("co");
		JsonObject u = standInUser(uid, clockTel("137"), "pw1234", "顾客" + users, balance, credits);
		synchronized (StubServer.class) {
			// The pay password is set under the same StubServer lock as every other StubServer
			// access here; the balance test checks the password dialog against this value.
			u.addProperty("paypwd", payPwd);
		}
		// commit() writes the tel and uid synchronously, so a screen built straight after already
		// finds them.
		loginPrefs().edit().putString(LoginActivity.loginIdKey, u.get("tel").getAsString())
				.putString(LoginActivity.uniqueIdKey, uid).commit();
		// The returned row is the one StubServer keeps, so later asserts on balance or credits see
		// what placing an order changed.
		return u;
	}

	/**
	 * Collects, in list order, the rows of CheckoutActions.addresses with this user's uid; an
	 * empty list means nothing is saved yet. Tests index into it with get(0) and get(1), relying
	 * on that order.
	 */
	static List<JsonObject> addressesOf(JsonObject u) {
		List<JsonObject> list = new ArrayList<>();
		synchronized (StubServer.class) {
			for (JsonObject a : CheckoutActions.addresses) {
				if (uid(a).equals(uid(u))) {
					list.add(a);
				}
			}
		}
		return list;
	}

	/** Puts "gid x n" lines in the user's stand-in cart, checks them all in the cart and pays. */
	static PayOffActivity checkout(JsonObject u, String... lines) {
		// The lines go into StubServer.cart before the cart screen is built, so the screen's first
		// load already returns them.
		synchronized (StubServer.class) {
			for (String line : lines) {
				JsonObject l = new JsonObject();
				l.addProperty("uid", uid(u));
				// A line such as "10x4" splits on x into gid "10" and buynum 4; guigeid stays
				// empty, so these lines carry no spec.
				l.addProperty("gid", line.split("x")[0]);
				l.addProperty("guigeid", "");
				l.addProperty("buynum", Integer.parseInt(line.split("x")[1]));
				StubServer.cart.add(l);
			}
		}
		CarsActivity cart = Robolectric.buildActivity(CarsActivity.class).setup().get();
		// The rows exist only after the cart's load, so the checkboxes below can't be ticked
		// before one row per line is shown.
		assertTrue(waitUntil(() -> cartRows(cart) == lines.length));
		for (int i = 0; i < lines.length; i++) {
			((CheckBox) cartRow(cart, i).findViewById(R.id.car_radio)).setChecked(true);
		}
		cart.findViewById(R.id.btn_bottom_pay).performClick();
		// The PayOffActivity is built from the intent the cart just started.
		PayOffActivity pay = open(PayOffActivity.class, nextStarted(cart));
		// Checkout counts as ready once the credits-earned text is filled and the progress bar is
		// no longer visible; callers read totals right away and need that load finished.
		assertTrue(waitUntil(() -> !text(pay, R.id.jf_huode_tv).isEmpty() && pay.findViewById(R.id.payoffBar)
				.getVisibility() != View.VISIBLE));
		return pay;
	}

	/**
	 * Waits for the default pickup store: the first address load (all types) checks store pickup,
	 * which loads the n pickup addresses again.
	 */
	static void awaitPickup(PayOffActivity pay, int n) {
		// All three must hold: store pickup is checked, the static nearStores list holds exactly n
		// stores and an address is shown.
		assertTrue(waitUntil(() -> ((CompoundButton) pay.findViewById(R.id.goodsLian)).isChecked()
				&& PayOffActivity.nearStores.size() == n && !text(pay, R.id.the_address_tv).isEmpty()));
	}

	/** Starts the screen that the activity started for a result. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Consumes from's next started intent, so calls must follow the order in which the screens
		// were started.
		return open(type, nextStarted(from));
	}

	/** Hands the finished screen's result back to the one that started it. */
	static void returnResult(Activity from, Activity finished) {
		// Waits for finish(), because only by then are the result code and intent set.
		assertTrue(waitUntil(finished::isFinishing));
		// The popped request gives the intent that receiveResult matches in order to deliver the
		// result to from's onActivityResult.
		Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	static void click(ListView list, int position) {
		// Positions include header views, so callers add getHeaderViewsCount() to reach the first
		// real row.
		list.performItemClick(null, position, 0);
	}

	/** Searches the stores for the word from checkout's address button and takes the one found. */
	static void pickStore(PayOffActivity pay, String word) {
		// The address button opens SearchActivity for a result; typing the word runs the search,
		// and exactly one store must match before it is tapped.
		pay.findViewById(R.id.addressBt).performClick();
		SearchActivity search = open(pay, SearchActivity.class);
		((TextView) search.findViewById(R.id.sh_text)).setText(word);
		ListView list = search.findViewById(R.id.searchListView);
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		click(list, 0);
		returnResult(pay, search);
	}

	// ---------------------------------------------------------------- checkout

	@Test
	public void homeDeliveryWithNewAddressAndCouponOpensOnlinePay() {
		// Zero balance and credits and no pay password leave the coupon as the only discount.
		JsonObject u = login(0, 0, "");
		// This unused coupon (achieve 30, reduction 5) belongs to the user; placing the order must
		// switch its state to used.
		JsonObject coupon = obj("id", "cp" + System.nanoTime(), "uid", uid(u), "quanid", "1", "achieve", "30",
				"reduction", "5", "start_time", "", "expire_time", "2099-12-31", "consume_ordid", "", "consume_time", "",
				"state", "unused", "source", "1", "dateline", "");
		synchronized (StubServer.class) {
			StubServer.userCoupons.add(coupon);
		}
		PayOffActivity pay = checkout(u, "10x4", "5x1");
		// The order later records ordfee 30.00, postage 5.00 and reduction 5.00, so this 35.00
		// drops by the coupon's 5 once the coupon is applied.
		assertEquals("共计：35.00元", text(pay, R.id.payofftotal));
		assertEquals("￥5.00", text(pay, R.id.postageCost));

		((TextView) pay.findViewById(R.id.buyernametext)).setText("李四");
		((TextView) pay.findViewById(R.id.buyerphoneedit)).setText(u.get("tel").getAsString());
		// With name and phone filled but no address, submitting is refused with a toast and no
		// order is made.
		pay.findViewById(R.id.payoffsure).performClick();
		assertEquals("配送地址不能为空", ShadowToast.getTextOfLatestToast());

		// Home delivery turns the address button into the add-address entry; the wait also checks
		// that its click listener is set.
		pay.findViewById(R.id.goodsHome).performClick();
		assertTrue(waitUntil(() -> "添加新地址".equals(text(pay, R.id.addressBt))
				&& pay.findViewById(R.id.addressBt).hasOnClickListeners()));
		pay.findViewById(R.id.addressBt).performClick();
		AddHomeAddressActivity home = open(pay, AddHomeAddressActivity.class);
		// The area row opens a list dialog and its item 1 is picked; the saved row later holds did
		// 2.
		home.findViewById(R.id.homeAreaLayout).performClick();
		click(inLatestDialog(R.id.listview_only), 1);
		((TextView) home.findViewById(R.id.addHome_edittext)).setText(" ");
		// A detail of only a space is refused: the toast shows, the screen stays open and nothing
		// is saved.
		home.findViewById(R.id.homeaddressBt).performClick();
		assertTrue(toasted("请填写详细地址"));
		assertTrue(!home.isFinishing() && addressesOf(u).isEmpty());
		((TextView) home.findViewById(R.id.addHome_edittext)).setText("幸福路5号");
		home.findViewById(R.id.homeaddressBt).performClick();
		returnResult(pay, home);
		assertEquals("幸福路5号", text(pay, R.id.the_address_tv));
		// The user's first added address is saved with is_default 1.
		assertTrue(waitUntil(() -> addressesOf(u).size() == 1 && "1".equals(addressesOf(u).get(0).get("is_default").getAsString())));
		JsonObject address = addressesOf(u).get(0);
		assertEquals("2", address.get("did").getAsString());
		assertEquals("2", address.get("type").getAsString());

		pay.findViewById(R.id.yhq_layout).performClick();
		UseYHQActivity coupons = open(pay, UseYHQActivity.class);
		ListView list = coupons.findViewById(R.id.yhq_list);
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
				+ list.getFooterViewsCount()));
		// Index getHeaderViewsCount() is the first coupon row after any headers.
		click(list, list.getHeaderViewsCount());
		returnResult(pay, coupons);
		// 35.00 less the coupon's reduction of 5 gives 30.00.
		assertEquals("共计：30.00元", text(pay, R.id.payofftotal));

		pay.findViewById(R.id.payoffsure).performClick();
		// An unpaid home-delivery order opens OnlinePayActivity with the order's payid and fee,
		// and the StubServer order row must match both.
		Intent online = nextStarted(pay);
		assertEquals(OnlinePayActivity.class.getName(), target(online));
		JsonObject order = lastOrder(uid(u));
		assertEquals(order.get("payid").getAsString(), online.getStringExtra(PayOffActivity.ORDER_ID_KEY));
		assertEquals("30.00", online.getStringExtra(PayOffActivity.ORDER_FEE_KEY));
		assertEquals("30.00", order.get("ordfee").getAsString());
		assertEquals("5.00", order.get("postage").getAsString());
		assertEquals("5.00", order.get("reduction").getAsString());
		assertEquals("2", order.get("type").getAsString());
		assertEquals("幸福路5号", order.get("uaddress").getAsString());
		// This is the same object that was added to StubServer.userCoupons, so the state change
		// shows here.
		assertEquals("used", coupon.get("state").getAsString());
	}

	@Test
	public void balancePaysInFullOnlyWithTheRightPayPassword() {
		JsonObject u = login(100, 0, "12345678");
		// A default address for store 1 plus one with an empty store id; awaitPickup expects
		// exactly one near store.
		JsonObject store = storeAddress(u, "1", true);
		storeAddress(u, "", false);
		PayOffActivity pay = checkout(u, "1x1");
		// Pickup hides the postage row; the total is the one item at 39.90, and the order records
		// postage 0.00.
		assertEquals(View.GONE, pay.findViewById(R.id.yunfeilayout).getVisibility());
		assertEquals("共计：39.90元", text(pay, R.id.payofftotal));
		awaitPickup(pay, 1);
		assertTrue(waitUntil(() -> pay.findViewById(R.id.cbox_balance_use).getVisibility() == View.VISIBLE));
		assertEquals("人民路1号\n中心店", text(pay, R.id.the_address_tv));
		assertEquals("张三", text(pay, R.id.buyernametext));

		// The balance covers the whole 39.90, so the shown total becomes 0.00, and submitting asks
		// for the pay password in a dialog.
		pay.findViewById(R.id.cbox_balance_use).performClick();
		assertEquals("共计：0.00元", text(pay, R.id.payofftotal));
		pay.findViewById(R.id.payoffsure).performClick();
		Dialog pwd = ShadowDialog.getLatestDialog();
		((TextView) pwd.findViewById(R.id.et_pay_psw_dialog)).setText("87654321");
		// A wrong password is refused with a toast and no order is created; the same dialog is
		// used again for the retry.
		pwd.findViewById(R.id.btn_sure_pay_psw).performClick();
		assertTrue(toasted("支付密码错误"));
		assertEquals(null, lastOrder(uid(u)));

		((TextView) pwd.findViewById(R.id.et_pay_psw_dialog)).setText("12345678");
		pwd.findViewById(R.id.btn_sure_pay_psw).performClick();
		// With the right password the order is paid from the balance: PayOverActivity gets
		// orderOverType 0 and fee 39.90, the order has ostatus 3 against the default store
		// address, and the balance falls by 39.90 from 100 to 60.10.
		Intent over = nextStarted(pay);
		assertEquals(PayOverActivity.class.getName(), target(over));
		assertEquals(0, over.getIntExtra("orderOverType", -1));
		assertEquals("39.90", over.getStringExtra("orderFee"));
		JsonObject order = lastOrder(uid(u));
		assertEquals("3", order.get("ostatus").getAsString());
		assertEquals("0.00", order.get("postage").getAsString());
		assertEquals(store.get("id").getAsString(), order.get("revId").getAsString());
		assertEquals(60.1, u.get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void creditsAtMostHalfTheSubtotalAndAnInvoiceGoIntoTheOrder() {
		JsonObject u = login(0, 2000, "");
		storeAddress(u, "2", true);
		storeAddress(u, "", false);
		PayOffActivity pay = checkout(u, "10x4", "5x1");
		awaitPickup(pay, 1);
		// Only 1500 of the 2000 credits are offered, worth 15; using them brings the total to
		// 20.00 and leaves 2000 − 1500 = 500 credits once the order is placed.
		assertEquals("可用1500积分抵15元", text(pay, R.id.jf_keyong_tv));
		pay.findViewById(R.id.jf_use_bt).performClick();
		assertEquals("共计：20.00元", text(pay, R.id.payofftotal));

		// The invoice screen returns its text; checkout shows it and the order stores it with
		// is_fapiao 1.
		pay.findViewById(R.id.fapiaolayout).performClick();
		FaPiaoActivity invoice = open(pay, FaPiaoActivity.class);
		((TextView) invoice.findViewById(R.id.et_fapiao_content)).setText("维罗公司");
		invoice.findViewById(R.id.bt_fapiao_sure).performClick();
		returnResult(pay, invoice);
		assertEquals("发票信息：维罗公司", text(pay, R.id.fapiaotext));

		pay.findViewById(R.id.payoffsure).performClick();
		Intent online = nextStarted(pay);
		assertEquals("20.00", online.getStringExtra(PayOffActivity.ORDER_FEE_KEY));
		JsonObject order = lastOrder(uid(u));
		assertEquals("15.00", order.get("creditMoney").getAsString());
		assertEquals("1", order.get("is_fapiao").getAsString());
		assertEquals("维罗公司", order.get("fapiao").getAsString());
		assertEquals(500, u.get("credits").getAsInt());
	}

	@Test
	public void pickedAddressIsSentAndPayInStoreOpensPickupPage() {
		// From 750 credits the page is expected to offer 700, worth 7.
		JsonObject u = login(0, 750, "");
		storeAddress(u, "1", true);
		// Store addresses for stores 1 and 3 plus one with an empty store id; the picker lists two
		// rows and awaitPickup expects two near stores.
		JsonObject second = storeAddress(u, "3", false);
		storeAddress(u, "", false);
		PayOffActivity pay = checkout(u, "3x2");
		assertEquals("可用700积分抵7元", text(pay, R.id.jf_keyong_tv));
		awaitPickup(pay, 2);
		assertEquals("人民路1号\n中心店", text(pay, R.id.the_address_tv));

		// The address row opens AddressMangerActivity as a picker; row 1 returns the second store
		// address.
		pay.findViewById(R.id.address_layout).performClick();
		AddressMangerActivity picker = open(pay, AddressMangerActivity.class);
		ListView list = picker.findViewById(R.id.addressListViewAdd);
		assertEquals(2, list.getAdapter().getCount());
		click(list, 1);
		returnResult(pay, picker);
		assertEquals("西湖路20号\n西湖店", text(pay, R.id.the_address_tv));

		// Paying in store sends checkout to MenDianZitiActivity instead of online payment; the
		// order carries the picked address id, store id 3 and the store name.
		pay.findViewById(R.id.storepay).performClick();
		pay.findViewById(R.id.payoffsure).performClick();
		assertEquals(MenDianZitiActivity.class.getName(), target(nextStarted(pay)));
		JsonObject order = lastOrder(uid(u));
		assertEquals(second.get("id").getAsString(), order.get("revId").getAsString());
		assertEquals("3", order.get("shopid").getAsString());
		assertEquals("西湖店", order.get("sname").getAsString());
	}

	// ---------------------------------------------------------------- addresses

	@Test
	public void storeSearchAddsTheTappedStoresAndTheLastAddedIsSent() {
		JsonObject u = login(0, 0, "");
		// This user starts with no saved addresses.
		PayOffActivity pay = checkout(u, "3x1");
		((TextView) pay.findViewById(R.id.buyernametext)).setText("王五");
		((TextView) pay.findViewById(R.id.buyerphoneedit)).setText("13912345678");
		// Choosing store pickup with no address turns the address button into the store-search
		// entry.
		pay.findViewById(R.id.goodsLian).performClick();
		assertTrue(waitUntil(() -> "请选择就近门店".equals(text(pay, R.id.addressBt))));
		// The first store picked is saved as a new address with the name and phone typed at
		// checkout, and as default because it is the only one.
		pickStore(pay, "东门");
		assertEquals("东门街8号\n东门店", text(pay, R.id.the_address_tv));
		assertTrue(waitUntil(() -> addressesOf(u).size() == 1 && "1".equals(addressesOf(u).get(0).get("is_default").getAsString())));
		JsonObject a = addressesOf(u).get(0);
		assertEquals("2", a.get("sid").getAsString());
		assertEquals("王五", a.get("name").getAsString());
		assertEquals("13912345678", a.get("tel").getAsString());

		// A second pick adds another row, and the order's revId is that second row, so the store
		// picked last is the one sent.
		pickStore(pay, "西湖");
		assertEquals("西湖路20号\n西湖店", text(pay, R.id.the_address_tv));
		pay.findViewById(R.id.payoffsure).performClick();
		assertEquals(OnlinePayActivity.class.getName(), target(nextStarted(pay)));
		assertEquals(addressesOf(u).get(1).get("id").getAsString(), lastOrder(uid(u)).get("revId").getAsString());
		assertEquals("3", lastOrder(uid(u)).get("shopid").getAsString());
	}

	@Test
	public void manageModeListsSetsDefaultAndDeletes() {
		JsonObject u = login(0, 0, "");
		JsonObject first = storeAddress(u, "1", true);
		JsonObject second = storeAddress(u, "2", false);
		// Here address management is opened from UserSetActivity with the uid extra rather than
		// from checkout.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSetActivity.class)
				.putExtra(UserActivity.uniqueIdKey, uid(u));
		UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class, intent).setup().get();
		settings.findViewById(R.id.addressMangerLayout).performClick();
		AddressMangerActivity manage = open(settings, AddressMangerActivity.class);
		ListView list = manage.findViewById(R.id.addressListViewAdd);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("东门街8号\n东门店", text(row, R.id.addressDetail));

		// Set-default on row 1 moves is_default from the first row to the second; both are live
		// StubServer rows.
		row.findViewById(R.id.setDefault).performClick();
		assertTrue(waitUntil(() -> "1".equals(second.get("is_default").getAsString())));
		assertEquals("0", first.get("is_default").getAsString());

		// Deleting row 0 removes the first address and leaves the second, which the list now
		// labels as default.
		list.getAdapter().getView(0, null, list).findViewById(R.id.defaultOrDelImg).performClick();
		assertTrue(waitUntil(() -> addressesOf(u).size() == 1 && list.getAdapter().getCount() == 1));
		assertEquals(second, addressesOf(u).get(0));
		assertEquals("默认地址", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.addItemTopTV)).getText().toString());

		// With TOKEN_QUERY pointing at DEAD_API the next delete can't reach the server and the
		// no-network dialog shows; finally restores the static value for later steps and tests.
		String api = AppConfig.TOKEN_QUERY;
		AppConfig.TOKEN_QUERY = DEAD_API;
		try {
			list.getAdapter().getView(0, null, list).findViewById(R.id.defaultOrDelImg).performClick();
			assertTrue(waitUntil(() -> manage.noNetDialog != null && manage.noNetDialog.isShowing()));
		} finally {
			AppConfig.TOKEN_QUERY = api;
		}
		// Reloading with the API restored clears noNetDialog, and the last address is still there.
		manage.reloadButton.performClick();
		assertEquals(null, manage.noNetDialog);
		assertEquals(1, addressesOf(u).size());
	}
}
