/*
 * Stand-in for the backend's order actions that StubServer itself lacks (GET on
 * AppConfig.TOKEN_QUERY):
 *   closeOrd (payid = comma list, uid): cancels the user's unpaid orders (ostatus 1 -> 0), all or
 *     none; an unknown, foreign or already paid order refuses the whole request;
 *   sureGoods (payid, uid): marks the user's shipped order (ostatus 4) received (-> 6).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderActions {

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("closeOrd", OrderActions::closeOrd);
		actions.put("sureGoods", OrderActions::sureGoods);
	}

	static JsonObject order(String uid, String payid) {
		for (JsonObject o : StubServer.orders) {
			if (StubServer.str(o, "payid").equals(payid) && StubServer.str(o, "uid").equals(uid)) {
				return o;
			}
		}
		return null;
	}

	static JsonObject closeOrd(StubServer.Req r) {
		List<JsonObject> found = new ArrayList<>();
		for (String payid : r.p("payid").split(",")) {
			JsonObject o = order(r.p("uid"), payid.trim());
			if (o == null) {
				return StubServer.reply(0, "订单不存在", "");
			}
			if (!StubServer.str(o, "ostatus").equals("1")) {
				return StubServer.reply(0, "只能取消待付款的订单", "");
			}
			found.add(o);
		}
		for (JsonObject o : found) {
			o.addProperty("ostatus", "0");
		}
		return StubServer.reply(1, "订单取消成功", "");
	}

	static JsonObject sureGoods(StubServer.Req r) {
		JsonObject o = order(r.p("uid"), r.p("payid"));
		if (o == null) {
			return StubServer.reply(0, "订单不存在", "");
		}
		if (!StubServer.str(o, "ostatus").equals("4")) {
			return StubServer.reply(0, "该订单不能确认收货", "");
		}
		o.addProperty("ostatus", "6");
		return StubServer.reply(1, "收货成功", "");
	}
}
