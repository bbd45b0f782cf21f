package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.config.AppConfig;
import com.velroza.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J2: the home tab of the main window. */
public class HomeTabTest extends ShopTestBase {

	MainActivity main;
	ListView list;

	void openHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = main.findViewById(R.id.xlistview);
		assertTrue(waitUntil(() -> titles().size() == 6));
	}

	/** The product names that the hot list shows (rows between the 2 header rows and the footer). */
	List<String> titles() {
		List<String> names = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 2; a != null && i < a.getCount() - 1; i++) {
			names.add(((TextView) a.getView(i, null, list).findViewById(R.id.goodsName)).getText().toString());
		}
		return names;
	}

	View header() {
		return list.getAdapter().getView(1, null, list);
	}

	View footer() {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Taps every banner slide (in the order the slider holds them), giving the screens started. */
	List<Intent> tapBanners() {
		ViewPager pager = (ViewPager) ((ViewGroup) header().findViewById(R.id.indicator_home_circle)).getChildAt(0);
		assertTrue(waitUntil(() -> pager.getAdapter().getCount() == 3));
		List<Intent> started = new ArrayList<>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			View slide = (View) pager.getAdapter().instantiateItem(pager, i);
			slide.performClick();
			started.add(nextStarted(main));
			pager.getAdapter().destroyItem(pager, i, slide);
		}
		return started;
	}

	/** Pulls the list down past its header's height and lets go. */
	void pullDown() {
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 900; y += 60) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	static String target(Intent i) {
		return i.getComponent().getShortClassName();
	}

	@Test
	public void homeShowsTheStandInsDataAndOpensEachEntry() {
		openHome();
		assertEquals(List.of("东北大米5kg", "花生油5L", "苏打饼干", "混合坚果", "橙汁1L", "抽纸10包"), titles());

		List<Intent> banners = tapBanners();
		assertEquals(".GoodsDetailActivity", target(banners.get(0)));
		assertEquals("1", banners.get(0).getStringExtra("goodsid"));
		assertEquals("com.velroza.tongxun.GoodsListActivity", target(banners.get(1)));
		assertEquals(4, banners.get(1).getIntExtra("Type", 0));
		assertEquals("大米", banners.get(1).getStringExtra("key"));
		assertEquals(".ShiYiActivity", target(banners.get(2)));
		assertEquals(9, banners.get(2).getIntExtra("webflg", 0));
		assertEquals(AppConfig.HOST + "/page/notice.html", banners.get(2).getStringExtra("key"));

		GridView grid = header().findViewById(R.id.tabGridView);
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 0);
		Intent category = nextStarted(main);
		assertEquals(".CategoryActivity", target(category));
		assertEquals("3", category.getStringExtra("categoryID"));
		assertEquals("酒水饮料", category.getStringExtra("categoryName"));

		assertTrue(waitUntil(() -> header().findViewById(R.id.iv_yl_dannai).hasOnClickListeners()));
		header().findViewById(R.id.iv_yl_dannai).performClick();
		Intent tile = nextStarted(main);
		assertEquals(".YLGoodsListActivity", target(tile));
		assertEquals("104", tile.getStringExtra("yl_cateID"));
		assertEquals("水产", tile.getStringExtra("yl_cateNAME"));
		assertEquals(3, tile.getIntExtra("yl_position", -1));

		main.findViewById(R.id.serachBt).performClick();
		Intent search = nextStarted(main);
		assertEquals(".SearchActivity", target(search));
		assertEquals(1, search.getIntExtra("search", 0));
		assertEquals("", search.getStringExtra("wid"));
		main.findViewById(R.id.jf_mall).performClick();
		assertEquals(".JFMallActivity", target(nextStarted(main)));
	}

	@Test
	public void productRowOpensThatProductAndHeaderRowsOpenNothing() {
		openHome();
		list.performItemClick(null, 1, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		list.performItemClick(null, 3, 0);
		Intent detail = nextStarted(main);
		assertEquals(".GoodsDetailActivity", target(detail));
		assertEquals("2", detail.getStringExtra("goodsid"));
	}

	@Test
	public void moreAddsTheRestUntilTheLastPageAndPullReloadsPageOne() {
		openHome();
		footer().performClick();
		assertTrue(waitUntil(() -> titles().size() == 7));
		assertEquals("洗发水", titles().get(6));
		assertTrue(!footer().hasOnClickListeners() || footer().getVisibility() != View.VISIBLE
				|| footer().getHeight() == 0);

		pullDown();
		assertTrue(waitUntil(() -> titles().size() == 6));
		assertEquals("东北大米5kg", titles().get(0));
	}

	@Test
	public void couponIconNeedsLoginAndShowsTheCouponCheck() {
		openHome();
		main.findViewById(R.id.getYhqImg).performClick();
		assertEquals(".LoginActivity", target(nextStarted(main)));

		RuntimeEnvironment.getApplication().getSharedPreferences(LoginActivity.prefsName, 0).edit()
				.putString(LoginActivity.uniqueIdKey, "home-" + System.nanoTime()).commit();
		openHome();
		ImageView icon = main.findViewById(R.id.getYhqImg);
		assertTrue(waitUntil(() -> icon.getDrawable() != null
				&& shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_get_yhq_have));
		assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		// the coupon answer leaves the banners as they were
		assertEquals("1", tapBanners().get(0).getStringExtra("goodsid"));
		icon.performClick();
		Intent claim = nextStarted(main);
		assertEquals(".UseYHQActivity", target(claim));
		assertTrue(claim.getBooleanExtra("getYHQ", false));
	}

	@Test
	public void failedLoadsShowNoNetDialogAndReloadLoadsAgain() {
		openHome();
		String query = AppConfig.TOKEN_QUERY;
		AppConfig.TOKEN_QUERY = "http://127.0.0.1:1/api?";
		pullDown();
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()));
		AppConfig.TOKEN_QUERY = query;
		ShadowDialog.getLatestDialog().findViewById(R.id.reload_bt).performClick();
		assertTrue(waitUntil(() -> titles().size() == 6));

		AppConfig.TOKEN_QUERY = "http://127.0.0.1:1/api?";
		footer().performClick();
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
		AppConfig.TOKEN_QUERY = query;
		ShadowDialog.getLatestDialog().findViewById(R.id.reload_bt).performClick();
		assertTrue(waitUntil(() -> titles().size() == 7));
		assertEquals("洗发水", titles().get(6));
	}
}
