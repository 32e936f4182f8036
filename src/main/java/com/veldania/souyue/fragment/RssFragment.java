package com.veldania.souyue.fragment;

import android.os.Bundle;

/**
 * 一个 RSS 新闻源的新闻列表
 */
public class RssFragment extends SystemRecommendFragmentV2 {

	public static RssFragment newRssInstance(String url) {
		RssFragment f = new RssFragment();
		Bundle bundle = new Bundle();
		// Stored under "url" in the arguments.
		bundle.putString("url", url);
		f.setArguments(bundle);
		return f;
	}

	/** 切换到另一个新闻源 */
	public void setUrl(String url) {
		mUrl = url;
		// Without a view, only the url changes and no load starts.
		if (getView() != null) {
			load();
		}
	}
}
