// Stand-in for the app's backend, which can't be had: subscriptions after login, the HYZG bind, user background, token expiry.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.net.volley.CMainHttp;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import static standin.StandInServer.envelope;
import static standin.StandInServer.pathOf;

/**
 * Endpoints of the login flow: the SRP subscriptions sent after login (srpSubscribe30), the
 * trade-platform bind of a logged-in user (TradeUrlConfig.SY_JOIN_HYZG) and the user-centre
 * background (CMainHttp.USER_BG). The user is found by the token HomeEndpoints' login handed out;
 * a token that login has since replaced is expired (head status 601).
 *
 * data.json keys used: users [user: token, bg_img, srp_subscribe [{keyword,srpId,id}], igid, vsuid];
 * kept in memory: expired_tokens [token], hyzg_bind {syuid: {igid, vsuid, syuname, ownerigid, appname}}.
 */
public class LoginEndpoints implements Endpoints {
	private final AtomicLong ids = new AtomicLong();

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(UrlConfig.HOST + "webdata/srpSubscribe30.groovy"), ex -> srpSubscribe(s, ex));
		s.route(pathOf(TradeUrlConfig.SY_JOIN_HYZG), ex -> joinHyzg(s, ex));
		s.route(pathOf(CMainHttp.USER_BG), ex -> {
			JsonObject u = userByToken(s, ex.param("token"));
			JsonObject body = new JsonObject();
			body.addProperty("bg_img", u != null && u.has("bg_img") ? u.get("bg_img").getAsString() : "");
			ex.json(envelope(200, body));
		});
	}

	/** the user whose current token this is, or null */
	static JsonObject userByToken(StandInServer s, String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		for (JsonElement e : s.array("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.has("token") && token.equals(u.get("token").getAsString())) {
				return u;
			}
		}
		return null;
	}

	/** a token that a later login of the same user replaced */
	static boolean isExpired(StandInServer s, String token) {
		return s.array("expired_tokens").contains(new JsonPrimitive(token));
	}

	/** the reply to a request whose token is no longer valid: the client logs in again */
	static JsonObject tokenExpired() {
		return envelope(601, new JsonPrimitive("登录已过期，请重新登录"));
	}

	/**
	 * add/del: JSON lists of SRPParam {groupId, groupName, srp: [{keyword, srpId}]}; the user's
	 * subscriptions change accordingly, the reply lists the ones added.
	 */
	private void srpSubscribe(StandInServer s, Exchange ex) throws IOException {
		JsonObject u = userByToken(s, ex.param("token"));
		if (u == null) {
			ex.json(tokenExpired());
			return;
		}
		if (!u.has("srp_subscribe")) {
			u.add("srp_subscribe", new JsonArray());
		}
		JsonArray mine = u.getAsJsonArray("srp_subscribe");
		for (JsonObject srp : srps(ex.param("del"))) {
			for (int i = mine.size() - 1; i >= 0; i--) {
				if (same(mine.get(i).getAsJsonObject(), srp)) {
					mine.remove(i);
				}
			}
		}
		JsonArray added = new JsonArray();
		for (JsonObject srp : srps(ex.param("add"))) {
			JsonObject kept = null;
			for (JsonElement e : mine) {
				if (same(e.getAsJsonObject(), srp)) {
					kept = e.getAsJsonObject();
				}
			}
			if (kept == null) {
				kept = new JsonObject();
				kept.addProperty("keyword", str(srp, "keyword"));
				kept.addProperty("srpId", str(srp, "srpId"));
				kept.addProperty("id", ids.incrementAndGet());
				mine.add(kept);
			}
			added.add(kept);
		}
		ex.json(envelope(200, added));
	}

	private static java.util.List<JsonObject> srps(String json) {
		java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
		if (json.isEmpty()) {
			return out;
		}
		JsonElement all = JsonParser.parseString(json);
		if (!all.isJsonArray()) {
			return out;
		}
		for (JsonElement param : all.getAsJsonArray()) {
			JsonElement list = param.getAsJsonObject().get("srp");
			if (list != null && list.isJsonArray()) {
				for (JsonElement srp : list.getAsJsonArray()) {
					out.add(srp.getAsJsonObject());
				}
			}
		}
		return out;
	}

	private static boolean same(JsonObject a, JsonObject b) {
		return str(a, "keyword").equals(str(b, "keyword")) && str(a, "srpId").equals(str(b, "srpId"));
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/**
	 * Binds a logged-in user (token) to the trade platform: the first bind gives the user an igid
	 * and vsuid, later binds answer the same ones.
	 */
	private void joinHyzg(StandInServer s, Exchange ex) throws IOException {
		JsonObject o = new JsonObject();
		JsonObject u = userByToken(s, ex.param("token"));
		String syuid = ex.param("syuid");
		if (u == null || syuid.isEmpty() || !"login".equals(ex.param("flag"))) {
			o.addProperty("code", u == null ? "601" : "600");
			ex.json(o);
			return;
		}
		JsonObject binds = s.object("hyzg_bind");
		JsonObject bind = binds.has(syuid) ? binds.getAsJsonObject(syuid) : null;
		if (bind == null) {
			bind = new JsonObject();
			bind.addProperty("igid", String.valueOf(900000 + binds.size() + 1));
			bind.addProperty("vsuid", String.valueOf(u.get("userId").getAsLong() + 500000));
			binds.add(syuid, bind);
		}
		bind.addProperty("syuname", ex.param("syuname"));
		bind.addProperty("ownerigid", ex.param("ownerigid"));
		bind.addProperty("appname", ex.param("appname"));
		o.addProperty("code", "200");
		o.addProperty("igid", bind.get("igid").getAsString());
		o.addProperty("vsuid", bind.get("vsuid").getAsString());
		ex.json(o);
	}
}
