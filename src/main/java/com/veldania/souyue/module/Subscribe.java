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
 * 订阅列表；requestUrl 是请求地址
 */
public class Subscribe implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean hasMore;
	private List<SubscribeItem> items;
	/**
	 * The constructor never sets requestUrl. It stays null until requestUrl_$eq is called.
	 */
	private String requestUrl;

	/** body 是数组，或是带 items 数组的对象；head.hasMore 表示还有下一页 */
	public Subscribe(HttpJsonResponse json) {
		hasMore = json.getHeadBoolean("hasMore");
		JsonArray array = json.getBodyArray();
		JsonObject body = json.getBody();
		// An items array inside a body object wins over a bare body array.
		if (body != null && body.get("items") != null && body.get("items").isJsonArray()) {
			array = body.getAsJsonArray("items");
		}
		// Gson returns null for a null element, so the check below turns a missing list into an
		// empty one, never null.
		items = new Gson().fromJson(array, new TypeToken<List<SubscribeItem>>() {
		}.getType());
		if (items == null) {
			items = new ArrayList<SubscribeItem>();
		}
	}

	public boolean hasMore() {
		return hasMore;
	}

	public void hasMore_$eq(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<SubscribeItem> items() {
		return items;
	}

	public void items_$eq(List<SubscribeItem> items) {
		this.items = items;
	}

	public String requestUrl() {
		return requestUrl;
	}

	public void requestUrl_$eq(String requestUrl) {
		this.requestUrl = requestUrl;
	}

}
