package com.veldania.souyue.trade.pedometer.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.trade.pedometer.StepDays;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadHistoryTest {

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	private static JsonObject serverDays(String userId) {
		// Creates the user's empty day map if it is missing, so the waits can poll it before the
		// first upload.
		JsonObject steps = StandInServer.current().object("steps");
		if (!steps.has(userId)) {
			steps.add(userId, new JsonObject());
		}
		return steps.getAsJsonObject(userId);
	}

	private static int localMaxToday() {
		// Starts at 0, so an empty local table gives 0.
		int max = 0;
		for (StepItem item : TradeDBUtil.getInstance().initCursor()) {
			max = Math.max(max, item.step);
		}
		return max;
	}

	@Test
	public void reconcilesTodayBothWaysAndUploadsTheUnsentDays() throws Exception {
		AppTestSupport.startServer();
		TradeDBUtil.getInstance().setNull();
		AppTestSupport.login("demo", "123456");
		StepDays.seed();
		final JsonObject days = serverDays(SYUserManager.getInstance().getUserId());

		// local ahead of the server: today's local peak goes up
		UploadHistory.getInstance().getCheckSteps();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return days.has(StepDays.today());
			}
		});
		// The server's record for today is the local peak of 2100.
		assertEquals(2100, days.get(StepDays.today()).getAsInt());

		// the server ahead (another device walked more): the server's count becomes a local record
		days.addProperty(StepDays.today(), 9000);
		Thread.sleep(900);
		UploadHistory.getInstance().getCheckSteps();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return localMaxToday() == 9000;
			}
		});

		// the history not sent yet goes up day by day (sy_c), after the server's last upload time
		UploadHistory.getInstance().getHistoryTime();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return days.has(StepDays.yesterday());
			}
		});
		assertEquals(5400, days.get(StepDays.yesterday()).getAsInt());
		// The history upload leaves the server's today at 9000.
		assertEquals(9000, days.get(StepDays.today()).getAsInt());
	}
}
