package com.veldania.souyue.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.souyue.R;
import com.veldania.souyue.adapter.SouYueRssAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的新闻源"页，参数 url 为订阅的 RSS 源列表地址
 */
public class SouYueRssFragment extends Fragment {
	public ViewPager customViewPager;
	private String mPendingUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_pager_fragment, container, false);
		customViewPager = (ViewPager) root.findViewById(R.id.home_pager);
		customViewPager.setId(View.generateViewId());
		List<String> urls = new ArrayList<String>();
		String url = mPendingUrl != null ? mPendingUrl : (getArguments() == null ? null : getArguments().getString("url"));
		urls.add(url);
		customViewPager.setAdapter(new SouYueRssAdapter(getFragmentManager(), urls));
		return root;
	}

	/** 里面各页是加在 Activity 的 FragmentManager 上的，离开时一并移除 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (customViewPager == null || customViewPager.getAdapter() == null || getFragmentManager() == null) {
			return;
		}
		android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) customViewPager.getAdapter();
		android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).isAdded()) {
				ft.remove(adapter.getItem(i));
			}
		}
		ft.commitAllowingStateLoss();
	}

	/** 打开指定的新闻源 */
	public void setUrl(String url) {
		mPendingUrl = url;
		if (customViewPager == null || customViewPager.getAdapter() == null) {
			return;
		}
		SouYueRssAdapter adapter = (SouYueRssAdapter) customViewPager.getAdapter();
		adapter.getItem(customViewPager.getCurrentItem()).setUrl(url);
	}
}
