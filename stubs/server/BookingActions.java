/*
 * Stand-in for the backend's booking actions of the services tab (home-appliance service and car
 * quick check), which StubServer itself lacks:
 *   suNingCat (GET): the appliance services of data.json's "services" {id, name, price, description};
 *   suNingOrder (GET uid, linkTel, linkMan, time, address, did, tno, serverId, gname, message):
 *     books the service serverId for the user; data {price, payid, otype 9} (otype is the pay
 *     screen's type);
 *   carOrder (POST uid, motorNo, carNo, time, place, linkMan, linkTel, cartype, carprice): books a
 *     quick check of a car type of data.json's "carCheckTypes" {name, price} at a place of
 *     "carCheckPlaces", on a day after today; data {payid, sum}.
 * A booking becomes an unpaid order (ostatus 1) in StubServer.orders, priced from the data file,
 * which the pay actions then pay; a refused one answers status 0 with the reason in info.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Map;

class BookingActions {

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("suNingCat", r -> StubServer.reply(1, "", StubServer.data.get("services")));
		actions.put("suNingOrder", BookingActions::suNingOrder);
		actions.put("carOrder", BookingActions::carOrder);
	}

	/** The day of a "y-M-d" text, else null. */
	static LocalDate day(String text) {
		try {
			return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("y-M-d"));
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	/** The reason to refuse the user or the contact, else null. */
	static String contactFault(StubServer.Req r) {
		if (StubServer.user(r.p("uid")) == null) {
			return "请先登录";
		}
		if (r.p("linkMan").trim().isEmpty() || !r.p("linkTel").matches("1\\d{10}")) {
			return "请填写正确的联系人和手机号码";
		}
		return null;
	}

	/** A new unpaid order of one line (name, price) for the request's user and contact. */
	static JsonObject booking(StubServer.Req r, String otype, String name, String price) {
		JsonObject line = new JsonObject();
		line.addProperty("gid", "");
		line.addProperty("gname", name);
		line.addProperty("gprice", price);
		line.addProperty("buynum", "1");
		line.addProperty("img", "");
		line.addProperty("guigeid", "");
		line.addProperty("is_gift", "0");
		JsonArray detail = new JsonArray();
		detail.add(line);
		JsonObject o = new JsonObject();
		o.addProperty("payid", String.valueOf(StubServer.nextId++));
		o.addProperty("uid", r.p("uid"));
		o.addProperty("uname", r.p("linkMan"));
		o.addProperty("tel", r.p("linkTel"));
		o.addProperty("userTel", r.p("linkTel"));
		o.addProperty("ordfee", price);
		o.addProperty("sum", price);
		o.addProperty("ostatus", "1");
		o.addProperty("otype", otype);
		o.addProperty("otime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.addProperty("time", r.p("time"));
		o.add("orderDetail", detail);
		StubServer.orders.add(o);
		return o;
	}

	static JsonObject suNingOrder(StubServer.Req r) {
		String fault = contactFault(r);
		JsonObject s = StubServer.find("services", "id", r.p("serverId"));
		if (fault == null && s == null) {
			fault = "请选择服务项目";
		}
		LocalDate day = day(r.p("time"));
		if (fault == null && !r.p("time").isEmpty() && (day == null || day.isBefore(LocalDate.now()))) {
			fault = "请选择今天或以后的服务时间";
		}
		if (fault != null) {
			return StubServer.reply(0, fault, "");
		}
		JsonObject o = booking(r, "9", StubServer.str(s, "name"), StubServer.str(s, "price"));
		o.addProperty("serverId", r.p("serverId"));
		o.addProperty("uaddress", r.p("address"));
		o.addProperty("did", r.p("did"));
		o.addProperty("tno", r.p("tno"));
		o.addProperty("message", r.p("message"));
		JsonObject d = new JsonObject();
		d.addProperty("price", StubServer.str(o, "sum"));
		d.addProperty("payid", StubServer.str(o, "payid"));
		d.addProperty("otype", 9);
		return StubServer.reply(1, "预约成功，请支付", d);
	}

	static JsonObject carOrder(StubServer.Req r) {
		String fault = contactFault(r);
		JsonObject type = StubServer.find("carCheckTypes", "name", r.p("cartype"));
		boolean place = false;
		for (JsonElement e : StubServer.data.getAsJsonArray("carCheckPlaces")) {
			place |= e.getAsString().equals(r.p("place"));
		}
		LocalDate day = day(r.p("time"));
		if (fault == null && type == null) {
			fault = "请选择车辆类型";
		} else if (fault == null && (r.p("carNo").trim().isEmpty() || r.p("motorNo").trim().isEmpty())) {
			fault = "车牌号/发动机号不能为空";
		} else if (fault == null && (day == null || !day.isAfter(LocalDate.now()))) {
			fault = "请选择明天或以后的预约时间";
		} else if (fault == null && !place) {
			fault = "请选择预约地点";
		}
		if (fault != null) {
			return StubServer.reply(0, fault, "");
		}
		JsonObject o = booking(r, "5", "车辆快检-" + r.p("cartype"), StubServer.str(type, "price"));
		o.addProperty("carNo", r.p("carNo"));
		o.addProperty("motorNo", r.p("motorNo"));
		o.addProperty("place", r.p("place"));
		JsonObject d = new JsonObject();
		d.addProperty("payid", StubServer.str(o, "payid"));
		d.addProperty("sum", StubServer.str(o, "sum"));
		return StubServer.reply(1, "预约成功，请支付", d);
	}
}
