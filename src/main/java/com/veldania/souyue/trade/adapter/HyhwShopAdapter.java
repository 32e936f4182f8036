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
import com.veldania.souyue.trade.model.CarouselAdItem;

import java.util.List;

/**
 * 首页横向格子（商城、户外社区、健身培训、活动服务）：图片加标题
 */
public class HyhwShopAdapter extends BaseAdapter {

	private Context context;
	private List<CarouselAdItem> list;
	private DisplayImageOptions options;
	private int layout;

	/**
	 * The list is held by reference and must not be null.
	 */
	public HyhwShopAdapter(Context context, List<CarouselAdItem> list) {
		this(context, list, R.layout.trade_hyhw_shop_item);
	}

	/** layout: 格子的布局，含 hyhw_shop_image 与 hyhw_shop_title */
	protected HyhwShopAdapter(Context context, List<CarouselAdItem> list, int layout) {
		this.layout = layout;
		this.context = context;
		this.list = list;
		// One default image covers an empty url, a failure and the loading state. Results are
		// cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.trade_home_shop_default)
				.showImageOnFail(R.drawable.trade_home_shop_default)
				.showImageOnLoading(R.drawable.trade_home_shop_default)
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
			// The layout field picks the cell style, so one getView serves both this class and
			// TradeHomeMoreAdapter.
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.hyhw_shop_image);
			holder.title = (TextView) convertView.findViewById(R.id.hyhw_shop_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarouselAdItem item = list.get(position);
		holder.title.setText(item.title);
		ImageLoader.getInstance().displayImage(item.picurl, holder.image, options);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
	}
}
