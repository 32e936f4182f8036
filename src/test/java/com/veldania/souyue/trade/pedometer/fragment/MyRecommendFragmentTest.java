package com.veldania.souyue.trade.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.activity.CircleIndexActivity;
import com.veldania.souyue.trade.pedometer.activity.MyTeamActivity;
import com.veldania.souyue.trade.pedometer.activity.MyTeamActivityTest;
import com.veldania.souyue.trade.pedometer.activity.StepIndexActivity;
import com.veldania.souyue.trade.pedometer.model.MyTeamItem;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyRecommendFragmentTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	@Test
	public void searchesJoinsAPrivateTeamAndEntersItsCircle() throws Exception {
		// The server is started inside the test but stopped in @After.
		final StandInServer server = AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
		// from the home tab's "join a team": the recommended tab
		final MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class,
				new Intent().putExtra(StepIndexActivity.DETAIL, "home")).setup().get();
		// Waits for the two recommended rows first, so the search result count below can only come
		// from the search.
		AppTestSupport.waitUntil(MyTeamActivityTest.rowCount(activity, "myRecommend", 2));

		((EditText) activity.findViewById(R.id.search_edit)).setText("徒步");
		activity.findViewById(R.id.search).performClick();
		AppTestSupport.waitUntil(MyTeamActivityTest.rowCount(activity, "myRecommend", 1));
		MyTeamItem found = (MyTeamItem) MyTeamActivityTest.rows(activity, "myRecommend").getItem(0);
		assertEquals("西湖徒步队", found.team_name);
		assertEquals(1, found.type);

		// the join icon of the row: a private team, then its IM group, then its circle
		ListView list = MyTeamActivityTest.list(activity, "myRecommend");
		// getView builds a row for position 0 with the list as parent, and the test clicks that
		// row's join icon.
		MyTeamActivityTest.rows(activity, "myRecommend").getView(0, null, list).findViewById(R.id.team_join).performClick();
		// Held in an array so the callback can keep it. Because getNextStartedActivity consumes
		// the intent, the first non-null one is kept and not replaced by a later null.
		final Intent[] next = new Intent[1];
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				if (next[0] == null) {
					next[0] = shadowOf(activity).getNextStartedActivity();
				}
				return next[0] != null;
			}
		});
		assertEquals(CircleIndexActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("srp1004", next[0].getStringExtra(CircleIndexActivity.EXTRA_SRP_ID));
		// Reads the server's data while holding its monitor.
		synchronized (server.data()) {
			JsonObject team = null;
			for (JsonElement e : server.array("teams")) {
				// If no team has id "4", team stays null and the next line fails with an
				// exception, not an assertion.
				if ("4".equals(e.getAsJsonObject().get("id").getAsString())) {
					team = e.getAsJsonObject();
				}
			}
			assertTrue(team.getAsJsonArray("members").contains(new JsonPrimitive("10001")));
		}
		// JoinSuccess: my teams reloads with the new team
		AppTestSupport.waitUntil(MyTeamActivityTest.rowCount(activity, "myTeam", 3));
	}
}
