package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.StepIndexItem;

import java.util.ArrayList;

/**
 * 计步首页内容列表：图片 + 标题。列表对象由页面持有，填充后页面调用 notifyDataSetChanged
 */
public class StepIndexAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * The same list object the page holds; if the page swaps in a new list instead of filling this
	 * one, the adapter keeps showing the old one.
	 */
	private final ArrayList<StepIndexItem> list;
	/**
	 * Cached in memory and on disk, so rows scrolled back into view do not fetch again.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	public StepIndexAdapter(Context context, ArrayList<StepIndexItem> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public StepIndexItem getItem(int position) {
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
			convertView = inflater.inflate(R.layout.step_index_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.step_index_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.step_index_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StepIndexItem item = getItem(position);
		holder.title.setText(item.title);
		// Rows without a picture get the default image, which also replaces a picture left on a
		// reused row.
		if (!TextUtils.isEmpty(item.picurl)) {
			ImageLoader.getInstance().displayImage(item.picurl, holder.img, options);
		} else {
			holder.img.setImageResource(R.drawable.step_index_item_default);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView title;
	}
}
