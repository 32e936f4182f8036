package com.veldania.souyue.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.module.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * SRP 页的分页适配器：第 i 页是第 i 个 fragment，标题取第 i 个导航的 title
 */
public class SRPFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<SRPFragment> fragments = new ArrayList<SRPFragment>();
	private List<NavigationBar> titles = new ArrayList<NavigationBar>();

	public SRPFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Both setters only swap references and do not notify the pager.
	 */
	public void setFragments(ArrayList<SRPFragment> fragments) {
		this.fragments = fragments;
	}

	public void setTitles(List<NavigationBar> titles) {
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The page count comes from fragments. titles may be shorter or hold nulls.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing or null title gives an empty tab label instead of an exception.
		if (titles != null && position < titles.size() && titles.get(position) != null) {
			return titles.get(position).title();
		}
		return "";
	}
}
