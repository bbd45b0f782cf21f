package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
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
import com.velroza.ui.BaseFragment;
import com.velroza.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
		while (shadowOf(main).getNextStartedActivity() != null) {
			// screens started while the main window opened (not by a tap)
		}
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

	/** Taps every banner slide, giving the screens started, sorted by screen name. */
	List<Intent> tapBanners() {
		ViewPager pager = (ViewPager) ((ViewGroup) header().findViewById(R.id.indicator_home_circle)).getChildAt(0);
		assertTrue(waitUntil(() -> pager.getAdapter().getCount() == 3));
		pager.setCurrentItem(1, false);
		List<Intent> started = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			started.add(nextStarted(main));
		}
		started.sort(Comparator.comparing(HomeTabTest::target));
		return started;
	}

	/** Pulls the list down past its header's height and lets go. */
	void pullDown() {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 900; y += 60) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	/** The no-network dialog once it shows, else null. */
	static Dialog noNetDialog() {
		Dialog[] found = new Dialog[1];
		waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d.findViewById(R.id.reload_bt) != null) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		return found[0];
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
		assertEquals(".ShiYiActivity", target(banners.get(1)));
		assertEquals(9, banners.get(1).getIntExtra("webflg", 0));
		assertEquals(AppConfig.HOST + "/page/notice.html", banners.get(1).getStringExtra("key"));
		assertEquals("com.velroza.tongxun.GoodsListActivity", target(banners.get(2)));
		assertEquals(4, banners.get(2).getIntExtra("Type", 0));
		assertEquals("大米", banners.get(2).getStringExtra("key"));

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
		assertTrue(!footer().hasOnClickListeners());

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
		BaseFragment home = (BaseFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":0");
		assertTrue(waitUntil(() -> home.loadingDialog == null));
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
		try {
			AppConfig.TOKEN_QUERY = "http://127.0.0.1:1/api?";
			pullDown();
			Dialog dialog = noNetDialog();
			AppConfig.TOKEN_QUERY = query;
			dialog.findViewById(R.id.reload_bt).performClick();
			assertTrue(waitUntil(() -> titles().size() == 6));

			AppConfig.TOKEN_QUERY = "http://127.0.0.1:1/api?";
			footer().performClick();
			dialog = noNetDialog();
			AppConfig.TOKEN_QUERY = query;
			dialog.findViewById(R.id.reload_bt).performClick();
			assertTrue(waitUntil(() -> titles().size() == 7));
			assertEquals("洗发水", titles().get(6));
		} finally {
			AppConfig.TOKEN_QUERY = query;
		}
	}
}
