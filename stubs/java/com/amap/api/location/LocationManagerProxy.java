/*
 * Stand-in for the old AMap Location SDK (1.x) LocationManagerProxy, which is not available from
 * any repository. It hands requests on to Android's LocationManager ("lbs" = network provider,
 * plus GPS when setGpsEnable(true)) and reports AMapLocation objects whose province, city and
 * district come from android.location.Geocoder when it answers.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {

	public static final String LBS = "lbs";
	private static final String TAG = "LocationManagerProxy";

	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gpsEnable = false;
	private long lastMinTime;
	private float lastMinDistance;

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** 打开后，已登记的监听者也开始接收 GPS 定位 */
	public void setGpsEnable(boolean enable) {
		boolean turnedOn = enable && !gpsEnable;
		this.gpsEnable = enable;
		if (turnedOn && manager != null) {
			for (LocationListener l : listeners.values()) {
				request(LocationManager.GPS_PROVIDER, lastMinTime, lastMinDistance, l);
			}
		}
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		if (manager == null || listener == null) {
			return;
		}
		removeUpdates(listener);
		lastMinTime = Math.max(0, minTime);
		lastMinDistance = Math.max(0, minDistance);
		LocationListener inner = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
				deliver(location, listener);
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
				listener.onStatusChanged(p, status, extras);
			}

			@Override
			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			@Override
			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}
		};
		listeners.put(listener, inner);
		String android = LBS.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		request(android, lastMinTime, lastMinDistance, inner);
		if (gpsEnable && !LocationManager.GPS_PROVIDER.equals(android)) {
			request(LocationManager.GPS_PROVIDER, lastMinTime, lastMinDistance, inner);
		}
	}

	private void request(String provider, long minTime, float minDistance, LocationListener l) {
		try {
			if (manager.getAllProviders().contains(provider)) {
				manager.requestLocationUpdates(provider, minTime, minDistance, l, Looper.getMainLooper());
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					l.onLocationChanged(last);
				}
			}
		} catch (SecurityException e) {
			Log.w(TAG, "no location permission: " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "provider " + provider + ": " + e.getMessage());
		}
	}

	/** 地址在后台线程用 Geocoder 查询，结果回到主线程交给监听者 */
	private void deliver(final Location location, final AMapLocationListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final AMapLocation aLoc = new AMapLocation(location);
				try {
					if (Geocoder.isPresent()) {
						List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(
								location.getLatitude(), location.getLongitude(), 1);
						if (list != null && !list.isEmpty()) {
							Address a = list.get(0);
							aLoc.setProvince(a.getAdminArea());
							aLoc.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
							aLoc.setDistrict(a.getSubLocality());
							aLoc.setAddress(a.getAddressLine(0));
						}
					}
				} catch (Exception e) {
					Log.w(TAG, "geocoder: " + e.getMessage());
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listeners.containsKey(listener)) {
							listener.onLocationChanged(aLoc);
						}
					}
				});
			}
		}).start();
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener inner = listeners.remove(listener);
		if (inner != null && manager != null) {
			manager.removeUpdates(inner);
		}
	}

	/** 停止全部定位 */
	public void destory() {
		if (manager != null) {
			for (LocationListener l : listeners.values()) {
				manager.removeUpdates(l);
			}
		}
		listeners.clear();
	}
}
