/*
 * Stand-in for the app's backend (its HTTP API, the pay-card service behind AppConfig.UPLOAD_URL,
 * the card-balance query at /bxBalance, the update download at /Android/app<version>.apk and the
 * hosts the app loads images and the banner file from): a small server on the JDK's
 * com.sun.net.httpserver. Its state lives in memory, seeded on each start from data.json beside
 * this file; every answer is computed from the request and that state.
 *
 * Start: java -cp target/classes:<gson jar> server.StubServer [port]   (default 8800)
 * In a test: int port = StubServer.start(0); ... StubServer.stop();
 * The data file is read from the path in the system property "velroza.data"
 * (default stubs/server/data.json, relative to the working directory), else from the class path.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class StubServer {

	/** One backend action ("a=..."): reads the request, changes the state, returns the reply. */
	interface Action {
		JsonObject run(Req r);
	}

	/** The request's parameters (query and form together) and the server's own address. */
	static class Req {
		final Map<String, String> params;
		final String base;

		Req(Map<String, String> params, String base) {
			this.params = params;
			this.base = base;
		}

		String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final int PAGE = 6;
	static final Map<String, Action> ACTIONS = new HashMap<>();
	/** Actions that answer a web page (HTML) instead of JSON; null means no such page (404). */
	static final Map<String, Function<Req, String>> PAGES = new HashMap<>();
	static final Random RANDOM = new Random();
	static HttpServer http;

	// State; start() reseeds it. Tests may read it.
	/** The data file's catalogue, settings and users; registration adds users here. */
	public static JsonObject data;
	/** Device ids sent by andrAppNum, in order, each once. */
	public static final List<String> devices = new ArrayList<>();
	/** The last verification code sent to each phone number by getVerifCode. */
	public static final Map<String, String> codes = new HashMap<>();
	/** Cart lines {uid, gid, guigeid, buynum}. */
	public static final List<JsonObject> cart = new ArrayList<>();
	/** Orders made by addord, newest last. */
	public static final List<JsonObject> orders = new ArrayList<>();
	/** Coupons held by users {id, uid, quanid, ..., state unused|used}. */
	public static final List<JsonObject> userCoupons = new ArrayList<>();
	static int nextId;

	static {
		ACTIONS.put("serviceTel", StubServer::serviceTel);
		ACTIONS.put("defPostage", StubServer::defPostage);
		ACTIONS.put("andrAppNum", StubServer::andrAppNum);
		ACTIONS.put("getBanner", StubServer::getBanner);
		ACTIONS.put("categorylist", StubServer::categorylist);
		ACTIONS.put("getYlCat", StubServer::getYlCat);
		ACTIONS.put("getCarCat", StubServer::getCarCat);
		ACTIONS.put("getBrands", StubServer::getBrands);
		ACTIONS.put("productlist", StubServer::productlist);
		ACTIONS.put("findBrandGoods", StubServer::findBrandGoods);
		ACTIONS.put("getVerifCode", StubServer::getVerifCode);
		ACTIONS.put("judgeCode", StubServer::judgeCode);
		ACTIONS.put("reg", StubServer::reg);
		ACTIONS.put("checklogin", StubServer::checklogin);
		ACTIONS.put("addToCart", StubServer::addToCart);
		ACTIONS.put("getCartFromDb", StubServer::getCartFromDb);
		ACTIONS.put("getCartCount", StubServer::getCartCount);
		ACTIONS.put("clearCart", StubServer::clearCart);
		ACTIONS.put("addord", StubServer::addord);
		ACTIONS.put("find", StubServer::find);
		ACTIONS.put("ordStaNum", StubServer::ordStaNum);
		ACTIONS.put("couponRec", StubServer::couponRec);
		ACTIONS.put("receiveCoupon", StubServer::receiveCoupon);
		ACTIONS.put("mycoupons", StubServer::mycoupons);
		ACTIONS.put("getJifenBanner", StubServer::getJifenBanner);
		ACTIONS.put("creditsMall", StubServer::creditsMall);
		ACTIONS.put("couponExchange", StubServer::couponExchange);
		PointsActions.register(ACTIONS);
		WebActions.register(ACTIONS);
		GoodsActions.register(ACTIONS);
		AccountActions.register(ACTIONS);
		OrderActions.register(ACTIONS);
		CheckoutActions.register(ACTIONS);
		UserSettingsActions.register(ACTIONS);
		PayActions.register(ACTIONS);
		LifeActions.register(ACTIONS);
		BookingActions.register(ACTIONS);
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
		System.out.println("backend stand-in on http://127.0.0.1:" + port);
	}

	/** Seeds the state and listens on 127.0.0.1:port (0 = a free port); returns the port. */
	public static synchronized int start(int port) throws IOException {
		load();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", StubServer::handle);
		http.start();
		return http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	public static synchronized void load() throws IOException {
		String path = System.getProperty("velroza.data", "stubs/server/data.json");
		InputStream in = new File(path).exists() ? new FileInputStream(path)
				: StubServer.class.getResourceAsStream("data.json");
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		devices.clear();
		codes.clear();
		cart.clear();
		orders.clear();
		userCoupons.clear();
		CheckoutActions.addresses.clear();
		PayActions.bankTrades.clear();
		PayActions.posSeqs.clear();
		PayActions.ccbPaid = false;
		nextId = 1000;
	}

	// ---------------------------------------------------------------- HTTP

	static synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), params);
		if ("POST".equals(ex.getRequestMethod())) {
			readForm(ex, params);
		}
		Req r = new Req(params, "http://" + ex.getRequestHeaders().getFirst("Host"));
		String path = ex.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		byte[] body;
		int code = 200;
		try {
			if (path.equals("/api") && PAGES.containsKey(r.p("a"))) {
				type = "text/html; charset=utf-8";
				String page = PAGES.get(r.p("a")).apply(r);
				code = page == null ? 404 : 200;
				body = (page == null ? "no such page" : page).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/api")) {
				Action action = ACTIONS.get(r.p("a"));
				JsonObject reply = action == null ? reply(0, "unknown action: " + r.p("a"), "") : action.run(r);
				body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/card")) {
				type = "text/xml; charset=GBK";
				body = card(r).getBytes(Charset.forName("GBK"));
			} else if (path.equals("/banner.json")) {
				JsonObject o = new JsonObject();
				o.addProperty("img", img(r, objects("banners").get(0).get("img").getAsString()));
				body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/page/")) {
				type = "text/html; charset=utf-8";
				JsonElement page = data.getAsJsonObject("pages").get(path.substring(6));
				code = page == null ? 404 : 200;
				body = (page == null ? "no such page" : page.getAsString()).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/bxBalance")) {
				body = GSON.toJson(UserSettingsActions.bxBalance(r)).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/Android/")) {
				type = "application/vnd.android.package-archive";
				body = UserSettingsActions.apk(path);
				code = body == null ? 404 : 200;
				body = body == null ? ("no such file: " + path).getBytes(StandardCharsets.UTF_8) : body;
			} else if (PayActions.PATHS.containsKey(path)) {
				type = PayActions.TYPES.getOrDefault(path, type);
				body = PayActions.PATHS.get(path).apply(r).getBytes(Charset.forName(type.replaceAll(".*charset=", "")));
			} else if (path.startsWith("/img/")) {
				type = "image/png";
				body = PNG;
			} else {
				code = 404;
				body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void parse(String query, Map<String, String> params) {
		if (query == null) {
			return;
		}
		// a client that sends raw UTF-8 bytes in the URL arrives here as Latin-1 chars
		if (query.chars().anyMatch(c -> c > 127 && c < 256)) {
			query = new String(query.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (!pair.isEmpty()) {
				params.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Form fields, url-encoded or multipart. */
	static void readForm(HttpExchange ex, Map<String, String> params) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (!type.startsWith("multipart/")) {
			params.put("_raw", body);
			parse(body, params);
			return;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int n = part.indexOf("name=\"");
			int start = part.indexOf("\r\n\r\n");
			if (n >= 0 && start >= 0) {
				String value = part.substring(start + 4);
				params.put(part.substring(n + 6, part.indexOf('"', n + 6)),
						value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
			}
		}
	}

	// ---------------------------------------------------------------- helpers

	static JsonObject reply(int status, String info, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("info", info);
		o.add("data", GSON.toJsonTree(data));
		return o;
	}

	static List<JsonObject> objects(String key) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(key)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	/** An image name from the data file as a URL on this server. */
	static String img(Req r, String name) {
		return r.base + "/img/" + name;
	}

	static JsonObject find(String key, String field, String value) {
		for (JsonObject o : objects(key)) {
			if (str(o, field).equals(value)) {
				return o;
			}
		}
		return null;
	}

	static JsonObject user(String uid) {
		return find("users", "uid", uid);
	}

	/** A page of the list (page from the request, 1 first) with hasnext the number 1 or 0. */
	static JsonObject page(Req r, List<JsonObject> all, Function<JsonObject, JsonObject> shape, String none) {
		int page = Math.max(1, num(r.p("page"), 1));
		int from = Math.min((page - 1) * PAGE, all.size());
		int to = Math.min(from + PAGE, all.size());
		JsonArray rows = new JsonArray();
		for (JsonObject o : all.subList(from, to)) {
			rows.add(shape.apply(o));
		}
		JsonObject o = reply(rows.size() > 0 ? 1 : 0, rows.size() > 0 ? "" : none, rows);
		o.addProperty("hasnext", to < all.size() ? 1 : 0);
		return o;
	}

	// ---------------------------------------------------------------- start

	static JsonObject serviceTel(Req r) {
		return reply(1, "", str(data, "serviceTel"));
	}

	static JsonObject defPostage(Req r) {
		return reply(1, "", str(data, "defPostage"));
	}

	/** Records the device id ("card") once. */
	static JsonObject andrAppNum(Req r) {
		String card = r.p("card");
		if (card.isEmpty()) {
			return reply(0, "缺少设备号", "");
		}
		if (!devices.contains(card)) {
			devices.add(card);
		}
		return reply(1, "", devices.size());
	}

	// ---------------------------------------------------------------- catalogue

	static JsonObject getBanner(Req r) {
		JsonArray rows = new JsonArray();
		for (JsonObject b : objects("banners")) {
			if (r.p("wid").isEmpty() || r.p("wid").equals(str(b, "wid"))) {
				JsonObject o = new JsonObject();
				o.addProperty("img", img(r, str(b, "img")));
				o.add("flag", b.get("flag"));
				o.addProperty("k", str(b, "k").startsWith("/") ? r.base + str(b, "k") : str(b, "k"));
				rows.add(o);
			}
		}
		return reply(rows.size() > 0 ? 1 : 0, "", rows);
	}

	static JsonObject categorylist(Req r) {
		return reply(1, "", data.get("categories"));
	}

	static JsonObject getYlCat(Req r) {
		return reply(1, "", data.get("ylCategories"));
	}

	static JsonObject getCarCat(Req r) {
		return reply(1, "", data.get("carCategories"));
	}

	static JsonObject getBrands(Req r) {
		JsonArray rows = new JsonArray();
		for (JsonObject b : objects("brands")) {
			if (r.p("wid").isEmpty() || r.p("wid").equals(str(b, "wid"))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", str(b, "id"));
				o.addProperty("name", str(b, "name"));
				o.addProperty("appImg", img(r, str(b, "appImg")));
				rows.add(o);
			}
		}
		return reply(1, "", rows);
	}

	static String parentOf(String cid) {
		for (JsonObject c : objects("categories")) {
			for (JsonElement x : c.getAsJsonArray("xiaji")) {
				if (str(x.getAsJsonObject(), "id").equals(cid)) {
					return str(c, "id");
				}
			}
		}
		return "";
	}

	/**
	 * Goods filtered by wid (warehouse, or a comma list of them), id/cid (category or its parent), c (a tag), bid (brand)
	 * and k (words in the name); sort 1 by sales, 2 by price up, 3 by price down, else as listed.
	 */
	static JsonObject productlist(Req r) {
		String cat = r.p("cid").isEmpty() ? r.p("id") : r.p("cid");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject g : objects("products")) {
			if (listed(r.p("wid"), str(g, "wid"))
					&& (cat.isEmpty() || cat.equals(str(g, "cid")) || cat.equals(parentOf(str(g, "cid"))))
					&& (r.p("c").isEmpty() || g.getAsJsonArray("c").contains(new JsonPrimitive(r.p("c"))))
					&& (r.p("bid").isEmpty() || r.p("bid").equals(str(g, "bid")))
					&& (r.p("k").isEmpty() || str(g, "name").contains(r.p("k")))) {
				list.add(g);
			}
		}
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> Double.parseDouble(str(g, "price")));
		if (r.p("sort").equals("1")) {
			list.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
		} else if (r.p("sort").equals("2")) {
			list.sort(byPrice);
		} else if (r.p("sort").equals("3")) {
			list.sort(byPrice.reversed());
		}
		return page(r, list, g -> goodsRow(r, g), "该类商品已下架");
	}

	/** Brand goods: any warehouse. */
	static JsonObject findBrandGoods(Req r) {
		r.params.remove("wid");
		return productlist(r);
	}

	static JsonObject goodsRow(Req r, JsonObject g) {
		JsonObject o = new JsonObject();
		double price = Double.parseDouble(str(g, "price"));
		double market = Double.parseDouble(str(g, "market_price"));
		o.addProperty("id", str(g, "id"));
		o.addProperty("name", str(g, "name"));
		o.addProperty("price", str(g, "price"));
		o.addProperty("market_price", str(g, "market_price"));
		o.addProperty("zheKou", String.format("%.1f", price / market * 10));
		o.addProperty("goods_img", img(r, str(g, "img")));
		o.add("number", g.get("number"));
		return o;
	}

	// ---------------------------------------------------------------- users

	static JsonObject userByTel(String tel) {
		return find("users", "tel", tel);
	}

	/** Sends (records) a 6-digit code; flag pwd/setPayPwd needs a known number, else a new one. */
	static JsonObject getVerifCode(Req r) {
		String tel = r.p("tel");
		if (!tel.matches("1\\d{10}")) {
			return reply(0, "请输入正确的手机号码", "");
		}
		if (r.p("flag").isEmpty() && userByTel(tel) != null) {
			return reply(0, "该手机号已注册", "");
		}
		if (!r.p("flag").isEmpty() && userByTel(tel) == null) {
			return reply(0, "该手机号未注册", "");
		}
		// Unlike a real verification service, no message reaches the phone here: the random
		// six-digit code is only stored in codes, where judgeCode and reg compare against it and
		// tests can read it.
		codes.put(tel, String.format("%06d", RANDOM.nextInt(1000000)));
		return reply(1, "验证码已发送", "");
	}

	static JsonObject judgeCode(Req r) {
		boolean ok = !r.p("yzmcode").isEmpty() && r.p("yzmcode").equals(codes.get(r.p("tel")));
		return reply(ok ? 1 : 0, ok ? "验证成功" : "验证码错误", "");
	}

	static JsonObject reg(Req r) {
		String tel = r.p("tel");
		if (r.p("yzmcode").isEmpty() || !r.p("yzmcode").equals(codes.get(tel))) {
			return reply(0, "验证码错误", "");
		}
		if (userByTel(tel) != null) {
			return reply(0, "该手机号已注册", "");
		}
		if (r.p("user_passwd").isEmpty() || !r.p("user_passwd").equals(r.p("confirm_passwd"))) {
			return reply(0, "两次输入的密码不一致", "");
		}
		JsonObject u = new JsonObject();
		u.addProperty("uid", String.valueOf(nextId++));
		u.addProperty("tel", tel);
		u.addProperty("passwd", r.p("user_passwd"));
		u.addProperty("nickname", r.p("nickname"));
		u.addProperty("email", "");
		u.addProperty("name", "");
		u.addProperty("paypwd", "");
		u.addProperty("balance", 0.0);
		u.addProperty("credits", 0);
		u.addProperty("sourceTno", r.p("sourceTno"));
		data.getAsJsonArray("users").add(u);
		codes.remove(tel);
		JsonObject d = new JsonObject();
		d.addProperty("uid", str(u, "uid"));
		return reply(1, "注册成功", d);
	}

	/** Account = phone, nickname or email. */
	static JsonObject checklogin(Req r) {
		String account = r.p("user_email");
		for (JsonObject u : objects("users")) {
			if (!account.isEmpty() && (account.equals(str(u, "tel")) || account.equals(str(u, "nickname"))
					|| account.equals(str(u, "email"))) && str(u, "passwd").equals(r.p("user_passwd"))) {
				JsonObject d = new JsonObject();
				d.addProperty("uid", str(u, "uid"));
				d.addProperty("nickname", str(u, "nickname"));
				return reply(1, "登录成功", d);
			}
		}
		return reply(0, "用户名或密码错误", "");
	}

	// ---------------------------------------------------------------- cart and orders

	static JsonObject spec(JsonObject goods, String specId) {
		if (goods.has("specs")) {
			for (JsonElement e : goods.getAsJsonArray("specs")) {
				if (str(e.getAsJsonObject(), "id").equals(specId)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** Price or stock of the goods, or of its spec when the line has one. */
	static JsonObject priced(JsonObject goods, String specId) {
		JsonObject s = spec(goods, specId);
		return s != null ? s : goods;
	}

	static JsonObject cartLine(String uid, String gid, String specId) {
		for (JsonObject l : cart) {
			if (str(l, "uid").equals(uid) && str(l, "gid").equals(gid) && str(l, "guigeid").equals(specId)) {
				return l;
			}
		}
		return null;
	}

	/** Adds num to the line, or sets it to num when flagUp is 1; within stock and buy limit. */
	static JsonObject addToCart(Req r) {
		if (user(r.p("uid")) == null) {
			return reply(0, "请先登录", "");
		}
		JsonObject g = find("products", "id", r.p("gid"));
		if (g == null) {
			return reply(0, "该商品已下架", "");
		}
		if (g.has("specs") && spec(g, r.p("guigeid")) == null) {
			return reply(0, "请选择商品规格", "");
		}
		JsonObject line = cartLine(r.p("uid"), r.p("gid"), r.p("guigeid"));
		int have = line == null ? 0 : line.get("buynum").getAsInt();
		int num = num(r.p("num"), 0);
		int want = r.p("flagUp").equals("1") ? num : have + num;
		int limit = g.get("limitbuy").getAsInt();
		if (num <= 0) {
			return reply(0, "购买数量有误", "");
		}
		if (limit > 0 && want > limit) {
			return reply(0, "该商品限购" + limit + "件", "");
		}
		if (want > priced(g, r.p("guigeid")).get("number").getAsInt()) {
			return reply(0, "库存不足", "");
		}
		if (line == null) {
			line = new JsonObject();
			line.addProperty("uid", r.p("uid"));
			line.addProperty("gid", r.p("gid"));
			line.addProperty("guigeid", r.p("guigeid"));
			cart.add(line);
		}
		line.addProperty("buynum", want);
		return reply(1, "加入购物车成功", "");
	}

	static JsonObject getCartFromDb(Req r) {
		JsonArray rows = new JsonArray();
		for (JsonObject l : cart) {
			if (str(l, "uid").equals(r.p("uid"))) {
				JsonObject g = find("products", "id", str(l, "gid"));
				JsonObject s = spec(g, str(l, "guigeid"));
				JsonObject o = new JsonObject();
				o.addProperty("id", str(g, "id"));
				o.addProperty("name", str(g, "name"));
				o.addProperty("price", money(Double.parseDouble(str(priced(g, str(l, "guigeid")), "price"))));
				o.addProperty("marketprice", str(g, "market_price"));
				o.addProperty("img", img(r, str(g, "img")));
				o.addProperty("buynum", str(l, "buynum"));
				o.add("limitbuy", g.get("limitbuy"));
				o.add("number", priced(g, str(l, "guigeid")).get("number"));
				o.addProperty("guigeid", str(l, "guigeid"));
				o.addProperty("guigeStr", s == null ? "" : str(g, "attName1") + ":" + str(s, "att1") + "&nbsp;"
						+ str(g, "attName2") + ":" + str(s, "att2"));
				// the product's gifts once the line reaches the gift condition
				boolean gifts = g.has("giftType") && l.get("buynum").getAsInt() >= g.get("giftCondition").getAsInt();
				o.addProperty("giftType", gifts ? str(g, "giftType") : "0");
				if (gifts) {
					o.add("giftInfo", g.get("giftInfo"));
				}
				rows.add(o);
			}
		}
		return reply(1, "", rows);
	}

	static JsonObject getCartCount(Req r) {
		int n = 0;
		for (JsonObject l : cart) {
			if (str(l, "uid").equals(r.p("uid"))) {
				n += l.get("buynum").getAsInt();
			}
		}
		return reply(1, "", n);
	}

	static JsonObject clearCart(Req r) {
		JsonObject line = cartLine(r.p("uid"), r.p("gid"), r.p("guigeid"));
		if (line == null) {
			return reply(0, "购物车中没有该商品", "");
		}
		cart.remove(line);
		return reply(1, "删除成功", "");
	}

	/**
	 * Turns the cart lines named by gid/guigeid (comma lists) into one unpaid order: goods total,
	 * plus the postage under 39, less the coupon's reduction when the total reaches it and the
	 * credits (100 a yuan, at most half the goods); with useBalance=1 and the right payPwd the
	 * balance pays what it can, and an order it pays in full is paid (isPaid 1). revId is the
	 * address (CheckoutActions).
	 */
	static JsonObject addord(Req r) {
		JsonObject u = user(r.p("uid"));
		if (u == null) {
			return reply(0, "请先登录", "");
		}
		String[] gids = r.p("gid").split(",");
		String[] specs = r.p("guigeid").split(",", -1);
		List<JsonObject> lines = new ArrayList<>();
		for (int i = 0; i < gids.length; i++) {
			JsonObject l = cartLine(r.p("uid"), gids[i], i < specs.length ? specs[i] : "");
			if (l == null) {
				return reply(0, "购物车中没有该商品", "");
			}
			lines.add(l);
		}
		double goods = 0;
		JsonArray detail = new JsonArray();
		for (JsonObject l : lines) {
			JsonObject g = find("products", "id", str(l, "gid"));
			JsonObject p = priced(g, str(l, "guigeid"));
			int n = l.get("buynum").getAsInt();
			if (n > p.get("number").getAsInt()) {
				return reply(0, str(g, "name") + "库存不足", "");
			}
			goods += Double.parseDouble(str(p, "price")) * n;
			JsonObject d = new JsonObject();
			d.addProperty("gid", str(g, "id"));
			d.addProperty("gname", str(g, "name"));
			d.addProperty("gprice", money(Double.parseDouble(str(p, "price"))));
			d.addProperty("buynum", String.valueOf(n));
			d.addProperty("img", img(r, str(g, "img")));
			d.addProperty("guigeid", str(l, "guigeid"));
			d.addProperty("is_gift", "0");
			detail.add(d);
		}
		int credit = Math.max(0, num(r.p("credit"), 0));
		if (credit > 0 && credit > u.get("credits").getAsInt()) {
			return reply(0, "积分不足", "");
		}
		if (credit / 100.0 > goods / 2) {
			return reply(0, "积分抵扣不能超过商品金额的一半", "");
		}
		boolean useBalance = r.p("useBalance").equals("1");
		String fault = useBalance ? CheckoutActions.payPwdFault(u, r.p("payPwd")) : null;
		if (fault != null) {
			return reply(0, fault, "");
		}
		for (JsonObject l : lines) {
			JsonObject p = priced(find("products", "id", str(l, "gid")), str(l, "guigeid"));
			p.addProperty("number", p.get("number").getAsInt() - l.get("buynum").getAsInt());
			cart.remove(l);
		}
		double postage = goods >= 39 ? 0 : Double.parseDouble(str(data, "defPostage"));
		JsonObject coupon = null;
		for (JsonObject c : userCoupons) {
			if (str(c, "id").equals(r.p("couponId")) && str(c, "uid").equals(r.p("uid"))
					&& str(c, "state").equals("unused") && goods >= Double.parseDouble(str(c, "achieve"))) {
				coupon = c;
			}
		}
		double reduction = coupon == null ? 0 : Double.parseDouble(str(coupon, "reduction"));
		double sum = Math.max(0, goods + postage - reduction - credit / 100.0);
		double paid = useBalance ? Math.min(sum, u.get("balance").getAsDouble()) : 0;
		boolean isPaid = money(paid).equals(money(sum));
		if (useBalance) {
			u.addProperty("balance", Double.parseDouble(money(u.get("balance").getAsDouble() - paid)));
		}
		if (credit > 0) {
			u.addProperty("credits", u.get("credits").getAsInt() - credit);
		}
		JsonObject address = CheckoutActions.address(r.p("uid"), r.p("revId"));
		JsonObject store = find("stores", "id", r.p("sid"));
		JsonObject o = new JsonObject();
		o.addProperty("payid", String.valueOf(nextId++));
		o.addProperty("uid", r.p("uid"));
		o.addProperty("username", str(u, "nickname"));
		o.addProperty("uname", r.p("name"));
		o.addProperty("userTel", r.p("userTel"));
		o.addProperty("tel", r.p("userTel"));
		o.addProperty("ordfee", money(goods));
		o.addProperty("postage", money(postage));
		o.addProperty("reduction", money(reduction));
		o.addProperty("creditMoney", money(credit / 100.0));
		o.addProperty("credits", String.valueOf(credit));
		o.addProperty("balance", money(paid));
		o.addProperty("sum", money(sum));
		o.addProperty("is_fapiao", r.p("is_fapiao"));
		o.addProperty("fapiao", r.p("fapiao"));
		o.addProperty("ostatus", isPaid ? "3" : "1");
		o.addProperty("otype", "1");
		o.addProperty("otime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.addProperty("shopid", r.p("sid"));
		o.addProperty("sname", store == null ? "" : str(store, "tname"));
		o.addProperty("saddress", store == null ? "" : str(store, "address"));
		o.addProperty("revId", r.p("revId"));
		o.addProperty("type", r.p("type").equals("2") ? "2" : "1");
		o.addProperty("uaddress", address == null ? "" : str(address, "address"));
		o.addProperty("additional", "");
		o.add("orderDetail", detail);
		orders.add(o);
		CheckoutActions.logSpending(u, str(o, "payid"), paid, credit, str(o, "otime"));
		if (coupon != null) {
			coupon.addProperty("state", "used");
			coupon.addProperty("consume_ordid", str(o, "payid"));
			coupon.addProperty("consume_time", str(o, "otime"));
		}
		JsonObject d = new JsonObject();
		d.addProperty("sum", money(isPaid ? sum : sum - paid));
		d.addProperty("payid", str(o, "payid"));
		d.addProperty("isPaid", isPaid ? 1 : 0);
		return reply(1, "订单提交成功", d);
	}

	static boolean listed(String list, String value) {
		return list.isEmpty() || ("," + list + ",").contains("," + value + ",");
	}

	/**
	 * The user's orders, newest first, filtered by state (ostatus) and otype lists; status 0 for none.
	 * A zero postage, reduction or credit money is sent as "0", the only zero the app's detail hides.
	 * An unpaid order's sum is what is still owed after its balance part, as in the submission's reply.
	 */
	static JsonObject find(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject o = orders.get(i);
			if (str(o, "uid").equals(r.p("uid")) && listed(r.p("state"), str(o, "ostatus"))
					&& listed(r.p("otype"), str(o, "otype"))) {
				list.add(o);
			}
		}
		return page(r, list, o -> {
			JsonObject c = o.deepCopy();
			if (str(o, "ostatus").equals("1")) {
				c.addProperty("sum", PayActions.amount(o));
			}
			for (String k : new String[] {"postage", "reduction", "creditMoney"}) {
				if (str(c, k).matches("0\\.0+")) {
					c.addProperty(k, "0");
				}
			}
			return c;
		}, "没有订单");
	}

	static JsonObject ordStaNum(Req r) {
		JsonObject d = new JsonObject();
		for (String state : r.p("state").split(",")) {
			int n = 0;
			for (JsonObject o : orders) {
				if (str(o, "uid").equals(r.p("uid")) && str(o, "ostatus").equals(state)) {
					n++;
				}
			}
			d.addProperty("state" + state, n);
		}
		return reply(1, "", d);
	}

	// ---------------------------------------------------------------- coupons and points mall

	static String day(int fromToday) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
	}

	static int received(String couponId) {
		int n = 0;
		for (JsonObject c : userCoupons) {
			n += str(c, "quanid").equals(couponId) ? 1 : 0;
		}
		return n;
	}

	static boolean holds(String uid, String couponId) {
		for (JsonObject c : userCoupons) {
			if (str(c, "uid").equals(uid) && str(c, "quanid").equals(couponId)) {
				return true;
			}
		}
		return false;
	}

	/** Free coupons (credit_price 0) left to claim that the user does not hold yet. */
	static JsonObject couponRec(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject c : objects("coupons")) {
			if (str(c, "credit_price").equals("0") && received(str(c, "id")) < num(str(c, "num"), 0)
					&& !holds(r.p("uid"), str(c, "id"))) {
				list.add(c);
			}
		}
		return page(r, list, c -> {
			JsonObject o = c.deepCopy();
			o.addProperty("quan_starttime", day(0));
			o.addProperty("quan_expiretime", day(c.get("expireday").getAsInt()));
			o.addProperty("is_on_sale", "1");
			o.addProperty("sort", "0");
			o.addProperty("dateline", day(0));
			o.addProperty("last_update_time", day(0));
			o.addProperty("source", "1");
			o.addProperty("receivedNum", String.valueOf(received(str(c, "id"))));
			o.addProperty("status", "1");
			return o;
		}, "暂无可领取的优惠券");
	}

	static JsonObject giveCoupon(String uid, JsonObject c, String source) {
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(nextId++));
		o.addProperty("uid", uid);
		o.addProperty("quanid", str(c, "id"));
		o.addProperty("achieve", str(c, "achieve"));
		o.addProperty("reduction", str(c, "reduction"));
		o.addProperty("start_time", day(0));
		o.addProperty("expire_time", day(c.get("expireday").getAsInt()));
		o.addProperty("consume_ordid", "");
		o.addProperty("consume_time", "");
		o.addProperty("state", "unused");
		o.addProperty("source", source);
		o.addProperty("dateline", day(0));
		userCoupons.add(o);
		return o;
	}

	static JsonObject receiveCoupon(Req r) {
		JsonObject c = find("coupons", "id", r.p("id"));
		if (user(r.p("uid")) == null) {
			return reply(0, "请先登录", "");
		}
		if (c == null || !str(c, "credit_price").equals("0") || received(r.p("id")) >= num(str(c, "num"), 0)) {
			return reply(0, "优惠券已领完", "");
		}
		if (holds(r.p("uid"), r.p("id"))) {
			return reply(0, "您已领取过该优惠券", "");
		}
		giveCoupon(r.p("uid"), c, "1");
		return reply(1, "领取成功", "");
	}

	/** The user's coupons in one state: unused, used or expire. */
	static JsonObject mycoupons(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject c : userCoupons) {
			// an unused coupon past its expire_time is expired
			String state = str(c, "state").equals("unused") && str(c, "expire_time").compareTo(day(0)) < 0 ? "expire"
					: str(c, "state");
			if (str(c, "uid").equals(r.p("uid")) && (r.p("state").isEmpty() || state.equals(r.p("state")))) {
				list.add(c);
			}
		}
		return page(r, list, c -> c, "暂无优惠券");
	}

	/** Banners with wid 0 are the points mall's. */
	static JsonObject getJifenBanner(Req r) {
		JsonArray rows = new JsonArray();
		for (JsonObject b : objects("banners")) {
			if (str(b, "wid").equals("0")) {
				JsonObject o = new JsonObject();
				o.addProperty("appimg", img(r, str(b, "img")));
				o.add("linktype", b.get("flag"));
				o.addProperty("applink", str(b, "k"));
				rows.add(o);
			}
		}
		return reply(rows.size() > 0 ? 1 : 0, "", rows);
	}

	static JsonObject creditsMall(Req r) {
		JsonArray top = new JsonArray();
		JsonArray all = new JsonArray();
		for (JsonObject g : objects("pointsGoods")) {
			JsonObject o = new JsonObject();
			o.addProperty("id", str(g, "id"));
			o.addProperty("name", str(g, "name"));
			o.addProperty("img", img(r, str(g, "img")));
			o.addProperty("price", str(g, "price"));
			(g.get("top").getAsBoolean() ? top : all).add(o);
		}
		JsonArray coupons = new JsonArray();
		for (JsonObject c : objects("coupons")) {
			if (!str(c, "credit_price").equals("0")) {
				JsonObject o = new JsonObject();
				for (String k : new String[] {"id", "credit_price", "achieve", "reduction"}) {
					o.addProperty(k, str(c, k));
				}
				o.add("expireday", c.get("expireday"));
				coupons.add(o);
			}
		}
		JsonObject d = new JsonObject();
		d.add("topGoods", top);
		d.add("creditsGoods", all);
		d.add("couponList", coupons);
		return reply(1, "", d);
	}

	/** Spends the user's credits on a points coupon. */
	static JsonObject couponExchange(Req r) {
		JsonObject u = user(r.p("uid"));
		JsonObject c = find("coupons", "id", r.p("couponId"));
		if (u == null) {
			return reply(0, "请先登录", "");
		}
		if (c == null || str(c, "credit_price").equals("0")) {
			return reply(0, "该优惠券不能兑换", "");
		}
		int cost = num(str(c, "credit_price"), 0);
		if (u.get("credits").getAsInt() < cost) {
			return reply(0, "积分不足", "");
		}
		u.addProperty("credits", u.get("credits").getAsInt() - cost);
		giveCoupon(str(u, "uid"), c, "2");
		return reply(1, "兑换成功", "");
	}

	// ---------------------------------------------------------------- pay-card service (XML)

	/** ctype=verify: <id>0000</id> when the card holds the money (in cents); query: the balance. */
	static String card(Req r) {
		JsonObject c = find("payCards", "no", r.p("validNo"));
		if (r.p("ctype").equals("query")) {
			return "<?xml version=\"1.0\" encoding=\"GBK\"?><root><remain_amt>"
					+ (c == null ? "0" : str(c, "balance")) + "</remain_amt><id>" + (c == null ? "3001" : "3035")
					+ "</id></root>";
		}
		int cents = num(r.p("money"), -1);
		boolean ok = c != null && cents >= 0 && Double.parseDouble(str(c, "balance")) * 100 >= cents;
		return "<?xml version=\"1.0\" encoding=\"GBK\"?><root><id>" + (ok ? "0000" : "3001")
				+ "</id><pos_seq>" + (ok ? PayActions.seq(c, cents) : "") + "</pos_seq></root>";
	}

	/** A 1x1 PNG for every image URL. */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
}
