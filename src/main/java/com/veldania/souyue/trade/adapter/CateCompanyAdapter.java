/*
 * Binds company entries held in the inherited mDatas list to company list rows. Each row shows the
 * entry's logo through the shared ImageLoader, the entry's name, and the category string passed to
 * the constructor as its industry text. The summary line is always hidden. setDatas swaps in a new
 * list and refreshes the view only when that list has at least one element.
 */
package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.HotEnterpriseInfo;

import java.util.List;

public class CateCompanyAdapter extends CommonBaseAdapter<HotEnterpriseInfo> {
	private Context context;
	DisplayImageOptions options;
	private String category;

	public CateCompanyAdapter(Context _context, AQuery _aquery, String category) {
		super();
		context = _context;

		// One default drawable covers the loading, empty-URI and failed states. Logos are cached
		// in memory and on disk. resetViewBeforeLoading clears a recycled row's previous logo
		// before the new one arrives, so a row never shows a stale logo while loading.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.trade_company_deafult_icon) // resource
																			// or
																			// drawable
				.showImageForEmptyUri(R.drawable.trade_company_deafult_icon) // resource
																			// or
																			// drawable
				.showImageOnFail(R.drawable.trade_company_deafult_icon) // resource
																		// or
																		// drawable
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.resetViewBeforeLoading(true).build();

		this.category = category;

	}

	@Override
	public void setDatas(List<HotEnterpriseInfo> datas) {

		// A null or empty argument leaves the current rows and the display untouched, so this
		// method cannot clear the list. Otherwise clear followed by addAll replaces the contents
		// rather than appending to them.
		if (datas != null && datas.size() > 0) {
			mDatas.clear();
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and kept in the tag. A recycled convertView
		// reuses its holder and skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trade_company_list_item, null);
			holder.iv_company_list_item_company_icon = (ImageView) convertView
					.findViewById(R.id.iv_company_list_item_company_icon);
			holder.tv_company_list_item_company_name = (TextView) convertView
					.findViewById(R.id.tv_company_list_item_company_name);
			holder.tv_company_list_item_company_industry = (TextView) convertView
					.findViewById(R.id.tv_company_list_item_company_industry);
			holder.tv_company_list_item_company_summary = (TextView) convertView
					.findViewById(R.id.tv_company_list_item_company_summary);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(mDatas.get(position).logo,
				holder.iv_company_list_item_company_icon, options);
		holder.tv_company_list_item_company_name
				.setText(mDatas.get(position).name);
		// Every row gets the same category text, fixed when the adapter is built, not a value from
		// the item.
		holder.tv_company_list_item_company_industry.setText(category);
		// Hidden on every bind, so a recycled row can never show a summary.
		holder.tv_company_list_item_company_summary.setVisibility(View.GONE);

		return convertView;
	}

	private static class ViewHolder {
		ImageView iv_company_list_item_company_icon;
		TextView tv_company_list_item_company_name,
				tv_company_list_item_company_industry,
				tv_company_list_item_company_summary;
	}

}
