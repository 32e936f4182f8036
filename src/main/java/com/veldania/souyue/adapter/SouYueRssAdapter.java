package com.veldania.souyue.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldania.souyue.fragment.RssFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的新闻源"页，每页一个 RSS 源
 */
public class SouYueRssAdapter extends FragmentPagerAdapter {
	private List<RssFragment> mFragments = new ArrayList<RssFragment>();

	/**
	 * One RssFragment per url, in list order. The set is built only here and fixed for the
	 * adapter's life.
	 */
	public SouYueRssAdapter(FragmentManager fm, List<String> urls) {
		super(fm);
		for (String url : urls) {
			mFragments.add(RssFragment.newRssInstance(url));
		}
	}

	@Override
	public RssFragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
