// Stand-in for the app's backend, which can't be had: the home shell, home tab, side menu, login and file upload.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import static standin.StandInServer.envelope;
import static standin.StandInServer.pathOf;

/**
 * Endpoints of the home shell and the trade home tab: shop/carousel lists, platform activities,
 * weather, discover, my teams, the legacy side menu (slidingmenu, integral, saveMemberLog),
 * login/token, shortURL, and the UpYun stand-in upload with file serving.
 *
 * data.json keys used: shop {flag: [item]}, carousel {flag: [item]}, platform_active [bean],
 * weather {city: {...}} (a city it lacks gets no data), discover {type: [item]},
 * teams [team with members], slidingmenu [item], users [user: srp_subscribe], home_balls [HomeBallBean],
 * home_ball_content {ball id: [SearchResultItem]}; kept in memory: member_log, short_urls,
 * dislikes {user id or guest token: [url]}, uploads (bytes outside the JSON).
 */
public class HomeEndpoints implements Endpoints {
	private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
	private final Map<String, String> fileTypes = new java.util.concurrent.ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000);

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(TradeUrlConfig.HYHW_SHOP), ex -> ex.json(list(s, "shop", ex.param("flag", "5"), ex.intParam("ps", 9), ex.intParam("pi", 1))));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_CAROUSEL), ex -> ex.json(list(s, "carousel", ex.param("flag", "4"), ex.intParam("ps", 5), ex.intParam("pi", 1))));
		s.route(pathOf(TradeUrlConfig.PLATFORMACTIVE), ex -> platformActive(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_WEATHER_PATH), ex -> weather(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_DISCOVER), ex -> {
			JsonObject o = new JsonObject();
			JsonElement items = s.object("discover").get(ex.param("type", "1"));
			o.add("data", items == null ? new JsonArray() : items);
			ex.json(o);
		});
		s.route(pathOf(TradeUrlConfig.TRADE_PED_MYTEAM), ex -> myTeams(s, ex));
		s.route(pathOf(UrlConfig.slidingmenu), ex -> slidingMenu(s, ex, true));
		s.route(pathOf(TradeUrlConfig.SLIDINGMENU), ex -> slidingMenu(s, ex, false));
		s.route(pathOf(UrlConfig.HOST_INTEGRAL + "integral.groovy"), ex -> integral(s, ex));
		s.route(pathOf(UrlConfig.HOST + "webdata/saveMemberLog.groovy"), ex -> {
			JsonObject log = new JsonObject();
			for (Map.Entry<String, String> e : ex.params().entrySet()) {
				log.addProperty(e.getKey(), e.getValue());
			}
			log.addProperty("time", System.currentTimeMillis());
			s.array("member_log").add(log);
			ex.json(envelope(200, new JsonObject()));
		});
		s.route(pathOf(UrlConfig.HOST + "webdata/getHomeBallList.groovy"), ex -> ex.json(envelope(200, s.array("home_balls"))));
		s.route(pathOf(UrlConfig.HOST + "webdata/homeball.content.groovy"), ex -> homeBallContent(s, ex));
		s.route(pathOf(UrlConfig.HOST + "webdata/dislike.groovy"), ex -> {
			// the url joins the dislikes of the user the token names (a guest's: of its token); the
			// channel lists stay everyone's, as their requests name no user
			JsonObject u = LoginEndpoints.userByToken(s, ex.param("token"));
			MineEndpoints.list(s.object("dislikes"), u == null ? ex.param("token") : u.get("userId").getAsString()).add(ex.param("url"));
			ex.json(envelope(200, new JsonObject()));
		});
		s.route(pathOf(UrlConfig.HOST + "webdata/login.groovy"), ex -> login(s, ex));
		s.route(pathOf(UrlConfig.HOST + "webdata/token.groovy"), ex -> token(s, ex));
		s.route(pathOf(UrlConfig.HOST + "webdata/shortURL.groovy"), ex -> shortUrl(s, ex));
		s.routePrefix("/s/", ex -> {
			JsonElement target = s.object("short_urls").get(ex.path.substring(3));
			if (target == null) {
				ex.json(404, envelope(404, new JsonObject()));
				return;
			}
			ex.http.getResponseHeaders().set("Location", target.getAsString());
			ex.send(302, "text/plain; charset=utf-8", new byte[0]);
		});
		s.route("/upyun/upload", ex -> upload(s, ex));
		s.routePrefix("/upyun/files/", ex -> {
			String key = ex.path.substring("/upyun/files/".length());
			byte[] bytes = files.get(key);
			if (bytes == null) {
				ex.json(404, envelope(404, new JsonObject()));
				return;
			}
			ex.send(200, fileTypes.getOrDefault(key, "application/octet-stream"), bytes);
		});
	}

	/** {"state":200,"data":{"list":[page pi of size ps]}} from data[name][flag] */
	static JsonObject list(StandInServer s, String name, String flag, int ps, int pi) {
		JsonElement all = s.object(name).get(flag);
		JsonArray page = new JsonArray();
		if (all != null && all.isJsonArray()) {
			JsonArray a = all.getAsJsonArray();
			int from = Math.max(0, (Math.max(pi, 1) - 1) * Math.max(ps, 1));
			for (int i = from; i < a.size() && i < from + Math.max(ps, 1); i++) {
				page.add(a.get(i));
			}
		}
		JsonObject data = new JsonObject();
		data.add("list", page);
		JsonObject o = new JsonObject();
		o.addProperty("state", 200);
		o.add("data", data);
		return o;
	}

	/**
	 * one channel's items (data home_ball_content[id], newest first): lastId pages on to older items,
	 * else indexId answers those newer than it, else the first page; head.hasMore tells of older ones
	 */
	private void homeBallContent(StandInServer s, Exchange ex) throws IOException {
		JsonElement all = s.object("home_ball_content").get(ex.param("id", ""));
		JsonArray a = all == null ? new JsonArray() : all.getAsJsonArray();
		String lastId = ex.param("lastId", "0");
		String indexId = ex.param("indexId", "0");
		int from = 0;
		int to = a.size();
		for (int i = 0; i < a.size(); i++) {
			String id = a.get(i).getAsJsonObject().get("id").getAsString();
			if (!"0".equals(lastId) && id.equals(lastId)) {
				from = i + 1;
			} else if ("0".equals(lastId) && id.equals(indexId)) {
				to = i;
			}
		}
		JsonArray page = new JsonArray();
		for (int i = from; i < to && page.size() < 20; i++) {
			page.add(a.get(i));
		}
		JsonObject o = envelope(200, page);
		o.getAsJsonObject("head").addProperty("hasMore", to == a.size() && from + page.size() < a.size());
		ex.json(o);
	}

	private static String cityName(String city) {
		String c = city == null ? "" : city.trim();
		if (c.endsWith("市") || c.endsWith("区")) {
			c = c.substring(0, c.length() - 1);
		}
		return c;
	}

	private void platformActive(StandInServer s, Exchange ex) throws IOException {
		String city = cityName(ex.param("city"));
		int limit = ex.intParam("limit", Integer.MAX_VALUE);
		JsonArray content = new JsonArray();
		for (JsonElement e : s.array("platform_active")) {
			JsonObject a = e.getAsJsonObject();
			String c = a.has("city") ? a.get("city").getAsString() : "";
			if ((city.isEmpty() || c.isEmpty() || c.equals(city)) && content.size() < limit) {
				content.add(a);
			}
		}
		JsonObject more = new JsonObject();
		more.addProperty("more_url", s.baseUrl() + "trade/platform/more.html");
		JsonObject data = new JsonObject();
		data.addProperty("url", more.toString());
		data.add("content", content);
		JsonObject o = new JsonObject();
		o.add("data", data);
		ex.json(o);
	}

	private void weather(StandInServer s, Exchange ex) throws IOException {
		String city = "";
		try {
			JsonObject p = JsonParser.parseString(ex.param("params", "{}")).getAsJsonObject();
			if (p.has("city")) {
				city = cityName(java.net.URLDecoder.decode(p.get("city").getAsString(), "UTF-8"));
			}
		} catch (Exception ignored) {
		}
		JsonElement w = s.object("weather").get(city);
		JsonObject o = new JsonObject();
		o.addProperty("state", w == null ? 404 : 200);
		o.addProperty("city", city);
		if (w != null) {
			o.add("data", w);
		}
		ex.json(o);
	}

	private void myTeams(StandInServer s, Exchange ex) throws IOException {
		String userId = ex.param("userId", ex.param("userid"));
		JsonArray mine = new JsonArray();
		for (JsonElement e : s.array("teams")) {
			JsonObject t = e.getAsJsonObject();
			JsonArray members = t.has("members") ? t.getAsJsonArray("members") : new JsonArray();
			for (JsonElement m : members) {
				if (m.getAsString().equals(userId)) {
					JsonObject copy = t.deepCopy();
					copy.remove("members");
					copy.addProperty("team_member_number", String.valueOf(members.size()));
					mine.add(copy);
					break;
				}
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("state", "200");
		o.add("data", mine);
		ex.json(o);
	}

	/**
	 * The user's menu (withFlags) answers the user flags freeTrial/loved and rssSubCount (the
	 * size of the user's srp_subscribe) in the head; the trade menu answers without them, which
	 * tells the client to rebuild its list.
	 */
	private void slidingMenu(StandInServer s, Exchange ex, boolean withFlags) throws IOException {
		if (withFlags && LoginEndpoints.isExpired(s, ex.param("token"))) {
			ex.json(LoginEndpoints.tokenExpired());
			return;
		}
		JsonObject o = envelope(200, s.array("slidingmenu"));
		JsonObject head = o.getAsJsonObject("head");
		JsonObject u = LoginEndpoints.userByToken(s, ex.param("token"));
		if (withFlags && u == null) {
			// not a logged-in user: the caller gets (or keeps) a guest token and no rssSubCount
			JsonObject guests = s.object("guests");
			String token = ex.param("token");
			if (!guests.has(token)) {
				long id = ids.incrementAndGet();
				token = "guest" + id;
				guests.addProperty(token, id);
			}
			head.addProperty("guestToken", token);
			head.addProperty("guestId", guests.get(token).getAsLong());
		} else if (withFlags) {
			head.addProperty("freeTrial", false);
			head.addProperty("loved", false);
			head.addProperty("rssSubCount", MineEndpoints.list(u, "srp_subscribe").size());
		}
		ex.json(o);
	}

	private JsonObject findUser(StandInServer s, String name) {
		for (JsonElement e : s.array("users")) {
			JsonObject u = e.getAsJsonObject();
			if (name.equals(u.get("userName").getAsString())) {
				return u;
			}
		}
		return null;
	}

	private void integral(StandInServer s, Exchange ex) throws IOException {
		JsonObject u = findUser(s, ex.param("username"));
		JsonObject points = u != null && u.has("points") ? u.getAsJsonObject("points") : s.object("default_points");
		JsonObject o = envelope(200, points);
		o.getAsJsonObject("head").addProperty("stat", 200);
		ex.json(o);
	}

	/** name and password (md5) both needed; a new name registers, a known one must match */
	private void login(StandInServer s, Exchange ex) throws IOException {
		String name = ex.param("name").trim();
		String password = ex.param("password");
		if (name.isEmpty() || password.isEmpty()) {
			ex.json(envelope(600, new com.google.gson.JsonPrimitive("用户名和密码不能为空")));
			return;
		}
		JsonObject u = findUser(s, name);
		if (u == null) {
			u = new JsonObject();
			u.addProperty("userId", ids.incrementAndGet());
			u.addProperty("userName", name);
			u.addProperty("name", name);
			u.addProperty("password", password);
			u.addProperty("image", "");
			s.array("users").add(u);
		} else if (u.has("password") && !password.equals(u.get("password").getAsString())) {
			ex.json(envelope(600, new com.google.gson.JsonPrimitive("用户名或密码错误")));
			return;
		}
		if (u.has("token")) {
			s.array("expired_tokens").add(u.get("token"));
		}
		u.addProperty("token", "tk" + Long.toHexString(Double.doubleToLongBits(Math.random())));
		u.addProperty("userType", "1");
		JsonObject body = u.deepCopy();
		body.remove("password");
		body.remove("points");
		ex.json(envelope(200, body));
	}

	/** a guest token for anonymous use */
	private void token(StandInServer s, Exchange ex) throws IOException {
		long id = ids.incrementAndGet();
		s.object("guests").addProperty("guest" + id, id);
		JsonObject o = envelope(200, new JsonObject());
		o.getAsJsonObject("head").addProperty("guestToken", "guest" + id);
		o.getAsJsonObject("head").addProperty("guestId", id);
		ex.json(o);
	}

	private void shortUrl(StandInServer s, Exchange ex) throws IOException {
		String url = ex.param("url");
		String key = Long.toString(Math.abs((long) url.hashCode()), 36);
		s.object("short_urls").addProperty(key, url);
		ex.json(envelope(200, new com.google.gson.JsonPrimitive(s.baseUrl() + "s/" + key)));
	}

	/** UpYun stand-in: stores the POSTed bytes and answers {"url":...} where they are served */
	private void upload(StandInServer s, Exchange ex) throws IOException {
		if (!"POST".equals(ex.method) || ex.body.length == 0) {
			JsonObject err = new JsonObject();
			err.addProperty("msg", "empty upload");
			ex.json(400, err);
			return;
		}
		String name = ex.param("name", "file").replaceAll("[^A-Za-z0-9._-]", "_");
		String key = ids.incrementAndGet() + "/" + name;
		files.put(key, ex.body);
		String lower = name.toLowerCase();
		fileTypes.put(key, lower.endsWith(".png") ? "image/png"
				: lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
		JsonObject rec = new JsonObject();
		rec.addProperty("key", key);
		rec.addProperty("uid", ex.param("uid"));
		rec.addProperty("type", ex.param("type"));
		rec.addProperty("size", ex.body.length);
		s.array("uploads").add(rec);
		JsonObject o = new JsonObject();
		o.addProperty("url", s.baseUrl() + "upyun/files/" + key);
		ex.json(o);
	}
}
