/*
 * Robolectric tests for CheckPhoneFitSoftActivity's screen-off check, which decides whether the
 * phone keeps delivering accelerometer readings while the screen is off. Each test opens the
 * screen through screenGoesOff, which sends the screen-off broadcast and runs main-looper tasks
 * until a sensor listener is registered. setUp prepares the sensor list and a logged-in session,
 * and tearDown stops the server. The tests cover the fitting and non-fitting outcomes, leaving
 * early with the back key, and the running average of readings, and most of them check that the
 * wake lock is no longer held after the screen closes.
 */
package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.trade.pedometer.notifier.StepParamListener;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CheckPhoneFitSoftActivityTest {

	private Sensor accelerometer;

	@Before
	public void setUp() throws Exception {
		// Reset before adding so the listener checks below see only what this test registers.
		PedSensors.freshStart();
		accelerometer = PedSensors.add(Sensor.TYPE_ACCELEROMETER);
		AppTestSupport.startServer();
		// Login goes after startServer, since it needs the server running.
		AppTestSupport.login("demo", "123456");
	}

	@After
	public void tearDown() {
		standin.StandInServer.stop();
	}

	/**
	 * Returns the controller, not just the activity, so callers can drive pause, stop and destroy
	 * themselves.
	 */
	private static ActivityController<CheckPhoneFitSoftActivity> screenGoesOff() {
		ActivityController<CheckPhoneFitSoftActivity> screen = Robolectric.buildActivity(CheckPhoneFitSoftActivity.class).setup();
		CheckPhoneFitSoftActivity check = screen.get();
		check.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// only up to the broadcast (it starts listening): the check's timer ends at once under
		// Robolectric, not after 3 s
		for (int i = 0; i < 200 && shadowOf(PedSensors.manager()).getListeners().isEmpty(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		return screen;
	}

	@Test
	public void aPhoneThatKeepsReportingWithTheScreenOffFitsAndGoesToThePedometer() throws Exception {
		ActivityController<CheckPhoneFitSoftActivity> screen = screenGoesOff();
		final CheckPhoneFitSoftActivity check = screen.get();
		PedSensors.holdStill(accelerometer, 500);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "手机完美运行远山行".equals(((TextView) check.findViewById(R.id.checkPhoneTitle)).getText().toString());
			}
		});
		assertEquals(View.VISIBLE, check.findViewById(R.id.checkPhoneStartUse).getVisibility());
		check.findViewById(R.id.checkPhoneStartUse).performClick();
		// The click on the start button recorded this intent; it is read here without launching
		// anything.
		Intent home = shadowOf(check).getNextStartedActivity();
		assertEquals(PedNewHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("天天万步", home.getStringExtra("keyword"));
		// the result lit the screen (once for the reading, once for the timer); leaving lets it dim
		screen.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void leavingByTheBackKeyDuringTheCheckStopsListening() {
		ActivityController<CheckPhoneFitSoftActivity> screen = screenGoesOff();
		screen.get().onBackPressed();
		screen.pause().stop().destroy();
		// A second screen-off after destroy must not start listening again; idle runs every
		// pending task so any late registration would show up.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(PedSensors.manager()).getListeners().isEmpty());
		// The null guard covers leaving before any wake lock was ever created.
		assertFalse(ShadowPowerManager.getLatestWakeLock() != null && ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** each reading after the first five gives the average of the newest five */
	@Test
	public void everyReadingAfterTheFifthCountsInTheAverage() {
		CheckPhoneFitSoftActivity check = screenGoesOff().get();
		// The private listener is fetched by reflection so values can be fed straight in, without
		// sensor events.
		StepParamListener readings = ReflectionHelpers.getField(check.stepServer, "mStepCheckFitListener");
		for (String value : new String[] { "0", "0", "0", "0", "0", "5", "0" })
			readings.currentParam(value);
		// Worked example: the sixth value averages 0,0,0,0,5 to 1.0, and the seventh averages
		// 0,0,0,5,0 to 1.0, giving two entries.
		assertEquals(2, check.infoIndex);
		assertEquals(1.0, check.info[0], 0);
		assertEquals(1.0, check.info[1], 0);
	}

	@Test
	public void aPhoneSilentWithTheScreenOffDoesNotFit() throws Exception {
		ActivityController<CheckPhoneFitSoftActivity> screen = screenGoesOff();
		final CheckPhoneFitSoftActivity check = screen.get();
		// the check's timer runs out with no reading
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return check.findViewById(R.id.checkPhoneLayout2).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("您的手机暂不支持远山行", ((TextView) check.findViewById(R.id.checkPhoneDesc)).getText().toString());
		// the title's back releases the lit screen itself; closing the screen then does not release it twice
		check.onBackPressClick(null);
		screen.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
