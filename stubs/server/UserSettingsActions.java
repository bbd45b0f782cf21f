/*
 * Backend stand-in actions for the user's settings and the settings screen (part of the stand-in
 * in StubServer.java): the user's info and its edits, the login and pay passwords, the points and
 * balance logs, balance recharge orders, feedback, the app's latest version with its download,
 * and the card balance query. State lives in StubServer.data (reseeded on each start):
 *   users[].paypwd, creditsLog [{uid, id, into, out, payid, description, dateline}],
 *   balanceLog [{uid, id, payid, cost, type 1 in / 2 out, balance, create_time, description}],
 *   version {code, name}, payCards [{no, pwd, balance}];
 *   recharges [{payid, uid, tel, price, paid}] and suggestions [{uid, desc, name, tel}] are added
 *   by the actions. Tests may read and add to them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UserSettingsActions {

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("userInfo", UserSettingsActions::userInfo);
		actions.put("userEdit", UserSettingsActions::userEdit);
		actions.put("pwdHandle", UserSettingsActions::pwdHandle);
		actions.put("setPayPwd", UserSettingsActions::setPayPwd);
		actions.put("getCreditsLog", UserSettingsActions::getCreditsLog);
		actions.put("getBalanceLog", UserSettingsActions::getBalanceLog);
		actions.put("recharge", UserSettingsActions::recharge);
		actions.put("suggestion", UserSettingsActions::suggestion);
		actions.put("getVersion", UserSettingsActions::getVersion);
		actions.put("bxBalance", UserSettingsActions::bxBalance);
	}

	/** The array under key in the state, created empty when absent. */
	static JsonArray array(String key) {
		if (!StubServer.data.has(key)) {
			StubServer.data.add(key, new JsonArray());
		}
		return StubServer.data.getAsJsonArray(key);
	}

	static JsonObject userInfo(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		JsonObject d = new JsonObject();
		for (String k : new String[] {"nickname", "email", "tel", "name"}) {
			d.addProperty(k, StubServer.str(u, k));
		}
		d.addProperty("isPayPwd", StubServer.str(u, "paypwd").isEmpty() ? "0" : "1");
		return StubServer.reply(1, "", d);
	}

	/** Another user than u whose field equals value. */
	static boolean taken(JsonObject u, String field, String value) {
		for (JsonObject o : StubServer.objects("users")) {
			if (o != u && StubServer.str(o, field).equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** Changes one of nickname, name, email, tel; nickname, email and tel stay unique. */
	static JsonObject userEdit(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		for (String field : new String[] {"nickname", "name", "email", "tel"}) {
			if (!r.params.containsKey(field)) {
				continue;
			}
			String value = r.p(field).trim();
			if (value.isEmpty()) {
				return StubServer.reply(0, "信息不能为空", "");
			}
			if (field.equals("email") && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return StubServer.reply(0, "邮箱格式不正确", "");
			}
			if (field.equals("tel") && !value.matches("1\\d{10}")) {
				return StubServer.reply(0, "手机号码格式不正确", "");
			}
			if (!field.equals("name") && taken(u, field, value)) {
				return StubServer.reply(0, field.equals("tel") ? "该手机号已注册"
						: field.equals("email") ? "该邮箱已被使用" : "该昵称已被使用", "");
			}
			u.addProperty(field, value);
			return StubServer.reply(1, "修改成功", "");
		}
		return StubServer.reply(0, "没有要修改的信息", "");
	}

	/** Changes the login password: the old one must match, the new one 6 to 12 and confirmed. */
	static JsonObject pwdHandle(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		if (!StubServer.str(u, "passwd").equals(r.p("oldpwd"))) {
			return StubServer.reply(0, "原始密码不正确", "");
		}
		String pwd = r.p("pwd");
		if (pwd.length() < 6 || pwd.length() > 12 || !pwd.equals(r.p("cpwd"))) {
			return StubServer.reply(0, "新密码格式不正确或两次输入不一致", "");
		}
		u.addProperty("passwd", pwd);
		return StubServer.reply(1, "密码修改成功", "");
	}

	/** Sets the pay password after a code was sent to the user's own phone; the code is used up. */
	static JsonObject setPayPwd(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		if (!StubServer.str(u, "tel").equals(r.p("tel")) || !StubServer.codes.containsKey(r.p("tel"))) {
			return StubServer.reply(0, "请先验证绑定的手机", "");
		}
		if (r.p("paypwd").isEmpty() || !r.p("paypwd").equals(r.p("cpaypwd"))) {
			return StubServer.reply(0, "两次密码不一致", "");
		}
		u.addProperty("paypwd", r.p("paypwd"));
		StubServer.codes.remove(r.p("tel"));
		return StubServer.reply(1, "支付密码设置成功", "");
	}

	/** The user's entries of a log, newest first. */
	static List<JsonObject> entries(String key, String uid) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : array(key)) {
			if (StubServer.str(e.getAsJsonObject(), "uid").equals(uid)) {
				list.add(0, e.getAsJsonObject());
			}
		}
		return list;
	}

	/** A page of a log with the total as the last element of data (always there). */
	static JsonObject logPage(StubServer.Req r, String key, String totalKey, String total) {
		List<JsonObject> all = entries(key, r.p("uid"));
		int page = Math.max(1, StubServer.num(r.p("page"), 1));
		int from = Math.min((page - 1) * StubServer.PAGE, all.size());
		int to = Math.min(from + StubServer.PAGE, all.size());
		JsonArray rows = new JsonArray();
		for (JsonObject o : all.subList(from, to)) {
			JsonObject row = o.deepCopy();
			row.remove("uid");
			rows.add(row);
		}
		JsonObject last = new JsonObject();
		last.addProperty(totalKey, total);
		rows.add(last);
		JsonObject o = StubServer.reply(1, "", rows);
		o.addProperty("hasnext", to < all.size() ? 1 : 0);
		return o;
	}

	static JsonObject getCreditsLog(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			JsonObject o = StubServer.reply(0, "请先登录", new JsonArray());
			o.addProperty("hasnext", 0);
			return o;
		}
		return logPage(r, "creditsLog", "credits", String.valueOf(u.get("credits").getAsInt()));
	}

	static JsonObject getBalanceLog(StubServer.Req r) {
		JsonObject u = StubServer.user(r.p("uid"));
		if (u == null) {
			JsonObject o = StubServer.reply(0, "请先登录", new JsonArray());
			o.addProperty("hasnext", 0);
			return o;
		}
		return logPage(r, "balanceLog", "balanceTotal", StubServer.money(u.get("balance").getAsDouble()));
	}

	/** An unpaid recharge order of price (0.01 to 9999.99) for the user. */
	static JsonObject recharge(StubServer.Req r) {
		if (StubServer.user(r.p("uid")) == null) {
			return StubServer.reply(0, "请先登录", "");
		}
		double price;
		try {
			price = Double.parseDouble(r.p("price"));
		} catch (NumberFormatException e) {
			price = 0;
		}
		if (price < 0.01 || price >= 10000) {
			return StubServer.reply(0, "充值金额不正确", "");
		}
		JsonObject o = new JsonObject();
		o.addProperty("payid", String.valueOf(StubServer.nextId++));
		o.addProperty("uid", r.p("uid"));
		o.addProperty("tel", r.p("tel"));
		o.addProperty("price", StubServer.money(price));
		o.addProperty("paid", false);
		array("recharges").add(o);
		JsonObject d = new JsonObject();
		d.addProperty("payid", StubServer.str(o, "payid"));
		d.addProperty("price", StubServer.str(o, "price"));
		return StubServer.reply(1, "", d);
	}

	/** Keeps the feedback (desc 1 to 200 characters; uid 0 for a guest). */
	static JsonObject suggestion(StubServer.Req r) {
		String desc = r.p("desc").trim();
		if (desc.isEmpty() || desc.length() > 200) {
			return StubServer.reply(0, "反馈信息不能为空且不超过200字", "");
		}
		JsonObject o = new JsonObject();
		for (String k : new String[] {"uid", "name", "tel"}) {
			o.addProperty(k, r.p(k));
		}
		o.addProperty("desc", desc);
		array("suggestions").add(o);
		return StubServer.reply(1, "感谢您的反馈！", "");
	}

	static JsonObject getVersion(StubServer.Req r) {
		return StubServer.reply(1, "", StubServer.data.getAsJsonObject("version"));
	}

	/** The package of the latest version at /Android/app<name>.apk; null for any other name. */
	static byte[] apk(String path) {
		String name = StubServer.str(StubServer.data.getAsJsonObject("version"), "name");
		return path.equals("/Android/app" + name + ".apk")
				? ("velroza app " + name).getBytes(StandardCharsets.UTF_8) : null;
	}

	/** The balance of a pay card (card number and password), answered on the /bxBalance path. */
	static JsonObject bxBalance(StubServer.Req r) {
		JsonObject c = StubServer.find("payCards", "no", r.p("c_no"));
		if (c == null || !StubServer.str(c, "pwd").equals(r.p("c_pwd"))) {
			return StubServer.reply(0, "卡号或密码错误", "");
		}
		JsonObject d = new JsonObject();
		d.addProperty("balance", StubServer.str(c, "balance"));
		return StubServer.reply(1, "", d);
	}
}
