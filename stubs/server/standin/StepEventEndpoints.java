// Stand-in for the app's backend, which can't be had: the step event: department tree, sign-ups, search results, rankings, pages.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.pathOf;

/**
 * The step event (activity 185) and its web pages: the department tree, sign-ups (publish, check,
 * the sign-up list with its cursor paging), the discussion list, the rankings from today's uploaded steps,
 * and the event's HTML pages; the search result page (SRPActivity): the items of a srp id, else those whose
 * title holds the keyword; and every other page the data links to.
 *
 * data.json keys used: departments [{id, parentId, depname}], blog {srpid: [post]}, srp {srpId: [{title, url}]},
 * pages {path or path?type1=n: {title, text}}, steps (as TeamEndpoints); kept in memory: active_signups
 * [PedPublishBean-like entry].
 */
public class StepEventEndpoints implements Endpoints {
	private static final int PAGE = 10;

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(TradeUrlConfig.TRADE_PED_DEPARTMENT), ex -> departments(s, ex));
		s.route(pathOf(TradeUrlConfig.TEADE_PED_CHECK_PUBLISH), ex -> {
			JsonObject data = new JsonObject();
			data.addProperty("status", find(s, ex.param("activeId", "185"), ex.param("userId")) != null ? "1" : "0");
			JsonObject o = new JsonObject();
			o.add("data", data);
			ex.json(o);
		});
		s.route(pathOf(TradeUrlConfig.TRADE_PED_ACTIVE_PUBLISH), ex -> publish(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_TEAM_LIST), ex -> teamList(s, ex));
		s.route(pathOf(UrlConfig.HOST + "d3api2/interest/informationfelease.list.groovy"), ex -> {
			JsonElement posts = s.object("blog").get(ex.param("srpid"));
			JsonObject o = StandInServer.envelope(200, posts == null ? new JsonArray() : posts);
			ex.json(o);
		});
		s.route(pathOf(UrlConfig.HOST + "webdata/search.result.groovy"), ex -> search(s, ex));
		s.route(pathOf(TradeUrlConfig.PED_INDIVIDUAL_RANK), ex -> rank(s, ex, false));
		s.route(pathOf(TradeUrlConfig.PED_STEPINDEX_UNITNUMBER), ex -> rank(s, ex, true));
		s.routePrefix("/", ex -> page(s, ex));
	}

	/** children of parentId in the tree */
	private void departments(StandInServer s, Exchange ex) throws IOException {
		String parent = ex.param("parentId", "1");
		JsonArray children = new JsonArray();
		for (JsonElement e : s.array("departments")) {
			if (parent.equals(e.getAsJsonObject().get("parentId").getAsString())) {
				children.add(e);
			}
		}
		JsonObject o = new JsonObject();
		o.add("data", children);
		ex.json(o);
	}

	private JsonObject find(StandInServer s, String activeId, String userId) {
		for (JsonElement e : s.array("active_signups")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("aid").getAsString().equals(activeId) && a.get("userid").getAsString().equals(userId)) {
				return a;
			}
		}
		return null;
	}

	/** a name and a department and unit of the tree are needed; one sign-up per user and activity (status 2: updated) */
	private void publish(StandInServer s, Exchange ex) throws IOException {
		String aid = ex.param("a_id", "185");
		String user = ex.param("userid");
		String name = ex.param("userName").trim();
		JsonObject o = new JsonObject();
		JsonObject data = new JsonObject();
		o.add("data", data);
		JsonObject depart = node(s, ex.param("orgID"), "1");
		JsonObject unit = depart == null ? null : node(s, ex.param("departID"), ex.param("orgID"));
		if (user.isEmpty() || name.isEmpty() || unit == null) {
			data.addProperty("status", "0");
			o.addProperty("msg", name.isEmpty() ? "请输入姓名" : "请选择部门和单位");
			ex.json(o);
			return;
		}
		JsonObject entry = find(s, aid, user);
		data.addProperty("status", entry == null ? "1" : "2");
		if (entry == null) {
			entry = new JsonObject();
			entry.addProperty("id", String.valueOf(s.array("active_signups").size() + 1));
			entry.addProperty("aid", aid);
			entry.addProperty("userid", user);
		} else {
			s.array("active_signups").remove(entry); // 更新后排到最新
		}
		s.array("active_signups").add(entry);
		Date now = new Date();
		entry.addProperty("parentId", depart.get("id").getAsString());
		entry.addProperty("userName", name);
		entry.addProperty("phoneNum", ex.param("phone"));
		entry.addProperty("depname", depart.get("depname").getAsString());
		entry.addProperty("unit", unit.get("depname").getAsString());
		entry.addProperty("sex", ex.param("sex", "1"));
		entry.addProperty("age", ex.param("age"));
		entry.addProperty("remark", ex.param("txtare"));
		entry.addProperty("image", "");
		entry.addProperty("timeStamp", String.valueOf(now.getTime()));
		entry.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		o.addProperty("msg", "报名成功");
		ex.json(o);
	}

	private JsonObject node(StandInServer s, String id, String parentId) {
		for (JsonElement e : s.array("departments")) {
			JsonObject d = e.getAsJsonObject();
			if (d.get("id").getAsString().equals(id) && d.get("parentId").getAsString().equals(parentId)) {
				return d;
			}
		}
		return null;
	}

	/** newest first; "old" pages on from the entry (timeStamp, id) the client last holds */
	private void teamList(StandInServer s, Exchange ex) throws IOException {
		String aid = ex.param("aid", "185");
		boolean old = "old".equals(ex.param("type"));
		long cursor = old ? Long.parseLong(ex.param("timeStamp", "0")) : Long.MAX_VALUE;
		int cursorId = old ? ex.intParam("id", 0) : Integer.MAX_VALUE;
		JsonArray all = s.array("active_signups");
		JsonArray page = new JsonArray();
		int count = 0;
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject a = all.get(i).getAsJsonObject();
			if (!a.get("aid").getAsString().equals(aid)) {
				continue;
			}
			count++;
			long t = Long.parseLong(a.get("timeStamp").getAsString());
			int id = Integer.parseInt(a.get("id").getAsString());
			if ((t < cursor || (t == cursor && id < cursorId)) && page.size() < PAGE) {
				page.add(a);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("countPer", String.valueOf(count));
		o.add("data", page);
		ex.json(o);
	}

	/**
	 * a page: its pages entry (by path, and by type1 when the query gives one), else, for an .html path, the
	 * item of the data that links to it (its title and text)
	 */
	private void page(StandInServer s, Exchange ex) throws IOException {
		String type1 = ex.param("type1");
		JsonElement p = s.object("pages").get(type1.isEmpty() ? ex.path : ex.path + "?type1=" + type1);
		JsonObject item = p != null ? p.getAsJsonObject()
				: type1.isEmpty() && ex.path.endsWith(".html") ? linking(s.data(), s.baseUrl() + ex.path.substring(1)) : null;
		if (item == null) {
			StandInServer.notFound(ex);
			return;
		}
		html(ex, first(item, "title", "team_name", "a_name", "keyword"), "<p>" + first(item, "text", "description", "desc", "interest_desc") + "</p>");
	}

	/** the first object under e that holds url as a value */
	private static JsonObject linking(JsonElement e, String url) {
		JsonObject found = null;
		if (e.isJsonArray()) {
			for (int i = 0; found == null && i < e.getAsJsonArray().size(); i++) {
				found = linking(e.getAsJsonArray().get(i), url);
			}
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
				if (found == null) {
					found = c.getValue().isJsonPrimitive() && url.equals(c.getValue().getAsString()) ? e.getAsJsonObject() : linking(c.getValue(), url);
				}
			}
		}
		return found;
	}

	private static String first(JsonObject o, String... keys) {
		for (String k : keys) {
			if (o.has(k) && !o.get(k).getAsString().isEmpty()) {
				return o.get(k).getAsString();
			}
		}
		return "";
	}

	private static void html(Exchange ex, String title, String body) throws IOException {
		String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
		ex.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * the activity's (ac, default 185) sign-ups ranked by the steps they uploaded today: each person, or
	 * (units) each unit with its people's steps summed
	 */
	private void rank(StandInServer s, Exchange ex, boolean units) throws IOException {
		String today = LocalDate.now().toString();
		Map<String, JsonObject> rows = new LinkedHashMap<>();
		for (JsonElement e : s.array("active_signups")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("aid").getAsString().equals(ex.param("ac", "185"))) {
				String unit = a.get("unit").getAsString();
				JsonObject row = rows.computeIfAbsent(units ? unit : a.get("userid").getAsString(), k -> new JsonObject());
				row.addProperty("label", units ? unit : a.get("userName").getAsString() + "（" + unit + "）");
				row.addProperty("steps", (row.has("steps") ? row.get("steps").getAsInt() : 0) + TeamEndpoints.steps(s, a.get("userid").getAsString(), today));
				row.addProperty("people", (row.has("people") ? row.get("people").getAsInt() : 0) + 1);
			}
		}
		List<JsonObject> sorted = new ArrayList<>(rows.values());
		sorted.sort((x, y) -> y.get("steps").getAsInt() - x.get("steps").getAsInt());
		StringBuilder list = new StringBuilder("<ol>");
		for (JsonObject r : sorted) {
			list.append("<li>").append(r.get("label").getAsString()).append(" ").append(r.get("steps").getAsInt()).append(" 步")
					.append(units ? "，" + r.get("people").getAsInt() + " 人" : "").append("</li>");
		}
		html(ex, units ? "单位排行" : "个人排行", sorted.isEmpty() ? "<p>暂无报名</p>" : list.append("</ol>").toString());
	}

	private void search(StandInServer s, Exchange ex) throws IOException {
		JsonElement own = s.object("srp").get(ex.param("srpId"));
		String keyword = ex.param("keyword").trim();
		JsonArray found = new JsonArray();
		if (own != null) {
			found = own.getAsJsonArray();
		} else if (!keyword.isEmpty()) {
			for (Map.Entry<String, JsonElement> e : s.object("srp").entrySet()) {
				for (JsonElement item : e.getValue().getAsJsonArray()) {
					if (item.getAsJsonObject().get("title").getAsString().contains(keyword)) {
						found.add(item);
					}
				}
			}
		}
		ex.json(StandInServer.envelope(200, found));
	}
}
