/*
 * Lists HotEnterpriseInfo entries as plain text rows, with the layout chosen by the type given at
 * construction. Type 0 uses the search-item layout and shows the full name. Any other type uses
 * the hot-search layout and shows the short name. Both layouts share one holder class holding a
 * single TextView.
 */
package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.HotEnterpriseInfo;

import java.util.List;

public class QyHotSearchAdapter extends BaseAdapter {

	/**
	 * Kept by reference. A null list makes getCount throw NullPointerException.
	 */
	private List<HotEnterpriseInfo> list ;
	private Context cx;
	private int type;
	public QyHotSearchAdapter(Context cx, List<HotEnterpriseInfo> list, int type) {
		super();
		this.cx = cx;
		this.list = list;
		this.type = type;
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
		// Type never changes after construction, so every recycled convertView was inflated by the
		// same branch and its tag holds a matching holder.
		if(type ==0){
			ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(cx).inflate(R.layout.qy_search_item, null);
				vh = new ViewHolder();
				vh.nameTv = (TextView) convertView.findViewById(R.id.qy_search_item_content);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			HotEnterpriseInfo info = (HotEnterpriseInfo) list.get(position);
			// Item and name are used without a null check here, unlike the other branch.
			vh.nameTv.setText(info.name);
		}else{
			ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(cx).inflate(R.layout.qy_hot_search_item, null);
				vh = new ViewHolder();
				vh.nameTv = (TextView) convertView.findViewById(R.id.hot_item_tv);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			HotEnterpriseInfo info = (HotEnterpriseInfo) list.get(position);
			// If the item or its short_name is null, setText is skipped and the TextView keeps
			// whatever text it already had.
			if(info!=null&&info.short_name!=null)
			vh.nameTv.setText(info.short_name);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView nameTv;
	}

}
