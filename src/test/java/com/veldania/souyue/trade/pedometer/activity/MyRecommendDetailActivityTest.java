package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.activity.CircleIndexActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyRecommendDetailActivityTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	/**
	 * Reopening the screen counts as loaded once the team name is filled in from the server.
	 */
	private static MyRecommendDetailActivity open(Intent intent) throws Exception {
		final MyRecommendDetailActivity detail = Robolectric.buildActivity(MyRecommendDetailActivity.class, intent).setup().get();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) detail.findViewById(R.id.name)).length() > 0;
			}
		});
		return detail;
	}

	@Test
	public void showsATeamJoinsItAndThenOffersToEnter() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
		MyTeamActivity teams = Robolectric.buildActivity(MyTeamActivity.class,
				new Intent().putExtra(StepIndexActivity.DETAIL, "home")).setup().get();
		AppTestSupport.waitUntil(MyTeamActivityTest.rowCount(teams, "myRecommend", 2));
		ListView list = MyTeamActivityTest.list(teams, "myRecommend");
		// The position is shifted past the pull-to-refresh headers, so it selects the first real
		// recommendation.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent intent = shadowOf(teams).getNextStartedActivity();

		// The same intent is reused below to reopen the same team after joining.
		final MyRecommendDetailActivity detail = open(intent);
		assertEquals("夜跑俱乐部", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		assertEquals("2", ((TextView) detail.findViewById(R.id.member_number)).getText().toString());
		assertEquals(2, ((GridView) detail.findViewById(R.id.teammember)).getAdapter().getCount());
		Button join = (Button) detail.findViewById(R.id.tojoin);
		assertEquals("申请加入", join.getText().toString());

		join.performClick();
		// A one-element array lets the Callable keep the intent. getNextStartedActivity consumes
		// it, so it is read only until found.
		final Intent[] next = new Intent[1];
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				if (next[0] == null) {
					next[0] = shadowOf(detail).getNextStartedActivity();
				}
				return next[0] != null;
			}
		});
		assertEquals(CircleIndexActivity.class.getName(), next[0].getComponent().getClassName());
		// The join leads into the team's circle, identified by its srp id.
		assertEquals("srp1003", next[0].getStringExtra(CircleIndexActivity.EXTRA_SRP_ID));

		// once a member, the same team offers to enter it, with one member more
		MyRecommendDetailActivity again = open(intent);
		assertEquals("进入团队", ((Button) again.findViewById(R.id.tojoin)).getText().toString());
		assertEquals("3", ((TextView) again.findViewById(R.id.member_number)).getText().toString());
	}
}
