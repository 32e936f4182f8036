package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.module.HomePageItem;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The plaza from the side menu: hot events and hot shares, a page more from the list's foot, rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class PlazaHomeActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		// Logged out, so the plaza is loaded without a user.
		SYUserManager.getInstance().setUser(null);
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/** the plaza as the side menu's 广场 opens it, its first page of events shown */
	private PlazaHomeActivity plaza() throws Exception {
		NewHomeActivity home = AppTestSupport.homeWithSideMenu(server);
		ListView menu = (ListView) home.findViewById(R.id.list_slidingmenu);
		// The loop does not stop at the first match; only the first intent started is checked.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if ("square".equals(((HomePageItem) menu.getAdapter().getItem(i)).category())) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
			}
		}
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(PlazaHomeActivity.class.getName(), opened.getComponent().getClassName());
		PlazaHomeActivity plaza = Robolectric.buildActivity(PlazaHomeActivity.class, opened).setup().get();
		waitForRows(plaza, 7); // six events and the footer that loads more
		return plaza;
	}

	private static ListView list(PlazaHomeActivity plaza) {
		return (ListView) plaza.findViewById(R.id.plaza_listview);
	}

	private static void waitForRows(final PlazaHomeActivity plaza, final int rows) throws Exception {
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list(plaza).getAdapter().getCount() == rows;
			}
		});
	}

	private static View row(PlazaHomeActivity plaza, int position) {
		// A null convertView builds a fresh row, and asking for the footer's row is what requests
		// the next page.
		return list(plaza).getAdapter().getView(position, null, list(plaza));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String opened(PlazaHomeActivity plaza) {
		return shadowOf(plaza).getNextStartedActivity().getStringExtra(WebSrcViewActivity.SOURCE_URL);
	}

	@Test
	public void eventsAndSharesShowPageOnAndOpen() throws Exception {
		PlazaHomeActivity plaza = plaza();
		View today = row(plaza, 0);
		assertEquals("城市健步走挑战赛今日开赛", text(today, R.id.plaza_hot_event_item_descripe));
		// The second field of the first event row.
		assertEquals("12", text(today, R.id.plaza_hot_event_item_ping));
		assertEquals(View.VISIBLE, today.findViewById(R.id.plaza_event_label_text).getVisibility());
		View older = row(plaza, 3);
		// Older events hide the highlighted label and show the normal one.
		assertEquals(View.GONE, older.findViewById(R.id.plaza_event_label_text).getVisibility());
		assertEquals(View.VISIBLE, older.findViewById(R.id.plaza_event_label_text_nomarl).getVisibility());
		older.performClick();
		assertEquals(server.baseUrl() + "webdata/plaza/e4.html", opened(plaza));

		row(plaza, 6); // the list reaches its footer: the next page
		waitForRows(plaza, 8);
		assertEquals("运动手环同步功能升级", text(row(plaza, 7), R.id.plaza_hot_event_item_descripe));

		plaza.findViewById(R.id.plaza_tab_share).performClick();
		ListAdapter shares = list(plaza).getAdapter();
		assertEquals(7, shares.getCount());
		View first = row(plaza, 0);
		assertEquals("1", text(first, R.id.plaza_share_item_count));
		assertEquals("1.6万", text(first, R.id.plaza_share_item_sharecount));
		assertEquals("  一个月走完三百公里的心得", text(first, R.id.plaza_share_item_descripe)); // room for the top icon
		row(plaza, 1).findViewById(R.id.plaza_share_item_base_layout).performClick();
		assertEquals(server.baseUrl() + "webdata/plaza/s2.html", opened(plaza));
	}

	@Test
	public void aPageThatFailsOffersToLoadAgain() throws Exception {
		PlazaHomeActivity plaza = plaza();
		// With the server down, the next page request fails.
		StandInServer.stop();
		row(plaza, 6);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// After the failure the footer row turns into the get_more button, and the count
				// stays at 7.
				return row(plaza, 6).findViewById(R.id.get_more) != null;
			}
		});
		assertEquals(7, list(plaza).getAdapter().getCount());
		// The field is reassigned to the restarted server, which the retry below reaches.
		server = AppTestSupport.startServer();
		row(plaza, 6).findViewById(R.id.get_more).performClick();
		waitForRows(plaza, 8);
	}

	@Test
	public void bothListsGetTheirNextPageWhenBothEndsAreReachedAtOnce() throws Exception {
		final PlazaHomeActivity plaza = plaza();
		// The events adapter is kept to read it after the list has switched to the shares tab.
		final ListAdapter events = list(plaza).getAdapter();
		row(plaza, 6); // the events' next page is asked for
		plaza.findViewById(R.id.plaza_tab_share).performClick();
		row(plaza, 6); // the shares' end, before that reply
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return events.getCount() == 8;
			}
		});
		// Position 6, where the footer was, now holds the first event of the next page.
		assertEquals("老城胡同徒步路线发布", text(events.getView(6, null, list(plaza)), R.id.plaza_hot_event_item_descripe));
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(plaza, 6).findViewById(R.id.plaza_share_item_descripe) != null; // the list redraws its end
			}
		});
		assertEquals("第一次参加健步走比赛", text(row(plaza, 6), R.id.plaza_share_item_descripe));
	}
}
