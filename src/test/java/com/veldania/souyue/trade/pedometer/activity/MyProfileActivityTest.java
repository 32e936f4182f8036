package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler;
import com.veldania.souyue.trade.pedometer.view.VerticalRuler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

	@Before
	public void setUp() throws Exception {
		// Sensor state starts from scratch in every test.
		PedSensors.freshStart();
		AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
	}

	@After
	public void tearDown() {
		standin.StandInServer.stop();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** taps a header entry and returns the setting screen it opens */
	private static Intent tap(MyProfileActivity profile, int id) {
		profile.findViewById(id).performClick();
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertTrue(next.getBooleanExtra(StepSettingActivity2.IS_FROM_SETTING, false));
		return next;
	}

	@Test
	public void headerEntriesSaveTheirSettingAndRowsOpenTheirScreens() {
		ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
		MyProfileActivity profile = controller.get();
		assertEquals("演示用户", text(profile.getWindow().getDecorView(), R.id.mine_head_txt));

		Intent toHeight = tap(profile, R.id.ped_height);
		HeightSettingActivity height = Robolectric.buildActivity(HeightSettingActivity.class, toHeight).setup().get();
		// opened from the profile it only saves
		assertEquals(View.GONE, height.findViewById(R.id.nextstep).getVisibility());
		VerticalRuler heightRuler = (VerticalRuler) height.findViewById(R.id.vertical_ruler);
		// The ruler's own value-to-offset mapping is used, so the test does not depend on tick
		// spacing.
		heightRuler.scrollTo(0, heightRuler.getrCurrentYFromNum(165));
		height.findViewById(R.id.save).performClick();
		// 400 ms of main-looper time lets the delayed save and finish run.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertTrue(height.isFinishing());

		Intent toWeight = tap(profile, R.id.ped_weight);
		WeightSettingActivity weight = Robolectric.buildActivity(WeightSettingActivity.class, toWeight).setup().get();
		HorizontalRuler weightRuler = (HorizontalRuler) weight.findViewById(R.id.horizontal_ruler);
		weightRuler.scrollTo(weightRuler.getCurrntXFromNum(62), 0);
		weight.findViewById(R.id.save).performClick();
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

		// Step size and gravity are only checked for the screen they open.
		assertEquals(StepSettingActivity2.class.getName(), tap(profile, R.id.ped_stepsize).getComponent().getClassName());
		assertEquals(SettingStepParamsActivity.class.getName(), tap(profile, R.id.ped_gravity).getComponent().getClassName());

		// back on the profile, the header reads the saved values
		controller.pause().resume();
		assertEquals("165cm", text(profile.getWindow().getDecorView(), R.id.ped_txt_height));
		assertEquals("62kg", text(profile.getWindow().getDecorView(), R.id.ped_txt_weight));

		// The profile rows, in the order the list must show them.
		Class<?>[] rows = { HistoryRecordActivity.class, DataStatisticsActivity.class, PedTrainPlanActivity.class,
				RaceListActivity.class, PedDataSyncActivity.class };
		ListView list = (ListView) profile.findViewById(R.id.mine_listview);
		assertEquals(rows.length, list.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			// getView builds each row directly, because the list has not been laid out.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(rows[i].getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
