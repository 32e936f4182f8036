package com.veldania.souyue.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表类 Fragment 的基类：onAttach 时保存所属 Activity（context），提供 findView 及下拉/上拉刷新的默认处理
 */
public class BaseFragment extends Fragment {

	protected Activity context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fallback for when onAttach did not set context, so subclasses can rely on it from
		// onCreate onward.
		if (context == null) {
			context = getActivity();
		}
	}

	protected View findView(View root, int id) {
		return root.findViewById(id);
	}

	/** 下拉刷新：子类重写以重新加载第一页 */
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The default only ends the refresh indicator, so it does not keep spinning.
		refreshView.onRefreshComplete();
	}

	/** 上拉加载：子类重写以加载下一页 */
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Same default for loading more.
		refreshView.onRefreshComplete();
	}
}
