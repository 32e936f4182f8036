package com.veldania.souyue.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.adapter.MultipleFragmentAdapter;
import com.veldania.souyue.module.NavigationBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈（type=interest）或订阅词（type=srp）的页面：参数 url 返回栏目列表
 * {"body":[{"title","url","category"}]}，每个栏目一页；取不到栏目时整页显示 url。
 */
public class MultipleFragment extends Fragment {
	public ViewPager innerViewPager;
	protected MultipleFragmentAdapter mAdapter;
	protected String mType;
	protected String mUrl;
	protected String mTitle;
	protected String mKeyword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_pager_fragment, container, false);
		innerViewPager = (ViewPager) root.findViewById(R.id.home_pager);
		// 每个页面的 ViewPager 用不同的 id，里面各页的 tag 才不会和上一个页面的重复
		innerViewPager.setId(View.generateViewId());
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		mType = args.getString("type");
		mUrl = args.getString("url");
		mTitle = args.getString("title");
		mKeyword = args.getString("keyword");
		mAdapter = new MultipleFragmentAdapter(getActivity(), getFragmentManager());
		innerViewPager.setAdapter(mAdapter);
		loadNavs();
		return root;
	}

	private void loadNavs() {
		if (TextUtils.isEmpty(mUrl)) {
			return;
		}
		new AQuery(getActivity()).ajax(mUrl, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				List<NavigationBar> navs = new ArrayList<NavigationBar>();
				JSONArray body = json == null ? null : json.optJSONArray("body");
				if (body != null) {
					for (int i = 0; i < body.length(); i++) {
						JSONObject item = body.optJSONObject(i);
						if (item != null && !TextUtils.isEmpty(item.optString("url"))) {
							navs.add(newNav(item.optString("title"), item.optString("url"), item.optString("category", mType)));
						}
					}
				}
				if (navs.isEmpty()) {
					navs.add(newNav(mTitle, mUrl, mType));
				}
				if (innerViewPager != null) {
					mAdapter.setNavs(navs);
				}
			}
		});
	}

	/** 里面各页是加在 Activity 的 FragmentManager 上的，离开时一并移除 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (innerViewPager == null || innerViewPager.getAdapter() == null || getFragmentManager() == null) {
			return;
		}
		android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) innerViewPager.getAdapter();
		android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).isAdded()) {
				ft.remove(adapter.getItem(i));
			}
		}
		ft.commitAllowingStateLoss();
	}

	private NavigationBar newNav(String title, String url, String category) {
		NavigationBar nav = new NavigationBar();
		nav.title_$eq(title);
		nav.url_$eq(url);
		nav.category_$eq(category);
		nav.setKeyword(mKeyword);
		return nav;
	}
}
