package com.veldania.souyue.trade.fragment;

import static com.veldania.souyue.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixreno.activity.BleHomeActivity;
import com.ixreno.activity.BleSyncActivity;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.ScaningActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The discover tab (tab 4 of the home screen): its list, the scan entry and the band entry. */
@RunWith(RobolectricTestRunner.class)
public class TradeDiscoverFragmentTest {

	private NewHomeActivity home;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		SYUserManager.getInstance().setUser(null); // a guest (the manager outlives a test)
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/** starts the home screen and taps its discover tab, as a user does */
	private void openDiscover() {
		home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		home.findViewById(R.id.iv_bottom4).performClick();
		// Runs what the tab switch posted to the main looper, so the discover views exist before
		// the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		// Drops the screens started while the home opened, so started() sees only what the test's
		// own taps start.
		shadowOf(home).clearNextStartedActivities();
	}

	/** taps a view once the fragment's 800 ms double-tap window has passed */
	private void tap(int id) throws InterruptedException {
		// 850 ms is just past the 800 ms window, so a tap made right after another earlier tap
		// still counts.
		Thread.sleep(850);
		home.findViewById(id).performClick();
	}

	/** waits for the next screen the home screen starts */
	private Intent started() throws Exception {
		// An array, because the anonymous Callable can only capture a final local.
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Fetched only while nothing is held: getNextStartedActivity takes the intent off
				// the queue, so a later poll would lose it.
				if (next[0] == null)
					next[0] = shadowOf(home).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void theListShowsTheServersItemsAndEachTypeOpensItsPage() throws Exception {
		openDiscover();
		final ListView list = (ListView) home.findViewById(R.id.discover_list);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The list fills from the server asynchronously, so this waits for all 5 items
				// before tapping.
				return list.getAdapter() != null && list.getAdapter().getCount() == 5;
			}
		});

		list.performItemClick(null, 1, 0); // type 3: its web page
		Intent web = started();
		assertEquals(WebSrcViewActivity.class.getName(), screen(web));
		assertEquals(UrlConfig.HOST + "trade/page/route.html", web.getStringExtra(WebSrcViewActivity.SOURCE_URL));

		list.performItemClick(null, 2, 0); // type 4: the search result page of its keyword
		Intent srp = started();
		assertEquals(SRPActivity.class.getName(), screen(srp));
		assertEquals("健步走", srp.getStringExtra(SRPActivity.KEYWORD));
		assertEquals("srp2001", srp.getStringExtra(SRPActivity.SRP_ID));

		list.performItemClick(null, 3, 0); // type 5: the same, with its md5
		srp = started();
		assertEquals(SRPActivity.class.getName(), screen(srp));
		assertEquals("户外装备", srp.getStringExtra(SRPActivity.KEYWORD));
		assertEquals("6f1e9c4d0b2a7e35", srp.getStringExtra(SRPActivity.MD5));

		list.performItemClick(null, 4, 0); // type 6: its web page, with the item for sharing
		web = started();
		assertEquals(WebSrcViewActivity.class.getName(), screen(web));
		assertEquals(UrlConfig.HOST + "trade/page/camp.html", web.getStringExtra(WebSrcViewActivity.SOURCE_URL));
		assertEquals("露营攻略", ((SearchResultItem) web.getSerializableExtra("searchResultItem")).title());
	}

	@Test
	public void scanOpensOnceAndTheBandAsksForLoginThenOpensWhatTheServersBindingSays() throws Exception {
		openDiscover();
		tap(R.id.discover_event);
		assertEquals(ScaningActivity.class.getName(), screen(started()));
		// No sleep here, so this tap falls inside the 800 ms window of the tap above.
		home.findViewById(R.id.discover_event).performClick(); // a second tap within 800 ms is dropped
		assertNull(shadowOf(home).getNextStartedActivity());
		tap(R.id.ble_discover_event_rl); // a guest logs in first
		assertEquals(LoginActivity.class.getName(), screen(started()));

		AppTestSupport.login("demo", "123456");
		final String nameKey = PedUtils.getPerenceByName("ble_name");
		final String addressKey = PedUtils.getPerenceByName("ble_address");
		// Empty name and address mean no band is remembered, so the next tap has to ask the
		// server.
		SYSharedPreferences.getInstance().putString(nameKey, "");
		SYSharedPreferences.getInstance().putString(addressKey, "");
		// Held before the lookups so the failure step can check the card that the failing lookup
		// showed.
		View loading = home.findViewById(R.id.load_root_card);

		// no band bound: the band home, to find one
		tap(R.id.ble_discover_event_rl);
		assertEquals(BleHomeActivity.class.getName(), screen(started()));

		// the lookup fails: the loading card it showed goes, the user is told
		StandInServer.stop();
		tap(R.id.ble_discover_event_rl);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "网络异常".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The card is hidden after the toast appears, so pending work must run before its
		// visibility is read.
		AppTestSupport.settle();
		assertEquals(View.GONE, loading.getVisibility());
		assertNull(shadowOf(home).getNextStartedActivity());

		// a band bound on the server: its sync screen, and it is remembered
		JsonObject binding = new JsonObject();
		binding.addProperty("userid", SYUserManager.getInstance().getUser().userId() + "");
		binding.addProperty("deviceid", "L28T-0001");
		binding.addProperty("address", "C0:11:22:33:44:01");
		// Starts a new server in place of the one stopped above, with the binding for this user.
		AppTestSupport.startServer().array("ble_bindings").add(binding);
		tap(R.id.ble_discover_event_rl);
		Intent sync = started();
		assertEquals(BleSyncActivity.class.getName(), screen(sync));
		assertEquals("L28T-0001", sync.getStringExtra("BLENAME"));
		assertEquals("C0:11:22:33:44:01", sync.getStringExtra("BLEADDRESS"));
		assertEquals("C0:11:22:33:44:01", SYSharedPreferences.getInstance().getString(addressKey, ""));

		// remembered: the next tap opens it at once, without waiting for the server
		tap(R.id.ble_discover_event_rl);
		// Read directly rather than through started(): if the start needed a server reply, this
		// would be null.
		sync = shadowOf(home).getNextStartedActivity();
		assertEquals(BleSyncActivity.class.getName(), screen(sync));
		assertEquals("L28T-0001", sync.getStringExtra("BLENAME"));
	}
}
