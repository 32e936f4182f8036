package com.veldania.souyue.activity;

import static com.veldania.souyue.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.MineFragment;
import com.veldania.souyue.fragment.MsgTabFragment;
import com.veldania.souyue.fragment.SouyueTabFragment;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.trade.fragment.TradeDiscoverFragment;
import com.veldania.souyue.trade.fragment.TradeHyhwHomeFragment;
import com.veldania.souyue.utils.SYSharedPreferences;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

	/**
	 * Set by start(); tab() and back() act on the activity that was started last.
	 */
	private NewHomeActivity home;

	@Before
	public void setUp() throws Exception {
		// The server returned here is not kept; the tests below reach it through
		// StandInServer.current().
		AppTestSupport.startServer();
		// the lead ad shows until it has once been dismissed
		SYSharedPreferences.getInstance().remove("leadadview");
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	private NewHomeActivity start() {
		// as the splash starts it
		home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		return home;
	}

	/** clicks a bottom tab; answers the fragment it put into home_content */
	private Fragment tab(int id) {
		home.findViewById(id).performClick();
		// The looper is idled so the tab's fragment transaction is committed before home_content
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.home_content);
	}

	private static Callable<Boolean> shows(final Fragment f, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// This is false until the fragment has created its view.
				return f.getView() != null && hasText(f.getView(), text);
			}
		};
	}

	private static boolean hasText(View v, String text) {
		// A view that is not visible hides its whole subtree from the match.
		if (v.getVisibility() != View.VISIBLE)
			return false;
		// contentEquals compares the characters of any CharSequence, so styled text still matches.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (hasText(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void eachBottomTabOpensItsPageWithTheServersData() throws Exception {
		start();
		// The trade page is the tab a fresh start opens.
		Fragment trade = home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		assertTrue(trade instanceof TradeHyhwHomeFragment);
		waitUntil(shows(trade, "香山健步走"));

		Fragment souyue = tab(R.id.iv_bottom1);
		assertTrue(souyue instanceof SouyueTabFragment);
		waitUntil(shows(souyue, "秋季徒步路线推荐：香山红叶正当时"));
		// The tab is hidden, not removed: the same instance is visible again when tab 3 is tapped
		// below.
		assertFalse(trade.isVisible()); // a tab opened the first time hides the one before
		Fragment msg = tab(R.id.iv_bottom2);
		assertTrue(msg instanceof MsgTabFragment);
		assertFalse(souyue.isVisible());
		Fragment discover = tab(R.id.iv_bottom4);
		assertTrue(discover instanceof TradeDiscoverFragment);
		assertFalse(msg.isVisible());
		waitUntil(shows(discover, "热门线路")); // a row of the server's list
		Fragment mine = tab(R.id.iv_bottom5);
		assertTrue(mine instanceof MineFragment);
		assertTrue(mine.isVisible());
		assertFalse(discover.isVisible());

		// back on tab 3: it shows again, the others are hidden
		home.findViewById(R.id.iv_bottom3).performClick();
		AppTestSupport.settle();
		assertTrue(trade.isVisible());
		assertFalse(souyue.isVisible() || discover.isVisible() || mine.isVisible());
		assertTrue(home.findViewById(R.id.iv_bottom3).isSelected());
	}

	@Test
	public void aDislikedItemStaysOutOfTheCachedListOnTheNextStart() throws Exception {
		start();
		Fragment souyue = tab(R.id.iv_bottom1);
		waitUntil(shows(souyue, "秋季徒步路线推荐：香山红叶正当时"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the "new items" banner goes: refresh done
		souyue.getView().findViewById(R.id.home_item_dislike).performClick(); // the first row's
		// The dislike click opens a popup, and a tap on its content confirms it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
		AppTestSupport.settle(); // the server's answer removes the row from the cache
		// A fresh start reads the cached list that the dislike changed.
		start();
		Fragment again = tab(R.id.iv_bottom1);
		waitUntil(shows(again, "城市马拉松报名开启，名额有限"));
		assertFalse(hasText(again.getView(), "秋季徒步路线推荐：香山红叶正当时"));
	}

	private void back() {
		// Both halves of a press are sent, as a hardware back key would send them.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backOnTheHomeTabOpensTheMenuAndBackTwiceMoreLeaves() throws Exception {
		start();
		assertFalse(home.menu.isMenuShowing());
		back();
		assertTrue(home.menu.isMenuShowing());

		back();
		// The first back on the open menu only warns with a toast and does not finish.
		assertEquals(home.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());

		// the second back ends the process: System.exit is caught here
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only exit is refused and the manager can still be
		// swapped back afterwards.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		boolean exited = false;
		try {
			back();
		} catch (SecurityException e) {
			exited = true;
		} finally {
			// The manager is restored in finally so later tests run without it even if back()
			// throws something else.
			System.setSecurityManager(before);
		}
		assertTrue(exited);
		// finish() has already been called before the process exit was attempted.
		assertTrue(home.isFinishing());
		// the leave is logged on the server (type 4)
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// "\"4\"" matches the string value 4 anywhere in the serialized log.
				return StandInServer.current().array("member_log").toString().contains("\"4\"");
			}
		});
	}

	@Test
	public void theLeadAdHidesAfterFiveSecondsAndOpensOnTap() throws Exception {
		// unanswered, it hides itself when the 5 s ring is full, and is not shown again
		final View lead = start().findViewById(R.id.leadadview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lead.getVisibility() == View.GONE;
			}
		});
		// The dismissal is stored under "leadadview", the key setUp clears before each test.
		assertTrue(SYSharedPreferences.getInstance().getBoolean("leadadview", false));
		assertEquals(View.GONE, start().findViewById(R.id.leadadview).getVisibility());

		// the ad of HYHW_SHOP flag=7 arrives; a tap opens its page and hides the ad
		SYSharedPreferences.getInstance().remove("leadadview");
		start();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// item is set when the ad data arrives from the server, and only then can the tap
				// open its page.
				return home.item != null;
			}
		});
		home.findViewById(R.id.lead_ad_bg).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("sourceUrl").endsWith("/trade/page/启动广告.html"));
		assertEquals(View.GONE, home.findViewById(R.id.leadadview).getVisibility());
	}

	/** the device's geocoder, answering the places the test sets */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Static because Robolectric creates the shadow instance; set it before start() asks for
		 * an address.
		 */
		static List<Address> places = Collections.emptyList();

		@Implementation
		protected static boolean isPresent() {
			// The geocoder is reported available so that it is asked at all.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return places;
		}
	}

	@Test
	@Config(shadows = PlaceGeocoder.class)
	public void theLocationFoundIsStoredAsTheCity() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Permissions are granted before start(), so the activity can ask for location while it is
		// being created.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("浙江省");
		address.setLocality("杭州市");
		address.setSubLocality("西湖区");
		PlaceGeocoder.places = Collections.singletonList(address);
		start();

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.25);
		fix.setLongitude(120.15);
		// The fix carries the current time so it counts as recent.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "杭州市".equals(SYSharedPreferences.getInstance().getString("KEY_CITY", ""));
			}
		});
		assertEquals("浙江省", SYSharedPreferences.getInstance().getString("KEY_PROVINCE", ""));
		assertEquals("西湖区", SYSharedPreferences.getInstance().getString("KEY_DISTRICT", ""));
		// The latitude is stored as text: 30.25 becomes "30.25".
		assertEquals("30.25", SYSharedPreferences.getInstance().getString("KEY_LAT", ""));
	}

	@Test
	public void aMessageThatArrivesIsListedOnTab2WithItsBubble() throws Exception {
		start();
		// The app is settled so that the IM service is bound before the assertion below.
		AppTestSupport.settle();
		// the IM service is bound
		assertNotNull(MainApplication.getInstance().imService);
		final Fragment msg = tab(R.id.iv_bottom2);
		AppTestSupport.settle();

		// The chat id is 7000 offset by nanoTime % 1000, so a row left over from another run does
		// not satisfy the wait.
		long chat = 7000 + System.nanoTime() % 1000;
		ImserviceHelp.getInstance().db_addMessage(chat, "你好");
		waitUntil(shows(msg, home.getString(R.string.msg_item_title, String.valueOf(chat))));
		TextView bubble = (TextView) home.findViewById(R.id.trade_news_count);
		assertEquals(View.VISIBLE, bubble.getVisibility());
		// The bubble shows the total kept in the IM config, not a count of the rows listed.
		assertEquals(String.valueOf(ImserviceHelp.getInstance().db_getConfig().getTotal_message_bubble()), bubble.getText().toString());
	}
}
