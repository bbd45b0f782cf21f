/*
 * Drives the order screens under Robolectric against orders put straight into StubServer.orders.
 * order() appends a JsonObject with one goods line and a fresh payid. openList builds a list
 * activity for a status extra and waits for its first load, and the adapter helpers read rows back
 * as Orders. Tests click through the list, edit mode, detail and pay screens, then check both the
 * views and the seeded JsonObjects, whose ostatus changes in place after delete, confirm or pay.
 * Detail screens are never built by the list itself: detailForResult takes the queued intent, the
 * test builds the activity from it, and receiveResult passes its result back.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.R;
import com.velroza.activity.ShiYiActivity;
import com.velroza.model.Orders;
import com.velroza.ui.OrderDetailActivity;
import com.velroza.ui.OrderListActivity;
import com.velroza.ui.OrderListEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import server.StubServer;

/** Order lists by status and type, edit/delete, detail, pay, confirm receipt. */
public class OrdersTest extends ShopTestBase {

	/**
	 * The start is drawn once per class load in the range 100000 to 899999, since nextInt(800000)
	 * yields 0 to 799999. Each order() call takes the next value, so payids stay distinct within a
	 * run.
	 */
	static int nextPayid = 100000 + new Random().nextInt(800000);

	/** An order of the user in the stand-in's state, shaped as addord leaves it. */
	static JsonObject order(String uid, String ostatus, String otype) {
		// Every field is a string. The detail and pay tests rely on ordfee and sum being 50.00
		// with zero postage, reduction and credit.
		JsonObject o = obj("payid", String.valueOf(nextPayid++), "uid", uid, "username", "buyer", "userTel", "13900000000",
				"ordfee", "50.00", "postage", "0.00", "reduction", "0.00", "creditMoney", "0.00", "sum", "50.00",
				"is_fapiao", "0", "ostatus", ostatus, "otype", otype, "otime", "2026-01-01 10:00:00", "sname", "",
				"additional", "");
		// One goods line with gid 1. detailGoodsRowOpensThatGoods appends a second line, gid 2, to
		// the returned object.
		JsonObject d = obj("gid", "1", "gname", "goods", "gprice", "50.00", "buynum", "1", "img", "", "guigeid", "",
				"is_gift", "0");
		JsonArray details = new JsonArray();
		details.add(d);
		o.add("orderDetail", details);
		// The add is made under the StubServer.class monitor, the same lock the other helpers hold
		// when they read or change StubServer's lists.
		synchronized (StubServer.class) {
			StubServer.orders.add(o);
		}
		// Returns the very object held in the list, so later reads of ostatus see what the server
		// side changed.
		return o;
	}

	/**
	 * Builds and sets up the activity with the status extra, then waits for R.id.pb_order_detail
	 * to become GONE, which marks the first load as done. The assert fails if waitUntil gives up.
	 */
	static <T extends OrderListActivity> T openList(Class<T> type, String status) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("status", status);
		T list = Robolectric.buildActivity(type, intent).setup().get();
		assertTrue(waitUntil(() -> list.findViewById(R.id.pb_order_detail).getVisibility() == View.GONE));
		return list;
	}

	static ExpandableListView listView(Activity a) {
		return a.findViewById(R.id.expandablelist);
	}

	static ExpandableListAdapter adapter(Activity a) {
		return listView(a).getExpandableListAdapter();
	}

	/**
	 * Each group is an Orders, and its payid is compared with the seeded JsonObject's payid.
	 */
	static String payid(Activity a, int group) {
		return ((Orders) adapter(a).getGroup(group)).getPayid();
	}

	static void reload(OrderListActivity list) {
		// The bar is made VISIBLE first so the wait below can end only after refresh() hides it
		// again. Without this, the wait would pass at once on the old GONE state.
		list.findViewById(R.id.pb_order_detail).setVisibility(View.VISIBLE);
		list.refresh();
		assertTrue(waitUntil(() -> list.findViewById(R.id.pb_order_detail).getVisibility() == View.GONE));
	}

	/** The detail screen that the list started for a result (other queued screens skipped). */
	static org.robolectric.shadows.ShadowActivity.IntentForResult detailForResult(Activity list) {
		// A one-element array lets the lambda hand out the found intent, because captured locals
		// must be effectively final.
		org.robolectric.shadows.ShadowActivity.IntentForResult[] next = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
		waitUntil(() -> {
			// Each poll removes one started-for-result intent from the queue. Intents for other
			// targets are dropped and cannot be read again later.
			org.robolectric.shadows.ShadowActivity.IntentForResult i = shadowOf(list).getNextStartedActivityForResult();
			if (i != null && target(i.intent).equals(OrderDetailActivity.class.getName())) {
				next[0] = i;
			}
			return next[0] != null;
		});
		// The waitUntil result above is ignored, so a missing detail intent fails here.
		assertTrue(next[0] != null);
		return next[0];
	}

	@Test
	public void eachStatusListShowsOnlyItsOwnOrders() {
		String uid = uid(loggedInUser());
		// Three orders of type 1 with ostatus 1, 4 and 6. Each list below must show exactly the
		// one whose status it covers.
		JsonObject unpaid = order(uid, "1", "1");
		JsonObject shipped = order(uid, "4", "1");
		JsonObject done = order(uid, "6", "1");
		// Each case holds the status extra, the expected title and the expected payid.
		String[][] cases = {{"wait_have", "已发货订单", str(shipped)}, {"over", "已完成订单", str(done)}};
		for (String[] c : cases) {
			OrderListActivity list = openList(OrderListActivity.class, c[0]);
			assertEquals(c[1], text(list, R.id.titlebar_tv_title));
			assertEquals(1, adapter(list).getGroupCount());
			assertEquals(c[2], payid(list, 0));
		}
		// The ready status is opened through the edit activity, and its one row must be the
		// ostatus 1 order.
		OrderListActivity ready = openList(OrderListEditActivity.class, "ready");
		assertEquals(1, adapter(ready).getGroupCount());
		assertEquals(str(unpaid), payid(ready, 0));
		// None of the seeded orders has the back status, so the list is empty and the empty layout
		// shows.
		OrderListActivity none = openList(OrderListActivity.class, "back");
		assertEquals(0, adapter(none).getGroupCount());
		assertEquals(View.VISIBLE, none.findViewById(R.id.layout_empty).getVisibility());
	}

	static String str(JsonObject o) {
		return o.get("payid").getAsString();
	}

	@Test
	public void allListPagesAndFiltersByType() {
		String uid = uid(loggedInUser());
		// Six type 1 orders alternate ostatus 1 and 6 (even i gives 1, odd i gives 6). A type 2
		// order with ostatus 3 follows, making seven.
		for (int i = 0; i < 6; i++) {
			order(uid, i % 2 == 0 ? "1" : "6", "1");
		}
		JsonObject travel = order(uid, "3", "2");
		OrderListActivity list = openList(OrderListActivity.class, "all");
		assertEquals("全部订单", text(list, R.id.titlebar_tv_title));
		// The first load shows six of the seven orders. loadMore fetches the seventh.
		assertEquals(6, adapter(list).getGroupCount());
		loadMore(listView(list));
		assertTrue(waitUntil(() -> adapter(list).getGroupCount() == 7));

		// Tapping the title opens a popup of order types. Item 2 retitles the list and reloads it
		// down to the single type 2 order.
		list.findViewById(R.id.titlebar_tv_title).performClick();
		ListView types = popup().findViewById(R.id.popBrandListView);
		types.performItemClick(null, 2, 2);
		assertEquals("旅游订单", text(list, R.id.titlebar_tv_title));
		assertTrue(waitUntil(() -> adapter(list).getGroupCount() == 1));
		assertEquals(str(travel), payid(list, 0));

		// a travel order's row opens its web page
		listView(list).performItemClick(null, 1, 0);
		Intent web = started(list, ShiYiActivity.class);
		// The row hands ShiYiActivity webflg 7 and the payid as orderid.
		assertEquals(7, web.getIntExtra("webflg", 0));
		assertEquals(str(travel), web.getStringExtra("orderid"));
	}

	@Test
	public void editModeDeletesCheckedOrAllUnpaidOrders() {
		String uid = uid(loggedInUser());
		// Three unpaid orders. Deleting one sets its ostatus to 0 while the others keep 1.
		JsonObject first = order(uid, "1", "1");
		JsonObject second = order(uid, "1", "1");
		JsonObject third = order(uid, "1", "1");
		OrderListEditActivity list = openList(OrderListEditActivity.class, "ready");
		assertEquals(3, adapter(list).getGroupCount());
		// Edit mode shows the bottom bar that holds delete and select-all.
		list.findViewById(R.id.titlebar_tv_edit).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_bottom_opt).getVisibility());
		// check the second row only
		CheckBox box = adapter(list).getGroupView(1, true, null, listView(list)).findViewById(R.id.orderCheck);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.setChecked(true);
		String checked = payid(list, 1);
		list.findViewById(R.id.btn_del_order).performClick();
		assertTrue(toasted("订单取消成功"));
		assertTrue(waitUntil(() -> adapter(list).getGroupCount() == 2));
		// Only the checked order's ostatus is 0. The other two are still 1.
		for (JsonObject o : new JsonObject[] {first, second, third}) {
			assertEquals(str(o).equals(checked) ? "0" : "1", o.get("ostatus").getAsString());
		}
		// the reloaded rows are unchecked: delete shows no dialog and sends nothing
		Dialog shown = ShadowDialog.getLatestDialog();
		list.findViewById(R.id.btn_del_order).performClick();
		assertSame(shown, ShadowDialog.getLatestDialog());
		((CheckBox) list.findViewById(R.id.checkbox_order_all)).setChecked(true);
		list.findViewById(R.id.btn_del_order).performClick();
		assertTrue(waitUntil(() -> adapter(list).getGroupCount() == 0));
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_empty).getVisibility());
		assertEquals("0", first.get("ostatus").getAsString());
		assertEquals("0", third.get("ostatus").getAsString());
	}

	@Test
	public void pinnedHeaderChecksTheReloadedFirstOrder() {
		String uid = uid(loggedInUser());
		order(uid, "1", "1");
		order(uid, "1", "1");
		OrderListEditActivity list = openList(OrderListEditActivity.class, "ready");
		// The list is reloaded before edit mode, so the header acts on the reloaded first Orders.
		reload(list);
		list.findViewById(R.id.titlebar_tv_edit).performClick();
		// headerView is a private field read by reflection. Each click toggles isCheck of group 0
		// between the strings true and false.
		View header = org.robolectric.util.ReflectionHelpers.getField(list, "headerView");
		header.performClick();
		assertEquals("true", ((Orders) adapter(list).getGroup(0)).getIsCheck());
		header.performClick();
		assertEquals("false", ((Orders) adapter(list).getGroup(0)).getIsCheck());
	}

	@Test
	public void confirmReceiptMovesShippedOrderToFinished() {
		String uid = uid(loggedInUser());
		JsonObject shipped = order(uid, "4", "1");
		OrderListActivity list = openList(OrderListActivity.class, "wait_have");
		// Child 0 of group 0 is built directly. For a shipped order its order_pay button carries
		// the confirm-receipt text.
		View lastChild = adapter(list).getChildView(0, 0, true, null, listView(list));
		Button confirm = lastChild.findViewById(R.id.order_pay);
		assertEquals("确认收货", confirm.getText().toString());
		// The button leaves the order as it is and only starts the detail screen for a result.
		confirm.performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult started = detailForResult(list);

		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started.intent).setup().get();
		Button sure = detail.findViewById(R.id.btn_sure2pay);
		assertEquals("确认收货", sure.getText().toString());
		sure.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您确认收货吗？", text(ask, R.id.dialog_msg));
		// OK in the confirm dialog sends the request. The detail then finishes with RESULT_OK, and
		// the order's ostatus is 6.
		ask.findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(waitUntil(detail::isFinishing));
		assertEquals("6", shipped.get("ostatus").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		// The bar is set VISIBLE so the wait below ends only after the reload that the result
		// triggers.
		list.findViewById(R.id.pb_order_detail).setVisibility(View.VISIBLE);
		// Delivers the detail's result to the list. After the reload the shipped list is empty,
		// and the over list holds the order.
		shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		assertTrue(waitUntil(() -> list.findViewById(R.id.pb_order_detail).getVisibility() == View.GONE));
		assertEquals(0, adapter(list).getGroupCount());
		OrderListActivity over = openList(OrderListActivity.class, "over");
		assertEquals(str(shipped), payid(over, 0));
	}

	@Test
	public void detailGoodsRowOpensThatGoods() {
		JsonObject shipped = order(uid(loggedInUser()), "4", "1");
		// A second goods line, gid 2, is added to the live order before the list loads it.
		shipped.getAsJsonArray("orderDetail").add(obj("gid", "2", "gname", "oil", "gprice", "89.00", "buynum", "1",
				"img", "", "guigeid", "", "is_gift", "0"));
		OrderListActivity list = openList(OrderListActivity.class, "wait_have");
		listView(list).performItemClick(null, 1, 0);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailForResult(list).intent)
				.setup().get();
		((ListView) detail.findViewById(R.id.singleListView)).performItemClick(null, 1, 1);
		assertEquals("2", started(detail, GoodsDetailActivity.class).getStringExtra("goodsid"));
	}

	@Test
	public void unpaidOrderPayButtonStartsOnlinePay() {
		String uid = uid(loggedInUser());
		JsonObject unpaid = order(uid, "1", "1");
		OrderListActivity list = openList(OrderListEditActivity.class, "ready");
		listView(list).performItemClick(null, 1, 0);
		Intent open = detailForResult(list).intent;
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		// no postage, coupon or points: their rows are hidden
		for (int row : new int[] {R.id.table_row_postage, R.id.table_row_youhuiquan, R.id.tab_row_jifen}) {
			assertEquals(View.GONE, detail.findViewById(row).getVisibility());
		}
		// The sum 50.00 shows as 50.0, together with a goods count of 1.
		assertEquals("实付款：￥50.0,共计1件商品", text(detail, R.id.tv_total_cost));
		detail.findViewById(R.id.btn_sure2pay).performClick();
		Intent pay = started(detail, OnlinePayActivity.class);
		// The pay intent carries type 1, orderfee as the 50.00 string and the payid as orderid.
		assertEquals("orderDetail", pay.getStringExtra("orderDetail"));
		assertEquals(1, pay.getIntExtra("type", 0));
		assertEquals("50.00", pay.getStringExtra("orderfee"));
		assertEquals(str(unpaid), pay.getStringExtra("orderid"));
	}

	/** Balance paid part at checkout; from 待付款 the detail and pay screen take the rest, which pays it. */
	@Test
	public void partPaidOrderIsPaidWithWhatIsStillOwed() {
		String uid = uid(loggedInUser());
		JsonObject part = order(uid, "1", "1");
		// A sum of 55.10 with 20.00 already paid from balance leaves 35.10. The detail shows 35.1,
		// and the pay screen gets orderfee 35.10.
		part.addProperty("sum", "55.10");
		part.addProperty("balance", "20.00");
		OrderListActivity list = openList(OrderListEditActivity.class, "ready");
		listView(list).performItemClick(null, 1, 0);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailForResult(list).intent)
				.setup().get();
		assertEquals("实付款：￥35.1,共计1件商品", text(detail, R.id.tv_total_cost));
		detail.findViewById(R.id.btn_sure2pay).performClick();
		Intent pay = started(detail, OnlinePayActivity.class);
		assertEquals("35.10", pay.getStringExtra("orderfee"));
		OnlinePayActivity screen = open(OnlinePayActivity.class, pay);
		// setPaid(true) makes PayTask report this payment as paid. The finally block clears the
		// flag even when the wait fails, so it does not carry into other tests.
		PayTask.setPaid(true);
		try {
			// Pays through OnlinePayTest's helper with argument 1, then waits for the order's
			// ostatus to reach 3.
			OnlinePayTest.pay(screen, 1);
			assertTrue(waitUntil(() -> part.get("ostatus").getAsString().equals("3")));
		} finally {
			PayTask.setPaid(false);
		}
	}
}
