package com.veldania.souyue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.ShadowWaitingSleep;
import standin.StandInBand;

/**
 * Starts the app as Android would, with Robolectric as its host and the stand-in server beside it:
 * mvn test -Dtest=AppStart [-Dlogin=name:pw] [-Dbands=L28T-0001:4321,...] [-Dstart=.activity.X] [-Dclicks=...]
 * Runs the launcher activity (or the one named), follows each activity it starts, and prints each screen's
 * text and saves target/screens/NN-Name.png. Clicks, in turn: "id" a view (of the screen, or of a popup
 * showing), "id=text" types into a field, "list_id@text" the list row (or tab) showing text, "list_id@text/id" a
 * view in that row, "back" the back key (a screen that closes returns to the one that opened it, with its
 * result); a web view prints the page the server answers. -Dlogin logs in first; -Dbands puts stand-in bands
 * (standin.StandInBand) with those steps in reach, and time then runs on (10 s a settle) for their scans and timers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowWaitingSleep.class)
public class AppStart {
	private static boolean timeRuns;

	@Test
	public void start() throws Exception {
		AppTestSupport.startServer();
		String[] bands = System.getProperty("bands", "").split(",");
		for (int i = 0; i < bands.length && !bands[i].isEmpty(); i++) {
			String[] band = bands[i].split(":");
			StandInBand.install(band[0], String.format("C0:11:22:33:44:%02X", i + 1), band.length > 1 ? Long.parseLong(band[1]) : 0);
		}
		timeRuns = ShadowWaitingSleep.waiting = bands[0].length() > 0;
		try {
			// -Dlogin=name:password logs in through the login screen first
			String[] login = System.getProperty("login", "").split(":", 2);
			if (login.length == 2)
				AppTestSupport.login(login[0], login[1]);
			run();
		} finally {
			ShadowWaitingSleep.waiting = true;
			standin.StandInServer.stop();
		}
	}

	private void run() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("start", "");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		Intent intent = name.length() > 0 ? new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name)
				: main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
		String[] clicks = System.getProperty("clicks", "").split(",");
		int click = 0;
		java.util.ArrayDeque<Activity> opened = new java.util.ArrayDeque<Activity>();
		Activity activity = null;
		for (int screen = 1; intent != null && screen <= 12; screen++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (activity != null && !activity.isFinishing())
				opened.push(activity);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			show(activity);
			intent = shadowOf(activity).getNextStartedActivity();
			while (intent == null && click < clicks.length && !clicks[click].isEmpty()) {
				// "id=text" types text into a field, "id" clicks the view
				String[] step = clicks[click++].split("=", 2);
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
					activity = opened.pop();
					if (shadowOf(closed).getResultIntent() != null)
						shadowOf(activity).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
					settle();
					intent = shadowOf(activity).getNextStartedActivity();
				}
				if (intent == null)
					show(activity);
			}
		}
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(timeRuns ? 500 : 0, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	/** the view with this id on the screen, else in the popup showing over it */
	private static View find(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = activity.findViewById(id);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return view != null || popup == null || !popup.isShowing() ? view : popup.getContentView().findViewById(id);
	}

	/** taps the row of the list (or pull-to-refresh list) that shows row[1], or the view row[2] in it */
	private static void clickRow(Activity activity, View list, String[] row) {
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
			View item = av.getAdapter().getView(i, null, av);
			StringBuilder text = new StringBuilder();
			collectText(item, text);
			if (text.indexOf(row[1]) >= 0) {
				if (row.length > 2)
					item.findViewById(activity.getResources().getIdentifier(row[2], "id", activity.getPackageName())).performClick();
				else
					av.performItemClick(item, i, av.getItemIdAtPosition(i));
				return;
			}
		}
		System.out.println("   (no row shows " + row[1] + ")");
	}

	/** the text the visible views show, a line each */
	private static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append("   ").append(((TextView) view).getText()).append('\n');
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null)
			out.append("   ").append(pageText(shadowOf((WebView) view).getLastLoadedUrl())).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), out);
	}

	/** the text of the page a web view loads, as the server answers it */
	private static String pageText(String url) {
		try {
			return url + ": " + AppTestSupport.page(url).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
		} catch (Throwable e) {
			return url + ": " + e.getMessage();
		}
	}

	private int shots;

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + (++shots) + ": " + activity.getClass().getName());
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.print(text);
		File dir = new File("target/screens");
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(dir, String.format("%02d-%s.png", shots, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   saved " + png.getPath());
	}
}
