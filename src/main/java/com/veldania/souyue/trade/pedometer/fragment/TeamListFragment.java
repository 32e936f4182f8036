/*
 * Shows a paged list of team entries fetched from the server, with pull-down to reload and pull-up
 * to load older items. initView wires the views and starts the first load; every load goes through
 * getTeamData, whose response arrives in getDateSuccess, which parses it with getJsonData and
 * fills the adapter. The ISFIRST flag is shared between the request side and the response side: it
 * decides whether a response replaces the list or is appended to it. onResume and the no-data
 * image switch between a no-network image, a no-data image and the list.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.adapter.PedTeamAdapter;
import com.veldania.souyue.trade.pedometer.model.PedPublishBean;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.NetWorkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamListFragment extends SRPFragment implements View.OnClickListener {
	private LinearLayout ped_team_title;
	private FrameLayout ped_team_none_layout;
	private TextView ped_teamNum;
	private ImageView ped_team_none_net, ped_team_none_data;
	private Activity activity;
	private PullToRefreshListView listView;
	private CardLoadingHelper progressDialog;
	public PedTeamAdapter adapter;
	/**
	 * True makes the next successful response clear the adapter before adding items (a fresh
	 * load); false makes it append (a page of older items). Set it before each getTeamData call,
	 * since the response reads it later.
	 */
	private boolean ISFIRST = true;
	private AQuery aQuery;
	List<PedPublishBean> departments = new ArrayList<PedPublishBean>();
	List<PedPublishBean> units = new ArrayList<PedPublishBean>();
	public TeamListFragment(Activity mActivity) {
		activity = mActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ped_team_list_layout, null);
		aQuery = new AQuery(activity);
		initView(view);
		return view;
	}

	private void initView(View view) {
		progressDialog = new CardLoadingHelper(activity, view.findViewById(R.id.load_root_card), true);
		ped_team_title = (LinearLayout) view.findViewById(R.id.ped_team_title);
		ped_teamNum = (TextView) view.findViewById(R.id.ped_teamNum);
		ped_team_none_net = (ImageView) view.findViewById(R.id.ped_team_none_net);
		ped_team_none_data = (ImageView) view.findViewById(R.id.ped_team_none_data);
		ped_team_none_layout = (FrameLayout) view.findViewById(R.id.ped_team_none_layout);
		ped_team_none_data.setOnClickListener(this);

		listView = (PullToRefreshListView) view.findViewById(R.id.ped_listView);
		listView.setScrollingWhileRefreshingEnabled(false);
		// BOTH enables pull-down (reload) and pull-up (next page) on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new PedTeamAdapter(activity);

		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (NetWorkUtils.isNetworkAvailable()) {
					ISFIRST = true;
					// A fresh load sends type "new" with empty timeStamp and id, and sets ISFIRST
					// so the current items are replaced.
					getTeamData("", "185", "new", "");
				}
				// Ends the pull gesture at once, without waiting for the response; the loading
				// helper covers the wait.
				listView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (NetWorkUtils.isNetworkAvailable()) {
					List<PedPublishBean> list = adapter.getData();
					// With nothing loaded there is no last item to page from, so no request is
					// sent.
					if (!list.isEmpty()) {
						ISFIRST = false;
						// Page from the last loaded item
						PedPublishBean pedPublishBean = list.get(list.size() - 1);
						// If the last item has timeStamp T and id X, this asks for type "old"
						// items after (T, X); ISFIRST is false, so they are appended.
						getTeamData(pedPublishBean.timeStamp, "185", "old", pedPublishBean.id);
					}
				}
				listView.onRefreshComplete();
			}
		});
		progressDialog.showLoading();
		getTeamData("", "185", "new", "");
	}

	/**
	 * Sends one list request with the four parameters; the result is delivered asynchronously to
	 * getDateSuccess.
	 */
	private void getTeamData(String timeStamp, String a_id, String type, String id) {
		progressDialog.showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timeStamp", timeStamp);
		params.put("aid", a_id);
		params.put("type", type);
		params.put("id", id);
		// The callback is passed as this fragment plus the method name string, so renaming
		// getDateSuccess breaks delivery.
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.TRADE_PED_TEAM_LIST, params, this, "getDateSuccess", true);
	}

	/**
	 * Only status 200 fills the list: the body is read from the cache file, the team count goes
	 * into the title, and items are added. An empty "data" array leaves the current items in
	 * place, even on a fresh load.
	 */
	public void getDateSuccess(String url, File cacheFile, AjaxStatus status) {
		progressDialog.goneLoading();
		if (status.getCode() == 200) {
			ped_team_none_layout.setVisibility(View.GONE);
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			// A missing key or malformed JSON is only printed, so the list keeps its previous
			// contents.
			try {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					String countPer = object.getString("countPer");
					ped_teamNum.setText(countPer);
					ped_team_title.setVisibility(View.VISIBLE);
					JSONArray array = object.getJSONArray("data");
					if (array != null && array.length() > 0) {
						List<PedPublishBean> list = getJsonData(array);
						if (ISFIRST) {
							adapter.setClear();
						}
						adapter.setData(list);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// On failure the no-data image appears only when nothing is loaded; items already
			// shown stay visible.
			if (adapter.getData().size() == 0) {
				ped_team_none_layout.setVisibility(View.VISIBLE);
				ped_team_none_data.setVisibility(View.VISIBLE);
				ped_team_none_net.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Parsing stops at the first element that fails and returns the items parsed before it, so a
	 * bad element drops everything after it.
	 */
	public List<PedPublishBean> getJsonData(JSONArray array) {
		List<PedPublishBean> lists = new ArrayList<PedPublishBean>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonData = array.getJSONObject(i);
				PedPublishBean vo = PedPublishBean.newInstanceWithStr(jsonData);
				lists.add(vo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the no-data image retries a fresh load that replaces the list.
		case R.id.ped_team_none_data:
			ISFIRST = true;
			getTeamData("", "185", "new", "");
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// When online, the overlay is hidden and a fresh load starts only if the adapter is empty.
		// Returning to a filled list keeps its items. When offline, the no-network image is shown.
		if (NetWorkUtils.isNetworkAvailable()) {
			ped_team_none_layout.setVisibility(View.GONE);
			ped_team_none_net.setVisibility(View.GONE);
			if (adapter.getData().size() < 1) {
				ISFIRST = true;
				getTeamData("", "185", "new", "");
			}
		} else {
			ped_team_none_layout.setVisibility(View.VISIBLE);
			ped_team_none_data.setVisibility(View.GONE);
			ped_team_none_net.setVisibility(View.VISIBLE);
		}
	}
}
