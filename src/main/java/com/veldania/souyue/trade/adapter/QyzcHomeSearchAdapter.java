/*
 * Draws menu entries of type SociallyAdItem from the inherited mDatas list. Each row gets a title
 * and, where given, an icon taken from the item's drawable resource ID in imgIndex. A count area
 * appears only for the entry titled "成员", filled from that entry's mcount.
 */
package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.SociallyAdItem;

public class QyzcHomeSearchAdapter extends CommonBaseAdapter<SociallyAdItem> {

	private Context context;
	/**
	 * Stays -1 until setSelectedPosition stores a value. getView does not read it.
	 */
	private int selectPos = -1;

	public QyzcHomeSearchAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_qyzc_homepage_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.myhome_img);
			holder.title = (TextView) convertView.findViewById(R.id.myhome_txt);
			holder.count = (TextView) convertView.findViewById(R.id.myhome_count);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.myhome_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.title.setText(mDatas.get(position).title);
		
		// The match is exact string equality on the title. Every other row hides the count area,
		// which also hides any count a recycled row was showing.
		if("成员".equals(mDatas.get(position).title)){
			holder.layout.setVisibility(View.VISIBLE);
			holder.count.setText(mDatas.get(position).mcount);
		}else{
			holder.layout.setVisibility(View.GONE);			
		}
		
		// imgIndex is treated as a drawable resource ID. 0 means no icon, and then the ImageView
		// keeps its current image.
		if(mDatas.get(position).imgIndex != 0){
			holder.img.setImageDrawable(context.getResources().getDrawable(mDatas.get(position).imgIndex));
		}
		return convertView;
	}

	public void setSelectedPosition(int pos) {
		selectPos = pos;
	}

	private static class ViewHolder {
		LinearLayout layout;
		ImageView img;
		TextView title;
		TextView count;
	}

}
