package com.veldania.souyue.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.veldania.souyue.adapter.SouYueRssAdapter;
import com.veldania.souyue.net.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SouYueRssFragmentTest {

	/** the news source picked last is the one shown when the page's view is built again */
	@Test
	public void aRebuiltPageKeepsTheSourcePickedLast() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentManager fm = host.getSupportFragmentManager();
		SouYueRssFragment rss = new SouYueRssFragment();
		Bundle args = new Bundle();
		args.putString("url", UrlConfig.HOST + "rss/first.json");
		rss.setArguments(args);
		fm.beginTransaction().add(android.R.id.content, rss).commit();
		fm.executePendingTransactions();

		rss.setUrl(UrlConfig.HOST + "rss/second.json");
		fm.beginTransaction().detach(rss).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(rss).commit();
		fm.executePendingTransactions();

		RssFragment shown = ((SouYueRssAdapter) rss.customViewPager.getAdapter()).getItem(0);
		assertEquals(UrlConfig.HOST + "rss/second.json", shown.getArguments().getString("url"));
	}
}
