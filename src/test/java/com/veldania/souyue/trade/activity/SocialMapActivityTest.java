package com.veldania.souyue.trade.activity;

import static com.veldania.souyue.AppTestSupport.startServer;
import static com.veldania.souyue.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps2d.model.LatLng;
import com.veldania.souyue.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SocialMapActivityTest {

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/** a long press on the map looks the place up; going back returns its address and coordinates with result 10 */
	@Test
	public void longPressReturnsTheAddressOfThePlace() throws Exception {
		startServer();
		final SocialMapActivity map = Robolectric.buildActivity(SocialMapActivity.class).setup().get();
		// The test calls the long-press handler directly with a fixed point.
		map.onMapLongClick(new LatLng(39.90380, 116.39780)); // what the map calls on a long press

		final ShadowActivity shadow = shadowOf(map);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll taps back, and each tap sets the result again. The loop ends once the
				// lookup has filled the address, which is empty until then.
				map.findViewById(R.id.btn_goback).performClick();
				Intent result = shadow.getResultIntent();
				return result != null && !"".equals(result.getStringExtra("address"));
			}
		});
		// A result code of 10 marks the map result.
		assertEquals(10, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals("北京市东城区天安门广场", result.getStringExtra("address"));
		// With a delta of 1e-9 the coordinates must come back exactly as pressed, not rounded or
		// re-geocoded.
		assertEquals(39.90380, result.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(116.39780, result.getDoubleExtra("longitude", 0), 1e-9);
	}
}
