/*
 * Lists team members from PedPublishBean items, showing avatar, user name, department and the
 * month-day part of each item's ctime. setData appends to the held list rather than replacing it,
 * so a full reload needs setClear first. setClear does not notify, so the setData call that
 * follows is what refreshes the view.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.PedPublishBean;
import com.veldania.souyue.utils.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PedTeamAdapter extends BaseAdapter{

	
	private Context mContext;

	public PedTeamAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	private List<PedPublishBean> mList = new ArrayList<PedPublishBean>();

	/**
	 * Items are added after the existing ones: two calls with pages of 10 leave 20 rows.
	 */
	public void setData(List<PedPublishBean> mList) {
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}

	public List<PedPublishBean> getData() {
		return mList;
	}

	/**
	 * Only empties the list. The view updates on the next setData or notifyDataSetChanged.
	 */
	public void setClear(){
		this.mList.clear();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(mContext, R.layout.ped_team_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.ped_team_depart = (TextView) convertView.findViewById(R.id.ped_team_depart);
			mViewHolder.ped_team_name = (TextView) convertView.findViewById(R.id.ped_team_name);
			mViewHolder.ped_team_time = (TextView) convertView.findViewById(R.id.ped_team_time);
			mViewHolder.ped_team_image = (ImageView) convertView.findViewById(R.id.ped_team_image);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertView.getTag();
		}
		// The item's image field decides whether a picture is loaded, and is the picture
		// that is shown.
		if(mList.get(position).image!= null && mList.get(position).image.length() > 0){
			MyImageLoader.imageLoader.displayImage(mList.get(position).image, mViewHolder.ped_team_image,MyImageLoader.Circleoptions);
		}else{
			mViewHolder.ped_team_image.setImageResource(R.drawable.ped_team_image);
		}
		// ctime must be non-null and in the documented format, otherwise getShowTimeType throws
		// while the row is drawn.
		mViewHolder.ped_team_time.setText(getShowTimeType(mList.get(position).ctime));
		mViewHolder.ped_team_name.setText(mList.get(position).userName);
		// A depname that is null and one that is the literal text "null" both show the fallback
		// text for missing department info.
		if(mList.get(position).depname != null){
			mViewHolder.ped_team_depart.setText(mList.get(position).depname.equals("null") ? "暂无部委信息" : mList.get(position).depname);
		}else{
			mViewHolder.ped_team_depart.setText("暂无部委信息");
		}
		
		return convertView;
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 * 
	 * @return MM-dd
	 */
	public String getShowTimeType(String str) {
		// Everything before the first space is the date part. It is split on "-" and the fields at
		// index 1 and 2 are joined with "-", dropping the year. With no space, indexOf returns -1
		// and substring throws. A date part with fewer than three fields throws
		// ArrayIndexOutOfBoundsException.
		int fIndex = str.indexOf(" ");
		// 得到yyyy-MM-dd 格式的具体时间
		String subStr = str.substring(0, fIndex);
		String[] times = subStr.split("-");
		String month = times[1];
		String dayType = times[2];
		return (month + "-" + dayType).trim();
	}

	class ViewHolder {
		TextView ped_team_depart;
		ImageView ped_team_image;
		TextView ped_team_name;
		TextView ped_team_time;
	}
}
