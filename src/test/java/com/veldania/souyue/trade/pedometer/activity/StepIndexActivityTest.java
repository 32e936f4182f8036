package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.trade.net.TradeUrlConfig;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StepIndexActivityTest {

	@Before
	public void server() throws Exception {
		AppTestSupport.startServer();
		SYUserManager.getInstance().setUser(null); // a guest (the manager outlives a test)
	}

	@After
	public void stop() {
		StandInServer.stop();
	}

	private StepIndexActivity start() throws Exception {
		final StepIndexActivity hub = Robolectric.buildActivity(StepIndexActivity.class).setup().get();
		// The list is filled from the server, so each test waits for both of its rows before
		// clicking by position.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) hub.findViewById(R.id.step_index_listview)).getAdapter().getCount() == 2;
			}
		});
		return hub;
	}

	@Test
	public void showsTheListAndOpensRankingsAndQuestions() throws Exception {
		StepIndexActivity hub = start();
		// the server's type=1 list, in its order; a type 3 item opens its url as a web page
		ListView list = (ListView) hub.findViewById(R.id.step_index_listview);
		// Position 1 is the second row. No view is passed; only the position and id are used.
		list.performItemClick(null, 1, 1);
		Intent web = shadowOf(hub).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
		// The expected url is built from the running server's base url, so it holds whichever port
		// the server started on.
		assertEquals(StandInServer.current().baseUrl() + "trade/page/diet.html", web.getStringExtra("sourceUrl"));

		// The two ranking buttons open the fixed TradeUrlConfig addresses, not urls from the
		// server list.
		hub.findViewById(R.id.eventRanklist).performClick();
		// getNextStartedActivity consumes the intent, so each check sees only the screen opened by
		// the click just before it.
		assertEquals(TradeUrlConfig.PED_INDIVIDUAL_RANK, shadowOf(hub).getNextStartedActivity().getStringExtra("sourceUrl"));
		hub.findViewById(R.id.eventRanklist1).performClick();
		assertEquals(TradeUrlConfig.PED_STEPINDEX_UNITNUMBER, shadowOf(hub).getNextStartedActivity().getStringExtra("sourceUrl"));

		hub.findViewById(R.id.eventExplain).performClick();
		Intent srp = shadowOf(hub).getNextStartedActivity();
		assertEquals(SRPActivity.class.getName(), srp.getComponent().getClassName());
		assertEquals("天天万步问答", srp.getStringExtra("keyword"));
	}

	@Test
	public void signUpAsksAGuestToLogInAndOpensTheFormForAUser() throws Exception {
		StepIndexActivity hub = start();
		// As a guest, the sign-up row leads to login. After login, the same click opens the
		// publish form.
		hub.findViewById(R.id.eventApplyLayout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		AppTestSupport.login("walker", "secret");
		hub.findViewById(R.id.eventApplyLayout).performClick();
		assertEquals(PedActivePublishActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.activity_detail).performClick();
		Intent detail = shadowOf(hub).getNextStartedActivity();
		// The detail link marks its intent with DETAIL = true.
		assertEquals(true, detail.getBooleanExtra(StepIndexActivity.DETAIL, false));
	}
}
