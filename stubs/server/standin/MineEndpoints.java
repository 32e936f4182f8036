// Stand-in for the app's backend, which can't be had: the user's favourites, own posts and subscriptions.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.service.SelfCreateTask;

import java.io.IOException;

import static standin.StandInServer.envelope;
import static standin.StandInServer.pathOf;

/**
 * Endpoints of the "mine" pages: favourites (favoriteAdd, favoriteList, favoriteDelete), own posts
 * (SelfCreateTask's selfcreate.add, selfCreateList, delSelfCreate) and the
 * subscriptions (UrlConfig.subscibe). Each user's lists are kept on the user found by token (own
 * posts sent by uid); lists answer newest first, PAGE at a time after lastId, head.hasMore telling
 * of older ones. A token of no user (a guest) has empty lists and the seed subscriptions.
 *
 * data.json keys used: users [user: favorites [Favorite], self_create [SelfCreateItem],
 * srp_subscribe (LoginEndpoints)], subscribe [GroupKeywordItem].
 */
public class MineEndpoints implements Endpoints {
	static final int PAGE = 10;

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(UrlConfig.HOST + "webdata/favoriteAdd.groovy"), ex -> favoriteAdd(s, ex));
		s.route(pathOf(UrlConfig.HOST + "webdata/favoriteList.groovy"), ex -> page(s, ex, "favorites"));
		s.route(pathOf(UrlConfig.HOST + "webdata/favoriteDelete.groovy"), ex -> delete(s, ex, "favorites", "url"));
		s.route(pathOf(SelfCreateTask.SELF_CREATE_ADD), ex -> selfCreateAdd(s, ex));
		s.route(pathOf(UrlConfig.HOST + "webdata/selfCreateList.groovy"), ex -> page(s, ex, "self_create"));
		s.route(pathOf(UrlConfig.HOST + "webdata/delSelfCreate.groovy"), ex -> delete(s, ex, "self_create", "id"));
		s.route(pathOf(UrlConfig.subscibe), ex -> {
			JsonObject u = LoginEndpoints.userByToken(s, ex.param("token"));
			ex.json(envelope(200, u == null ? s.array("subscribe") : list(u, "srp_subscribe")));
		});
	}

	/** the user's list by this name, created empty when absent */
	static JsonArray list(JsonObject user, String name) {
		if (!user.has(name)) {
			user.add(name, new JsonArray());
		}
		return user.getAsJsonArray(name);
	}

	/** a new id above every id in the list */
	private static long nextId(JsonArray list) {
		long id = 0;
		for (JsonElement e : list) {
			id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
		}
		return id + 1;
	}

	/** a news item (url, title ...) joins the user's favourites once; the body answers its id as newsId */
	private void favoriteAdd(StandInServer s, Exchange ex) throws IOException {
		JsonObject u = LoginEndpoints.userByToken(s, ex.param("token"));
		if (u == null || ex.param("url").isEmpty()) {
			ex.json(envelope(u == null ? 601 : 600, new com.google.gson.JsonPrimitive("收藏失败")));
			return;
		}
		JsonArray favorites = list(u, "favorites");
		JsonObject kept = null;
		for (JsonElement e : favorites) {
			if (ex.param("url").equals(e.getAsJsonObject().get("url").getAsString())) {
				kept = e.getAsJsonObject();
			}
		}
		if (kept == null) {
			kept = new JsonObject();
			kept.addProperty("id", nextId(favorites));
			for (String key : new String[] { "url", "title", "image", "description", "source", "keyword", "srpId" }) {
				kept.addProperty(key, ex.param(key));
			}
			kept.addProperty("date", Long.parseLong(ex.param("date", "0")));
			favorites.add(kept);
		}
		JsonObject body = new JsonObject();
		body.addProperty("newsId", kept.get("id").getAsLong());
		ex.json(envelope(200, body));
	}

	/** a post sent by SelfCreateTask (uid, title, content, keyword, srpId) joins that user's own posts */
	private void selfCreateAdd(StandInServer s, Exchange ex) throws IOException {
		for (JsonElement e : s.array("users")) {
			JsonObject u = e.getAsJsonObject();
			if (ex.param("uid").equals(u.get("userId").getAsString())) {
				JsonArray posts = list(u, "self_create");
				JsonObject post = new JsonObject();
				post.addProperty("id", nextId(posts));
				for (String key : new String[] { "title", "content", "keyword", "srpId" }) {
					post.addProperty(key, ex.param(key));
				}
				post.addProperty("pubtime", System.currentTimeMillis());
				posts.add(post);
				ex.json(envelope(200, post));
				return;
			}
		}
		ex.json(envelope(600, new com.google.gson.JsonPrimitive("没有这个用户")));
	}

	/** the user's items older than lastId (all when none), newest first, PAGE of them */
	private void page(StandInServer s, Exchange ex, String name) throws IOException {
		JsonObject u = LoginEndpoints.userByToken(s, ex.param("token"));
		JsonArray all = u == null ? new JsonArray() : list(u, name);
		long lastId = 0;
		try {
			lastId = Long.parseLong(ex.param("lastId").trim());
		} catch (NumberFormatException e) {
			// the first page
		}
		JsonArray page = new JsonArray();
		boolean hasMore = false;
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject item = all.get(i).getAsJsonObject();
			if (lastId > 0 && item.get("id").getAsLong() >= lastId) {
				continue;
			}
			if (page.size() == PAGE) {
				hasMore = true;
				break;
			}
			page.add(item);
		}
		JsonObject o = envelope(200, page);
		o.getAsJsonObject("head").addProperty("hasMore", hasMore);
		ex.json(o);
	}

	/** removes the user's item whose key (url or id) is the param of that name */
	private void delete(StandInServer s, Exchange ex, String name, String key) throws IOException {
		JsonObject u = LoginEndpoints.userByToken(s, ex.param("token"));
		JsonArray all = u == null ? new JsonArray() : list(u, name);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (ex.param(key).equals(all.get(i).getAsJsonObject().get(key).getAsString())) {
				all.remove(i);
				ex.json(envelope(200, new JsonObject()));
				return;
			}
		}
		ex.json(envelope(600, new com.google.gson.JsonPrimitive("没有这一条")));
	}
}
