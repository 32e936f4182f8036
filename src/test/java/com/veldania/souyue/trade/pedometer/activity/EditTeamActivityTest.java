package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.MyTeamItem;
import com.veldania.souyue.trade.pedometer.view.DragView;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Every test here logs in against a server that is started in the test and stopped in stop().
 */
@RunWith(RobolectricTestRunner.class)
public class EditTeamActivityTest {

	@After
	public void stop() {
		StandInServer.stop();
		// the saved order outlives the test in the preferences singleton
		SYSharedPreferences.getInstance().remove(SYUserManager.getInstance().getName() + EditTeamActivity.SAVE_ORDER);
	}

	/**
	 * Builds a single-pointer event at coordinates inside v, dispatches it, and returns it to the
	 * MotionEvent pool.
	 */
	private static void touch(View v, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void dragsTheSecondTeamToTheTopAndMyTeamsKeepThatOrder() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
		MyTeamActivity teams = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
		AppTestSupport.waitUntil(MyTeamActivityTest.rowCount(teams, "myTeam", 2));
		teams.findViewById(R.id.add_layout).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.edit_order).performClick();
		Intent edit = shadowOf(teams).getNextStartedActivity();

		EditTeamActivity activity = Robolectric.buildActivity(EditTeamActivity.class, edit).setup().get();
		DragView drag = (DragView) activity.findViewById(R.id.dragView);
		View second = drag.getChildAt(1);
		View handle = second.findViewById(R.id.drag_imageview);
		int[] list = new int[2];
		int[] at = new int[2];
		drag.getLocationInWindow(list);
		handle.getLocationInWindow(at);
		// These are coordinates relative to the DragView, at the handle's centre. For example, a
		// list at (0,200) and a 60x60 handle at (980,380) give (1010,210).
		int x = at[0] - list[0] + handle.getWidth() / 2;
		int y = at[1] - list[1] + handle.getHeight() / 2;
		// Two pixels below the first row's top, so the drop lands inside row 0 rather than on its
		// edge.
		int top = drag.getChildAt(0).getTop() + 2;
		// The gesture starts on the second row's handle, moves to the top row and ends there.
		touch(drag, MotionEvent.ACTION_DOWN, x, y);
		touch(drag, MotionEvent.ACTION_MOVE, x, top);
		touch(drag, MotionEvent.ACTION_UP, x, top);
		assertEquals("周末登山团", ((MyTeamItem) drag.getAdapter().getItem(0)).team_name);

		// Leaving the screen comes before reopening, and a fresh MyTeamActivity must read the new
		// order back.
		activity.onBackPressed();
		MyTeamActivity again = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
		AppTestSupport.waitUntil(MyTeamActivityTest.rowCount(again, "myTeam", 2));
		assertEquals("周末登山团", ((MyTeamItem) MyTeamActivityTest.rows(again, "myTeam").getItem(0)).team_name);
	}
}
