/*
 * Lists mark titles, each row with a checkbox and a background colour that show whether the title
 * is selected. Selection lives in the static selectMarks map, keyed by title text and shared by
 * every instance of the adapter. This adapter only reads that map, so after the map changes,
 * notifyDataSetChanged must be called for the rows to update.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateTeamAddMarkAdapter extends BaseAdapter {
	private Context context;
	private List<String> data = null;
	/**
	 * Because the keys are the titles themselves, two rows with the same text share one selected
	 * state.
	 */
	public static Map<String, Boolean> selectMarks = new HashMap<String, Boolean>();

	public CreateTeamAddMarkAdapter(Context context, List<String> _data) {
		this.context = context;
		data = _data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ped_create_add_list_item, null);
			holder.add_bg = (RelativeLayout) convertView
					.findViewById(R.id.add_layout);
			holder.add_content = (TextView) convertView
					.findViewById(R.id.add_content);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.add_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			String title = data.get(position);
			holder.add_content.setText(title);
			// The null check comes first because a missing key returns null, and unboxing it would
			// throw. Titles absent from the map show unchecked on the grey background.
			if (selectMarks.get(title) != null && selectMarks.get(title)) {
				holder.checkBox.setChecked(true);
				holder.add_bg.setBackgroundColor(Color.WHITE);
			} else {
				holder.checkBox.setChecked(false);
				holder.add_bg.setBackgroundColor(Color.parseColor("#f1f2f3"));

			}

		} catch (Exception e) {
			// Any exception while binding is printed and the row is still returned, possibly still
			// showing a recycled cell's old content.
			e.printStackTrace();
		}
		return convertView;
	}

	public static class ViewHolder {
		public RelativeLayout add_bg;
		public TextView add_content;
		public CheckBox checkBox;
	}
}
