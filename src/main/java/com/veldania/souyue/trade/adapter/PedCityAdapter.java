package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.TradeCity;

import java.util.ArrayList;

/**
 * 城市选择页头部的推荐、历史、热门城市格子；选中的一项高亮
 */
public class PedCityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TradeCity> list;
	/**
	 * -1 means nothing is highlighted. setSelectItem does not refresh, so notifyDataSetChanged
	 * must follow it.
	 */
	private int selectItem = -1;

	public PedCityAdapter(Context context, ArrayList<TradeCity> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_city_grid_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.ped_city_grid_name);
		name.setText(list.get(position).short_name);
		// This is set on every call, so a recycled cell drops an old highlight.
		name.setSelected(position == selectItem);
		return convertView;
	}
}
