/*
 * Stand-in for the backend's web pages that ShiYiActivity shows (GET a=webPage on
 * AppConfig.TOKEN_QUERY, answered as HTML):
 *   webflg 0 travel, 1 insurance, 3 housekeeping, 4 news, 5 flights, 6 train tickets,
 *   10 driving school: the page that data.json's "webPages" names for the flag, from "pages";
 *   7 + orderid: the payment page of that order (from the orders state);
 *   9 + key: the page that the key (a banner's link, http://<this server>/page/<name>) names.
 * An unknown flag, order or key answers 404.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class WebActions {

	static void register(Map<String, StubServer.Action> actions) {
		StubServer.PAGES.put("webPage", WebActions::webPage);
	}

	static String webPage(StubServer.Req r) {
		String flag = r.p("webflg");
		if (flag.equals("7")) {
			return orderPage(r.p("orderid"));
		}
		String name;
		if (flag.equals("9")) {
			String prefix = r.base + "/page/";
			name = r.p("key").startsWith(prefix) ? r.p("key").substring(prefix.length()) : null;
		} else {
			JsonElement e = StubServer.data.getAsJsonObject("webPages").get(flag);
			name = e == null ? null : e.getAsString();
		}
		JsonElement page = name == null ? null : StubServer.data.getAsJsonObject("pages").get(name);
		return page == null ? null : page.getAsString();
	}

	/** The order's number, amount and whether it is paid. */
	static String orderPage(String payid) {
		for (JsonObject o : StubServer.orders) {
			if (StubServer.str(o, "payid").equals(payid)) {
				return "<html><body><h3>订单支付</h3><p>订单号：" + payid + "</p><p>应付金额：￥"
						+ StubServer.str(o, "sum") + "</p><p>" + (StubServer.str(o, "ostatus").equals("1") ? "待付款" : "已付款")
						+ "</p></body></html>";
			}
		}
		return null;
	}
}
