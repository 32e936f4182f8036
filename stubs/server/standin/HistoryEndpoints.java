// Stand-in for the app's backend, which can't be had: step history, uploads of steps and the backup file.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import java.io.IOException;
import java.time.LocalDate;

/**
 * Endpoints of the step history and the data backup: the user's steps per day (GET_STEPS,
 * UPLOAD_TOTAL_STEP), the history upload (LASTTIME, UPLOAD_RECORD with its sy_c) and the cloud
 * copy of the step database (FILEVERSION, UPLOAD; the file itself goes through /upyun/upload).
 *
 * data.json keys used (created when absent): steps {userId: {yyyy-MM-dd: step}},
 * ped_history {userId: {"lastUptime": ..., "records": [...]}}, ped_backup {userName: {version, url}}.
 */
public class HistoryEndpoints implements Endpoints {

	@Override
	public void register(StandInServer s) {
		s.route(StandInServer.pathOf(TradeUrlConfig.TRADE_PED_GET_STEPS), ex -> {
			JsonObject data = new JsonObject();
			JsonElement step = days(s, ex.param("uid")).get(LocalDate.now().toString());
			data.addProperty("step", step == null ? 0 : step.getAsInt());
			JsonObject o = new JsonObject();
			o.addProperty("state", 200);
			o.add("data", data);
			ex.json(o);
		});
		s.route(StandInServer.pathOf(UrlConfig.UPLOAD_TOTAL_STEP), ex -> {
			int step = ex.intParam("step", -1);
			if (ex.param("userid").isEmpty() || step < 0) {
				ex.json(state(400));
				return;
			}
			days(s, ex.param("userid")).addProperty(ex.param("date", LocalDate.now().toString()), step);
			ex.json(state(200));
		});
		s.route(StandInServer.pathOf(TradeUrlConfig.TRADE_PED_LASTTIME), ex -> {
			JsonObject date = new JsonObject();
			JsonObject h = history(s, ex.param("userId"));
			date.addProperty("lastUptime", h.has("lastUptime") ? h.get("lastUptime").getAsString() : "0");
			JsonObject o = state(200);
			o.add("date", date);
			ex.json(o);
		});
		s.route(StandInServer.pathOf(TradeUrlConfig.TRADE_PED_UPLOAD_RECORD), ex -> uploadRecord(s, ex));
		s.route(StandInServer.pathOf(TradeUrlConfig.TRADE_PED_FILEVERSION), ex -> {
			JsonObject backup = s.object("ped_backup").getAsJsonObject(ex.param("uid"));
			JsonObject o = new JsonObject();
			if (backup == null) {
				o.addProperty("flag", "0");
			} else {
				o.addProperty("flag", "1");
				o.addProperty("result", backup.toString());
			}
			ex.json(o);
		});
		s.route(StandInServer.pathOf(TradeUrlConfig.TRADE_PED_UPLOAD), ex -> {
			JsonObject o = new JsonObject();
			if (ex.param("uid").isEmpty() || ex.param("url").isEmpty()) {
				o.addProperty("status", "0");
			} else {
				JsonObject backup = new JsonObject();
				backup.addProperty("version", Float.parseFloat(ex.param("version", "1.0")));
				backup.addProperty("url", ex.param("url"));
				backup.addProperty("imei", ex.param("imei"));
				s.object("ped_backup").add(ex.param("uid"), backup);
				o.addProperty("status", "1");
			}
			ex.json(o);
		});
	}

	private static JsonObject state(int code) {
		JsonObject o = new JsonObject();
		o.addProperty("state", code);
		return o;
	}

	/** the days of one user's steps */
	static JsonObject days(StandInServer s, String userId) {
		JsonObject all = s.object("steps");
		if (!all.has(userId)) {
			all.add(userId, new JsonObject());
		}
		return all.getAsJsonObject(userId);
	}

	private static JsonObject history(StandInServer s, String userId) {
		JsonObject all = s.object("ped_history");
		if (!all.has(userId)) {
			all.add(userId, new JsonObject());
		}
		return all.getAsJsonObject(userId);
	}

	/** jbdata {content: [{date, bushu, begin, end, ...}], syname, userId}: keeps each day's steps */
	private void uploadRecord(StandInServer s, Exchange ex) throws IOException {
		JsonObject jb;
		try {
			jb = JsonParser.parseString(ex.param("jbdata")).getAsJsonObject();
		} catch (Exception e) {
			ex.json(state(400));
			return;
		}
		String userId = jb.has("userId") ? jb.get("userId").getAsString() : "";
		JsonArray content = jb.has("content") ? jb.getAsJsonArray("content") : new JsonArray();
		JsonObject h = history(s, userId);
		if (!h.has("records")) {
			h.add("records", new JsonArray());
		}
		String last = h.has("lastUptime") ? h.get("lastUptime").getAsString() : "0";
		for (JsonElement e : content) {
			JsonObject r = e.getAsJsonObject();
			h.getAsJsonArray("records").add(r);
			String date = r.has("date") ? r.get("date").getAsString() : "";
			if (r.has("bushu") && !date.isEmpty()) {
				days(s, userId).addProperty(date, r.get("bushu").getAsInt());
			}
			String end = r.has("end") ? r.get("end").getAsString() : date;
			if (end.compareTo(last) > 0 || "0".equals(last)) {
				last = end;
			}
		}
		h.addProperty("lastUptime", last);
		ex.json(state(200));
	}
}
