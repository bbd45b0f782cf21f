/*
 * Drives the main window's first tab under Robolectric against a local server, checking what its
 * list, header and buttons show and which screens their taps start. Each test but the last calls
 * openHome first, which builds MainActivity, keeps it and its list in the shared fields, waits for
 * the first page of six products and hands main to skipStarted before any tap, so the nextStarted
 * checks that follow look at the intents the taps start. titles, header and footer read rows
 * straight from the list's adapter, and tapBanners reads the pager inside the second adapter row.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velroza.activity.R;
import com.velroza.config.AppConfig;
import com.velroza.ui.BaseFragment;
import com.velroza.ui.MainActivity;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServer;

/** The home tab of the main window. */
public class HomeTabTest extends ShopTestBase {

	/**
	 * Set by openHome and read by the helpers below, so every test that uses them must call
	 * openHome first; a second call replaces both.
	 */
	MainActivity main;
	ListView list;

	void openHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = main.findViewById(R.id.xlistview);
		// Six is the size of the first product page, so this blocks until the network answer has
		// filled the list and fails the test if it never does.
		assertTrue(waitUntil(() -> titles().size() == 6));
		skipStarted(main);
	}

	/** The product names that the hot list shows (rows between the 2 header rows and the footer). */
	List<String> titles() {
		return names(list, 2);
	}

	View header() {
		// Position 1 is the second header row, which holds the banner pager, the category grid and
		// the tile images; passing null for the recycled view makes the adapter bind a row, so
		// each call reads current data.
		return list.getAdapter().getView(1, null, list);
	}

	View footer() {
		// The footer is the last adapter position; the paging test checks that it stops taking
		// clicks once the last page is in.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Taps every banner slide, giving the screens started, sorted by screen name. */
	List<Intent> tapBanners() {
		// The pager is the first child of the indicator container; banner pages come from their
		// own request, so their count of three is awaited before clicking.
		ViewPager pager = (ViewPager) ((ViewGroup) header().findViewById(R.id.indicator_home_circle)).getChildAt(0);
		assertTrue(waitUntil(() -> pager.getAdapter().getCount() == 3));
		// A ViewPager keeps one page either side of the current one by default, so moving to the
		// middle page without animation makes all three pages child views that can be clicked.
		pager.setCurrentItem(1, false);
		List<Intent> started = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			started.add(nextStarted(main));
		}
		// Child order need not follow page order, so the intents are sorted by target: the two
		// short names begin with a dot, which sorts before the full com.velroza name, giving
		// detail, web page, then goods list.
		started.sort(Comparator.comparing(ShopTestBase::shortTarget));
		return started;
	}

	@Test
	public void homeShowsTheStandInsDataAndOpensEachEntry() {
		openHome();
		// These names and their order are the server's first product page.
		assertEquals(List.of("东北大米5kg", "花生油5L", "苏打饼干", "混合坚果", "橙汁1L", "抽纸10包"), titles());

		List<Intent> banners = tapBanners();
		assertEquals(".GoodsDetailActivity", shortTarget(banners.get(0)));
		assertEquals("1", banners.get(0).getStringExtra("goodsid"));
		assertEquals(".ShiYiActivity", shortTarget(banners.get(1)));
		assertEquals(9, banners.get(1).getIntExtra("webflg", 0));
		assertEquals(AppConfig.HOST + "/page/notice.html", banners.get(1).getStringExtra("key"));
		// The goods list lives outside the app package, so its short target is the full class name
		// rather than a dotted short form.
		assertEquals("com.velroza.tongxun.GoodsListActivity", shortTarget(banners.get(2)));
		assertEquals(4, banners.get(2).getIntExtra("Type", 0));
		assertEquals("大米", banners.get(2).getStringExtra("key"));

		GridView grid = header().findViewById(R.id.tabGridView);
		assertEquals(6, grid.getAdapter().getCount());
		// Position 2 is the third category cell; the extras tie it to categoryID 3 and its name.
		grid.performItemClick(null, 2, 0);
		Intent category = nextStarted(main);
		assertEquals(".CategoryActivity", shortTarget(category));
		assertEquals("3", category.getStringExtra("categoryID"));
		assertEquals("酒水饮料", category.getStringExtra("categoryName"));

		// The tile's listener is attached asynchronously, so the test waits for it; header() binds
		// the row anew each time, so the click below lands on a view bound after the wait
		// succeeded.
		assertTrue(waitUntil(() -> header().findViewById(R.id.iv_yl_dannai).hasOnClickListeners()));
		header().findViewById(R.id.iv_yl_dannai).performClick();
		Intent tile = nextStarted(main);
		assertEquals(".YLGoodsListActivity", shortTarget(tile));
		assertEquals("104", tile.getStringExtra("yl_cateID"));
		assertEquals("水产", tile.getStringExtra("yl_cateNAME"));
		// The tile passes its own position, 3, along with the category id and name.
		assertEquals(3, tile.getIntExtra("yl_position", -1));

		main.findViewById(R.id.serachBt).performClick();
		Intent search = nextStarted(main);
		assertEquals(".SearchActivity", shortTarget(search));
		assertEquals(1, search.getIntExtra("search", 0));
		assertEquals("", search.getStringExtra("wid"));
		main.findViewById(R.id.jf_mall).performClick();
		assertEquals(".JFMallActivity", shortTarget(nextStarted(main)));
	}

	@Test
	public void productRowOpensThatProductAndHeaderRowsOpenNothing() {
		openHome();
		// Position 1 is a header row and starts nothing; position 3 is the second product row,
		// which opens goodsid 2.
		list.performItemClick(null, 1, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		list.performItemClick(null, 3, 0);
		Intent detail = nextStarted(main);
		assertEquals(".GoodsDetailActivity", shortTarget(detail));
		assertEquals("2", detail.getStringExtra("goodsid"));
	}

	@Test
	public void moreAddsTheRestUntilTheLastPageAndPullReloadsPageOne() {
		openHome();
		// The server holds one product beyond the first page, so loading more grows the list from
		// 6 to 7 and the footer then drops its click listener, meaning no further page.
		loadMore(list);
		assertTrue(waitUntil(() -> titles().size() == 7));
		assertEquals("洗发水", titles().get(6));
		assertTrue(!footer().hasOnClickListeners());

		// Pulling down loads page one again and replaces the rows instead of appending, so the
		// count falls back to 6 with the first product on top.
		pullDown(list);
		assertTrue(waitUntil(() -> titles().size() == 6));
		assertEquals("东北大米5kg", titles().get(0));
	}

	@Test
	public void couponIconNeedsLoginAndShowsTheCouponCheck() {
		openHome();
		// Logged out, the icon shows the none drawable and a tap opens login instead of the coupon
		// screen.
		assertEquals(R.drawable.icon_get_yhq_none,
				shadowOf(((ImageView) main.findViewById(R.id.getYhqImg)).getDrawable()).getCreatedFromResId());
		main.findViewById(R.id.getYhqImg).performClick();
		assertEquals(".LoginActivity", shortTarget(nextStarted(main)));

		// nanoTime gives a fresh user name, so coupon state left by other tests cannot carry over
		// to this user.
		storeLogin("home-" + System.nanoTime());
		openHome();
		ImageView icon = main.findViewById(R.id.getYhqImg);
		assertTrue(waitUntil(() -> icon.getDrawable() != null
				&& shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_get_yhq_have));
		// Pager fragments carry the FragmentPagerAdapter tag form android:switcher:<pager
		// id>:<position>, so position 0 is the home fragment.
		BaseFragment home = (BaseFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":0");
		// Once the loading dialog is gone the coupon request has answered, so the banner check
		// below runs after that answer.
		assertTrue(waitUntil(() -> home.loadingDialog == null));
		// the coupon answer leaves the banners as they were
		assertEquals("1", tapBanners().get(0).getStringExtra("goodsid"));
		icon.performClick();
		Intent claim = nextStarted(main);
		assertEquals(".UseYHQActivity", shortTarget(claim));
		assertTrue(claim.getBooleanExtra("getYHQ", false));
	}

	@Test
	public void failedLoadsShowNoNetDialogAndReloadLoadsAgain() {
		openHome();
		// The pull is made to fail, giving the dialog with the reload button.
		Dialog dialog = failing(() -> pullDown(list));
		// the list still shows the old page until the reload answers: a renamed goods tells them apart
		synchronized (StubServer.class) {
			StubServer.data.getAsJsonArray("products").get(0).getAsJsonObject().addProperty("name", "新米5kg");
		}
		dialog.findViewById(R.id.reload_bt).performClick();
		// The count alone cannot show the reload has answered, since the old page also has six
		// rows, so the renamed first product is awaited too.
		assertTrue(waitUntil(() -> titles().size() == 6 && titles().get(0).equals("新米5kg")));

		// The same reload button retries a failed next-page load, which then appends the seventh
		// product.
		dialog = failing(() -> loadMore(list));
		dialog.findViewById(R.id.reload_bt).performClick();
		assertTrue(waitUntil(() -> titles().size() == 7));
		assertEquals("洗发水", titles().get(6));
	}

	@Test
	public void homeScreenStartsAndShowsTheBanner() {
		// HomeActivity is built on its own, without MainActivity; its banner counts as loaded once
		// the drawable came from a resource other than img_loading_big.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView homeList = home.findViewById(R.id.xlistview);
		ImageView banner = homeList.getAdapter().getView(1, null, homeList).findViewById(R.id.iv_home_banner);
		assertTrue(waitUntil(() -> banner.getDrawable() != null
				&& shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.img_loading_big));
	}
}
