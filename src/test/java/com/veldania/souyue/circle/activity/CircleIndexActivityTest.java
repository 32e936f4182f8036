package com.veldania.souyue.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.activity.MyTeamActivity;
import com.veldania.souyue.trade.pedometer.activity.MyTeamActivityTest;
import com.veldania.souyue.trade.pedometer.adapter.TeamReportAdapter;
import com.veldania.souyue.trade.pedometer.model.TeamLevelModel;
import com.veldania.souyue.trade.pedometer.model.TeamPraiseBean;
import com.veldania.souyue.trade.pedometer.model.TeamReportBean;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CircleIndexActivityTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	@Test
	public void ranksTheTeamPraisesAMemberShowsWhoPraisedMeAndTheReport() throws Exception {
		StandInServer server = AppTestSupport.startServer();
		// The dates come from the current day, so the steps and the praise fall within what the
		// server counts as today.
		String today = LocalDate.now().toString();
		String yesterday = LocalDate.now().minusDays(1).toString();
		// The data is seeded while holding its monitor, since the server reads it from other
		// threads.
		synchronized (server.data()) {
			// the steps both members uploaded, and a praise 10002 gave me today
			JsonObject mine = new JsonObject();
			mine.addProperty(today, 8000);
			mine.addProperty(yesterday, 11000);
			JsonObject his = new JsonObject();
			his.addProperty(today, 12000);
			his.addProperty(yesterday, 3000);
			server.object("steps").add("10001", mine);
			server.object("steps").add("10002", his);
			JsonObject praise = new JsonObject();
			praise.addProperty("by", "10002");
			praise.addProperty("to", "10001");
			praise.addProperty("date", today);
			server.array("praise").add(praise);
		}
		AppTestSupport.login("demo", "123456");
		// my teams: a tap on a team opens its circle
		MyTeamActivity teams = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
		// The team list must hold both rows before its first team is tapped.
		AppTestSupport.waitUntil(MyTeamActivityTest.rowCount(teams, "myTeam", 2));
		ListView mineList = MyTeamActivityTest.list(teams, "myTeam");
		// Positions count header views, so the first team sits right after them.
		mineList.performItemClick(null, mineList.getHeaderViewsCount(), 0);
		Intent circle = shadowOf(teams).getNextStartedActivity();

		CircleIndexActivity activity = Robolectric.buildActivity(CircleIndexActivity.class, circle).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.pull_list);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		TeamLevelModel first = (TeamLevelModel) list.getAdapter().getItem(0);
		final TeamLevelModel me = (TeamLevelModel) list.getAdapter().getItem(1);
		assertEquals("李跑跑", first.nickname);
		assertEquals("12000", first.stepNumber);
		// Ranking uses today's steps: 12000 is ahead of 8000, so the first row is the other
		// member.
		assertEquals("1", first.getLevel());
		// This is the single praise seeded above, given to me today.
		assertEquals(1, me.praiseNum);

		// praise the first: his count rises here and on the server
		final TeamLevelModel him = first;
		list.getAdapter().getView(0, null, list).findViewById(R.id.dianzan_layout).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return him.praiseNum == 1 && him.is_praise == 1;
			}
		});
		// The seeded praise plus the new one makes two.
		assertEquals(2, server.array("praise").size());

		// my own row: who praised me
		list.performItemClick(null, 1, 0);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0) instanceof TeamPraiseBean;
			}
		});
		assertEquals("李跑跑", ((TeamPraiseBean) list.getAdapter().getItem(0)).nickName);

		// the report of the last 7 days at 10000 steps a day
		activity.findViewById(R.id.praise_layout).performClick();
		activity.findViewById(R.id.step_analysis).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter a = list.getAdapter();
				// One report row for each of the two members.
				return a instanceof TeamReportAdapter && a.getCount() == 2;
			}
		});
		TeamReportBean top = (TeamReportBean) list.getAdapter().getItem(0);
		assertEquals("10001", top.userId);
		// Over 7 days only yesterday's 11000 reached 10000 for me, so num is 1.
		assertEquals("1", top.num);
		assertEquals("1", top.sort);
	}
}
