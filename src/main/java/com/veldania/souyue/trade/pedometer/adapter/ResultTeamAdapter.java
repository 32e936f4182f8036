/*
 * Shows team race results in the same row layout as the person results, one row per TeamItem,
 * ranked by list position. The name field carries the team name in blue and the team-name field is
 * hidden. The icon is a fixed orange or grey team picture chosen by rank tier instead of a loaded
 * image.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.TeamItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.utils.DeviceUtil;

import java.util.List;

public class ResultTeamAdapter extends BaseAdapter {

	private Context context;
	private List<TeamItem> list;

	/**
	 * The list is stored by reference, so clearData empties the caller's list. Neither setList nor
	 * clearData notifies the view.
	 */
	public ResultTeamAdapter(Context context, List<TeamItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void setList(List<TeamItem> list) {
		this.list = list;
	}

	public void clearData() {
		this.list.clear();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trade_ped_person_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.ped_result_usericon);
			holder.username = (TextView) convertView
					.findViewById(R.id.ped_result_username);
			holder.time = (TextView) convertView
					.findViewById(R.id.ped_result_time);
			holder.teamname = (TextView) convertView
					.findViewById(R.id.ped_result_teamname);
			holder.time = (TextView) convertView
					.findViewById(R.id.ped_result_time);
			holder.rank = (TextView) convertView
					.findViewById(R.id.ped_result_rank);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TeamItem item = list.get(position);

		// A team named A shows as "A队".
		holder.username.setText(item.team_name + "队");
		holder.username.setTextColor(Color.parseColor("#039acd"));
		// team_score is parsed as a long and multiplied by 1000 before formatting with mode 1. A
		// null or non-numeric score throws NumberFormatException.
		holder.time.setText("用时"
				+ PedUtils.getFormatTime(Long.parseLong(item.team_score) * 1000, 1));

		// The field is hidden on every row, so a recycled row never shows stale team text.
		holder.teamname.setVisibility(View.GONE);
		// The rank is the position plus one; rows from position 10 later overwrite it with the
		// "No." form.
		holder.rank.setText((position + 1) + "");

		// Positions 0 to 2 get the orange 44 by 51 dp badge, gold text and the orange team icon.
		if (position < 3) {
			ViewGroup.LayoutParams params = holder.rank.getLayoutParams();
			params.width = DeviceUtil.dip2px(this.context, 44);
			params.height = DeviceUtil.dip2px(this.context, 51);
			holder.rank.setLayoutParams(params);
			holder.rank.setBackgroundResource(R.drawable.trade_ped_rank_orange);
			// Every tier sets the icon, so a recycled row switches between the orange and grey
			// pictures as its position changes.
			holder.icon
					.setImageResource(R.drawable.trade_ped_team_icon_orange);
			holder.rank.setTextColor(Color.parseColor("#e6b35b"));

		} else if (position < 10) {
			ViewGroup.LayoutParams params = holder.rank.getLayoutParams();
			params.width = DeviceUtil.dip2px(this.context, 44);
			params.height = DeviceUtil.dip2px(this.context, 51);
			holder.rank.setLayoutParams(params);
			holder.rank.setBackgroundResource(R.drawable.trade_ped_rank_gray);
			holder.rank.setTextColor(context.getResources().getColor(
					R.color.trade_ped_datatext_normal));
			holder.icon.setImageResource(R.drawable.trade_ped_team_icon_gray);
		} else {
			// From position 10 only the width is reset to wrap_content and the background is
			// removed. The height is left as the layout params already hold it, and the text
			// reads, for example, "No.12".
			ViewGroup.LayoutParams params = holder.rank.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.rank.setLayoutParams(params);
			holder.rank.setText("No." + (position + 1));
			holder.rank.setBackgroundDrawable(null);
			holder.rank.setTextColor(context.getResources().getColor(
					R.color.trade_ped_datatext_normal));
			holder.icon.setImageResource(R.drawable.trade_ped_team_icon_gray);
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView icon;
		public TextView username;
		public TextView time;
		public TextView teamname;
		public TextView rank;
	}

}
