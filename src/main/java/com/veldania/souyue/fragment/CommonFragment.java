package com.veldania.souyue.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.souyue.module.NavigationBar;

/**
 * 通用 SRP 页：在页内网页里打开导航的 url
 */
public class CommonFragment extends SRPFragment {

	public CommonFragment(Context context, NavigationBar nav) {
		super(context, nav);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new WebView is created on every onCreateView, so the page reloads each time the view
		// is rebuilt.
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()); // 链接在本页内打开
		// With no nav or url the page stays blank.
		if (nav != null && nav.url() != null) {
			webView.loadUrl(nav.url());
		}
		return webView;
	}
}
