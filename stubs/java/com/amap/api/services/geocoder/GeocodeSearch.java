// Stand-in for AMap search's GeocodeSearch (the served search 7.9.0 jar asks AMap's own servers,
// which can't be reached here). It asks the app's host the same questions in AMap's web API shape
// (UrlConfig.HOST + "amap/v3/geocode/regeo" and ".../geo") on a worker thread, and answers on the
// main thread with the old SDK's codes that the callers check: 0 = found, 1902 = no connection.
// The query, result and address classes are the served jar's own.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.veldania.souyue.net.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeocodeSearch {
	static final String REGEO_URL = UrlConfig.HOST + "amap/v3/geocode/regeo";
	static final String GEO_URL = UrlConfig.HOST + "amap/v3/geocode/geo";
	private static final int SUCCESS = 0;
	private static final int IO_ERROR = 1902;

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** 逆地理编码：点 -> 地址 */
	public final void getFromLocationAsyn(final RegeocodeQuery query) {
		new Thread(new Runnable() {
			public void run() {
				RegeocodeResult result = null;
				int code = SUCCESS;
				try {
					LatLonPoint p = query.getPoint();
					JSONObject json = get(REGEO_URL + "?location=" + p.getLongitude() + "," + p.getLatitude()
							+ "&radius=" + (int) query.getRadius());
					JSONObject regeo = json.optJSONObject("regeocode");
					RegeocodeAddress address = new RegeocodeAddress();
					if (regeo != null) {
						JSONObject comp = regeo.optJSONObject("addressComponent");
						address.setFormatAddress(regeo.isNull("formatted_address") ? null : regeo.optString("formatted_address"));
						if (comp != null) {
							address.setProvince(comp.optString("province"));
							address.setCity(comp.optString("city"));
							address.setDistrict(comp.optString("district"));
						}
					}
					result = new RegeocodeResult(query, address);
				} catch (Exception e) {
					// Every failure gives 1902 here, a bad or incomplete reply as well as no
					// connection. The AMap SDK gives other failures codes of their own.
					code = IO_ERROR;
				}
				final RegeocodeResult r = result;
				final int c = code;
				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onRegeocodeSearched(r, c);
						}
					}
				});
			}
		}).start();
	}

	/** 地理编码：地址 -> 点 */
	public final void getFromLocationNameAsyn(final GeocodeQuery query) {
		new Thread(new Runnable() {
			public void run() {
				GeocodeResult result = null;
				int code = SUCCESS;
				try {
					JSONObject json = get(GEO_URL + "?address=" + URLEncoder.encode(query.getLocationName(), "UTF-8")
							+ "&city=" + URLEncoder.encode(query.getCity() == null ? "" : query.getCity(), "UTF-8"));
					List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
					JSONArray geocodes = json.optJSONArray("geocodes");
					for (int i = 0; geocodes != null && i < geocodes.length(); i++) {
						JSONObject g = geocodes.getJSONObject(i);
						String[] lngLat = g.getString("location").split(",");
						GeocodeAddress a = new GeocodeAddress();
						a.setFormatAddress(g.optString("formatted_address"));
						a.setProvince(g.optString("province"));
						a.setCity(g.optString("city"));
						a.setDistrict(g.optString("district"));
						a.setLatLonPoint(new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
						list.add(a);
					}
					result = new GeocodeResult(query, list);
				} catch (Exception e) {
					code = IO_ERROR;
				}
				final GeocodeResult r = result;
				final int c = code;
				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onGeocodeSearched(r, c);
						}
					}
				});
			}
		}).start();
	}

	private static JSONObject get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != 200) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
