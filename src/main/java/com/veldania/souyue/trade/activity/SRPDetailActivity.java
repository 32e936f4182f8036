/*
 * Shows a web page in a WebView: onCreate sets the layout and title, then inits reads the URL from
 * the intent extra keyed by FLAG, configures the WebView and loads the page. The loading indicator
 * is dismissed on creation and when the page finishes.
 */
package com.veldania.souyue.trade.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.souyue.R;

public class SRPDetailActivity extends AbstractBaseActivity {

	/**
	 * Intent extra key holding the URL to load.
	 */
	public static final String FLAG = "SRPDetailActivity";
	private WebView photo_webview;
	/**
	 * Static, so every instance of this activity shares the last URL read.
	 */
	private static String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_srp_detail_html);
		loadingHelp.dismiss();
		navi.setTitle(R.string.news_detail);
		navi.hideRightBtn();
		inits();
	}

	public void inits() {
		photo_webview = (WebView) findViewById(R.id.webview);
		url = getIntent().getStringExtra(FLAG);
		initWebView();
		// The page loads only if the layout has a view with id webview.
		if (photo_webview != null) {
			photo_webview.loadUrl(url);
		}
	}

	public void initWebView() {

		WebSettings settings = photo_webview.getSettings();

		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDefaultTextEncodingName("UTF-8");

		settings.setJavaScriptEnabled(true);// 开启JS
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 开启JS脚本对window.open()的控制
		settings.setAllowFileAccess(true);
		settings.setSaveFormData(true);

		settings.setLoadsImagesAutomatically(true);
		photo_webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingHelp.dismiss();
			}
		});

	}

	public void loadingFinished() {
		loadingHelp.dismiss();
	}
}
