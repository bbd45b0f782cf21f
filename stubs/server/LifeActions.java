/*
 * Backend stand-in actions for the life helper (part of the stand-in in StubServer.java): phone
 * top-up, the designated driver and digital TV fees. Each order goes to StubServer.orders unpaid
 * (ostatus 1), so online pay (judgeCanPay) accepts it and the user's order list shows it:
 *   payTel (uid, tel1, money): top-up of the number tel1, otype 3, sum = money;
 *   ordDriveCar (POST uid, dUname, dUmobile): designated driver, otype 6, sum = data.json's
 *     driveCarPrice;
 *   query (digitalTvId): the card of data.json's tvCards {number, uname, address, rglist (the
 *     current packages)};
 *   orderConfirm (digitalTvId): the packages on offer (data.json's tvPackages {gno, gname, gprice});
 *   orderQuery (POST uid, gno, digitalTvId): the package's fee for the card, otype 4.
 * Each order answers data {sum, payid}; pay_cost_tel holds the number (or card) it is for.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class LifeActions {

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("payTel", LifeActions::payTel);
		actions.put("ordDriveCar", LifeActions::ordDriveCar);
		actions.put("query", LifeActions::query);
		actions.put("orderConfirm", LifeActions::orderConfirm);
		actions.put("orderQuery", LifeActions::orderQuery);
	}

	/** An unpaid order of the user u (otype, sum in yuan) for tel, answered as {sum, payid}. */
	static JsonObject serviceOrder(JsonObject u, String otype, double sum, String contact, String tel) {
		JsonObject o = new JsonObject();
		o.addProperty("payid", String.valueOf(StubServer.nextId++));
		o.addProperty("uid", StubServer.str(u, "uid"));
		o.addProperty("username", contact);
		o.addProperty("uname", contact);
		o.addProperty("userTel", StubServer.str(u, "tel"));
		o.addProperty("tel", StubServer.str(u, "tel"));
		o.addProperty("pay_cost_tel", tel);
		o.addProperty("ordfee", StubServer.money(sum));
		o.addProperty("postage", "0");
		o.addProperty("reduction", "0");
		o.addProperty("creditMoney", "0");
		o.addProperty("credits", "0");
		o.addProperty("balance", "0.00");
		o.addProperty("sum", StubServer.money(sum));
		o.addProperty("is_fapiao", "");
		o.addProperty("fapiao", "");
		o.addProperty("ostatus", "1");
		o.addProperty("otype", otype);
		o.addProperty("otime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.addProperty("uaddress", "");
		o.addProperty("additional", "");
		o.add("orderDetail", new JsonArray());
		StubServer.orders.add(o);
		JsonObject d = new JsonObject();
		d.addProperty("sum", StubServer.str(o, "sum"));
		d.addProperty("payid", StubServer.str(o, "payid"));
		return StubServer.reply(1, "订单提交成功", d);
	}

	static boolean mobile(String tel) {
		return tel.matches("1\\d{10}");
	}

	static JsonObject payTel(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		if (!mobile(r.p("tel1"))) {
			return StubServer.reply(0, "手机号码格式不正确", "");
		}
		int money = StubServer.num(r.p("money"), 0);
		if (money <= 0) {
			return StubServer.reply(0, "充值金额不正确", "");
		}
		return serviceOrder(u, "3", money, StubServer.str(u, "nickname"), r.p("tel1"));
	}

	static JsonObject ordDriveCar(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		if (r.p("dUname").trim().isEmpty() || !mobile(r.p("dUmobile"))) {
			return StubServer.reply(0, "请填写联系人和正确的手机号码", "");
		}
		return serviceOrder(u, "6", Double.parseDouble(StubServer.str(StubServer.data, "driveCarPrice")),
				r.p("dUname"), r.p("dUmobile"));
	}

	static JsonObject card(String number) {
		return number.isEmpty() ? null : StubServer.find("tvCards", "number", number);
	}

	static JsonObject query(StubServer.Req r) {
		JsonObject c = card(r.p("digitalTvId"));
		return c == null ? StubServer.reply(0, "电视IC卡号不存在", "") : StubServer.reply(1, "", c);
	}

	static JsonObject orderConfirm(StubServer.Req r) {
		if (card(r.p("digitalTvId")) == null) {
			return StubServer.reply(0, "电视IC卡号不存在", "");
		}
		return StubServer.reply(1, "", StubServer.data.get("tvPackages"));
	}

	static JsonObject orderQuery(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		JsonObject c = card(r.p("digitalTvId"));
		JsonObject p = StubServer.find("tvPackages", "gno", r.p("gno"));
		if (c == null || p == null) {
			return StubServer.reply(0, c == null ? "电视IC卡号不存在" : "请选择套餐", "");
		}
		return serviceOrder(u, "4", Double.parseDouble(StubServer.str(p, "gprice")), StubServer.str(c, "uname"),
				StubServer.str(c, "number"));
	}
}
