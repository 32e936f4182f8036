package com.veldania.souyue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, with Robolectric as its host, and the stand-in server beside it:
 * mvn test -Dtest=AppStart [-Dstart=.activity.SomeActivity] [-Dclicks=id_a,id_b]
 * Runs the launcher activity (or the one named), follows each activity it starts, clicks the views
 * named in -Dclicks in turn, and for each screen prints its text and saves target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppTestSupport.startServer();
		try {
			run();
		} finally {
			standin.StandInServer.stop();
		}
	}

	private void run() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent intent;
		String name = System.getProperty("start", "");
		if (name.length() > 0) {
			intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
		} else {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
			intent = main.setClassName(app, found.get(0).activityInfo.name);
		}
		String[] clicks = System.getProperty("clicks", "").split(",");
		int click = 0;
		for (int screen = 1; intent != null && screen <= 12; screen++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			show(activity);
			intent = shadowOf(activity).getNextStartedActivity();
			while (intent == null && click < clicks.length && !clicks[click].isEmpty()) {
				View view = activity.findViewById(activity.getResources().getIdentifier(clicks[click], "id", app.getPackageName()));
				System.out.println(">> click " + clicks[click++] + (view == null ? " (not on this screen)" : ""));
				if (view != null)
					view.performClick();
				settle();
				intent = shadowOf(activity).getNextStartedActivity();
				if (intent == null)
					show(activity);
			}
		}
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	private int shots;

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + (++shots) + ": " + activity.getClass().getName());
		printText(root);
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

	private static void printText(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printText(((ViewGroup) view).getChildAt(i));
	}
}
