package com.veldania.souyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.MineListInfo;
import com.veldania.souyue.utils.StringUtils;

import java.util.List;

/**
 * 【我的】页列表：type 1 为功能行（图标、标题、说明），type 0 为分隔空行
 */
public class MineAdapter extends BaseAdapter {

	/**
	 * View type ids. ListView needs each value below getViewTypeCount(), which is 2.
	 */
	private static final int TYPE_SPACE = 0;
	private static final int TYPE_ITEM = 1;

	private Context context;
	private List<MineListInfo> data;

	public MineAdapter(Context context, List<MineListInfo> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than 1, not just 0, gets the spacer layout, so unknown types never go out
		// of the view-type range.
		return data.get(position).getType() == TYPE_ITEM ? TYPE_ITEM : TYPE_SPACE;
	}

	@Override
	public boolean isEnabled(int position) {
		// Spacer rows cannot be clicked or selected.
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineListInfo info = data.get(position);
		// A spacer needs no holder. Recycling is per view type, so a non-null convertView here is
		// always a spacer.
		if (getItemViewType(position) == TYPE_SPACE) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.mine_list_space, parent, false);
			}
			return convertView;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mine_list_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.mine_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.mine_item_title);
			holder.content = (TextView) convertView.findViewById(R.id.mine_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With imgId 0 the icon is left alone, so a recycled row keeps the previous row's image.
		if (info.getImgId() != 0) {
			holder.icon.setImageResource(info.getImgId());
		}
		holder.title.setText(info.getTitle());
		// Visibility is set in both branches because a recycled row may have had its content
		// hidden.
		if (StringUtils.isEmpty(info.getContent())) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(info.getContent());
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
	}
}
