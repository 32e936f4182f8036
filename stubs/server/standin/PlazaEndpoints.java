// Stand-in for the app's backend, which can't be had: the plaza (广场): hot events and hot shares, a page at a time.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.net.UrlConfig;

import static standin.StandInServer.envelope;
import static standin.StandInServer.pathOf;

/**
 * The plaza's home (getPlazaHome: each list's first page, the address of its next pages and whether
 * more follow, beside the envelope's head, since Http reads the whole reply as a PlazaHome) and its
 * list pages (plazaData.groovy?list=hotEvent|hotShare with the app's start: PAGE items from there,
 * head.hasMore telling of more). An event's date is its days_ago days before now.
 *
 * data.json keys used: plaza {hotEvent [SearchResultItem with days_ago], hotShare [PlazaShareBean]}.
 */
public class PlazaEndpoints implements Endpoints {
	static final int PAGE = 6;

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(UrlConfig.HOST + "webdata/getPlazaHome.groovy"), ex -> {
			JsonObject o = envelope(200, new JsonObject());
			for (String list : new String[] { "hotEvent", "hotShare" }) {
				JsonObject page = page(s, list, 0);
				o.add(list, page.get("body"));
				o.addProperty(list + "Url", s.baseUrl() + "webdata/plazaData.groovy?list=" + list);
				o.add(list + "HasMore", page.getAsJsonObject("head").get("hasMore"));
			}
			ex.json(o);
		});
		s.route(pathOf(UrlConfig.HOST + "webdata/plazaData.groovy"), ex -> ex.json(page(s, ex.param("list"), ex.intParam("start", 0))));
	}

	/** PAGE items of the list from start on, head.hasMore telling whether more follow */
	private static JsonObject page(StandInServer s, String list, int start) {
		JsonElement e = s.object("plaza").get(list);
		JsonArray all = e == null ? new JsonArray() : e.getAsJsonArray();
		JsonArray page = new JsonArray();
		int i = Math.max(start, 0);
		for (; i < all.size() && page.size() < PAGE; i++) {
			JsonObject item = all.get(i).getAsJsonObject().deepCopy();
			if (item.has("days_ago")) {
				item.addProperty("date", String.valueOf(System.currentTimeMillis() - item.get("days_ago").getAsLong() * 86400000L));
			}
			page.add(item);
		}
		JsonObject o = envelope(200, page);
		o.getAsJsonObject("head").addProperty("hasMore", i < all.size());
		return o;
	}
}
