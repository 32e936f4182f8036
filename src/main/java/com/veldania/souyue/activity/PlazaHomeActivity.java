package com.veldania.souyue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.R;
import com.veldania.souyue.adapter.PlazaBaseAdaper;
import com.veldania.souyue.adapter.PlazaHotEventAdaper;
import com.veldania.souyue.adapter.PlazaHotShareAdaper;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.PlazaHome;
import com.veldania.souyue.module.PlazaShareBean;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.trade.activity.AbstractBaseActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广场：左侧边栏 square 入口。Http.getPlazaHome 取回热门事件和热门分享，两个标签切换列表；
 * 列表到底时按该列表的地址取下一页（Http.getPlazaData，start 为已有条数）
 */
public class PlazaHomeActivity extends BaseActivity implements LoadingDataListener, IHttpListener, View.OnClickListener {

	private Http http;
	private ListView listView;
	private View eventTab, shareTab;
	private PlazaHotEventAdaper eventAdapter;
	private PlazaHotShareAdaper shareAdapter;
	private PlazaHome home;
	/** 正在取下一页的列表 */
	private PlazaBaseAdaper loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plaza_home);
		new AbstractBaseActivity.Navi(this).setTitle(R.string.plaza_title);
		listView = (ListView) findViewById(R.id.plaza_listview);
		eventTab = findViewById(R.id.plaza_tab_event);
		shareTab = findViewById(R.id.plaza_tab_share);
		eventTab.setOnClickListener(this);
		shareTab.setOnClickListener(this);
		eventAdapter = new PlazaHotEventAdaper(this);
		shareAdapter = new PlazaHotShareAdaper(this);
		eventAdapter.setLoadingDataListener(this);
		shareAdapter.setLoadingDataListener(this);
		// The event tab is shown before any data arrives. Both adapters are filled in
		// getPlazaHomeSuccess.
		show(eventAdapter);
		http = new Http(this);
		http.getPlazaHome();
	}

	private void show(PlazaBaseAdaper adapter) {
		eventTab.setSelected(adapter == eventAdapter);
		shareTab.setSelected(adapter == shareAdapter);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		show(v == eventTab ? eventAdapter : shareAdapter);
	}

	/**
	 * home holds the per-list paging URLs that loadDataMore needs.
	 */
	public void getPlazaHomeSuccess(PlazaHome home, AjaxStatus status) {
		this.home = home;
		eventAdapter.hasMore = home.hotEventHasMore;
		eventAdapter.addAll(home.hotEvent, true);
		shareAdapter.hasMore = home.hotShareHasMore;
		shareAdapter.addAll(home.hotShare, true);
		listView.setEmptyView(findViewById(R.id.plaza_empty));
	}

	@Override
	public void loadDataMore(int start, String type) {
		PlazaBaseAdaper adapter = (PlazaBaseAdaper) listView.getAdapter();
		if (loading != null && loading != adapter && loading.isLoading) {
			adapter.isLoading = false; // 同一时间只取一个列表的下一页，回来的数据按 loading 归属
			return;
		}
		loading = adapter;
		loading.isLoading = true; // 也挡住“点击加载更多”之后列表重绘再要一次
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("start", start);
		http.getPlazaData(loading == eventAdapter ? home.hotEventUrl : home.hotShareUrl, params);
	}

	public void getPlazaDataSuccess(HttpJsonResponse json, AjaxStatus status) {
		// The element type follows the list that started the request, not the list now on screen,
		// since the tab may have changed while the request was in flight.
		Type type = loading == eventAdapter ? new TypeToken<List<SearchResultItem>>() {
		}.getType() : new TypeToken<List<PlazaShareBean>>() {
		}.getType();
		loading.isLoading = false;
		loading.hasMore = json.getHeadBoolean("hasMore");
		loading.addAll((List) new Gson().fromJson(json.getBodyArray(), type), false);
		showWaitingList();
	}

	/** 另一个列表等着取下一页时，重绘它的底部再要一次 */
	private void showWaitingList() {
		// The list on screen differs from the one that just finished only when it was turned away
		// in loadDataMore. Redrawing it lets its footer request again.
		if (listView.getAdapter() != loading) {
			((PlazaBaseAdaper) listView.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void onHttpError(String methodName, AjaxStatus status) {
		// Only the list that was fetching is marked with the error. Any other failure is treated
		// as the home fetch.
		if ("getPlazaData".equals(methodName)) {
			// 底部换成“点击加载更多”
			loading.isLoading = false;
			loading.isNetError = true;
			loading.notifyDataSetChanged();
			showWaitingList();
		} else {
			listView.setEmptyView(findViewById(R.id.plaza_empty));
		}
	}
}
