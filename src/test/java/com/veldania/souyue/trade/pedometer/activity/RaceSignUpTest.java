package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.veldania.huayhw.R;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The race list opens a race; users sign up to its teams; signing up twice gets the code's answer. */
@RunWith(RobolectricTestRunner.class)
public class RaceSignUpTest {

	@After
	public void tearDown() {
		// Stopped after each test, since every test starts its own server and logs in against it.
		StandInServer.stop();
	}

	private static ListView list(android.app.Activity a, int id) {
		// The pull-to-refresh view wraps the ListView, and the adapter lives on the inner list.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** opens the race list, taps the race named, and returns its competition screen */
	private static CompetitionActivityActivity openRace(String name) throws Exception {
		final RaceListActivity races = Robolectric.buildActivity(RaceListActivity.class).setup().get();
		final ListView lv = list(races, R.id.pull_lv);
		// Waits for the loaded race list. The adapter is read only after this.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != null && lv.getAdapter().getCount() > 2;
			}
		});
		ListAdapter adapter = lv.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Rows that are not RaceItem are skipped. Every race with this name is clicked.
			if (item instanceof com.veldania.souyue.trade.pedometer.model.RaceItem
					&& name.equals(((com.veldania.souyue.trade.pedometer.model.RaceItem) item).active_name)) {
				lv.performItemClick(null, i, i);
			}
		}
		Intent next = shadowOf(races).getNextStartedActivity();
		final CompetitionActivityActivity race = Robolectric.buildActivity(CompetitionActivityActivity.class, next).setup().get();
		final ListView teams = list(race, R.id.trade_ped_competition_lv);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return teams.getAdapter() != null && teams.getAdapter().getCount() > 2;
			}
		});
		return race;
	}

	/** taps 报名参赛 on the team's row and waits for the toast */
	private static void signUp(CompetitionActivityActivity race, String team, final String expected) throws Exception {
		ListView teams = list(race, R.id.trade_ped_competition_lv);
		ListAdapter adapter = teams.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A row from getView is bound by the adapter just as the list binds it, so its
			// button's click does what a tap on screen does.
			android.view.View row = adapter.getView(i, null, teams);
			TextView name = (TextView) row.findViewById(R.id.tv_trade_competition_item_team_name);
			// The row shows the team with 队 appended, so "红" matches "红队".
			if (name != null && (team + "队").equals(name.getText().toString())) {
				row.findViewById(R.id.bt_trade_competition_adapter_item_enter_game).performClick();
			}
		}
		// Only the latest toast is compared. If the expected text is already the latest toast, the
		// wait passes before the tap has any effect.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void twoUsersSignUpFromTheRaceListAndASecondSignUpIsRefused() throws Exception {
		StandInServer server = AppTestSupport.startServer();
		AppTestSupport.login("runner_a", "pw");
		CompetitionActivityActivity race = openRace("秋季健步走大赛");
		// runner_a joins 红. A second sign-up in the same race, to 蓝, must be refused.
		signUp(race, "红", "报名赛事成功！");
		signUp(race, "蓝", "你已报名");

		AppTestSupport.login("runner_b", "pw");
		// A new race screen is opened after the login, so the sign-up goes out as runner_b.
		signUp(openRace("秋季健步走大赛"), "蓝", "报名赛事成功！");

		JsonArray teams = server.array("races").get(0).getAsJsonObject().getAsJsonArray("teams");
		// The refused sign-up added nobody, so 蓝 holds runner_b alone.
		assertEquals("runner_a", teams.get(0).getAsJsonObject().getAsJsonArray("members").get(0).getAsJsonObject().get("user_name").getAsString());
		assertEquals(1, teams.get(1).getAsJsonObject().getAsJsonArray("members").size());
	}
}
