/*
 * Drives OnlinePayActivity's pay modes, the card and voucher screen BXSHTActivity, the bank page,
 * the pay result screen and the ICBC page against the local server. Orders are JSON objects put
 * straight into StubServer.orders, and each test reads ostatus back from the same object after
 * paying: 1 unpaid, 3 paid. openPay builds the pay screen with the extras checkout sends, pay
 * picks a mode by list position, and mainWindow builds the main window first in tests whose paid
 * flow moves it to the orders tab. PayTask, PayActivity and PayActions hold static paid switches
 * that each test sets only inside try and resets in finally.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.selsatix.ezfmp.CcbPayActivity;
import com.unionpay.uppay.PayActivity;
import com.velroza.activity.BXSHTActivity;
import com.velroza.activity.ICBCActivity;
import com.velroza.activity.OnlinePayActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.PayOverActivity;
import com.velroza.activity.R;
import com.velroza.activity.SelectBankActivity;
import com.velroza.myselfview.CallPhoneDialog;
import com.velroza.ui.MainActivity;
import com.velroza.ui.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.PayActions;
import server.StubServer;

/** Online pay modes through their stand-ins, the pay result page and the ICBC page. */
public class OnlinePayTest extends ShopTestBase {

	/**
	 * Static, so ids keep rising across the tests of one run; since the increment runs before the
	 * uid is built, the first order gets payid 970000 and uid u970001.
	 */
	private static int nextPayid = 970000;

	/** An unpaid order of a new user in the stand-in. */
	private static JsonObject order(String sum) {
		JsonObject o = obj("payid", String.valueOf(nextPayid++), "uid", "u" + nextPayid, "sum", sum, "ostatus", "1", "otype", "1");
		StubServer.orders.add(o);
		return o;
	}

	private static String state(JsonObject order) {
		return order.get("ostatus").getAsString();
	}

	/** The pay screen as checkout opens it for the order. */
	private static OnlinePayActivity openPay(JsonObject order) {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OnlinePayActivity.class);
		i.putExtra("type", 0);
		i.putExtra("orderfee", order.get("sum").getAsString());
		i.putExtra("orderid", order.get("payid").getAsString());
		i.putExtra("isordid", "payid");
		return Robolectric.buildActivity(OnlinePayActivity.class, i).setup().get();
	}

	/** Picks the pay mode at position and taps pay. */
	static void pay(OnlinePayActivity screen, int position) {
		ListView modes = screen.findViewById(R.id.payModeListView);
		// The position is also passed as the row id.
		modes.performItemClick(null, position, position);
		screen.findViewById(R.id.online_surePay).performClick();
	}

	/** The main window under the pay screens; push's bind answer brings it forward once more. */
	private static MainActivity mainWindow() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Taking that intent here keeps it from being read as the one a later pay step starts.
		assertEquals(MainActivity.class.getName(), target(nextStarted(main)));
		return main;
	}

	@Test
	public void alipayUnpaidSaysSoAndOrderStaysUnpaid() {
		JsonObject order = order("12.50");
		OnlinePayActivity screen = openPay(order);
		// The fee is shown as sent, followed by a space and its unit.
		assertEquals("12.50 元", text(screen, R.id.shouldpayTv));
		// Mode positions used here: 0 bank page, 1 Alipay, 2 WeChat, 3 points voucher, 5 prepaid
		// card.
		pay(screen, 1);
		// PayTask is unpaid unless switched, so the pay fails, the order stays 1 and the screen
		// stays open.
		assertTrue(toasted("支付失败"));
		assertEquals("1", state(order));
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void alipayPaidOpensResultPaysOrderAndShowsOrdersTab() {
		MainActivity main = mainWindow();
		JsonObject order = order("12.50");
		OnlinePayActivity screen = openPay(order);
		// The switch is static and would leak into other tests, so it is reset in finally even
		// when an assertion fails.
		PayTask.setPaid(true);
		try {
			pay(screen, 1);
			Intent next = nextStarted(screen);
			assertEquals(PayOverActivity.class.getName(), target(next));
			// orderOverType 0 is the plain order result; later tests use 2 for the driver result
			// and 10 for a recharge.
			assertEquals(0, next.getIntExtra("orderOverType", -1));
			assertEquals("12.50", next.getStringExtra("orderFee"));
		} finally {
			PayTask.setPaid(false);
		}
		assertEquals("3", state(order));
		assertTrue(screen.isFinishing());
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.id_viewpager);
		// Index 3 of the main pager is the orders tab, which the paid flow brings forward.
		assertEquals(3, pager.getCurrentItem());
	}

	/** A new user's balance pays part at checkout; Alipay, paid, pays the rest that checkout asks for. */
	@Test
	public void balanceThenAlipayPaysTheRestAndTheOrder() {
		mainWindow();
		JsonObject u = CheckoutTest.login(10, 0, "12345678");
		storeAddress(u, "1", true);
		PayOffActivity checkout = CheckoutTest.checkout(u, "1x1");
		CheckoutTest.awaitPickup(checkout, 1);
		// The balance box shows only once the user's balance has loaded.
		assertTrue(waitUntil(() -> checkout.findViewById(R.id.cbox_balance_use).getVisibility() == View.VISIBLE));
		checkout.findViewById(R.id.cbox_balance_use).performClick();
		checkout.findViewById(R.id.payoffsure).performClick();
		// Using balance asks for the pay password in a dialog; the typed password matches the one
		// the user was made with.
		Dialog pwd = ShadowDialog.getLatestDialog();
		((TextView) pwd.findViewById(R.id.et_pay_psw_dialog)).setText("12345678");
		pwd.findViewById(R.id.btn_sure_pay_psw).performClick();
		Intent rest = nextStarted(checkout);
		// Only what the balance leaves unpaid is sent on to online pay.
		assertEquals("29.90", rest.getStringExtra("orderfee"));
		OnlinePayActivity screen = open(OnlinePayActivity.class, rest);
		PayTask.setPaid(true);
		try {
			pay(screen, 1);
			assertEquals(PayOverActivity.class.getName(), target(nextStarted(screen)));
		} finally {
			PayTask.setPaid(false);
		}
		// Checkout made this order on the server with its own payid, so it is found through the
		// user.
		assertEquals("3", state(lastOrder(uid(u))));
	}

	@Test
	public void paidOrderIsNotPaidAgain() {
		JsonObject order = order("8.00");
		// With status 3 set beforehand the server refuses the order, and mode 0 then starts
		// nothing.
		order.addProperty("ostatus", "3");
		OnlinePayActivity screen = openPay(order);
		pay(screen, 0);
		assertTrue(toasted("该订单已支付或不存在"));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void weChatFailureAnswerIsShownWithoutCrash() {
		JsonObject order = order("12.50");
		OnlinePayActivity screen = openPay(order);
		pay(screen, 2);
		// The error message in the WeChat answer is shown as a toast and the order stays unpaid.
		assertTrue(toasted("appid和mch_id不匹配"));
		assertEquals("1", state(order));
	}

	@Test
	public void prepaidCardRefusedThenRightCardPays() {
		MainActivity main = mainWindow();
		JsonObject order = order("12.50");
		OnlinePayActivity screen = openPay(order);
		pay(screen, 5);
		BXSHTActivity card = open(BXSHTActivity.class, nextStarted(screen));
		assertEquals("银信商通卡支付", text(card, R.id.shttitle));
		// This card and password are refused; 6001, the first entry of payCards, is then used and
		// its balance read before and after.
		type(card, R.id.shtcardId, "6999");
		type(card, R.id.shtCardPsw, "111111");
		card.findViewById(R.id.sht_pay_bt).performClick();
		assertTrue(toasted("卡号或密码错误"));
		assertEquals("1", state(order));

		String before = StubServer.data.getAsJsonArray("payCards").get(0).getAsJsonObject().get("balance").getAsString();
		type(card, R.id.shtcardId, "6001");
		card.findViewById(R.id.sht_pay_bt).performClick();
		Intent next = nextStarted(card);
		assertEquals(PayOverActivity.class.getName(), target(next));
		assertEquals("3", state(order));
		String after = StubServer.data.getAsJsonArray("payCards").get(0).getAsJsonObject().get("balance").getAsString();
		// The card loses exactly the order sum: a balance of 100.00 would become 87.50.
		assertEquals(Double.parseDouble(before) - 12.50, Double.parseDouble(after), 0.001);
		assertTrue(card.isFinishing());
	}

	@Test
	public void cardPasswordWithUrlCharactersPaysInCardAndBankMode() {
		mainWindow();
		// The password holds &, =, + and a space, which change a form-encoded parameter unless
		// escaped, so paying proves it reaches the server intact.
		add("payCards", obj("no", "6002", "pwd", "1&c_pwd=2+3 4", "balance", "100.00"));
		// null runs the plain card mode and the bank title runs the same screen in bank mode; each
		// pass gets its own order.
		for (String bankTitle : new String[] {null, "银信商通卡"}) {
			JsonObject order = order("12.50");
			Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BXSHTActivity.class);
			i.putExtra("orderfee", "12.50");
			i.putExtra("orderid", order.get("payid").getAsString());
			i.putExtra("yinxin", bankTitle);
			BXSHTActivity card = Robolectric.buildActivity(BXSHTActivity.class, i).setup().get();
			type(card, R.id.shtcardId, "6002");
			type(card, R.id.shtCardPsw, "1&c_pwd=2+3 4");
			card.findViewById(R.id.sht_pay_bt).performClick();
			assertEquals(PayOverActivity.class.getName(), target(nextStarted(card)));
			assertEquals("3", state(order));
		}
	}

	@Test
	public void pointsVoucherVerifiedAtCardServiceThenPaid() {
		MainActivity main = mainWindow();
		JsonObject order = order("12.34");
		OnlinePayActivity screen = openPay(order);
		pay(screen, 3);
		BXSHTActivity voucher = open(BXSHTActivity.class, nextStarted(screen));
		// Voucher mode hides the password field and sends only the number; an unknown number is
		// refused before 6001 pays.
		assertEquals(View.GONE, voucher.findViewById(R.id.shtCardPsw).getVisibility());
		type(voucher, R.id.shtcardId, "5555");
		voucher.findViewById(R.id.sht_pay_bt).performClick();
		assertTrue(toasted("您输入的卡密不存在！"));
		type(voucher, R.id.shtcardId, "6001");
		voucher.findViewById(R.id.sht_pay_bt).performClick();
		assertEquals(PayOverActivity.class.getName(), target(nextStarted(voucher)));
		assertEquals("3", state(order));
	}

	@Test
	public void rechargePaidByCardCreditsBalanceAndAnswersCaller() {
		mainWindow();
		JsonObject user = standInUser("r" + nextPayid, "13700" + nextPayid, "", "", 0.0, 0);
		user.addProperty("sourceTno", "");
		JsonObject recharge = obj("payid", String.valueOf(nextPayid++), "uid", uid(user), "price", "20.00");
		recharge.addProperty("paid", false);
		add("recharges", recharge);
		// as the recharge screen opens it
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BXSHTActivity.class);
		// orderOverType 10 makes the card screen pay a recharge: it returns RESULT_OK with flg 0
		// to its caller, marks the recharge paid and raises the user's balance by the price, from
		// 0 to 20.00.
		i.putExtra("orderOverType", 10);
		i.putExtra("orderfee", "20.00");
		i.putExtra("orderid", recharge.get("payid").getAsString());
		BXSHTActivity card = Robolectric.buildActivity(BXSHTActivity.class, i).setup().get();
		type(card, R.id.shtcardId, "6001");
		type(card, R.id.shtCardPsw, "111111");
		card.findViewById(R.id.sht_pay_bt).performClick();
		assertEquals(PayOverActivity.class.getName(), target(nextStarted(card)));
		assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
		assertEquals(0, shadowOf(card).getResultIntent().getIntExtra("flg", -1));
		assertTrue(recharge.get("paid").getAsBoolean());
		assertEquals(20.0, user.get("balance").getAsDouble(), 0.001);
	}

	/** The bank page for the order, as the pay screen's default mode opens it. */
	private static SelectBankActivity bankPage(JsonObject order) {
		OnlinePayActivity screen = openPay(order);
		pay(screen, 0);
		SelectBankActivity bank = open(SelectBankActivity.class, nextStarted(screen));
		// Mode 0 opens the bank chooser, which repeats the fee.
		assertEquals("12.50 元", text(bank, R.id.select_bank_fee));
		return bank;
	}

	/** Picks UnionPay on the bank page and hands the pay screen's answer back to it. */
	private static void unionPay(SelectBankActivity bank) {
		ListView banks = bank.findViewById(R.id.select_bank_list);
		// Row 0 is UnionPay; row 1 is the CCB page.
		banks.performItemClick(null, 0, 0);
		Intent plugin = nextStarted(bank);
		PayActivity unionPay = open(PayActivity.class, plugin);
		// Robolectric does not pass results between activities, so the plugin's result code and
		// data are handed to the bank page by hand.
		shadowOf(bank).receiveResult(plugin, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
	}

	@Test
	public void unionPayCancelledLeavesOrderUnpaidPaidPaysIt() {
		JsonObject order = order("12.50");
		SelectBankActivity bank = bankPage(order);
		unionPay(bank);
		assertTrue(toasted("用户取消了支付"));
		assertEquals("1", state(order));
		assertTrue(!bank.isFinishing());
		PayActivity.setPaid(true);
		try {
			// With the switch on, the same hand-off now carries a paid result.
			unionPay(bank);
		} finally {
			PayActivity.setPaid(false);
		}
		assertTrue(toasted("支付成功"));
		// The success toast can come before the server marks the order, so the state is awaited.
		assertTrue(waitUntil(() -> "3".equals(state(order))));
	}

	@Test
	public void ccbPageGetsTheBankFormOfTheOrderPaidMarksItPaid() throws Exception {
		JsonObject order = order("12.50");
		SelectBankActivity bank = bankPage(order);
		ListView banks = bank.findViewById(R.id.select_bank_list);
		banks.performItemClick(null, 1, 1);
		Intent page = nextStarted(bank);
		assertEquals(CcbPayActivity.class.getName(), target(page));
		// The extra is an HTML form that posts to /ccb/pay and carries the order's payid.
		String form = page.getStringExtra("data");
		assertTrue(form, form.contains("/ccb/pay") && form.contains(order.get("payid").getAsString()));

		// paid: the page that the form posts to marks the order paid and returns to the address the app awaits
		CcbPayActivity ccb = open(CcbPayActivity.class, page);
		WebView web = (WebView) ((ViewGroup) ccb.findViewById(android.R.id.content)).getChildAt(0);
		PayActions.setCcbPaid(true);
		try {
			// The form's action URL and its numeric tn field are pulled out with regexes and
			// fetched directly, as the page's post would be.
			String answer = new String(new java.net.URL(form.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1") + "?tn="
					+ form.replaceAll("(?s).*name=\"tn\" value=\"(\\d+)\".*", "$1")).openStream().readAllBytes(), "UTF-8");
			// The answer's href is the address the app waits for; handing it to the page's
			// WebViewClient makes the page finish with its result.
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer.replaceAll("(?s).*href='([^']+)'.*", "$1"));
		} finally {
			PayActions.setCcbPaid(false);
		}
		// That result goes back to the bank page, which toasts success; the fetch above had
		// already marked the order paid.
		shadowOf(bank).receiveResult(page, shadowOf(ccb).getResultCode(), shadowOf(ccb).getResultIntent());
		assertTrue(toasted("支付成功"));
		assertEquals("3", state(order));
	}

	@Test
	public void payOverTextsOrderListAndPhoneLink() {
		MainActivity main = mainWindow();
		Intent i = new Intent(main, PayOverActivity.class);
		i.putExtra("orderOverType", 2);
		i.putExtra("orderFee", "30.00");
		PayOverActivity over = Robolectric.buildActivity(PayOverActivity.class, i).setup().get();
		// Type 2 is the driver result: the fee line, the driver notice and a visible call row.
		assertEquals("支付金额：￥30.00", text(over, R.id.payovreprice));
		assertEquals("赶快拨打电话享受代驾吧！", text(over, R.id.payovrenotice));
		assertEquals(View.VISIBLE, over.findViewById(R.id.call_daijia_layout).getVisibility());
		over.findViewById(R.id.call_daijia_kefu).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CallPhoneDialog);
		// Viewing the order opens the list with status all, closes the result and leaves main on
		// tab 3.
		over.findViewById(R.id.lookTheOrder).performClick();
		Intent list = nextStarted(over);
		assertEquals(OrderListActivity.class.getName(), target(list));
		assertEquals("all", list.getStringExtra("status"));
		assertTrue(over.isFinishing());
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.id_viewpager);
		assertEquals(3, pager.getCurrentItem());
	}

	@Test
	public void rechargeResultOnlyCloses() {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayOverActivity.class);
		i.putExtra("orderOverType", 10);
		i.putExtra("orderFee", "50.00");
		PayOverActivity over = Robolectric.buildActivity(PayOverActivity.class, i).setup().get();
		// Type 10 hides the order and call rows; its one button closes the screen and starts
		// nothing.
		assertEquals("充值成功", text(over, R.id.orderDetailTitle));
		assertEquals(View.GONE, over.findViewById(R.id.lookTheOrder).getVisibility());
		assertEquals(View.GONE, over.findViewById(R.id.call_daijia_layout).getVisibility());
		over.findViewById(R.id.payOvreTv).performClick();
		assertTrue(over.isFinishing());
		assertEquals(null, shadowOf(over).getNextStartedActivity());
	}

	@Test
	public void icbcPageLoadsBankFormFromStandIn() {
		ICBCActivity icbc = Robolectric.buildActivity(ICBCActivity.class).setup().get();
		WebView web = icbc.findViewById(R.id.shiyiwebView);
		// The page loads the bank form with loadDataWithBaseURL once the server answers, so the
		// test waits for it before checking the bank name and a number from the server data.
		assertTrue(waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("中国工商银行") && html.contains("14052008565308450092"));
	}
}
