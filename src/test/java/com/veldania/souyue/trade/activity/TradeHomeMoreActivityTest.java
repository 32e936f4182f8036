package com.veldania.souyue.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.WebSrcViewActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TradeHomeMoreActivityTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	@Test
	public void listsTheWholeSectionFiltersByKeywordAndOpensAnItem() throws Exception {
		AppTestSupport.startServer();
		Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TradeHomeMoreActivity.class)
				.putExtra(TradeHomeMoreActivity.MORE_FLAG, "5");
		final TradeHomeMoreActivity more = Robolectric.buildActivity(TradeHomeMoreActivity.class, start).setup().get();
		final GridView all = (GridView) more.findViewById(R.id.trade_more_gridview);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return all.getAdapter() != null && all.getAdapter().getCount() == 5;
			}
		});
		EditText search = (EditText) more.findViewById(R.id.search_edit);
		shadowOf(more).setCurrentFocus(search); // the user taps the field
		InputMethodManager keyboard = (InputMethodManager) more.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(search, 0);
		search.setText("骑行");
		assertTrue("the keyboard stays open while the user types", shadowOf(keyboard).isSoftInputVisible());
		GridView found = (GridView) more.findViewById(R.id.trade_search_gridview);
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);
		assertEquals(WebSrcViewActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		search.setText(""); // an empty filter shows the whole grid again
		assertEquals(View.GONE, found.getVisibility());
		assertEquals(View.VISIBLE, all.getVisibility());
	}
}
