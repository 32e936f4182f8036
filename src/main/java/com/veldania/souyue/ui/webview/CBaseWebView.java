package com.veldania.souyue.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.souyue.ui.ProgressBarHelper;
import com.veldania.souyue.utils.SYSharedPreferences;

/**
 * 应用内的基础 WebView：页面加载完成后自己显示出来并收起加载框；销毁状态下不再显示
 */
public class CBaseWebView extends WebView {
	/** 字体大小设置的存储键，值为百分比 */
	public static final String KEY_FONT_SIZE = "webview_font_size";
	private ProgressBarHelper mProcess;
	private boolean mDestory;

	public CBaseWebView(Context context) {
		super(context);
		init();
	}

	public CBaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		updateWebViewFont();
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Page finishes after setDestory(true), or for about:blank, neither reveal the
				// view nor dismiss the loading UI.
				if (mDestory || "about:blank".equals(url)) {
					return;
				}
				setVisibility(View.VISIBLE);
				if (mProcess != null) {
					mProcess.goneLoadingUI();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Errors that arrive after destroy are not shown.
				if (!mDestory && mProcess != null) {
					mProcess.showNetError();
				}
			}
		});
	}

	public void setmProcess(ProgressBarHelper process) {
		this.mProcess = process;
	}

	public void setDestory(boolean destory) {
		this.mDestory = destory;
		// Only turning destroy on stops loading. Passing false just re-enables the callbacks.
		if (destory) {
			stopLoading();
		}
	}

	/** 按设置的字体大小刷新页面文字 */
	public void updateWebViewFont() {
		// The value is a percentage, defaulting to 100 when nothing is stored.
		getSettings().setTextZoom(SYSharedPreferences.getInstance().getInt(KEY_FONT_SIZE, 100));
	}
}
