package com.veldania.souyue.trade.receiver;

import static com.veldania.souyue.AppTestSupport.startServer;
import static com.veldania.souyue.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallReceiverTest {

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/** an installed app is launched and its install reported; the second report of it is "already activated" */
	@Test
	public void launchesTheNewAppAndReportsTheInstall() throws Exception {
		final StandInServer server = startServer();
		Application app = RuntimeEnvironment.getApplication();
		ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
		// Gives the package a launchable main activity, so the receiver has something to start for
		// it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

		// The same intent is delivered twice, so the second report is of an app already reported.
		final Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
		deliver(app, added);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return toastText().equals("激活成功,发积分了");
			}
		});
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
		assertEquals("com.example.game", server.array("installs").get(0).getAsJsonObject().get("package_name").getAsString());
		assertEquals(app.getPackageName(), server.array("installs").get(0).getAsJsonObject().get("app").getAsString());

		// Clears the first toast, so the next wait can only match a toast shown after the second
		// delivery.
		ShadowToast.reset();
		deliver(app, added);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return toastText().equals("已经激活过,快去领取中搜币吧");
			}
		});
		// The repeat delivery adds no second install record.
		assertEquals(1, server.array("installs").size());
	}

	/** as Android delivers it: the receiver the manifest declares for the intent gets it in a new instance */
	private static void deliver(Application app, Intent intent) throws Exception {
		// Resolves through the manifest, as the system would, and requires exactly one receiver
		// for the intent.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		assertEquals(ApkInstallReceiver.class.getName(), receivers.get(0).activityInfo.name);
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
	}

	private static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		// The toast uses a custom view with tv_toast. With no toast yet, "" is returned, so the
		// waits don't throw.
		return t == null ? "" : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
	}
}
