// Stand-in for the app's backend, which can't be had: the band bindings (BLE_BINDING_GET, BLE_BIND_DEVICE, BLE_UNBIND_DEVICE).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import static standin.StandInServer.pathOf;

/**
 * The band (手环) bindings: one binding per device, kept per user and device in data "ble_bindings"
 * [{userid, syname, deviceid, address}].
 * binding.groovy lists the bindings of a user (userid) or of a device (deviceid) with the server
 * time; bind.groovy binds a device that nobody else holds (code 200, 600 missing params, 702 bound
 * to another user); unbind.groovy drops the user's binding of a device (200, 600, 404 none).
 */
public class BleEndpoints implements Endpoints {

	@Override
	public void register(StandInServer s) {
		s.route(pathOf(TradeUrlConfig.BLE_BINDING_GET), ex -> binding(s, ex));
		s.route(pathOf(TradeUrlConfig.BLE_BIND_DEVICE), ex -> bind(s, ex));
		s.route(pathOf(TradeUrlConfig.BLE_UNBIND_DEVICE), ex -> unbind(s, ex));
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private void binding(StandInServer s, Exchange ex) throws IOException {
		String userid = ex.param("userid").trim();
		String deviceid = ex.param("deviceid").trim();
		JsonArray found = new JsonArray();
		if (!userid.isEmpty() || !deviceid.isEmpty()) {
			for (JsonElement e : s.array("ble_bindings")) {
				JsonObject b = e.getAsJsonObject();
				if ((userid.isEmpty() || userid.equals(str(b, "userid")))
						&& (deviceid.isEmpty() || deviceid.equals(str(b, "deviceid")))) {
					JsonObject item = new JsonObject();
					item.addProperty("address", str(b, "address"));
					item.addProperty("deviceid", str(b, "deviceid"));
					found.add(item);
				}
			}
		}
		JsonObject o = new JsonObject();
		o.add("data", found);
		o.addProperty("sysTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ex.json(o);
	}

	private static JsonObject code(String code) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		return o;
	}

	private void bind(StandInServer s, Exchange ex) throws IOException {
		String userid = ex.param("userid").trim();
		String deviceid = ex.param("deviceID").trim();
		String address = ex.param("address").trim();
		if (userid.isEmpty() || deviceid.isEmpty() || address.isEmpty()) {
			ex.json(code("600"));
			return;
		}
		for (JsonElement e : s.array("ble_bindings")) {
			JsonObject b = e.getAsJsonObject();
			if (deviceid.equals(str(b, "deviceid"))) {
				if (!userid.equals(str(b, "userid"))) {
					ex.json(code("702"));
					return;
				}
				b.addProperty("address", address);
				ex.json(code("200"));
				return;
			}
		}
		JsonObject b = new JsonObject();
		b.addProperty("userid", userid);
		b.addProperty("syname", ex.param("syname"));
		b.addProperty("deviceid", deviceid);
		b.addProperty("address", address);
		s.array("ble_bindings").add(b);
		ex.json(code("200"));
	}

	private void unbind(StandInServer s, Exchange ex) throws IOException {
		String userid = ex.param("userid").trim();
		String deviceid = ex.param("deviceID").trim();
		if (userid.isEmpty() || deviceid.isEmpty()) {
			ex.json(code("600"));
			return;
		}
		for (Iterator<JsonElement> it = s.array("ble_bindings").iterator(); it.hasNext();) {
			JsonObject b = it.next().getAsJsonObject();
			if (userid.equals(str(b, "userid")) && deviceid.equals(str(b, "deviceid"))) {
				it.remove();
				ex.json(code("200"));
				return;
			}
		}
		ex.json(code("404"));
	}
}
