/*
 * Stand-in for the backend's gift-code and points-exchange actions (part of the backend stand-in,
 * see StubServer): getCashInfo looks a gift code up, giftOrder spends it on an order of its goods,
 * creditOrder spends the user's credits on a points product. Gift codes come from "giftCodes" in
 * data.json ({code, used, goods:[{id, buynum}]}, goods ids from "products"), points products from
 * "pointsGoods" ({id of their own, gid: their goods in "products", price in credits}). Both orders
 * go to one of the user's addresses (revId, see CheckoutActions) and are stored with the others
 * (otype 7 gift code, 8 points), waiting to be sent.
 */
package server;

import static server.StubServer.find;
import static server.StubServer.img;
import static server.StubServer.money;
import static server.StubServer.num;
import static server.StubServer.reply;
import static server.StubServer.str;
import static server.StubServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class PointsActions {

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("getCashInfo", PointsActions::getCashInfo);
		actions.put("giftOrder", PointsActions::giftOrder);
		actions.put("creditOrder", PointsActions::creditOrder);
	}

	/** The unused gift code, or null. */
	static JsonObject code(String code) {
		JsonObject c = find("giftCodes", "code", code);
		return c == null || c.get("used").getAsBoolean() ? null : c;
	}

	/** The goods a gift code holds: {goods:[{id, name, img, buynum}]}. */
	static JsonObject getCashInfo(StubServer.Req r) {
		if (user(r.p("uid")) == null) {
			return reply(0, "请先登录", "");
		}
		if (find("giftCodes", "code", r.p("code")) == null) {
			return reply(0, "礼券编码不存在", "");
		}
		JsonObject c = code(r.p("code"));
		if (c == null) {
			return reply(0, "该礼券已使用", "");
		}
		JsonArray goods = new JsonArray();
		for (JsonElement e : c.getAsJsonArray("goods")) {
			JsonObject g = find("products", "id", str(e.getAsJsonObject(), "id"));
			JsonObject o = new JsonObject();
			o.addProperty("id", str(g, "id"));
			o.addProperty("name", str(g, "name"));
			o.addProperty("img", img(r, str(g, "img")));
			o.addProperty("buynum", str(e.getAsJsonObject(), "buynum"));
			goods.add(o);
		}
		JsonObject d = new JsonObject();
		d.add("goods", goods);
		return reply(1, "", d);
	}

	/** An order of type otype with the given lines, nothing to pay. */
	static JsonObject order(StubServer.Req r, JsonObject u, String otype, String tel, JsonArray detail, int credits) {
		JsonObject store = find("stores", "id", r.p("sid"));
		JsonObject a = CheckoutActions.address(str(u, "uid"), r.p("revId"));
		JsonObject o = new JsonObject();
		o.addProperty("payid", String.valueOf(StubServer.nextId++));
		o.addProperty("uid", str(u, "uid"));
		o.addProperty("username", str(u, "nickname"));
		o.addProperty("uname", r.p("name"));
		o.addProperty("userTel", tel);
		o.addProperty("tel", tel);
		o.addProperty("ordfee", money(0));
		o.addProperty("postage", money(0));
		o.addProperty("reduction", money(0));
		o.addProperty("creditMoney", "0.00");
		o.addProperty("credits", String.valueOf(credits));
		o.addProperty("sum", money(0));
		o.addProperty("is_fapiao", "");
		o.addProperty("fapiao", "");
		o.addProperty("ostatus", "3");
		o.addProperty("otype", otype);
		o.addProperty("otime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.addProperty("shopid", r.p("sid"));
		o.addProperty("revId", r.p("revId"));
		o.addProperty("sname", store == null ? "" : str(store, "tname"));
		o.addProperty("saddress", store == null ? "" : str(store, "address"));
		o.addProperty("uaddress", str(a, "address"));
		o.addProperty("additional", "");
		o.add("orderDetail", detail);
		StubServer.orders.add(o);
		return o;
	}

	static JsonObject line(StubServer.Req r, JsonObject g, String price, int n) {
		JsonObject d = new JsonObject();
		d.addProperty("gid", str(g, "id"));
		d.addProperty("gname", str(g, "name"));
		d.addProperty("gprice", price);
		d.addProperty("buynum", String.valueOf(n));
		d.addProperty("img", img(r, str(g, "img")));
		d.addProperty("guigeid", "");
		d.addProperty("is_gift", "0");
		return d;
	}

	/** Spends an unused gift code on an order of its goods. */
	static JsonObject giftOrder(StubServer.Req r) {
		JsonObject u = user(r.p("uid"));
		if (u == null) {
			return reply(0, "请先登录", "");
		}
		JsonObject c = code(r.p("code"));
		if (c == null) {
			return reply(0, "礼券无效或已使用", "");
		}
		if (CheckoutActions.address(r.p("uid"), r.p("revId")) == null) {
			return reply(0, "请选择收货地址", "");
		}
		JsonArray detail = new JsonArray();
		for (JsonElement e : c.getAsJsonArray("goods")) {
			JsonObject g = find("products", "id", str(e.getAsJsonObject(), "id"));
			detail.add(line(r, g, money(0), e.getAsJsonObject().get("buynum").getAsInt()));
		}
		c.addProperty("used", true);
		JsonObject o = order(r, u, "7", r.p("userTel"), detail, 0);
		JsonObject d = new JsonObject();
		d.addProperty("payid", str(o, "payid"));
		return reply(1, "兑换成功", d);
	}

	/** Spends the user's credits on num of a points product. */
	static JsonObject creditOrder(StubServer.Req r) {
		JsonObject u = user(r.p("uid"));
		if (u == null) {
			return reply(0, "请先登录", "");
		}
		JsonObject g = find("pointsGoods", "id", r.p("id"));
		int n = num(r.p("num"), 0);
		if (g == null || n <= 0) {
			return reply(0, "该商品不能兑换", "");
		}
		int cost = num(str(g, "price"), 0) * n;
		if (u.get("credits").getAsInt() < cost) {
			return reply(0, "积分不足", "");
		}
		if (CheckoutActions.address(r.p("uid"), r.p("revId")) == null) {
			return reply(0, "请选择收货地址", "");
		}
		u.addProperty("credits", u.get("credits").getAsInt() - cost);
		JsonArray detail = new JsonArray();
		detail.add(line(r, g, str(g, "price"), n));
		JsonObject o = order(r, u, "8", r.p("tel"), detail, cost);
		JsonObject d = new JsonObject();
		d.addProperty("payid", str(o, "payid"));
		return reply(1, "兑换成功", d);
	}
}
