/*
 * Tests the catalogue screens: category goods with their category, sort and brand popups;
 * fresh-food and brand lists with sliding menus; the supermarket; and search with its history and
 * results. Before each test homeLoaded puts into LianApplication the category lists and the
 * warehouse-2 brands built from StubServer data. Most checks wait until the listed names equal an
 * exact ordered list, so paging, sorting and filtering are all verified by order and content.
 * Failure handling is tested by pointing AppConfig.TOKEN_QUERY at DEAD_API while a load runs and
 * restoring it afterwards.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroza.activity.CategoryActivity;
import com.velroza.activity.HDActivity;
import com.velroza.activity.LiAnSuperMarketActivity;
import com.velroza.activity.R;
import com.velroza.activity.SearchActivity;
import com.velroza.activity.YLBrandGoodsListActivity;
import com.velroza.activity.YLGoodsListActivity;
import com.velroza.application.LianApplication;
import com.velroza.bean.CategoryInfo;
import com.velroza.bean.TripleValue;
import com.velroza.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Category goods, fresh-food and brand goods, the supermarket, search. */
public class CatalogueTest extends ShopTestBase {

	/**
	 * Set before each test; used as the context for intents and for the HISTORY preferences.
	 */
	LianApplication app;

	/** The lists that the home tab leaves in the application before any of these screens opens. */
	@Before
	public void homeLoaded() {
		app = (LianApplication) RuntimeEnvironment.getApplication();
		app.setCategories(categories("categories"));
		app.setSecondCategories(categories("ylCategories"));
		// Only brands with wid 2 are kept, each as id, name and an image address on the local
		// server.
		ArrayList<TripleValue> brands = new ArrayList<>();
		for (JsonElement e : StubServer.data.getAsJsonArray("brands")) {
			JsonObject b = e.getAsJsonObject();
			if (b.get("wid").getAsInt() == 2) {
				TripleValue t = new TripleValue();
				t.setFirst(b.get("id").getAsString());
				t.setSecond(b.get("name").getAsString());
				// The image address is the local server on port, then /img/, then the brand's
				// appImg file name.
				t.setThird("http://127.0.0.1:" + port + "/img/" + b.get("appImg").getAsString());
				brands.add(t);
			}
		}
		app.setBrands(brands);
	}

	/**
	 * CategoryInfo holds the id in name and the label cname in phone, the layout these screens
	 * read.
	 */
	static ArrayList<CategoryInfo> categories(String key) {
		ArrayList<CategoryInfo> list = new ArrayList<>();
		for (JsonElement e : StubServer.data.getAsJsonArray(key)) {
			CategoryInfo c = new CategoryInfo();
			c.setName(e.getAsJsonObject().get("id").getAsString());
			c.setPhone(e.getAsJsonObject().get("cname").getAsString());
			list.add(c);
		}
		return list;
	}

	/** Taps row i of the list in the popup that the screen opened last. */
	static void pick(int listId, int i) {
		((ListView) popup().findViewById(listId)).performItemClick(null, i, 0);
	}

	// ---------------------------------------------------------------- category goods

	CategoryActivity category(String id, String name) {
		// Builds the category screen with id and name extras, then waits for its sub-categories.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
		intent.putExtra("categoryID", id);
		intent.putExtra("categoryName", name);
		CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		// the sub-categories (categorylist) have arrived, as a user who opens the popup would see
		assertTrue(waitUntil(() -> {
			try {
				// childNameGroups is private, so it is read by reflection. A missing or unreadable
				// field fails at once with AssertionError instead of leaving waitUntil to time
				// out.
				java.lang.reflect.Field f = CategoryActivity.class.getDeclaredField("childNameGroups");
				f.setAccessible(true);
				return f.get(screen) != null;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}));
		return screen;
	}

	@Test
	public void categoryListsItsGoodsAndThePopupsNarrowThem() {
		CategoryActivity screen = category("2", "休闲零食");
		ListView list = screen.findViewById(R.id.cate_xlistview);
		// Category "2" lists its two goods, 苏打饼干 then 混合坚果.
		assertTrue(waitUntil(() -> names(list, 1).equals(List.of("苏打饼干", "混合坚果"))));

		// sub-category 坚果 of 休闲零食 (parent row 2: 全部 comes first)
		screen.findViewById(R.id.toolbar_category_layout).performClick();
		pick(R.id.father_lv, 2);
		pick(R.id.child_lv, 1);
		// The child pick narrows the list to the nut goods alone and sets the title to 坚果.
		assertTrue(waitUntil(() -> names(list, 1).equals(List.of("混合坚果"))));
		assertEquals("坚果", text(screen, R.id.category_title));

		// Position 1 is the first goods row; it starts GoodsDetailActivity for goods "4".
		list.performItemClick(null, 1, 0);
		Intent detail = nextStarted(screen);
		assertEquals(".GoodsDetailActivity", shortTarget(detail));
		assertEquals("4", detail.getStringExtra("goodsid"));
	}

	@Test
	public void allSortAndBrandHoldForTheNextLoads() {
		CategoryActivity screen = category("2", "休闲零食");
		ListView list = screen.findViewById(R.id.cate_xlistview);
		assertTrue(waitUntil(() -> names(list, 1).size() == 2));

		// 全部: the whole warehouse by sales, then the next page of the same
		screen.findViewById(R.id.toolbar_category_layout).performClick();
		// 全部 lists the whole warehouse by sales, six per page; loading more appends the next three
		// in order, nine in all.
		pick(R.id.father_lv, 0);
		assertTrue(waitUntil(() -> names(list, 1).equals(
				List.of("苏打饼干", "橙汁1L", "抽纸10包", "东北大米5kg", "花生油5L", "洗发水"))));
		loadMore(list);
		assertTrue(waitUntil(() -> names(list, 1).size() == 9));
		assertEquals(List.of("混合坚果", "T恤", "电饭煲"), names(list, 1).subList(6, 9));

		// 默认 (price up) reorders 全部
		screen.findViewById(R.id.toolbar_sort_layout).performClick();
		pick(R.id.sortListView, 0);
		// Price order applies to 全部 and returns to a first page of six.
		assertTrue(waitUntil(() -> names(list, 1).equals(
				List.of("苏打饼干", "橙汁1L", "抽纸10包", "洗发水", "东北大米5kg", "T恤"))));

		// a brand's goods in the chosen order
		View brandTool = screen.findViewById(R.id.toolbar_area_layout);
		// The brand toolbar is tapped only once it has a click listener.
		assertTrue(waitUntil(brandTool::hasOnClickListeners));
		brandTool.performClick();
		pick(R.id.popBrandListView, 0);
		// Brand row 0 is 金穗. Its five goods appear in the price order chosen before, so the sort
		// holds across a brand change.
		assertTrue(waitUntil(() -> names(list, 1).equals(List.of("抽纸10包", "东北大米5kg", "T恤", "花生油5L", "电饭煲"))));
		assertEquals("金穗", text(screen, R.id.toolbar_area_text));

		// 销量 reorders the brand's goods by sales
		screen.findViewById(R.id.toolbar_sort_layout).performClick();
		pick(R.id.sortListView, 1);
		// Sales order then applies to the same brand's goods, so the brand holds across a sort
		// change.
		assertTrue(waitUntil(() -> names(list, 1).equals(List.of("抽纸10包", "东北大米5kg", "花生油5L", "T恤", "电饭煲"))));
	}

	// ---------------------------------------------------------------- fresh food and brands

	/** Taps row i of the sliding menu's list. */
	static void menuPick(FragmentActivity screen, int i) {
		// Rows are clicked by position with no row view and id 0.
		menuList(screen).performItemClick(null, i, 0);
	}

	@Test
	public void freshFoodTileListsItsGoodsAndOpensABrandFromTheMenu() {
		Intent intent = new Intent(app, YLGoodsListActivity.class);
		intent.putExtra("yl_cateID", "101");
		intent.putExtra("yl_cateNAME", "蔬菜");
		intent.putExtra("yl_position", 0);
		// The fresh-food list opens on category "101" at position 0.
		ActivityController<YLGoodsListActivity> c = Robolectric.buildActivity(YLGoodsListActivity.class, intent).setup();
		YLGoodsListActivity screen = c.get();
		ListView list = (ListView) screen.findViewById(R.id.yl_goodsListView);
		assertTrue(waitUntil(() -> names(list, 2).equals(List.of("西红柿500g"))));
		// Row 1 holds the banner, whose pager has three pages.
		ViewPager banner = list.getAdapter().getView(1, null, list).findViewById(R.id.headPaper);
		assertEquals(3, banner.getAdapter().getCount());

		// the category popup lists the fresh-food categories
		screen.findViewById(R.id.yl_detail_img).performClick();
		// Row 1 of the category popup is 水果, and its goods replace the list.
		pick(R.id.popBrandListView, 1);
		assertTrue(waitUntil(() -> names(list, 2).equals(List.of("红富士苹果"))));
		assertEquals("水果", text(screen, R.id.yl_goodslist_title));
		// If the banner row started a screen, the nextStarted below would return that intent
		// instead of the detail for goods "11".
		list.performItemClick(null, 1, 0); // the banner row
		list.performItemClick(null, 2, 0);
		Intent detail = nextStarted(screen);
		assertEquals(".GoodsDetailActivity", shortTarget(detail));
		assertEquals("11", detail.getStringExtra("goodsid"));

		screen.findViewById(R.id.yl_brand_img).performClick();
		assertTrue(screen.getSlidingMenu().isMenuShowing());
		// Row 1 of the brand menu starts the brand list for id "4", 海之味, and closes the menu.
		menuPick(screen, 1);
		Intent brand = nextStarted(screen);
		assertEquals(".YLBrandGoodsListActivity", shortTarget(brand));
		assertEquals("4", brand.getStringExtra("ylBrandID"));
		assertEquals("海之味", brand.getStringExtra("ylBrandNAME"));
		assertTrue(!screen.getSlidingMenu().isMenuShowing());
		c.pause().stop().destroy();
	}

	@Test
	public void brandGoodsReloadFromTheirOwnMenu() {
		Intent intent = new Intent(app, YLBrandGoodsListActivity.class);
		intent.putExtra("ylBrandID", "3");
		intent.putExtra("ylBrandNAME", "田园鲜");
		ActivityController<YLBrandGoodsListActivity> c = Robolectric.buildActivity(YLBrandGoodsListActivity.class, intent).setup();
		YLBrandGoodsListActivity screen = c.get();
		ListView list = (ListView) screen.findViewById(R.id.yl_goodsbrandListView);
		// Brand "3" lists two goods, with the banner at row 1.
		assertTrue(waitUntil(() -> names(list, 2).equals(List.of("西红柿500g", "红富士苹果"))));

		screen.findViewById(R.id.yl_brand_img).performClick();
		menuPick(screen, 1);
		// The brand menu reloads this same screen in place, with 海之味's goods and title.
		assertTrue(waitUntil(() -> names(list, 2).equals(List.of("鲜虾500g"))));
		assertEquals("海之味", text(screen, R.id.yl_goodsbrandlist_title));
		assertTrue(!screen.getSlidingMenu().isMenuShowing());
		list.performItemClick(null, 1, 0); // the banner row
		list.performItemClick(null, 2, 0);
		// Row 2, after the banner row, starts the detail for goods "12".
		assertEquals("12", nextStarted(screen).getStringExtra("goodsid"));
		c.pause().stop().destroy();
	}

	// ---------------------------------------------------------------- supermarket

	@Test
	public void supermarketTabsMenuFreshFoodSearchAndCart() {
		// Starts logged out so the cart tap asks for login, and logs out again at the end.
		logOut();
		ActivityController<LiAnSuperMarketActivity> c = Robolectric.buildActivity(LiAnSuperMarketActivity.class).setup();
		LiAnSuperMarketActivity screen = c.get();
		ListView list = (ListView) screen.findViewById(R.id.supListView);
		assertTrue(waitUntil(() -> names(list, 2).equals(
				List.of("苏打饼干", "橙汁1L", "抽纸10包", "东北大米5kg", "花生油5L", "洗发水"))));
		View first = list.getAdapter().getView(2, null, list);
		// The first goods row shows the old price ￥10.00 and the discount 8.5折.
		assertEquals("￥10.00", text(first, R.id.goodsOldPrice));
		assertEquals("8.5折", text(first, R.id.goodsDisCount));

		list.getAdapter().getView(1, null, list).findViewById(R.id.sup_th_layout).performClick();
		// The tab in row 1 narrows the list to three goods.
		assertTrue(waitUntil(() -> names(list, 2).equals(List.of("苏打饼干", "T恤", "电饭煲"))));
		list.performItemClick(null, 1, 0); // the tabs row
		// Row 1 is the tabs row and starts nothing; row 3 is the second of the three goods, goods
		// "8".
		list.performItemClick(null, 3, 0);
		assertEquals("8", nextStarted(screen).getStringExtra("goodsid"));

		// the category menu: 日用百货 is row 4 after 全部
		screen.findViewById(R.id.supdetail).performClick();
		assertTrue(screen.getSlidingMenu().isMenuShowing());
		menuPick(screen, 4);
		// Menu row 4 narrows the list to two goods and closes the menu.
		assertTrue(waitUntil(() -> names(list, 2).equals(List.of("抽纸10包", "T恤"))));
		assertTrue(!screen.getSlidingMenu().isMenuShowing());

		list.getAdapter().getView(1, null, list).findViewById(R.id.sup_yl).performClick();
		// The second image of the fresh-food popup starts YLGoodsListActivity for category "102"
		// at position 1.
		popup().findViewById(R.id.yl_pop_img2).performClick();
		Intent fresh = nextStarted(screen);
		assertEquals(".YLGoodsListActivity", shortTarget(fresh));
		assertEquals("102", fresh.getStringExtra("yl_cateID"));
		assertEquals("水果", fresh.getStringExtra("yl_cateNAME"));
		assertEquals(1, fresh.getIntExtra("yl_position", -1));

		screen.findViewById(R.id.supserachBt).performClick();
		Intent search = nextStarted(screen);
		assertEquals(".SearchActivity", shortTarget(search));
		assertEquals(1, search.getIntExtra("search", 0));
		// Search from the supermarket covers warehouses "1,2".
		assertEquals("1,2", search.getStringExtra("wid"));

		screen.findViewById(R.id.supcar).performClick();
		Intent login = nextStarted(screen);
		assertEquals(".LoginActivity", shortTarget(login));
		assertEquals("fromSuper", login.getStringExtra("fromSuper"));
		// storeLogin("1") saves a login; after pause and resume the cart opens with the fromSuper
		// extra.
		storeLogin("1");
		c.pause().resume();
		screen.findViewById(R.id.supcar).performClick();
		Intent cart = nextStarted(screen);
		assertEquals("com.velroza.ui.main.CarsActivity", target(cart));
		assertEquals("fromSuper", cart.getStringExtra("fromSuper"));
		logOut();
	}

	/** The no-net dialog that a failed load shows, once it shows. */
	static Dialog latestNoNetDialog() {
		// The wait needs a showing dialog that contains reload_bt, so any other dialog shown at
		// the time is not taken.
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.reload_bt) != null));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void failedSupermarketLoadsOfferAReloadThatLoadsAgain() {
		String query = AppConfig.TOKEN_QUERY;
		// DEAD_API is in place only while each load is expected to fail. The query is restored
		// before each reload, and finally restores it if an assertion fails.
		try {
			AppConfig.TOKEN_QUERY = DEAD_API;
			LiAnSuperMarketActivity screen = Robolectric.buildActivity(LiAnSuperMarketActivity.class).setup().get();
			ListView list = (ListView) screen.findViewById(R.id.supListView);
			Dialog dialog = latestNoNetDialog();
			AppConfig.TOKEN_QUERY = query;
			dialog.findViewById(R.id.reload_bt).performClick();
			assertTrue(waitUntil(() -> names(list, 2).size() == 6));

			AppConfig.TOKEN_QUERY = DEAD_API;
			loadMore(list);
			dialog = latestNoNetDialog();
			AppConfig.TOKEN_QUERY = query;
			dialog.findViewById(R.id.reload_bt).performClick();
			// Reload after a failed load-more must fetch page two: seven goods, the seventh 混合坚果,
			// rather than page one again.
			assertTrue(waitUntil(() -> names(list, 2).size() == 7));
			assertEquals("混合坚果", names(list, 2).get(6));
		} finally {
			AppConfig.TOKEN_QUERY = query;
		}
	}

	// ---------------------------------------------------------------- search

	SearchActivity search() {
		Intent intent = new Intent(app, SearchActivity.class);
		intent.putExtra("search", 1);
		// An empty wid is passed to the search screen.
		intent.putExtra("wid", "");
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/**
	 * Results go to HDActivity with the keyword, an empty wid and search 3.
	 */
	static void assertResults(Intent results, String keyword) {
		assertEquals(".HDActivity", shortTarget(results));
		assertEquals(keyword, results.getStringExtra("SearchInfo"));
		assertEquals("", results.getStringExtra("wid"));
		assertEquals(3, results.getIntExtra("search", 0));
	}

	@Test
	public void searchKeepsTheHistoryNewestFirstAndClearsIt() {
		// The history is cleared first so the stored strings can be compared exactly.
		app.getSharedPreferences("HISTORY", 0).edit().clear().commit();
		SearchActivity screen = search();
		type(screen, R.id.sh_text, "饼干");
		screen.findViewById(R.id.search_tv).performClick();
		assertResults(nextStarted(screen), "饼干");
		// A search finishes the search screen after starting the results.
		assertTrue(screen.isFinishing());

		screen = search();
		EditText keyword = (EditText) screen.findViewById(R.id.sh_text);
		keyword.setText("大米");
		// The keyboard's search action starts the same search as the button.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertResults(nextStarted(screen), "大米");
		// History is kept as one comma-joined string, newest first, with a trailing comma:
		// "大米,饼干,".
		assertEquals("大米,饼干,", app.getSharedPreferences("HISTORY", 0).getString("HISTORY", null));

		screen = search();
		ListView history = (ListView) screen.findViewById(R.id.searchListView);
		assertEquals(3, history.getAdapter().getCount()); // two entries and the footer
		// Row 0 is 大米, so row 1 searches the older entry 饼干.
		history.performItemClick(null, 1, 0);
		assertResults(nextStarted(screen), "饼干");

		screen = search();
		history = (ListView) screen.findViewById(R.id.searchListView);
		// The footer's clear button leaves only the footer in the list and removes the HISTORY
		// key.
		history.getAdapter().getView(2, null, history).findViewById(R.id.clear_his_bt).performClick();
		assertEquals(1, history.getAdapter().getCount());
		assertTrue(!app.getSharedPreferences("HISTORY", 0).contains("HISTORY"));

		// a keyword that ends an earlier entry is an entry of its own
		for (String k : List.of("巧克力威化", "威化")) {
			screen = search();
			type(screen, R.id.sh_text, k);
			screen.findViewById(R.id.search_tv).performClick();
		}
		// 威化 is stored beside 巧克力威化, giving "威化,巧克力威化,", so repeats are matched as whole entries,
		// not suffixes.
		assertEquals("威化,巧克力威化,", app.getSharedPreferences("HISTORY", 0).getString("HISTORY", null));
	}

	HDActivity results(String keyword, String wid) {
		Intent intent = new Intent(app, HDActivity.class);
		intent.putExtra("SearchInfo", keyword);
		intent.putExtra("wid", wid);
		intent.putExtra("search", 3);
		return Robolectric.buildActivity(HDActivity.class, intent).setup().get();
	}

	@Test
	public void resultsShowTheMatchesOfTheWarehousesOrSayNone() {
		// An empty wid searches every warehouse; 饼干 matches only 苏打饼干, goods "3", and the
		// no-result layout stays GONE.
		HDActivity screen = results("饼干", "");
		ListView list = (ListView) screen.findViewById(R.id.hdListView);
		assertTrue(waitUntil(() -> names(list, 1).equals(List.of("苏打饼干"))));
		assertEquals(View.GONE, screen.findViewById(R.id.no_search_layout).getVisibility());
		list.performItemClick(null, 1, 0);
		Intent detail = nextStarted(screen);
		assertEquals(".GoodsDetailActivity", shortTarget(detail));
		assertEquals("3", detail.getStringExtra("goodsid"));

		// from the supermarket: both of its warehouses
		HDActivity market = results("苹果", "1,2");
		ListView marketList = (ListView) market.findViewById(R.id.hdListView);
		assertTrue(waitUntil(() -> names(marketList, 1).equals(List.of("红富士苹果"))));

		// an empty box from the home tab searches every warehouse, page by page
		HDActivity all = results("", "");
		ListView allList = (ListView) all.findViewById(R.id.hdListView);
		// An empty keyword lists six goods a page; the second page brings twelve, the last being
		// 鲜虾500g.
		assertTrue(waitUntil(() -> names(allList, 1).size() == 6));
		loadMore(allList);
		assertTrue(waitUntil(() -> names(allList, 1).size() == 12));
		assertEquals("鲜虾500g", names(allList, 1).get(11));

		// a keyword with a space goes into the address encoded
		synchronized (StubServer.class) {
			// deepCopy leaves product 5 unchanged; the copy gets id "60" and a name with a space,
			// and is added under the StubServer lock.
			JsonObject g = StubServer.data.getAsJsonArray("products").get(5).getAsJsonObject().deepCopy();
			g.addProperty("id", "60");
			g.addProperty("name", "抽纸 三层");
			StubServer.data.getAsJsonArray("products").add(g);
		}
		HDActivity spaced = results("抽纸 三层", "");
		assertTrue(waitUntil(() -> names((ListView) spaced.findViewById(R.id.hdListView), 1).equals(List.of("抽纸 三层"))));

		HDActivity none = results("榴莲", "");
		// No match shows no_search_layout and leaves the list without goods.
		assertTrue(waitUntil(() -> none.findViewById(R.id.no_search_layout).getVisibility() == View.VISIBLE));
		assertEquals(List.of(), names((ListView) none.findViewById(R.id.hdListView), 1));
	}
}
