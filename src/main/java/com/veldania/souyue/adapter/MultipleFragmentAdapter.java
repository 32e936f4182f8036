package com.veldania.souyue.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.trade.fragment.HomeHtmlFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈/订阅页里的各个栏目，每个栏目一个网页 SRPFragment
 */
public class MultipleFragmentAdapter extends FragmentPagerAdapter {
	private List<NavigationBar> mNavs = new ArrayList<NavigationBar>();
	private List<SRPFragment> mFragments = new ArrayList<SRPFragment>();
	private Context mContext;

	public MultipleFragmentAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.mContext = context;
	}

	/**
	 * Rebuilds one HomeHtmlFragment per nav in list order, so getItem(i) and getPageTitle(i) use
	 * the same nav.
	 */
	public void setNavs(List<NavigationBar> navs) {
		mNavs = navs;
		mFragments.clear();
		for (NavigationBar nav : navs) {
			mFragments.add(new HomeHtmlFragment(mContext, nav));
		}
		notifyDataSetChanged();
	}

	@Override
	public SRPFragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// The count follows the fragment list. mNavs is the same length only after setNavs.
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mNavs.get(position).title();
	}
}
