package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler_Step;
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
public class PersonDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before the server starts and before the login, so the sensors this test adds are
		// the only ones it uses.
		PedSensors.freshStart();
		AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
	}

	@After
	public void tearDown() {
		// Stopped after every test, so the next test's startServer begins with a server of its
		// own.
		standin.StandInServer.stop();
	}

	@Test
	public void showsTheSettingsAndEachEntrySavesOnlyItsOwn() throws Exception {
		Sensor accelerometer = PedSensors.add(Sensor.TYPE_ACCELEROMETER);
		ActivityController<PersonDetailActivity> controller = Robolectric.buildActivity(PersonDetailActivity.class).setup();
		PersonDetailActivity person = controller.get();
		assertEquals("演示用户", ((TextView) person.findViewById(R.id.trade_ped_persondetail_nickname)).getText().toString());

		person.findViewById(R.id.height_rl).performClick();
		HeightSettingActivity height = Robolectric.buildActivity(HeightSettingActivity.class,
				shadowOf(person).getNextStartedActivity()).setup().get();
		VerticalRuler heightRuler = (VerticalRuler) height.findViewById(R.id.vertical_ruler);
		// Scrolls the ruler to where 175 sits. The profile later shows this value as "1.75".
		heightRuler.scrollTo(0, heightRuler.getrCurrentYFromNum(175));
		height.findViewById(R.id.save).performClick();

		// from the profile the step length screen keeps its own value, not one from the height
		person.findViewById(R.id.step_rl).performClick();
		StepSettingActivity2 step = Robolectric.buildActivity(StepSettingActivity2.class,
				shadowOf(person).getNextStartedActivity()).setup().get();
		HorizontalRuler_Step stepRuler = (HorizontalRuler_Step) step.findViewById(R.id.horizontal_ruler);
		// Scrolls to where 68 sits. The profile shows it unchanged as "68".
		stepRuler.scrollTo(stepRuler.getCurrntXFromNum(68), 0);
		step.findViewById(R.id.save).performClick();

		// calibrating from the profile saves the threshold and only closes
		person.findViewById(R.id.step_params).performClick();
		SettingStepParamsActivity calibration = Robolectric.buildActivity(SettingStepParamsActivity.class,
				shadowOf(person).getNextStartedActivity()).setup().get();
		// The first tap starts calibrating. The phone then lies still, and one reading follows
		// whose magnitude becomes the threshold.
		calibration.findViewById(R.id.param_save).performClick();
		PedSensors.holdStill(accelerometer, 3200);
		PedSensors.send(accelerometer, 0.3f, 0.2f, 9.8f);
		// The second tap saves. The two asserts below hold only if saving closes the screen and
		// opens nothing else.
		calibration.findViewById(R.id.param_save).performClick();
		assertTrue(calibration.isFinishing());
		assertNull(shadowOf(calibration).getNextStartedActivity());
		// Runs the posted work for 400 ms, so the save is done before the profile reloads.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

		// Pausing and resuming makes the profile read the saved values again. Without it, the
		// three asserts see what was shown at setup.
		controller.pause().resume();
		assertEquals("1.75", ((TextView) person.findViewById(R.id.history_detail_height)).getText().toString());
		assertEquals("68", ((TextView) person.findViewById(R.id.history_detail_stepsize)).getText().toString());
		// |(0.3, 0.2, 9.8)| = 9.806
		assertEquals(9.806, Double.parseDouble(((TextView) person.findViewById(R.id.history_detail_params)).getText().toString()), 0.002);
	}
}
