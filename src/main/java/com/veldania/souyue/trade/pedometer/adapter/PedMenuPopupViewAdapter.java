/*
 * Backs a popup list of team and status filter entries, each a TeamNameModel whose isSelected flag
 * decides how its row is highlighted. setData swaps in a new list and empties the selection map.
 * getView draws one row and keeps the map in step for that row, while getSelectData rebuilds the
 * map from the whole list. getData returns the list reference that getView last recorded, so it
 * stays null until a row has been drawn.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.TeamNameModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedMenuPopupViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<TeamNameModel> teamModelList;

	public PedMenuPopupViewAdapter(Context context) {
		this.mContext = context;
		teamModelList = new ArrayList<TeamNameModel>();
		getSelectTeamModelList = new HashMap<TeamNameModel, TeamNameModel>();
	}

	/**
	 * The given list is kept by reference, so later changes the caller makes to it show up after
	 * the next notifyDataSetChanged. Clearing the map first drops entries that belonged to the old
	 * list.
	 */
	public void setData(List<TeamNameModel> teamModelList) {
		getSelectTeamModelList.clear();
		this.teamModelList = teamModelList;
		notifyDataSetChanged();
	}

	public List<TeamNameModel> getData() {

		return getTeamModelList;
	}

	/**
	 * Each selected model is mapped to itself, so the keys and the values are the same objects.
	 */
	private Map<TeamNameModel, TeamNameModel> getSelectTeamModelList;
	private List<TeamNameModel> getTeamModelList;

	@Override
	public int getCount() {
		return teamModelList.size();
	}

	@Override
	public TeamNameModel getItem(int position) {

		return teamModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.trade_ped_menu_pop_item, null);
			viewHolder.tv_trade_ped_menu_popup_teanm_name = (TextView) convertView
					.findViewById(R.id.tv_trade_ped_menu_popup_teanm_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The four status labels are shown as given. Any other entry is treated as a team name and
		// gets the "队" suffix, so a team named A shows as "A队".
		if ("全部".equals(teamModelList.get(position).team_name)
				|| "进行中".equals(teamModelList.get(position).team_name)
				|| "准备中".equals(teamModelList.get(position).team_name)
				|| "已结束".equals(teamModelList.get(position).team_name)) {
			viewHolder.tv_trade_ped_menu_popup_teanm_name
					.setText(teamModelList.get(position).team_name);
		} else {
			viewHolder.tv_trade_ped_menu_popup_teanm_name
					.setText(teamModelList.get(position).team_name + "队");

		}
		// Both branches set the background, so a recycled row never keeps the highlight of the
		// item it showed before.
		if (teamModelList.get(position).isSelected) {
			viewHolder.tv_trade_ped_menu_popup_teanm_name
					.setBackgroundResource(R.drawable.trade_ped_menu_popu_bg);
		} else {
			viewHolder.tv_trade_ped_menu_popup_teanm_name
					.setBackgroundColor(Color.parseColor("#ffffff"));

		}
		// The selection map is also updated while rows are drawn; getSelectData rebuilds it from the
		// whole list so rows that have not been drawn are reflected too.
		if (teamModelList.get(position).isSelected) {
			getSelectTeamModelList.put(teamModelList.get(position),
					teamModelList.get(position));
		} else {
			if (getSelectTeamModelList.containsKey(teamModelList.get(position))) {
				getSelectTeamModelList.remove(teamModelList.get(position));
			}
		}
		// This is the only place getTeamModelList is assigned, which is why getData returns null
		// before any row is drawn.
		getTeamModelList = teamModelList;
		return convertView;
	}

	/**
	 * Walks every model in list order and puts each selected one into the map. With nothing
	 * selected it returns the emptied map rather than null.
	 */
	public Map<TeamNameModel, TeamNameModel> getSelectData() {
		getSelectTeamModelList.clear();
		for (TeamNameModel model : teamModelList) {
			if (model.isSelected) {
				getSelectTeamModelList.put(model, model);
			}
		}
		return getSelectTeamModelList;
	}

	private class ViewHolder {
		TextView tv_trade_ped_menu_popup_teanm_name;
	}
}
