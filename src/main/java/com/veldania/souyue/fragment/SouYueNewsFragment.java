package com.veldania.souyue.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.souyue.R;

/**
 * 系统栏目页（导航条第 0 个），参数 sysUrl 为新闻列表地址
 */
public class SouYueNewsFragment extends Fragment {
	public ViewPager customViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_pager_fragment, container, false);
		customViewPager = (ViewPager) root.findViewById(R.id.home_pager);
		// FragmentPagerAdapter tags its pages by container id and position, and all pages share
		// one FragmentManager. A fresh id per instance keeps those tags from clashing.
		customViewPager.setId(View.generateViewId());
		// Missing arguments leave the url null, and the list page then loads nothing.
		String url = getArguments() == null ? null : getArguments().getString("sysUrl");
		customViewPager.setAdapter(new SouYueNewsAdapter(getFragmentManager(), url));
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
		// Allows state loss so the pages are still removed after the Activity has saved its state.
		ft.commitAllowingStateLoss();
	}

	public static class SouYueNewsAdapter extends FragmentPagerAdapter {
		private SystemRecommendFragmentV2 mFragment;

		public SouYueNewsAdapter(FragmentManager fm, String url) {
			super(fm);
			mFragment = SystemRecommendFragmentV2.newInstance(url);
		}

		@Override
		public SystemRecommendFragmentV2 getItem(int position) {
			// Every position gets the same instance, created once per adapter.
			return mFragment;
		}

		@Override
		public int getCount() {
			return 1;
		}
	}
}
