package com.veldania.souyue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.speex.encode.MD5;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.activity.MyFavoriteActivity;
import com.veldania.souyue.activity.MySubscribeListActivity;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.activity.PlazaHomeActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.ScaningActivity;
import com.veldania.souyue.activity.SettingActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.module.HomePageItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.activity.CommonNaviActivity;
import com.veldania.souyue.trade.activity.TradeMineActivity;
import com.veldania.souyue.utils.SYUserManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** The left drawer of the home screen: its items from the server, the user's head, guests, an expired token. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuViewTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		// The user manager outlives a test, so each test starts as a guest.
		SYUserManager.getInstance().setUser(null); // a guest to start with
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	private NewHomeActivity home() throws Exception {
		return AppTestSupport.homeWithSideMenu(server);
	}

	/**
	 * Consumes the next started intent and fails with "nothing opened" when there is none.
	 */
	private static String opened(ShadowActivity shadow) {
		Intent intent = shadow.getNextStartedActivity();
		assertNotNull("nothing opened", intent);
		return intent.getComponent().getClassName();
	}

	@Test
	public void guestGetsServerItemsAndEachOpensItsScreen() throws Exception {
		NewHomeActivity home = home();
		ShadowActivity shadow = shadowOf(home);
		User guest = SYUserManager.getInstance().getUser();
		assertEquals(SYUserManager.USER_GUEST, guest.userType());
		// The guest user carries a token starting with "guest".
		assertTrue(guest.token().startsWith("guest"));

		Map<String, String> screens = new HashMap<String, String>();
		screens.put("pcenter", TradeMineActivity.class.getName());
		screens.put("srp", SRPActivity.class.getName());
		screens.put("url", WebSrcViewActivity.class.getName());
		screens.put("square", PlazaHomeActivity.class.getName());
		screens.put("corplist", CommonNaviActivity.class.getName());
		screens.put("favorite", MyFavoriteActivity.class.getName());
		screens.put("subscibe", MySubscribeListActivity.class.getName());
		// For a guest, a login-gated item opens login, not its own screen.
		screens.put("selfCreate", LoginActivity.class.getName()); // login-gated: a guest logs in first
		ListView list = (ListView) home.findViewById(R.id.list_slidingmenu);
		int checked = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String category = ((HomePageItem) list.getAdapter().getItem(i)).category();
			if (screens.containsKey(category)) {
				// A fresh row view is built for the click, as the list would pass its own.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				// The category is the failure message, so a wrong screen names its item.
				assertEquals(category, screens.get(category), opened(shadow));
				checked++;
			}
		}
		// Each category in the map must be found and clicked. If one is absent from the server's
		// items, checked falls short.
		assertEquals(screens.size(), checked);

		// The head area opens TradeMineActivity even for a guest.
		home.findViewById(R.id.userlogin).performClick();
		assertEquals(TradeMineActivity.class.getName(), opened(shadow));
		home.findViewById(R.id.bt_home_qr_scan).performClick();
		assertEquals(ScaningActivity.class.getName(), opened(shadow));
		home.findViewById(R.id.bt_home_setting_subscribe).performClick();
		assertEquals(SettingActivity.class.getName(), opened(shadow));
	}

	@Test
	public void loggedInUserSeesNameAndPoints() throws Exception {
		AppTestSupport.login("demo", "123456");
		final NewHomeActivity home = home();
		// The name is shown at once, while the points arrive from the server later, so only the
		// points are waited for.
		assertEquals("演示用户", ((TextView) home.findViewById(R.id.username)).getText().toString());
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "120币".equals(((TextView) home.findViewById(R.id.tv_userzsb)).getText().toString());
			}
		});
		assertEquals("LV3-健步达人", ((TextView) home.findViewById(R.id.userlevel)).getText().toString());
		assertEquals(SYUserManager.USER_ADMIN, SYUserManager.getInstance().getUser().userType());
	}

	@Test
	public void tokenReplacedByAnotherLoginSendsTheUserToLogin() throws Exception {
		AppTestSupport.login("amy", "pw123");
		// the same user logs in elsewhere: the server hands out a new token
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "webdata/login.groovy").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		// The password goes as MD5.Md5 of the plain text.
		out.write(("name=amy&password=" + MD5.Md5("pw123")).getBytes("UTF-8"));
		out.close();
		// 200 confirms the server accepted the second login before the home screen starts.
		assertEquals(200, c.getResponseCode());

		final NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		// Once the server rejects the old token, the app falls back to a guest user.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return SYUserManager.USER_GUEST.equals(SYUserManager.getInstance().getUser().userType());
			}
		});
		boolean toLogin = false;
		// Drains every started intent, since login may come after other screens; any one of them
		// being LoginActivity passes.
		for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
			toLogin |= LoginActivity.class.getName().equals(i.getComponent().getClassName());
		}
		assertTrue("expired token should lead to login", toLogin);
	}
}
