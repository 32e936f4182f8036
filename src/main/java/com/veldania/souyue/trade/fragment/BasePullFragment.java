/*
 * Abstract list fragment that pages data into a pull-to-refresh list. Subclasses supply the
 * adapter, the request URL for a page and the parser, and this class tracks the page number and
 * pull direction. Pulling down resets to page 1 and replaces the list; pulling up asks for the
 * next page and appends it. Each request goes through AQueryHelper, whose reply comes back to
 * loadDataCallback, which parses it with getItemList and feeds the adapter.
 */
package com.veldania.souyue.trade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.ent.util.ToastUtil;
import com.veldania.souyue.fragment.BaseFragment;
import com.veldania.souyue.trade.adapter.CommonBaseAdapter;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.trade.util.TradeFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础pullfragment. 
 */
public abstract class BasePullFragment<E> extends BaseFragment 
						implements PullToRefreshBase.OnRefreshListener2<ListView> , AdapterView.OnItemClickListener{
	
	public static final int PULL_DOWN = 0;
	public static final int PULL_UP = 1;

	protected View nodataView;
	protected AQuery aQuery;
	protected Context mContext;
	protected PullToRefreshListView pullListView;
	private CommonBaseAdapter<E> adapter;
	protected int currentPage = 1;
	private View root;
	/**
	 * Direction of the request in flight; the callback reads it to choose between replacing and
	 * appending.
	 */
	private int pullstyle = PULL_DOWN;
	/**
	 * Scratch buffer, refilled on each reply before its items are appended to the adapter's list.
	 */
	private List<E> datas = new ArrayList<E>();
	protected boolean loadData = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.trade_layout_basepull, null);
		mContext = inflater.getContext();
		aQuery = new AQuery(mContext);
		nodataView = root.findViewById(R.id.qy_list_nodata);
		// Arguments are read first because subclasses may need them in getAdapter, and
		// initListView runs before initView so pullListView is already set when subclasses style
		// it.
		initCategory();
		initListView();
		initView(root);
		initData();
		return root;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses can clear loadData beforehand to skip the automatic first request.
        if (loadData)
            loadData(currentPage, PULL_DOWN);
    }

	protected void initView(View root) {}
	
	/**初始化列表数据
	 */
	protected void initData() {}
	
	/**初始化列表分类
	 */
	protected void initCategory() {}
	
	private void initListView() {
		pullListView = (PullToRefreshListView) root.findViewById(R.id.pull_to_refresh);
		pullListView.setScrollingWhileRefreshingEnabled(false);
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = getAdapter();
		pullListView.setAdapter(adapter);
		pullListView.setOnItemClickListener(this);
		pullListView.setOnRefreshListener(this);
	}

	/**子类实现的配置条目数据
	 * **/
	abstract CommonBaseAdapter<E> getAdapter();
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		pullstyle = PULL_DOWN;
		loadData(currentPage, pullstyle);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage++;
		pullstyle = PULL_UP;
		loadData(currentPage, pullstyle);
	}
	
	protected void loadData(int page, int pullstyle) {
		this.pullstyle = pullstyle;
		// The URL is built from the currentPage field, and the reply handler is named as a string,
		// so loadDataCallback must keep this name and its public signature.
		AQueryHelper.loadOrHistoryData(aQuery, getRequestUrl(currentPage), this, "loadDataCallback",
				true);
	}
	
	/**aquery数据返回
	 */
	public void loadDataCallback(String url, File file,
			AjaxStatus status) {
		// On a non-200 status an upward pull gives back its page: a failed request for page 3
		// leaves currentPage at 2, so the next pull asks for 3 again.
		if (status.getCode() != 200) {
			if (pullstyle == PULL_UP)
				currentPage--;
			pullListView.onRefreshComplete();
			return;
		}
		String info = TradeFileUtils.readDataFromFile(file);
		if (null != info) {
			datas.clear();
			if(pullstyle == PULL_DOWN)
				adapter.clearData();
			
			List<E> list = getItemList(info);
			// An empty page on an upward pull means there is no more data, so the counter is
			// rolled back and a toast says everything is loaded.
			if (pullstyle == PULL_UP && list.size() == 0) {
				currentPage--;
				ToastUtil.show(mContext, "已加载全部");
				pullListView.onRefreshComplete();
			} else {
				datas.addAll(list);
				adapter.getDatas().addAll(datas);
				adapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
			}
		}
	}
	
	/**子类实现的解析函数
	 */
	public abstract List<E> getItemList(String info);

	/**子类实现的请求地址
	 */
	public abstract String getRequestUrl(int page);
	
	/**
	 * 获取listadapter size 
	 * @return
	 */
	public int getList(){
		return adapter.getDatas().size();
	}
}
