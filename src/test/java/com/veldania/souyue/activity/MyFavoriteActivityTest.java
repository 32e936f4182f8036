package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** My favourites: what the user added, newest first; an item opens its page; deleting the last leaves the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {
	/**
	 * Raised by favoriteAddSuccess; waitForAdded waits on it.
	 */
	private int added;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		SYUserManager.getInstance().setUser(null);
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/**
	 * Waits for the exact count, so a fuller list also waits.
	 */
	private static void waitForRows(final ListView list, final int rows) throws Exception {
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == rows;
			}
		});
	}

	/**
	 * Reads the title from a fresh row built by the adapter.
	 */
	private static String title(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.row_tv_title)).getText().toString();
	}

	/** Http's answer to favoriteAdd */
	public void favoriteAddSuccess(Long newsId, AjaxStatus status) {
		added++;
	}

	private void waitForAdded(final int count) throws Exception {
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return added == count;
			}
		});
	}

	@Test
	public void twoAddedOneDeletedThenEmpty() throws Exception {
		AppTestSupport.login("fay", "pw123");
		String token = SYUserManager.getInstance().getToken();
		Http http = new Http(this);
		http.favoriteAdd(token, "http://news.example/1.html", "第一条", "", "", 1L, "健康", "", "");
		// Each add is awaited before the next, so 第二条 is surely the newer one for the newest-first
		// check.
		waitForAdded(1);
		http.favoriteAdd(token, "http://news.example/2.html", "第二条", "", "", 2L, "装备", "", "");
		waitForAdded(2);

		final MyFavoriteActivity favorites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		final ListView list = (ListView) favorites.findViewById(R.id.favorite_listview);
		waitForRows(list, 2);
		assertEquals("第二条", title(list, 0));

		// Row 1 is the older item, 第一条.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent open = shadowOf(favorites).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://news.example/1.html", open.getStringExtra("sourceUrl"));

		// Deletes row 0, the newer one.
		list.getAdapter().getView(0, null, list).findViewById(R.id.row_btn_delete).performClick();
		waitForRows(list, 1);
		assertEquals("第一条", title(list, 0));
		assertEquals(favorites.getString(R.string.favorite_del_success), ShadowToast.getTextOfLatestToast());

		// Deleting the last item leaves the empty view showing.
		list.getAdapter().getView(0, null, list).findViewById(R.id.row_btn_delete).performClick();
		waitForRows(list, 0);
		assertEquals(View.VISIBLE, favorites.findViewById(R.id.favorite_empty).getVisibility());
	}
}
