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
 * 广告列表
 */
public class AdList implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean hasMore;
	private List<AdDetail> items;

	/** body 是数组，或是带 items 数组的对象；head.hasMore 表示还有下一页 */
	public AdList(HttpJsonResponse json) {
		hasMore = json.getHeadBoolean("hasMore");
		JsonArray array = json.getBodyArray();
		JsonObject body = json.getBody();
		// An items array inside an object body takes precedence over a body array, for example
		// {"items":[...]}.
		if (body != null && body.get("items") != null && body.get("items").isJsonArray()) {
			array = body.getAsJsonArray("items");
		}
		items = new Gson().fromJson(array, new TypeToken<List<AdDetail>>() {
		}.getType());
		// Gson gives null for a missing array, so a freshly built AdList always holds a list,
		// possibly empty.
		if (items == null) {
			items = new ArrayList<AdDetail>();
		}
	}

	public boolean hasMore() {
		return hasMore;
	}

	public void hasMore_$eq(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<AdDetail> items() {
		return items;
	}

	public void items_$eq(List<AdDetail> items) {
		this.items = items;
	}

}
