package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.IntentUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SRPActivityTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	private SRPActivity open(String keyword, String srpId) throws Exception {
		// A plain activity, used only to capture the intent that gotoSrp starts.
		final android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		IntentUtil.gotoSrp(from, keyword, srpId);
		final SRPActivity srp = Robolectric.buildActivity(SRPActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				TextView tip = (TextView) srp.findViewById(R.id.srp_tip);
				// Loading is over once the tip is hidden or shows something other than the loading
				// text.
				return tip.getVisibility() != android.view.View.VISIBLE || !"正在加载...".equals(tip.getText().toString());
			}
		});
		return srp;
	}

	@Test
	public void showsTheResultsOfItsSrpAndOpensOneAsAWebPage() throws Exception {
		StandInServer server = AppTestSupport.startServer();
		SRPActivity srp = open("天天万步问答", "cc41b6d4257b25755356fd4575efff7c");
		assertEquals("天天万步问答", ((TextView) srp.findViewById(R.id.activity_bar_title)).getText().toString());
		ListView list = (ListView) srp.findViewById(R.id.srp_list);
		assertEquals(2, list.getAdapter().getCount());
		// A null view is enough for the list's handler; position 1 is the second result.
		list.performItemClick(null, 1, 1);
		Intent web = shadowOf(srp).getNextStartedActivity();
		WebSrcViewActivity page = Robolectric.buildActivity(WebSrcViewActivity.class, web).setup().get();
		assertEquals("步数多久同步一次？", ((TextView) page.findViewById(R.id.activity_bar_title)).getText().toString());
		assertEquals(server.baseUrl() + "trade/ped/rank.individual.html",
				shadowOf((WebView) page.findViewById(R.id.web_src_webview)).getLastLoadedUrl());
	}

	@Test
	public void anEmptySearchSaysThereIsNothing() throws Exception {
		AppTestSupport.startServer();
		// An empty keyword and id still make a request; the list stays empty and the tip reports
		// that there is nothing.
		SRPActivity srp = open("", "");
		assertEquals(0, ((ListView) srp.findViewById(R.id.srp_list)).getAdapter().getCount());
		assertEquals("暂无相关内容", ((TextView) srp.findViewById(R.id.srp_tip)).getText().toString());
	}
}
