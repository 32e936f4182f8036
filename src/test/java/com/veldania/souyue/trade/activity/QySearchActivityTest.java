package com.veldania.souyue.trade.activity;

import static com.veldania.souyue.AppTestSupport.startServer;
import static com.veldania.souyue.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.db.SearchHistoryHelper;
import com.veldania.souyue.trade.model.HotEnterpriseInfo;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.IntentUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QySearchActivityTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/** the home's search opens the enterprise search: hot names, a typed search, a tap opens the SRP and is kept in history */
	@Test
	public void searchesByNameAndOpensTheCompany() throws Exception {
		NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).get();
		IntentUtil.openSearchActivity(home);
		Intent started = shadowOf(home).getNextStartedActivity();
		final QySearchActivity search = Robolectric.buildActivity(QySearchActivity.class, started).setup().get();

		// seven hot companies on the server, the first six shown
		final GridView hot = (GridView) search.findViewById(R.id.qy_hot_gridview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hot.getAdapter().getCount() == 6;
			}
		});

		ListView results = search(search, "云帆", 1);
		HotEnterpriseInfo found = (HotEnterpriseInfo) results.getAdapter().getItem(0);
		assertEquals("云帆网络科技有限公司", found.name);

		results.performItemClick(results.getChildAt(0), 0, 0);
		Intent srp = shadowOf(search).getNextStartedActivity();
		assertEquals(SRPActivity.class.getName(), srp.getComponent().getClassName());
		assertEquals("@云帆网络科技有限公司", srp.getStringExtra("keyword"));
		assertEquals("qy9001", srp.getStringExtra("srpId"));
		assertEquals("云帆网络科技有限公司", SearchHistoryHelper.getAll().get(0).keyword());
	}

	/** a category of the grid opens the company list of that category, paged from the server */
	@Test
	public void categoryOpensItsCompanyList() throws Exception {
		QySearchActivity search = Robolectric.buildActivity(QySearchActivity.class).setup().get();
		GridView categories = (GridView) search.findViewById(R.id.qy_category_gridview);
		categories.performItemClick(null, 1, 1); // 互联网/IT
		Intent started = shadowOf(search).getNextStartedActivity();
		assertEquals(EnterPriseCommonActivity.class.getName(), started.getComponent().getClassName());

		final EnterPriseCommonActivity list = Robolectric.buildActivity(EnterPriseCommonActivity.class, started).setup().get();
		// the list's header and footer rows come first; the companies arrive with the reply
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !companyNames(list).isEmpty();
			}
		});
		assertEquals("云帆网络科技有限公司;数联信息技术有限公司;", companyNames(list));
	}

	private static String companyNames(EnterPriseCommonActivity list) {
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item instanceof HotEnterpriseInfo) {
				names.append(((HotEnterpriseInfo) item).name).append(';');
			}
		}
		return names.toString();
	}

	/** a search the server answers without its fields leaves the shown results list consistent */
	@Test
	public void aMalformedSearchReplyKeepsTheResultsConsistent() throws Exception {
		QySearchActivity search = Robolectric.buildActivity(QySearchActivity.class).setup().get();
		search(search, "云帆", 1);
		StandInServer.current().route(StandInServer.pathOf(TradeUrlConfig.YELLOW_PAGE_SEARCH), ex -> ex.json(new JsonObject()));
		search(search, "云帆网络", 0).layout(0, 0, 480, 800); // the list lays out again
	}

	/** types the text, lets the 500 ms debounce pass and waits until the results list has that many rows */
	private static ListView search(QySearchActivity search, String text, final int rows) throws Exception {
		((EditText) search.findViewById(R.id.trade_qy_search_et)).setText(text);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		final ListView results = (ListView) search.findViewById(R.id.trade_qy_search_lv);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return results.getAdapter().getCount() == rows;
			}
		});
		return results;
	}
}
