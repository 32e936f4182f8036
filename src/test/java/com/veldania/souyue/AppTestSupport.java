package com.veldania.souyue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** What the tests share: the stand-in server on this run's port, waiting for replies, the home's side menu, logging in. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** starts the stand-in server afresh with its starting data (port: -Dstandin.port, default 18080) */
	public static StandInServer startServer() throws Exception {
		// With no -Dstandin.port the server uses 18080.
		return StandInServer.start(Integer.parseInt(System.getProperty("standin.port", "18080")));
	}

	/** the home screen once its side menu holds the server's items, with nothing it started so far left to see */
	public static NewHomeActivity homeWithSideMenu(final StandInServer server) throws Exception {
		NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		final ListView list = (ListView) home.findViewById(R.id.list_slidingmenu);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// This waits for the whole list, not just the first rows.
				return list.getAdapter().getCount() == server.array("slidingmenu").size();
			}
		});
		// The home's own starts are cleared, so the test sees only what it starts itself.
		shadowOf(home).clearNextStartedActivities();
		return home;
	}

	/** runs the main looper until the condition holds (at most about 10 s) */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms give about 10 s of real time. One last check then fails with "timed
		// out waiting".
		for (int i = 0; i < 200 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue("timed out waiting", condition.call());
	}

	/** runs the main looper for a while, for replies that change nothing a test can wait on */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	/** logs in through the app's login screen against the stand-in server; returns the started follow-up, if any */
	public static Intent login(String name, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// the login screen closes itself once the user is saved (LoginBusiness.loginRedirect);
		// waiting on the user alone would pass at once when a user from before is still logged in
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		com.veldania.souyue.module.User user = SYUserManager.getInstance().getUser();
		// Only a user whose type is USER_ADMIN passes. A guest left in place fails here.
		assertTrue("login refused", user != null && SYUserManager.USER_ADMIN.equals(user.userType()));
		return shadowOf((Activity) login).getNextStartedActivity();
	}
}
