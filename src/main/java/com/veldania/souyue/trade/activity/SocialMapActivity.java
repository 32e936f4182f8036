/*
 * Lets the user pick a place on an AMap 2D map and hands it back to the calling screen. At start a
 * location request drops a marker at the first fix, asks for its address and then stops location;
 * a long press instead clears the map, marks the pressed point and asks for that point's address.
 * Latitude and longitude are stored at once, while the address only changes when the asynchronous
 * reverse-geocode reply reaches onRegeocodeSearched. The back button and back key both return
 * result code 10 with the address and coordinate extras. Each activity lifecycle call is forwarded
 * to the MapView.
 */
package com.veldania.souyue.trade.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.ent.util.AMapUtil;

/**
 * 地图选点：定位或长按地图后逆地理编码得到地址，返回时带回地址和经纬度
 */
public class SocialMapActivity extends BaseActivity implements
		AMap.OnMapLongClickListener, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener,
		Runnable, LocationSource {
	private Handler handler = new Handler();
	private GeocodeSearch geocoderSearch;
	private MapView mMapView;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation aMapLocation;
	private Button headBackBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ent_social_map_layout);
		mMapView = (MapView) findView(R.id.mapview_reconnaissance);
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		// initView runs before init; init needs the MapView that was just given its onCreate.
		initView();
		init();
	}

	private void initView() {
		headBackBtn = (Button) findViewById(R.id.btn_goback);
		headBackBtn.setVisibility(View.VISIBLE);
		headBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.putExtra("address", addressName);
				in.putExtra("latitude", latitude);
				in.putExtra("longitude", longitude);
				// Latitude and longitude are 0.0 until a fix or long press, and the address is
				// whatever the latest geocode reply left, initially empty.
				setResult(10, in);
				finish();
			}
		});
	}

	@SuppressWarnings("static-access")
	private void init() {

		// The null check makes the map, location and geocoder setup run once per activity
		// instance.
		if (aMap == null) {
			aMap = mMapView.getMap();
			aMap.setOnMapLongClickListener(this);
			// One MarkerOptions is reused and mutated by both the location and long-press paths;
			// each addMarker uses whatever position it holds at that moment.
			markerOptions = new MarkerOptions();

			// The field is still null here; getInstance is static, so Java resolves the call on
			// the class, which is why the method suppresses static-access warnings.
			aMapLocManager = aMapLocManager.getInstance(this);
			aMapLocManager.requestLocationUpdates("lbs",
					-1, 10, this);
			aMapLocManager.setGpsEnable(true);
			// Setting the source makes the map call activate; because the manager already exists
			// by then, activate only stores the map's listener.
			aMap.setLocationSource(this);// 添加控制类。
			aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(true);// 显示定位层并且可触发定位
			aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
			geocoderSearch = new GeocodeSearch(this);
			geocoderSearch.setOnGeocodeSearchListener(this);
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// onResume re-registers location with the last listener the map handed over; on the first
		// resume mListener may still be null until the map calls activate. Once a place has been
		// picked, location is not restarted so the pick is kept.
		if (myLatLng == null) {
			activate(mListener);
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopLocation accepts a manager that is already null, as it is after the first fix.
		stopLocation();
		mMapView.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is not consumed; super still handles back and finishes the activity, carrying
		// the result set here.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent in = new Intent();
			in.putExtra("address", addressName);
			in.putExtra("latitude", latitude);
			in.putExtra("longitude", longitude);
			setResult(10, in);
		}
		return super.onKeyDown(keyCode, event);
	}

	private Marker myMarker;
	private MarkerOptions markerOptions;// 绘制 地图的标志
	/**
	 * myLatLng stays null until a point is chosen; onResume uses that to decide whether to restart
	 * location.
	 */
	private LatLng myLatLng, shopLatLng;
	private double latitude;
	private double longitude;
	private boolean isCameraShopMarker = false;
	private String addressName = "";

	@Override
	public void onMapLongClick(LatLng latLng) {
		// Clearing first leaves only the newly pressed point marked on the map.
		aMap.clear();
		Log.e("test", "  地图长按回调：" + latLng);
		markerOptions.position(latLng);
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0));
		markerOptions.draggable(true);
		aMap.addMarker(markerOptions);
		latitude = latLng.latitude;
		longitude = latLng.longitude;
		myLatLng = new LatLng(latLng.latitude, latLng.longitude);
		// The address for this point arrives later in onRegeocodeSearched; until then addressName
		// keeps its previous value.
		getAddress(AMapUtil.convertToLatLonPoint(myLatLng));

	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		// A null fix is ignored and location keeps running.
		if (location != null) {
			markerOptions.position(new LatLng(location.getLatitude(), location
					.getLongitude()));
			markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0));
			markerOptions.draggable(true);
			aMap.addMarker(markerOptions);
			mListener.onLocationChanged(location);// 显示系统小蓝点
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.e("test", "-----  定位：latitude:" + latitude + "longitude:"
					+ longitude + "地址：" + addressName);
			myLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			getAddress(AMapUtil.convertToLatLonPoint(myLatLng));
			// Stopping here makes location one-shot; later deactivate or onDestroy calls then find
			// a null manager.
			stopLocation();// 销毁定位

		}
	}

	@Override
	public void run() {

	}

	/**
	 * 销毁定位
	 */
	private void stopLocation() {
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		// Nulling the field lets activate create a fresh manager on the next resume.
		aMapLocManager = null;
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// Location is started only when no manager exists, so repeated activate calls do not
		// register twice.
		if (aMapLocManager == null) {
			aMapLocManager = aMapLocManager.getInstance(this);
			aMapLocManager.requestLocationUpdates("lbs",
					-1, 10, this);
			aMapLocManager.setGpsEnable(true);
		}
	}

	@Override
	public void deactivate() {
		stopLocation();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		Log.e("test", "---------  地理编码 result:" + result);
		// Only rCode 0 is handled; any other code leaves addressName unchanged and shows nothing.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first match is used; the camera zooms to level 15 on it.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				// The returned address becomes this combined coordinate-and-description text
				// instead of a plain address.
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
				Toast.makeText(mContext,
						"__________ 地理编码" + addressName,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mContext,
						"没有搜索到数据     地理编码",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// This formatted address is what the back button and back key return.
				addressName = result.getRegeocodeAddress().getFormatAddress();

			} else {
				Toast.makeText(mContext,
						"没有搜索到数据", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {

		// Replies go to onRegeocodeSearched, because init registered this activity as the listener
		// on geocoderSearch.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	/**
	 * 地理编码查询
	 */
	public void getLatlon(final String name) {
		// Forward-geocoding counterpart; its reply goes to onGeocodeSearched, which centres the
		// camera on the first match.
		GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}
}
