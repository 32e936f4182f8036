package com.veldania.souyue.trade.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView。头部提示作为列表的第一行（header view），
 * 所以 onItemClick 中的 position 比数据下标大 1。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context);
		// The standard list id lets lookups by android.R.id.list find this ListView.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected void addLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
		// The header and footer are list rows, so they need AbsListView params. Height 0 keeps
		// them collapsed until setVisibleHeight changes it.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so those rows ignore item clicks. The header also shifts every data
		// position by 1.
		mRefreshableView.addHeaderView(header, null, false);
		mRefreshableView.addFooterView(footer, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = mRefreshableView;
		// An empty list counts as being at both the top and the bottom.
		if (lv.getChildCount() == 0) {
			return true;
		}
		// The first row's top at or below the top padding means nothing is scrolled above it.
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = mRefreshableView;
		// getCount includes the header and footer rows, so count - 1 is the footer.
		int count = lv.getCount();
		if (lv.getChildCount() == 0) {
			return true;
		}
		if (lv.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View last = lv.getChildAt(lv.getChildCount() - 1);
		return last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	/**
	 * ListView wraps the adapter with the header and footer, so positions in listeners include the
	 * header row.
	 */
	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mRefreshableView.setOnItemLongClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableView.setOnScrollListener(listener);
	}

	public void setEmptyView(View emptyView) {
		mRefreshableView.setEmptyView(emptyView);
	}
}
