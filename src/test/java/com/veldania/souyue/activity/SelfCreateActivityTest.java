package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.module.SelfCreateItem;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** My own posts, reached from the reading page: the post the user sent, deleted again. */
@RunWith(RobolectricTestRunner.class)
public class SelfCreateActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		// Logged out, so only the login below decides whose posts are listed.
		SYUserManager.getInstance().setUser(null);
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	@Test
	public void sentPostIsListedAndDeleted() throws Exception {
		AppTestSupport.login("sam", "pw123");
		SelfCreateItem post = new SelfCreateItem();
		post.setTitle("河边万步");
		post.setContent("沿河走了两圈");
		// The post is sent under the logged-in user's id, turned into text.
		new Http(this).uploadImages(RuntimeEnvironment.getApplication(),
				String.valueOf(SYUserManager.getInstance().getUser().userId()), post);
		AppTestSupport.waitUntil(new Callable<Boolean>() { // sent in the background
			public Boolean call() {
				synchronized (server.data()) {
					// A plain substring search over the whole data, read while holding its
					// monitor.
					return server.data().toString().contains("河边万步");
				}
			}
		});

		Mine_ReadActivity read = Robolectric.buildActivity(Mine_ReadActivity.class).setup().get();
		ListView rows = (ListView) read.findViewById(R.id.mine_read_listview);
		// The first row of the reading page opens the user's own posts.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent next = shadowOf(read).getNextStartedActivity();
		assertEquals(SelfCreateActivity.class.getName(), next.getComponent().getClassName());

		final SelfCreateActivity mine = Robolectric.buildActivity(SelfCreateActivity.class, next).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.self_create_listview);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Only the sent post is expected, and it appears once the server answers.
				return list.getAdapter().getCount() == 1;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("河边万步", ((TextView) row.findViewById(R.id.row_tv_title)).getText().toString());
		row.findViewById(R.id.row_btn_delete).performClick();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both must hold: the row is gone and the empty view is shown.
				return list.getAdapter().getCount() == 0
						&& mine.findViewById(R.id.self_create_empty).getVisibility() == View.VISIBLE;
			}
		});
	}
}
