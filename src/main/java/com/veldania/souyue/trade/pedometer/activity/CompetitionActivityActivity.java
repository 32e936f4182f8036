/*
 * Shows a paged, pull-to-refresh list of competition entries for one activity, whose id and number
 * come from the launching intent. onCreate builds the views, registers a broadcast receiver, sets
 * up the filter popup and adapter, then requests the first page and the team-name list. Each
 * request posts a form entity through AQueryHelper and is answered by a public callback named by
 * string, getTeamInfoSuccess or getTeamNameSuccess, which parses the JSON and refreshes the
 * adapter or the menu. The fields page, pullstyle, team_state and team_name are shared by the pull
 * handlers, the filter callback and the receiver, and must be set before getTeamInfo is called,
 * because it reads them when it builds the request.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.adapter.CompetitionActivityAdapter;
import com.veldania.souyue.trade.pedometer.model.CompetitionActiveInfo;
import com.veldania.souyue.trade.pedometer.model.TeamNameModel;
import com.veldania.souyue.trade.pedometer.view.PedMenuPopuView;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionActivityActivity extends BaseActivity {
	private TextView activity_bar_title,tv_trade_ped_competition_no_data_explain;
	private PullToRefreshListView trade_ped_competition_lv;
	private LinearLayout ll_trade_ped_competition_screen,ll_trade_ped_competition_layout,
	ll_trade_ped_competition_introduction,ll_trade_ped_competition_rule,ll_trade_ped_competition_statistics,ll_trade_ped_competition_map;
	private AQuery query = new AQuery(mContext);
	private CompetitionActivityAdapter adapter;
	private CompetitionActiveInfo activeInfo;
	private List<CompetitionActiveInfo> activeInfoList; // 列表数据
	private int page = 1;// 表示当前的页数
	private List<TeamNameModel> teamModelList;
	private PedMenuPopuView menu;// 自定义菜单
	/**
	 * Status filter sent as team_state: empty for no status filter, or "0" to "3" as set in the
	 * filter callback.
	 */
	private String team_state = "";
	/**
	 * Team names sent as team_name, separated by "|"; cleared after each filtered request is
	 * built, so the next selection starts empty.
	 */
	private String team_name = "";
	private TradeSharedPreferences sharedPre;
	/**
	 * Read from preferences in initData, then replaced by the usertype field of each list reply
	 * and passed on to the adapter.
	 */
	private String usertype;
	private String team_id;
	private User user;
	/**
	 * Broadcast actions this screen listens for: ENTER_GAME resets to an unfiltered first page,
	 * and finishPos reloads with the current settings.
	 */
	private String ENTER_GAME = "adapter_item_game";
	private String finishPos = "finishPosDetailSuccess";
	/**
	 * Set true when a loaded entry has state "2"; the map button opens WatchSportActivity only
	 * while it is true.
	 */
	private boolean agoingGame = false;			//是否有比赛正在进行
	private boolean isScreenState = false;
	private List<TeamNameModel> allTeamModelList;		//所有的队伍名称
	private ImageButton trade_ped_goBack;
	private String active_id;
	private String active_bianhao;
	/**
	 * Set by the filter callback and cleared by the next reply that is not a pull-up, which then
	 * replaces the list.
	 */
	private boolean isFirstScreen = false; // 标记筛选状态下的首页

	
	private static final int PULL_DOWN = 0; // 表示下拉
	private static final int PULL_UP = 1; // 表示上拉
	private int pullstyle; // 标记下拉还是上拉，0为下拉，1为上拉
	private List<TeamNameModel> teamModePreparelList;
	private List<TeamNameModel> teamModelUnderwayList;
	/**
	 * Taken from the optional userid field of a list reply; a reply without it leaves the previous
	 * value, null at first, which is still passed to the adapter.
	 */
	private String memberID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_competition_activity_layout);
		getIntentData();
		initView();
		initTitle();
		initData();
		getTeamInfo();
		getTeamName();
	}
	
	/**
	 * Registers the receiver that onDestroy unregisters, creates the lists, and seeds
	 * teamModelList with four status entries, "全部" selected by default; team names fetched later
	 * are appended after them.
	 */
	private void initData() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ENTER_GAME);
		filter.addAction(finishPos);
		this.registerReceiver(receiver, filter);
		activeInfo = new CompetitionActiveInfo();
		activeInfoList = new ArrayList<CompetitionActiveInfo>();
		teamModelList = new ArrayList<TeamNameModel>();
		allTeamModelList = new ArrayList<TeamNameModel>();
		
		TeamNameModel teamModel1 = new TeamNameModel();
		teamModel1.team_name = "全部";
		teamModel1.isSelected = true;
		TeamNameModel teamModel2 = new TeamNameModel();
		teamModel2.team_name="进行中";
		TeamNameModel teamModel3 = new TeamNameModel();
		teamModel3.team_name = "准备中";
		TeamNameModel teamModel4 = new TeamNameModel();
		teamModel4.team_name = "已结束";
		teamModelList.add(teamModel1);
		teamModelList.add(teamModel2);
		teamModelList.add(teamModel3);
		teamModelList.add(teamModel4);
		
		menu = new PedMenuPopuView(mContext);
		menu.setOutsideTouchable(true);
		menu.setTitle("请选择需要筛选的队伍");
		// Turns the popup selection into request parameters. A status entry sets team_state ("全部"
		// gives "0" plus every known team name, "准备中" gives "1", "进行中" gives "2", "已结束" gives "3")
		// and clears team_name. Any other entry clears team_state and adds its name with a "|"
		// separator. For example, picking teams A and B gives team_state "" and team_name "A|B".
		menu.setCallback(new PedMenuPopuView.SelectedDataCallBack() {
			@Override
			public void onCallBack(Map<TeamNameModel, TeamNameModel> mMap) {
				isScreenState = true;
				isFirstScreen = true;
				page = 1;
				pullstyle = PULL_DOWN;
				Set<TeamNameModel> keys = mMap.keySet();
				Iterator<TeamNameModel> it = keys.iterator();
				while (it.hasNext()) {
					TeamNameModel key = it.next();
					TeamNameModel teamNameModel = mMap.get(key);
					if ("全部".equals(teamNameModel.team_name)) {
						team_state = "0";
						getAllTeamName();
					} else if ("准备中".equals(teamNameModel.team_name)) {
						team_state = "1";
						team_name = "";
					} else if ("进行中".equals(teamNameModel.team_name)) {
						team_state = "2";
						team_name = "";
					} else if ("已结束".equals(teamNameModel.team_name)) {
						team_state = "3";
						team_name = "";
					} else {
						team_state = "";
						if ("".equals(team_name)) {
							team_name = teamNameModel.team_name;
						} else {
							team_name = team_name + "|" + teamNameModel.team_name;
						}
					}
				}
				// The request entity is built inside getTeamInfo, so team_name can be cleared
				// right after without changing the request just sent.
				getTeamInfo();
				team_name = "";
			}
		});
		sharedPre = TradeSharedPreferences.getInstance();
		usertype = sharedPre.getString("usertype", "");
		user = SYUserManager.getInstance().getUser();
		adapter = new CompetitionActivityAdapter(mContext,active_id, active_bianhao);
		trade_ped_competition_lv.setAdapter(adapter);
	}

	/**
	 * Appends every name in allTeamModelList to team_name with "|" separators; if no names have
	 * loaded yet, team_name is left unchanged.
	 */
	private void getAllTeamName() {
		for (int i = 0; i < allTeamModelList.size(); i++) {
			TeamNameModel teamModel = allTeamModelList.get(i);
			if ("".equals(team_name)) {
				team_name = teamModel.team_name;
			} else {
				team_name = team_name + "|" + teamModel.team_name;
			}
		}
	}

	/**
	 * Both extras are read once here and reused by every request and by the adapter; they are null
	 * when the launching intent lacks them.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		active_id = intent.getStringExtra("id");
		active_bianhao = intent.getStringExtra("active_bianhao");
	}
	
	/**
	 * 获取比赛活动
	 * 
	 */
	private void getTeamInfo() {
		// Sends the current filter and page as a UTF-8 form body; the "%entity" key hands it to
		// AQuery as the request entity, and the reply goes to getTeamInfoSuccess on this activity.
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("active_id", active_id));
			params.add(new BasicNameValuePair("user_name",user.userName()));
			params.add(new BasicNameValuePair("team_state", team_state));
			params.add(new BasicNameValuePair("team_name", team_name));
			params.add(new BasicNameValuePair("page", page+""));
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			Map<String, Object> mMap = new HashMap<String, Object>();
			mMap.put("%entity", entity);
			
			AQueryHelper.loadOrHistoryData(query, TradeUrlConfig.TRADE_PED_COMPETITION, mMap, this, "getTeamInfoSuccess", true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * url地址请求成功后回调
	 * 
	 * @param url
	 * @param file
	 * @param status
	 */
	public void getTeamInfoSuccess(String url, File file, AjaxStatus status) {
		// The refresh indicator is stopped first, so it ends even when parsing fails below.
		trade_ped_competition_lv.onRefreshComplete();
		// A failed pull-up takes back the page++ made before the request, so the next pull-up asks
		// for the same page again; the file is still read and parsed below.
		if (status.getCode() != 200 && pullstyle == PULL_UP) {
			page--;
		}
		String dataJson = TradeFileUtils.readDataFromFile(file);
		try {
			JSONObject json = new JSONObject(dataJson);
			JSONArray array = json.getJSONArray("data");
			usertype = json.getString("usertype");
			team_id = json.getString("team_id");
			if (json.has("userid")) {
				memberID = json.getString("userid");
			} 
			// A pull-up reply is appended to the list. Any other reply replaces the whole list, so
			// a pull-down or a new filter shows only page 1.
			if (pullstyle == PULL_UP) {
				activeInfoList.addAll(activeInfo.parseActiveInfoList(array));
			} else {
				if (isFirstScreen) {
					activeInfoList = null;
					activeInfoList = activeInfo.parseActiveInfoList(array);
					isFirstScreen = false;
				} else {
					activeInfoList = activeInfo.parseActiveInfoList(array);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.setData(activeInfoList, usertype, team_id,memberID);
		if (activeInfoList.size() == 0) {
			tv_trade_ped_competition_no_data_explain.setVisibility(View.VISIBLE);
		} else {
			tv_trade_ped_competition_no_data_explain.setVisibility(View.GONE);
		}
		// 标记当前有没有比赛正在进行
		for (int i = 0; i < activeInfoList.size(); i++) {
			if ("2".equals(activeInfoList.get(i).state)) {
				agoingGame = true;
				break;
			}
		}
		
	}
	
	/**
	 * 获取队伍名称
	 * 
	 */
	private void getTeamName() {
		// Fetches the team names for active_bianhao. It is called once from onCreate, because each
		// reply appends to the lists rather than replacing them.
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("active_bianhao", active_bianhao));
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			Map<String, Object> mMap = new HashMap<String, Object>();
			mMap.put("%entity", entity);
			AQueryHelper.loadOrHistoryData(query, TradeUrlConfig.TRADE_PED_TEAM_NAME, mMap, this, "getTeamNameSuccess", true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * url地址请求成功后回调
	 * 
	 * @param url
	 * @param file
	 * @param status
	 */
	public void getTeamNameSuccess(String url, File file, AjaxStatus status) {
		trade_ped_competition_lv.onRefreshComplete();
		String dataJson = TradeFileUtils.readDataFromFile(file);
		try {
			// The reply must be a top-level JSON array. Each element becomes a TeamNameModel,
			// added to the menu list after the four status entries and to allTeamModelList, which
			// the "全部" filter uses. Entries parsed before a JSON error are kept.
			JSONArray jsonArray = new JSONArray(dataJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				TeamNameModel teamModel = TeamNameModel.newInstanceWithStr(jsonObject);
				teamModelList.add(teamModel);
				allTeamModelList.add(teamModel);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The menu gets the list even after a parse error, so it still shows the four status
		// entries.
		menu.setData(teamModelList);
	}
	private void initTitle() {
		activity_bar_title = (TextView) findViewById(R.id.activity_bar_title);
		trade_ped_goBack = (ImageButton) findViewById(R.id.trade_ped_goBack);
		activity_bar_title.setText("竞赛活动");
		activity_bar_title.setVisibility(View.VISIBLE);
		trade_ped_goBack.setOnClickListener(listener);
	}
	
	/**
	 * The ENTER_GAME reset matches a pull-down, except that the list is cleared only when it holds
	 * more than 10 entries; either way the reply that follows replaces it.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ENTER_GAME.equals(action)) {
				isScreenState = false;
				team_name = "";
				team_state = "";
				if (activeInfoList.size() > 10) {
					activeInfoList.clear();
				}
				page = 1;
				pullstyle = PULL_DOWN;
				adapter.notifyDataSetChanged();
				getTeamInfo();
			} else if (finishPos.equals(action)) { // 结束定位后重新刷新一次
				getTeamInfo();
			} 
		}
	};
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each branch fills this intent as needed; the back and filter branches leave it
			// unused.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.trade_ped_goBack:
				finish();
				break;
			// Introduction and rule open the same screen, which tells them apart by type 1 or 2.
			case R.id.ll_trade_ped_competition_introduction:
				intent.putExtra("type", 1);
				intent.putExtra("activityID", active_id);
				intent.setClass(CompetitionActivityActivity.this, PedEventRuleIntroduceActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_trade_ped_competition_rule:
				intent.putExtra("type", 2);
				intent.putExtra("activityID", active_id);
				intent.setClass(CompetitionActivityActivity.this, PedEventRuleIntroduceActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_trade_ped_competition_statistics:
				intent.putExtra("active_id", active_id);
				intent.putExtra("tag", 0);
				intent.setClass(CompetitionActivityActivity.this, PedResultActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_trade_ped_competition_map:
				if (agoingGame) {
					intent.putExtra("usertype", "1");
					intent.putExtra("active_id", active_id);
					intent.setClass(CompetitionActivityActivity.this, WatchSportActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(mContext, "暂无进行中的比赛", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.ll_trade_ped_competition_screen:// 筛选
				// The popup is anchored to the focused view, and the chosen entries arrive in the
				// callback set in initData.
				menu.showPopupWindow(getCurrentFocus());
				break;
			}
		}
	};
	
	private void initView() {
		trade_ped_competition_lv = (PullToRefreshListView) findViewById(R.id.trade_ped_competition_lv);
		// BOTH turns on pull-down and pull-up. Scrolling stays blocked during a refresh, which
		// ends when either success callback calls onRefreshComplete.
		trade_ped_competition_lv.setScrollingWhileRefreshingEnabled(false);
		trade_ped_competition_lv.setMode(PullToRefreshBase.Mode.BOTH);
		ll_trade_ped_competition_screen = (LinearLayout) findViewById(R.id.ll_trade_ped_competition_screen);
		ll_trade_ped_competition_layout = (LinearLayout) findViewById(R.id.ll_trade_ped_competition_layout);
		tv_trade_ped_competition_no_data_explain = (TextView) findViewById(R.id.tv_trade_ped_competition_no_data_explain);
		ll_trade_ped_competition_introduction = (LinearLayout) findViewById(R.id.ll_trade_ped_competition_introduction);
		ll_trade_ped_competition_rule = (LinearLayout) findViewById(R.id.ll_trade_ped_competition_rule);
		ll_trade_ped_competition_statistics = (LinearLayout) findViewById(R.id.ll_trade_ped_competition_statistics);
		ll_trade_ped_competition_map = (LinearLayout) findViewById(R.id.ll_trade_ped_competition_map);
		
		ll_trade_ped_competition_statistics.setOnClickListener(listener);
		ll_trade_ped_competition_screen.setOnClickListener(listener);
		ll_trade_ped_competition_rule.setOnClickListener(listener);
		ll_trade_ped_competition_introduction.setOnClickListener(listener);
		ll_trade_ped_competition_map.setOnClickListener(listener);
		
		// 上拉加载，下拉刷新的监听器
		trade_ped_competition_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				isScreenState = false;
				team_name = "";
				team_state = "";
				// An empty list replaces the old one before the request, and the PULL_DOWN response
				// assigns a new one. The page, state and name filter are reset so a refresh always
				// shows page 1 with no filter.
				activeInfoList = new ArrayList<CompetitionActiveInfo>();
				page = 1;
				pullstyle = PULL_DOWN;
				getTeamInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// page is advanced before the request so the next page is fetched; a failed reply
				// takes it back. It goes back to 1 on pull-down, a filter or the ENTER_GAME broadcast.
				page++;
				pullstyle = PULL_UP;
				getTeamInfo();
			}
			
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			CompetitionActivityActivity.this.unregisterReceiver(receiver);
		}
	};

}
