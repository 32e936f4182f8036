package com.veldania.souyue.module;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.net.HttpJsonResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一页搜索结果/信息流；hasExpired 表示数据来自过期缓存
 */
public class SearchResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean hasMore;
	private List<SearchResultItem> items;
	/**
	 * The constructor never sets this; it stays false until hasExpired_$eq is called.
	 */
	private boolean hasExpired;

	/** body 是数组，或是带 items 数组的对象；head.hasMore 表示还有下一页 */
	public SearchResult(HttpJsonResponse json) {
		hasMore = json.getHeadBoolean("hasMore");
		JsonArray array = json.getBodyArray();
		JsonObject body = json.getBody();
		if (body != null && body.get("items") != null && body.get("items").isJsonArray()) {
			array = body.getAsJsonArray("items");
		}
		// Gson fills each SearchResultItem by matching JSON keys to its field names.
		items = new Gson().fromJson(array, new TypeToken<List<SearchResultItem>>() {
		}.getType());
		if (items == null) {
			items = new ArrayList<SearchResultItem>();
		}
		// 每条保留原始 JSON，供本地缓存
		for (int i = 0; i < items.size() && i < array.size(); i++) {
			// Gson keeps list order, so item i came from array element i; bounding by both sizes
			// guards a length mismatch. E.g. 3 elements give 3 items, each holding its own
			// element's JSON text.
			items.get(i).setAllDataString(array.get(i).toString());
		}
	}

	public boolean hasMore() {
		return hasMore;
	}

	public void hasMore_$eq(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<SearchResultItem> items() {
		return items;
	}

	public void items_$eq(List<SearchResultItem> items) {
		this.items = items;
	}

	public boolean hasExpired() {
		return hasExpired;
	}

	public void hasExpired_$eq(boolean hasExpired) {
		this.hasExpired = hasExpired;
	}

}
