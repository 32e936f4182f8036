// Stand-in for the app's backend, which can't be had: enterprise search, the road event home, the install report, geocoding.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import static standin.StandInServer.pathOf;

/**
 * Endpoints of the enterprise yellow pages (hot search, name search, category list), the road
 * event home (LONG_MARCH_HOME), the install report of ApkInstallReceiver, and AMap's geocoding
 * web API (regeo/geo) for the GeocodeSearch stand-in.
 *
 * data.json keys used: enterprises [{name, short_name, srpid, logo, isEsn, cate, hot}],
 * long_march {first, second, third, fourth}, places [{formatted_address, province, city, district,
 * lat, lng}]; kept in memory: installs [{imei, package_name, ...}].
 */
public class OtherEndpoints implements Endpoints {

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(TradeUrlConfig.YELLOW_PAGE_HOT_SEARCH), ex -> {
			JsonArray lists = new JsonArray();
			for (JsonElement e : s.array("enterprises")) {
				JsonObject c = e.getAsJsonObject();
				if (c.has("hot") && c.get("hot").getAsBoolean()) {
					lists.add(company(c));
				}
			}
			ex.json(lists(lists, -1));
		});
		s.route(pathOf(TradeUrlConfig.YELLOW_PAGE_SEARCH), ex -> {
			String key = ex.param("cname", "").trim();
			JsonArray found = new JsonArray();
			for (JsonElement e : s.array("enterprises")) {
				JsonObject c = e.getAsJsonObject();
				if (!key.isEmpty() && (c.get("name").getAsString().contains(key)
						|| c.has("short_name") && c.get("short_name").getAsString().contains(key))) {
					found.add(company(c));
				}
			}
			ex.json(lists(page(found, ex.intParam("pi", 1), ex.intParam("ps", 20)), -1));
		});
		s.route(pathOf(TradeUrlConfig.YELLOW_PAGE_CATEGORY_LIST), ex -> {
			String cate = ex.param("cate", "");
			JsonArray inCate = new JsonArray();
			for (JsonElement e : s.array("enterprises")) {
				JsonObject c = e.getAsJsonObject();
				// an empty cate (the side menu's 企业名录 sends no id) lists every enterprise
				if (cate.isEmpty() || cate.equals(c.get("cate").getAsString())) {
					JsonObject o = new JsonObject();
					o.addProperty("ei_name", c.get("name").getAsString());
					o.addProperty("srpid", c.get("srpid").getAsString());
					o.addProperty("logo", c.has("logo") ? c.get("logo").getAsString() : "");
					o.addProperty("isEsn", c.has("isEsn") && c.get("isEsn").getAsBoolean());
					inCate.add(o);
				}
			}
			JsonObject reply = lists(page(inCate, ex.intParam("pi", 1), ex.intParam("ps", 10)), inCate.size());
			reply.addProperty("state", "200");
			ex.json(reply);
		});
		s.route(pathOf(TradeUrlConfig.LONG_MARCH_HOME), ex -> {
			JsonObject o = new JsonObject();
			o.add("data", s.object("long_march"));
			ex.json(o);
		});
		// 高德地理编码的替身（GeocodeSearch 的 stand-in 来问）：places 里离点最近、在半径内的一处
		s.route("/amap/v3/geocode/regeo", ex -> {
			String[] lngLat = ex.param("location", "0,0").split(",");
			double lng = Double.parseDouble(lngLat[0]);
			double lat = Double.parseDouble(lngLat[1]);
			double radius = ex.intParam("radius", 1000);
			JsonObject best = null;
			double bestDist = Double.MAX_VALUE;
			for (JsonElement e : s.array("places")) {
				JsonObject p = e.getAsJsonObject();
				double d = metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
				if (d <= radius && d < bestDist) {
					best = p;
					bestDist = d;
				}
			}
			JsonObject regeo = new JsonObject();
			JsonObject comp = new JsonObject();
			if (best != null) {
				regeo.add("formatted_address", best.get("formatted_address"));
				for (String k : new String[] { "province", "city", "district" }) {
					comp.add(k, best.get(k));
				}
			} else {
				regeo.add("formatted_address", com.google.gson.JsonNull.INSTANCE);
			}
			regeo.add("addressComponent", comp);
			JsonObject o = new JsonObject();
			// This stub answers status "1" whatever the request carries, and never checks the key
			// parameter. AMap's geocoding web service needs a valid key and answers status "0"
			// without one.
			o.addProperty("status", "1");
			o.add("regeocode", regeo);
			ex.json(o);
		});
		s.route("/amap/v3/geocode/geo", ex -> {
			String address = ex.param("address", "");
			JsonArray geocodes = new JsonArray();
			for (JsonElement e : s.array("places")) {
				JsonObject p = e.getAsJsonObject();
				if (!address.isEmpty() && p.get("formatted_address").getAsString().contains(address)) {
					JsonObject g = new JsonObject();
					for (String k : new String[] { "formatted_address", "province", "city", "district" }) {
						g.add(k, p.get(k));
					}
					g.addProperty("location", p.get("lng").getAsString() + "," + p.get("lat").getAsString());
					geocodes.add(g);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "1");
			o.addProperty("count", String.valueOf(geocodes.size()));
			o.add("geocodes", geocodes);
			ex.json(o);
		});
		// 推广安装上报：同一设备同一包第一次为 "1"（激活成功），之后为 "4"（已经激活过）
		s.route(pathOf(UrlConfig.HOST_ACTIVE), ex -> {
			String imei = ex.param("imei", "");
			String pkg = ex.param("package_name", "");
			if (pkg.isEmpty()) {
				ex.send(200, "text/plain; charset=utf-8", "3".getBytes("UTF-8"));
				return;
			}
			JsonArray installs = s.array("installs");
			for (JsonElement e : installs) {
				JsonObject i = e.getAsJsonObject();
				if (imei.equals(i.get("imei").getAsString()) && pkg.equals(i.get("package_name").getAsString())) {
					ex.send(200, "text/plain; charset=utf-8", "4".getBytes("UTF-8"));
					return;
				}
			}
			JsonObject i = new JsonObject();
			for (java.util.Map.Entry<String, String> p : ex.params().entrySet()) {
				i.addProperty(p.getKey(), p.getValue());
			}
			i.addProperty("imei", imei);
			i.addProperty("time", System.currentTimeMillis());
			installs.add(i);
			ex.send(200, "text/plain; charset=utf-8", "1".getBytes("UTF-8"));
		});
	}

	/** great-circle distance in metres */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** a company as the search lists carry it: name, short_name, srpid, logo, isEsn */
	private static JsonObject company(JsonObject c) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "name", "short_name", "srpid", "logo" }) {
			if (c.has(k)) {
				o.add(k, c.get(k));
			}
		}
		o.addProperty("isEsn", c.has("isEsn") && c.get("isEsn").getAsBoolean());
		return o;
	}

	private static JsonArray page(JsonArray all, int pi, int ps) {
		JsonArray out = new JsonArray();
		int from = Math.max(0, (pi - 1) * ps);
		for (int i = from; i < all.size() && i < from + ps; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** {"data":{"lists":[...], "total": n}} (total only when n >= 0) */
	private static JsonObject lists(JsonArray lists, int total) {
		JsonObject data = new JsonObject();
		if (total >= 0) {
			data.addProperty("total", total);
		}
		data.add("lists", lists);
		JsonObject o = new JsonObject();
		o.add("data", data);
		return o;
	}
}
