package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.StepDays;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;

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
		assertEquals("2100步", text(stats, R.id.data_steps));

		stats.findViewById(R.id.trade_ped_titlebar_dataview).performClick();
		PopupWindow picker = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		picker.getContentView().findViewById(R.id.week).performClick();
		assertEquals("周视图", text(stats, R.id.activity_bar_title));
		assertEquals("7500步", text(stats, R.id.data_steps));
		assertEquals("1071步", text(stats, R.id.data_average));
	}

	@Test
	public void noStepsShowZero() {
		DataStatisticsActivity stats = open();
		assertEquals("0步", text(stats, R.id.data_steps));
		assertEquals("0步", text(stats, R.id.data_average));
	}
}
