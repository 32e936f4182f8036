// Stand-in for the app's backend, which can't be had: races, their teams, sign-ups, positions and results.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static standin.StandInServer.pathOf;

/**
 * Races (竞赛): data "races" [{id, active_bianhao, active_state, active_name, ..., creator (user
 * name), capacity (per team), teams [{team_id, team_name, state "1" preparing/"2" racing/"3" ended,
 * start, end (ms), members [{user_name, nickname, img, x, y, finish (ms)}]}]}].
 * Sign-ups (baoming), team choice for start/end (team.choose: 1 -> 2 -> 3 with times), positions
 * and finishes (update.latlng, athlete.finish) are kept; results rank people by the time they took
 * to finish and teams by their members' mean time.
 */
public class RaceEndpoints implements Endpoints {
	private static final int PAGE = 10;

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(TradeUrlConfig.TRADE_PED_RACELIST), ex -> raceList(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_COMPETITION), ex -> competition(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_BAOMING), ex -> signUp(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_TEAM_NAME), ex -> {
			JsonObject race = raceBy(s, "active_bianhao", ex.param("active_bianhao"));
			ex.json(teamNames(race, "1".equals(ex.param("active_state")) ? "1" : null));
		});
		s.route(pathOf(TradeUrlConfig.TRADE_PED_END_TEAM_NAME), ex -> {
			JsonObject race = raceOfTeam(s, ex.param("team_id"));
			if (race == null) {
				race = raceBy(s, "id", ex.param("active_id"));
			}
			ex.json(teamNames(race, "2"));
		});
		s.route(pathOf(TradeUrlConfig.TRADE_PED_CHOOSETEAM), ex -> chooseTeam(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_RACELASTTIME), ex -> {
			JsonObject team = team(s, ex.param("teamId"));
			long secs = team != null && "2".equals(str(team, "state"))
					? (System.currentTimeMillis() - team.get("start").getAsLong()) / 1000 : 0;
			JsonObject o = new JsonObject();
			o.addProperty("time", String.valueOf(secs));
			ex.json(o);
		});
		s.route(pathOf(TradeUrlConfig.TRADE_PED_MATCHSTATE), ex -> {
			JsonObject team = team(s, ex.param("teamId"));
			JsonObject o = new JsonObject();
			o.addProperty("state", team == null ? "" : state(team));
			ex.json(o);
		});
		s.route(pathOf(TradeUrlConfig.TRADE_PED_UPDATELATLNG), ex -> position(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_FINISHATHLETE), ex -> {
			JsonObject team = team(s, ex.param("team_id"));
			if (team != null && "2".equals(state(team))) {
				end(team);
			}
			ex.text(team == null ? "0" : "1");
		});
		s.route(pathOf(TradeUrlConfig.TRADE_PED_ATHLETELIST), ex -> athletes(s, ex));
		s.route(pathOf(TradeUrlConfig.TRADE_PED_TEAMINFO), ex -> {
			JsonObject race = raceBy(s, "id", ex.param("active_id"));
			JsonObject o = new JsonObject();
			o.add("team", teamNames(race, null));
			ex.json(o);
		});
		s.route(pathOf(TradeUrlConfig.TRADE_PED_RESULT), ex -> result(s, ex));
		// introduction (type 1) or rules (type 2): the race's details and the page's address
		s.route(pathOf(TradeUrlConfig.TRADE_PED_ACTIVITY_DETAIL), ex -> {
			JsonObject race = raceBy(s, "id", ex.param("aid"));
			JsonObject o = new JsonObject();
			if (race != null) {
				for (String k : Arrays.asList("active_image", "active_address", "active_name", "active_time")) {
					o.addProperty(k, str(race, k));
				}
				int sum = 0;
				for (JsonElement t : race.getAsJsonArray("teams")) {
					sum += members(t.getAsJsonObject()).size();
				}
				o.addProperty("activeNums", String.valueOf(sum));
				o.addProperty("url", s.baseUrl() + "trade/race/" + str(race, "id") + "/" + ex.intParam("type", 1) + ".html");
			}
			ex.json(o);
		});
		s.routePrefix("/trade/race/", ex -> {
			String[] part = ex.path.substring("/trade/race/".length()).replace(".html", "").split("/");
			JsonObject race = raceBy(s, "id", part[0]);
			String text = race == null || part.length < 2 ? "" : str(race, "2".equals(part[1]) ? "rules" : "introduction");
			ex.send(race == null ? 404 : 200, "text/html; charset=utf-8",
					("<html><body><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		});
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String state(JsonObject team) {
		return team.has("state") ? str(team, "state") : "1";
	}

	private static JsonArray members(JsonObject team) {
		if (!team.has("members")) {
			team.add("members", new JsonArray());
		}
		return team.getAsJsonArray("members");
	}

	private static JsonObject raceBy(StandInServer s, String key, String value) {
		for (JsonElement e : s.array("races")) {
			if (value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject raceOfTeam(StandInServer s, String teamId) {
		for (JsonElement e : s.array("races")) {
			for (JsonElement t : e.getAsJsonObject().getAsJsonArray("teams")) {
				if (teamId.equals(str(t.getAsJsonObject(), "team_id"))) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static JsonObject team(StandInServer s, String teamId) {
		JsonObject race = raceOfTeam(s, teamId);
		if (race != null) {
			for (JsonElement t : race.getAsJsonArray("teams")) {
				if (teamId.equals(str(t.getAsJsonObject(), "team_id"))) {
					return t.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** the race's state: racing while a team races, ended when all ended, else as stored */
	private static String raceState(JsonObject race) {
		boolean allEnded = true;
		for (JsonElement t : race.getAsJsonArray("teams")) {
			String st = state(t.getAsJsonObject());
			if ("2".equals(st)) {
				return "2";
			}
			allEnded &= "3".equals(st);
		}
		return allEnded ? "3" : str(race, "active_state");
	}

	private void raceList(StandInServer s, Exchange ex) throws IOException {
		int state = ex.intParam("state", 0);
		int page = Math.max(1, ex.intParam("page", 1));
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : s.array("races")) {
			JsonObject race = e.getAsJsonObject();
			if (state == 0 || String.valueOf(state).equals(raceState(race))) {
				all.add(race);
			}
		}
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) {
			JsonObject race = all.get(i);
			JsonObject item = new JsonObject();
			for (String k : Arrays.asList("id", "active_bianhao", "active_image", "active_time", "active_name", "active_address")) {
				item.addProperty(k, str(race, k));
			}
			item.addProperty("active_state", raceState(race));
			int sum = 0;
			for (JsonElement t : race.getAsJsonArray("teams")) {
				sum += members(t.getAsJsonObject()).size();
			}
			item.addProperty("sum", String.valueOf(sum));
			out.add(item);
		}
		ex.json(out);
	}

	private void competition(StandInServer s, Exchange ex) throws IOException {
		JsonObject race = raceBy(s, "id", ex.param("active_id"));
		String user = ex.param("user_name");
		String teamState = ex.param("team_state");
		List<String> names = ex.param("team_name").isEmpty() ? null : Arrays.asList(ex.param("team_name").split("\\|"));
		JsonArray data = new JsonArray();
		String myTeam = "";
		if (race != null) {
			for (JsonElement e : race.getAsJsonArray("teams")) {
				JsonObject t = e.getAsJsonObject();
				JsonArray users = new JsonArray();
				for (JsonElement m : members(t)) {
					JsonObject mo = m.getAsJsonObject();
					if (user.equals(str(mo, "user_name"))) {
						myTeam = str(t, "team_id");
					}
					JsonObject u = new JsonObject();
					u.addProperty("nickname", str(mo, "nickname"));
					u.addProperty("img", str(mo, "img"));
					users.add(u);
				}
				boolean shown = (teamState.isEmpty() || "0".equals(teamState) || teamState.equals(state(t)))
						&& (names == null || names.contains(str(t, "team_name")));
				if (shown && ex.intParam("page", 1) <= 1) {
					JsonObject item = new JsonObject();
					item.addProperty("team_id", str(t, "team_id"));
					item.addProperty("team_name", str(t, "team_name"));
					item.addProperty("num", String.valueOf(members(t).size()));
					item.addProperty("state", state(t));
					item.add("userList", users);
					data.add(item);
				}
			}
		}
		JsonObject o = new JsonObject();
		o.add("data", data);
		o.addProperty("usertype", race != null && user.equals(str(race, "creator")) ? "3" : myTeam.isEmpty() ? "1" : "2");
		o.addProperty("team_id", myTeam);
		o.addProperty("userid", user);
		ex.json(o);
	}

	private static JsonObject answer(String state, String teamId) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.addProperty("team_id", teamId);
		return o;
	}

	private void signUp(StandInServer s, Exchange ex) throws IOException {
		String user = ex.param("user_name");
		JsonObject race = raceBy(s, "id", ex.param("active_id"));
		JsonObject team = team(s, ex.param("team_id"));
		if (user.isEmpty() || race == null || team == null || race != raceOfTeam(s, str(team, "team_id"))) {
			ex.json(answer("2", ""));
			return;
		}
		JsonObject mine = null;
		JsonObject myTeam = null;
		for (JsonElement e : race.getAsJsonArray("teams")) {
			for (JsonElement m : members(e.getAsJsonObject())) {
				if (user.equals(str(m.getAsJsonObject(), "user_name"))) {
					mine = m.getAsJsonObject();
					myTeam = e.getAsJsonObject();
				}
			}
		}
		if ("2".equals(ex.param("flag"))) {
			if (mine == null || myTeam != team) {
				ex.json(answer("2", ""));
			} else if (!"1".equals(state(team))) {
				ex.json(answer("2".equals(state(team)) ? "4" : "5", str(team, "team_id")));
			} else {
				members(team).remove(mine);
				ex.json(answer("1", ""));
			}
			return;
		}
		if (mine != null) {
			ex.json(answer("3", str(myTeam, "team_id")));
		} else if (!"1".equals(state(team))) {
			ex.json(answer("2".equals(state(team)) ? "4" : "5", ""));
		} else if (race.has("capacity") && members(team).size() >= race.get("capacity").getAsInt()) {
			ex.json(answer("6", ""));
		} else {
			JsonObject m = new JsonObject();
			m.addProperty("user_name", user);
			m.addProperty("nickname", ex.param("nickName", user));
			m.addProperty("img", ex.param("img"));
			members(team).add(m);
			ex.json(answer("1", str(team, "team_id")));
		}
	}

	private static JsonArray teamNames(JsonObject race, String state) {
		JsonArray out = new JsonArray();
		if (race != null) {
			for (JsonElement e : race.getAsJsonArray("teams")) {
				JsonObject t = e.getAsJsonObject();
				if (state == null || state.equals(state(t))) {
					JsonObject n = new JsonObject();
					n.addProperty("id", str(t, "team_id"));
					n.addProperty("team_name", str(t, "team_name"));
					out.add(n);
				}
			}
		}
		return out;
	}

	private static void end(JsonObject team) {
		team.addProperty("state", "3");
		team.addProperty("end", System.currentTimeMillis());
	}

	private void chooseTeam(StandInServer s, Exchange ex) throws IOException {
		boolean start = "1".equals(ex.param("flag"));
		int changed = 0;
		for (String id : ex.param("team_id").split("\\|")) {
			JsonObject team = team(s, id.trim());
			if (team == null) {
				continue;
			}
			if (start && "1".equals(state(team))) {
				team.addProperty("state", "2");
				team.addProperty("start", System.currentTimeMillis());
				changed++;
			} else if (!start && "2".equals(state(team))) {
				end(team);
				changed++;
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("state", changed > 0 ? "1" : "0");
		ex.json(o);
	}

	private void position(StandInServer s, Exchange ex) throws IOException {
		JsonObject team = team(s, ex.param("teamID"));
		JsonObject o = new JsonObject();
		if (team == null) {
			o.addProperty("state", "0");
			ex.json(o);
			return;
		}
		for (JsonElement m : members(team)) {
			JsonObject mo = m.getAsJsonObject();
			if (ex.param("memberID").equals(str(mo, "user_name"))) {
				mo.addProperty("x", ex.param("X"));
				mo.addProperty("y", ex.param("Y"));
				if ("1".equals(ex.param("flag")) && !mo.has("finish")) {
					mo.addProperty("finish", System.currentTimeMillis());
				}
			}
		}
		o.addProperty("state", "1");
		ex.json(o);
	}

	private void athletes(StandInServer s, Exchange ex) throws IOException {
		JsonObject race = raceBy(s, "id", ex.param("aid"));
		List<String> only = ex.param("teams").isEmpty() ? null : Arrays.asList(ex.param("teams").split("[|,]"));
		JsonArray data = new JsonArray();
		if (race != null) {
			for (JsonElement e : race.getAsJsonArray("teams")) {
				JsonObject t = e.getAsJsonObject();
				if (only != null && !only.contains(str(t, "team_id"))) {
					continue;
				}
				for (JsonElement m : members(t)) {
					JsonObject mo = m.getAsJsonObject();
					if (mo.has("x")) {
						JsonObject a = new JsonObject();
						a.addProperty("locationX", str(mo, "x"));
						a.addProperty("locationY", str(mo, "y"));
						a.addProperty("nickname", str(mo, "nickname"));
						a.addProperty("teamName", str(t, "team_name"));
						a.addProperty("avatar", str(mo, "img"));
						data.add(a);
					}
				}
			}
		}
		// the named team's time since its start (to its end, once it ended)
		JsonObject team = only == null ? null : team(s, only.get(0));
		long secs = team == null || !team.has("start") ? 0
				: ((team.has("end") ? team.get("end").getAsLong() : System.currentTimeMillis()) - team.get("start").getAsLong()) / 1000;
		JsonObject o = new JsonObject();
		o.addProperty("time", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
		o.add("data", data);
		ex.json(o);
	}

	/** seconds from the team's start to the member's finish, or -1 while unfinished */
	private static long score(JsonObject team, JsonObject member) {
		return member.has("finish") && team.has("start")
				? (member.get("finish").getAsLong() - team.get("start").getAsLong()) / 1000 : -1;
	}

	private void result(StandInServer s, Exchange ex) throws IOException {
		JsonObject race = raceBy(s, "id", ex.param("aid"));
		List<String> only = ex.param("tids").isEmpty() ? null : Arrays.asList(ex.param("tids").split("[|,]"));
		boolean teams = "2".equals(ex.param("type"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (race != null) {
			for (JsonElement e : race.getAsJsonArray("teams")) {
				JsonObject t = e.getAsJsonObject();
				if (only != null && !only.contains(str(t, "team_id"))) {
					continue;
				}
				long sum = 0;
				int n = 0;
				for (JsonElement m : members(t)) {
					long sc = score(t, m.getAsJsonObject());
					if (sc >= 0) {
						sum += sc;
						n++;
						if (!teams) {
							JsonObject row = new JsonObject();
							row.addProperty("img", str(m.getAsJsonObject(), "img"));
							row.addProperty("nickname", str(m.getAsJsonObject(), "nickname"));
							row.addProperty("player_score", sc);
							row.addProperty("team_name", str(t, "team_name"));
							rows.add(row);
						}
					}
				}
				if (teams && n > 0) {
					JsonObject row = new JsonObject();
					row.addProperty("team_name", str(t, "team_name"));
					row.addProperty("team_score", sum / n);
					rows.add(row);
				}
			}
		}
		final String key = teams ? "team_score" : "player_score";
		Collections.sort(rows, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(a.get(key).getAsLong(), b.get(key).getAsLong());
			}
		});
		int ps = Math.max(1, ex.intParam("ps", 10));
		int pi = Math.max(1, ex.intParam("pi", 1));
		JsonArray page = new JsonArray();
		for (int i = (pi - 1) * ps; i < rows.size() && i < pi * ps; i++) {
			page.add(rows.get(i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", rows.size());
		data.add(teams ? "teams" : "players", page);
		JsonObject o = new JsonObject();
		o.add("data", data);
		ex.json(o);
	}
}
