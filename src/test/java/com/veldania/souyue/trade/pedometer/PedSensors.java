package com.veldania.souyue.trade.pedometer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.veldania.souyue.trade.pedometer.activity.PedometerSettings;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's sensors for the pedometer tests, fed through Robolectric's SensorManager as Android
 * would; and a fresh start (the app's singletons outlive one test's Application).
 */
public final class PedSensors {

	private PedSensors() {
	}

	/** forgets what earlier tests left in the app's singletons and in StepService's statics */
	public static void freshStart() {
		// A null instance makes the next getInstance build a new object against the current
		// Application.
		ReflectionHelpers.setStaticField(SYSharedPreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(TradeSharedPreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(SYUserManager.class, "instance", null);
		ReflectionHelpers.setStaticField(PedometerSettings.class, "instance", null);
		TradeDBUtil.getInstance().setNull();
		// The service's statics would otherwise carry steps, a flag and a user counted by an
		// earlier test.
		ReflectionHelpers.setStaticField(StepService.class, "mSteps", 0);
		ReflectionHelpers.setStaticField(StepService.class, "mFlag", null);
		ReflectionHelpers.setStaticField(StepService.class, "currentUser", null);
		ReflectionHelpers.setStaticField(StepService.class, "lastSaveTime", 0L);
	}

	public static SensorManager manager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** the phone has this sensor */
	public static Sensor add(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		// Registered with the shadow manager, so the code under test finds it as the default
		// sensor of its type.
		shadowOf(manager()).addSensor(sensor);
		return sensor;
	}

	public static void send(Sensor sensor, float... values) {
		// Stamped with the real clock, so code that times the gaps between samples sees the sleeps
		// below.
		shadowOf(manager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
	}

	/** walks with only an accelerometer: from rest, a swing to 20 m/s² and back each step, 300 ms apart */
	public static void walk(Sensor accelerometer, int steps) throws InterruptedException {
		// Starts at rest (gravity only), so the first swing is a rise.
		send(accelerometer, 0f, 0f, 9.8f);
		for (int i = 0; i < steps; i++) {
			// 150 ms up and 150 ms down make one step every 300 ms: 10 steps take about 3 s of
			// real time.
			Thread.sleep(150);
			send(accelerometer, 0f, 0f, 20f);
			Thread.sleep(150);
			send(accelerometer, 0f, 0f, 9.8f);
		}
	}

	/** holds the phone still: gravity only, a sample every 25 ms for the given time */
	public static void holdStill(Sensor accelerometer, long millis) throws InterruptedException {
		// Wall-clock time: 500 ms gives about 20 samples.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			send(accelerometer, 0.3f, 0.2f, 9.8f);
			Thread.sleep(25);
		}
	}
}
