/*
 * Covers the points mall, gift-code exchange, and claiming and picking coupons. Each test logs in
 * a fresh user through login(), so credits and coupons start known. credits() and holds() read
 * StubServer state under the StubServer.class lock. Exchanges go through confirmExchange, which
 * builds PayOffActivity from the intent the app starts, chooses store pickup, waits for the pickup
 * address and then confirms. Coupon-pick tests set the static PayOffActivity.uid before building
 * UseYHQActivity with a TotalPrice.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.JFMallActivity;
import com.velroza.activity.LiquanActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.PayOverActivity;
import com.velroza.activity.R;
import com.velroza.activity.UseYHQActivity;
import com.velroza.activity.UserYHQActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Points mall and gift codes, coupons: claim and pick at checkout. */
public class PointsCouponsTest extends ShopTestBase {

	/**
	 * A shared counter for uids, gift codes and coupon ids. incrementAndGet never returns the same
	 * value twice, even under concurrent calls.
	 */
	static final AtomicInteger NEXT = new AtomicInteger(70000);

	/** A new user in the stand-in with these credits, logged in the way the app stores it. */
	static JsonObject login(int credits) {
		String uid = String.valueOf(NEXT.incrementAndGet());
		// The uid is zero-padded to eight digits after 139, so uid 70001 yields 13900070001.
		JsonObject u = standInUser(uid, "139" + String.format("%08d", Integer.parseInt(uid)), "123456", "n" + uid, 0.0, credits);
		storeLogin(uid);
		return u;
	}

	static int credits(JsonObject user) {
		synchronized (StubServer.class) {
			return user.get("credits").getAsInt();
		}
	}

	static boolean holds(JsonObject user, String couponId) {
		synchronized (StubServer.class) {
			// Matches on uid, quanid and state unused, so a coupon that was already spent does not
			// count.
			return StubServer.userCoupons.stream().anyMatch(c -> uid(c).equals(uid(user))
					&& c.get("quanid").getAsString().equals(couponId) && c.get("state").getAsString().equals("unused"));
		}
	}

	/** Checkout as the app starts it for an exchange: pick store pickup (the default fills in), confirm. */
	static PayOffActivity confirmExchange(Intent intent) {
		PayOffActivity pay = Robolectric.buildActivity(PayOffActivity.class, intent).setup().get();
		assertEquals("确认兑换", text(pay, R.id.payoffsure));
		pay.findViewById(R.id.goodsLian).performClick();
		TextView address = pay.findViewById(R.id.the_address_tv);
		assertTrue(waitUntil(() -> address.getText().toString().contains("中心店")));
		pay.findViewById(R.id.payoffsure).performClick();
		return pay;
	}

	static int count(AdapterView<?> view) {
		// Returns zero while no adapter is set, so waitUntil can poll before the first load.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	static void tap(AdapterView<?> view, int position) {
		// Passes a freshly built row view instead of null, so click listeners receive a real view.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
	}

	/** The text of a list row's view. */
	static String rowText(ListView list, int position, int id) {
		ListAdapter a = list.getAdapter();
		return ((TextView) a.getView(position, null, list).findViewById(id)).getText().toString();
	}

	// ---------------------------------------------------------------- points mall

	@Test
	public void pointsMallShowsGoodsAndExchangesCoupon() {
		// 1000 credits. The coupon costs 300, which leaves 700.
		JsonObject user = login(1000);
		JFMallActivity mall = Robolectric.buildActivity(JFMallActivity.class).setup().get();
		AdapterView<?> top = mall.findViewById(R.id.topGridView);
		AdapterView<?> credit = mall.findViewById(R.id.creditGridView);
		AdapterView<?> coupons = mall.findViewById(R.id.couponGridView);
		assertTrue(waitUntil(() -> count(coupons) == 1));
		assertEquals(1, count(top));
		assertEquals(2, count(credit));
		TextView price = credit.getAdapter().getView(0, null, credit).findViewById(R.id.jfGoosPrice);
		assertEquals("1200积分", price.getText().toString());

		tap(coupons, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定使用300积分兑换“满200减30元(有效期15天)”优惠券吗？",
				text(dialog, R.id.dialog_msg));
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(toasted("兑换成功"));
		assertEquals(700, credits(user));
		// The mall's only coupon has quanid 3.
		assertTrue(holds(user, "3"));

		tap(credit, 0);
		Intent detail = nextStarted(mall);
		assertEquals(GoodsDetailActivity.class.getName(), target(detail));
		// Goods opened from the mall carry the JFMALL extra: 902 from the credit grid and 901 from
		// the banner.
		assertEquals("JFMALL", detail.getStringExtra("JFMALL"));
		assertEquals("902", detail.getStringExtra("goodsid"));

		ViewPager banners = (ViewPager) ((ViewGroup) mall.findViewById(R.id.indicator_jfmall)).getChildAt(0);
		// Waits on both the adapter count and the child count, because the child view is what gets
		// clicked.
		assertTrue(waitUntil(() -> banners.getAdapter().getCount() == 1 && banners.getChildCount() == 1));
		banners.getChildAt(0).performClick();
		detail = nextStarted(mall);
		assertEquals(GoodsDetailActivity.class.getName(), target(detail));
		assertEquals("JFMALL", detail.getStringExtra("JFMALL"));
		assertEquals("901", detail.getStringExtra("goodsid"));
	}

	@Test
	public void pointsProductExchangedThroughCheckout() {
		// 1000 credits and a default address. Goods 901 costs 800, so 200 remain after checkout.
		JsonObject user = login(1000);
		storeAddress(user, "1", true);
		JFMallActivity mall = Robolectric.buildActivity(JFMallActivity.class).setup().get();
		AdapterView<?> top = mall.findViewById(R.id.topGridView);
		assertTrue(waitUntil(() -> count(top) == 1));
		tap(top, 0);
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, nextStarted(mall));
		View exchange = detail.findViewById(R.id.addtocar);
		// The exchange button gets its listener only after the goods load. The next test shows it
		// stays without one when the price of 2500 exceeds 1000 credits.
		assertTrue(waitUntil(exchange::hasOnClickListeners));
		assertEquals("800积分", text(detail, R.id.goodsPrice_d));
		exchange.performClick();
		Intent checkout = nextStarted(detail);
		// Points checkout receives liquan 1 with JF_GOODS_ID, while the gift-code path sends
		// liquan 0 with code.
		assertEquals(1, checkout.getIntExtra("liquan", -1));
		assertEquals("901", checkout.getStringExtra("JF_GOODS_ID"));
		PayOffActivity pay = confirmExchange(checkout);
		Intent over = nextStarted(pay);
		assertEquals(PayOverActivity.class.getName(), target(over));
		assertEquals(4, over.getIntExtra("orderOverType", -1));
		assertEquals(200, credits(user));
	}

	@Test
	public void pointsExchangeOverCreditsIsDisabledAndRefused() {
		JsonObject user = login(1000);
		storeAddress(user, "1", true);
		Intent page = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("JFMALL", "JFMALL").putExtra("goodsid", "903");
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, page).setup().get();
		assertTrue(waitUntil(() -> text(detail, R.id.goodsPriceOld_d).startsWith("当前可用积分")));
		assertEquals("2500积分", text(detail, R.id.goodsPrice_d));
		assertFalse(detail.findViewById(R.id.addtocar).hasOnClickListeners());
		// The intent is built by hand to get past the disabled button, so the refusal must come
		// from checkout itself. Checkout shows a toast, starts nothing and leaves credits at 1000.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOffActivity.class)
				.putExtra("liquan", 1).putExtra("JF_GOODS_ID", "903");
		PayOffActivity pay = confirmExchange(intent);
		assertTrue(toasted("积分不足"));
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals(1000, credits(user));
	}

	@Test
	public void pointsMallGuestCouponTapOpensLogin() {
		// With no login, tapping a coupon starts LoginActivity instead of asking to exchange.
		logOut();
		JFMallActivity mall = Robolectric.buildActivity(JFMallActivity.class).setup().get();
		AdapterView<?> coupons = mall.findViewById(R.id.couponGridView);
		assertTrue(waitUntil(() -> count(coupons) == 1));
		tap(coupons, 0);
		assertEquals(LoginActivity.class.getName(), target(nextStarted(mall)));
	}

	// ---------------------------------------------------------------- gift code

	LiquanActivity enterCode(String code) {
		LiquanActivity liquan = Robolectric.buildActivity(LiquanActivity.class).setup().get();
		type(liquan, R.id.liquan_code, code);
		liquan.findViewById(R.id.liquan_bt).performClick();
		return liquan;
	}

	@Test
	public void giftCodeExchangedThroughCheckout() {
		// Zero credits, because the gift code needs none.
		JsonObject user = login(0);
		storeAddress(user, "1", true);
		String code = newGiftCode();
		LiquanActivity liquan = enterCode(code);
		ListView goods = liquan.findViewById(R.id.liquan_listview);
		assertTrue(waitUntil(() -> count(goods) == 2));
		assertEquals("礼券内商品", text(liquan, R.id.liquan_title));
		assertEquals("使用礼券", text(liquan, R.id.liquan_bt));
		// After a valid code the same button is relabelled, and a second tap starts checkout with
		// liquan 0 and the code.
		liquan.findViewById(R.id.liquan_bt).performClick();
		Intent pay = nextStarted(liquan);
		assertEquals(PayOffActivity.class.getName(), target(pay));
		assertEquals(0, pay.getIntExtra("liquan", -1));
		assertEquals(code, pay.getStringExtra("code"));
		Intent over = nextStarted(confirmExchange(pay));
		assertEquals(3, over.getIntExtra("orderOverType", -1));
		// The gift-code screen finishes once checkout is confirmed, and the order created for this
		// user has otype 7.
		assertTrue(liquan.isFinishing());
		synchronized (StubServer.class) {
			assertTrue(StubServer.orders.stream().anyMatch(o -> o.get("otype").getAsString().equals("7")
					&& uid(o).equals(uid(user))));
		}
	}

	@Test
	public void unknownGiftCodeIsRefused() {
		login(0);
		LiquanActivity liquan = enterCode("NOSUCHCODE");
		assertTrue(toasted("礼券编码不存在"));
		// An unknown code leaves the goods list hidden and the button label unchanged.
		assertEquals(View.GONE, liquan.findViewById(R.id.liquan_listview).getVisibility());
		assertEquals("兑换", text(liquan, R.id.liquan_bt));
	}

	static String newGiftCode() {
		synchronized (StubServer.class) {
			String code = "T" + NEXT.incrementAndGet();
			// deepCopy keeps the first entry untouched. The copy gets a unique code and used
			// false, so each test exchanges a code of its own.
			JsonObject c = StubServer.data.getAsJsonArray("giftCodes").get(0).getAsJsonObject().deepCopy();
			c.addProperty("code", code);
			c.addProperty("used", false);
			StubServer.data.getAsJsonArray("giftCodes").add(c);
			return code;
		}
	}

	// ---------------------------------------------------------------- coupons

	UseYHQActivity claimScreen() {
		// getYHQ true opens the screen in claim mode, listing coupons the user can take.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseYHQActivity.class).putExtra("getYHQ", true);
		return Robolectric.buildActivity(UseYHQActivity.class, intent).setup().get();
	}

	@Test
	public void claimCouponOnceThenRefused() {
		JsonObject user = login(0);
		UseYHQActivity screen = claimScreen();
		ListView list = screen.findViewById(R.id.yhq_list);
		// Five coupons are offered, and row 1 is quanid 1.
		assertTrue(waitUntil(() -> count(list) == 5));
		assertEquals("满50元使用", rowText(list, 1, R.id.descrp_tv));
		tap(list, 1);
		assertTrue(waitUntil(() -> holds(user, "1")));
		assertTrue(toasted("领取成功!"));
		// A second tap on the same coupon is refused.
		tap(list, 1);
		assertTrue(toasted("您已领取过该优惠券"));

		// pull refresh reloads: the claimed coupon is no longer offered
		pullDown(list);
		// After the reload, row 1 shows the next coupon in line.
		assertTrue(waitUntil(() -> count(list) == 4));
		assertEquals("满100元使用", rowText(list, 1, R.id.descrp_tv));
	}

	/** Checkout opens the coupon screen with the goods subtotal; the user's coupons over it are left out. */
	@Test
	public void pickCouponAtCheckoutWithinTotal() {
		JsonObject user = login(0);
		UseYHQActivity claim = claimScreen();
		ListView offered = claim.findViewById(R.id.yhq_list);
		assertTrue(waitUntil(() -> count(offered) == 5));
		// Claims quanid 1 from row 1 and quanid 4 from row 3.
		tap(offered, 1);
		assertTrue(waitUntil(() -> holds(user, "1")));
		tap(offered, 3);
		assertTrue(waitUntil(() -> holds(user, "4")));

		// PayOffActivity.uid is static and is set here before the pick screen is built.
		PayOffActivity.uid = uid(user);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseYHQActivity.class).putExtra("TotalPrice", 30.0);
		UseYHQActivity pick = Robolectric.buildActivity(UseYHQActivity.class, intent).setup().get();
		ListView list = pick.findViewById(R.id.yhq_list);
		// With TotalPrice 30.0 three rows remain, and row 1 is the user's quanid 4 coupon.
		assertTrue(waitUntil(() -> count(list) == 3));
		assertEquals("满30元使用", rowText(list, 1, R.id.descrp_tv));
		tap(list, 1);
		// Picking finishes the screen. The result carries yhq_price 5 and couponId, which is the
		// id of the user's coupon record, not its quanid.
		assertTrue(pick.isFinishing());
		Intent result = shadowOf(pick).getResultIntent();
		assertEquals("5", result.getStringExtra("yhq_price"));
		String id = result.getStringExtra("couponId");
		synchronized (StubServer.class) {
			assertTrue(StubServer.userCoupons.stream().anyMatch(c -> c.get("id").getAsString().equals(id)
					&& c.get("quanid").getAsString().equals("4")));
		}
	}

	@Test
	public void noUsableCouponShowsEmptyStateOpeningMyCoupons() {
		JsonObject user = login(0);
		PayOffActivity.uid = uid(user);
		synchronized (StubServer.class) {
			// achieve 50 is over the 30.0 total, so this unused coupon cannot be picked and the
			// empty layout shows.
			JsonObject c = obj("id", String.valueOf(NEXT.incrementAndGet()), "uid", uid(user), "quanid", "1", "achieve", "50",
					"reduction", "5", "start_time", "", "expire_time", "2099-12-31", "consume_ordid", "", "consume_time", "",
					"state", "unused", "source", "", "dateline", "");
			StubServer.userCoupons.add(c);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseYHQActivity.class).putExtra("TotalPrice", 30.0);
		UseYHQActivity pick = Robolectric.buildActivity(UseYHQActivity.class, intent).setup().get();
		View empty = pick.findViewById(R.id.noYHQLayout);
		assertTrue(waitUntil(() -> empty.getVisibility() == View.VISIBLE));
		assertEquals("您还没有优惠券哦", text(pick, R.id.getOvertext));
		// The empty state's button opens UserYHQActivity.
		pick.findViewById(R.id.lookMyYhq_bt).performClick();
		assertEquals(UserYHQActivity.class.getName(), target(nextStarted(pick)));
	}
}
