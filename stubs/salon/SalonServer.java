/*
 * Stands in for the salon's own server, which cannot be had: it answers the app's API from real
 * state (the catalogue file plus the users, carts, orders and reservations that requests create),
 * and serves the images and the designer/fashion pages the app loads from its image host.
 */
package salon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the catalogue read at construction plus every user, session and order created
 * afterwards, all in memory. Requests arrive on the HttpServer pool's threads, and handle() takes
 * this instance's lock around each step that reads or changes that state, so the plain maps need
 * no other locking. JSON routes answer with an envelope of code, reason and data: 1 means success,
 * 0 a refused request and -1 a missing login.
 */
public class SalonServer {
	/**
	 * These user/ paths work without a session. reply() refuses every other user/ path with code
	 * -1 before api() runs, so those cases in api() may use u without checking it for null.
	 */
	private static final Set<String> GUEST = new HashSet<String>(Arrays.asList("user/recommendbyone",
			"user/recommendbytwo", "user/designerreserved", "user/login", "user/register",
			"user/existaccount", "user/forgetpassword", "user/logout"));
	/**
	 * Names of the order states, indexed by stateFlag. state() stores the flag and its name
	 * together, so a flag outside an array's range throws. SHOP_STATE is used for shop orders and
	 * ITEM_STATE for consumed-service orders.
	 */
	private static final String[] SHOP_STATE = { "待付款", "已付款", "已取消", "积分已付", "已发货", "已完成", "已退款" };
	private static final String[] ITEM_STATE = { "待付款", "已付款", "已取消", "已完成", "退款中", "已退款" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/**
	 * A 16×16 image in one colour, served for every image path that has no uploaded file.
	 */
	private static final byte[] PNG = png(16, 16, 0xE8, 0xA0, 0xB0);

	/**
	 * Catalogue tables keyed by record id. LinkedHashMap keeps the file's order, and list replies
	 * follow that order. kinds and fashions are filled from records nested inside brands and
	 * fashionKinds.
	 */
	private final Map<Integer, JSONObject> cities = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> stores = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> designers = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> brands = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> kinds = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> goods = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> fashionKinds = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> fashions = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> vips = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> items = new LinkedHashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> services = new LinkedHashMap<Integer, JSONObject>();
	private final JSONArray serviceKinds;
	private final JSONArray indexAds;
	private final JSONArray shopAds;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	/**
	 * Maps a session token from the SESSION cookie to its user. A user can be reached from several
	 * tokens, but login drops the token it was sent with.
	 */
	private final Map<String, User> sessions = new HashMap<String, User>();
	/**
	 * Uploaded image bytes keyed by the image path exactly as handle() sees it, which is the
	 * request path without leading slashes.
	 */
	private final Map<String, byte[]> uploaded = new HashMap<String, byte[]>();
	/**
	 * A single counter for address, shop order, reservation, consumed order and VIP order ids, so
	 * no two of these ever share an id. It starts at 1000, so the first id handed out is 1001.
	 */
	private int lastId = 1000;
	private HttpServer server;
	private ExecutorService pool;

	/**
	 * Per-account state. The keep sets hold favourited ids in the order they were added, and cart
	 * maps a goods id to its quantity.
	 */
	private static class User {
		String account, password, name, sex, imgUrl;
		double integral;
		int vip, images;
		final Set<Integer> keepStore = new LinkedHashSet<Integer>(), keepDesigner = new LinkedHashSet<Integer>(),
				keepGoods = new LinkedHashSet<Integer>(), keepFashion = new LinkedHashSet<Integer>();
		final Map<Integer, Integer> cart = new LinkedHashMap<Integer, Integer>();
		final List<JSONObject> addresses = new ArrayList<JSONObject>(), shopOrders = new ArrayList<JSONObject>(),
				consumed = new ArrayList<JSONObject>(), reserves = new ArrayList<JSONObject>(),
				vipOrders = new ArrayList<JSONObject>();
	}

	/**
	 * Thrown anywhere below reply(), and by num() inside page(), to end a request with this code
	 * and reason. reply() turns it into an envelope, so a Fail produces a 200 with code 0 or -1
	 * rather than a 500.
	 */
	private static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String reason) {
			super(reason);
			this.code = code;
		}
	}

	/**
	 * Reads the whole catalogue JSON from the file. An unreadable file or any missing key aborts
	 * construction with a RuntimeException.
	 */
	public SalonServer(File dataFile) {
		try {
			JSONObject c = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
			byId(c.getJSONArray("cities"), cities);
			byId(c.getJSONArray("stores"), stores);
			byId(c.getJSONArray("designers"), designers);
			byId(c.getJSONArray("brands"), brands);
			byId(c.getJSONArray("goods"), goods);
			byId(c.getJSONArray("fashionKinds"), fashionKinds);
			byId(c.getJSONArray("vips"), vips);
			byId(c.getJSONArray("serviceItems"), items);
			byId(c.getJSONArray("reserveServices"), services);
			// Brand kinds and fashion items are stored nested inside their parents. Each one is
			// indexed by its own id and tagged in place with its parent's id, which is what lets
			// of() filter kinds by brandId and fashions by kindId.
			for (JSONObject b : brands.values()) {
				JSONArray a = b.getJSONArray("kinds");
				for (int i = 0; i < a.length(); i++)
					kinds.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i).put("brandId", b.getInt("id")));
			}
			for (JSONObject k : fashionKinds.values()) {
				JSONArray a = k.getJSONArray("items");
				for (int i = 0; i < a.length(); i++)
					fashions.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i).put("kindId", k.getInt("id")));
			}
			serviceKinds = c.getJSONArray("serviceKinds");
			indexAds = c.getJSONArray("indexAds");
			shopAds = c.getJSONArray("shopAds");
			// Seed users go through newUser so they are registered in users. Their addresses take
			// ids from lastId, so ids handed out while running all come after theirs.
			JSONArray a = c.getJSONArray("users");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				User u = newUser(o.getString("account"), o.getString("password"));
				u.name = o.getString("name");
				u.sex = o.getString("sex");
				u.integral = o.getDouble("integral");
				u.vip = o.getInt("vip");
				u.imgUrl = o.getString("imgUrl");
				JSONArray ad = o.getJSONArray("addresses");
				for (int j = 0; j < ad.length(); j++)
					u.addresses.add(ad.getJSONObject(j).put("id", ++lastId));
			}
		} catch (IOException | JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Binds to loopback only. Port 0 lets the system choose a free port, which is why the bound
	 * port is returned. Each call builds a new server and pool, so start can be called again after
	 * stop, as the tests do.
	 */
	public int start(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		final AtomicInteger n = new AtomicInteger();
		// The threads are daemons, so a JVM can exit without stop being called.
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "salon-server-" + n.incrementAndGet());
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		// stop(0) closes the server without waiting for exchanges in progress, and shutdownNow
		// then interrupts the pool threads.
		server.stop(0);
		pool.shutdownNow();
	}

	/**
	 * The path is checked first against the two HTML detail pages, then against image paths, and
	 * anything else goes to the JSON API. The request body is read up front, before any branch, so
	 * that uploads can be parsed later. Any exception is answered with status 500 and a small JSON
	 * body with code 0.
	 */
	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		try {
			byte[] in = ex.getRequestBody().readAllBytes();
			// Leading slashes are removed, so /index and //index both become index. The raw path
			// is not percent-decoded.
			String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (path.equals("designerdetail") || path.equals("fashiondetail")) {
				String html;
				synchronized (this) {
					html = page(path, q);
				}
				if (html == null) {
					status = 404;
					html = "<html><body>页面不存在</body></html>";
				}
				type = "text/html;charset=UTF-8";
				body = html.getBytes(StandardCharsets.UTF_8);
			} else if (isImage(path)) {
				synchronized (this) {
					body = uploaded.get(path);
				}
				// A stored upload that starts with byte 0xFF is labelled JPEG, and anything else
				// is labelled PNG. A path with nothing stored gets the built-in PNG.
				type = body != null && body.length > 1 && body[0] == (byte) 0xFF ? "image/jpeg" : "image/png";
				if (body == null)
					body = PNG;
			} else {
				JSONObject reply;
				synchronized (this) {
					reply = reply(ex, path, q, in);
				}
				// api() returns null only for an unknown path, and that becomes a 404 carrying
				// code 0.
				if (reply == null) {
					status = 404;
					reply = envelope(0, "未知请求", null);
				}
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = "{\"code\":0,\"reason\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// sendResponseHeaders treats a length of 0 as chunked, but every body here has at least
		// one byte: uploads are refused when empty, and the fallbacks are non-empty.
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/**
	 * Each piece is split at its first =. A key with no = maps to an empty string, and a repeated
	 * key keeps its last value; for example a=1&b&a=2 gives a→2 and b→empty.
	 */
	private static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<String, String>();
		if (raw == null)
			return m;
		for (String p : raw.split("&")) {
			if (p.isEmpty())
				continue;
			int e = p.indexOf('=');
			m.put(decode(e < 0 ? p : p.substring(0, e)), e < 0 ? "" : decode(p.substring(e + 1)));
		}
		return m;
	}

	/**
	 * URLDecoder also turns + into a space. A malformed escape leaves the piece as it was instead
	 * of failing the request.
	 */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * Anything under images/, in any letter case, or ending in one of these extensions is served
	 * as an image, so a JSON route must never end in one of them.
	 */
	private static boolean isImage(String path) {
		String p = path.toLowerCase(Locale.ROOT);
		return p.startsWith("images/") || p.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp)");
	}

	/**
	 * Returns the first SESSION value found across all Cookie headers, or null when there is none.
	 */
	private static String cookie(HttpExchange ex) {
		List<String> all = ex.getRequestHeaders().get("Cookie");
		if (all != null)
			for (String h : all)
				for (String c : h.split(";")) {
					String t = c.trim();
					if (t.startsWith("SESSION="))
						return t.substring(8);
				}
		return null;
	}

	private static JSONObject envelope(int code, String reason, JSONObject data) throws JSONException {
		JSONObject o = new JSONObject().put("code", code).put("reason", reason);
		if (data != null)
			o.put("data", data);
		return o;
	}

	/**
	 * The session is looked up before dispatch, and an unknown or expired token counts as no
	 * login. Paths outside user/ are served either way, which is why those cases in api() test u
	 * for null.
	 */
	private JSONObject reply(HttpExchange ex, String path, Map<String, String> q, byte[] in) throws JSONException {
		try {
			String c = cookie(ex);
			User u = c == null ? null : sessions.get(c);
			if (path.startsWith("user/") && !GUEST.contains(path) && u == null)
				throw new Fail(-1, "请先登录");
			JSONObject data = api(ex, path, q, in, u);
			return data == null ? null : envelope(1, "", data);
		} catch (Fail f) {
			return envelope(f.code, f.getMessage(), null);
		}
	}

	/**
	 * A missing parameter reads as an empty string, which is why the required-field checks use
	 * isEmpty.
	 */
	private static String str(Map<String, String> q, String k) {
		String v = q.get(k);
		return v == null ? "" : v;
	}

	/**
	 * k1 wins whenever it is present, even with an empty value; for example addressDetail=
	 * together with AddressDetail=x gives an empty string.
	 */
	private static String first(Map<String, String> q, String k1, String k2) {
		return q.containsKey(k1) ? str(q, k1) : str(q, k2);
	}

	/**
	 * A missing, blank or non-integer value, including the NullPointerException from a missing
	 * key, becomes a code 0 refusal with 参数错误.
	 */
	private static int num(Map<String, String> q, String k) {
		try {
			return Integer.parseInt(q.get(k).trim());
		} catch (Exception e) {
			throw new Fail(0, "参数错误");
		}
	}

	/**
	 * A missing parameter counts as 0, while a present but unparsable one is refused.
	 */
	private static double dbl(Map<String, String> q, String k) {
		try {
			return q.containsKey(k) ? Double.parseDouble(q.get(k).trim()) : 0;
		} catch (Exception e) {
			throw new Fail(0, "参数错误");
		}
	}

	/**
	 * Reads a comma-separated list from the parameter named k followed by []; for example
	 * GoodsId[]=3,5 gives [3, 5]. A missing or blank value gives an empty list, and a bad number
	 * in the list is refused with 参数错误.
	 */
	private static <T> List<T> array(Map<String, String> q, String k, Function<String, T> parse) {
		List<T> r = new ArrayList<T>();
		String v = q.get(k + "[]");
		try {
			if (v != null && !v.trim().isEmpty())
				for (String s : v.split(","))
					r.add(parse.apply(s.trim()));
		} catch (NumberFormatException e) {
			throw new Fail(0, "参数错误");
		}
		return r;
	}

	/**
	 * A missing or bad parameter fails first with 参数错误. Only a well-formed id that is absent from
	 * m fails with the given reason.
	 */
	private static JSONObject find(Map<Integer, JSONObject> m, Map<String, String> q, String k, String reason) {
		JSONObject o = m.get(num(q, k));
		if (o == null)
			throw new Fail(0, reason);
		return o;
	}

	/**
	 * Scans every value of m in map order and keeps those whose key equals id. getInt throws if a
	 * record lacks the key.
	 */
	private static List<JSONObject> of(Map<Integer, JSONObject> m, String key, int id) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : m.values())
			if (o.getInt(key) == id)
				l.add(o);
		return l;
	}

	/**
	 * Order ids are compared as strings. The first match is returned, and an unknown id gives
	 * 订单不存在.
	 */
	private static JSONObject order(List<JSONObject> list, String key, String id) throws JSONException {
		for (JSONObject o : list)
			if (o.getString(key).equals(id))
				return o;
		throw new Fail(0, "订单不存在");
	}

	/**
	 * Builds the data object for one path, or returns null when the path is unknown. Most cases
	 * fill d in place, while some replace it with a freshly built object. A Fail thrown from any
	 * case ends the request before anything later in the case runs, but changes already made stay
	 * in place.
	 */
	private JSONObject api(HttpExchange ex, String path, Map<String, String> q, byte[] in, User u)
			throws JSONException {
		JSONObject d = new JSONObject();
		switch (path) {
		case "index":
			d.put("imgInfo", indexAds).put("cityInfo", list(cities.values()));
			break;
		case "recommenddesigner":
			split(d, designers.values());
			break;
		case "storeofcity": {
			int id = find(cities, q, "CityId", "城市不存在").getInt("id");
			JSONArray a = new JSONArray();
			for (JSONObject s : of(stores, "cityId", id))
				a.put(store(s));
			d.put("storeInfo", a);
			break;
		}
		case "allstore": {
			JSONArray a = new JSONArray();
			for (JSONObject s : stores.values())
				a.put(store(s));
			d.put("storeInfo", a);
			break;
		}
		// reservedNum counts pending reservations, across every user, for the designers of this
		// store.
		case "storeinfo": {
			JSONObject s = find(stores, q, "StoreId", "店铺不存在");
			int id = s.getInt("id"), reserved = 0;
			d = store(s);
			for (int k = 1; k <= 5; k++)
				d.put("imgUrl" + k, s.getString("imgUrl" + k));
			for (JSONObject x : of(designers, "storeId", id))
				reserved += live(x.getInt("id"));
			d.put("reservedNum", reserved).put("averageConsumption", s.getDouble("averageConsumption"))
					.put("location", s.getString("location")).put("telephone", s.getString("telephone"))
					.put("keepFlag", u != null && u.keepStore.contains(id));
			break;
		}
		case "storedesigner": {
			int id = find(stores, q, "StoreId", "店铺不存在").getInt("id");
			split(d, of(designers, "storeId", id));
			break;
		}
		case "designerinfo": {
			JSONObject x = find(designers, q, "DesignerId", "设计师不存在");
			d = designer(x).put("cutPrice", x.getDouble("cutPrice")).put("serialNum", x.getInt("serialNum"))
					.put("storeId", x.getInt("storeId"))
					.put("keepFlag", u != null && u.keepDesigner.contains(x.getInt("id")));
			break;
		}
		case "designercomment": {
			// The stored reviews array is walked backwards so that the reply lists the newest
			// first, because new comments are appended at its end.
			JSONArray r = find(designers, q, "DesignerId", "设计师不存在").getJSONArray("reviews");
			JSONArray a = new JSONArray();
			for (int i = r.length() - 1; i >= 0; i--)
				a.put(r.getJSONObject(i));
			d.put("commentInfo", a);
			break;
		}
		case "allbrand": {
			JSONArray a = new JSONArray();
			for (JSONObject b : brands.values())
				a.put(new JSONObject().put("id", b.getInt("id")).put("name", b.getString("name"))
						.put("imgUrl", b.getString("imgUrl")).put("description", b.getString("description")));
			d.put("brandInfo", a).put("imgInfo", shopAds);
			break;
		}
		case "brandkindofbrand": {
			int id = find(brands, q, "BrandId", "品牌不存在").getInt("id");
			JSONArray a = new JSONArray();
			for (JSONObject k : of(kinds, "brandId", id))
				a.put(new JSONObject().put("id", k.getInt("id")).put("name", k.getString("name"))
						.put("imgUrl", k.getString("imgUrl")));
			d.put("brandKindInfo", a).put("imgInfo", shopAds);
			break;
		}
		case "goodsofbrandkind": {
			int id = find(kinds, q, "BrandKindId", "商品类别不存在").getInt("id");
			JSONArray a = new JSONArray();
			for (JSONObject g : of(goods, "brandKindId", id))
				a.put(goods(g));
			d.put("goodsInfo", a);
			break;
		}
		case "goodsofbrand": {
			int id = find(brands, q, "BrandId", "品牌不存在").getInt("id");
			JSONArray a = new JSONArray();
			// Every goods record is scanned and matched to its brand through the brandId of its
			// kind.
			for (JSONObject g : goods.values())
				if (kinds.get(g.getInt("brandKindId")).getInt("brandId") == id)
					a.put(goods(g));
			d.put("goodsInfo", a);
			break;
		}
		case "goodsinfo": {
			JSONObject g = find(goods, q, "GoodsId", "商品不存在");
			d = goods(g);
			for (int k = 1; k <= 5; k++)
				d.put("imgUrl" + k, g.getString("imgUrl" + k));
			d.put("jongdongPrice", g.getDouble("jongdongPrice")).put("yihaoPrice", g.getDouble("yihaoPrice"))
					.put("description", g.getString("description"))
					.put("keepFlag", u != null && u.keepGoods.contains(g.getInt("id")));
			break;
		}
		case "fashionoffashionkind": {
			int id = find(fashionKinds, q, "FashionKindId", "分类不存在").getInt("id");
			JSONArray a = new JSONArray();
			for (JSONObject f : of(fashions, "kindId", id))
				a.put(fashion(f));
			d.put("fashionInfo", a);
			break;
		}
		case "fashioninfo": {
			JSONObject f = find(fashions, q, "FashionId", "内容不存在");
			d = fashion(f).put("description", f.getString("description"))
					.put("keepFlag", u != null && u.keepFashion.contains(f.getInt("id")));
			break;
		}
		// The account is checked before the password. If the request already carries a cookie,
		// that session is dropped before a fresh random token is issued.
		case "user/login": {
			User x = users.get(str(q, "Account"));
			if (x == null)
				throw new Fail(0, "该账号不存在");
			if (!x.password.equals(str(q, "PassWord")))
				throw new Fail(0, "密码错误");
			String old = cookie(ex);
			if (old != null)
				sessions.remove(old);
			String t = UUID.randomUUID().toString();
			sessions.put(t, x);
			ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + t + "; Path=/; HttpOnly");
			// Besides the profile, the login reply carries the cart, the reservations and the full
			// list of VIP tiers.
			d = user(x).put("goodsInfo", cart(x)).put("reserveOrderInfo", list(x.reserves))
					.put("vipInfo", list(vips.values()));
			break;
		}
		// Logout needs no session, and an unknown token is ignored. d stays empty.
		case "user/logout": {
			String c = cookie(ex);
			if (c != null)
				sessions.remove(c);
			break;
		}
		// This path reads a lowercase account parameter, unlike login, register and
		// forgetpassword, which read Account.
		case "user/existaccount":
			d.put("flag", users.containsKey(str(q, "account")));
			break;
		// Creates the user with the account as its name plus a default sex and picture. No session
		// is opened, and d stays empty.
		case "user/register": {
			String acc = str(q, "Account"), pw = str(q, "PassWord");
			if (acc.isEmpty() || pw.isEmpty())
				throw new Fail(0, "账号和密码不能为空");
			if (users.containsKey(acc))
				throw new Fail(0, "该账号已经被注册");
			User x = newUser(acc, pw);
			x.name = acc;
			x.sex = "保密";
			x.imgUrl = "Images/User/default.png";
			break;
		}
		case "user/forgetpassword": {
			User x = users.get(str(q, "Account"));
			if (x == null)
				throw new Fail(0, "该账号不存在");
			if (str(q, "PassWord").isEmpty())
				throw new Fail(0, "密码不能为空");
			x.password = str(q, "PassWord");
			break;
		}
		// Keeps designers whose items array holds every wanted id. For example, Item1=2 and
		// Item2=5 keep a designer with items [1, 2, 5] and drop one with [2, 3]. The count is
		// taken per wanted id, so passing the same id twice only needs it once in items.
		case "user/recommendbyone":
		case "user/recommendbytwo": {
			List<Integer> want = path.endsWith("one") ? Arrays.asList(num(q, "Item"))
					: Arrays.asList(num(q, "Item1"), num(q, "Item2"));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject x : designers.values()) {
				JSONArray its = x.getJSONArray("items");
				int found = 0;
				for (Integer w : want)
					for (int i = 0; i < its.length(); i++)
						if (its.getInt(i) == w) {
							found++;
							break;
						}
				if (found == want.size())
					l.add(x);
			}
			// Sorted from the highest score down. List.sort is stable, so designers with equal
			// scores keep catalogue order.
			l.sort((a, b) -> Double.compare(score(b), score(a)));
			d.put("designerInfo", designers(l));
			break;
		}
		// For each of the next seven days, starting tomorrow, this returns the 24-character
		// booked-slot string and the designer's work string for that weekday.
		case "user/designerreserved": {
			JSONObject x = find(designers, q, "DesignerId", "设计师不存在");
			JSONArray r = new JSONArray(), w = new JSONArray();
			for (int day = 1; day <= 7; day++) {
				LocalDate date = LocalDate.now().plusDays(day);
				r.put(new JSONObject().put("reserved", reserved(x.getInt("id"), date)));
				w.put(new JSONObject().put("worktime", worktime(x, date)));
			}
			d.put("reservedInfo", r).put("worktimeInfo", w);
			break;
		}
		case "user/mine":
			d = user(u);
			break;
		case "user/updateprofilename": {
			String name = str(q, "Name").trim();
			if (name.isEmpty())
				throw new Fail(0, "昵称不能为空");
			u.name = name;
			d = user(u);
			break;
		}
		case "user/updateprofilesex": {
			// Only 0 and 1 are accepted; 0 sets 男 and 1 sets 女.
			int f = num(q, "SexFlag");
			if (f != 0 && f != 1)
				throw new Fail(0, "参数错误");
			u.sex = f == 0 ? "男" : "女";
			d = user(u);
			break;
		}
		case "user/changepassword":
			if (!u.password.equals(str(q, "PassWord")))
				throw new Fail(0, "原密码错误");
			if (str(q, "NewPassWord").isEmpty())
				throw new Fail(0, "新密码不能为空");
			u.password = str(q, "NewPassWord");
			d = user(u);
			break;
		// mykeepdesigner stops after the designer list, while mykeep goes on to add the favourite
		// stores, goods and fashion items.
		case "user/mykeep":
		case "user/mykeepdesigner": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Integer id : u.keepDesigner)
				l.add(designers.get(id));
			d.put("designerInfo", designers(l));
			if (path.equals("user/mykeepdesigner"))
				break;
			JSONArray s = new JSONArray(), g = new JSONArray(), f = new JSONArray();
			for (Integer id : u.keepStore)
				s.put(store(stores.get(id)));
			for (Integer id : u.keepGoods)
				g.put(goods(goods.get(id)));
			for (Integer id : u.keepFashion)
				f.put(fashion(fashions.get(id)));
			d.put("storeInfo", s).put("goodsInfo", g).put("fashionInfo", f);
			break;
		}
		case "user/keepdesigner":
		case "user/cancelkeepdesigner":
			keep(path, u.keepDesigner, designers, q, "DesignerId");
			break;
		case "user/keepstore":
		case "user/cancelkeepstore":
			keep(path, u.keepStore, stores, q, "StoreId");
			break;
		case "user/keepgoods":
		case "user/cancelkeepgoods":
			keep(path, u.keepGoods, goods, q, "GoodsId");
			break;
		case "user/keepfashion":
		case "user/cancelkeepfashion":
			keep(path, u.keepFashion, fashions, q, "FashionId");
			break;
		case "user/myaddress":
			d.put("addressInfo", list(u.addresses));
			break;
		case "user/addaddress": {
			// Both the lowercase and the capitalised parameter names are accepted, and the
			// lowercase one wins when both are sent.
			String detail = first(q, "addressDetail", "AddressDetail");
			if (detail.trim().isEmpty())
				throw new Fail(0, "地址不允许为空");
			u.addresses.add(new JSONObject().put("id", ++lastId).put("name", first(q, "name", "Name"))
					.put("addressDetail", detail).put("telephone1", first(q, "telephone", "Telephone1"))
					.put("postalCode", first(q, "postalCode", "PostalCode")));
			d.put("addressInfo", list(u.addresses));
			break;
		}
		case "user/deleteaddress": {
			int id = num(q, "AddressId");
			boolean found = false;
			// Removes each address with this id. Ids are unique, so at most one can match, and no
			// match is refused.
			for (Iterator<JSONObject> i = u.addresses.iterator(); i.hasNext();)
				if (i.next().getInt("id") == id) {
					i.remove();
					found = true;
				}
			if (!found)
				throw new Fail(0, "地址不存在");
			d.put("addressInfo", list(u.addresses));
			break;
		}
		case "user/addtocart": {
			JSONObject g = find(goods, q, "GoodsId", "商品不存在");
			int n = num(q, "Num");
			if (n < 1)
				throw new Fail(0, "数量不正确");
			if (!g.getBoolean("onsaleFlag"))
				throw new Fail(0, "该商品已下架");
			// Adding goods that are already in the cart adds to the quantity, so adding 2 and then
			// 3 gives 5.
			u.cart.merge(g.getInt("id"), n, Integer::sum);
			d.put("goodsInfo", cart(u));
			break;
		}
		case "user/changecart": {
			// Every id is checked before anything changes, so one unknown id leaves the cart
			// untouched. A quantity of 0 or less removes the line; otherwise the quantity is set
			// to that value, not added to it.
			List<Integer> ids = array(q, "GoodsId", Integer::valueOf), nums = array(q, "Num", Integer::valueOf);
			if (ids.size() != nums.size())
				throw new Fail(0, "参数错误");
			for (int i = 0; i < ids.size(); i++)
				if (!goods.containsKey(ids.get(i)))
					throw new Fail(0, "商品不存在");
			for (int i = 0; i < ids.size(); i++)
				if (nums.get(i) > 0)
					u.cart.put(ids.get(i), nums.get(i));
				else
					u.cart.remove(ids.get(i));
			d.put("goodsInfo", cart(u));
			break;
		}
		case "user/deletecartitems":
			// Ids that are not in the cart are ignored.
			u.cart.keySet().removeAll(array(q, "GoodsId", Integer::valueOf));
			d.put("goodsInfo", cart(u));
			break;
		case "user/clearcart":
			u.cart.clear();
			d.put("goodsInfo", cart(u));
			break;
		case "user/confirmorder":
			d = confirmOrder(u, q);
			break;
		case "user/myshopitemorder":
			d.put("shopitemOrderInfo", list(u.shopOrders));
			break;
		case "user/cancelshopitemorder":
		case "user/confirmreceiveorder":
		case "user/deleteshopitemorder": {
			// Shop order rules: cancel only from state 0 or 3, which gives back the points the
			// order spent; confirm receipt only from 4; delete only from 2, 5 or 6. Each of these
			// replies with the full order list.
			JSONObject o = order(u.shopOrders, "orderId", str(q, "ShopItemOrderId"));
			int f = o.getInt("stateFlag");
			if (path.equals("user/cancelshopitemorder")) {
				if (f != 0 && f != 3)
					throw new Fail(0, "该订单不能取消");
				state(o, 2, SHOP_STATE);
				u.integral += o.getDouble("useIntegral");
			} else if (path.equals("user/confirmreceiveorder")) {
				if (f != 4)
					throw new Fail(0, "该订单还未发货");
				state(o, 5, SHOP_STATE);
			} else {
				if (f != 2 && f != 5 && f != 6)
					throw new Fail(0, "该订单不能删除");
				u.shopOrders.remove(o);
			}
			d.put("shopitemOrderInfo", list(u.shopOrders));
			break;
		}
		case "user/newreserveorder":
			d = newReserve(u, q);
			break;
		case "user/myreserve":
			d.put("reserveOrderInfo", list(u.reserves));
			break;
		case "user/cancelreserve": {
			// Only a pending reservation can be cancelled. Moving it to state 2 stops live() and
			// reserved() from counting it, which frees its slots for new bookings.
			JSONObject o = order(u.reserves, "id", str(q, "ReserveOrderId"));
			if (o.getInt("stateFlag") != 0)
				throw new Fail(0, "该预约不能取消");
			o.put("stateFlag", 2).put("state", "已取消");
			d.put("reserveOrderInfo", list(u.reserves));
			break;
		}
		case "user/newconsumedorderwithserial":
			d = newConsumed(u, q);
			break;
		// Nothing to do in the switch, because the suffix check after it adds the consumed list.
		case "user/myconsumed":
			break;
		case "user/cancelconsumed":
		case "user/confirmconsumed":
		case "user/askrefundconsumed":
		case "user/deleteconsumed": {
			// Consumed order rules: cancel only from state 0; confirm or request a refund only
			// from 1; delete only from 2, 3 or 5. The list is added after the switch.
			JSONObject o = order(u.consumed, "id", str(q, "ConsumedOrderId"));
			int f = o.getInt("stateFlag");
			if (path.equals("user/cancelconsumed")) {
				if (f != 0)
					throw new Fail(0, "该订单不能取消");
				state(o, 2, ITEM_STATE);
			} else if (path.equals("user/confirmconsumed")) {
				if (f != 1)
					throw new Fail(0, "该订单不能确认完成");
				state(o, 3, ITEM_STATE);
			} else if (path.equals("user/askrefundconsumed")) {
				if (f != 1)
					throw new Fail(0, "该订单不能申请退款");
				state(o, 4, ITEM_STATE);
			} else {
				if (f != 2 && f != 3 && f != 5)
					throw new Fail(0, "该订单不能删除");
				u.consumed.remove(o);
			}
			break;
		}
		case "user/commentonconsumed": {
			JSONObject o = order(u.consumed, "id", str(q, "ConsumedOrderId"));
			String content = str(q, "Content").trim();
			int score = num(q, "Score");
			// A comment is accepted once per order, only on a completed order (state 3), with
			// non-empty text and a score from 0 to 5. It is also appended to the designer's
			// reviews, so score() changes with it.
			if (o.getInt("stateFlag") != 3)
				throw new Fail(0, "只能评论已完成的订单");
			if (o.getBoolean("commentFlag"))
				throw new Fail(0, "该订单已评论");
			if (content.isEmpty())
				throw new Fail(0, "评论内容不能为空");
			if (score < 0 || score > 5)
				throw new Fail(0, "评分不正确");
			o.put("content", content).put("score", score).put("commentFlag", true);
			designers.get(o.getInt("designerId")).getJSONArray("reviews").put(new JSONObject().put("score", score)
					.put("time", now()).put("content", content).put("name", u.name).put("imgUrl", u.imgUrl));
			break;
		}
		// Puts an unpaid VIP order at the front of the user's list and returns its id. The user's
		// vip level is not changed here.
		case "user/buyvip": {
			JSONObject v = find(vips, q, "VipId", "请选择VIP类型");
			String id = "" + (++lastId);
			u.vipOrders.add(0, new JSONObject().put("id", id).put("time", now()).put("vipName", v.getString("vip"))
					.put("vipImgUrl", v.getString("imgUrl")).put("state", "待付款").put("vipPrice", v.getDouble("price"))
					.put("vipId", v.getInt("id")).put("stataFlag", 0));
			d.put("id", id);
			break;
		}
		case "user/checkviprecord":
			d.put("vipRecordInfo", list(u.vipOrders));
			break;
		// Stores the file part under a new path for this user, so each upload gets its own URL;
		// for example, the second upload by account 138 is stored at Images/User/138-2.png. The
		// reply is the updated profile.
		case "user/uploadimg": {
			byte[] file = part(ex.getRequestHeaders().getFirst("Content-Type"), in, "file");
			if (file == null || file.length == 0)
				throw new Fail(0, "请选择图片");
			u.imgUrl = "Images/User/" + u.account + "-" + (++u.images) + ".png";
			uploaded.put(u.imgUrl, file);
			d = user(u);
			break;
		}
		default:
			return null;
		}
		// Every path that ends in consumed gets the user's consumed-order list added here, which
		// is how each consumed case above replies. Those paths are all under user/, so u is set.
		// user/newconsumedorderwithserial does not end in consumed.
		if (path.endsWith("consumed"))
			d.put("consumedServiceOrderInfo", list(u.consumed));
		return d;
	}

	/**
	 * Validates, prices and records a shop order from the parallel GoodsId[] and Num[] lists, then
	 * takes the spent points off the user and the bought quantities off the cart. No state changes
	 * until every check has passed.
	 */
	private JSONObject confirmOrder(User u, Map<String, String> q) throws JSONException {
		List<Integer> ids = array(q, "GoodsId", Integer::valueOf), nums = array(q, "Num", Integer::valueOf);
		if (ids.isEmpty())
			throw new Fail(0, "请选择商品");
		if (ids.size() != nums.size())
			throw new Fail(0, "参数错误");
		String name = str(q, "Name"), address = str(q, "AddressDetail"), phone = str(q, "Telephone1");
		if (address.isEmpty())
			throw new Fail(0, "地址不允许为空");
		if (name.isEmpty())
			throw new Fail(0, "姓名不允许为空");
		if (phone.isEmpty())
			throw new Fail(0, "电话不允许为空");
		JSONArray lines = new JSONArray();
		double price = 0;
		for (int i = 0; i < ids.size(); i++) {
			JSONObject g = goods.get(ids.get(i));
			if (g == null)
				throw new Fail(0, "商品不存在");
			if (!g.getBoolean("onsaleFlag"))
				throw new Fail(0, g.getString("name") + "已下架");
			if (nums.get(i) < 1)
				throw new Fail(0, "数量不正确");
			price += g.getDouble("discountPrice") * nums.get(i);
			lines.put(new JSONObject().put("id", g.getInt("id")).put("imgUrl", g.getString("imgUrl"))
					.put("name", g.getString("name")).put("description", g.getString("description"))
					.put("num", nums.get(i)).put("price", g.getDouble("discountPrice")));
		}
		// Each point is worth 1/20 of a price unit, and at most 20 times the price can be spent.
		// For example, a price of 50.00 allows up to 1000 points, and spending 400 takes 20 off,
		// leaving an actual price of 30.00.
		double use = dbl(q, "UseIntegral");
		if (use < 0)
			throw new Fail(0, "参数错误");
		if (use > u.integral)
			throw new Fail(0, "积分不足");
		price = cents(price);
		double max = cents(price * 20);
		if (use > max)
			throw new Fail(0, "该订单最多使用" + String.format(Locale.ROOT, "%.2f", max) + "积分");
		double actual = cents(Math.max(0, price - use / 20));
		String id = "" + (++lastId);
		JSONObject o = new JSONObject().put("orderId", id).put("time", now()).put("expressCompany", "")
				.put("expressNumber", "").put("addressDetail", address).put("postalCode", str(q, "PostalCode"))
				.put("name", name).put("telephone1", phone).put("telephone2", "").put("price", price)
				.put("useIntegral", use).put("actualPrice", actual).put("shopItemInfo", lines);
		// An order paid entirely with points starts in state 3 (积分已付); any other order starts in
		// state 0.
		state(o, actual == 0 ? 3 : 0, SHOP_STATE);
		u.shopOrders.add(0, o);
		u.integral -= use;
		// Bought quantities come off the matching cart line. Buying as many as the line holds or
		// more, for example 3 from a line of 2, removes the line, and goods that are not in the
		// cart are skipped.
		for (int i = 0; i < ids.size(); i++) {
			Integer left = u.cart.get(ids.get(i));
			if (left != null && left - nums.get(i) > 0)
				u.cart.put(ids.get(i), left - nums.get(i));
			else
				u.cart.remove(ids.get(i));
		}
		return new JSONObject().put("stateFlag", o.getInt("stateFlag")).put("orderId", id).put("useIntegral", use)
				.put("price", price).put("actualPrice", actual).put("goodsInfo", cart(u));
	}

	/**
	 * ServiceId[] names the services. Day is 1 to 7 days from today, StartTime is a 1-based
	 * half-hour slot counted from 10:00, so slots 1 to 24 cover 10:00 to 22:00, and Length is the
	 * number of slots.
	 */
	private JSONObject newReserve(User u, Map<String, String> q) throws JSONException {
		List<Integer> ids = array(q, "ServiceId", Integer::valueOf);
		if (ids.isEmpty())
			throw new Fail(0, "请选择预约项目");
		JSONArray info = new JSONArray();
		for (Integer id : ids) {
			JSONObject s = services.get(id);
			if (s == null)
				throw new Fail(0, "预约项目不存在");
			info.put(new JSONObject().put("id", id).put("name", s.getString("name")));
		}
		JSONObject x = find(designers, q, "DesignerId", "设计师不存在");
		int day = num(q, "Day"), start = num(q, "StartTime"), len = num(q, "Length");
		if (day < 1 || day > 7 || start < 1 || start > 24 || len < 1)
			throw new Fail(0, "请选择预约时间");
		LocalDate date = LocalDate.now().plusDays(day);
		String work = worktime(x, date), busy = reserved(x.getInt("id"), date);
		// Every slot in the range must fall within the day, be marked 1 in that weekday's work
		// string and not already be booked. For example, StartTime=3 with Length=2 checks indexes
		// 2 and 3 and books 11:00 to 12:00. The k >= 24 test comes first so that charAt is never
		// given an index past the day.
		for (int k = start - 1; k < start - 1 + len; k++) {
			if (k >= 24)
				throw new Fail(0, "预约时间超出当天营业时间");
			if (work.charAt(k) != '1')
				throw new Fail(0, "设计师该时段不上班");
			if (busy.charAt(k) == '1')
				throw new Fail(0, "该时段已被预约");
		}
		// The date, startTime and length are stored so that reserved() can rebuild the booked
		// slots from them later.
		u.reserves.add(0, new JSONObject().put("id", "" + (++lastId)).put("designer", x.getString("name"))
				.put("designerImgUrl", x.getString("imgUrl")).put("designerId", x.getInt("id"))
				.put("serviceStartTime", date.atTime(10, 0).plusMinutes(30 * (start - 1)).format(SLOT))
				.put("serviceEndTime", date.atTime(10, 0).plusMinutes(30 * (start - 1 + len)).format(SLOT))
				.put("time", now()).put("state", "待服务").put("stateFlag", 0).put("reserveServiceInfo", info)
				.put("date", date.toString()).put("startTime", start).put("length", len));
		return new JSONObject().put("reserveOrderInfo", list(u.reserves));
	}

	/**
	 * Finds the designer by serial number, where the last match wins if serials repeat. The order
	 * is priced from catalogue items in ServiceLevelThreeId[] plus free amounts in Price[], and
	 * each free amount is paired with the kind from the same position of ServiceLevelTwoId[].
	 */
	private JSONObject newConsumed(User u, Map<String, String> q) throws JSONException {
		String serial = str(q, "SerialNum").trim();
		JSONObject x = null;
		for (JSONObject o : designers.values())
			if (String.valueOf(o.getInt("serialNum")).equals(serial))
				x = o;
		if (x == null)
			throw new Fail(0, "设计师编号不存在");
		List<Integer> three = array(q, "ServiceLevelThreeId", Integer::valueOf),
				two = array(q, "ServiceLevelTwoId", Integer::valueOf);
		List<Double> prices = array(q, "Price", Double::valueOf);
		if (two.size() != prices.size())
			throw new Fail(0, "参数错误");
		if (three.isEmpty() && prices.isEmpty())
			throw new Fail(0, "请选择项目");
		JSONArray info = new JSONArray();
		double price = 0;
		for (Integer id : three) {
			JSONObject it = items.get(id);
			if (it == null)
				throw new Fail(0, "服务项目不存在");
			price += it.getDouble("price");
			info.put(new JSONObject().put("levelOne", it.getString("levelOne")).put("levelTwo", it.getString("name")));
		}
		for (int i = 0; i < prices.size(); i++) {
			Double p = prices.get(i);
			// ServiceLevelTwoId is a 1-based index into serviceKinds. optString gives the null
			// fallback for an index past either end, and that is refused.
			String kind = serviceKinds.optString(two.get(i) - 1, null);
			if (kind == null)
				throw new Fail(0, "服务项目不存在");
			if (p <= 0)
				throw new Fail(0, "金额不正确");
			price += p;
			// A whole amount prints without decimals, so 50.0 gives 其他50元 and 12.5 gives 其他12.5元.
			info.put(new JSONObject().put("levelOne", kind)
					.put("levelTwo", "其他" + (p == Math.floor(p) ? "" + p.longValue() : "" + p) + "元"));
		}
		price = cents(price);
		String id = "" + (++lastId);
		JSONObject o = new JSONObject().put("id", id).put("designer", x.getString("name"))
				.put("designerImgUrl", x.getString("imgUrl")).put("designerId", x.getInt("id")).put("time", now())
				.put("consumedServiceInfo", info).put("content", "").put("commentFlag", false).put("score", 0)
				.put("price", price).put("actualPrice", price);
		state(o, 0, ITEM_STATE);
		u.consumed.add(0, o);
		return new JSONObject().put("id", id).put("price", price).put("actualPrice", price)
				.put("designer", x.getString("name"));
	}

	/**
	 * Registers the user under the account, replacing any user already stored under it.
	 */
	private User newUser(String account, String password) {
		User u = new User();
		u.account = account;
		u.password = password;
		users.put(account, u);
		return u;
	}

	/**
	 * Cancelling accepts any id, whether it is kept or not. Adding requires the id to exist in m,
	 * and adding an id that is already kept changes nothing.
	 */
	private void keep(String path, Set<Integer> set, Map<Integer, JSONObject> m, Map<String, String> q, String k) {
		int id = num(q, k);
		if (path.contains("cancel"))
			set.remove(id);
		else if (m.containsKey(id))
			set.add(id);
		else
			throw new Fail(0, "收藏的内容不存在");
	}

	/**
	 * The telephone field is the account itself. A vip id that is missing from the tiers is shown
	 * as 普通会员 with a fixed picture path.
	 */
	private JSONObject user(User u) throws JSONException {
		JSONObject v = vips.get(u.vip);
		return new JSONObject().put("account", u.account).put("name", u.name).put("telephone", u.account)
				.put("imgUrl", u.imgUrl).put("sex", u.sex).put("integral", u.integral)
				.put("vip", v == null ? "普通会员" : v.getString("vip"))
				.put("vipImgUrl", v == null ? "Images/Vip/0.png" : v.getString("imgUrl"));
	}

	/**
	 * Each line is the goods summary plus goodsId, the current discount price and the quantity, in
	 * the order the goods were first added.
	 */
	private JSONArray cart(User u) throws JSONException {
		JSONArray a = new JSONArray();
		for (Map.Entry<Integer, Integer> e : u.cart.entrySet()) {
			JSONObject g = goods.get(e.getKey());
			a.put(goods(g).put("goodsId", e.getKey()).put("price", g.getDouble("discountPrice"))
					.put("num", e.getValue()));
		}
		return a;
	}

	/**
	 * designerNum is counted by scanning every designer on each call.
	 */
	private JSONObject store(JSONObject s) throws JSONException {
		int id = s.getInt("id");
		return new JSONObject().put("id", id).put("name", s.getString("name")).put("imgUrl", s.getString("imgUrl"))
				.put("star", s.getString("star")).put("designerNum", of(designers, "storeId", id).size());
	}

	/**
	 * accumulateOrderNum adds the designer's pending reservations, across all users, to the
	 * catalogue count.
	 */
	private JSONObject designer(JSONObject x) throws JSONException {
		int id = x.getInt("id");
		return new JSONObject().put("id", id).put("name", x.getString("name")).put("averageScore", score(x))
				.put("accumulateOrderNum", x.getInt("accumulateOrderNum") + live(id))
				.put("averageConsumption", x.getDouble("averageConsumption")).put("imgUrl", x.getString("imgUrl"))
				.put("storeName", stores.get(x.getInt("storeId")).getString("name"));
	}

	private JSONArray designers(Collection<JSONObject> l) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject x : l)
			a.put(designer(x));
		return a;
	}

	/**
	 * Designers flagged top go to topDesignerInfo and the rest to designerInfo, each keeping its
	 * original order.
	 */
	private void split(JSONObject d, Collection<JSONObject> l) throws JSONException {
		List<JSONObject> top = new ArrayList<JSONObject>(), other = new ArrayList<JSONObject>();
		for (JSONObject x : l)
			(x.getBoolean("top") ? top : other).add(x);
		d.put("topDesignerInfo", designers(top)).put("designerInfo", designers(other));
	}

	private static JSONObject goods(JSONObject g) throws JSONException {
		return new JSONObject().put("id", g.getInt("id")).put("name", g.getString("name"))
				.put("imgUrl", g.getString("imgUrl")).put("discountPrice", g.getDouble("discountPrice"))
				.put("marketPrice", g.getDouble("marketPrice")).put("saleNum", g.getInt("saleNum"))
				.put("onsaleFlag", g.getBoolean("onsaleFlag"));
	}

	private static JSONObject fashion(JSONObject f) throws JSONException {
		return new JSONObject().put("id", f.getInt("id")).put("name", f.getString("name"))
				.put("imgUrl", f.getString("imgUrl")).put("price", f.getDouble("price"));
	}

	/**
	 * A designer with no reviews uses the catalogue's averageScore. Otherwise the score is the
	 * mean of the review scores rounded to one decimal; for example 5, 4 and 4 give 13/3, and
	 * 43.33 rounds to 43, giving 4.3.
	 */
	private static double score(JSONObject x) {
		JSONArray r = x.optJSONArray("reviews");
		if (r == null || r.length() == 0)
			return x.optDouble("averageScore", 0);
		double sum = 0;
		for (int i = 0; i < r.length(); i++)
			sum += r.optJSONObject(i).optDouble("score", 0);
		return Math.round(sum / r.length() * 10) / 10.0;
	}

	/**
	 * Counts pending reservations for the designer across all users by scanning every reservation.
	 */
	private int live(int designerId) throws JSONException {
		int n = 0;
		for (User u : users.values())
			for (JSONObject r : u.reserves)
				if (r.getInt("stateFlag") == 0 && r.getInt("designerId") == designerId)
					n++;
		return n;
	}

	/**
	 * Builds one character per half-hour slot, starting all 0, and sets 1 wherever a pending
	 * reservation on that date covers the slot. The k < 24 bound keeps a long booking inside the
	 * array.
	 */
	private String reserved(int designerId, LocalDate date) throws JSONException {
		char[] c = "000000000000000000000000".toCharArray();
		for (User u : users.values())
			for (JSONObject r : u.reserves)
				if (r.getInt("stateFlag") == 0 && r.getInt("designerId") == designerId
						&& r.getString("date").equals(date.toString()))
					for (int k = r.getInt("startTime") - 1; k < r.getInt("startTime") - 1 + r.getInt("length")
							&& k < 24; k++)
						c[k] = '1';
		return new String(c);
	}

	/**
	 * Takes the weekday's string from the worktime array, Monday first, since getValue runs from 1
	 * for Monday to 7 for Sunday.
	 */
	private static String worktime(JSONObject x, LocalDate date) throws JSONException {
		return x.getJSONArray("worktime").getString(date.getDayOfWeek().getValue() - 1);
	}

	private static void state(JSONObject o, int f, String[] names) throws JSONException {
		o.put("stateFlag", f).put("state", names[f]);
	}

	private static JSONArray list(Collection<JSONObject> l) {
		JSONArray a = new JSONArray();
		for (JSONObject o : l)
			a.put(o);
		return a;
	}

	private static void byId(JSONArray a, Map<Integer, JSONObject> m) throws JSONException {
		for (int i = 0; i < a.length(); i++)
			m.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i));
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/**
	 * Rounds half up to two decimals; for example 0.125 gives 0.13.
	 */
	private static double cents(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/**
	 * Returns null for a bad or unknown id, and handle() turns that into a 404. A record with a
	 * storeId also gets a line with its store's name and its cut price.
	 */
	private String page(String path, Map<String, String> q) throws JSONException {
		JSONObject o;
		String more = "";
		try {
			o = path.equals("designerdetail") ? designers.get(num(q, "DesignerId")) : fashions.get(num(q, "FashionId"));
		} catch (Fail f) {
			return null;
		}
		if (o == null)
			return null;
		if (o.has("storeId"))
			more = "<p>" + esc(stores.get(o.getInt("storeId")).getString("name")) + " 剪发价格:" + o.getDouble("cutPrice")
					+ "元</p>";
		// The image source is root-relative, so the page loads its picture from this same server.
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(o.getString("name"))
				+ "</title></head><body><h2>" + esc(o.getString("name")) + "</h2><img src=\"/" + o.getString("imgUrl")
				+ "\" width=\"100%\">" + more + "<p>" + esc(o.getString("description")) + "</p></body></html>";
	}

	/**
	 * Escapes &, < and >, which covers the element text it is used for.
	 */
	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The body is decoded as ISO-8859-1, so each character index equals a byte index and the found
	 * positions can cut the original bytes. The part whose headers name the field is returned as
	 * the bytes between its blank line and the CRLF before the next boundary. null means there is
	 * no boundary, no such part, or the body is cut short.
	 */
	private static byte[] part(String type, byte[] body, String field) {
		if (type == null || !type.contains("boundary="))
			return null;
		// The boundary value runs up to the first semicolon with its quotes removed, and a part
		// separator is -- followed by it.
		String sep = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int i = s.indexOf(sep);
		while (i >= 0) {
			int h = s.indexOf("\r\n\r\n", i);
			int next = h < 0 ? -1 : s.indexOf("\r\n" + sep, h);
			if (next < 0)
				return null;
			if (s.substring(i, h).contains("name=\"" + field + "\""))
				return Arrays.copyOfRange(body, h + 4, next);
			// Skips the CRLF, so the search resumes at the next separator.
			i = next + 2;
		}
		return null;
	}

	/**
	 * Builds an RGB PNG in which every row is a filter byte of 0 followed by w colour triples.
	 * DeflaterOutputStream writes the zlib format that IDAT needs. The IHDR holds width, height,
	 * bit depth 8 and colour type 2, and its last three bytes stay 0 from allocate.
	 */
	private static byte[] png(int w, int h, int r, int g, int b) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write(r);
					raw.write(g);
					raw.write(b);
				}
			}
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			DeflaterOutputStream d = new DeflaterOutputStream(z);
			d.write(raw.toByteArray());
			d.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes one PNG chunk: the data length, the type, the data, and a CRC32 computed over the
	 * type and the data together.
	 */
	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 c = new CRC32();
		c.update(t);
		c.update(data);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) c.getValue());
	}
}
