/*
 * Backend stand-in actions for online payment (part of the stand-in in StubServer.java), and the
 * pay services that the setting points at this server, each on its own path (PATHS):
 *   judgeCanPay (payid): status 1 while the order is unpaid;
 *   payApp (paytype 7 or 4 with c_no/c_pwd of a pay card, 5 with the pos_seq that the card
 *     service's verify gave) and POST /bxPay (payid, c_no, c_pwd): pay the order, or a balance
 *     recharge, from the card's balance;
 *   bankPay (POST payid, amount in cents, bank name): a bank payment {respCode "00", tn};
 *   POST /jspt/mobile/qidQuery.action (payid = tn): the clearing platform, {defaultbank, qid}:
 *     999 UnionPay with the tn, 105 CCB with its pay form (Base64 HTML posting to /ccb/pay);
 *     "{}" for an unknown tn;
 *   POST /pay/unifiedorder (XML): WeChat's unified order for a merchant of data.json's
 *     wxMerchants {appid, mch_id, key} (the app's own ids are placeholders no merchant holds, so
 *     it answers return_code FAIL); a known merchant's signed request gets a prepay_id, or
 *     result_code FAIL for an unknown, paid or differently priced order;
 *   POST /alipay/notify (out_trade_no, total_fee, trade_status): Alipay's notice of a payment
 *     (sent by the Alipay stand-in once a test sets it paid) marks the order paid;
 *   POST /unionpay/notify (tn): UnionPay's notice of a paid bank trade (sent by the UnionPay
 *     stand-in once a test sets it paid) marks its order paid;
 *   GET /ICBCService/CreateWebFormServlet (orderid, amount in cents, orderdate): ICBC's pay form;
 *   /ccb/pay (tn): CCB's page, which answers unpaid, or, once a test calls setCcbPaid(true), marks
 *     the trade's order paid and returns to the clearing platform's recv-back address.
 * Each service takes the amount still owed: an order's sum less the balance paid at checkout.
 * A paid order gets ostatus 3 (waiting for delivery), pay_type and pay_time; a paid recharge
 * gets paid true, and its price goes to the user's balance with a balanceLog line. Tests may read
 * bankTrades {tn, payid, bank} and posSeqs (card service sequence numbers -> {no, money}).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayActions {

	/** Answers of the pay services' paths, and their content types (JSON when absent). */
	static final Map<String, Function<StubServer.Req, String>> PATHS = new HashMap<>();
	static final Map<String, String> TYPES = new HashMap<>();
	static final List<JsonObject> bankTrades = new ArrayList<>();
	static final Map<String, JsonObject> posSeqs = new HashMap<>();
	static boolean ccbPaid;

	/** For tests: whether the CCB page's next payments succeed. */
	public static void setCcbPaid(boolean paid) {
		ccbPaid = paid;
	}

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("judgeCanPay", PayActions::judgeCanPay);
		actions.put("payApp", PayActions::payApp);
		actions.put("bankPay", PayActions::bankPay);
		PATHS.put("/bxPay", r -> StubServer.GSON.toJson(cardPay(r)));
		PATHS.put("/jspt/mobile/qidQuery.action", PayActions::qidQuery);
		PATHS.put("/pay/unifiedorder", PayActions::unifiedOrder);
		TYPES.put("/pay/unifiedorder", "text/xml; charset=utf-8");
		PATHS.put("/alipay/notify", PayActions::alipayNotify);
		TYPES.put("/alipay/notify", "text/plain; charset=utf-8");
		PATHS.put("/ICBCService/CreateWebFormServlet", PayActions::icbcForm);
		TYPES.put("/ICBCService/CreateWebFormServlet", "text/html; charset=GBK");
		PATHS.put("/unionpay/notify", r -> bankPaid(r.p("tn"), "银联") ? "success" : "fail");
		TYPES.put("/unionpay/notify", "text/plain; charset=utf-8");
		PATHS.put("/ccb/pay", r -> ccbPaid && bankPaid(r.p("tn"), "建设银行")
				? "<html><body><script>location.href='" + r.base + "/jspt/payment/recv-back!recvccbback.action?tn="
						+ r.p("tn") + "';</script></body></html>"
				: "<html><body><p>建设银行网上支付</p><p>订单 " + r.p("payid") + " 未支付</p></body></html>");
		TYPES.put("/ccb/pay", "text/html; charset=utf-8");
	}

	/** A sequence number of the card service for money (cents) verified on the card c. */
	static String seq(JsonObject c, double money) {
		String seq = String.valueOf(StubServer.nextId++);
		JsonObject s = new JsonObject();
		s.addProperty("no", StubServer.str(c, "no"));
		s.addProperty("money", money);
		posSeqs.put(seq, s);
		return seq;
	}

	/** The unpaid order or balance recharge with this payid, else null. */
	static JsonObject payable(String payid) {
		for (JsonObject o : StubServer.orders) {
			if (StubServer.str(o, "payid").equals(payid) && StubServer.str(o, "ostatus").equals("1")) {
				return o;
			}
		}
		if (StubServer.data.has("recharges")) {
			for (JsonElement e : StubServer.data.getAsJsonArray("recharges")) {
				JsonObject o = e.getAsJsonObject();
				if (StubServer.str(o, "payid").equals(payid) && !o.get("paid").getAsBoolean()) {
					return o;
				}
			}
		}
		return null;
	}

	/** The amount still to pay in yuan: an order's sum less the balance paid, or a recharge's price. */
	static String amount(JsonObject o) {
		return !o.has("sum") ? StubServer.str(o, "price") : new BigDecimal(StubServer.str(o, "sum"))
				.subtract(new BigDecimal(o.has("balance") ? StubServer.str(o, "balance") : "0")).toPlainString();
	}

	static long cents(String yuan) {
		return new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
	}

	static void markPaid(JsonObject o, String payType) {
		if (o.has("paid")) {
			o.addProperty("paid", true);
			JsonObject u = StubServer.user(StubServer.str(o, "uid"));
			if (u != null) {
				u.addProperty("balance", u.get("balance").getAsDouble() + Double.parseDouble(amount(o)));
				JsonObject log = new JsonObject();
				log.addProperty("uid", StubServer.str(o, "uid"));
				log.addProperty("id", String.valueOf(StubServer.nextId++));
				log.addProperty("payid", StubServer.str(o, "payid"));
				log.addProperty("cost", amount(o));
				log.addProperty("type", "1");
				log.addProperty("balance", StubServer.money(u.get("balance").getAsDouble()));
				log.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				log.addProperty("description", "余额充值");
				StubServer.data.getAsJsonArray("balanceLog").add(log);
			}
			return;
		}
		o.addProperty("ostatus", "3");
		o.addProperty("pay_type", payType);
		o.addProperty("pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	static JsonObject judgeCanPay(StubServer.Req r) {
		return payable(r.p("payid")) != null ? StubServer.reply(1, "", "")
				: StubServer.reply(0, "该订单已支付或不存在", "");
	}

	/** Pays from a pay card (c_no, c_pwd) when it holds the amount. */
	static JsonObject cardPay(StubServer.Req r) {
		JsonObject o = payable(r.p("payid"));
		if (o == null) {
			return StubServer.reply(0, "该订单已支付或不存在", "");
		}
		JsonObject c = StubServer.find("payCards", "no", r.p("c_no"));
		if (c == null || !StubServer.str(c, "pwd").equals(r.p("c_pwd"))) {
			return StubServer.reply(0, "卡号或密码错误", "");
		}
		BigDecimal balance = new BigDecimal(StubServer.str(c, "balance"));
		BigDecimal due = new BigDecimal(amount(o));
		if (balance.compareTo(due) < 0) {
			return StubServer.reply(0, "卡内余额不足", "");
		}
		c.addProperty("balance", balance.subtract(due).setScale(2).toPlainString());
		markPaid(o, "储值卡");
		return StubServer.reply(1, "支付成功", "");
	}

	static JsonObject payApp(StubServer.Req r) {
		if (r.p("paytype").equals("7") || r.p("paytype").equals("4")) {
			return cardPay(r);
		}
		if (!r.p("paytype").equals("5")) {
			return StubServer.reply(0, "不支持的支付方式", "");
		}
		JsonObject o = payable(r.p("payid"));
		JsonObject seq = posSeqs.get(r.p("pos_seq"));
		if (o == null) {
			return StubServer.reply(0, "该订单已支付或不存在", "");
		}
		if (seq == null || cents(amount(o)) > Math.round(seq.get("money").getAsDouble())) {
			return StubServer.reply(0, "积分券验证失败", "");
		}
		posSeqs.remove(r.p("pos_seq"));
		JsonObject c = StubServer.find("payCards", "no", StubServer.str(seq, "no"));
		c.addProperty("balance", new BigDecimal(StubServer.str(c, "balance")).subtract(new BigDecimal(amount(o)))
				.setScale(2).toPlainString());
		markPaid(o, "积分券");
		return StubServer.reply(1, "支付成功", "");
	}

	/** A bank payment of the order's amount in cents; answers {respCode, tn} or {respCode, respMsg}. */
	static JsonObject bankPay(StubServer.Req r) {
		JsonObject o = payable(r.p("payid"));
		JsonObject a = new JsonObject();
		if (o == null || !r.p("amount").equals(String.valueOf(cents(amount(o))))) {
			a.addProperty("respCode", "01");
			a.addProperty("respMsg", o == null ? "该订单已支付或不存在" : "支付金额有误");
			return a;
		}
		JsonObject t = new JsonObject();
		t.addProperty("tn", String.valueOf(StubServer.nextId++));
		t.addProperty("payid", r.p("payid"));
		t.addProperty("bank", r.p("bank"));
		bankTrades.add(t);
		a.addProperty("respCode", "00");
		a.addProperty("tn", StubServer.str(t, "tn"));
		return a;
	}

	/** The bank's notice that the trade tn is paid: its unpaid order turns paid. */
	static boolean bankPaid(String tn, String payType) {
		for (JsonObject t : bankTrades) {
			JsonObject o = StubServer.str(t, "tn").equals(tn) ? payable(StubServer.str(t, "payid")) : null;
			if (o != null) {
				markPaid(o, payType);
				return true;
			}
		}
		return false;
	}

	static String qidQuery(StubServer.Req r) {
		for (JsonObject t : bankTrades) {
			if (StubServer.str(t, "tn").equals(r.p("payid"))) {
				JsonObject a = new JsonObject();
				if (StubServer.str(t, "bank").equals("建设银行")) {
					String form = "<form id=\"ccb\" method=\"post\" action=\"" + r.base + "/ccb/pay\">"
							+ "<input type=\"hidden\" name=\"payid\" value=\"" + StubServer.str(t, "payid") + "\"/>"
							+ "<input type=\"hidden\" name=\"tn\" value=\"" + StubServer.str(t, "tn") + "\"/>"
							+ "</form><script>document.getElementById('ccb').submit();</script>";
					a.addProperty("defaultbank", "105");
					a.addProperty("qid", Base64.getEncoder().encodeToString(form.getBytes(StandardCharsets.UTF_8)));
				} else {
					a.addProperty("defaultbank", "999");
					a.addProperty("qid", StubServer.str(t, "tn"));
				}
				return StubServer.GSON.toJson(a);
			}
		}
		return "{}";
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String xml(String... pairs) {
		StringBuilder sb = new StringBuilder("<xml>");
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append('<').append(pairs[i]).append('>').append(pairs[i + 1]).append("</").append(pairs[i]).append('>');
		}
		return sb.append("</xml>").toString();
	}

	static String unifiedOrder(StubServer.Req r) {
		Map<String, String> in = new LinkedHashMap<>();
		Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(r.p("_raw"));
		while (m.find()) {
			in.put(m.group(1), m.group(2));
		}
		JsonObject merchant = null;
		JsonArray merchants = StubServer.data.getAsJsonArray("wxMerchants");
		for (int i = 0; merchants != null && i < merchants.size(); i++) {
			JsonObject x = merchants.get(i).getAsJsonObject();
			if (StubServer.str(x, "appid").equals(in.get("appid")) && StubServer.str(x, "mch_id").equals(in.get("mch_id"))) {
				merchant = x;
			}
		}
		if (merchant == null) {
			return xml("return_code", "FAIL", "return_msg", "appid和mch_id不匹配");
		}
		StringBuilder signed = new StringBuilder();
		in.keySet().stream().filter(k -> !k.equals("sign") && !in.get(k).isEmpty()).sorted()
				.forEach(k -> signed.append(k).append('=').append(in.get(k)).append('&'));
		signed.append("key=").append(StubServer.str(merchant, "key"));
		if (!md5(signed.toString()).toUpperCase().equals(in.get("sign"))) {
			return xml("return_code", "FAIL", "return_msg", "签名错误");
		}
		JsonObject o = payable(String.valueOf(in.get("out_trade_no")));
		String error = o == null ? "订单不存在或已支付"
				: !String.valueOf(cents(amount(o))).equals(in.get("total_fee")) ? "订单金额不符" : null;
		if (error != null) {
			return xml("return_code", "SUCCESS", "result_code", "FAIL", "err_code", o == null ? "ORDERPAID" : "PARAM_ERROR",
					"err_code_des", error);
		}
		return xml("return_code", "SUCCESS", "result_code", "SUCCESS", "appid", in.get("appid"), "mch_id",
				in.get("mch_id"), "trade_type", "APP", "prepay_id", "wx" + StubServer.nextId++);
	}

	static String alipayNotify(StubServer.Req r) {
		JsonObject o = payable(r.p("out_trade_no"));
		if (o == null || !r.p("trade_status").equals("TRADE_SUCCESS")
				|| cents(amount(o)) != cents(r.p("total_fee").isEmpty() ? "-1" : r.p("total_fee"))) {
			return "fail";
		}
		markPaid(o, "支付宝");
		return "success";
	}

	static String icbcForm(StubServer.Req r) {
		return "<html><head><meta charset=\"GBK\"/></head><body><h3>中国工商银行网上支付</h3>"
				+ "<form id=\"icbc\" method=\"post\" action=\"" + r.base + "/ICBCService/pay\">"
				+ "<input type=\"hidden\" name=\"orderid\" value=\"" + r.p("orderid") + "\"/>"
				+ "<input type=\"hidden\" name=\"amount\" value=\"" + r.p("amount") + "\"/>"
				+ "<input type=\"hidden\" name=\"orderdate\" value=\"" + r.p("orderdate") + "\"/>"
				+ "<p>订单号：" + r.p("orderid") + "</p><input type=\"submit\" value=\"确认支付\"/></form></body></html>";
	}
}
