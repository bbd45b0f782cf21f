/*
 * Exercises the phone store screen and the goods lists that its header tiles open, counting rows
 * through names(list, 2) and paging with loadMore. tile() builds the store, clicks a tile inside
 * the header row and builds the GoodsListActivity from the queued intent. keep and restore save
 * and put back AppConfig.TOKEN_QUERY and reset the static GoodsListActivity.sortType to 1. Both
 * are static, so without this a test's changes would reach the next test.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.R;
import com.velroza.activity.SearchActivity;
import com.velroza.config.AppConfig;
import com.velroza.tongxun.GoodsListActivity;
import com.velroza.tongxun.TongXunActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The phone store, its tiles' goods lists, sorting and paging. */
public class PhoneStoreTest extends ShopTestBase {

	/**
	 * Holds TOKEN_QUERY for the length of a test, and restore writes it back.
	 */
	static String QUERY;

	@Before
	public void keep() {
		QUERY = AppConfig.TOKEN_QUERY;
	}

	@After
	public void restore() {
		AppConfig.TOKEN_QUERY = QUERY;
		// sortType is static, so a sort picked in tilesListTheirCategoryAndSort would stay in
		// force for later lists without this reset.
		GoodsListActivity.sortType = "1";
	}

	static boolean shows(ListView list, int n) {
		return waitUntil(() -> names(list, 2).size() == n);
	}

	static TongXunActivity store() {
		return Robolectric.buildActivity(TongXunActivity.class).setup().get();
	}

	/** Taps a tile of the store's header and opens the list it starts. */
	static GoodsListActivity tile(int id) {
		TongXunActivity store = store();
		ListView list = store.findViewById(R.id.tx_xlistview);
		// The header row sits at adapter position 1. A fresh view of it is built and the tile
		// inside it is clicked.
		list.getAdapter().getView(1, null, list).findViewById(id).performClick();
		Intent i = shadowOf(store).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), target(i));
		return Robolectric.buildActivity(GoodsListActivity.class, i).setup().get();
	}

	@Test
	public void storeShowsBannerAndGoodsAndOpensThem() {
		TongXunActivity store = store();
		ListView list = store.findViewById(R.id.tx_xlistview);
		// The first page holds six goods, and loadMore below grows the list to nine.
		assertTrue(shows(list, 6));
		View header = list.getAdapter().getView(1, null, list);
		ViewPager banners = (ViewPager) ((ViewGroup) header.findViewById(R.id.indicator_default_circle)).getChildAt(0);
		assertTrue(waitUntil(() -> banners.getAdapter().getCount() == 1));
		// The single banner opens goods 15.
		banners.getChildAt(0).performClick();
		Intent detail = shadowOf(store).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), target(detail));
		assertEquals("15", detail.getStringExtra("goodsid"));

		// Position 1 is the header and is disabled as an item. Position 3 is a goods row that
		// opens goods 16.
		assertFalse(list.getAdapter().isEnabled(1));
		list.performItemClick(null, 3, 0);
		assertEquals("16", shadowOf(store).getNextStartedActivity().getStringExtra("goodsid"));

		store.findViewById(R.id.tx_serachBt).performClick();
		Intent search = shadowOf(store).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), target(search));
		// The search button passes search 1 and wid 6 to SearchActivity.
		assertEquals(1, search.getIntExtra("search", 0));
		assertEquals("6", search.getStringExtra("wid"));

		loadMore(list);
		assertTrue(shows(list, 9));
	}

	@Test
	public void tilesListTheirCategoryAndSort() {
		GoodsListActivity phones = tile(R.id.phone_layout);
		assertEquals("手机", text(phones, R.id.goods_title));
		ListView list = phones.findViewById(R.id.goods_xlistview);
		assertTrue(shows(list, 6));
		loadMore(list);
		assertTrue(shows(list, 7));
		assertTrue(names(list, 2).containsAll(Arrays.asList("智能手机", "老人手机", "折叠手机")));

		list.getAdapter().getView(1, null, list).performClick();
		ListView sorts = popup().findViewById(R.id.sortListView);
		// Sort option 2 reloads six goods with a different first name, and the header label shows
		// the chosen sort.
		sorts.performItemClick(null, 2, 0);
		assertTrue(waitUntil(() -> names(list, 2).size() == 6 && names(list, 2).get(0).equals("折叠手机")));
		assertEquals("价格从高到低", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.carSortTextView)).getText().toString());

		GoodsListActivity accessories = tile(R.id.peijian_layout);
		ListView list2 = accessories.findViewById(R.id.goods_xlistview);
		// The accessories tile lists a single goods.
		assertTrue(shows(list2, 1));
		assertEquals("手机壳", names(list2, 2).get(0));
	}

	/** Fails the next load-more, then retries it from the no-network dialog. */
	static Dialog failThenRetry(ListView list) {
		// failing() runs loadMore while requests fail and returns the no-network dialog. reload_bt
		// on that dialog retries the load.
		Dialog dialog = failing(() -> loadMore(list));
		assertNotNull(dialog);
		dialog.findViewById(R.id.reload_bt).performClick();
		return dialog;
	}

	@Test
	public void loadMoreRetryAsksForTheSamePage() throws Exception {
		GoodsListActivity phones = tile(R.id.phone_layout);
		ListView list = phones.findViewById(R.id.goods_xlistview);
		assertTrue(shows(list, 6));
		failThenRetry(list);
		// After the retry the phone list shows 7, the same count a plain loadMore gives. So the
		// retry fetched the failed page, not the one after it.
		assertTrue(shows(list, 7));

		TongXunActivity store = store();
		ListView storeList = store.findViewById(R.id.tx_xlistview);
		assertTrue(shows(storeList, 6));
		Dialog dialog = failThenRetry(storeList);
		assertTrue(shows(storeList, 9));
		// The store's dialog is dismissed once the retry succeeds.
		assertTrue(!dialog.isShowing());
	}
}
