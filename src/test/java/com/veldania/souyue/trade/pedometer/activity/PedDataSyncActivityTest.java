package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.StepDays;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PedDataSyncActivityTest {

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	private static Callable<Boolean> shows(final TextView view, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		};
	}

	@Test
	public void backupUploadsTheDatabaseAndADownloadBringsItBack() throws Exception {
		AppTestSupport.startServer();
		TradeDBUtil.getInstance().setNull();
		AppTestSupport.login("demo", "123456");
		StepDays.seed();
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		ListView rows = (ListView) profile.findViewById(R.id.mine_listview);
		// Row 4, the fifth in the profile's list, opens the data sync screen.
		rows.performItemClick(rows.getChildAt(4), 4, 4);
		Intent next = shadowOf(profile).getNextStartedActivity();
		PedDataSyncActivity sync = Robolectric.buildActivity(PedDataSyncActivity.class, next).setup().get();
		TextView server = (TextView) sync.findViewById(R.id.txtServerVersion);
		AppTestSupport.waitUntil(shows(server, "云端无数据"));

		sync.findViewById(R.id.btn_upload).performClick();
		// The server version is read only after the progress reaches 100%.
		AppTestSupport.waitUntil(shows((TextView) sync.findViewById(R.id.txtProgress), "100%"));
		assertEquals("云端版本 1.0", server.getText().toString());
		// The backup is stored under the user name with version 1.
		assertEquals(1, StandInServer.current().object("ped_backup").getAsJsonObject("demo").get("version").getAsInt());

		// the steps are lost on the phone, the download brings the backed-up database back
		TradeDBUtil.getInstance().db.execSQL("delete from ped_info");
		assertEquals(0, TradeDBUtil.getInstance().selectHistoryAllRecord().size());
		// Sleeps past the 800 ms tap guard that started with the upload tap.
		Thread.sleep(900);
		sync.findViewById(R.id.ped_download).performClick();
		// the cloud copy was unknown when the screen opened, so overwriting the phone's data is confirmed first
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// All four seeded records come back from the downloaded copy.
				return TradeDBUtil.getInstance().selectHistoryAllRecord().size() == 4;
			}
		});
		assertEquals("下载成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedFileUploadRegistersNothingAndClearsTheProgress() throws Exception {
		// Only the file upload fails, answering 500 with an empty body.
		AppTestSupport.startServer().route("/upyun/upload", ex -> ex.send(500, "text/plain", new byte[0]));
		TradeDBUtil.getInstance().setNull();
		AppTestSupport.login("demo", "123456");
		StepDays.seed();
		PedDataSyncActivity sync = Robolectric.buildActivity(PedDataSyncActivity.class).setup().get();
		AppTestSupport.waitUntil(shows((TextView) sync.findViewById(R.id.txtServerVersion), "云端无数据"));

		Thread.sleep(900); // taps within 800 ms of the last one are ignored
		sync.findViewById(R.id.btn_upload).performClick();
		AppTestSupport.waitUntil(() -> "上传失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// On failure the progress text is emptied, not left at a partial percentage.
		assertEquals("", ((TextView) sync.findViewById(R.id.txtProgress)).getText().toString());
		// No backup entry is registered for the user.
		assertNull(StandInServer.current().object("ped_backup").get("demo"));
	}
}
