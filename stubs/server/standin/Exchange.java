// Stand-in for the app's backend, which can't be had: one request: its params (GET, form, sy_c) and the JSON answer.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the stand-in server: the query and form params merged (form wins), the raw
 * body, and helpers to answer JSON, text or bytes. A "sy_c" param (the app's ZSSecret encoding:
 * URL-safe Base64 of a JSON object) is opened and its fields merged into the params too.
 */
public class Exchange {
	private static final Gson GSON = new Gson();

	public final HttpExchange http;
	public final String method;
	public final String path;
	public final byte[] body;
	private final Map<String, String> params = new LinkedHashMap<>();

	Exchange(HttpExchange http) throws IOException {
		this.http = http;
		this.method = http.getRequestMethod();
		this.path = http.getRequestURI().getPath();
		this.body = readAll(http.getRequestBody());
		parseForm(http.getRequestURI().getRawQuery());
		String type = http.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
		String syc = params.get("sy_c");
		if (syc != null && !syc.isEmpty()) {
			openSecret(syc);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private void parseForm(String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void openSecret(String syc) {
		try {
			String json = new String(Base64.getUrlDecoder().decode(syc), StandardCharsets.UTF_8);
			JsonObject o = JsonParser.parseString(json).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				JsonElement v = e.getValue();
				params.putIfAbsent(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
			}
		} catch (Exception e) {
			// not our encoding: leave sy_c as it is
		}
	}

	/** a GET or POST param, or "" when absent */
	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	public String param(String name, String def) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? def : v;
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public Map<String, String> params() {
		return params;
	}

	/** answer JSON (an object, array, JsonElement or bean) with Content-Type application/json; charset=utf-8 */
	public void json(Object value) throws IOException {
		String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
		send(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public void json(int code, Object value) throws IOException {
		String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
		send(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public void text(String value) throws IOException {
		send(200, "text/plain; charset=utf-8", value.getBytes(StandardCharsets.UTF_8));
	}

	public void send(int code, String contentType, byte[] data) throws IOException {
		http.getResponseHeaders().set("Content-Type", contentType);
		http.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = http.getResponseBody()) {
			out.write(data);
		}
	}
}
