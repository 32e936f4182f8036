package com.veldania.souyue.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内打开链接的 WebView：开启 JS，链接在本控件内跳转，不调起外部浏览器
 */
public class CustomWebView extends WebView {

	public CustomWebView(Context context) {
		super(context);
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This goes through the loadUrl override below, so an empty link is ignored.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void loadUrl(String url) {
		// 接口没有给出地址时不加载
		if (url == null || url.length() == 0) {
			return;
		}
		super.loadUrl(url);
	}
}
