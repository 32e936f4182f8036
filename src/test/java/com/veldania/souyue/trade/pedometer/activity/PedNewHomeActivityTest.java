package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler_Step;
import com.veldania.souyue.trade.pedometer.view.VerticalRuler;
import com.veldania.souyue.utils.IntentUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PedNewHomeActivityTest {

	private Sensor accelerometer;

	@Before
	public void setUp() throws Exception {
		PedSensors.freshStart();
		// Added before any screen opens. Without a step counter, the home counts steps from this
		// sensor.
		accelerometer = PedSensors.add(Sensor.TYPE_ACCELEROMETER);
		AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
	}

	@After
	public void tearDown() {
		standin.StandInServer.stop();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void firstRunGoesHeightWeightStepLengthThenHome() throws Exception {
		// This opens the home, which on a first run finishes at once and starts the height screen.
		IntentUtil.gotoPedHomeActivity(RuntimeEnvironment.getApplication(), "天天万步");
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PedNewHomeActivity first = open(PedNewHomeActivity.class, next);
		assertTrue(first.isFinishing());

		HeightSettingActivity height = open(HeightSettingActivity.class, shadowOf(first).getNextStartedActivity());
		VerticalRuler heightRuler = (VerticalRuler) height.findViewById(R.id.vertical_ruler);
		heightRuler.scrollTo(0, heightRuler.getrCurrentYFromNum(180));
		// The shown value follows the ruler's position.
		assertEquals("180", text(height, R.id.mearture_value));
		height.findViewById(R.id.nextstep).performClick();

		WeightSettingActivity weight = open(WeightSettingActivity.class, shadowOf(height).getNextStartedActivity());
		HorizontalRuler weightRuler = (HorizontalRuler) weight.findViewById(R.id.horizontal_ruler);
		weightRuler.scrollTo(weightRuler.getCurrntXFromNum(70), 0);
		weight.findViewById(R.id.nextstep).performClick();

		StepSettingActivity2 step = open(StepSettingActivity2.class, shadowOf(weight).getNextStartedActivity());
		// the step length proposed from the height: 60 + (180 - 170)
		assertEquals("70", text(step, R.id.mearture_value));
		HorizontalRuler_Step stepRuler = (HorizontalRuler_Step) step.findViewById(R.id.horizontal_ruler);
		// The user overrides the proposed 70 with 72.
		stepRuler.scrollTo(stepRuler.getCurrntXFromNum(72), 0);
		step.findViewById(R.id.nextstep).performClick();
		// the chain's screens close
		assertTrue(height.isFinishing() && weight.isFinishing());

		PedNewHomeActivity home = open(PedNewHomeActivity.class, shadowOf(step).getNextStartedActivity());
		assertTrue(!home.isFinishing());
		// With no training plan the target is 10000.
		assertEquals("目标 10000步", text(home, R.id.ped_home_target));
		// its second tab, "mine", runs the profile, showing what the chain saved
		assertEquals(PedNewHomeActivity.TAB_HOME, home.getTabHost().getCurrentTabTag());
		home.getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(MyProfileActivity.TAB_NAME, home.getTabHost().getCurrentTabTag());
		// The "mine" tab is hosted as a local activity, and its window is the tab's content view.
		Activity mine = home.getLocalActivityManager().getActivity(MyProfileActivity.TAB_NAME);
		assertTrue(mine instanceof MyProfileActivity);
		assertTrue(home.getTabHost().getCurrentView() == mine.getWindow().getDecorView());
		assertEquals("180cm", text(mine, R.id.ped_txt_height));
		assertEquals("70kg", text(mine, R.id.ped_txt_weight));
		assertEquals("72cm", text(mine, R.id.ped_txt_stepsize));
	}

	@Test
	public void nextWithoutMovingTheRulersSavesTheShownValues() throws Exception {
		IntentUtil.gotoPedHomeActivity(RuntimeEnvironment.getApplication(), "天天万步");
		PedNewHomeActivity first = open(PedNewHomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		HeightSettingActivity height = open(HeightSettingActivity.class, shadowOf(first).getNextStartedActivity());
		String shownHeight = text(height, R.id.mearture_value);
		height.findViewById(R.id.nextstep).performClick();
		WeightSettingActivity weight = open(WeightSettingActivity.class, shadowOf(height).getNextStartedActivity());
		String shownWeight = text(weight, R.id.mearture_value);
		weight.findViewById(R.id.nextstep).performClick();
		StepSettingActivity2 step = open(StepSettingActivity2.class, shadowOf(weight).getNextStartedActivity());
		String shownStep = text(step, R.id.mearture_value);
		step.findViewById(R.id.nextstep).performClick();

		TradeSharedPreferences saved = TradeSharedPreferences.getInstance();
		assertEquals(shownHeight, "" + saved.getInt(PedUtils.getPerenceWithUserName(VerticalRuler.TRADE_PED_HEIGHT), -1));
		assertEquals(shownWeight, "" + saved.getInt(PedUtils.getPerenceWithUserName("trade_ped_weight"), -1));
		assertEquals(shownStep, saved.getString(PedUtils.getPerenceWithUserName("trade_ped_step2"), ""));
	}

	@Test
	public void accelerometerStepsAreSavedForTheDay() throws Exception {
		// Marks the first-run chain as done for demo, so the home opens directly.
		TradeSharedPreferences.getInstance().putBoolean(PedUtils.getPerenceWithUserName(StepSettingActivity2.IS_FRIST_SET, "demo"), false);
		ActivityController<PedNewHomeActivity> home = Robolectric.buildActivity(PedNewHomeActivity.class).setup();
		// a phone without a step counter: the home counts on the accelerometer (from the second step of a run)
		PedSensors.walk(accelerometer, 15);
		assertEquals("14", text(home.get(), R.id.ped_home_steps));
		// Closing the home saves the day's count, and a new home reads 14 back.
		home.pause().stop().destroy();
		assertEquals(14, TradeDBUtil.getInstance().initCursor().get(0).step);
		assertEquals("14", text(Robolectric.buildActivity(PedNewHomeActivity.class).setup().get(), R.id.ped_home_steps));
	}

	@Test
	public void aSmoothWalkIsCountedOnceTheSampleRateIsMeasured() throws Exception {
		TradeSharedPreferences.getInstance().putBoolean(PedUtils.getPerenceWithUserName(StepSettingActivity2.IS_FRIST_SET, "demo"), false);
		PedNewHomeActivity home = Robolectric.buildActivity(PedNewHomeActivity.class).setup().get();
		// a brisk walk without jolts: magnitude 9.8 ± 3, a step every 12 samples, a sample every 25 ms
		for (int i = 0; i < 280; i++) {
			PedSensors.send(accelerometer, 0f, 0f, (float) (9.8 + 3 * Math.sin(i * Math.PI / 6)));
			Thread.sleep(25);
		}
		String steps = text(home, R.id.ped_home_steps);
		assertTrue(steps, Integer.parseInt(steps) >= 10);
	}

	@Test
	public void fedStepEventsRaiseTheCountOnTheHomeAndInTheDatabase() throws Exception {
		// past the first run, with a daily target set in the training plan
		TradeSharedPreferences.getInstance().putBoolean(PedUtils.getPerenceWithUserName(StepSettingActivity2.IS_FRIST_SET, "demo"), false);
		// The plan's target of 8000 must reach the home's label.
		PedTrainPlanActivity plan = Robolectric.buildActivity(PedTrainPlanActivity.class).setup().get();
		((EditText) plan.findViewById(R.id.trade_ped_stepNum)).setText("8000");
		plan.findViewById(R.id.btn_train_save).performClick();

		// Added after the plan but before the home, so the home counts from the step counter.
		Sensor counter = PedSensors.add(Sensor.TYPE_STEP_COUNTER);
		final PedNewHomeActivity home = Robolectric.buildActivity(PedNewHomeActivity.class).setup().get();
		assertEquals("0", text(home, R.id.ped_home_steps));
		assertEquals("目标 8000步", text(home, R.id.ped_home_target));
		// Skips other started services until StepService, then runs that one by hand.
		Intent service = shadowOf(home).getNextStartedService();
		while (!StepService.class.getName().equals(service.getComponent().getClassName()))
			service = shadowOf(home).getNextStartedService();
		Robolectric.buildService(StepService.class, service).create().startCommand(0, 1);

		// the step counter's total since the phone started (today), then ten steps at a time
		for (int total = 120; total <= 150; total += 10)
			PedSensors.send(counter, total);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "150".equals(text(home, R.id.ped_home_steps));
			}
		});
		// Progress is in steps, not percent.
		assertEquals(150, ((ProgressBar) home.findViewById(R.id.ped_home_progress)).getProgress());
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The save may lag the screen, so the test polls until some row holds 150.
				int most = 0;
				for (StepItem item : TradeDBUtil.getInstance().initCursor())
					most = Math.max(most, item.step);
				return most == 150;
			}
		});
	}
}
