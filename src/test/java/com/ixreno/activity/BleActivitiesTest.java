package com.ixreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixreno.tool.BleWrapper;
import com.ixreno.tool.BleWrapperUiCallbacks;
import com.veldania.huayhw.R;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ShadowWaitingSleep;
import standin.StandInBand;
import standin.StandInServer;

/** The band: scan and bind, sync its steps, unbind (the band is standin.StandInBand). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWaitingSleep.class)
public class BleActivitiesTest {
	private StandInServer server;
	private StandInBand band1, band2;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		band1 = StandInBand.install("L28T-0001", "C0:11:22:33:44:01", 4321);
		band2 = StandInBand.install("L28T-0002", "C0:11:22:33:44:02", 880);
		StandInBand.install("MiBand-7", "C0:11:22:33:44:09", 10);
	}

	@After
	public void tearDown() throws Exception {
		// lets the app's timers (SystemClock.sleep loops) run out while its screens still live
		for (int i = 0; i < 120 && ShadowWaitingSleep.sleepers() > 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(10);
		}
		StandInServer.stop();
	}

	/** lets simulated time pass, a second at a time, until the condition holds */
	private static void passTimeUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 60 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(20);
		}
		AppTestSupport.waitUntil(condition);
	}

	private BleHomeActivity scan() throws Exception {
		final BleHomeActivity home = Robolectric.buildActivity(BleHomeActivity.class).setup().get();
		home.findViewById(R.id.blesearch_device_bt).performClick();
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		passTimeUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(adapter).getLeScanCallbacks().isEmpty()
						&& home.findViewById(R.id.blefind_device_lv).getVisibility() == View.VISIBLE;
			}
		});
		return home;
	}

	private static void pickAndBind(BleHomeActivity home, String name) {
		ListView list = (ListView) home.findViewById(R.id.blefind_device_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((BluetoothDevice) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(null, i, i);
			}
		}
		home.findViewById(R.id.ble_home_bindclick_bt).performClick();
	}

	@Test
	public void scanListsTheTwoBandsBindsOneAndRefusesItToASecondUser() throws Exception {
		AppTestSupport.login("band_owner", "pw1");
		final BleHomeActivity home = scan();
		ListView list = (ListView) home.findViewById(R.id.blefind_device_lv);
		assertEquals(2, list.getAdapter().getCount());
		pickAndBind(home, "L28T-0002");
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.isFinishing();
			}
		});
		Intent sync = shadowOf(home).getNextStartedActivity();
		assertEquals(BleSyncActivity.class.getName(), sync.getComponent().getClassName());
		assertEquals(band2.address, sync.getStringExtra("BLEADDRESS"));
		assertTrue("the time-sync command reached the band", band2.time != null && band2.time[0] >= 2024);
		JsonObject binding = server.array("ble_bindings").get(0).getAsJsonObject();
		assertEquals(String.valueOf(SYUserManager.getInstance().getUser().userId()), binding.get("userid").getAsString());
		assertEquals("L28T-0002", binding.get("deviceid").getAsString());

		AppTestSupport.login("band_other", "pw2");
		final BleHomeActivity other = scan();
		pickAndBind(other, "L28T-0002");
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "该设备已被绑定".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(shadowOf(other).getNextStartedActivity());
		assertEquals(1, server.array("ble_bindings").size());
	}

	/** the wrapper lets the first band's connection go when it connects to another band */
	@Test
	public void connectingToAnotherBandClosesTheFirstConnection() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BleWrapperUiCallbacks ignored = (BleWrapperUiCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BleWrapperUiCallbacks.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return null;
					}
				});
		BleWrapper wrapper = new BleWrapper(host, ignored);
		wrapper.initialize();
		wrapper.connect(band1.address);
		BluetoothGatt first = wrapper.getGatt();
		wrapper.connect(band2.address);
		assertTrue(shadowOf(first).isClosed());
		assertEquals(band2.address, wrapper.getDevice().getAddress());
	}

	@Test
	public void syncSavesTheStepsTheBandReports() throws Exception {
		AppTestSupport.login("band_sync", "pw");
		Intent intent = new Intent().putExtra("BLENAME", band1.name).putExtra("BLEADDRESS", band1.address);
		final BleSyncActivity sync = Robolectric.buildActivity(BleSyncActivity.class, intent).setup().get();
		sync.findViewById(R.id.ble_sync_btn).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				int most = 0;
				for (StepItem item : TradeDBUtil.getInstance().initCursor()) {
					most = Math.max(most, item.step);
				}
				return most == 4321;
			}
		});
		assertEquals("当前手环中的步数为：4321", ((TextView) sync.findViewById(R.id.ble_sync_tv)).getText().toString());
	}

	@Test
	public void unbindClearsTheBindingAndTheStoredBand() throws Exception {
		AppTestSupport.login("band_unbind", "pw");
		String userId = String.valueOf(SYUserManager.getInstance().getUser().userId());
		JsonObject b = new JsonObject();
		b.addProperty("userid", userId);
		b.addProperty("deviceid", band1.name);
		b.addProperty("address", band1.address);
		server.array("ble_bindings").add(b);
		SYSharedPreferences.getInstance().putString(PedUtils.getPerenceByName("ble_name"), band1.name);
		Intent intent = new Intent().putExtra("BLENAME", band1.name).putExtra("BLEADDRESS", band1.address);
		final BleSettingActivity setting = Robolectric.buildActivity(BleSettingActivity.class, intent).setup().get();
		setting.findViewById(R.id.ble_setting_mTogBtn).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "解绑成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(NewHomeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, server.array("ble_bindings").size());
		assertEquals("", SYSharedPreferences.getInstance().getString(PedUtils.getPerenceByName("ble_name"), "x"));

		// a second unbind finds nothing to drop
		setting.findViewById(R.id.ble_setting_mTogBtn).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "未找到绑定信息".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
