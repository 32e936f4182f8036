package com.veldania.souyue.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 服务器返回的 JSON。老接口是信封格式 {"head":{"status":200,...},"body":...}；
 * 交易接口直接返回一个对象，调用方通过 json 字段自己解析。
 */
public class HttpJsonResponse {

	/**
	 * May be null. Every accessor below checks for that, and toString then gives "null".
	 */
	public JsonObject json;

	public HttpJsonResponse(JsonObject json) {
		this.json = json;
	}

	public JsonObject getHead() {
		JsonElement head = json == null ? null : json.get("head");
		if (head != null && head.isJsonObject()) {
			return head.getAsJsonObject();
		}
		// Returns an empty object instead of null, so a missing head reads as status 0 and callers
		// can chain get().
		return new JsonObject();
	}

	private JsonElement body() {
		return json == null ? null : json.get("body");
	}

	/** head.status，没有时为 0 */
	public int getCode() {
		return getHeadInt("status");
	}

	private int getHeadInt(String key) {
		JsonElement e = getHead().get(key);
		if (e == null || e.isJsonNull()) {
			return 0;
		}
		try {
			// A status that is a string or an object also reads as 0, so isOk is false.
			return e.getAsInt();
		} catch (Exception ex) {
			return 0;
		}
	}

	public boolean isOk() {
		return getCode() == 200;
	}

	/** head 中指定的状态字段是否为 200（积分接口用 stat） */
	public boolean isOK(String key) {
		return getHeadInt(key) == 200;
	}

	public boolean getHeadBoolean(String key) {
		JsonElement e = getHead().get(key);
		return e != null && !e.isJsonNull() && e.getAsBoolean();
	}

	public JsonObject getBody() {
		JsonElement b = body();
		return b != null && b.isJsonObject() ? b.getAsJsonObject() : null;
	}

	public JsonArray getBodyArray() {
		JsonElement b = body();
		// Returns an empty array when the body is missing or is not an array, so callers can
		// iterate without a null check.
		return b != null && b.isJsonArray() ? b.getAsJsonArray() : new JsonArray();
	}

	public String getBodyString() {
		JsonElement b = body();
		if (b == null || b.isJsonNull()) {
			return null;
		}
		// Primitives come back as their plain value and objects or arrays as their JSON text.
		return b.isJsonPrimitive() ? b.getAsString() : b.toString();
	}

	public long getBodyLong() {
		JsonElement b = body();
		return b == null || b.isJsonNull() ? 0 : b.getAsLong();
	}

	public long getBodyLong(String key) {
		JsonObject b = getBody();
		JsonElement e = b == null ? null : b.get(key);
		// A missing body, a missing key or a JSON null all give 0.
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	@Override
	public String toString() {
		return String.valueOf(json);
	}
}
