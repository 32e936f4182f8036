package com.veldania.souyue.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.ui.ProgressBarHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 搜索结果页（SRP）中一个导航栏目的 Fragment 基类：保存栏目（nav），管理加载状态（pbHelper）
 */
public class SRPFragment extends Fragment implements IHttpListener {

	/**
	 * Stays null until onAttach when constructed with a non-Activity context.
	 */
	protected Activity activity;
	protected NavigationBar nav;
	protected ProgressBarHelper pbHelper;
	/** 已读条目的位置 */
	protected Set<Integer> hasReadPos = new HashSet<Integer>();

	/**
	 * This constructor leaves nav null.
	 */
	public SRPFragment() {
	}

	public SRPFragment(Context context, NavigationBar nav) {
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}
		this.nav = nav;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (nav != null) {
			// Saved under "nav"; NavigationBar must be Serializable.
			outState.putSerializable("nav", nav);
		}
	}

	/** 初始化视图，子类重写 */
	protected void inits(View view) {
	}

	/** 加载栏目数据，子类重写；出错后点击重试也调用它 */
	public void loadData() {
	}

	/** 数据加载完成 */
	public void loadingFinished() {
		if (pbHelper != null) {
			pbHelper.goneLoading();
		}
	}

	/** 用加载视图创建 pbHelper，点击重试时重新 loadData */
	protected void createPBHelper(View loadingView, NavigationBar nav) {
		// Falls back to getActivity() while activity is still null.
		pbHelper = new ProgressBarHelper(activity != null ? activity : getActivity(), loadingView);
		pbHelper.setProgressBarClickListener(new ProgressBarHelper.ProgressBarClickListener() {
			@Override
			public void clickRefresh() {
				loadData();
			}
		});
	}

	@Override
	public void onHttpError(String methodName, AjaxStatus status) {
		if (pbHelper != null) {
			// Shows the error view; its retry click calls loadData.
			pbHelper.showNetError();
		}
	}

	/**
	 * 从详情页返回后标记已读的条目，刷新列表
	 */
	public void updateHasRead(int[] readPos) {
		if (readPos == null) {
			return;
		}
		// Positions accumulate and are never cleared here.
		for (int p : readPos) {
			hasReadPos.add(p);
		}
		// Without a view, positions are still recorded but nothing redraws.
		View root = getView();
		ListView list = findListView(root);
		if (list != null) {
			ListAdapter adapter = list.getAdapter();
			// With headers or footers, the ListView's adapter is a wrapper. The wrapped
			// BaseAdapter is the one notified, so the rows redraw.
			if (adapter instanceof android.widget.HeaderViewListAdapter) {
				adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof BaseAdapter) {
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}
	}

	/**
	 * Depth-first; returns the first ListView found, or null.
	 */
	private ListView findListView(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findListView(g.getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}
}
