/*
 * Stand-in for the old AMap Location SDK (1.x) listener, which is not available from any
 * repository. It is Android's LocationListener plus the AMap callback with the address filled in.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
