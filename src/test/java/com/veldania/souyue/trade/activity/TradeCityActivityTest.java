package com.veldania.souyue.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.SYSharedPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TradeCityActivityTest {

	/**
	 * Tapping the search text first shows the search field, and only then is text typed into it.
	 */
	private TradeCityActivity search(String text) {
		TradeCityActivity city = Robolectric.buildActivity(TradeCityActivity.class).setup().get();
		city.findViewById(R.id.ixvano_search_tv).performClick();
		((EditText) city.findViewById(R.id.ixvano_search_et)).setText(text);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the search runs 100 ms after typing
		return city;
	}

	@Test
	public void aSearchedCityIsSavedAndPutFirstInTheHistory() {
		// Searching for this city must give one match. Picking it saves the city, finishes the
		// screen and puts it at the head of the history.
		TradeCityActivity city = search("杭州");
		// the full A to Z list from assets/city.txt: 22 letter rows and their cities, behind the header
		assertTrue(((ListView) city.findViewById(R.id.ped_city_lv)).getAdapter().getCount() > 200);
		ListView found = (ListView) city.findViewById(R.id.ped_city_search_lv);
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);

		assertEquals("杭州", SYSharedPreferences.getInstance().getString("KEY_SELECT_CITY", ""));
		assertTrue(city.isFinishing());
		// next time the history starts with it
		TradeCityActivity again = Robolectric.buildActivity(TradeCityActivity.class).setup().get();
		GridView history = (GridView) again.findViewById(R.id.grid_view_history);
		// Two entries: the city just picked comes first, and one other entry was already held
		// without any pick in this test.
		assertEquals(2, history.getAdapter().getCount());
		// The history adapter's getView returns the TextView itself.
		assertEquals("杭州", ((TextView) history.getAdapter().getView(0, null, history)).getText().toString());
	}

	@Test
	public void aSearchWithNoMatchSaysSo() {
		TradeCityActivity city = search("xyzzy");
		assertEquals(0, ((ListView) city.findViewById(R.id.ped_city_search_lv)).getAdapter().getCount());
		assertEquals(View.VISIBLE, city.findViewById(R.id.ped_nocity).getVisibility());
	}
}
