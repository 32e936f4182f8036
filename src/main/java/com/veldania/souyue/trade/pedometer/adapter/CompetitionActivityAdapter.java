/*
 * Shows one list row per competition team, with the team name, member count, status text, a member
 * grid that can be expanded, and a set of action buttons picked by user type and team state. Each
 * button click either opens another activity or posts a form request through AQueryHelper. The
 * start and end flows for user type "3" first fetch team names, show a PedMenuPopuView, join the
 * chosen ids with "|" and post them in chooseTeam. The mutable fields flag, gameFlag, active_state
 * and team_id carry the chosen mode from a click to the later response handler, so each click sets
 * them before it sends its request. A successful start, end, sign-up or cancel sends a broadcast
 * with action "adapter_item_game".
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.PedResultActivity;
import com.veldania.souyue.trade.pedometer.activity.SportingActivity;
import com.veldania.souyue.trade.pedometer.activity.WatchSportActivity;
import com.veldania.souyue.trade.pedometer.model.CompetitionActiveInfo;
import com.veldania.souyue.trade.pedometer.model.TeamNameModel;
import com.veldania.souyue.trade.pedometer.view.CompetitionAdapterItemGridView;
import com.veldania.souyue.trade.pedometer.view.PedMenuPopuView;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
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

public class CompetitionActivityAdapter extends BaseAdapter {

	/**
	 * Holds the rows shown; setData replaces the whole reference, and getCount and getView read it
	 * directly, so it must never be null.
	 */
	private List<CompetitionActiveInfo> activeInfoList;
	private Activity mContext;
	private AQuery aQuery;
	/**
	 * Pipe-joined team ids sent by chooseTeam; each menu callback rebuilds it from "", and
	 * appleGameSuccess overwrites it with the server's team id after a successful sign-up.
	 */
	private String team_id = "";
	/**
	 * Menu list for the start flow: a preselected "全部" entry first, then every parsed team.
	 */
	private List<TeamNameModel> teamModePreparelList;
	private List<TeamNameModel> teamModelUnderwayList;
	/**
	 * Only the parsed teams with no "全部" entry, so getAllTeamId joins real ids only.
	 */
	private List<TeamNameModel> allTeamModePreparelList;
	private List<TeamNameModel> allTeamModelUnderwayList;
	/**
	 * 1 for the start flow and 0 for the end flow; it picks the list getAllTeamId reads, the value
	 * posted by chooseTeam, and the toast text shown.
	 */
	private int flag = 0;
	/**
	 * Read by appleGameSuccess to pick the message and to decide whether to take team_id from the
	 * reply.
	 */
	private int gameFlag = 1;//1:报名     2:取消
	/**
	 * Broadcast action sent after a successful start, end, sign-up or cancel.
	 */
	private String ENTER_GAME = "adapter_item_game";
	/**
	 * Compared as the strings "1", "2" and "3"; any other value, null included, matches no branch,
	 * so setBtnVisible leaves the row's buttons as they were.
	 */
	private String usertype;
	/**
	 * getView calls teamId.equals for every row, so setData must be given a non-null teamId.
	 */
	private String teamId;//所在队伍的ID
	private String memberId = "";//比赛的成员ID
	private String active_id;//比赛的ID
	private String active_bianhao;//比赛的编号
	/**
	 * Sent only by getTeamName; the end click sets it to 2, but getPrepareTeamName does not send
	 * it.
	 */
	private int active_state;

	// 选择队伍的弹出菜单
	private PedMenuPopuView menu;

	private User user;
	private TradeSharedPreferences mSettings;

	/**
	 * The user is read once here, and appleGame later reads its name, image and nickname from this
	 * captured object.
	 */
	public CompetitionActivityAdapter(Activity mContext, String active_id, String active_bianhao) {
		this.mContext = mContext;
		this.aQuery = new AQuery(mContext);
		this.activeInfoList = new ArrayList<CompetitionActiveInfo>();
		teamModePreparelList = new ArrayList<TeamNameModel>();
		teamModelUnderwayList = new ArrayList<TeamNameModel>();
		allTeamModePreparelList = new ArrayList<TeamNameModel>();
		allTeamModelUnderwayList = new ArrayList<TeamNameModel>();

		menu = new PedMenuPopuView(mContext);
		this.active_id = active_id;
		this.active_bianhao = active_bianhao;
		user = SYUserManager.getInstance().getUser();
		mSettings = TradeSharedPreferences.getInstance();
	}

	/**
	 * Stores the list and the viewer's role, team and member id, then redraws every row; the
	 * reference is kept as given, so the caller's list is the one shown.
	 */
	public void setData(List<CompetitionActiveInfo> activeInfoList, String usertype, String teamId, String memberId) {

		if (this.activeInfoList.size() > 0) {
			this.activeInfoList = null;
		}

		this.activeInfoList = activeInfoList;
		this.usertype = usertype;
		this.teamId = teamId;
		this.memberId = memberId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both branches give the list size; a null list would throw here.
		return activeInfoList.size() == 0 ? 0 : activeInfoList.size();
	}

	@Override
	public CompetitionActiveInfo getItem(int position) {
		return activeInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
		// reuses the holder, so every per-row setting below must be reapplied on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_competition_activity_adapter_item, null);

			holder.tv_trade_competition_item_team_name = (TextView) convertView
					.findViewById(R.id.tv_trade_competition_item_team_name);//竞赛队名称
			holder.tv_trade_competition_item_people_num = (TextView) convertView
					.findViewById(R.id.tv_trade_competition_item_people_num);//竞赛队人数
			holder.tv_trade_competition_item_team_status = (TextView) convertView
					.findViewById(R.id.tv_trade_competition_item_team_status);//竞赛队状态

			holder.ll_trade_competition_adapter_item_expand = (RelativeLayout) convertView
					.findViewById(R.id.ll_trade_competition_adapter_item_expand);

			holder.bt_trade_competition_adapter_item_watch_game = (Button) convertView
					.findViewById(R.id.bt_trade_competition_adapter_item_watch_game);//观战
			holder.bt_trade_competition_adapter_item_end_game = (Button) convertView
					.findViewById(R.id.bt_trade_competition_adapter_item_end_game);//结束比赛
			holder.bt_trade_competition_adapter_item_start_game = (Button) convertView
					.findViewById(R.id.bt_trade_competition_adapter_item_start_game);//开始比赛
			holder.bt_trade_competition_adapter_item_see_game = (Button) convertView
					.findViewById(R.id.bt_trade_competition_adapter_item_see_game);//查看比赛结果
			holder.bt_trade_competition_adapter_item_enter_game = (Button) convertView
					.findViewById(R.id.bt_trade_competition_adapter_item_enter_game);//报名参赛
			holder.bt_trade_competition_adapter_item_cancel_game = (Button) convertView
					.findViewById(R.id.bt_trade_competition_adapter_item_cancel_game);//取消报名

			holder.gv_trade_competition_adapter_item_grid = (CompetitionAdapterItemGridView) convertView
					.findViewById(R.id.gv_trade_competition_adapter_item_grid);

			holder.tv_trade_competition_item_expand = (TextView) convertView
					.findViewById(R.id.tv_trade_competition_item_expand);
			holder.iv_trade_competition_item_expand_right = (ImageView) convertView
					.findViewById(R.id.iv_trade_competition_item_expand_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_trade_competition_item_team_name.setText(activeInfoList.get(position).team_name + "队");
		holder.tv_trade_competition_item_people_num.setText(activeInfoList.get(position).num);

		// The last argument is true only when this row is the viewer's own team, which changes the
		// buttons for user type "2".
		setBtnVisible(holder, activeInfoList.get(position).state, usertype, teamId
				.equals(activeInfoList.get(position).team_id));

		// The expand bar appears only for more than 4 members, for example shown at 5 and hidden
		// at 4; INVISIBLE keeps its space in the layout.
		if (activeInfoList.get(position).userList.size() > 4) {
			holder.ll_trade_competition_adapter_item_expand.setVisibility(View.VISIBLE);
		} else {
			holder.ll_trade_competition_adapter_item_expand.setVisibility(View.INVISIBLE);

		}

		// A new grid adapter is built on every getView call, and the expand listener below holds
		// this instance.
		final CompetitionItemGridViewAdapter adapter =
				new CompetitionItemGridViewAdapter(mContext, activeInfoList.get(position).userList);
		holder.gv_trade_competition_adapter_item_grid.setAdapter(adapter);

		// A final copy of the holder so the anonymous listener can reach it.
		final ViewHolder expandHolder = holder;

		holder.ll_trade_competition_adapter_item_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The label text decides the toggle: when it reads "展开" it becomes "收起" and the
				// grid shows every member; otherwise it reverts and the grid is collapsed.
				if ("展开".equals(expandHolder.tv_trade_competition_item_expand.getText())) {
					expandHolder.tv_trade_competition_item_expand.setText("收起");
					expandHolder.iv_trade_competition_item_expand_right.setImageResource(R.drawable.trade_ped_pack_up);
					adapter.setShowAll(true, activeInfoList.get(position).userList);
				} else {
					expandHolder.tv_trade_competition_item_expand.setText("展开");
					expandHolder.iv_trade_competition_item_expand_right.setImageResource(R.drawable.trade_ped_expanded);
					adapter.setShowAll(false, activeInfoList.get(position).userList);

				}
			}

		});

		// For user type "2", the viewer's own team opens SportingActivity with teamName, teamID
		// and active_id, and any other team opens WatchSportActivity; types "1" and "3" always
		// open WatchSportActivity.
		holder.bt_trade_competition_adapter_item_watch_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				if ("2".equals(usertype)) {

					if (teamId.equals(activeInfoList.get(position).team_id)) {
						//进入自己队的比赛界面
						intent.putExtra("teamName", activeInfoList.get(position).team_name);
						intent.putExtra("teamID", activeInfoList.get(position).team_id);
						intent.putExtra("active_id", active_id);
						intent.setClass(mContext, SportingActivity.class);
						mContext.startActivity(intent);

					} else {
						intent.putExtra("usertype", usertype);
						intent.putExtra("active_id", active_id);
						intent.putExtra("teamID", activeInfoList.get(position).team_id);
						intent.setClass(mContext, WatchSportActivity.class);
						mContext.startActivity(intent);
					}
				} else if ("3".equals(usertype) || "1".equals(usertype)) {
					intent.putExtra("usertype", usertype);
					intent.putExtra("active_id", active_id);
					intent.putExtra("teamID", activeInfoList.get(position).team_id);
					intent.setClass(mContext, WatchSportActivity.class);
					mContext.startActivity(intent);
				}

			}
		});

		// Acts only for user type "3": it sets the end mode and fetches the teams under way for
		// this row's team_id, and the menu opens when that reply arrives.
		holder.bt_trade_competition_adapter_item_end_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("3".equals(usertype)) {
					//结束比赛跳转
					active_state = 2;
					flag = 0;
					getPrepareTeamName(activeInfoList.get(position).team_id);

				}
			}
		});

		// A member of type "2" goes straight to SportingActivity, with the keys activeID and
		// memberID rather than the active_id used by the watch button. A creator of type "3"
		// enters the start mode and first fetches the team names.
		holder.bt_trade_competition_adapter_item_start_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("2".equals(usertype)) {
					//开始比赛
					Intent intent = new Intent();
					intent.putExtra("teamName", activeInfoList.get(position).team_name);
					intent.putExtra("teamID", activeInfoList.get(position).team_id);
					intent.putExtra("activeID", active_id);
					intent.putExtra("memberID", memberId);
					intent.setClass(mContext, SportingActivity.class);
					mContext.startActivity(intent);
				} else if ("3".equals(usertype)) {
					//开始比赛
					active_state = 1;
					flag = 1;

					getTeamName();//请求队名之后弹出选择菜单

				}

			}
		});

		// Opens the result screen with tag 1 and this row's competition and team ids.
		holder.bt_trade_competition_adapter_item_see_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PedResultActivity.class);
				intent.putExtra("tag", 1);
				intent.putExtra("active_id", active_id);
				intent.putExtra("team_id", activeInfoList.get(position).team_id);
				mContext.startActivity(intent);

			}
		});

		// gameFlag must be set before the request, because appleGameSuccess reads it when the
		// reply arrives to know whether this was a sign-up or a cancel.
		holder.bt_trade_competition_adapter_item_enter_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//报名参赛
				gameFlag = 1;
				appleGame(activeInfoList.get(position).team_id, activeInfoList.get(position).team_name);

			}
		});

		// Same request as the sign-up button, with gameFlag 2 marking it as a cancel.
		holder.bt_trade_competition_adapter_item_cancel_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消参赛
				gameFlag = 2;
				appleGame(activeInfoList.get(position).team_id, activeInfoList.get(position).team_name);
			}
		});

		return convertView;
	}

	/**
	 * Sets the status text and exactly which buttons show for each pair of user type and state.
	 * For example, type "3" with state "2" shows watch and end; type "2" with state "1" shows
	 * cancel if b is true and sign-up if b is false.
	 */
	private void setBtnVisible(ViewHolder holder, String state, String usertype, boolean b) {
		if ("1".equals(usertype)) {
			if ("1".equals(state)) {
				//准备中
				holder.tv_trade_competition_item_team_status.setText("准备中");
				holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.VISIBLE);
				holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);

			} else if ("2".equals(state)) {
				//进行中
				holder.tv_trade_competition_item_team_status.setText("进行中");
				holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.VISIBLE);

				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);

			} else if ("3".equals(state)) {
				//已结束
				holder.tv_trade_competition_item_team_status.setText("已结束");
				holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.VISIBLE);
				holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);
			}

		} else if ("2".equals(usertype)) {
			//队员

			if ("1".equals(state)) {
				//准备中
				holder.tv_trade_competition_item_team_status.setText("准备中");

				holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.GONE);

				// Here b means the viewer already belongs to this team, so the row offers cancel
				// instead of sign-up.
				if (b == true) {
					//队员报名--已经报名给出取消
					holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.GONE);
					holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.VISIBLE);

				} else {
					//队员没有报名
					//报名参赛不显示取消
					holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.VISIBLE);
					holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);
				}

			} else if ("2".equals(state)) {
				holder.tv_trade_competition_item_team_status.setText("进行中");
				//进行中
				if (b == true) {
					//自己队开始比赛
					holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.VISIBLE);
					holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.GONE);
				} else {
					//非自己队观战比赛
					holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.GONE);
					holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.VISIBLE);
				}
				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);

			} else if ("3".equals(state)) {

				//已结束
				holder.tv_trade_competition_item_team_status.setText("已结束");

				holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.VISIBLE);
				holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);

			}
		} else if ("3".equals(usertype)) {
			//比赛创建人

			if ("1".equals(state)) {
				//准备中
				holder.tv_trade_competition_item_team_status.setText("准备中");

				holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.VISIBLE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);

			} else if ("2".equals(state)) {
				//进行中
				holder.tv_trade_competition_item_team_status.setText("进行中");

				holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.VISIBLE);
				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.VISIBLE);
				holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);

			} else if ("3".equals(state)) {
				//已结束
				holder.tv_trade_competition_item_team_status.setText("已结束");

				holder.bt_trade_competition_adapter_item_watch_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_end_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_start_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_see_game.setVisibility(View.VISIBLE);
				holder.bt_trade_competition_adapter_item_enter_game.setVisibility(View.GONE);
				holder.bt_trade_competition_adapter_item_cancel_game.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Caches one row's views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {

		TextView tv_trade_competition_item_team_name;
		TextView tv_trade_competition_item_people_num;
		TextView tv_trade_competition_item_team_status;//竞赛队状态
		RelativeLayout ll_trade_competition_adapter_item_expand;
		TextView tv_trade_competition_item_expand;
		ImageView iv_trade_competition_item_expand_right;
		CompetitionAdapterItemGridView gv_trade_competition_adapter_item_grid;
		Button bt_trade_competition_adapter_item_watch_game;//观战
		Button bt_trade_competition_adapter_item_end_game;//结束比赛
		Button bt_trade_competition_adapter_item_start_game;//开始比赛
		Button bt_trade_competition_adapter_item_see_game;//查看比赛结果
		Button bt_trade_competition_adapter_item_enter_game;//报名参赛
		Button bt_trade_competition_adapter_item_cancel_game;//取消报名
	}

	//请求可开始比赛的队名
	private void getTeamName() {

		// Posts the competition number and active_state. The handler is named by the string
		// "getTeamNameSuccess", so renaming that method would not be caught by the compiler.
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("active_bianhao", active_bianhao));
			params.add(new BasicNameValuePair("active_state", active_state + ""));//1:开始比赛去选择准备队队名的接口；2结束比赛去选择开始比赛的队队名
			// The exception can only come from the charset name; when it is caught, no request is
			// sent and no menu appears.
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// The "%entity" key passes the prebuilt form body through the parameter map.
			paramsMap.put("%entity", entity);
			AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.TRADE_PED_TEAM_NAME,
					paramsMap, this, "getTeamNameSuccess", true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	//解析队名并弹出选择菜单
	public void getTeamNameSuccess(String url, File file, AjaxStatus status) {
		// Rebuilds the start menu from the reply file, then shows it and waits for the user's
		// choice.
		String data = TradeFileUtils.readDataFromFile(file);

		try {
			// removeAll with the list itself empties it, so replies do not pile up across clicks.
			if (teamModePreparelList.size() > 0) {
				teamModePreparelList.removeAll(teamModePreparelList);
			}

			if (allTeamModePreparelList.size() > 0) {
				allTeamModePreparelList.removeAll(allTeamModePreparelList);
			}

			// The "全部" placeholder is preselected and goes only into the menu list, never into
			// allTeamModePreparelList.
			TeamNameModel t = new TeamNameModel();
			t.team_name = "全部";
			t.isSelected = true;
			teamModePreparelList.add(t);
			// If parsing fails partway, the teams read so far are kept and the menu is still
			// shown.
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);

				TeamNameModel teamModel = TeamNameModel.newInstanceWithStr(object);
				teamModePreparelList.add(teamModel);
				allTeamModePreparelList.add(teamModel);//全部队名
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		menu.setData(teamModePreparelList);
		menu.setTitle("请选择开始比赛的队伍");
		// The popup is anchored to whichever view currently has focus in the activity.
		menu.showPopupWindow(mContext.getCurrentFocus());
		menu.setCallback(new PedMenuPopuView.SelectedDataCallBack() {
			@Override
			public void onCallBack(Map<TeamNameModel, TeamNameModel> map) {
				// Chosen ids are joined with "|"; for example, teams with ids 7 and 9 give "7|9".
				// Choosing "全部" calls getAllTeamId, which replaces team_id with every fetched id.
				team_id = "";
				Set<TeamNameModel> set = map.keySet();
				for (TeamNameModel key : set) {//遍历
					TeamNameModel model = map.get(key);

					if ("全部".equals(model.team_name)) {//还有全部的类型
						//将所有的队名的ID提交

						getAllTeamId();
						continue;
					} else {
						if ("".equals(team_id)) {

							team_id = model.id;
						} else {
							team_id += "|";
							team_id += model.id;
						}
					}
				}
				//提交选择的队伍
				chooseTeam();
			}
		});
	}

	/**
	 * Posts the clicked row's team id to the endpoint for ending teams; the reply goes to
	 * getPrepareTeamNameSuccess, named by string.
	 */
	private void getPrepareTeamName(String team_id) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("team_id", team_id));
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("%entity", entity);
			AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.TRADE_PED_END_TEAM_NAME,
					paramsMap, this, "getPrepareTeamNameSuccess", true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors getTeamNameSuccess for the end flow, filling the two underway lists and titling the
	 * menu for ending.
	 */
	public void getPrepareTeamNameSuccess(String url, File file, AjaxStatus status) {
		String data = TradeFileUtils.readDataFromFile(file);
		if (teamModelUnderwayList.size() > 0) {
			teamModelUnderwayList.removeAll(teamModelUnderwayList);
		}
		if (allTeamModelUnderwayList.size() > 0) {
			allTeamModelUnderwayList.removeAll(allTeamModelUnderwayList);
		}

		// Unlike the start flow, the placeholder is added before the try block, so it is present
		// even when the reply is not a JSON array.
		TeamNameModel t = new TeamNameModel();
		t.team_name = "全部";
		t.isSelected = true;
		teamModelUnderwayList.add(t);

		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				TeamNameModel teamModel = TeamNameModel.newInstanceWithStr(object);
				teamModelUnderwayList.add(teamModel);
				allTeamModelUnderwayList.add(teamModel);//全部队名

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		menu.setData(teamModelUnderwayList);
		menu.setTitle("请选择比赛结束的队伍");
		menu.showPopupWindow(mContext.getCurrentFocus());
		menu.setCallback(new PedMenuPopuView.SelectedDataCallBack() {
			@Override
			public void onCallBack(Map<TeamNameModel, TeamNameModel> map) {
				// Same joining as the start callback, but chooseTeam now sends flag 0.
				team_id = "";
				Set<TeamNameModel> set = map.keySet();
				for (TeamNameModel key : set) {//遍历
					TeamNameModel model = map.get(key);

					if ("全部".equals(model.team_name)) {//还有全部的类型
						//将所有的队名的ID提交
						getAllTeamId();
						continue;
					} else {
						if ("".equals(team_id)) {

							team_id = model.id;
						} else {
							team_id += "|";
							team_id += model.id;
						}
					}
				}
				//提交选择的队伍
				chooseTeam();
			}
		});
	}

	//拼接所有队伍的ID
	private void getAllTeamId() {
		// flag picks the source list, and the ids are joined with "|": ids 3, 5 and 8 give
		// "3|5|8", and an empty list leaves "".
		team_id = "";
		if (flag == 1) {
			for (int i = 0; i < allTeamModePreparelList.size(); i++) {
				TeamNameModel model = allTeamModePreparelList.get(i);
				if ("".equals(team_id)) {
					team_id = model.id;
				} else {
					team_id += "|";
					team_id += model.id;
				}
			}
		} else {
			for (int i = 0; i < allTeamModelUnderwayList.size(); i++) {
				TeamNameModel model = allTeamModelUnderwayList.get(i);
				if ("".equals(team_id)) {
					team_id = model.id;
				} else {
					team_id += "|";
					team_id += model.id;
				}
			}
		}
	}

	//选择队伍之后执行请求
	private void chooseTeam() {
		// Posts the joined ids, the flag and the competition id; the reply goes to
		// chooseTeamSuccess.
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("team_id", team_id));
			params.add(new BasicNameValuePair("flag", flag + ""));//1开始比赛  0结束比赛
			params.add(new BasicNameValuePair("active_id", active_id));//竞赛ID
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("%entity", entity);
			AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.TRADE_PED_CHOOSETEAM, paramsMap,
					this, "chooseTeamSuccess", true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void chooseTeamSuccess(String url, File file, AjaxStatus status) {
		// A reply state of "1" counts as success, with a toast picked by flag and a broadcast; any
		// other state shows a failure toast, and unparsable JSON shows nothing.
		String data = TradeFileUtils.readDataFromFile(file);
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(data);
			String state = jsonObj.getString("state");
			if ("1".equals(state)) {
				//操作成功
				if (flag == 1) {
					Toast.makeText(mContext, "开始赛事成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, "结束赛事成功！", Toast.LENGTH_LONG).show();

				}
				// Sent only on success, so receivers of this action see nothing when a request
				// fails.
				Intent intent = new Intent(ENTER_GAME);
				mContext.sendBroadcast(intent);

			} else {
				if (flag == 1) {
					Toast.makeText(mContext, "开始赛事失败！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, "结束赛事失败！", Toast.LENGTH_LONG).show();

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the captured user's name, image and nickname along with the row's team and gameFlag;
	 * the reply goes to appleGameSuccess.
	 */
	private void appleGame(String team_id, String team_name) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_name", user.userName()));
			params.add(new BasicNameValuePair("active_id", active_id));
			params.add(new BasicNameValuePair("team_id", team_id));
			params.add(new BasicNameValuePair("team_name", team_name));
			params.add(new BasicNameValuePair("flag", gameFlag + ""));
			params.add(new BasicNameValuePair("img", user.image()));
			params.add(new BasicNameValuePair("nickName", user.name()));

			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("%entity", entity);
			AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.TRADE_PED_BAOMING, paramsMap,
					this, "appleGameSuccess", true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void appleGameSuccess(String url, File file, AjaxStatus status) {
		// Maps reply states 1 to 6 to toasts. States 1 and 2 depend on gameFlag, 3 to 6 carry
		// fixed messages, and any other state shows nothing.
		String data = TradeFileUtils.readDataFromFile(file);

		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(data);
			String state = jsonObj.getString("state");
			if ("1".equals(state)) {
				//报名或取消成功
				if (gameFlag == 1) {
					// On a successful sign-up, the shared team_id takes the server's value,
					// replacing any id string left from a menu selection.
					team_id = jsonObj.getString("team_id");
					Toast.makeText(mContext, "报名赛事成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, "取消赛事成功！", Toast.LENGTH_LONG).show();

				}
				// As in chooseTeamSuccess, only success sends the broadcast.
				Intent intent = new Intent(ENTER_GAME);
				mContext.sendBroadcast(intent);

			} else if ("2".equals(state)) {
				//报名或取消失败
				if (gameFlag == 1) {
					Toast.makeText(mContext, "报名赛事失败！", Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(mContext, "取消赛事失败！", Toast.LENGTH_LONG).show();

				}

			} else if ("3".equals(state)) {
				//你已报名
				Toast.makeText(mContext, "你已报名", Toast.LENGTH_LONG).show();
			} else if ("4".equals(state)) {
				//比赛已开始，不可取消
				Toast.makeText(mContext, "比赛已开始，不可取消", Toast.LENGTH_LONG).show();

			} else if ("5".equals(state)) {
				//比赛已结束，不可取消
				Toast.makeText(mContext, "比赛已结束，不可取消", Toast.LENGTH_LONG).show();

			} else if ("6".equals(state)) {
				//队伍人数已满
				Toast.makeText(mContext, "队伍人数已满", Toast.LENGTH_LONG).show();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
