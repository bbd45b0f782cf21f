/*
 * Backend stand-in actions for checkout and the user's addresses (part of the stand-in in
 * StubServer.java): credits, balance and the pay password at checkout, the address book (pickup
 * stores and home addresses), the store search and the districts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckoutActions {

	/**
	 * The users' addresses, oldest first: {id, uid, type (1 pickup store, 2 home), sid, did, tel,
	 * name, address, is_default}. Tests may read it.
	 */
	public static final List<JsonObject> addresses = new ArrayList<>();

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("getPersonCredits", CheckoutActions::getPersonCredits);
		actions.put("getPersonBalance", CheckoutActions::getPersonBalance);
		actions.put("verPayPwd", CheckoutActions::verPayPwd);
		actions.put("getUserAddress", CheckoutActions::getUserAddress);
		actions.put("findNearStores", CheckoutActions::findNearStores);
		actions.put("addAddrInfo", CheckoutActions::addAddrInfo);
		actions.put("setDefAddr", CheckoutActions::setDefAddr);
		actions.put("delRecAddr", CheckoutActions::delRecAddr);
		actions.put("getDistrict", CheckoutActions::getDistrict);
	}

	static JsonObject getPersonCredits(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		return u == null ? StubServer.reply(0, "请先登录", 0) : StubServer.reply(1, "", u.get("credits").getAsInt());
	}

	static JsonObject getPersonBalance(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		return u == null ? StubServer.reply(0, "请先登录", 0) : StubServer.reply(1, "", u.get("balance").getAsDouble());
	}

	/** Null when the pay password matches the user's, else the reason to refuse. */
	static String payPwdFault(JsonObject u, String payPwd) {
		if (u == null) {
			return "请先登录";
		}
		if (StubServer.str(u, "paypwd").isEmpty()) {
			return "请先设置支付密码";
		}
		return StubServer.str(u, "paypwd").equals(payPwd) ? null : "支付密码错误";
	}

	static JsonObject verPayPwd(StubServer.Req r) {
		String fault = payPwdFault(StubServer.user(r.p("uid")), r.p("payPwd"));
		return StubServer.reply(fault == null ? 1 : 0, fault == null ? "验证成功" : fault, "");
	}

	/** The user's address with this id, or null. */
	static JsonObject address(String uid, String id) {
		for (JsonObject a : addresses) {
			if (StubServer.str(a, "uid").equals(uid) && StubServer.str(a, "id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** The user's addresses of one type (all when type is empty); status 0 for none. */
	static JsonObject getUserAddress(StubServer.Req r) {
		JsonArray rows = new JsonArray();
		for (JsonObject a : addresses) {
			if (StubServer.str(a, "uid").equals(r.p("uid"))
					&& (r.p("type").isEmpty() || StubServer.str(a, "type").equals(r.p("type")))) {
				JsonObject o = new JsonObject();
				for (String k : new String[] {"id", "sid", "tel", "name", "type", "is_default"}) {
					o.addProperty(k, StubServer.str(a, k));
				}
				JsonObject store = StubServer.find("stores", "id", StubServer.str(a, "sid"));
				JsonObject info = new JsonObject();
				info.addProperty("tname", store == null ? "" : StubServer.str(store, "tname"));
				info.addProperty("address", StubServer.str(a, "address"));
				o.add("storesinfo", info);
				rows.add(o);
			}
		}
		return StubServer.reply(rows.size() > 0 ? 1 : 0, rows.size() > 0 ? "" : "暂无收货地址", rows);
	}

	/** Stores whose name or address holds the words k. */
	static JsonObject findNearStores(StubServer.Req r) {
		JsonArray rows = new JsonArray();
		for (JsonObject s : StubServer.objects("stores")) {
			if (StubServer.str(s, "tname").contains(r.p("k")) || StubServer.str(s, "address").contains(r.p("k"))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", StubServer.str(s, "id"));
				o.addProperty("tname", StubServer.str(s, "tname"));
				o.addProperty("address", StubServer.str(s, "address"));
				rows.add(o);
			}
		}
		return StubServer.reply(rows.size() > 0 ? 1 : 0, rows.size() > 0 ? "" : "没有找到店面", rows);
	}

	/**
	 * Adds a pickup store (sid, name, tel) or, with type 2, a home address (did, address; name and
	 * tel are the user's own). Not made the default: the app asks for that with setDefAddr.
	 */
	static JsonObject addAddrInfo(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		boolean home = r.p("type").equals("2");
		JsonObject store = home ? null : StubServer.find("stores", "id", r.p("sid"));
		JsonObject a = new JsonObject();
		a.addProperty("id", String.valueOf(StubServer.nextId++));
		a.addProperty("uid", r.p("uid"));
		a.addProperty("type", home ? "2" : "1");
		if (home) {
			if (StubServer.find("districts", "id", r.p("did")) == null) {
				return StubServer.reply(0, "请选择您的所属区域", "");
			}
			if (r.p("address").trim().isEmpty()) {
				return StubServer.reply(0, "请填写详细地址", "");
			}
			String name = StubServer.str(u, "name");
			a.addProperty("sid", "");
			a.addProperty("did", r.p("did"));
			a.addProperty("tel", StubServer.str(u, "tel"));
			a.addProperty("name", name.isEmpty() ? StubServer.str(u, "nickname") : name);
			a.addProperty("address", r.p("address").trim());
		} else {
			if (store == null) {
				return StubServer.reply(0, "请选择门店", "");
			}
			a.addProperty("sid", r.p("sid"));
			a.addProperty("did", "");
			a.addProperty("tel", r.p("tel"));
			a.addProperty("name", r.p("name"));
			a.addProperty("address", StubServer.str(store, "address"));
		}
		a.addProperty("is_default", "0");
		addresses.add(a);
		JsonObject d = new JsonObject();
		for (String k : new String[] {"id", "sid", "tel", "name", "address"}) {
			d.addProperty(k, StubServer.str(a, k));
		}
		d.addProperty("tname", store == null ? "" : StubServer.str(store, "tname"));
		return StubServer.reply(1, "添加成功", d);
	}

	static JsonObject setDefAddr(StubServer.Req r) {
		JsonObject a = address(r.p("uid"), r.p("id"));
		if (a == null) {
			return StubServer.reply(0, "没有该地址", "");
		}
		for (JsonObject o : addresses) {
			if (StubServer.str(o, "uid").equals(r.p("uid"))) {
				o.addProperty("is_default", o == a ? "1" : "0");
			}
		}
		return StubServer.reply(1, "默认地址设置成功", "");
	}

	static JsonObject delRecAddr(StubServer.Req r) {
		JsonObject a = address(r.p("uid"), r.p("id"));
		if (a == null) {
			return StubServer.reply(0, "没有该地址", "");
		}
		addresses.remove(a);
		return StubServer.reply(1, "删除成功", "");
	}

	/** Adds what an order spent to the balance and credits logs ("balanceLog", "creditsLog"). */
	static void logSpending(JsonObject u, String payid, double balance, int credits, String time) {
		if (balance > 0) {
			JsonObject e = new JsonObject();
			e.addProperty("uid", StubServer.str(u, "uid"));
			e.addProperty("id", String.valueOf(StubServer.nextId++));
			e.addProperty("payid", payid);
			e.addProperty("cost", StubServer.money(balance));
			e.addProperty("type", "2");
			e.addProperty("balance", StubServer.money(u.get("balance").getAsDouble()));
			e.addProperty("create_time", time);
			e.addProperty("description", "订单支付");
			log("balanceLog").add(e);
		}
		if (credits > 0) {
			JsonObject e = new JsonObject();
			e.addProperty("uid", StubServer.str(u, "uid"));
			e.addProperty("id", String.valueOf(StubServer.nextId++));
			e.addProperty("into", "0");
			e.addProperty("out", String.valueOf(credits));
			e.addProperty("payid", payid);
			e.addProperty("description", "订单抵扣");
			e.addProperty("dateline", time);
			log("creditsLog").add(e);
		}
	}

	static JsonArray log(String key) {
		if (!StubServer.data.has(key)) {
			StubServer.data.add(key, new JsonArray());
		}
		return StubServer.data.getAsJsonArray(key);
	}

	static JsonObject getDistrict(StubServer.Req r) {
		return StubServer.reply(1, "", StubServer.data.get("districts"));
	}
}
