package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.QyCategoryItem;

import java.util.List;

/**
 * 企业黄页行业分类宫格
 */
public class QyCategoryAdapter extends BaseAdapter {

	private Context cx;
	private List<QyCategoryItem> list;

	/**
	 * The list is held by reference and must not be null.
	 */
	public QyCategoryAdapter(Context cx, List<QyCategoryItem> list) {
		this.cx = cx;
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
		ViewHolder vh;
		// A holder is created only for new views. Recycled views reuse the one in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(cx).inflate(R.layout.qy_category_item, parent, false);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.qy_category_item_img);
			vh.title = (TextView) convertView.findViewById(R.id.qy_category_item_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		QyCategoryItem item = list.get(position);
		// imgId must be a drawable resource id.
		vh.img.setImageResource(item.imgId);
		vh.title.setText(item.title);
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		TextView title;
	}
}
