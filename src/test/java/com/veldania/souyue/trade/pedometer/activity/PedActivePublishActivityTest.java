package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.time.WheelView;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PedActivePublishActivityTest {
	private PedActivePublishActivity screen;

	@Before
	public void start() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.login("walker", "secret");
		screen = Robolectric.buildActivity(PedActivePublishActivity.class).setup().get();
		// the server's check answers "not signed up": the form shows its submit button
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return screen.findViewById(R.id.ped_publish_submit).getVisibility() == View.VISIBLE
						&& screen.findViewById(R.id.apply_scrollLayout).getVisibility() == View.VISIBLE;
			}
		});
	}

	@After
	public void stop() {
		StandInServer.stop();
	}

	/**
	 * All form clicks go through this method, so each one clears the tap guard.
	 */
	private void click(int id) throws InterruptedException {
		Thread.sleep(850); // past the form's double-tap guard (800 ms of wall-clock time)
		screen.findViewById(id).performClick();
	}

	/** picks item index on the wheel popup that the last click opened, and confirms */
	private void pick(final int index) throws Exception {
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				return pop != null && pop.isShowing();
			}
		});
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) pop.getContentView().findViewById(R.id.day)).setCurrentItem(index);
		pop.getContentView().findViewById(R.id.submit).performClick();
	}

	@Test
	public void aSignUpWithNameUnitAndAgeShowsInTheSignUpList() throws Exception {
		((EditText) screen.findViewById(R.id.ped_publish_name)).setText("张三");
		((EditText) screen.findViewById(R.id.ped_publish_phone)).setText("13800138000");
		click(R.id.ped_publis_age);
		// The age wheel starts at 1, so index 29 reads 30.
		pick(29);
		assertEquals("30", ((TextView) screen.findViewById(R.id.ped_publis_ageName)).getText().toString());
		click(R.id.ped_publis_department); // the tree's top level from the server
		// The department list comes from the server's tree; index 1 is its second top-level entry.
		pick(1);
		assertEquals("卫生部", ((TextView) screen.findViewById(R.id.ped_publis_departmentName)).getText().toString());
		click(R.id.ped_publis_unit); // its children
		// The unit wheel lists the chosen department's children, so it depends on the pick above.
		pick(0);
		assertEquals("疾控局", ((TextView) screen.findViewById(R.id.ped_publis_unit_Name)).getText().toString());

		click(R.id.ped_publish_submit);
		final ViewPager pager = (ViewPager) screen.findViewById(R.id.ped_srp_pages);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// After a successful sign-up the pager moves to page index 3.
				return pager.getCurrentItem() == 3;
			}
		});
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ped_is_publish).getVisibility());

		// the sign-up list tab fetches again and shows the new entry with its department
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ped_listView)).getRefreshableView();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(((TextView) screen.findViewById(R.id.ped_teamNum)).getText().toString())
						&& list.getAdapter().getCount() > 0;
			}
		});
		// Only visible rows are scanned. Rows without a team name view, such as headers, add
		// nothing.
		String shown = "";
		for (int i = 0; i < list.getChildCount(); i++) {
			shown += list.getChildAt(i).findViewById(R.id.ped_team_name) == null ? ""
					: ((TextView) list.getChildAt(i).findViewById(R.id.ped_team_name)).getText() + "/"
							+ ((TextView) list.getChildAt(i).findViewById(R.id.ped_team_depart)).getText();
		}
		// On failure, the message shows what the rows held.
		assertTrue(shown, shown.contains("张三/卫生部"));
	}

	@Test
	public void aFormWithoutANameIsNotSent() throws Exception {
		click(R.id.ped_publish_submit);
		// The name is checked before anything is sent.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		// Lets any posted work run, so an unwanted request would reach the server before the check
		// below.
		AppTestSupport.settle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ped_publish_submit).getVisibility());
		assertEquals(0, StandInServer.current().array("active_signups").size());
	}
}
