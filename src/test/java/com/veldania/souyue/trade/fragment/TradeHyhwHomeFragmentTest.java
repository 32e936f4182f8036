package com.veldania.souyue.trade.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.trade.activity.TradeCityActivity;
import com.veldania.souyue.trade.activity.TradeHomeMoreActivity;
import com.veldania.souyue.trade.pedometer.activity.EditTeamActivity;
import com.veldania.souyue.trade.pedometer.model.PlatTeam;
import com.veldania.souyue.trade.pedometer.activity.StepIndexActivity;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.view.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TradeHyhwHomeFragmentTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	/**
	 * Fails with a NullPointerException when nothing was started.
	 */
	private String next(FragmentActivity host) {
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheChosenCityAndTheServersEntriesAndOpensThem() throws Exception {
		AppTestSupport.startServer();
		SYUserManager.getInstance().setUser(null); // a guest (the manager outlives a test)
		// Stored before the home screen is built, so the tab shows this city.
		SYSharedPreferences.getInstance().putString("KEY_SELECT_CITY", "杭州");
		// the home screen opens on this tab (3)
		final FragmentActivity host = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		final GridView active = ((MyHorizontalScrollView) host.findViewById(R.id.active_content)).getGridView();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both the button label and the two platform activities come from the server, so
				// the test waits for both.
				return "计步器".equals(((Button) host.findViewById(R.id.ped_detector)).getText().toString())
						&& active.getAdapter().getCount() == 2;
			}
		});
		assertEquals("杭州", ((TextView) host.findViewById(R.id.ped_city)).getText().toString());
		// the shop grid: every item of flag 6 but the last, which is its "more" target
		assertEquals(4, ((MyHorizontalScrollView) host.findViewById(R.id.shop_content)).getGridView().getAdapter().getCount());

		host.findViewById(R.id.ped_city).performClick();
		assertEquals(TradeCityActivity.class.getName(), next(host));
		// A guest, because setUser(null) ran above.
		host.findViewById(R.id.ped_detector).performClick(); // the pedometer asks a guest to log in
		assertEquals(LoginActivity.class.getName(), next(host));
		host.findViewById(R.id.ped_service).performClick(); // a type 3 button opens its web page
		assertEquals(WebSrcViewActivity.class.getName(), next(host));
		active.performItemClick(null, 0, 0); // a type 1 platform activity opens the step hub
		assertEquals(StepIndexActivity.class.getName(), next(host));
		// The more button inside the outdoor section's title.
		host.findViewById(R.id.outdoor_title).findViewById(R.id.home_include_more).performClick();
		Intent more = shadowOf(host).getNextStartedActivity();
		assertEquals(TradeHomeMoreActivity.class.getName(), more.getComponent().getClassName());
		// MORE_FLAG is passed as a string, not an int.
		assertEquals("5", more.getStringExtra(TradeHomeMoreActivity.MORE_FLAG));
	}

	private static Adapter teams(FragmentActivity host) {
		return ((MyHorizontalScrollView) host.findViewById(R.id.team_recommend_content)).getGridView().getAdapter();
	}

	@Test
	public void drawsTheCachedTeamsAtOnceInTheSavedOrder() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
		final FragmentActivity host = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		// The first item has noneTeam set until the server's teams replace the placeholder.
		AppTestSupport.waitUntil(new Callable<Boolean>() { // the server's teams, cached as they come
			public Boolean call() {
				return teams(host) != null && !((PlatTeam) teams(host).getItem(0)).noneTeam;
			}
		});
		PlatTeam first = (PlatTeam) teams(host).getItem(0);
		PlatTeam second = (PlatTeam) teams(host).getItem(1);
		// The key is per user name; the id list puts the second team first, the reverse of the
		// server's order.
		SYSharedPreferences.getInstance().putString(SYUserManager.getInstance().getName() + EditTeamActivity.SAVE_ORDER,
				"[" + second.id + ", " + first.id + "]"); // as the team editor saves it
		// No wait follows the second start, so the cached teams must be drawn during setup itself.
		StandInServer.stop(); // the next start has the cache alone
		FragmentActivity again = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		assertEquals(second.team_name, ((PlatTeam) teams(again).getItem(0)).team_name);
		assertEquals(first.team_name, ((PlatTeam) teams(again).getItem(1)).team_name);
	}

	@Test
	public void theWeatherIsTheCitysOwnAndACityWithoutWeatherShowsNone() throws Exception {
		AppTestSupport.startServer();
		List<String> shown = new ArrayList<String>();
		for (final String city : new String[] { "杭州", "拉萨" }) {
			// KEY_CITY is the weather city, separate from the KEY_SELECT_CITY shown as the chosen
			// city.
			SYSharedPreferences.getInstance().putString("KEY_CITY", city);
			Robolectric.buildActivity(NewHomeActivity.class).setup(); // its home tab asks 1 s later
			// Advances the looper clock by 1 s so the delayed weather request is sent.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			AppTestSupport.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					// Waits until the cached weather names this city, so the hub does not read the
					// previous city's weather.
					return SYSharedPreferences.getInstance().getString("card_weather_info", "").contains("\"city\":\"" + city + "\"");
				}
			});
			// The hub is built only after the cache holds this city's weather, and it shows the
			// cached value.
			StepIndexActivity hub = Robolectric.buildActivity(StepIndexActivity.class).setup().get();
			shown.add(((TextView) hub.findViewById(R.id.stepindex_temp)).getText().toString());
		}
		// 拉萨 has no weather, so the hub shows an empty text rather than 杭州's 20°.
		assertEquals(Arrays.asList("20°", ""), shown);
	}
}
