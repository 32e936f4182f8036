package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.trade.pedometer.StepDays;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStatisticsActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		TradeDBUtil.getInstance().setNull();
		AppTestSupport.login("demo", "123456");
	}

	@After
	public void tearDown() {
		standin.StandInServer.stop();
	}

	private DataStatisticsActivity open() {
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		ListView rows = (ListView) profile.findViewById(R.id.mine_listview);
		// Row 1 of the profile list opens the statistics screen, and its intent is passed on so
		// the screen gets the profile's extras.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Intent next = shadowOf(profile).getNextStartedActivity();
		return Robolectric.buildActivity(DataStatisticsActivity.class, next).setup().get();
	}

	private static String text(DataStatisticsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void dayAndWeekChartTheSteps() {
		StepDays.seed();
		DataStatisticsActivity stats = open();
		assertEquals("日视图", text(stats, R.id.activity_bar_title));
		// Today's total is its last record (2100), not the sum with the 300 before it.
		assertEquals("2100步", text(stats, R.id.data_steps));

		stats.findViewById(R.id.trade_ped_titlebar_dataview).performClick();
		PopupWindow picker = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		picker.getContentView().findViewById(R.id.week).performClick();
		assertEquals("周视图", text(stats, R.id.activity_bar_title));
		// A week is 5400 + 2100 = 7500 steps.
		assertEquals("7500步", text(stats, R.id.data_steps));
		// The average is 7500 / 7 = 1071.4, shown truncated as 1071.
		assertEquals("1071步", text(stats, R.id.data_average));
	}

	@Test
	public void countedStepsShowTheHomesDistanceAndCalories() throws Exception {
		Sensor counter = PedSensors.add(Sensor.TYPE_STEP_COUNTER);
		Robolectric.buildService(StepService.class).create().startCommand(0, 1);
		// the counter's total since the phone started today, then a walk of a second, saved once it stops
		PedSensors.send(counter, 3238);
		PedSensors.send(counter, 3248);
		// Sleeps 1 s between readings, so the saved walk's time is at least 1000 ms.
		Thread.sleep(1000);
		PedSensors.send(counter, 3258);
		// Lets the service save before the screen reads the records.
		AppTestSupport.settle();
		DataStatisticsActivity stats = open();
		assertEquals("3258步", text(stats, R.id.data_steps));
		// by the home's own reckoning from the step length and the weight
		assertEquals(PedUtils.getScaleNum(PedometerSettings.getInstance().getDistance(3258), 1) + "公里", text(stats, R.id.data_distance));
		assertEquals((int) PedometerSettings.getInstance().getCalories(3258) + "卡路里", text(stats, R.id.data_carlory));
		java.util.List<StepItem> saved = TradeDBUtil.getInstance().selectRecordByFlagAll(StepDays.today(), 0);
		assertTrue(saved.get(saved.size() - 1).time >= 1000);
	}

	@Test
	public void noStepsShowZero() {
		DataStatisticsActivity stats = open();
		assertEquals("0步", text(stats, R.id.data_steps));
		// With no records, the average is 0 rather than a division error.
		assertEquals("0步", text(stats, R.id.data_average));
	}
}
