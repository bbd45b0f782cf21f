/*
 * Robolectric tests for the goods detail page, its spec and quantity popup, and the cart screen,
 * all run against StubServer data. shopper creates and logs in a user, putInCart writes cart lines
 * straight into StubServer.cart, and cartOf reads them back as text. Every access to StubServer
 * data takes the StubServer.class lock. Tests that change shared static state
 * (AppConfig.BASE_URL_PREFIX, a product's stock) restore it in finally, because later tests read
 * the same objects.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.R;
import com.velroza.bean.ProductInfo;
import com.velroza.ui.MainActivity;
import com.velroza.ui.main.CarsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Goods detail (spec/quantity popup, add to cart, cart icon) and cart. */
public class GoodsCartTest extends ShopTestBase {

	/** A fresh user with 100 credits in the stand-in, logged in the way the app stores it. */
	static String shopper() {
		String uid = freshUid("gc");
		String tel = clockTel("139");
		// The uid also serves as the user's name.
		standInUser(uid, tel, "pw1234", uid, 0.0, 100);
		// The user row has to exist before the login is stored, so screens built afterwards run as
		// this user.
		storeLogin(uid, tel, "pw1234");
		return uid;
	}

	/**
	 * An empty spec marks goods without specs; cartOf prints such a line as "gid/ xn".
	 */
	static void putInCart(String uid, String gid, String spec, int n) {
		JsonObject l = new JsonObject();
		l.addProperty("uid", uid);
		l.addProperty("gid", gid);
		l.addProperty("guigeid", spec);
		l.addProperty("buynum", n);
		synchronized (StubServer.class) {
			StubServer.cart.add(l);
		}
	}

	/** The user's cart lines in the stand-in as "gid/spec x n". */
	static List<String> cartOf(String uid) {
		// Lines come out in StubServer.cart order, and tests compare them against List.of in that
		// order; gid 8, spec 82, buynum 2 reads "8/82 x2".
		List<String> lines = new ArrayList<>();
		synchronized (StubServer.class) {
			for (JsonObject l : StubServer.cart) {
				if (uid(l).equals(uid)) {
					lines.add(l.get("gid").getAsString() + "/" + l.get("guigeid").getAsString() + " x" + l.get("buynum").getAsInt());
				}
			}
		}
		return lines;
	}

	static GoodsDetailActivity detail(String goodsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("goodsid", goodsId);
		GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		// The page counts as loaded once the goods name is filled in.
		assertTrue(waitUntil(() -> ((TextView) a.findViewById(R.id.goodsName_d)).getText().length() > 0));
		return a;
	}

	/** The goods' page as the points mall opens it. */
	static GoodsDetailActivity pointsPage(String goodsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("goodsid", goodsId).putExtra("JFMALL", "JFMALL");
		return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
	}

	static CarsActivity cart() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarsActivity.class)
				.putExtra(GoodsDetailActivity.fromDetailTag, GoodsDetailActivity.fromDetailTag);
		CarsActivity a = Robolectric.buildActivity(CarsActivity.class, intent).setup().get();
		// Waiting for either rows or the empty view lets callers see the first load's outcome in
		// both cases.
		assertTrue(waitUntil(() -> cartRows(a) > 0 || a.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
		return a;
	}

	static Dialog countDialog(Activity a, int i) {
		// Tapping a row's count opens the quantity dialog, which is taken as the latest dialog
		// shown.
		cartRow(a, i).findViewById(R.id.change_count).performClick();
		return ShadowDialog.getLatestDialog();
	}

	// ---------------------------------------------------------------- goods detail

	@Test
	public void detailPageSpecQuantityToCartAndCartIcon() {
		String uid = shopper();
		GoodsDetailActivity page = detail("8");
		assertEquals("T恤", text(page, R.id.goodsName_d));
		assertEquals("￥49.00", text(page, R.id.goodsPrice_d));
		assertEquals("市场价：￥69.00", text(page, R.id.goodsPriceOld_d));
		assertEquals("送24积分", text(page, R.id.tv_good_detail_youhui));
		assertTrue(((ShadowWebView) Shadow.extract(page.findViewById(R.id.goodsWebView)))
				.getLastLoadDataWithBaseURL().data.contains("<p>纯棉</p>"));

		page.findViewById(R.id.addtocar).performClick();
		// Goods with specs open the popup. Before any choice it shows the price range and total
		// stock 12; after size 1 and colour 1 it shows that spec's price 55.00 and stock 7.
		View v = popup();
		assertEquals("￥49.00~55.00", text(v, R.id.goods_att_price));
		assertEquals("库存12件", text(v, R.id.goods_att_kucun));
		GridView sizes = v.findViewById(R.id.goods_size_gv);
		GridView colors = v.findViewById(R.id.goods_color_gv);
		sizes.performItemClick(null, 1, 1);
		colors.performItemClick(null, 1, 1);
		assertEquals("￥55.00", text(v, R.id.goods_att_price));
		assertEquals("库存7件", text(v, R.id.goods_att_kucun));
		// One tap on plus raises the quantity from 1 to 2; confirming stores 8/82 x2 and the cart
		// icon shows 2.
		v.findViewById(R.id.goods_att_add_img).performClick();
		assertEquals("2", text(v, R.id.goods_att_su_tv));
		v.findViewById(R.id.att_sure_bt).performClick();
		assertTrue(waitUntil(() -> "2".equals(text(page, R.id.carcounttext))));
		assertEquals(List.of("8/82 x2"), cartOf(uid));
		assertEquals(View.VISIBLE, page.findViewById(R.id.carcounttext).getVisibility());

		// The cart icon opens CarsActivity tagged as coming from detail and finishes the detail
		// page.
		page.findViewById(R.id.carinfo).performClick();
		Intent next = nextStarted(page);
		assertEquals(CarsActivity.class.getName(), target(next));
		assertEquals(GoodsDetailActivity.fromDetailTag, next.getStringExtra(GoodsDetailActivity.fromDetailTag));
		assertTrue(page.isFinishing());
	}

	@Test
	public void popupNeedsBothSpecsAndCapsQuantityAtSpecStock() {
		String uid = shopper();
		// Three units of goods 1 already in the cart make the icon start at 3.
		putInCart(uid, "1", "", 3);
		GoodsDetailActivity page = detail("8");
		assertTrue(waitUntil(() -> "3".equals(text(page, R.id.carcounttext))));
		page.findViewById(R.id.addtocar).performClick();
		View v = popup();
		((GridView) v.findViewById(R.id.goods_size_gv)).performItemClick(null, 0, 0);
		// Confirming with only a size chosen is refused with a toast.
		v.findViewById(R.id.att_sure_bt).performClick();
		assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());
		((GridView) v.findViewById(R.id.goods_color_gv)).performItemClick(null, 0, 0);
		// Seven taps from 1 would reach 8, but the quantity stops at this spec's 5; six taps down
		// stop at the floor of 1.
		for (int i = 0; i < 7; i++) {
			v.findViewById(R.id.goods_att_add_img).performClick();
		}
		assertEquals("5", text(v, R.id.goods_att_su_tv));
		for (int i = 0; i < 6; i++) {
			v.findViewById(R.id.goods_att_reduce_img).performClick();
		}
		assertEquals("1", text(v, R.id.goods_att_su_tv));
		// Quantity 2 is added, so the icon goes 3 + 2 = 5.
		v.findViewById(R.id.goods_att_add_img).performClick();
		v.findViewById(R.id.att_sure_bt).performClick();
		assertTrue(waitUntil(() -> "5".equals(text(page, R.id.carcounttext))));
		page.findViewById(R.id.addtocar).performClick();
		View again = popup();
		((GridView) again.findViewById(R.id.goods_size_gv)).performItemClick(null, 0, 0);
		((GridView) again.findViewById(R.id.goods_color_gv)).performItemClick(null, 0, 0);
		again.findViewById(R.id.att_sure_bt).performClick();
		assertTrue(waitUntil(() -> "6".equals(text(page, R.id.carcounttext))));
		assertEquals(List.of("1/ x3", "8/81 x3"), cartOf(uid));
	}

	@Test
	public void addToCartRetryAfterNoNetworkKeepsSpecAndQuantity() {
		String uid = shopper();
		GoodsDetailActivity page = detail("8");
		page.findViewById(R.id.addtocar).performClick();
		View v = popup();
		((GridView) v.findViewById(R.id.goods_size_gv)).performItemClick(null, 1, 1);
		((GridView) v.findViewById(R.id.goods_color_gv)).performItemClick(null, 1, 1);
		v.findViewById(R.id.goods_att_add_img).performClick();
		// BASE_URL_PREFIX is static; pointing it at port 1 on the local host makes the add fail
		// and shows the reload button, and finally restores it so the retry and later tests reach
		// StubServer.
		String api = com.velroza.config.AppConfig.BASE_URL_PREFIX;
		com.velroza.config.AppConfig.BASE_URL_PREFIX = "http://127.0.0.1:1/api";
		try {
			v.findViewById(R.id.att_sure_bt).performClick();
			assertTrue(waitUntil(() -> page.reloadButton != null && page.reloadButton.isShown()));
		} finally {
			com.velroza.config.AppConfig.BASE_URL_PREFIX = api;
		}
		// The retry sends the spec and quantity chosen before the failure, giving 8/82 x2.
		page.reloadButton.performClick();
		assertTrue(waitUntil(() -> cartOf(uid).equals(List.of("8/82 x2"))));
	}

	@Test
	public void plainGoodsAddOneEachTapWithGiftsShown() {
		String uid = shopper();
		// Goods 4 has no specs and shows a gift list of two rows.
		GoodsDetailActivity page = detail("4");
		assertEquals(View.VISIBLE, page.findViewById(R.id.llayout_goods_detail_gift).getVisibility());
		ListView gifts = page.findViewById(R.id.lv_goods_detail);
		assertEquals("购买2件及以上即赠", ((TextView) gifts.getAdapter().getView(0, null, gifts)).getText().toString());
		assertEquals(2, gifts.getAdapter().getCount());
		// Without specs each tap adds one unit at once, with no popup, and both taps land on one
		// line of 2.
		page.findViewById(R.id.addtocar).performClick();
		assertTrue(waitUntil(() -> "1".equals(text(page, R.id.carcounttext))));
		page.findViewById(R.id.addtocar).performClick();
		assertTrue(waitUntil(() -> "2".equals(text(page, R.id.carcounttext))));
		assertEquals(List.of("4/ x2"), cartOf(uid));
	}

	@Test
	public void guestDetailGoesToLoginAndAddsAfterReturn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsid", "3");
		org.robolectric.android.controller.ActivityController<GoodsDetailActivity> c =
				Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
		GoodsDetailActivity page = c.get();
		assertTrue(waitUntil(() -> text(page, R.id.goodsName_d).length() > 0));
		// As a guest, both the cart icon and add to cart open LoginActivity; add to cart also
		// passes fromDetailTag, and the page stays open.
		page.findViewById(R.id.carinfo).performClick();
		assertEquals(LoginActivity.class.getName(), target(nextStarted(page)));
		page.findViewById(R.id.addtocar).performClick();
		Intent next = nextStarted(page);
		assertEquals(LoginActivity.class.getName(), target(next));
		assertEquals(GoodsDetailActivity.fromDetailTag, next.getStringExtra(GoodsDetailActivity.fromDetailTag));
		assertFalse(page.isFinishing());

		// Logging in and then pausing and resuming the page lets the next tap add to the cart as
		// this user.
		String uid = shopper();
		c.pause().resume();
		page.findViewById(R.id.addtocar).performClick();
		assertTrue(waitUntil(() -> cartOf(uid).equals(List.of("3/ x1"))));
	}

	@Test
	public void soldOutGoodsCannotBeAddedOrExchanged() {
		String uid = shopper();
		JsonObject goods = null;
		synchronized (StubServer.class) {
			// The loop keeps the last product with id 5; its number is set to 0 here and set back
			// to 60 in finally, because StubServer.data is shared.
			for (com.google.gson.JsonElement e : StubServer.data.getAsJsonArray("products")) {
				goods = "5".equals(e.getAsJsonObject().get("id").getAsString()) ? e.getAsJsonObject() : goods;
			}
			goods.addProperty("number", 0);
		}
		try {
			GoodsDetailActivity page = detail("5");
			// Sold-out goods show the sold-out text on a button with no click listener; the points
			// page for goods 902 has none either once the current-credits line shows.
			assertEquals("卖光了", text(page, R.id.addtocar));
			assertFalse(page.findViewById(R.id.addtocar).hasOnClickListeners());

			GoodsDetailActivity points = pointsPage("902");
			assertTrue(waitUntil(() -> text(points, R.id.goodsPriceOld_d).startsWith("当前可用积分")));
			assertFalse(points.findViewById(R.id.addtocar).hasOnClickListeners());
		} finally {
			synchronized (StubServer.class) {
				goods.addProperty("number", 60);
			}
		}
		assertTrue(cartOf(uid).isEmpty());
	}

	@Test
	public void goodsOffSaleToastsAndClosesLoading() {
		// An id with no matching product makes the page toast that the goods are off sale, and the
		// loading dialog is no longer showing.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsid", "999");
		GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		assertTrue(toasted("该类商品已下架"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---------------------------------------------------------------- cart

	@Test
	public void cartLinesQuantityTotalDeleteAndPay() {
		String uid = shopper();
		// Two of goods 8 with spec 82, and two of goods 4 without a spec.
		putInCart(uid, "8", "82", 2);
		putInCart(uid, "4", "", 2);
		CarsActivity a = cart();
		assertEquals(2, cartRows(a));
		View first = cartRow(a, 0);
		assertEquals("T恤", text(first, R.id.car_goods_name));
		assertEquals("尺码：L 颜色：黑", text(first, R.id.goods_guige));
		assertEquals("2", text(first, R.id.change_count));
		// Only goods 4's row, which has gifts, shows a gift list.
		assertEquals(View.GONE, first.findViewById(R.id.lv_goods_incar).getVisibility());
		ListView gifts = cartRow(a, 1).findViewById(R.id.lv_goods_incar);
		assertEquals(View.VISIBLE, gifts.getVisibility());
		assertEquals(1, gifts.getAdapter().getCount());

		// Plus then confirm raises the first line from 2 to 3 in StubServer.
		Dialog d = countDialog(a, 0);
		d.findViewById(R.id.addImg).performClick();
		d.findViewById(R.id.selsure).performClick();
		// the cart reloads after the change (the bottom bar goes from unchecked-invisible to gone)
		assertTrue(waitUntil(() -> cartOf(uid).contains("8/82 x3")
				&& a.findViewById(R.id.llayout_bottom_text).getVisibility() == View.GONE));
		assertEquals("3", text(cartRow(a, 0), R.id.change_count));

		((CheckBox) cartRow(a, 0).findViewById(R.id.car_radio)).setChecked(true);
		// Checked total: 3 × 55.00 = 165.00 for the first line; checking the second gives 283.00,
		// so its two units come to 118.00, and with every row checked the select-all box is
		// checked too.
		assertEquals("合计：￥ 165.00", text(a, R.id.tv_bottom_price));
		((CheckBox) cartRow(a, 1).findViewById(R.id.car_radio)).setChecked(true);
		assertEquals("合计：￥ 283.00", text(a, R.id.tv_bottom_price));
		assertTrue(((CheckBox) a.findViewById(R.id.checkbox_bottom)).isChecked());

		// Pay opens PayOffActivity with no extras; the checked lines travel through the
		// application's cart goods list instead, where exactly two are marked selected.
		a.findViewById(R.id.btn_bottom_pay).performClick();
		Intent pay = nextStarted(a);
		assertEquals(PayOffActivity.class.getName(), target(pay));
		assertNull(pay.getExtras());
		int selected = 0;
		for (ProductInfo p : ((com.velroza.application.LianApplication) a.getApplication()).getCartGoods()) {
			selected += p.isSelected() ? 1 : 0;
		}
		assertEquals(2, selected);

		((CheckBox) cartRow(a, 1).findViewById(R.id.car_radio)).setChecked(false);
		a.findViewById(R.id.iv_bar_del).performClick();
		assertTrue(waitUntil(() -> cartOf(uid).equals(List.of("4/ x2"))));
		assertEquals(1, cartRows(a));
		assertEquals("混合坚果", text(cartRow(a, 0), R.id.car_goods_name));
	}

	@Test
	public void countDialogRefusesBeyondLimitStockAndBelowOne() {
		String uid = shopper();
		putInCart(uid, "3", "", 5);
		putInCart(uid, "8", "81", 5);
		CarsActivity a = cart();
		Dialog d = countDialog(a, 0);
		// For goods 3 at 5, plus is refused by the purchase limit and typing 6 is refused on
		// confirm.
		d.findViewById(R.id.addImg).performClick();
		assertEquals("特惠产品限制购买数量哦！", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.dialog_et_count)).setText("6");
		d.findViewById(R.id.selsure).performClick();
		assertEquals("此产品超过购买数量！", ShadowToast.getTextOfLatestToast());
		d = countDialog(a, 1);
		// For 8/81 at 5, plus is refused as out of stock and 0 is refused as below one.
		d.findViewById(R.id.addImg).performClick();
		assertEquals("太给力了,暂时卖光了！", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.dialog_et_count)).setText("0");
		d.findViewById(R.id.selsure).performClick();
		assertEquals("至少购买一件！", ShadowToast.getTextOfLatestToast());
		d = countDialog(a, 1);
		// Minus twice takes 5 to 3, but cancel throws that away, so both lines keep 5.
		d.findViewById(R.id.reduceImg).performClick();
		d.findViewById(R.id.reduceImg).performClick();
		assertEquals("3", text(d.getWindow().getDecorView(), R.id.dialog_et_count));
		d.findViewById(R.id.selcancel).performClick();
		assertEquals(List.of("3/ x5", "8/81 x5"), cartOf(uid));
	}

	@Test
	public void refreshReloadsAndPayNeedsACheckedLine() {
		String uid = shopper();
		putInCart(uid, "5", "", 1);
		CarsActivity a = cart();
		// This line is added after the cart has loaded, so it appears only after refresh.
		putInCart(uid, "7", "", 1);
		a.findViewById(R.id.btn_cars_refresh).performClick();
		assertTrue(waitUntil(() -> cartRows(a) == 2));
		CheckBox box = cartRow(a, 0).findViewById(R.id.car_radio);
		View pay = a.findViewById(R.id.btn_bottom_pay);
		// Pay is enabled only while a line is checked; unchecking the last one also clears the
		// total text.
		assertFalse(pay.isEnabled());
		box.setChecked(true);
		assertTrue(pay.isEnabled());
		box.setChecked(false);
		assertEquals("", text(a, R.id.tv_bottom_price));
		assertFalse(pay.isEnabled());
	}

	@Test
	public void cartTabSendsGuestToLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.id_viewpager);
		// Page 2 of the main pager is the cart tab; a guest is sent to LoginActivity with
		// carToLoginKey.
		pager.setCurrentItem(2);
		Intent next = started(main, LoginActivity.class);
		assertEquals(CarsActivity.carToLoginKey, next.getStringExtra(CarsActivity.carToLoginKey));
	}

	@Test
	public void cartTabOfLoggedInUserStaysAndListsLines() {
		String uid = shopper();
		putInCart(uid, "5", "", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.id_viewpager);
		// For a logged-in user the cart tab loads the line in place.
		pager.setCurrentItem(2);
		assertTrue(waitUntil(() -> cartRows(main) == 1));
		assertEquals("橙汁1L", text(cartRow(main, 0), R.id.car_goods_name));
		// Drains every intent main started and checks that none of them opens LoginActivity.
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null;) {
			assertFalse(target(i).equals(LoginActivity.class.getName()));
		}
	}
}
