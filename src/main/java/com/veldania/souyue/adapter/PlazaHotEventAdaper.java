/*
 * Adapter for the hot-event plaza list that shows each SearchResultItem's title, comment count,
 * optional image and a today-or-date label. getItemViewType splits rows into image and no-image
 * types, so recycled rows keep the image visibility set when they were inflated. setData then
 * fills the holder and wires the click to open the item's detail page. Its holder does not extend
 * BaseViewHolder, so the base class's read and top styling is skipped for these rows.
 */
package com.veldania.souyue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.veldania.souyue.R;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 热门事件 ******/
public class PlazaHotEventAdaper extends PlazaBaseAdaper {

	private static final int IMG_VISIBLE = 0;
	private static final int IMG_GONE = 1;
	public String keyword;
	
	public PlazaHotEventAdaper(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View row) {
		ViewHolder holder;
		if (row == null) {
			row = inflater.inflate(R.layout.plaza_hot_event_item, null);
			holder = new ViewHolder(row);
			// Visibility is fixed at inflate time. It stays correct on reuse because rows are
			// recycled per view type.
			if(getItemViewType(position)==IMG_VISIBLE){
				holder.image.setVisibility(View.VISIBLE);
			}else{
				holder.image.setVisibility(View.GONE);
			}
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		SearchResultItem item = (SearchResultItem) getItem(position);
		setData(item, holder,position);
		return row;
	}
	
	private void setData(final SearchResultItem item, final ViewHolder holder,int position) {
		// The image is loaded only for the image type, which guarantees a non-empty image list.
		if(getItemViewType(position)==IMG_VISIBLE){
		((AQuery)aq.id(holder.image)).image((String) item.image().get(0),true,true,0,0,null,-1);
		}
		holder.count.setText(item.commentCount()+"");
		holder.title.setText(item.title());
		if (item.hasRead()) {
			holder.title.setTextColor(0xff8D8D8D);
		} else {
			holder.title.setTextColor(createColorStateList(0xff282828, 0xff7E7E7E, 0xff282828, 0xff282828));
		}
		// Items from today show the label and a blue line; older ones show the formatted date and
		// a gray line.
		if(isToday(item.date())){
			holder.lable.setVisibility(View.VISIBLE);
			holder.lableDate.setVisibility(View.GONE);
			holder.line.setBackgroundResource(R.drawable.blue_line);
		}else{
			holder.lable.setVisibility(View.GONE);
			holder.lableDate.setVisibility(View.VISIBLE);
			holder.line.setBackgroundResource(R.drawable.gray_line);
		}
		holder.lableDate.setText(StringUtils.convertDate(item.date()));
		
		holder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title turns gray at once on tap, before the detail page opens.
				holder.title.setTextColor(0xff8D8D8D);
				IntentUtil.startskipDetailPage(context, item);
			}
		});
	
	}

	private boolean isToday(String date) {
		try {
			// date is read as epoch milliseconds, and both values are compared as yyyyMMdd in the
			// default time zone. A null or non-numeric date counts as not today.
			SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
			return day.format(new Date(Long.parseLong(date))).equals(day.format(new Date()));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public int getItemViewType(int position) {
		SearchResultItem item = (SearchResultItem) getItem(position);
		boolean flag = false;
		int type = IMG_GONE;
		if (item.image() != null && item.image().size() > 0) {
			flag = true;
		}
		// The image type needs both the load-image setting and at least one image; a null image
		// list falls to IMG_GONE.
		if (isLoadImg() && flag) {
			type = IMG_VISIBLE;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	
	private class ViewHolder{
		public TextView title,count,lable,lableDate;
		public ImageView image;
		public View line;
		private View view;
		public ViewHolder(View view){
			line = view.findViewById(R.id.plaza_hot_event_item_top_line);
			lable = (TextView) view.findViewById(R.id.plaza_event_label_text);
			lableDate = (TextView) view.findViewById(R.id.plaza_event_label_text_nomarl);
			image = (ImageView) view.findViewById(R.id.plaza_hot_event_item_img);
			title = (TextView)view.findViewById(R.id.plaza_hot_event_item_descripe);
			count = (TextView)view.findViewById(R.id.plaza_hot_event_item_ping);
			this.view = view;
		}
	}
	
}
