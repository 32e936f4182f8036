/*
 * Builds a five-tab pager screen for a pedometer activity. fragmentInit fills navs with one
 * NavigationBar per entry of text, and getFragment turns each bar's category into a fragment.
 * initView then hands those fragments and titles to the pager adapter and tab strip. When the
 * starting intent carries the DETAIL flag, the pager opens on tab 1. Page changes hide the
 * keyboard and refresh the fragment on tab 3 or tab 0, while restoreFramgent uses restore so that
 * a request for tab 1 moves the pager only once.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.adapter.SRPFragmentPagerAdapter;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.view.PagerSlidingTabStrip;
import com.veldania.souyue.fragment.BlogFragment;
import com.veldania.souyue.fragment.CommonFragment;
import com.veldania.souyue.fragment.KunlunJueFragment;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.fragment.ActiveApplyFragment;
import com.veldania.souyue.trade.pedometer.fragment.TeamListFragment;
import com.veldania.souyue.ui.ViewPagerWithTips;
import com.veldania.souyue.utils.SYUserManager;

import java.util.ArrayList;
import java.util.List;

public class PedActivePublishActivity extends BaseActivity{
	
	private ViewPagerWithTips mViewPager;
	private PagerSlidingTabStrip pagerSlidingTabStrip;
	private SRPFragmentPagerAdapter fragmentPagerAdapter;
	private ArrayList<SRPFragment> srpFragments;
	public List<NavigationBar> navs;
	private Http http;
	
	/**
	 * Each of these is created once, on first use in getFragment, and then reused; onPageSelected
	 * and restoreFramgent reach the two fragments through these fields.
	 */
	ActiveApplyFragment activeApplyFragment;
	TeamListFragment teamListFragment;
	
	/**
	 * Read from the intent in onCreate, and cleared in initView once the pager has been sent to
	 * tab 1.
	 */
	private boolean DETAIL = false;
	/**
	 * Tab titles in display order; the index fixes the switch cases in fragmentInit and the
	 * positions 0 and 3 tested in onPageSelected.
	 */
	String[] text = { "活动报名", "活动简介","互动交流", "报名名单", "活动点评"};
	/**
	 * Stays -1 until restoreFramgent first moves the pager, then becomes 1.
	 */
	private int restore = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ped_active_publish_layout);
		navs = new ArrayList<NavigationBar>();
		srpFragments = new ArrayList<SRPFragment>();
		http=new Http(this);
		// Must be read before initView, which is where the flag is acted on.
		DETAIL = getIntent().getBooleanExtra(StepIndexActivity.DETAIL, false);
		initView();
		
	}

	private void initView() {
		((TextView)findView(R.id.activity_bar_title)).setVisibility(View.VISIBLE);
		((TextView)findView(R.id.activity_bar_title)).setText("天天万步");
		
		pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.ped_active_tabStrip);
		pagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.space_14));
		pagerSlidingTabStrip
				.setTextColorResource(R.color.pstrip_text__normal_color);

		pagerSlidingTabStrip.setDividerColor(0xf2f2f2);

		pagerSlidingTabStrip.setOnPageChangeListener(new MyPagerOnPageChangeListener());

		mViewPager = (ViewPagerWithTips) findViewById(R.id.ped_srp_pages);
		fragmentPagerAdapter = new SRPFragmentPagerAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(fragmentPagerAdapter);
		// When the pager reports its begin event, the screen reacts as to a back press, passing a
		// null view.
		mViewPager.setOnBeginListener(new ViewPagerWithTips.OnBeginListener() {
			@Override
			public void onBeginListener() {
				onBackPressClick(null);
			}
		});

		// navs must be filled before this loop; each bar becomes one fragment at the same index.
		fragmentInit();
		for (int i = 0; i < navs.size(); i++) {
			SRPFragment srpFragment = getFragment(navs.get(i), i);

			srpFragments.add(srpFragment);
		}

		// With no fragments the adapter keeps none, but titles are still set below.
		if (srpFragments.size() > 0) {

			fragmentPagerAdapter.setFragments(srpFragments);
			fragmentPagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
		}
		fragmentPagerAdapter.setTitles(navs);

		// The strip is attached only after the adapter has its fragments and titles, and tab 0
		// starts with the selected text colour.
		if (mViewPager != null && pagerSlidingTabStrip != null) {
            mViewPager.setCurrentItem(0);
			pagerSlidingTabStrip.setViewPager(mViewPager);
			pagerSlidingTabStrip.updateSelectedTextColor(0);
		}
		// restore is still -1 at this point, so restoreFramgent(1) does move the pager to the
		// second tab.
		if (DETAIL) {
			restoreFramgent(1);
			DETAIL = false;
		}
		
	}
	

	/**
	 * Every case builds a fresh NavigationBar, so each list entry is its own object. Case 2 picks
	 * its keyword, ids and list URL by TradeUrlConfig.IS_FORMAL_ENV.
	 */
	private void fragmentInit() {
		NavigationBar nav = new NavigationBar();
		for (int i = 0; i < text.length; i++) {
			switch(i){
			case 0://活动报名
				nav = new NavigationBar();
				nav.title_$eq(text[i]);
				nav.category_$eq("活动报名");
				break;
			case 1://活动简介
				nav = new NavigationBar();
				nav.title_$eq(text[i]);
				nav.category_$eq("web");
				nav.url_$eq(TradeUrlConfig.HOST_HYHW_INTRODUCE + "?ac=185");
				break;
			case 2://互动交流
				if(TradeUrlConfig.IS_FORMAL_ENV){
					nav = new NavigationBar();
					nav.setKeyword("天天万步互动交流");
					nav.setSrpId("0fba0729d4b1f6a6c95e90f0b4b88808");
					nav.setAllowEdit(0);
					nav.category_$eq("信息发布");
					nav.md5_$eq("c1c1cb7bd497825e0c31b82a93158699");
					nav.page=1;
					nav.title_$eq(text[i]);
					nav.url_$eq(TradeUrlConfig.HOST + "d3api2/interest/informationfelease.list.groovy?&srpid=c1c1cb7bd497825e0c31b82a93158699&psize=10");
				}else{
					nav = new NavigationBar();
					nav.setKeyword("托尼托尼");
					nav.setSrpId("afd825c8a6f9a15a65524dfbe35c2123");
					nav.setAllowEdit(0);
					nav.category_$eq("信息发布");
					nav.md5_$eq("edb73d0793d2eefe7f10e1651aa385ed");
					nav.page=1;
					nav.title_$eq(text[i]);
					nav.url_$eq("http://203.0.113.10/d3api2/interest/informationfelease.list.groovy?&srpid=edb73d0793d2eefe7f10e1651aa385ed&psize=10");
				}

				break;
			case 3://报名名单
				nav = new NavigationBar();
				nav.category_$eq(text[i]);
				nav.title_$eq(text[i]);
				break;
			case 4://活动点评
				nav = new NavigationBar();
				nav.title_$eq(text[i]);
				nav.category_$eq("web");
				nav.url_$eq(TradeUrlConfig.HOST_HYHW_INTRODUCE + "?ac=185&type1=5&md5=b219ffc1f0d52ecbd90e8b0447cc5bbc");
				break;
			}
			// Appended in index order, so navs.get(i) always matches text[i].
			navs.add(nav);
		}
	}
	
	/**
	 * Dispatches on category. "活动报名" and "报名名单" return one cached fragment each; "信息发布" builds a
	 * BlogFragment; "web" builds a KunlunJueFragment. Any other category, or a null nav, gets a
	 * CommonFragment.
	 */
	private SRPFragment getFragment(NavigationBar nav, int index) {
		SRPFragment f = null;
		if (nav != null) {
			String category = nav.category();
			if ("活动报名".equals(category)) {
				if (activeApplyFragment == null) {
					activeApplyFragment = new ActiveApplyFragment(this);
				}
				f = activeApplyFragment;
			}else if ("报名名单".equals(category)) {
				if (teamListFragment == null) {
					teamListFragment = new TeamListFragment(this);
				}
				f = teamListFragment;
			} else if ("信息发布".equals(category)) {
				BlogFragment blog = new BlogFragment(this, nav);
				blog.setKeyWord(nav.Keyword());
				blog.setSrpid(nav.Srpid());
				f = blog;
				if ("2".equals(nav.getRight())) {
					http.isSRPAdmin(getToken(), nav.Srpid(),nav.Keyword());
				}
			} else if ("web".equals(category)) {
				KunlunJueFragment kunluon = new KunlunJueFragment(this, nav);
				f = kunluon;
			} else {
				f = new CommonFragment(this, nav);
			}
		} else {
			f = new CommonFragment(this, nav);
		}
		return f;
	}
	
	/**
	 * The window token comes from the focused view, so nothing is hidden when no view has focus.
	 */
	private void hideSoftInput() {
	    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    View v = getCurrentFocus();
	    if (v != null) {
	      inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	  }
	
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		/**
		 * By the order of text, position 3 holds TeamListFragment and position 0 holds
		 * ActiveApplyFragment. onResume is called directly so the team list reloads each time its
		 * tab is shown.
		 */
		@Override
		public void onPageSelected(int position) {
			hideSoftInput();
			if(position == 3){
				teamListFragment.onResume();
			}else if(position == 0){
				activeApplyFragment.showScrollView();
			}
			
		}
	}
	
	public String getToken() {
		return SYUserManager.getInstance().getToken();
	}
	
	/**
	 * 恢复frament位置
	 */
	public void restoreFramgent(int i) {
		// Runs on every call, even when the pager does not move.
		if(teamListFragment!=null&&teamListFragment.adapter!=null){
			teamListFragment.adapter.setClear();
		}
		// First call restoreFramgent(1) with restore at -1: the pager moves to 1 and restore
		// becomes 1. A later restoreFramgent(1) returns without moving. restoreFramgent(3) always
		// moves the pager.
		if(i == 1 && restore!= -1){
			return;
		}else {
			restore = 1;
			mViewPager.setCurrentItem(i);
		}
	}

}
