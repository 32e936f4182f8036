package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.PlatformActiveBean;

import java.util.List;

/**
 * 首页“活动”横向格子：活动图、名称、开始时间和报名人数
 */
public class HyhwActvieAdapter extends BaseAdapter {

	private Context context;
	private List<PlatformActiveBean> list;
	private DisplayImageOptions options;

	public HyhwActvieAdapter(Context context, List<PlatformActiveBean> list) {
		this.context = context;
		// The list is held, not copied. It must not be null, and outside changes show only after
		// notifyDataSetChanged.
		this.list = list;
		// One default image covers an empty url, a failure and the loading state. Results are
		// cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.trade_home_active_default)
				.showImageOnFail(R.drawable.trade_home_active_default)
				.showImageOnLoading(R.drawable.trade_home_active_default)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_hyhw_active_item, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.hyhw_active_logo);
			holder.name = (TextView) convertView.findViewById(R.id.hyhw_active_name);
			holder.time = (TextView) convertView.findViewById(R.id.hyhw_active_time);
			holder.num = (TextView) convertView.findViewById(R.id.hyhw_active_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlatformActiveBean bean = list.get(position);
		holder.name.setText(bean.a_name);
		// Views are recycled, so every field is set on each call. A null value becomes empty text
		// instead of keeping the old row's text. For example, 12 shows as 已报名：12.
		holder.time.setText(bean.a_startTime == null ? "" : bean.a_startTime);
		holder.num.setText(bean.a_reportedUserNums == null ? "" : "已报名：" + bean.a_reportedUserNums);
		ImageLoader.getInstance().displayImage(bean.a_logo, holder.logo, options);
		return convertView;
	}

	static class ViewHolder {
		ImageView logo;
		TextView name;
		TextView time;
		TextView num;
	}
}
