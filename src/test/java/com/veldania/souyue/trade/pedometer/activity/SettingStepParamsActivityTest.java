package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Looper;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.utils.SYSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingStepParamsActivityTest {

	@Before
	public void setUp() {
		// Runs before each test, so both tests start from the same PedSensors state.
		PedSensors.freshStart();
	}

	@Test
	public void countsDownThreeTwoOneAndAnUnsteadyWalkMustStartAgain() throws Exception {
		Sensor accelerometer = PedSensors.add(Sensor.TYPE_ACCELEROMETER);
		SettingStepParamsActivity calibration = Robolectric.buildActivity(SettingStepParamsActivity.class).setup().get();
		TextView count = (TextView) calibration.findViewById(R.id.param_text);
		TextView button = (TextView) calibration.findViewById(R.id.param_save);
		button.performClick();
		assertEquals("校准中", button.getText().toString());
		assertTrue(!button.isEnabled());

		// the timer's ticks, one at a time, until the count reaches 0
		List<String> shown = new ArrayList<String>();
		shown.add(count.getText().toString());
		// Runs the main looper one task at a time, so every count the timer shows can be read.
		// When the looper is idle, the thread sleeps 5 ms so the next tick can be posted. The loop
		// is capped at 400 rounds, so a count that never reaches 0 ends the loop, and the list
		// assertion then fails.
		for (int i = 0; i < 400 && !"0".equals(count.getText().toString()); i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(5);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
			// Only a change of text is recorded, so several tasks that leave the same count add
			// just one entry, and the list reads [3, 2, 1, 0].
			if (!count.getText().toString().equals(shown.get(shown.size() - 1)))
				shown.add(count.getText().toString());
		}
		assertEquals("[3, 2, 1, 0]", shown.toString());

		// readings that swing far from their mean: no threshold is taken
		long end = System.currentTimeMillis() + 3200;
		// About 3.2 s of readings, one every 25 ms (roughly 128). z alternates 8 and 14, so the
		// mean is 11 and every reading is 3 away from it.
		for (int i = 0; System.currentTimeMillis() < end; i++) {
			PedSensors.send(accelerometer, 0f, 0f, i % 2 == 0 ? 8f : 14f);
			Thread.sleep(25);
		}
		// One reading after the window has passed. The checks below follow it directly, with no
		// looper step in between.
		PedSensors.send(accelerometer, 0f, 0f, 9.8f);
		assertEquals("重新开始", button.getText().toString());
		assertTrue(button.isEnabled());
		assertEquals("校准失败，请重试", ShadowToast.getTextOfLatestToast());
		// The empty default comes back only if no upper threshold was stored.
		assertEquals("", SYSharedPreferences.getInstance().getString("UPPERTHRESHOLDVALUE", ""));
	}

	@Test
	public void leavingDuringCalibrationStillTimesOutAndReleasesTheSensor() throws Exception {
		PedSensors.add(Sensor.TYPE_ACCELEROMETER);
		ActivityController<SettingStepParamsActivity> screen = Robolectric.buildActivity(SettingStepParamsActivity.class).setup();
		TextView button = (TextView) screen.get().findViewById(R.id.param_save);
		// the timer's ticks wait on the main queue until the screen is stopped
		synchronized (Looper.getMainLooper().getQueue()) {
			// The click and the stop both happen while the queue's monitor is held, so the screen
			// is already stopped when the first tick can run.
			button.performClick();
			screen.pause().stop();
		}
		// Waits up to 400 × 5 ms for INTIMER to clear, that is, for the calibration to run out
		// while the screen is stopped.
		for (int i = 0; i < 400 && screen.get().INTIMER; i++)
			Thread.sleep(5);
		// Runs whatever the timer left on the main queue before the screen comes back.
		shadowOf(Looper.getMainLooper()).idle();
		screen.restart().start().resume();
		assertEquals("重新开始", button.getText().toString());
		assertTrue(button.isEnabled());
		// After the timeout, the stepServer listener must no longer be registered with the sensor
		// manager.
		assertFalse(shadowOf(PedSensors.manager()).hasListener(screen.get().stepServer));
	}
}
