/*
 * Stand-in for the backend's goods-detail action (showproductinfo), part of the backend stand-in
 * StubServer. The page is built from the data file's product: its specs (attName1/attName2 and
 * specs [{id, att1, att2, price, number}]) become the "additional" attribute text that the spec
 * popup reads, and its gifts (giftType 1 "from N pieces" / 2 "at N pieces", giftCondition N,
 * giftInfo [{id, name, num}]) the gift list. A points product (pointsGoods, ids of its own) shows
 * its goods (gid) with its price in credits.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public class GoodsActions {

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("showproductinfo", GoodsActions::showproductinfo);
	}

	static JsonObject showproductinfo(StubServer.Req r) {
		JsonObject p = StubServer.find("pointsGoods", "id", r.p("id"));
		JsonObject g = StubServer.find("products", "id", p == null ? r.p("id") : StubServer.str(p, "gid"));
		if (g == null) {
			return StubServer.reply(0, "该类商品已下架", "");
		}
		JsonObject d = new JsonObject();
		d.addProperty("id", r.p("id"));
		d.addProperty("name", StubServer.str(g, "name"));
		d.addProperty("price", StubServer.str(p == null ? g : p, "price"));
		d.addProperty("market_price", StubServer.str(g, "market_price"));
		d.addProperty("goods_img", StubServer.img(r, StubServer.str(g, "img")));
		d.addProperty("body", "<p>" + StubServer.str(g, "body") + "</p>");
		d.addProperty("url", r.base + "/page/goods.html?id=" + StubServer.str(g, "id"));
		d.add("limitbuy", g.get("limitbuy"));
		d.add("number", g.get("number"));
		d.addProperty("additional", g.has("specs") ? attributes(g).toString() : "false");
		d.addProperty("giftType", g.has("giftType") ? g.get("giftType").getAsInt() : 0);
		d.addProperty("giftCondition", g.has("giftCondition") ? g.get("giftCondition").getAsInt() : 0);
		d.add("giftInfo", g.has("giftInfo") ? g.get("giftInfo") : new JsonArray());
		return StubServer.reply(1, "", d);
	}

	/** {attName1, attName2, att1:[..], att2:[..], attAdd:"{id:"a1;|;a2"}", list:"{id:{gg_price, gg_number}}"} */
	static JsonObject attributes(JsonObject g) {
		JsonArray att1 = new JsonArray();
		JsonArray att2 = new JsonArray();
		JsonObject attAdd = new JsonObject();
		JsonObject list = new JsonObject();
		for (JsonElement e : g.getAsJsonArray("specs")) {
			JsonObject s = e.getAsJsonObject();
			String a1 = StubServer.str(s, "att1");
			String a2 = StubServer.str(s, "att2");
			if (!a1.isEmpty() && !att1.contains(new JsonPrimitive(a1))) {
				att1.add(a1);
			}
			if (!a2.isEmpty() && !att2.contains(new JsonPrimitive(a2))) {
				att2.add(a2);
			}
			attAdd.addProperty(StubServer.str(s, "id"), a1 + ";|;" + a2);
			JsonObject one = new JsonObject();
			one.addProperty("gg_price", StubServer.str(s, "price"));
			one.add("gg_number", s.get("number"));
			list.add(StubServer.str(s, "id"), one);
		}
		JsonObject o = new JsonObject();
		o.addProperty("attName1", StubServer.str(g, "attName1"));
		o.addProperty("attName2", StubServer.str(g, "attName2"));
		o.add("att1", att1);
		o.add("att2", att2);
		o.addProperty("attAdd", attAdd.toString());
		o.addProperty("list", list.toString());
		return o;
	}
}
