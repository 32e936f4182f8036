// Stand-in for the app's backend, which can't be had: teams, joins, rankings, praise and step reports.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static standin.StandInServer.pathOf;

/**
 * Teams: recommended teams (search, paging), a team's detail, joining, creating, the team step
 * ranking, praise and its detail, the step report; and the IM friends (those who share a team).
 *
 * data.json keys used: teams [team with members: user ids as strings] (shared with HomeEndpoints'
 * my teams), team_people {userId: {name, image}} for members who never logged in here, users (login),
 * steps {userId: {"yyyy-MM-dd": step}} (uploaded steps); kept in memory: praise [{by, to, date}].
 */
public class TeamEndpoints implements Endpoints {
	static final int RECOMMEND_PAGE_SIZE = 10;

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(TradeUrlConfig.TRADE_PED_MYRECOMMEND), ex -> recommend(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_MYRECOMMEND_DETAIL), ex -> detail(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_TO_JOIN_PUBLIC), ex -> join(s, ex, findTeam(s, "circle_srpid", ex.param("new_srpids"))));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_TO_JOIN_PRIVATE), ex -> join(s, ex, findTeam(s, "circle_id", ex.param("interest_id"))));
		s.route(pathOf(TradeUrlConfig.PED_CREATE_TEAM_PATH), ex -> create(s, ex));
		s.route(pathOf(TradeUrlConfig.PED_TEAM_LEVEL_PATH), ex -> level(s, ex));
		s.route(pathOf(TradeUrlConfig.PED_TEAM_PRAISE_PATH), ex -> praise(s, ex));
		s.route(pathOf(TradeUrlConfig.PED_TEAM_PRAISE_DETAIL), ex -> praiseDetail(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_GETTEAMREPORT), ex -> report(s, ex));
		s.route(pathOf(ImserviceHelp.CONTACTS), ex -> contacts(s, ex));
	}

	/** the IM friends of a user: everyone who shares a team with them */
	private void contacts(StandInServer s, Exchange ex) throws IOException {
		String userId = ex.param("userid");
		List<String> seen = new ArrayList<>();
		JsonArray out = new JsonArray();
		for (JsonElement e : s.array("teams")) {
			JsonObject t = e.getAsJsonObject();
			for (JsonElement m : members(t)) {
				String id = m.getAsString();
				if (isMember(t, userId) && !id.equals(userId) && !seen.contains(id)) {
					seen.add(id);
					JsonObject p = person(s, id);
					JsonObject c = new JsonObject();
					c.addProperty("chat_id", Long.parseLong(id));
					c.addProperty("nickname", str(p, "name"));
					c.addProperty("avatar", str(p, "image").isEmpty() ? s.baseUrl() + "img/avatar.png" : str(p, "image")); // the IM's default avatar
					out.add(c);
				}
			}
		}
		ex.json(out);
	}

	static JsonObject findTeam(StandInServer s, String key, String value) {
		for (JsonElement e : s.array("teams")) {
			JsonObject t = e.getAsJsonObject();
			if (t.has(key) && t.get(key).getAsString().equals(value)) {
				return t;
			}
		}
		return null;
	}

	static JsonArray members(JsonObject team) {
		if (!team.has("members")) {
			team.add("members", new JsonArray());
		}
		return team.getAsJsonArray("members");
	}

	static boolean isMember(JsonObject team, String userId) {
		return members(team).contains(new JsonPrimitive(userId));
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** a team as the lists show it: no member ids, the member count from them */
	private static JsonObject listed(JsonObject team) {
		JsonObject copy = team.deepCopy();
		copy.remove("members");
		copy.addProperty("team_member_number", String.valueOf(members(team).size()));
		copy.addProperty("tid", str(team, "id"));
		if (!copy.has("teamStatus")) {
			copy.addProperty("teamStatus", "0");
		}
		return copy;
	}

	/** name and image of a user: a login account, else team_people */
	private static JsonObject person(StandInServer s, String userId) {
		JsonObject p = new JsonObject();
		p.addProperty("name", "用户" + userId);
		p.addProperty("image", "");
		for (JsonElement e : s.array("users")) {
			JsonObject u = e.getAsJsonObject();
			if (str(u, "userId").equals(userId)) {
				p.addProperty("name", str(u, "name").isEmpty() ? str(u, "userName") : str(u, "name"));
				p.addProperty("userName", str(u, "userName"));
				p.addProperty("image", str(u, "image"));
				return p;
			}
		}
		JsonElement known = s.object("team_people").get(userId);
		if (known != null) {
			JsonObject k = known.getAsJsonObject();
			p.addProperty("name", str(k, "name"));
			p.addProperty("image", str(k, "image"));
		}
		return p;
	}

	static int steps(StandInServer s, String userId, String date) {
		JsonElement days = s.object("steps").get(userId);
		if (days == null || !days.isJsonObject() || !days.getAsJsonObject().has(date)) {
			return 0;
		}
		try {
			return days.getAsJsonObject().get(date).getAsInt();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static JsonObject state(String state, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.addProperty("msg", msg);
		return o;
	}

	/** teams the user is not in, whose name, tags, description or area hold the keyword; page of 10 */
	private void recommend(StandInServer s, Exchange ex) throws IOException {
		String userId = ex.param("user_id");
		String kw = ex.param("keyword").trim().toLowerCase(Locale.ROOT);
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : s.array("teams")) {
			JsonObject t = e.getAsJsonObject();
			String text = (str(t, "team_name") + " " + str(t, "tag") + " " + str(t, "interest_desc") + " " + str(t, "area")).toLowerCase(Locale.ROOT);
			if (!isMember(t, userId) && (kw.isEmpty() || text.contains(kw))) {
				found.add(listed(t));
			}
		}
		int page = Math.max(1, ex.intParam("page", 1));
		JsonArray lists = new JsonArray();
		for (int i = (page - 1) * RECOMMEND_PAGE_SIZE; i < found.size() && i < page * RECOMMEND_PAGE_SIZE; i++) {
			lists.add(found.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("lists", lists);
		data.addProperty("total", found.size());
		JsonObject o = new JsonObject();
		o.addProperty("state", 200);
		o.add("data", data);
		ex.json(o);
	}

	private void detail(StandInServer s, Exchange ex) throws IOException {
		JsonObject t = "circleId".equals(ex.param("flag")) ? findTeam(s, "circle_id", ex.param("teamId")) : findTeam(s, "id", ex.param("teamId"));
		if (t == null) {
			ex.json(state("404", "团队不存在"));
			return;
		}
		JsonObject d = listed(t);
		JsonArray list = new JsonArray();
		for (JsonElement m : members(t)) {
			JsonObject p = person(s, m.getAsString());
			JsonObject info = new JsonObject();
			info.addProperty("image", str(p, "image"));
			info.addProperty("nickname", str(p, "name"));
			list.add(info);
		}
		d.add("team_member_list", list);
		d.addProperty("isMyTeam", isMember(t, ex.param("userid")) ? "1" : "0");
		JsonObject o = new JsonObject();
		o.addProperty("state", 200);
		o.add("data", d);
		ex.json(o);
	}

	/** adds the user to the team (public by srpid, private by circle id) */
	private void join(StandInServer s, Exchange ex, JsonObject team) throws IOException {
		String userId = ex.param("user_id");
		JsonObject o = new JsonObject();
		if (team == null) {
			o.addProperty("state", 404);
			o.addProperty("msg", "团队不存在");
		} else if (userId.isEmpty()) {
			o.addProperty("state", 401);
			o.addProperty("msg", "请先登录");
		} else if (isMember(team, userId)) {
			o.addProperty("state", 201);
			o.addProperty("msg", "您已经是该团队成员");
		} else {
			members(team).add(userId);
			team.addProperty("team_member_number", String.valueOf(members(team).size()));
			o.addProperty("state", 200);
			o.addProperty("msg", "加入成功");
		}
		ex.json(o);
	}

	private void create(StandInServer s, Exchange ex) throws IOException {
		String name = ex.param("interest_name").trim();
		String userId = ex.param("userid");
		if (userId.isEmpty()) {
			ex.json(state("401", "请先登录"));
			return;
		}
		if (name.isEmpty()) {
			ex.json(state("400", "团队名称不能为空"));
			return;
		}
		if (findTeam(s, "team_name", name) != null) {
			ex.json(state("409", "团队名称已存在"));
			return;
		}
		int id = 0;
		for (JsonElement e : s.array("teams")) {
			try {
				id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "id")));
			} catch (NumberFormatException ignored) {
			}
		}
		id++;
		JsonObject t = new JsonObject();
		t.addProperty("id", String.valueOf(id));
		t.addProperty("circle_srpid", "srp" + (1000 + id));
		t.addProperty("circle_id", String.valueOf(1000 + id));
		t.addProperty("group_id", String.valueOf(2000 + id));
		t.addProperty("team_name", name);
		t.addProperty("level", "0");
		t.addProperty("interest_desc", ex.param("desc"));
		t.addProperty("interest_logo", ex.param("logo").replaceFirst("!android$", ""));
		t.addProperty("tag", ex.param("tag"));
		t.addProperty("detail_url", s.baseUrl() + "trade/team/" + id + ".html");
		t.addProperty("type", "1".equals(ex.param("type")) ? "1" : "0");
		t.addProperty("unreadNum", "0");
		t.addProperty("ctime", LocalDate.now().toString());
		t.addProperty("area", ex.param("area"));
		t.addProperty("phone", ex.param("phone"));
		t.addProperty("creator", userId);
		t.addProperty("circle_info", "");
		JsonArray members = new JsonArray();
		for (String m : (ex.param("members") + "," + userId).split(",")) {
			if (!m.trim().isEmpty() && !members.contains(new JsonPrimitive(m.trim()))) {
				members.add(m.trim());
			}
		}
		t.add("members", members);
		t.addProperty("team_member_number", String.valueOf(members.size()));
		s.array("teams").add(t);
		ex.json(state("200", "创建成功"));
	}

	private boolean praised(StandInServer s, String by, String to, String date) {
		for (JsonElement e : s.array("praise")) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "by").equals(by) && str(p, "to").equals(to) && str(p, "date").equals(date)) {
				return true;
			}
		}
		return false;
	}

	private int praiseCount(StandInServer s, String to, String date) {
		int n = 0;
		for (JsonElement e : s.array("praise")) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "to").equals(to) && str(p, "date").equals(date)) {
				n++;
			}
		}
		return n;
	}

	/** today's ranking of the team's members by uploaded steps; row id = "<userId>_<date>" for the praise detail */
	private void level(StandInServer s, Exchange ex) throws IOException {
		JsonObject t = findTeam(s, "circle_srpid", ex.param("srpid"));
		String viewer = ex.param("user_id");
		String today = LocalDate.now().toString();
		List<JsonObject> rows = new ArrayList<>();
		if (t != null) {
			for (JsonElement m : members(t)) {
				String uid = m.getAsString();
				JsonObject p = person(s, uid);
				JsonObject r = new JsonObject();
				r.addProperty("id", uid + "_" + today);
				r.addProperty("user_id", uid);
				r.addProperty("userId", uid);
				r.addProperty("nickname", str(p, "name"));
				r.addProperty("image", str(p, "image"));
				r.addProperty("level", "");
				r.addProperty("stepNumber", String.valueOf(steps(s, uid, today)));
				r.addProperty("praiseNum", praiseCount(s, uid, today));
				r.addProperty("is_praise", praised(s, viewer, uid, today) ? 1 : 0);
				r.addProperty("is_start", 1);
				rows.add(r);
			}
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Integer.parseInt(str(b, "stepNumber")) - Integer.parseInt(str(a, "stepNumber"));
			}
		});
		JsonArray data = new JsonArray();
		for (JsonObject r : rows) {
			data.add(r);
		}
		JsonObject o = new JsonObject();
		o.addProperty("state", "200");
		o.add("data", data);
		ex.json(o);
	}

	/** one praise per praiser, praised user and day; none for oneself */
	private void praise(StandInServer s, Exchange ex) throws IOException {
		String to = ex.param("bePraisedUserId");
		String by = ex.param("praiseUserId");
		String today = LocalDate.now().toString();
		if (to.isEmpty() || by.isEmpty()) {
			ex.json(state("400", "参数错误"));
		} else if (to.equals(by)) {
			ex.json(state("400", "不能给自己点赞"));
		} else if (praised(s, by, to, today)) {
			ex.json(state("201", "今天已经赞过了"));
		} else {
			JsonObject p = new JsonObject();
			p.addProperty("by", by);
			p.addProperty("to", to);
			p.addProperty("date", today);
			s.array("praise").add(p);
			ex.json(state("200", "点赞成功"));
		}
	}

	/** who praised the row's user on the row's day */
	private void praiseDetail(StandInServer s, Exchange ex) throws IOException {
		String id = ex.param("id");
		int cut = id.lastIndexOf('_');
		String owner = cut < 0 ? id : id.substring(0, cut);
		String date = cut < 0 ? LocalDate.now().toString() : id.substring(cut + 1);
		JsonArray data = new JsonArray();
		for (JsonElement e : s.array("praise")) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "to").equals(owner) && str(p, "date").equals(date)) {
				String by = str(p, "by");
				JsonObject who = person(s, by);
				JsonObject b = new JsonObject();
				b.addProperty("userId", by);
				b.addProperty("nickName", str(who, "name"));
				b.addProperty("userName", str(who, "userName"));
				b.addProperty("imageUrl", str(who, "image"));
				b.addProperty("praiseNum", praiseCount(s, by, date));
				b.addProperty("is_praise", praised(s, owner, by, date) ? 1 : 0);
				b.addProperty("stepNumber", String.valueOf(steps(s, by, date)));
				b.addProperty("is_start", 1);
				b.addProperty("isRobot", "0");
				b.addProperty("isNewDevice", 0);
				b.addProperty("hasPwdSecurity", 0);
				b.addProperty("errorStatus", "");
				data.add(b);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("state", "200");
		o.add("data", data);
		ex.json(o);
	}

	/** per member: days in [start, end] with steps >= standard (num), steps in the range (stepNum), rank (sort) */
	private void report(StandInServer s, Exchange ex) throws IOException {
		JsonObject t = findTeam(s, "circle_srpid", ex.param("srpid"));
		JsonObject o = new JsonObject();
		LocalDate start, end;
		int standard;
		try {
			start = LocalDate.parse(ex.param("start"));
			end = LocalDate.parse(ex.param("end"));
			standard = Integer.parseInt(ex.param("standard"));
		} catch (RuntimeException e) {
			ex.json(state("400", "参数错误"));
			return;
		}
		List<JsonObject> rows = new ArrayList<>();
		if (t != null) {
			for (JsonElement m : members(t)) {
				String uid = m.getAsString();
				int days = 0, total = 0;
				for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
					int n = steps(s, uid, d.toString());
					total += n;
					if (n >= standard) {
						days++;
					}
				}
				JsonObject p = person(s, uid);
				JsonObject r = new JsonObject();
				r.addProperty("userId", uid);
				r.addProperty("userName", str(p, "userName"));
				r.addProperty("nickname", str(p, "name"));
				r.addProperty("syName", str(p, "name"));
				r.addProperty("image", str(p, "image"));
				r.addProperty("num", String.valueOf(days));
				r.addProperty("stepNum", String.valueOf(total));
				rows.add(r);
			}
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				int c = Integer.parseInt(str(b, "num")) - Integer.parseInt(str(a, "num"));
				return c != 0 ? c : Integer.parseInt(str(b, "stepNum")) - Integer.parseInt(str(a, "stepNum"));
			}
		});
		JsonArray data = new JsonArray();
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).addProperty("sort", String.valueOf(i + 1));
			data.add(rows.get(i));
		}
		o.addProperty("state", "200");
		o.add("data", data);
		ex.json(o);
	}
}
