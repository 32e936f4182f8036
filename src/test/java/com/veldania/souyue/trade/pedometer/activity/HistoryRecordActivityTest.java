package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.share.PedShareMenu;
import com.veldania.souyue.trade.pedometer.StepDays;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecordActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		// Resets the database singleton before login, so each test starts from whatever it seeds
		// itself.
		TradeDBUtil.getInstance().setNull();
		AppTestSupport.login("demo", "123456");
	}

	@After
	public void tearDown() {
		standin.StandInServer.stop();
	}

	/**
	 * The profile's first row must open the history. The class is asserted here, so a reordered
	 * list fails at this point rather than later.
	 */
	private HistoryRecordActivity openHistory() {
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		ListView rows = (ListView) profile.findViewById(R.id.mine_listview);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertEquals(HistoryRecordActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HistoryRecordActivity.class, next).setup().get();
	}

	@Test
	public void listsBothDaysAndAWalkOpensItsTrace() throws Exception {
		StepDays.seed();
		HistoryRecordActivity history = openHistory();
		ExpandableListView list = (ExpandableListView) history.findViewById(R.id.pull_refresh_list);
		// Two seeded days. Group 0 has 2100 steps and no walk; group 1 has 5400 steps and one
		// 1600-step walk.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(2100, ((StepItem) list.getExpandableListAdapter().getGroup(0)).step);
		assertEquals(5400, ((StepItem) list.getExpandableListAdapter().getGroup(1)).step);
		// yesterday's walk is the child of yesterday's day and opens the marker screen
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
		list.expandGroup(1);
		// Without measure and layout the list has no child views, and getChildAt would return
		// null.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// The flat position counts group rows and expanded children: group 0 is at 0, group 1 at
		// 1, and its first child at 2.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		list.performItemClick(list.getChildAt(flat), flat, 0);
		Intent marker = shadowOf(history).getNextStartedActivity();
		StepItem walk = (StepItem) marker.getSerializableExtra("stepItem");
		assertEquals(1600, walk.step);
		assertEquals(StepDays.WALK_FLAG, walk.mapflag);

		HistoryMarkerActivity map = Robolectric.buildActivity(HistoryMarkerActivity.class, marker).setup().get();
		assertEquals("1600", ((TextView) map.findViewById(R.id.ped_step)).getText().toString());
		// the trace: start and end markers at the walk's first and last point
		java.util.List<Marker> markers = mapOf(map).getMapScreenMarkers();
		assertEquals(2, markers.size());
		// Positions are doubles, so they are compared within 1e-6.
		assertEquals(39.9, markers.get(0).getPosition().latitude, 1e-6);
		assertEquals(39.902, markers.get(1).getPosition().latitude, 1e-6);
		// tapping a marker names it
		map.onMarkerClick(markers.get(1));
		assertTrue(((TextView) map.findViewById(R.id.marker_text)).getText().toString().contains("结束点"));
	}

	@Test
	public void aDayEntrySharesItsTraceMap() throws Exception {
		StepDays.seed();
		HistoryRecordActivity history = openHistory();
		ExpandableListView list = (ExpandableListView) history.findViewById(R.id.pull_refresh_list);
		// The list is laid out so that getChildAt(0) exists.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// today has no walk on the map: its entry opens the day's trace map
		list.performItemClick(list.getChildAt(0), 0, 0);
		HistoryMarkerActivity map = Robolectric.buildActivity(HistoryMarkerActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
		map.findViewById(R.id.trade_ped_titlebar_share).performClick();
		// the map's screenshot is uploaded, then the share menu opens with the day's page
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof PedShareMenu;
			}
		});
		// its link carries the calories and distance that the screen shows
		java.lang.reflect.Field link = HistoryMarkerActivity.class.getDeclaredField("tempUrl");
		link.setAccessible(true);
		// The link is URL-encoded. The values must match the screen's text exactly, with calorie
		// appearing before kilometre.
		assertTrue(java.net.URLDecoder.decode((String) link.get(map), "UTF-8").matches(".*calorie=" + ((TextView) map.findViewById(R.id.ped_calories)).getText() + "&.*&kilometre=" + ((TextView) map.findViewById(R.id.ped_distance)).getText() + "&.*"));
	}

	@Test
	public void emptyDatabaseShowsAnEmptyHistory() throws Exception {
		// Nothing is seeded and setUp reset the database, so there are no groups, yet the list
		// itself stays visible.
		HistoryRecordActivity history = openHistory();
		ExpandableListView list = (ExpandableListView) history.findViewById(R.id.pull_refresh_list);
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	private static com.amap.api.maps2d.AMap mapOf(HistoryMarkerActivity a) {
		return ((com.amap.api.maps2d.MapView) a.findViewById(R.id.map)).getMap();
	}
}
