package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.PlatTeam;
import com.veldania.souyue.utils.MyImageLoader;

import java.util.List;

/**
 * Team list adapter. Its rows use one of two layouts, picked by the noneTeam flag of the first
 * item only.
 */
public class TeamRecomAdapter extends BaseAdapter {
	Context mContext;

	List<PlatTeam> mList ;

	DisplayImageOptions options;
	class ViewHolder {
		public TextView team_name ;
		public ImageView team_logo;
		public TextView team_member_num ;
		public TextView team_address;
		public TextView trade_news_count;
	}
	
	public TeamRecomAdapter(Context context,List<PlatTeam> list){
		// The list is kept by reference, not copied, so changes the caller makes show up after
		// notifyDataSetChanged.
		mList = list ;
		mContext = context;
		
		// Built here, but getView draws logos with MyImageLoader.circleTeam, not with these
		// options.
		options = new DisplayImageOptions.Builder()
		.cacheOnDisk(true).cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(10))
		.showImageOnFail(R.drawable.trade_home_team)
		.showImageOnLoading(R.drawable.trade_home_team)
		.build();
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
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// A view is inflated once and then recycled. If the list switches between noneTeam and
			// real teams without a new adapter, old views keep the wrong layout, and their null
			// holder fields would be used in getView.
			if(mList.size() > 0 && mList.get(0).noneTeam){
				convertView = RelativeLayout.inflate(mContext, R.layout.trade_home_none_team_item, null);
			}else{
				convertView = RelativeLayout.inflate(mContext, R.layout.trade_home_team_item, null);
				viewHolder.team_logo = (ImageView) convertView.findViewById(R.id.home_team_logo);
				viewHolder.team_member_num = (TextView) convertView.findViewById(R.id.home_team_member_num);
				viewHolder.team_address = (TextView) convertView.findViewById(R.id.home_team_address);
				viewHolder.trade_news_count = (TextView) convertView.findViewById(R.id.trade_news_count);
			}
			// home_team_name must exist in both layouts, because the name is set for every row.
			viewHolder.team_name = (TextView) convertView.findViewById(R.id.home_team_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.team_name.setText(mList.get(position).team_name);
		// In the none-team layout only the name is set; logo, area, member count and badge are
		// never looked up there.
		if(mList.size() > 0 && !mList.get(0).noneTeam){
			MyImageLoader.imageLoader.displayImage(mList.get(position).interest_logo, viewHolder.team_logo, MyImageLoader.circleTeam);
			viewHolder.team_address.setText(mList.get(position).area);
			viewHolder.team_member_num.setText(mList.get(position).team_member_number+"人");
			// The badge shows only for a non-null, non-empty value other than "0". Three or more
			// characters (for example "100") swap the number for the team_chat_msg background with
			// no text; one or two characters are shown as the count.
			if(mList.get(position).unreadNum != null && !mList.get(position).unreadNum.equals("0") && mList.get(position).unreadNum.length() > 0){
				if(mList.get(position).unreadNum.length() > 2){
					viewHolder.trade_news_count.setText("");
					viewHolder.trade_news_count.setBackgroundResource(R.drawable.team_chat_msg);
				}else{
					viewHolder.trade_news_count.setBackgroundResource(R.drawable.team_chat_count);
					viewHolder.trade_news_count.setText(""+mList.get(position).unreadNum);
				}
				viewHolder.trade_news_count.setVisibility(View.VISIBLE);
			}else{
				viewHolder.trade_news_count.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}
	
	/**
	 * When a load completes the image URI is stored as the view's tag. No code in this adapter
	 * passes this listener to a load.
	 */
	public ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			view.setTag(imageUri);
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

}
