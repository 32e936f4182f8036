package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.StepRuler;
import com.veldania.souyue.trade.util.TradeSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StepSettingActivityTest {

	@Before
	public void setUp() throws Exception {
		PedSensors.freshStart();
		AppTestSupport.startServer();
		// A logged-in user is needed because the preferences below are keyed through
		// getPerenceWithUserName.
		AppTestSupport.login("demo", "123456");
	}

	@After
	public void tearDown() {
		standin.StandInServer.stop();
	}

	@Test
	public void draggingThePointerSetsTheStepInMetresAndNextOpensThePedometer() {
		StepSettingActivity screen = Robolectric.buildActivity(StepSettingActivity.class).setup().get();
		StepRuler ruler = (StepRuler) screen.findViewById(R.id.step_ruler);
		// the ruler takes its size on a layout pass after the first, as on a phone
		ruler.requestLayout();
		ShadowLooper.idleMainLooper();
		long now = SystemClock.uptimeMillis();
		// Down at x = 0, then a move to the x of 0.75 on the ruler. The value shown for that point
		// is "0.7", which the test pins.
		ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
		ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, ruler.getCurrentPositionFromNum(0.75f), 10, 0));
		assertEquals("0.7", ((TextView) screen.findViewById(R.id.mearture_value)).getText().toString());

		screen.findViewById(R.id.nextstep).performClick();
		// Next stores the shown text, not the 0.75 the pointer was placed at.
		assertEquals("0.7", TradeSharedPreferences.getInstance().getString(PedUtils.getPerenceWithUserName("trade_ped_step"), ""));
		// The default is true, so reading false proves the first-set flag was written.
		assertFalse(TradeSharedPreferences.getInstance().getBoolean(PedUtils.getPerenceWithUserName(StepSettingActivity.IS_FRIST_SET), true));
		assertEquals(PedNewHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
