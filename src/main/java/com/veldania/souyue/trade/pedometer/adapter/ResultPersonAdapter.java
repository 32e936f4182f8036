/*
 * Shows individual race results, one row per PersonItem, with avatar, nickname, elapsed time, team
 * name and a rank taken from the row's position. The list order is therefore the ranking; the
 * adapter does no sorting. Rows fall into three tiers: the top three, ranks four to ten, and the
 * rest. Each tier sets the badge width, background and text colour, so a recycled row does not
 * carry another tier's look.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.PersonItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.utils.DeviceUtil;
import com.veldania.souyue.utils.MyImageLoader;

import java.util.List;

@SuppressLint("NewApi")
public class ResultPersonAdapter extends BaseAdapter {

	private List<PersonItem> list;
	private Context context;

	private AQuery aquery;

	/**
	 * The list is stored by reference, so clearData empties the caller's list as well.
	 */
	public ResultPersonAdapter(Context context, List<PersonItem> list) {
		this.context = context;
		this.list = list;
		aquery = new AQuery(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Neither setList nor clearData calls notifyDataSetChanged, so the caller must do so for the
	 * view to change.
	 */
	public void setList(List<PersonItem> list) {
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
			holder.nickname = (TextView) convertView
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

		PersonItem item = list.get(position);

		MyImageLoader.imageLoader.displayImage(item.img, holder.icon,
				MyImageLoader.Circleoptions);

		holder.nickname.setText(item.nickname);
		holder.time.setText("用时"
				+ PedUtils.getFormatTime(Long.parseLong(item.player_score)*1000, 1));
		holder.teamname.setText(item.team_name + "队");
		// The rank is the position plus one, so the first row shows 1.
		holder.rank.setText((position + 1) + "");

		// Positions 0 to 2, which are ranks 1 to 3, get the orange 44 by 51 dp badge with gold
		// text.
		if (position < 3) {
			ViewGroup.LayoutParams params = holder.rank.getLayoutParams();
			params.width = DeviceUtil.dip2px(this.context, 44);
			params.height = DeviceUtil.dip2px(this.context, 51);
			holder.rank.setLayoutParams(params);
			holder.rank.setBackgroundResource(R.drawable.trade_ped_rank_orange);
			holder.rank.setTextColor(Color.parseColor("#e6b35b"));

		} else if (position < 10) {
			ViewGroup.LayoutParams params = holder.rank.getLayoutParams();
			params.width = DeviceUtil.dip2px(this.context, 44);
			params.height = DeviceUtil.dip2px(this.context, 51);
			holder.rank.setLayoutParams(params);
			holder.rank.setBackgroundResource(R.drawable.trade_ped_rank_gray);
			holder.rank.setTextColor(context.getResources().getColor(
					R.color.trade_ped_datatext_normal));
		} else {
			// From position 10 the badge is dropped and the text becomes, for example, "No.11".
			// Only the width is reset to wrap_content; the height keeps whatever the layout params
			// already hold.
			ViewGroup.LayoutParams params = holder.rank.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.rank.setLayoutParams(params);
			holder.rank.setText("No." + (position + 1));
			holder.rank.setBackgroundDrawable(null);
			holder.rank.setTextColor(context.getResources().getColor(
					R.color.trade_ped_datatext_normal));
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView icon;
		public TextView nickname;
		public TextView time;
		public TextView teamname;
		public TextView rank;
	}

}
