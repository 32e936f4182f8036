package com.veldania.souyue.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.SearchResultItem;

/**
 * 网页浏览：在 WebView 中打开 extra "sourceUrl" 指定的网址。
 * 标题取 extra "title"、其次 searchResultItem 的标题、再次网页标题。
 */
public class WebSrcViewActivity extends BaseActivity {

	public static final String SOURCE_URL = "sourceUrl";
	public static final String PAGE_TYPE = "page_type";
	public static final String TITLE = "title";

	private WebView webView;
	private ProgressBar progress;
	private TextView title;
	private boolean fixedTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_src_view);
		title = (TextView) findView(R.id.activity_bar_title);
		progress = (ProgressBar) findView(R.id.web_src_progress);
		webView = (WebView) findView(R.id.web_src_webview);

		String url = getIntent().getStringExtra(SOURCE_URL);
		String t = getIntent().getStringExtra(TITLE);
		// Title precedence: the "title" extra, then the searchResultItem title, then the page's
		// own title in onPageFinished.
		if (TextUtils.isEmpty(t) && getIntent().getSerializableExtra("searchResultItem") instanceof SearchResultItem) {
			t = ((SearchResultItem) getIntent().getSerializableExtra("searchResultItem")).title();
		}
		// When a title was given, later page titles never replace it.
		fixedTitle = !TextUtils.isEmpty(t);
		title.setText(fixedTitle ? t : "");

		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);
		s.setDefaultTextEncodingName("UTF-8");
		s.setLoadsImagesAutomatically(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String u) {
				view.loadUrl(u);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String u, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String u) {
				progress.setVisibility(View.GONE);
				if (!fixedTitle && !TextUtils.isEmpty(view.getTitle())) {
					title.setText(view.getTitle());
				}
			}
		});
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			// With no URL the page stays blank, and the spinner is hidden because onPageFinished
			// will never run.
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and leaves the screen only when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped and the WebView destroyed before the activity is torn down.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}
}
