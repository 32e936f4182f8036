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
 * 全部城市列表：没有拼音的项是字母索引行，其余是城市行
 */
public class PedAllCityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TradeCity> list;

	public PedAllCityAdapter(Context context, ArrayList<TradeCity> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_city_list_item, parent, false);
		}
		// These are looked up on every call because there is no holder. Both views are reset so a
		// recycled row never shows the other kind.
		TextView letter = (TextView) convertView.findViewById(R.id.ped_city_letter);
		TextView name = (TextView) convertView.findViewById(R.id.ped_city_name);
		TradeCity city = list.get(position);
		// Only null marks a letter row; an empty pinyin still counts as a city.
		if (city.city_pinyin == null) { // 字母索引
			letter.setText(city.short_name);
			letter.setVisibility(View.VISIBLE);
			name.setVisibility(View.GONE);
		} else {
			name.setText(city.short_name);
			name.setVisibility(View.VISIBLE);
			letter.setVisibility(View.GONE);
		}
		return convertView;
	}
}
