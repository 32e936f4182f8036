package com.veldania.souyue.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.activity.Mine_ItemActivity;
import com.veldania.souyue.activity.Mine_PurseActivity;
import com.veldania.souyue.activity.Mine_ReadActivity;
import com.veldania.souyue.activity.SettingActivity;
import com.veldania.souyue.module.MineListInfo;

import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The "mine" page: the user in its head, its background from the server, rows gated by login. */
@RunWith(RobolectricTestRunner.class)
public class TradeMineActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		// Every test starts as a guest. Tests that log in do so before building the screen.
		SYUserManager.getInstance().setUser(null); // a guest to start with
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/** clicks the row with this title; returns the screen it opened */
	private static String clickRow(TradeMineActivity mine, String title) {
		ListView list = (ListView) mine.findViewById(R.id.mine_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof MineListInfo && title.equals(((MineListInfo) item).getTitle())) {
				// Clicks with the rendered row view. When a row starts nothing, null is returned
				// instead of a class name.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				Intent next = shadowOf(mine).getNextStartedActivity();
				return next == null ? null : next.getComponent().getClassName();
			}
		}
		// Thrown when no MineListInfo row carries this title, for example a row the settings keep
		// hidden.
		throw new AssertionError("no row " + title);
	}

	@Test
	public void guestIsSentToLoginFromGatedRows() throws Exception {
		TradeMineActivity mine = Robolectric.buildActivity(TradeMineActivity.class).setup().get();
		assertEquals("立即登录", ((TextView) mine.findViewById(R.id.mine_head_txt)).getText().toString());
		assertEquals(LoginActivity.class.getName(), clickRow(mine, "个人信息"));
		// Settings stays open to a guest, unlike personal info.
		assertEquals(SettingActivity.class.getName(), clickRow(mine, "设置"));
	}

	@Test
	public void userSeesNameBackgroundAndOwnRows() throws Exception {
		// Logs in before the screen is built, because the header text asserted next is set during
		// setup.
		AppTestSupport.login("amy", "pw123");
		final TradeMineActivity mine = Robolectric.buildActivity(TradeMineActivity.class).setup().get();
		assertEquals("amy", ((TextView) mine.findViewById(R.id.mine_head_txt)).getText().toString());
		// amy has no background of her own on the server: the default top picture shows
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ImageView bg = (ImageView) mine.findViewById(R.id.img_mine_bg);
				// Compares the drawable's source resource id. The test waits because the server's
				// background reply arrives after setup.
				return bg.getDrawable() != null && shadowOf(bg.getDrawable()).getCreatedFromResId()
						== R.drawable.circle_vcard_default_top_bg;
			}
		});
		assertEquals(Mine_ItemActivity.class.getName(), clickRow(mine, "个人信息"));
	}

	@Test
	public void purseShowsTheUsersCoins() throws Exception {
		AppTestSupport.login("demo", "123456");
		// the rows that the build's settings show: purse ("chargeisshow") and reading ("mycreateisshow")
		SYSharedPreferences.getInstance().putBoolean("chargeisshow", true);
		SYSharedPreferences.getInstance().putBoolean("mycreateisshow", true);
		TradeMineActivity mine = Robolectric.buildActivity(TradeMineActivity.class).setup().get();
		assertEquals(Mine_ReadActivity.class.getName(), clickRow(mine, "阅读"));
		assertEquals(Mine_PurseActivity.class.getName(), clickRow(mine, "钱包"));
		// Robolectric does not launch the purse screen from the click, so it is built separately.
		final TextView coins = (TextView) Robolectric.buildActivity(Mine_PurseActivity.class).setup().get()
				.findViewById(R.id.mine_purse_zsb);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "120".equals(coins.getText().toString()); // demo's 中搜币 on the server
			}
		});
	}
}
