package com.veldania.souyue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.veldania.souyue.trade.pedometer.PedSensors;

import standin.ShadowWaitingSleep;
import standin.StandInBand;

/**
 * Starts the app as Android would, with Robolectric as its host and the stand-in server beside it:
 * mvn test -Dtest=AppStart [-Dlogin=name:pw] [-Dbands=L28T-0001:4321,...] [-Dsensor=counter|accelerometer] [-Dstart=.activity.X] [-Dclicks=...]
 * Runs the launcher activity (or the one named), follows each activity it starts, runs each service the app
 * starts, and prints each screen's text and saves target/screens/NN-Name.png. Clicks, in turn: "id" a view (of
 * the screen, of its current tab's activity, or of a popup showing), "id=text" types into a field,
 * "list_id@text" the list row (or tab) showing text ("list_id@" the first row), "list_id@text/id" a view in that
 * row, "walk:N" walks N steps, "login:name:pw" logs that user in (as -Dlogin) and shows the screen again, "back" the
 * back key (a screen that closes returns to the one that opened it, with its result); a web view prints the page the
 * server answers, a map its markers. Time runs as it does (1 s a settle). -Dlogin logs in first; -Dbands puts stand-in bands
 * (standin.StandInBand) with those steps in reach, and time then runs faster (10 s a settle) for their scans and
 * timers; -Dsensor gives the phone that step sensor (the step counter, or only an accelerometer) and lets the
 * app know where the phone is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowWaitingSleep.class)
public class AppStart {
	/**
	 * Set only when -Dbands names a band. Then settle idles 500 ms a round instead of 50 ms: 20
	 * rounds give 10 s rather than 1 s.
	 */
	private static boolean timeRuns;
	private Sensor sensor;

	@Test
	public void start() throws Exception {
		AppTestSupport.startServer();
		String[] bands = System.getProperty("bands", "").split(",");
		// Without -Dbands the split gives [""], so nothing is installed. An empty entry, as in
		// "a,,b", ends the list there.
		for (int i = 0; i < bands.length && !bands[i].isEmpty(); i++) {
			String[] band = bands[i].split(":");
			// The last address byte is the band's place in the list, so the third band gets
			// "C0:11:22:33:44:03". A band given without ":steps" starts at 0.
			StandInBand.install(band[0], String.format("C0:11:22:33:44:%02X", i + 1), band.length > 1 ? Long.parseLong(band[1]) : 0);
		}
		// bands[0] is non-empty only when at least one band was installed.
		timeRuns = ShadowWaitingSleep.waiting = bands[0].length() > 0;
		String phone = System.getProperty("sensor", "");
		if (phone.length() > 0) {
			// walk uses this sensor, so a "walk:" click needs -Dsensor.
			sensor = PedSensors.add("counter".equals(phone) ? Sensor.TYPE_STEP_COUNTER : Sensor.TYPE_ACCELEROMETER);
			// Location permissions come with the sensor, so the app can receive the locations that
			// walk simulates.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		try {
			// -Dlogin=name:password logs in through the login screen first
			String[] login = System.getProperty("login", "").split(":", 2);
			// The split is limited to 2 parts, so a password may itself hold ':'.
			if (login.length == 2)
				AppTestSupport.login(login[0], login[1]);
			run();
		} finally {
			// This runs whatever run throws, leaving waiting true and the server stopped.
			ShadowWaitingSleep.waiting = true;
			standin.StandInServer.stop();
		}
	}

	private void run() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("start", "");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// A -Dstart name that begins with '.' is taken relative to the app's package. Otherwise
		// the first launcher activity is used, and get(0) throws when there is none.
		Intent intent = name.length() > 0 ? new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name)
				: main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
		String[] clicks = System.getProperty("clicks", "").split(",");
		int click = 0;
		ActivityController<? extends Activity> shown = null;
		ArrayDeque<ActivityController<? extends Activity>> opened = new ArrayDeque<ActivityController<? extends Activity>>();
		// each click opens at most one screen; a screen may open some more by itself (as the splash its home)
		for (int screen = 1; intent != null && screen <= clicks.length + 12; screen++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// the screen that started this one pauses first, and stops once this one shows
			if (shown != null)
				shown.pause();
			ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
			if (shown != null) {
				shown.stop();
				// Only a screen that is not finishing is kept, so "back" returns to it.
				if (!shown.get().isFinishing())
					opened.push(shown);
			}
			Activity activity = (shown = next).get();
			settle();
			show(activity);
			// A screen started during setup or settle is followed at once, without using a click.
			intent = shadowOf(activity).getNextStartedActivity();
			// With no -Dclicks the split gives [""], so the loop never runs. An empty click ends
			// the clicks.
			while (intent == null && click < clicks.length && !clicks[click].isEmpty()) {
				// "walk:N"; "login:name:pw" logs in through the login screen over this one, which then shows again
				if (clicks[click].startsWith("walk:") || clicks[click].startsWith("login:")) {
					// The split is limited to 3 parts: "walk:25" gives 2 parts and "login:amy:a:b"
					// keeps "a:b" as the password.
					String[] act = clicks[click++].split(":", 3);
					System.out.println(">> " + act[0] + ":" + act[1]);
					if (act.length > 2) {
						// The login screen covers this one, so it is stopped and then restarted as
						// when an activity returns.
						shown.pause().stop();
						AppTestSupport.login(act[1], act[2]);
						shown.restart().resume();
					} else
						walk(Integer.parseInt(act[1]));
					settle();
					if ((intent = shadowOf(activity).getNextStartedActivity()) == null)
						show(activity);
					continue;
				}
				// "id=text" types text into a field, "id" clicks the view
				String[] step = clicks[click++].split("=", 2);
				// The -1 limit keeps trailing empties: "list@" gives ["list", ""], and an empty
				// row[1] matches the first row.
				String[] row = step[0].split("[@/]", -1);
				boolean back = "back".equals(step[0]);
				View view = back ? null : find(activity, row[0]);
				System.out.println(back ? ">> back" : (step.length > 1 ? ">> type " + step[1] + " into " : ">> click ") + step[0] + (view == null ? " (not on this screen)" : ""));
				if (back)
					activity.onBackPressed();
				else if (view != null && step.length > 1)
					((TextView) view).setText(step[1]);
				else if (view != null && row.length > 1)
					clickRow(activity, view, row);
				else if (view != null)
					view.performClick();
				settle();
				intent = shadowOf(activity).getNextStartedActivity();
				// a click that waits on the server: give its reply a few more seconds
				for (int wait = 0; intent == null && view != null && step.length == 1 && !activity.isFinishing() && wait < 4; wait++) {
					settle();
					intent = shadowOf(activity).getNextStartedActivity();
				}
				// a screen that closes returns to the one that opened it, with its result
				if (intent == null && activity.isFinishing() && !opened.isEmpty()) {
					Activity closed = activity;
					shown.pause();
					ActivityController<? extends Activity> opener = opened.pop();
					activity = opener.get();
					if (shadowOf(closed).getResultIntent() != null)
						shadowOf(activity).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
					opener.restart().resume();
					// The closed screen is stopped and destroyed only after its opener is showing.
					shown.stop().destroy();
					shown = opener;
					settle();
					intent = shadowOf(activity).getNextStartedActivity();
				}
				if (intent == null)
					show(activity);
			}
		}
	}

	/**
	 * Each round idles the looper clock (50 or 500 ms), runs started services, and sleeps 50 ms of
	 * real time so server threads can answer.
	 */
	private void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(timeRuns ? 500 : 50, java.util.concurrent.TimeUnit.MILLISECONDS);
			runServices();
			Thread.sleep(50);
		}
	}

	private final Map<String, Service> services = new HashMap<String, Service>();
	private int starts;

	/** hands each start of a service to it, as Android does: created on its first start, then kept; a bind reaches that instance */
	@SuppressWarnings("unchecked")
	private void runServices() throws Exception {
		// This drains every start queued since the last call.
		for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			String name = start.getComponent().getClassName();
			if (!services.containsKey(name)) {
				// A service is created once per class. Its binder comes from onBind with that
				// first start, so later binds reach the same instance.
				services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), start).create().get());
				shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
						new Intent().setComponent(start.getComponent()), start.getComponent(), services.get(name).onBind(start));
			}
			// startId rises by one with every start, counted across all services.
			services.get(name).onStartCommand(start, 0, ++starts);
		}
	}

	private int counted;
	/**
	 * Each ten steps add 0.0001° of latitude, about 11 m: walk:25 runs 3 rounds and ends at
	 * 39.9903.
	 */
	private double north = 39.99;

	/** steps on the phone's sensor, ten at a time (the counter's total rises by them); each ten take 6 s and bring the phone some 10 m further north */
	private void walk(int steps) throws Exception {
		// Android hands a newly registered listener (as after 继续) the counter's last total first
		if (sensor.getType() == Sensor.TYPE_STEP_COUNTER && counted > 0)
			PedSensors.send(sensor, counted);
		for (int done = 0; done < steps; done += 10) {
			ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
			Location here = new Location(LocationManager.NETWORK_PROVIDER);
			here.setLatitude(north += 0.0001);
			here.setLongitude(116.39);
			here.setTime(System.currentTimeMillis());
			// Both the wall-clock and the elapsed-realtime stamps are set on the fix.
			here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
			shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
			// The location is handled before the step event that follows it.
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			if (sensor.getType() == Sensor.TYPE_STEP_COUNTER)
				PedSensors.send(sensor, counted += Math.min(10, steps - done));
			else
				PedSensors.walk(sensor, Math.min(10, steps - done));
		}
	}

	/** the view with this id on the screen (or in its current tab's activity), else in the popup showing over it */
	private static View find(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = activity.findViewById(id);
		LocalActivityManager tabs = activity instanceof ActivityGroup ? ((ActivityGroup) activity).getLocalActivityManager() : null;
		// Only the current tab's activity is searched.
		if (view == null && tabs != null && tabs.getCurrentId() != null)
			view = tabs.getActivity(tabs.getCurrentId()).findViewById(id);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup is searched only when neither the screen nor its tab has the view.
		return view != null || popup == null || !popup.isShowing() ? view : popup.getContentView().findViewById(id);
	}

	/** taps the row of the list (or pull-to-refresh list) that shows row[1], or the view row[2] in it */
	private static void clickRow(Activity activity, View list, String[] row) {
		// Tabs are matched by their text first. For anything that is not a TabWidget this loop
		// does not run.
		for (int i = 0; list instanceof TabWidget && i < ((TabWidget) list).getTabCount(); i++) {
			StringBuilder text = new StringBuilder();
			collectText(((TabWidget) list).getChildTabViewAt(i), text);
			if (text.indexOf(row[1]) >= 0) {
				((TabWidget) list).getChildTabViewAt(i).performClick();
				return;
			}
		}
		AdapterView<?> av = list instanceof AdapterView ? (AdapterView<?>) list
				: (AdapterView<?>) ReflectionHelpers.callInstanceMethod(list, "getRefreshableView");
		for (int i = 0; i < av.getCount(); i++) {
			// This builds a fresh row from the adapter, not the one on screen. Listeners set in
			// getView are on it.
			View item = av.getAdapter().getView(i, null, av);
			StringBuilder text = new StringBuilder();
			collectText(item, text);
			if (text.indexOf(row[1]) >= 0) {
				if (row.length > 2)
					item.findViewById(activity.getResources().getIdentifier(row[2], "id", activity.getPackageName())).performClick();
				else if (item.hasOnClickListeners()) // a row that takes its own taps, as on a phone
					item.performClick();
				else
					av.performItemClick(item, i, av.getItemIdAtPosition(i));
				return;
			}
		}
		System.out.println("   (no row shows " + row[1] + ")");
	}

	/** the text the visible views show, a line each */
	private static void collectText(View view, StringBuilder out) {
		// Invisible or gone views and all of their children are skipped.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append("   ").append(((TextView) view).getText()).append('\n');
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null)
			out.append("   ").append(pageText(shadowOf((WebView) view).getLastLoadedUrl())).append('\n');
		if (view instanceof MapView)
			for (Marker marker : ((MapView) view).getMap().getMapScreenMarkers())
				out.append("   ").append(marker.getTitle()).append(' ').append(marker.getPosition()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), out);
	}

	/** the text of the page a web view loads, as the server answers it */
	private static String pageText(String url) {
		try {
			// Tags become spaces and whitespace collapses: "<p>a</p><p>b</p>" reads "a b".
			return url + ": " + page(url).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
		} catch (Throwable e) {
			// Throwable also catches the status assertion in page, so a page that fails is printed
			// with its message and the run goes on.
			return url + ": " + e.getMessage();
		}
	}

	/** the HTML of a page the app opens, as its web view would get it; a page the server doesn't serve fails */
	private static String page(String url) throws Exception {
		// toASCIIString percent-encodes non-ASCII characters, such as Chinese ones, before the
		// connection opens.
		HttpURLConnection c = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
		assertEquals(url, 200, c.getResponseCode());
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// "\\A" reads the whole body as one token. An empty body makes next() throw, which
			// pageText reports.
			return in.useDelimiter("\\A").next();
		}
	}

	private int shots;

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + (++shots) + ": " + activity.getClass().getName());
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		// Only the latest dialog is checked.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			text.append("   -- a dialog over it:\n");
			collectText(dialog.getWindow().getDecorView(), text);
		}
		System.out.print(text);
		File dir = new File("target/screens");
		dir.mkdirs();
		// createBitmap rejects a zero size, so an unlaid-out screen still gets a 1×1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The count includes screens shown again, giving names such as "03-LoginActivity.png".
		File png = new File(dir, String.format("%02d-%s.png", shots, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   saved " + png.getPath());
	}
}
