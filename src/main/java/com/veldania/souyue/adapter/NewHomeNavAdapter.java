package com.veldania.souyue.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.HomePager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部导航条的频道
 */
public class NewHomeNavAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomePager> mList = new ArrayList<HomePager>();
	private int mSelectItem;

	public NewHomeNavAdapter(Context context) {
		this.mContext = context;
	}

	public void setList(List<HomePager> list) {
		// Null becomes an empty list, so getCount() and getView() never see null.
		this.mList = list == null ? new ArrayList<HomePager>() : list;
		notifyDataSetChanged();
	}

	public int getSelectItem() {
		return mSelectItem;
	}

	/**
	 * Only stores the index. Text colors change on the next getView, so the list must be refreshed
	 * to recolor.
	 */
	public void setSelectItem(int selectItem) {
		this.mSelectItem = selectItem;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HomePager getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// Only a TextView built here is reused. Any other view is replaced by a fresh one: padded,
		// centered 16sp text, wrap width, full height.
		if (convertView instanceof TextView) {
			tv = (TextView) convertView;
		} else {
			tv = new TextView(mContext);
			int pad = mContext.getResources().getDimensionPixelSize(R.dimen.home_nav_item_padding);
			tv.setPadding(pad, 0, pad, 0);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		tv.setText(getItem(position).getTitle());
		// The color is set on every bind, so a recycled view never keeps the old selection color.
		tv.setTextColor(mContext.getResources().getColor(
				position == mSelectItem ? R.color.home_nav_selected : R.color.home_nav_normal));
		return tv;
	}
}
