/*
 * Binds a list of step-history records, showing each record's date, hour, duration, distance and
 * step count, with every row labelled as walking. The adapter keeps the list passed to its
 * constructor and changes it in place. setDatas replaces its contents and addToEnd appends to it,
 * both then calling notifyDataSetChanged, while clearData empties it. Because the caller's own
 * list is mutated, it is shared with the caller and must be a mutable list.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.utils.StringUtils;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private Context context;
	private List<StepItem> stepItems;

	public HistoryAdapter(Context context, List<StepItem> stepItems) {
		super();
		this.context = context;
		this.stepItems = stepItems;
	}

	@Override
	public int getCount() {
		return stepItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (stepItems == null || stepItems.isEmpty()) {
			return null;
		}
		ViewHolder holder;
		StepItem stepItem = stepItems.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with parent and false lets the row take its layout parameters from the
			// list without attaching it yet.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trade_ped_history_listview_item, parent, false);
			holder.history_listview_item_date = (TextView) convertView
					.findViewById(R.id.history_listview_item_date);
			holder.history_listview_item_hour = (TextView) convertView
					.findViewById(R.id.history_listview_item_hour);
			holder.history_listview_item_time = (TextView) convertView
					.findViewById(R.id.history_listview_item_time);
			holder.history_listview_item_img = (ImageView) convertView
					.findViewById(R.id.iv_walk_icon);
			holder.history_listview_item_distance = (TextView) convertView
					.findViewById(R.id.history_listview_item_distance);
			holder.history_listview_item_step = (TextView) convertView
					.findViewById(R.id.history_listview_item_step);
			holder.iv_walk_icon = (ImageView) convertView
					.findViewById(R.id.iv_walk_icon);
			holder.history_listview_item_racetype = (TextView) convertView
					.findViewById(R.id.history_listview_item_racetype);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 显示数据
		 */
		holder.history_listview_item_hour
				.setText(PedUtils.convertTime(stepItem.date)[1]);
		// convertTime returns an array: element 0 fills the date view and element 1, used just
		// above, fills the hour view. It is called once for each view.
		holder.history_listview_item_date
				.setText(PedUtils.convertTime(stepItem.date)[0]);
		holder.history_listview_item_time.setText(PedUtils
				.formatLastTime(stepItem.time));

		// getScaleNum receives 1 as its second argument, and its result is turned into text by
		// appending an empty string.
		holder.history_listview_item_distance
				.setText(PedUtils.getScaleNum(stepItem.distance, 1) + "");

		// An empty or missing step value is shown as 0 instead of being left blank.
		if (StringUtils.isNotEmpty(stepItem.step)) {
			holder.history_listview_item_step.setText(stepItem.step + "");
		} else {
			holder.history_listview_item_step.setText(0 + "");
		}

		// The mode label and icon are fixed, so every row appears as a walk whatever the record
		// holds.
		holder.history_listview_item_racetype.setText("步行");
		holder.iv_walk_icon.setImageResource(R.drawable.trade_ped_mode_walk);

		return convertView;

	}

	class ViewHolder {

		TextView history_listview_item_date;
		TextView history_listview_item_hour;
		TextView history_listview_item_time;
		ImageView history_listview_item_img;
		TextView history_listview_item_distance;
		TextView history_listview_item_step;
		ImageView iv_walk_icon;
		TextView history_listview_item_racetype;

	}

	public void clearData() {
		stepItems.clear();
	}

	public void setDatas(List<StepItem> datas) {
		// A null or empty list is ignored, which leaves the current rows in place instead of
		// clearing them.
		if (datas != null && datas.size() > 0) {
			stepItems.clear();
			stepItems.addAll(datas);
			notifyDataSetChanged();
		}
	}

	public void addToEnd(List<StepItem> datas) {
		if (datas != null && datas.size() > 0) {
			// New records go after the existing ones, so rows already shown keep their positions.
			stepItems.addAll(datas);
			notifyDataSetChanged();
		}
	}

}
