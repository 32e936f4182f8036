package com.veldania.souyue.ent.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图（LatLng）与搜索（LatLonPoint）坐标互转
 */
public class AMapUtil {

	/**
	 * Copies latitude and longitude only; a null argument throws NullPointerException.
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);
	}
}
