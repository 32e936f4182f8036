package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.platform.CommonStringsApi;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** My subscriptions come from the server: after a login, what the login subscribed. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeListActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		// Each test starts logged out, so the subscription listed can only come from the login
		// below.
		SYUserManager.getInstance().setUser(null);
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	@Test
	public void listsWhatTheLoginSubscribed() throws Exception {
		AppTestSupport.login("lee", "pw123");
		// The list is built from the server's answer, so it is opened only once the login's
		// subscription is stored there.
		AppTestSupport.waitUntil(new Callable<Boolean>() { // the login's subscription reached the server
			public Boolean call() {
				// The data is read while holding its monitor, because the server writes to it from
				// its own threads.
				synchronized (server.data()) {
					for (JsonElement u : server.array("users")) {
						if ("lee".equals(u.getAsJsonObject().get("userName").getAsString())
								&& u.getAsJsonObject().has("srp_subscribe")) {
							return true;
						}
					}
					return false;
				}
			}
		});

		MySubscribeListActivity mine = Robolectric.buildActivity(MySubscribeListActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.my_subscribe_list);
		// The adapter is set only once the server has answered, so it is checked before its count
		// is read.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(CommonStringsApi.SRP_KEYWORD, list.getAdapter().getItem(0));
		// The clicked view is built for position 0 so that the list's click handler gets a real
		// row.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent srp = shadowOf(mine).getNextStartedActivity();
		assertEquals(SRPActivity.class.getName(), srp.getComponent().getClassName());
		assertEquals(CommonStringsApi.SRP_ID, srp.getStringExtra("srpId"));
	}
}
