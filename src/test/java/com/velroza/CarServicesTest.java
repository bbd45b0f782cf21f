/*
 * Tests the car-service hub CarMangerMainActivity, the quick-check booking chain behind it, and
 * the car market list. openHub waits for the hub's static category list, and tapCell clicks the
 * image inside a grid cell. listed reads the names the market adapter currently holds, while
 * goodsOf works out the expected names from the StubServer products with wid "3". The failure test
 * points AppConfig.TOKEN_QUERY at DEAD_API and restores the saved value in finally blocks, whether
 * or not an assertion fails.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.carmanger.CarMangerMainActivity;
import com.velroza.carmanger.CarMarketActivity;
import com.velroza.carmanger.CarQuickCheckActivity;
import com.velroza.carmanger.CarTypeListActivity;
import com.velroza.carmanger.ContactActivity;
import com.velroza.carmanger.SureCarCheckActivity;
import com.velroza.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Car services (services cell 6): the hub, the quick-check booking and the car market. */
public class CarServicesTest extends ShopTestBase {

	/**
	 * One-slot array that child() fills with the started intent for the following giveBack.
	 */
	Intent[] started = new Intent[1];

	CarMangerMainActivity openHub() {
		CarMangerMainActivity hub = Robolectric.buildActivity(CarMangerMainActivity.class).setup().get();
		// The hub fills the static categories list asynchronously; three entries are expected from
		// the server data.
		assertTrue(waitUntil(() -> CarMangerMainActivity.categories != null && CarMangerMainActivity.categories.size() == 3));
		return hub;
	}

	void tapCell(CarMangerMainActivity hub, int cell) {
		GridView grid = hub.findViewById(R.id.carMainGridView);
		// getView with a null convert view inflates a new cell, and the click goes to its carimg
		// view rather than to the grid item.
		grid.getAdapter().getView(cell, null, grid).findViewById(R.id.carimg).performClick();
	}

	/** Names of the goods that the market lists. */
	static List<String> listed(CarMarketActivity market) {
		// Rows are inflated from the adapter on every call, so the result follows the adapter's
		// current data. A null adapter or zero count gives an empty list.
		List<String> names = new ArrayList<>();
		ListAdapter a = market.listAdapter;
		for (int i = 0; a != null && i < a.getCount(); i++) {
			names.add(((TextView) a.getView(i, null, market.listView).findViewById(R.id.goodsName)).getText().toString());
		}
		return names;
	}

	/**
	 * A null category gives every product with wid "3"; otherwise only those whose cid matches
	 * too. Names are collected, though the list is called ids.
	 */
	static List<String> goodsOf(String category) {
		List<String> ids = new ArrayList<>();
		for (JsonElement e : StubServer.data.getAsJsonArray("products")) {
			JsonObject g = e.getAsJsonObject();
			if (g.get("wid").getAsString().equals("3") && (category == null || g.get("cid").getAsString().equals(category))) {
				ids.add(g.get("name").getAsString());
			}
		}
		return ids;
	}

	@Test
	public void hubLoadsCategoriesAndItsGridOpensEachScreen() {
		CarMangerMainActivity hub = openHub();
		// Category entries keep the id in name and the label in phone; entry 1 is id "202", label
		// "SUV".
		assertEquals("202", CarMangerMainActivity.categories.get(1).getName());
		assertEquals("SUV", CarMangerMainActivity.categories.get(1).getPhone());
		// Expected targets for cells 0 to 2. The third is given by class name as a string.
		String[] screens = {CarQuickCheckActivity.class.getName(), CarMarketActivity.class.getName(),
				"com.velroza.activity.ShiYiActivity"};
		for (int i = 0; i < 3; i++) {
			tapCell(hub, i);
			assertEquals(screens[i], target(nextStarted(hub)));
		}
		tapCell(hub, 2);
		// Cell 2 is tapped again to read its webflg extra, expected 10; -1 would mean the extra is
		// absent.
		assertEquals(10, nextStarted(hub).getIntExtra("webflg", -1));
		tapCell(hub, 3);
		// Cell 3 only toasts 敬请期待 and starts nothing, so the queue of started activities is empty.
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void quickCheckBookingOpensOnlinePayWithTheTypesPrice() {
		String uid = login();
		CarMangerMainActivity hub = openHub();
		tapCell(hub, 0);
		CarQuickCheckActivity form = child(hub, CarQuickCheckActivity.class, started);
		form.findViewById(R.id.selCarLayout).performClick();
		CarTypeListActivity types = child(form, CarTypeListActivity.class, started);
		ListView rows = types.findViewById(R.id.cartypeList);
		// Type row 2 shows as "货运中型车(380)", and 380 later becomes the pay amount "380.00".
		rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
		giveBack(form, started[0], types);
		assertEquals("货运中型车(380)", text(form, R.id.carTypeText));
		type(form, R.id.plateEt, "陕A12345");
		type(form, R.id.engineEt, "EN778899");
		form.findViewById(R.id.selDateLayout).performClick();
		pickDate(inDays(3));
		// The place picker reuses CarTypeListActivity; its row 1 gives the place 城西-富鱼路 stored in
		// the order.
		form.findViewById(R.id.selAddressLayout).performClick();
		CarTypeListActivity places = child(form, CarTypeListActivity.class, started);
		rows = places.findViewById(R.id.cartypeList);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		giveBack(form, started[0], places);
		form.findViewById(R.id.contactLayout).performClick();
		ContactActivity c = child(form, ContactActivity.class, started);
		type(c, R.id.carUserNameEt, "Lin");
		type(c, R.id.carUserPhoneEt, "13800000003");
		c.findViewById(R.id.sureContact).performClick();
		giveBack(form, started[0], c);

		form.findViewById(R.id.car_next_bt).performClick();
		SureCarCheckActivity sure = child(form, SureCarCheckActivity.class, started);
		sure.findViewById(R.id.sure_car_pay).performClick();
		Intent pay = nextStarted(sure);
		JsonObject order = lastOrder(uid);
		assertNotNull(order);
		assertEquals("陕A12345", order.get("carNo").getAsString());
		assertEquals("城西-富鱼路", order.get("place").getAsString());
		assertEquals(dateText(inDays(3)), order.get("time").getAsString());
		assertOnlinePay(pay, order, "380.00", 1);
		// Paying closes the confirm screen, the form and the hub together.
		assertTrue(sure.isFinishing() && form.isFinishing() && hub.isFinishing());
	}

	@Test
	public void quickCheckDateBeforeTomorrowGoesBackToTomorrow() {
		// Today is not accepted for a quick check: picking it shows tomorrow. The appliance
		// booking instead moves a past date to today.
		CarQuickCheckActivity form = Robolectric.buildActivity(CarQuickCheckActivity.class).setup().get();
		form.findViewById(R.id.selDateLayout).performClick();
		pickDate(inDays(0));
		assertEquals(dateText(inDays(1)), text(form, R.id.selDateTextView));
	}

	@Test
	public void loggedOutPayAsksLoginWithoutLeavingTheProgressUp() {
		logOut();
		// The confirm screen is built directly with every extra the booking chain would pass,
		// while logged out.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SureCarCheckActivity.class);
		String[][] extras = {{"cartype", "小型汽车"}, {"carprice", "300"}, {"plate", "陕A1"}, {"engine", "E1"},
				{"date", dateText(inDays(2))}, {"address", "城东-幸福南路"}, {"name", "Lin"}, {"phone", "13800000003"}};
		for (String[] e : extras) {
			i.putExtra(e[0], e[1]);
		}
		SureCarCheckActivity sure = Robolectric.buildActivity(SureCarCheckActivity.class, i).setup().get();
		sure.findViewById(R.id.sure_car_pay).performClick();
		// Pay while logged out starts LoginActivity with the phoneCZ extra, and the dialog shown
		// during the attempt must no longer be showing.
		Intent login = nextStarted(sure);
		assertEquals(LoginActivity.class.getName(), target(login));
		assertEquals("phoneCZ", login.getStringExtra("phoneCZ"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	CarMarketActivity openMarket() {
		CarMangerMainActivity hub = openHub();
		tapCell(hub, 1);
		CarMarketActivity market = child(hub, CarMarketActivity.class, started);
		// The market's first page lists six goods.
		assertTrue(waitUntil(() -> listed(market).size() == 6));
		return market;
	}

	@Test
	public void marketSortAndCategoryMenuKeepTheCategoryForMoreAndRefresh() {
		CarMarketActivity market = openMarket();
		// The view at row 1, clicked directly, opens the sort popup; sort row 0 puts SUV遮阳挡 first.
		market.listView.getAdapter().getView(1, null, market.listView).performClick();
		ListView sorts = popup().findViewById(R.id.sortListView);
		sorts.performItemClick(null, 0, 0);
		assertTrue(waitUntil(() -> listed(market).size() == 6 && listed(market).contains("行车记录仪")));
		assertEquals("SUV遮阳挡", listed(market).get(0));

		// Row 2 of the sliding menu is SUV, category id "202".
		ListView names = menuList(market);
		assertEquals("SUV", ((TextView) names.getAdapter().getView(2, null, names)
				.findViewById(R.id.sliding_list_textview)).getText().toString());
		names.performItemClick(null, 2, 2);
		List<String> suv = goodsOf("202");
		// Every listed name must belong to goodsOf("202"). Loading more adds a seventh of the same
		// category, and onRefresh returns to six, all still SUV, so the category holds across
		// paging and refresh.
		assertTrue(waitUntil(() -> listed(market).size() == 6 && suv.containsAll(listed(market))));
		assertEquals("SUV", market.titleView.getText().toString());
		loadMore(market.listView);
		assertTrue(waitUntil(() -> listed(market).size() == 7));
		assertTrue(suv.containsAll(listed(market)));

		market.onRefresh();
		assertTrue(waitUntil(() -> listed(market).size() == 6));
		assertTrue(suv.containsAll(listed(market)));
	}

	@Test
	public void marketFailedLoadsShowTheNoNetDialogAndRetryTheSamePage() {
		// The real query is saved so it can be restored after each forced failure.
		String query = AppConfig.TOKEN_QUERY;
		CarMangerMainActivity hub = openHub();
		tapCell(hub, 1);
		CarMarketActivity market;
		try {
			// Only the market's first load runs against DEAD_API; the reload below runs after the
			// real query is back.
			AppConfig.TOKEN_QUERY = DEAD_API;
			market = child(hub, CarMarketActivity.class, started);
			assertTrue(waitUntil(() -> market.noNetDialog != null && market.noNetDialog.isShowing()));
		} finally {
			AppConfig.TOKEN_QUERY = query;
		}
		// The first dialog is kept so the test can check that reload hides it, even if a later
		// failure replaces noNetDialog.
		Dialog first = market.noNetDialog;
		market.reloadButton.performClick();
		assertTrue(waitUntil(() -> listed(market).size() == 6));
		assertFalse(first.isShowing());

		try {
			AppConfig.TOKEN_QUERY = DEAD_API;
			// A failed load-more followed by reload must fetch the missing page, not page one
			// again. The list then holds every car good exactly as goodsOf(null) counts them.
			loadMore(market.listView);
			assertTrue(waitUntil(() -> market.noNetDialog != null && market.noNetDialog.isShowing()));
		} finally {
			AppConfig.TOKEN_QUERY = query;
		}
		market.reloadButton.performClick();
		assertTrue(waitUntil(() -> listed(market).size() == goodsOf(null).size()));
		assertTrue(listed(market).containsAll(goodsOf(null)));
	}

	@Test
	public void marketSearchesCarGoodsAndItsCartAsksLoginFirst() {
		logOut();
		// The market is built directly, logged out, through a controller kept for the pause and
		// resume below.
		ActivityController<CarMarketActivity> c = Robolectric.buildActivity(CarMarketActivity.class).setup();
		CarMarketActivity market = c.get();
		market.findViewById(R.id.supserachBt).performClick();
		Intent search = nextStarted(market);
		assertEquals("com.velroza.activity.SearchActivity", target(search));
		// Search opens SearchActivity with search 1 and wid "3".
		assertEquals(1, search.getIntExtra("search", -1));
		assertEquals("3", search.getStringExtra("wid"));
		market.findViewById(R.id.supcar).performClick();
		assertEquals(LoginActivity.class.getName(), target(nextStarted(market)));
		login();
		// The second cart tap happens after pause and resume, and then opens the cart with the
		// fromSuper extra instead of login.
		c.pause().resume();
		market.findViewById(R.id.supcar).performClick();
		Intent cart = nextStarted(market);
		assertEquals("com.velroza.ui.main.CarsActivity", target(cart));
		assertEquals("fromSuper", cart.getStringExtra("fromSuper"));
	}
}
