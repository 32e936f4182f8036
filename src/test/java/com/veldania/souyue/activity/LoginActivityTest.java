package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.module.User;
import com.veldania.souyue.platform.CommonStringsApi;
import com.veldania.souyue.trade.pedometer.activity.PedNewHomeActivity;
import com.veldania.souyue.trade.pedometer.activity.StepIndexActivity;
import com.veldania.souyue.trade.service.HyzgBindService;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Logging in: back to the screen that asked, as the logged-in user; an empty field is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		// As a guest, the pedometer button asks for login.
		SYUserManager.getInstance().setUser(null); // a guest to start with
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/**
	 * Returns null when the server has no user of that name.
	 */
	private JsonObject serverUser(String name) {
		for (JsonElement e : server.array("users")) {
			if (name.equals(e.getAsJsonObject().get("userName").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void loginReturnsToTheScreenThatAskedAsTheUser() throws Exception {
		Activity steps = Robolectric.buildActivity(StepIndexActivity.class).setup().get();
		steps.findViewById(R.id.step_gauge_tool).performClick();
		Intent toLogin = shadowOf(steps).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		// Login is built with the screen's intent, so it knows which screen asked.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText("amy");
		((EditText) login.findViewById(R.id.login_password)).setText("pw123");
		login.findViewById(R.id.login_btn).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});

		User user = SYUserManager.getInstance().getUser();
		assertEquals("1", user.userType());
		assertEquals("amy", user.name());
		assertEquals(serverUser("amy").get("token").getAsString(), user.token());
		// After login the app opens the pedometer home.
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(PedNewHomeActivity.class.getName(), back.getComponent().getClassName());
		// The first service started after login is HyzgBindService.
		assertEquals(HyzgBindService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// the screen now runs as the user: the pedometer button opens the pedometer, not login
		steps.findViewById(R.id.step_gauge_tool).performClick();
		assertEquals(PedNewHomeActivity.class.getName(),
				shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
		// the app's own SRP is subscribed for the new user
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				synchronized (server.data()) {
					JsonObject u = serverUser("amy");
					// This is a substring match on the array's JSON text.
					return u.has("srp_subscribe") && u.getAsJsonArray("srp_subscribe").toString()
							.contains(CommonStringsApi.SRP_ID);
				}
			}
		});
	}

	@Test
	public void pendingSubscriptionsAreDoneWithOnceTheServerHasThem() throws Exception {
		final SYSharedPreferences sysp = SYSharedPreferences.getInstance();
		// A pending subscription is kept as "name|srpId" and must be cleared once the server has
		// it.
		sysp.putString("subscribeSrp", "健步走|srp1001");
		AppTestSupport.login("kim", "pw123");
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sysp.getString("subscribeSrp", "").isEmpty();
			}
		});
		synchronized (server.data()) {
			assertTrue(serverUser("kim").getAsJsonArray("srp_subscribe").toString().contains("srp1001"));
		}
	}

	@Test
	public void emptyNameIsRefusedWithoutAsking() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_password)).setText("pw123");
		// The count is taken before the click; the same count after it shows the server's users
		// are unchanged.
		int users = server.array("users").size();
		login.findViewById(R.id.login_btn).performClick();
		// settle, not waitUntil: nothing should change here.
		AppTestSupport.settle();

		assertEquals(login.getString(R.string.login_input_name), ShadowToast.getTextOfLatestToast());
		assertEquals(users, server.array("users").size());
		assertFalse(login.isFinishing());
		// The button stays enabled, so the user can try again.
		assertTrue(login.findViewById(R.id.login_btn).isEnabled());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
