package com.ixvano.road.activity;

import static com.veldania.souyue.AppTestSupport.startServer;
import static com.veldania.souyue.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.huayhw.R;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IxvaNoHomeActivityTest {

	/**
	 * Each test starts its own server on the same port, so it is stopped here even when the test
	 * fails.
	 */
	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/** the event home shows the server's icons, list and title; a list row opens its SRP, a carousel slide its page, the course button the process screen */
	@Test
	public void showsTheEventHomeAndOpensItsPages() throws Exception {
		StandInServer server = startServer();
		final IxvaNoHomeActivity home = Robolectric.buildActivity(IxvaNoHomeActivity.class).setup().get();
		final TextView title = (TextView) home.findViewById(R.id.ixvano_title);
		// The title is set from the server's reply, and the checks below assume that reply has
		// been shown.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "长征路上 实际领货".equals(title.getText().toString());
			}
		});
		assertEquals("长征进程", ((Button) home.findViewById(R.id.long_march_actvie_course)).getText().toString());
		ListView list = (ListView) home.findViewById(R.id.long_march_listview);
		assertEquals(3, list.getAdapter().getCount());

		// Position 1 is the second of the three rows. No row view is passed.
		list.performItemClick(null, 1, 1); // type 5: SRP with keyword, srpId and md5
		Intent srp = shadowOf(home).getNextStartedActivity();
		assertEquals(SRPActivity.class.getName(), srp.getComponent().getClassName());
		assertEquals("长征补给站", srp.getStringExtra("keyword"));
		assertEquals("lm002", srp.getStringExtra("srpId"));
		assertEquals("a1b2c3", srp.getStringExtra("md5"));

		// Slides are picked by tag rather than by child position; tag 0 marks the first slide.
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.index_flipper); // the carousel's first slide, type 3
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Integer.valueOf(0).equals(pager.getChildAt(i).getTag())) {
				pager.getChildAt(i).performClick();
			}
		}
		// Each getNextStartedActivity takes one intent off the queue, so the checks follow the
		// click order.
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.baseUrl() + "trade/longmarch/detail.html", web.getStringExtra("sourceUrl"));

		home.findViewById(R.id.long_march_actvie_course).performClick();
		Intent process = shadowOf(home).getNextStartedActivity();
		assertEquals(IxvaNoProcessActivity.class.getName(), process.getComponent().getClassName());
		// Building the process screen from the button's own intent shows it can start from what
		// the home sends.
		Robolectric.buildActivity(IxvaNoProcessActivity.class, process).setup();
	}
}
