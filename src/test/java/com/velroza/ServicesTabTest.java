/*
 * Opens MainActivity's services tab and checks three things: its grid of service cells, the paged
 * product list below it and the customer-service call button. openServices must run first in each
 * test. It sets the shared main and list fields, waits for the first six products and drops
 * activities started while the window opened, so later nextStarted calls see only starts caused by
 * taps.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velroza.activity.R;
import com.velroza.activity.WelcomActivity;
import com.velroza.ui.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The services tab of the main window. */
public class ServicesTabTest extends ShopTestBase {

	MainActivity main;
	ListView list;

	void openServices() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_indicator_two).performClick();
		list = main.findViewById(R.id.service_xlistview);
		assertTrue(waitUntil(() -> titles().size() == 6));
		skipStarted(main);
	}

	List<String> titles() {
		// The list has two header rows before the products and a footer row after them, and names
		// leaves both out.
		return names(list, 2);
	}

	@Test
	public void eachCellOpensItsScreen() {
		openServices();
		// Adapter row 1 is the header that holds the service grid.
		GridView grid = list.getAdapter().getView(1, null, list).findViewById(R.id.serverGridView);
		String[] screens = {".LiAnSuperMarketActivity", ".ShiYiActivity", ".LifeHelperActivity",
				"com.velroza.tongxun.TongXunActivity", ".ShiYiActivity", "com.velroza.suning.SNBKActivity",
				"com.velroza.carmanger.CarMangerMainActivity", ".ShiYiActivity", ".ShiYiActivity"};
		// -1 marks a cell whose intent has no webflg extra, since getIntExtra then returns that
		// default; ShiYiActivity serves four cells, told apart by webflg 0, 1, 3 and 4.
		int[] flags = {-1, 0, -1, -1, 1, -1, -1, 3, 4};
		assertEquals(9, grid.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			grid.performItemClick(null, i, i);
			Intent next = nextStarted(main);
			assertEquals(screens[i], shortTarget(next));
			assertEquals(flags[i], next.getIntExtra("webflg", -1));
		}
	}

	@Test
	public void productListPagesRetriesAFailedPageAndOpensTheTappedProduct() {
		openServices();
		assertEquals("苏打饼干", titles().get(0));
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// failing runs the footer tap with the backend address pointed at a dead port and restores
		// the address afterwards, so the reload tap below reaches StubServer again.
		Dialog dialog = failing(footer::performClick);
		dialog.findViewById(R.id.reload_bt).performClick();
		assertTrue(waitUntil(() -> titles().size() == 9));
		assertEquals(List.of("混合坚果", "T恤", "电饭煲"), titles().subList(6, 9));
		// Once the second page has loaded, the footer no longer has a click listener.
		assertTrue(!footer.hasOnClickListeners());

		// Position 1 is the grid header, so tapping it starts nothing; the check reads the queue
		// at once, without waiting.
		list.performItemClick(null, 1, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		// Position 8 minus the two headers is title index 6, the first product of the second page,
		// whose goodsid is 4.
		list.performItemClick(null, 8, 0);
		Intent detail = nextStarted(main);
		assertEquals(".GoodsDetailActivity", shortTarget(detail));
		assertEquals("4", detail.getStringExtra("goodsid"));
	}

	@Test
	public void serviceButtonCallsThePhoneStoredAtStart() {
		// Marking the app as already started sends the splash straight to MainActivity, as the
		// next assertion checks.
		RuntimeEnvironment.getApplication().getSharedPreferences("firstStart", 0).edit().putBoolean("isFirst", false).commit();
		WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		assertEquals("com.velroza.ui.MainActivity", shortTarget(nextStarted(splash)));
		// The splash stores the service phone asynchronously, so the test waits for it before the
		// tab reads it.
		assertTrue(waitUntil(() -> RuntimeEnvironment.getApplication().getSharedPreferences("servicePhone", 0)
				.contains("servicePhone")));
		openServices();
		main.findViewById(R.id.cuserverBt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		Intent call = nextStarted(main);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-1234", call.getDataString());
		assertTrue(!dialog.isShowing());
	}
}
