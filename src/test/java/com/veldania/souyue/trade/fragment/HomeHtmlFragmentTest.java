package com.veldania.souyue.trade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.adapter.MultipleFragmentAdapter;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.activity.SRPDetailActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeHtmlFragmentTest {

	/**
	 * a column's HTML home loads its page and keeps other sites' links out of it; the page's news
	 * link (JS bridge syh) opens the news in SRPDetailActivity
	 */
	@Test
	public void loadsTheColumnPageAndOpensNewsFromTheBridge() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NavigationBar nav = new NavigationBar();
		nav.title_$eq("要闻");
		nav.url_$eq(UrlConfig.HOST + "trade/home/news.html");
		MultipleFragmentAdapter adapter = new MultipleFragmentAdapter(host, host.getSupportFragmentManager());
		adapter.setNavs(Collections.singletonList(nav));
		HomeHtmlFragment column = (HomeHtmlFragment) adapter.getItem(0);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		WebView page = (WebView) column.getView().findViewById(R.id.webview);
		assertEquals(nav.url(), shadowOf(page).getLastLoadedUrl());

		// a link on the column's own host stays in the page; one elsewhere opens without the bridge
		WebViewClient links = shadowOf(page).getWebViewClient();
		assertFalse(links.shouldOverrideUrlLoading(page, UrlConfig.HOST + "trade/home/more.html"));
		assertTrue(links.shouldOverrideUrlLoading(page, "http://www.example.com/ad.html"));
		Intent outside = shadowOf(host).getNextStartedActivity();
		assertEquals(WebSrcViewActivity.class.getName(), outside.getComponent().getClassName());
		assertEquals("http://www.example.com/ad.html", outside.getStringExtra(WebSrcViewActivity.SOURCE_URL));

		column.redirectSrpNews("1", UrlConfig.HOST + "news/42.html"); // what syh.redirectSrpNews does
		Intent news = shadowOf(host).getNextStartedActivity();
		assertEquals(SRPDetailActivity.class.getName(), news.getComponent().getClassName());
		SRPDetailActivity detail = Robolectric.buildActivity(SRPDetailActivity.class, news).setup().get();
		assertEquals(UrlConfig.HOST + "news/42.html",
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
