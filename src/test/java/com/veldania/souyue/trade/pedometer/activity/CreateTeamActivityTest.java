package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.trade.pedometer.time.WheelView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamActivityTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	/** a tap as a user makes it: the screen ignores taps closer than 800 ms (FastClick) */
	private static void tap(View v) throws InterruptedException {
		// 850 ms is just past the 800 ms window, so consecutive taps in one test all count.
		Thread.sleep(850);
		v.performClick();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** picks the item of the one-wheel picker and confirms */
	private static void pick(int item) {
		PopupWindow wheel = latestPopup();
		((WheelView) wheel.getContentView().findViewById(R.id.day)).setCurrentItem(item);
		wheel.getContentView().findViewById(R.id.submit).performClick();
	}

	private static JsonObject team(StandInServer server, String name) {
		// Read under the data's lock, because the app's submit may add to the array while this
		// polls.
		synchronized (server.data()) {
			for (JsonElement e : server.array("teams")) {
				if (name.equals(e.getAsJsonObject().get("team_name").getAsString())) {
					return e.getAsJsonObject();
				}
			}
		}
		// Null until the submit reaches the server.
		return null;
	}

	@Test
	public void createsATeamWithLogoPlaceMarksAndAFriendAsMember() throws Exception {
		final StandInServer server = AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
		// the home screen connects the IM, which brings the user's friends: those who share a team (晨跑小队)
		Robolectric.buildActivity(NewHomeActivity.class).setup();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one friend shares a team with the user.
				return ImserviceHelp.getInstance().db_getContacts().size() == 1;
			}
		});
		CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();

		((EditText) create.findViewById(R.id.team_name_edt)).setText("湖滨快走队");
		((EditText) create.findViewById(R.id.team_introduction_edt)).setText("每天傍晚沿着湖边快走一个小时，欢迎附近的朋友加入");
		((EditText) create.findViewById(R.id.phone)).setText("13800138000");

		// province and city from the city database: 浙江省 (third), then its first city
		tap(create.findViewById(R.id.ped_province_layout));
		pick(2);
		tap(create.findViewById(R.id.ped_city_layout));
		pick(0);

		// a mark from the list
		tap(create.findViewById(R.id.ped_create_add_layout));
		ListView marks = (ListView) latestPopup().getContentView().findViewById(R.id.content);
		marks.performItemClick(marks.getAdapter().getView(0, null, marks), 0, 0);

		// a member from the IM friends
		GridView grid = (GridView) create.findViewById(R.id.ped_member_grid);
		// The last cell is the one that starts the member picker.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		Intent select = shadowOf(create).getNextStartedActivityForResult().intent;
		// Built from the very intent the screen sent, so the picker gets the screen's extras.
		PedSelectMemberActivity picker = Robolectric.buildActivity(PedSelectMemberActivity.class, select).setup().get();
		ListView friends = (ListView) picker.findViewById(R.id.select_member_list);
		assertEquals("李跑跑", ((Contact) friends.getAdapter().getItem(0)).getNickname());
		friends.performItemClick(null, 0, 0);
		picker.findViewById(R.id.select_member_sure).performClick();
		// Robolectric does not pass results between activities, so the picker's result is handed
		// back by hand.
		shadowOf(create).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		// the logo: the gallery's pick, then the crop's bitmap, as Android sends them back
		tap(create.findViewById(R.id.ped_add_member_img));
		latestPopup().getContentView().findViewById(R.id.card_xiangce).performClick();
		Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(create).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

		tap(create.findViewById(R.id.submit));
		// First the team reaches the server, then the screen finishes on the reply; each has its
		// own wait.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return team(server, "湖滨快走队") != null;
			}
		});
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return create.isFinishing();
			}
		});
		JsonObject made = team(server, "湖滨快走队");
		// Member ids are stored as strings, in this order.
		assertEquals("[\"10002\",\"10001\"]", made.get("members").toString());
		assertEquals("浙江省-杭州市", made.get("area").getAsString());
		assertEquals("徒步", made.get("tag").getAsString());
		// The logo is uploaded first, and the team keeps the uploaded file's address on this
		// server.
		assertTrue(made.get("interest_logo").getAsString().startsWith(server.baseUrl() + "upyun/files/"));
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

		// it shows in my teams
		MyTeamActivity mine = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
		AppTestSupport.waitUntil(MyTeamActivityTest.rowCount(mine, "myTeam", 3));
	}

	@Test
	public void anEmptyTeamNameIsRefusedBeforeAnythingIsSent() throws Exception {
		StandInServer server = AppTestSupport.startServer();
		AppTestSupport.login("demo", "123456");
		// Counted before the submit, so the test can prove nothing was sent.
		int teams = server.array("teams").size();
		CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();
		((EditText) create.findViewById(R.id.team_introduction_edt)).setText("每天傍晚沿着湖边快走一个小时，欢迎附近的朋友加入");
		tap(create.findViewById(R.id.submit));
		// Lets the toast and focus change posted by the submit run.
		AppTestSupport.settle();
		assertEquals("团队名称不能为空!", ShadowToast.getTextOfLatestToast());
		assertTrue(create.findViewById(R.id.team_name_edt).hasFocus());
		assertEquals(teams, server.array("teams").size());
		assertTrue(!create.isFinishing());
	}
}
