package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.StepDays;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.service.UploadHistory;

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
		list.performItemClick(null, 1, 1);
		Intent web = shadowOf(hub).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(StandInServer.current().baseUrl() + "trade/page/diet.html", web.getStringExtra("sourceUrl"));
		assertTrue(AppTestSupport.page(web.getStringExtra("sourceUrl")).contains("<h3>运动饮食</h3>"));

		hub.findViewById(R.id.eventRanklist).performClick();
		assertEquals(TradeUrlConfig.PED_INDIVIDUAL_RANK, shadowOf(hub).getNextStartedActivity().getStringExtra("sourceUrl"));
		hub.findViewById(R.id.eventRanklist1).performClick();
		assertEquals(TradeUrlConfig.PED_STEPINDEX_UNITNUMBER, shadowOf(hub).getNextStartedActivity().getStringExtra("sourceUrl"));

		hub.findViewById(R.id.eventExplain).performClick();
		Intent srp = shadowOf(hub).getNextStartedActivity();
		assertEquals(SRPActivity.class.getName(), srp.getComponent().getClassName());
		assertEquals("天天万步问答", srp.getStringExtra("keyword"));
	}

	private static void signedUp(String userId, String name, String unit, int stepsToday) {
		JsonObject a = new JsonObject();
		a.addProperty("aid", "185");
		a.addProperty("userid", userId);
		a.addProperty("userName", name);
		a.addProperty("unit", unit);
		StandInServer.current().array("active_signups").add(a);
		JsonObject days = new JsonObject();
		days.addProperty(StepDays.today(), stepsToday);
		StandInServer.current().object("steps").add(userId, days);
	}

	@Test
	public void theRankingsFollowTheStepsThatSignedUpUsersUpload() throws Exception {
		TradeDBUtil.getInstance().setNull();
		AppTestSupport.login("walker", "secret");
		signedUp("10002", "李跑跑", "群众体育司", 1000);
		signedUp(SYUserManager.getInstance().getUserId(), "张三", "疾控局", 0);
		StepIndexActivity hub = start();
		hub.findViewById(R.id.eventRanklist).performClick();
		String people = shadowOf(hub).getNextStartedActivity().getStringExtra("sourceUrl");
		hub.findViewById(R.id.eventRanklist1).performClick();
		String units = shadowOf(hub).getNextStartedActivity().getStringExtra("sourceUrl");
		assertTrue(AppTestSupport.page(people).contains("<li>李跑跑（群众体育司） 1000 步</li><li>张三（疾控局） 0 步</li>"));

		// 张三 walks 2100 steps today: the app uploads them, and both rankings change
		StepDays.seed();
		UploadHistory.getInstance().getCheckSteps();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestSupport.page(people).contains("<li>张三（疾控局） 2100 步</li><li>李跑跑（群众体育司） 1000 步</li>");
			}
		});
		assertTrue(AppTestSupport.page(units).contains("<li>疾控局 2100 步，1 人</li><li>群众体育司 1000 步，1 人</li>"));
	}

	@Test
	public void signUpAsksAGuestToLogInAndOpensTheFormForAUser() throws Exception {
		StepIndexActivity hub = start();
		hub.findViewById(R.id.eventApplyLayout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		AppTestSupport.login("walker", "secret");
		hub.findViewById(R.id.eventApplyLayout).performClick();
		assertEquals(PedActivePublishActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.activity_detail).performClick();
		Intent detail = shadowOf(hub).getNextStartedActivity();
		assertEquals(true, detail.getBooleanExtra(StepIndexActivity.DETAIL, false));
	}
}
