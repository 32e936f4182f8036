package com.veldania.souyue.trade.pedometer;

import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.utils.SYSharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Steps of two days written through the app's own TradeDBUtil, the way StepService (ped_info,
 * flag = the day) and a walk on the map (map_info, one mapflag per walk) write them.
 * Yesterday: 5400 steps and a walk of three points; today: 2100 steps.
 */
public final class StepDays {
	public static final String WALK_FLAG = "walk-1";

	private StepDays() {
	}

	public static String today() {
		return SYSharedPreferences.getInstance().getStepFlag();
	}

	public static String yesterday() {
		// Yesterday is 24 h before now, formatted like the day flags StepService writes.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
	}

	public static void seed() {
		String y = yesterday(), t = today();
		// Two records a day, the later one larger: the day's total is the last one, not the sum
		// (5400 yesterday, 2100 today).
		save(y + " 09:00:00", 1200, y);
		save(y + " 18:00:00", 5400, y);
		save(t + " 00:00:10", 300, t);
		save(t + " 00:00:20", 2100, t);
		double[][] walk = { { 39.9000, 116.4000 }, { 39.9010, 116.4010 }, { 39.9020, 116.4025 } };
		for (int i = 0; i < walk.length; i++) {
			StepItem item = new StepItem();
			// A single-digit minute, so the walk must stay under 10 points.
			item.date = y + " 10:0" + i + ":00";
			// Values grow with the point: the third point (i = 2) has 1600 steps, 1 200 000 ms (20
			// min), 1.0 distance and 40 calories.
			item.step = 800 * i;
			item.time = 600000L * i;
			item.distance = 0.5f * i;
			item.calory = 20f * i;
			item.lat = walk[i][0] + "";
			item.lng = walk[i][1] + "";
			item.mapflag = WALK_FLAG;
			TradeDBUtil.getInstance().saveRecordMap(item, 1, y);
		}
	}

	private static void save(String date, int step, String flag) {
		StepItem item = new StepItem();
		item.date = date;
		item.step = step;
		item.startStep = 10000;
		TradeDBUtil.getInstance().saveRecord(item, 1, flag);
	}
}
