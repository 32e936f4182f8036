package com.veldania.souyue.trade.pedometer.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.hardware.Sensor;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.utils.SYSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

	@Before
	public void setUp() throws Exception {
		PedSensors.freshStart();
		AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
	}

	@After
	public void tearDown() {
		standin.StandInServer.stop();
	}

	private static void broadcast(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		// Runs the main looper so the receiver has handled the broadcast before the next reading
		// is sent.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void boundStepsLeaveOutWhatIsWalkedWhilePaused() {
		Sensor counter = PedSensors.add(Sensor.TYPE_STEP_COUNTER);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepService.class);
		StepService started = Robolectric.buildService(StepService.class, intent).create().startCommand(0, 1).get();
		// SportingActivity binds the service and reads its steps through the binder
		StepService service = ((StepService.StepBinder) started.onBind(intent)).getService();

		PedSensors.send(counter, 120);
		PedSensors.send(counter, 130);
		// Totals 120, then 130: the bound count reads 130.
		assertEquals(130, service.getSteps());

		broadcast("pedometer.send.stop");
		PedSensors.send(counter, 180);
		// A total of 180 arrives while paused, and the count stays at 130.
		assertEquals(130, service.getSteps());

		// after continuing, the counter's first total is the new base
		broadcast("pedometer.send.continue");
		PedSensors.send(counter, 185);
		PedSensors.send(counter, 192);
		// 185 becomes the new base, and 192 adds 7: 130 + 7 = 137.
		assertEquals(137, service.getSteps());
	}

	@Test
	public void aUserChangeWithNoOneLoggedInLeavesTheStepsAsTheyAre() {
		SYSharedPreferences.getInstance().remove("trade_username"); // as before any login
		Sensor counter = PedSensors.add(Sensor.TYPE_STEP_COUNTER);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepService.class);
		StepService service = Robolectric.buildService(StepService.class, intent).create().startCommand(0, 1).get();
		PedSensors.send(counter, 40);
		int steps = service.getSteps();
		broadcast("USRCHANGE");
		// With no trade_username stored, USRCHANGE must leave the count exactly as it was.
		assertEquals(steps, service.getSteps());
	}
}
