package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.MyTeamItem;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	/** a tab's list view, once the tab is there */
	public static ListView list(android.app.Activity activity, String tag) {
		android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
		if (f == null || f.getView() == null) {
			return null;
		}
		return ((PullToRefreshListView) f.getView().findViewById(R.id.delete_lv_list)).getRefreshableView();
	}

	/** the rows a tab's list shows (its adapter without the pull-to-refresh headers) */
	public static ListAdapter rows(android.app.Activity activity, String tag) {
		ListView list = list(activity, tag);
		if (list == null) {
			return null;
		}
		ListAdapter a = list.getAdapter();
		// Unwraps the header adapter, so counts and item indexes cover only real rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	public static Callable<Boolean> rowCount(final android.app.Activity activity, final String tag, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// rows() is called twice, and the null check must come first.
				return rows(activity, tag) != null && rows(activity, tag).getCount() == n;
			}
		};
	}

	@Test
	public void showsBothTabsOpensTheMenuAndReloadsOnJoinSuccess() throws Exception {
		// The server handle is kept so the test can edit its data below.
		StandInServer server = AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
		final MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
		// The team tab loads first; the recommend tab only loads once it is clicked.
		AppTestSupport.waitUntil(rowCount(activity, "myTeam", 2));
		assertEquals("晨跑小队", ((MyTeamItem) rows(activity, "myTeam").getItem(0)).team_name);

		activity.findViewById(R.id.myRecommend).performClick();
		AppTestSupport.waitUntil(rowCount(activity, "myRecommend", 2));

		// the menu on the team tab: create a team
		activity.findViewById(R.id.myTeam).performClick();
		activity.findViewById(R.id.add_layout).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.create_team).performClick();
		assertEquals(CreateTeamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// another screen joins a team and says so: both tabs reload
		synchronized (server.data()) {
			for (com.google.gson.JsonElement e : server.array("teams")) {
				JsonObject t = e.getAsJsonObject();
				if ("3".equals(t.get("id").getAsString())) {
					t.getAsJsonArray("members").add("10001");
				}
			}
		}
		// The action string must match the one MyTeamActivity listens for.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("JoinSuccess"));
		AppTestSupport.waitUntil(rowCount(activity, "myTeam", 3));
		AppTestSupport.waitUntil(rowCount(activity, "myRecommend", 1));
	}
}
