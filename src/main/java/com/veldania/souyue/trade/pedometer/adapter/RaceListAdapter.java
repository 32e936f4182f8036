/*
 * Renders race list rows from RaceItem entries held in the inherited mDatas list. Each row shows a
 * status badge, a cover image loaded through AQuery, start time, title, place and number of
 * racers. The default picture is decoded once in the constructor and shared by every row.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.adapter.CommonBaseAdapter;
import com.veldania.souyue.trade.pedometer.model.RaceItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;

import java.util.List;

public class RaceListAdapter extends CommonBaseAdapter<RaceItem> {

	private LayoutInflater inflater;

	private Bitmap bitmap;

	private AQuery aQuery;

	/**
	 * One holder field is shared by all getView calls. It is reassigned at the start of each call,
	 * so it always refers to the row being drawn.
	 */
	private ViewHolder holder;

	public RaceListAdapter(Context c) {
		super();
		this.inflater = LayoutInflater.from(c);
		aQuery = new AQuery(c);
		// Decoding here rather than per row means one Bitmap serves every image request as the
		// preset.
		bitmap = BitmapFactory.decodeResource(c.getResources(),
				R.drawable.trade_ped_default_pic);
	}

	@Override
	public List<RaceItem> getDatas() {
		return mDatas;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trade_ped_racelist_item,
					null);
			holder = new ViewHolder();
			holder.race_status = convertView.findViewById(R.id.race_status);
			holder.race_Image = (ImageView) convertView
					.findViewById(R.id.race_image);
			holder.race_time = (TextView) convertView
					.findViewById(R.id.race_time);
			holder.race_title = (TextView) convertView
					.findViewById(R.id.race_title);
			holder.race_location = (TextView) convertView
					.findViewById(R.id.race_location);
			holder.racers = (TextView) convertView.findViewById(R.id.racers);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RaceItem raceItem = mDatas.get(position);
		// active_state must be a decimal integer string, otherwise parseInt throws
		// NumberFormatException. A result above zero is used as a background resource id; zero or
		// less hides the badge.
		int race_status_bg = PedUtils.getRaceStatusBg(Integer
				.parseInt(raceItem.active_state));
		// Both branches set visibility, so a recycled row whose badge was hidden shows it again
		// when needed.
		if (race_status_bg > 0) {
			holder.race_status.setBackgroundResource(race_status_bg);
			holder.race_status.setVisibility(View.VISIBLE);
		} else {
			holder.race_status.setVisibility(View.GONE);
		}
		// Memory and file caching are both on. The default picture is the fallback if loading
		// fails, and the decoded bitmap is shown as the preset.
		aQuery.id(holder.race_Image)
				.image(mDatas.get(position).active_image, true, true, 0,
						R.drawable.trade_ped_default_pic, bitmap, 0);
		holder.race_time.setText(raceItem.active_time);
		holder.race_title.setText(raceItem.active_name);
		holder.race_location.setText(raceItem.active_address);
		holder.racers.setText(raceItem.sum);
		return convertView;
	}

	public static class ViewHolder {

		public TextView race_time; // 开赛时间

		public View race_status; // 赛事状态 TOP角标

		public TextView race_location; // 赛事地点

		public TextView race_title; // 赛事标题

		public TextView racers; // 赛事总参赛人数

		public ImageView race_Image; // 赛事图片
	}
}
