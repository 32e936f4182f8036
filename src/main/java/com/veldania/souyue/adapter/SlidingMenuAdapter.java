package com.veldania.souyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.HomePageItem;

import java.util.ArrayList;

/**
 * 左侧边栏菜单列表
 */
public class SlidingMenuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HomePageItem> list = new ArrayList<HomePageItem>();

	public SlidingMenuAdapter(Context context) {
		this.context = context;
	}

	public void SetList(ArrayList<HomePageItem> list) {
		// Null becomes an empty list. The list view is not refreshed here.
		this.list = list == null ? new ArrayList<HomePageItem>() : list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.slidingmenu_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.slidingmenu_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomePageItem item = list.get(position);
		// A null title shows as empty text.
		holder.title.setText(item.title() == null ? "" : String.valueOf(item.title()));
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
	}
}
