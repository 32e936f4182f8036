package com.veldania.souyue.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.im.ac.IMShareActivity;
import com.veldania.souyue.trade.pedometer.StepDays;
import com.veldania.souyue.trade.pedometer.activity.HistoryMarkerActivity;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Covers the share menu of a walk record (each external target and the in-app friend share) and
 * the login prompt a guest gets from the in-app share.
 */
@RunWith(RobolectricTestRunner.class)
public class PedShareMenuTest {

	@After
	public void tearDown() {
		// Runs after both tests, including the guest test, which never starts the server.
		standin.StandInServer.stop();
	}

	/** the walk of yesterday, as the history list hands it to the marker screen */
	private static Intent walk() {
		// get(0) needs at least one record for yesterday, so walk() may only run after
		// StepDays.seed().
		StepItem item = TradeDBUtil.getInstance().getHistoryRecordNewMap(
				TradeDBUtil.getInstance().selectHistoryAllRecordMap(0, StepDays.yesterday())).get(0);
		return new Intent(RuntimeEnvironment.getApplication(), HistoryMarkerActivity.class)
				.putExtra("stepItem", item).putExtra("fromGroup", true);
	}

	/** taps the grid entry titled title in the share menu */
	private static void pick(PedShareMenu menu, String title) {
		menu.show();
		GridView grid = (GridView) menu.findViewById(R.id.share_gridview);
		PedShareAdapter adapter = (PedShareAdapter) grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Targets are matched by each rendered cell's label, not by position, so reordering
			// the adapter leaves the test intact. A null convertView makes getView inflate a fresh
			// cell.
			if (title.equals(((android.widget.TextView) adapter.getView(i, null, grid).findViewById(R.id.share_way)).getText())) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no share target " + title);
	}

	@Test
	public void sharingAWalkUploadsTheMapAndEachTargetGetsTheRecord() throws Exception {
		// Order matters here: the server must be up before login, and login and seeding must come
		// before the marker screen reads its record.
		AppTestSupport.startServer();
		TradeDBUtil.getInstance().setNull();
		AppTestSupport.login("demo", "123456");
		StepDays.seed();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Registers an installed package under this name. The intent asserted for that target
		// later carries the same package.
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);

		final HistoryMarkerActivity marker = Robolectric.buildActivity(HistoryMarkerActivity.class, walk()).setup().get();
		marker.findViewById(R.id.trade_ped_titlebar_share).performClick();
		// the screen takes the map's screenshot 10 ms after the tap
		org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
		// The menu appears only after the screenshot step, so the test polls for the dialog
		// instead of reading it at once.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof PedShareMenu;
			}
		});
		PedShareMenu menu = (PedShareMenu) ShadowDialog.getLatestDialog();
		// the short URL of the share page comes from the server after the menu opens
		AppTestSupport.settle();
		// shortUrl and imgUrl are private fields read by name. Renaming them breaks this test at
		// run time, not at compile time.
		java.lang.reflect.Field f = HistoryMarkerActivity.class.getDeclaredField("shortUrl");
		f.setAccessible(true);
		String shortUrl = (String) f.get(marker);
		assertNotNull(shortUrl);
		assertTrue(shortUrl, shortUrl.contains("/s/"));
		f = HistoryMarkerActivity.class.getDeclaredField("imgUrl");
		f.setAccessible(true);
		String imgUrl = (String) f.get(marker);
		assertTrue(imgUrl, imgUrl.contains("/upyun/files/"));

		pick(menu, "新浪微博");
		Intent weibo = shadowOf(marker).getNextStartedActivity();
		assertEquals("com.sina.weibo", weibo.getPackage());
		String text = weibo.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("天天健步走") && text.contains("我本次运动1600步") && text.endsWith(shortUrl));
		assertNotNull(weibo.getParcelableExtra(Intent.EXTRA_STREAM));

		pick(menu, "微信好友");
		// This target's intent is started from the application context, not the activity, so it
		// shows up on the application's shadow.
		Intent weixin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", weixin.getPackage());
		assertEquals("天天健步走 每天一万步", weixin.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(weixin.getStringExtra(Intent.EXTRA_TEXT).endsWith(shortUrl));

		pick(menu, "QQ");
		Intent qq = shadowOf(marker).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq", qq.getPackage());
		assertEquals(shortUrl, qq.getStringExtra("targetUrl"));
		assertEquals(imgUrl, qq.getStringExtra("imageUrl"));
		assertTrue(qq.getStringExtra("summary").contains("1600步"));

		// The zone share is driven through loadData with the menu's constant rather than through
		// pick().
		marker.loadData(PedShareMenu.SHARE_TO_QQZONE);
		Intent qzone = shadowOf(marker).getNextStartedActivity();
		assertEquals("com.qzone", qzone.getPackage());
		assertEquals(imgUrl, qzone.getStringExtra("imageUrl"));

		// The in-app share carries a Posts object built from the same short URL and image URL that
		// the external targets received.
		pick(menu, "好友");
		Intent im = shadowOf(marker).getNextStartedActivity();
		assertEquals(IMShareActivity.class.getName(), im.getComponent().getClassName());
		Posts post = (Posts) im.getSerializableExtra("Posts");
		assertEquals(shortUrl, post.getUrl());
		assertEquals(imgUrl, post.getImage_url());
		assertTrue(post.getContent().contains("1600步"));
	}

	@Test
	public void imShareAsAGuestAsksForLogin() {
		// No user means a guest. The send button must stay disabled, and the alert's positive
		// button leads to login.
		SYUserManager.getInstance().setUser(null);
		Posts post = new Posts();
		post.setTitle("天天健步走 每天一万步");
		IMShareActivity im = Robolectric.buildActivity(IMShareActivity.class,
				new Intent().putExtra("Posts", post)).setup().get();
		assertTrue(!im.findViewById(R.id.im_share_send).isEnabled());
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper so the work the click posted runs before the started activity is read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(LoginActivity.class.getName(), shadowOf(im).getNextStartedActivity().getComponent().getClassName());
	}
}
