package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.ToolTip;

import java.util.List;

/**
 * 企业黄页搜索历史
 */
public class QyHisSearchAdapter extends BaseAdapter {

	private Context cx;
	private List<ToolTip> list;

	public QyHisSearchAdapter(Context cx, List<ToolTip> list) {
		this.cx = cx;
		this.list = list;
	}

	/**
	 * This only swaps the reference, so notifyDataSetChanged must follow. A null list shows no
	 * rows.
	 */
	public void setData(List<ToolTip> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The null guard lets setData(null) show an empty list. getItem still needs a list.
		return list == null ? 0 : list.size();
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
		TextView tv;
		if (convertView == null) {
			convertView = LayoutInflater.from(cx).inflate(R.layout.qy_search_history_item, parent, false);
		}
		tv = (TextView) convertView.findViewById(R.id.qy_history_item_content);
		tv.setText(list.get(position).keyword());
		return convertView;
	}
}
