// Stand-in for the app's backend, which can't be had: the server itself (JDK HTTP server, data from stubs/server/data.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (which can't be had): a JDK HttpServer on 127.0.0.1 that keeps
 * what clients send in memory and answers from what it holds. Its starting content is the JSON
 * file stubs/server/data.json (path relative to the project root, or passed in); data() is that
 * content, live and shared by all endpoints. Its links are written from the server's root ("/trade/...");
 * the server makes each string that starts with "/" a link under its own base URL, so they follow the port.
 *
 * Endpoints come from the classes named in ENDPOINT_CLASSES (each implements Endpoints and calls
 * route(path, handler)); a class not on the class path is skipped. Paths are the request path
 * without host and query, e.g. pathOf(TradeUrlConfig.TRADE_PED_MYTEAM).
 */
public class StandInServer {
	public static final int DEFAULT_PORT = 18080;
	public static final String DEFAULT_DATA = "stubs/server/data.json";

	/** endpoint groups; add yours here */
	static final String[] ENDPOINT_CLASSES = {
			"standin.HomeEndpoints",
			"standin.LoginEndpoints",
			"standin.OtherEndpoints",
			"standin.StepEventEndpoints",
			"standin.HistoryEndpoints",
			"standin.BleEndpoints",
			"standin.RaceEndpoints",
			"standin.TeamEndpoints",
			"standin.MineEndpoints",
			"standin.PlazaEndpoints",
	};

	/** one path's handler */
	public interface Handler {
		void handle(Exchange ex) throws IOException;
	}

	private static StandInServer running;

	private final int port;
	private final JsonObject data;
	private final Map<String, Handler> routes = new LinkedHashMap<>();
	private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
	private HttpServer server;

	public StandInServer(int port, JsonObject data) {
		this.port = port;
		this.data = data;
		linksUnder(data);
		for (String name : ENDPOINT_CLASSES) {
			try {
				((Endpoints) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
			} catch (ClassNotFoundException e) {
				System.err.println("stand-in: no endpoint class " + name);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(name, e);
			}
		}
	}

	/** "/a/b.html" values become baseUrl() + "a/b.html" */
	private void linksUnder(JsonElement e) {
		if (e.isJsonArray()) {
			for (JsonElement c : e.getAsJsonArray()) {
				linksUnder(c);
			}
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
				if (c.getValue().isJsonPrimitive() && c.getValue().getAsString().startsWith("/")) {
					c.setValue(new JsonPrimitive(baseUrl() + c.getValue().getAsString().substring(1)));
				} else {
					linksUnder(c.getValue());
				}
			}
		}
	}

	public static JsonObject readData(Path file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** starts the server on port with data.json's content; stop() ends it */
	public static synchronized StandInServer start(int port) throws IOException {
		return start(port, Paths.get(DEFAULT_DATA));
	}

	public static synchronized StandInServer start(int port, Path dataFile) throws IOException {
		stop();
		StandInServer s = new StandInServer(port, readData(dataFile));
		s.listen();
		running = s;
		return s;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	public static synchronized StandInServer current() {
		return running;
	}

	private void listen() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", http -> {
			try {
				Exchange ex = new Exchange(http);
				Handler h = routes.get(ex.path);
				String longest = "";
				for (String prefix : prefixRoutes.keySet()) {
					if (ex.path.startsWith(prefix) && prefix.length() > longest.length()) {
						longest = prefix;
					}
				}
				if (h == null) {
					h = prefixRoutes.get(longest);
				}
				if (h == null) {
					notFound(ex);
					return;
				}
				synchronized (data) {
					h.handle(ex);
				}
			} catch (Throwable t) {
				t.printStackTrace();
				try {
					byte[] msg = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
					http.sendResponseHeaders(500, msg.length);
					http.getResponseBody().write(msg);
				} catch (IOException ignored) {
				}
			} finally {
				http.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	static void notFound(Exchange ex) throws IOException {
		JsonObject err = new JsonObject();
		err.addProperty("state", 404);
		err.addProperty("msg", "no such endpoint: " + ex.path);
		ex.json(404, err);
	}

	/** answers requests whose path is exactly path */
	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	/** answers requests whose path starts with prefix (when no exact route matches; the longest prefix wins) */
	public void routePrefix(String prefix, Handler handler) {
		prefixRoutes.put(prefix, handler);
	}

	/** the path part of an app url constant: "http://127.0.0.1:18080/a/b.groovy?x=" -> "/a/b.groovy" */
	public static String pathOf(String url) {
		String s = url;
		int scheme = s.indexOf("://");
		if (scheme >= 0) {
			int slash = s.indexOf('/', scheme + 3);
			s = slash < 0 ? "/" : s.substring(slash);
		}
		int q = s.indexOf('?');
		return q < 0 ? s : s.substring(0, q);
	}

	/** base url of this server, ending in '/' */
	public String baseUrl() {
		return "http://127.0.0.1:" + port + "/";
	}

	public int port() {
		return port;
	}

	/** the live data (starts as data.json); endpoints read and change it under its lock */
	public JsonObject data() {
		return data;
	}

	/** data().get(name) as an array, created empty when absent */
	public JsonArray array(String name) {
		JsonElement e = data.get(name);
		if (e == null || !e.isJsonArray()) {
			e = new JsonArray();
			data.add(name, e);
		}
		return e.getAsJsonArray();
	}

	/** data().get(name) as an object, created empty when absent */
	public JsonObject object(String name) {
		JsonElement e = data.get(name);
		if (e == null || !e.isJsonObject()) {
			e = new JsonObject();
			data.add(name, e);
		}
		return e.getAsJsonObject();
	}

	/** the legacy envelope {"head":{"status":status},"body":body} */
	public static JsonObject envelope(int status, JsonElement body) {
		JsonObject head = new JsonObject();
		head.addProperty("status", status);
		JsonObject o = new JsonObject();
		o.add("head", head);
		o.add("body", body);
		return o;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		Path file = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
		start(port, file);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/ with " + file);
	}
}
