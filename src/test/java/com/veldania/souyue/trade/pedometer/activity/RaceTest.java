package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonObject;
import com.veldania.huayhw.R;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.trade.pedometer.PedSensors;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ShadowWaitingSleep;
import standin.StandInServer;

/** A race's jobs: the creator starts and ends teams, the live screen, the watch map, the results, the rules page. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		PedSensors.freshStart();
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		StandInServer.stop();
	}

	/**
	 * The tests write to this object to set up what the server answers, and read it back to see
	 * what the app sent.
	 */
	private JsonObject team(int i) {
		return server.array("races").get(0).getAsJsonObject().getAsJsonArray("teams").get(i).getAsJsonObject();
	}

	/** puts a runner in team i, as a sign-up does; finishedAfter (s) >= 0 also records a finish at a position */
	private void member(int i, String user, double x, double y, long finishedAfter) {
		JsonObject m = new JsonObject();
		m.addProperty("user_name", user);
		m.addProperty("nickname", user);
		// A finish needs the team's start, so started(i, …) must come first. When finishedAfter is
		// negative, no start is read.
		if (finishedAfter >= 0) {
			m.addProperty("x", String.valueOf(x));
			m.addProperty("y", String.valueOf(y));
			// Epoch ms. For example, a start at S with finishedAfter 400 gives S + 400000.
			m.addProperty("finish", team(i).get("start").getAsLong() + finishedAfter * 1000);
		}
		// The first member creates the array.
		if (!team(i).has("members")) {
			team(i).add("members", new com.google.gson.JsonArray());
		}
		team(i).getAsJsonArray("members").add(m);
	}

	private void started(int i, long secondsAgo) {
		// "2" marks a running team. Ending a team turns it into "3".
		team(i).addProperty("state", "2");
		// For example, secondsAgo 300 puts the start 300000 ms before now.
		team(i).addProperty("start", System.currentTimeMillis() - secondsAgo * 1000);
	}

	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** the race screen as the race list opens it, with its teams loaded */
	private static CompetitionActivityActivity openRace() throws Exception {
		Intent intent = new Intent().putExtra("id", "31").putExtra("active_bianhao", "R2024031");
		final CompetitionActivityActivity race = Robolectric.buildActivity(CompetitionActivityActivity.class, intent).setup().get();
		final ListView teams = list(race, R.id.trade_ped_competition_lv);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return teams.getAdapter() != null && teams.getAdapter().getCount() > 2;
			}
		});
		return race;
	}

	/** taps the button on the team's row (a fresh row, bound as the list binds it) */
	private static void tapOnRow(Activity race, String team, int button) {
		ListView teams = list(race, R.id.trade_ped_competition_lv);
		ListAdapter adapter = teams.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, teams);
			TextView name = (TextView) row.findViewById(R.id.tv_trade_competition_item_team_name);
			if (name != null && (team + "队").equals(name.getText().toString())) {
				row.findViewById(button).performClick();
				// Only the first matching row is tapped.
				return;
			}
		}
		// A team with no row fails here instead of in a later wait.
		throw new AssertionError("no row " + team);
	}

	/** waits for the team picker, taps the names given (toggling them), confirms */
	private static void pick(String title, String... names) throws Exception {
		// The picker is shown after the tap has been handled, so the test waits for it.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				return p != null && p.isShowing();
			}
		});
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(title, ((TextView) menu.findViewById(R.id.tv_ped_menu_title)).getText().toString());
		AdapterView<?> grid = (AdapterView<?>) menu.findViewById(R.id.gv_ped_menu_content);
		// Each tap toggles a name. With no names, the choice the picker opens with is confirmed.
		for (String name : names) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (name.equals(((com.veldania.souyue.trade.pedometer.model.TeamNameModel) grid.getAdapter().getItem(i)).team_name)) {
					grid.performItemClick(null, i, i);
					// the grid redraws the choice before the next tap, as on the phone
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
		menu.findViewById(R.id.bt_ped_menu_popu_confirm).performClick();
	}

	private static void toast(final String text) throws Exception {
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void creatorStartsAllTeamsThenEndsOnePickedInTheMenu() throws Exception {
		member(0, "runner_a", 0, 0, -1);
		member(1, "runner_b", 0, 0, -1);
		AppTestSupport.login("race_boss", "pw");
		CompetitionActivityActivity race = openRace();
		tapOnRow(race, "红", R.id.bt_trade_competition_adapter_item_start_game);
		// With nothing tapped, confirming starts both teams.
		pick("请选择开始比赛的队伍");
		toast("开始赛事成功！");
		assertEquals("2", team(0).get("state").getAsString());
		assertEquals("2", team(1).get("state").getAsString());

		tapOnRow(race, "红", R.id.bt_trade_competition_adapter_item_end_game);
		// Tapping 全部 and then 红 leaves only 红 ended. 蓝 stays "2".
		pick("请选择比赛结束的队伍", "全部", "红");
		toast("结束赛事成功！");
		assertEquals("3", team(0).get("state").getAsString());
		assertEquals("2", team(1).get("state").getAsString());
	}

	@Test
	@Config(shadows = ShadowWaitingSleep.class) // the service's save timer sleeps on the test's clock, not moving it
	public void liveScreenCountsStepsAndTimeLeavesOutThePauseAndUploadsWhereTheRunnerFinished() throws Exception {
		Sensor counter = PedSensors.add(Sensor.TYPE_STEP_COUNTER);
		// Started 300 s ago, so the clock on the screen begins at 300 s or more.
		SportingActivity sporting = racing(300);
		StepService service = ReflectionHelpers.getField(sporting, "mService");
		moveTo(39.9990);
		TextView time = (TextView) sporting.findViewById(R.id.ped_time);
		TextView distance = (TextView) sporting.findViewById(R.id.ped_distance);
		int t0 = seconds(time);
		assertTrue(t0 >= 300);

		walk(counter, 1, 1000);
		// The screen's clock follows the looper's clock. That is why the time grows by exactly
		// 120.
		passTime(120);
		String walked = distance.getText().toString();
		assertNotEquals("0.0", walked);
		assertEquals(t0 + 120, seconds(time));

		// While stopped, neither the readings nor the 60 s below count.
		sporting.findViewById(R.id.trade_ped_sporting_stop).performClick();
		ShadowLooper_idle();
		// The counter only grows, so readings go on from 1010 after the last one sent, 991.
		walk(counter, 1010, 1600);
		passTime(60);
		assertEquals(walked, distance.getText().toString());
		assertEquals(t0 + 120, seconds(time));

		sporting.findViewById(R.id.ped_index_continue).performClick();
		ShadowLooper_idle();
		moveTo(39.9992);
		walk(counter, 1610, 2000);
		passTime(30);
		assertTrue(Float.valueOf(distance.getText().toString()) > Float.valueOf(walked));
		// 150 = 120 + 30. The 60 s spent stopped is left out.
		assertEquals(t0 + 150, seconds(time));

		// the runner reaches the finish: where the phone is goes to the server with the finish
		moveTo(39.9995);
		sporting.findViewById(R.id.ped_index_finish).performClick();
		toast("上传坐标成功");
		final JsonObject me = team(0).getAsJsonArray("members").get(0).getAsJsonObject();
		assertEquals(39.9995, me.get("x").getAsDouble(), 1e-6);
		assertEquals(116.3921, me.get("y").getAsDouble(), 1e-6);
		assertTrue(me.has("finish"));
		assertEquals("查看比赛结果", ((TextView) sporting.findViewById(R.id.trade_ped_sporting_stop)).getText().toString());
		// kept (保存) under the race's flag; the walk with its positions is today's map row in history
		assertEquals(1, TradeDBUtil.getInstance().selectRecordByFlag(SportingActivity.flagTime).get(0).racetype);
		HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
		StepItem walk = (StepItem) ((ExpandableListView) history.findViewById(R.id.pull_refresh_list)).getExpandableListAdapter().getChild(0, 0);
		assertEquals(SportingActivity.flagTime, walk.mapflag);
		assertEquals(2, TradeDBUtil.getInstance().getTraceData(walk.mapflag).size());
		// Ends the service's timer thread, so it does not run on into the next test.
		endSaveTimer(service);
	}

	@Test
	@Config(shadows = ShadowWaitingSleep.class)
	public void deletingARaceAtOnceDropsItsWalk() throws Exception {
		Sensor counter = PedSensors.add(Sensor.TYPE_STEP_COUNTER);
		// Started only 10 s ago, so finishing asks whether to keep the walk.
		SportingActivity sporting = racing(10);
		StepService service = ReflectionHelpers.getField(sporting, "mService");
		moveTo(39.9990);
		walk(counter, 1, 300);
		// One position and one walk give one trace row.
		assertEquals(1, TradeDBUtil.getInstance().getTraceData(SportingActivity.flagTime).size());
		// finished within a minute of opening: asked whether to keep it; 删除
		sporting.findViewById(R.id.ped_index_finish).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ped_delete).performClick();
		assertTrue(TradeDBUtil.getInstance().getTraceData(SportingActivity.flagTime).isEmpty());
		endSaveTimer(service);
	}

	@Test
	public void withTheServerGoneARefreshThenAReloadAndPauseThenFinishDoNothing() throws Exception {
		member(0, "runner_a", 0, 0, -1);
		started(0, 300);
		AppTestSupport.login("runner_a", "pw");
		CompetitionActivityActivity race = openRace();
		tapOnRow(race, "红", R.id.bt_trade_competition_adapter_item_start_game);
		Intent live = shadowOf(race).getNextStartedActivity();
		// Stopped after the start intent is taken, so the refresh, the reload and the live screen
		// all run with no server.
		StandInServer.stop();
		final PullToRefreshListView teams = (PullToRefreshListView) race.findViewById(R.id.trade_ped_competition_lv);
		teams.setRefreshing();
		// Waits for the failed refresh to end, so the broadcast below is the only request left.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !teams.isRefreshing();
			}
		});
		race.sendBroadcast(new Intent("adapter_item_game"));
		ShadowLooper_idle();
		// the live screen gets no start time, so no service to finish
		SportingActivity sporting = Robolectric.buildActivity(SportingActivity.class, live).setup().get();
		sporting.findViewById(R.id.trade_ped_sporting_stop).performClick();
		sporting.findViewById(R.id.ped_index_finish).performClick();
		// Stop and finish leave the bottom bar as it was.
		assertEquals(View.VISIBLE, sporting.findViewById(R.id.layout_bottom_view).getVisibility());
	}

	/** runner_a on the live screen of team 红, started that many seconds ago; the phone's position is known */
	private SportingActivity racing(long startedSecondsAgo) throws Exception {
		member(0, "runner_a", 0, 0, -1);
		started(0, startedSecondsAgo);
		AppTestSupport.login("runner_a", "pw");
		// Granted before the live screen is built, so its location requests are allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		CompetitionActivityActivity race = openRace();
		tapOnRow(race, "红", R.id.bt_trade_competition_adapter_item_start_game);
		final SportingActivity sporting = Robolectric.buildActivity(SportingActivity.class, shadowOf(race).getNextStartedActivity()).setup().get();
		// Binding ends on a later turn of the looper. Until then mService is null.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ReflectionHelpers.getField(sporting, "mService") != null;
			}
		});
		// Android hands the screen's start to the service it bound
		for (Intent i : shadowOf(sporting).getAllStartedServices()) {
			// Only the intents marked by the live screen are passed on, with startId 1.
			if ("isFromSporting".equals(i.getStringExtra("from"))) {
				((StepService) ReflectionHelpers.getField(sporting, "mService")).onStartCommand(i, 0, 1);
			}
		}
		return sporting;
	}

	/** the phone is now at this latitude (longitude 116.3921), as the service hears */
	private static void moveTo(final double latitude) throws Exception {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(116.3921);
		// The fix carries the current wall and elapsed times.
		here.setTime(System.currentTimeMillis());
		here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The exact comparison works because the same double is passed through.
				return StepService.getLocation() != null && StepService.getLocation().getLatitude() == latitude;
			}
		});
	}

	/**
	 * the step counter's readings from..to, ten steps apart (the service drops more than ten steps a
	 * second of the wall clock, which does not move with the test's); each reaches the screen
	 */
	private static void walk(Sensor counter, int from, int to) {
		// For example, 1..1000 sends 1, 11, … 991, which is 100 readings. to is reached only when
		// to − from is a multiple of ten.
		for (int steps = from; steps <= to; steps += 10) {
			PedSensors.send(counter, steps);
		}
		ShadowLooper_idle();
	}

	/** lets the service's save timer (a thread of 100 ms sleeps) run out, so that it ends with this test */
	private static void endSaveTimer(StepService service) throws InterruptedException {
		// At most 1000 rounds of 100 ms of looper time plus 10 ms of real time. The assert below
		// fails if the timer is still running.
		for (int i = 0; i < 1000 && (Boolean) ReflectionHelpers.getField(service, "inTime"); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertFalse((Boolean) ReflectionHelpers.getField(service, "inTime"));
	}

	private static int seconds(TextView time) {
		// Reads "mm:ss" only. An "hh:mm:ss" text would be read as hours and minutes. For example,
		// "10:05" gives 605.
		String[] mmss = time.getText().toString().split(":");
		return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
	}

	private static void ShadowLooper_idle() {
		// Runs what is due without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void passTime(int seconds) {
		// Moves the looper's clock and runs the timers that come due on the way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void watchMapShowsTheRunnersAtTheirPositionsAndTheCreatorEndsTheTeam() throws Exception {
		// Comes before member(), which reads this start for the finishes.
		started(0, 600);
		member(0, "runner_a", 39.99, 116.39, 400);
		member(0, "runner_c", 39.9902, 116.3903, 500);
		// runner_d has no finish and no position, so the map waits for two markers, not three.
		member(0, "runner_d", 0, 0, -1);
		AppTestSupport.login("race_boss", "pw");
		Intent intent = new Intent().putExtra("usertype", "3").putExtra("active_id", "31").putExtra("teamID", "311");
		final WatchSportActivity watch = Robolectric.buildActivity(WatchSportActivity.class, intent).setup().get();
		final com.amap.api.maps2d.AMap map = ReflectionHelpers.getField(watch, "aMap");
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return map.getMapScreenMarkers().size() == 2;
			}
		});
		// 比赛用时: the team's time since its start (600 s), ticking on
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A start 600 s ago shows as 00:10:xx.
				return ((TextView) watch.findViewById(R.id.trade_ped_watch_time)).getText().toString().startsWith("00:10:");
			}
		});
		List<Marker> markers = map.getMapScreenMarkers();
		// Markers come in member order, with runner_a first.
		assertEquals("runner_a", markers.get(0).getTitle());
		assertEquals(39.99, markers.get(0).getPosition().latitude, 1e-4);
		assertEquals(116.3903, markers.get(1).getPosition().longitude, 1e-5);

		// The creator ends the team from the map. The server then holds "3".
		watch.findViewById(R.id.trade_ped_index_finish).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return watch.isFinishing();
			}
		});
		assertEquals("3", team(0).get("state").getAsString());
	}

	private static List<String> rows(Activity a, int list, int field) {
		List<String> out = new java.util.ArrayList<String>();
		ListView lv = list(a, list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Rows without this field are left out of the result.
			TextView t = row == null ? null : (TextView) row.findViewById(field);
			if (t != null) {
				out.add(t.getText().toString());
			}
		}
		return out;
	}

	@Test
	public void resultsRankPeopleAndTeamsByTheTimeTheyTookToTheFinish() throws Exception {
		started(0, 3600);
		started(1, 3600);
		member(0, "runner_a", 1, 1, 1500);
		member(0, "runner_c", 1, 1, 1300);
		member(1, "runner_b", 1, 1, 1200);
		member(1, "runner_e", 1, 1, 1900);
		// runner_f has not finished, so there are 4 person rows. By time taken: b 1200, c 1300, a
		// 1500, e 1900.
		member(1, "runner_f", 1, 1, -1);
		AppTestSupport.login("race_boss", "pw");
		Intent intent = new Intent().putExtra("active_id", "31").putExtra("tag", 0);
		final PedResultActivity result = Robolectric.buildActivity(PedResultActivity.class, intent).setup().get();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(result, R.id.ped_person_lv, R.id.ped_result_username).size() == 4
						&& rows(result, R.id.ped_team_lv, R.id.ped_result_username).size() == 2;
			}
		});
		assertEquals(java.util.Arrays.asList("runner_b", "runner_c", "runner_a", "runner_e"),
				rows(result, R.id.ped_person_lv, R.id.ped_result_username));
		// 红: (1500 + 1300) / 2 = 1400 s, 蓝: (1200 + 1900) / 2 = 1550 s; runner_f has not finished
		assertEquals(java.util.Arrays.asList("红队", "蓝队"), rows(result, R.id.ped_team_lv, R.id.ped_result_username));
	}

	@Test
	public void rulesAndIntroductionShowTheRaceAndItsPage() throws Exception {
		member(0, "runner_a", 0, 0, -1);
		AppTestSupport.login("runner_a", "pw");
		CompetitionActivityActivity race = openRace();
		race.findViewById(R.id.ll_trade_ped_competition_rule).performClick();
		final PedEventRuleIntroduceActivity rules = Robolectric.buildActivity(PedEventRuleIntroduceActivity.class,
				shadowOf(race).getNextStartedActivity()).setup().get();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "秋季健步走大赛".equals(((TextView) rules.findViewById(R.id.activity_name)).getText().toString());
			}
		});
		assertEquals("活动规则", ((TextView) rules.findViewById(R.id.activity_bar_title)).getText().toString());
		assertEquals("2024-10-20 09:00", ((TextView) rules.findViewById(R.id.txtTime)).getText().toString());
		assertEquals(server.baseUrl() + "trade/race/31/2.html",
				shadowOf((android.webkit.WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
