package com.veldania.souyue.trade.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** After login the user is bound to the trade platform and the ids it gives are kept. */
@RunWith(RobolectricTestRunner.class)
public class HyzgBindServiceTest {

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	@Test
	public void loginBindsTheUserAndKeepsIgidAndVsuid() throws Exception {
		StandInServer server = AppTestSupport.startServer();
		AppTestSupport.login("amy", "pw123");
		// Login started the bind service with way=login. Its intent is taken from the
		// application's started services.
		Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("login", bind.getStringExtra("way"));

		HyzgBindService service = Robolectric.buildIntentService(HyzgBindService.class, bind).create().get();
		// Called directly on the test thread. The ids may be stored only after it returns, so the
		// test waits for vsuid.
		service.onHandleIntent(bind);
		final String userId = SYUserManager.getInstance().getUserId();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return StringUtils.isNotEmpty(TradeSharedPreferences.getInstance().getVsuid(userId));
			}
		});
		JsonObject kept;
		synchronized (server.data()) {
			kept = server.object("hyzg_bind").getAsJsonObject(userId);
		}
		// Both ids must equal what the server stored for this user.
		assertEquals(kept.get("igid").getAsString(), TradeSharedPreferences.getInstance().getIgid(userId));
		assertEquals(kept.get("vsuid").getAsString(), TradeSharedPreferences.getInstance().getVsuid(userId));
	}
}
