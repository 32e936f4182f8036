/*
 * Feeds a grid of SociallyAdItem entries in one of two display modes, fixed by the flag passed at
 * construction. Both modes live in one inflated item layout, and the flag decides which half is
 * visible. Mode 0 fills the compact block with a logo and a name. Mode 1 fills the other block
 * with a rounded logo, a name, a member count and an article count, and large counts are shortened
 * by checkNumber. The two image option sets are static, built lazily, and shared by every
 * instance.
 */
package com.veldania.souyue.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.SociallyAdItem;

import java.text.DecimalFormat;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	/**
	 * Kept by reference as passed. A null list makes getCount throw NullPointerException.
	 */
	private List<SociallyAdItem> json_list = null;
	private Context context;
	/**
	 * 0 shows and fills the tcrm block. Any other value shows the tjqz block, but data is bound
	 * only when the value is exactly 1.
	 */
	private int flag = 0;
	/**
	 * Static, so all instances share one copy. The constructor calls both getters, which is why
	 * getView can read these fields directly without a null check.
	 */
	public static DisplayImageOptions Circleoptions;
	public static DisplayImageOptions Circleoptions1;

	public GridViewAdapter(Context _context, List<SociallyAdItem> _list,
			int _flag) {
		super();
		json_list = _list;
		context = _context;
		this.flag = _flag;
		getCircleoptions();
		getCircleoptions1();
	}

	/**
	 * Built on the first call and then reused. RoundedBitmapDisplayer(150) rounds corners with a
	 * 150-pixel radius, and one default drawable covers the stub, empty-URI, failure and loading
	 * states.
	 */
	public static DisplayImageOptions getCircleoptions() {
		if (Circleoptions == null) {
			Circleoptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.trade_socially_cicle_default)
					.showImageForEmptyUri(
							R.drawable.trade_socially_cicle_default)
					.showImageOnFail(R.drawable.trade_socially_cicle_default)
					.showImageOnLoading(
							R.drawable.trade_socially_cicle_default)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(150)).build();
		}
		return Circleoptions;

	}

	/**
	 * Same lazy pattern as getCircleoptions, but with no rounding and a different default
	 * drawable.
	 */
	public static DisplayImageOptions getCircleoptions1() {
		if (Circleoptions1 == null) {
			Circleoptions1 = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.qyzc_carousel_default)
					.showImageForEmptyUri(R.drawable.qyzc_carousel_default)
					.showImageOnFail(R.drawable.qyzc_carousel_default)
					.showImageOnLoading(R.drawable.qyzc_carousel_default)
					.cacheInMemory(true).cacheOnDisc(true).build();
		}
		return Circleoptions1;
	}

	@Override
	public int getCount() {
		return json_list.size();
	}

	@Override
	public Object getItem(int position) {
		return json_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.trade_socially_gview_item, null);

			holder.tjqz_layout = (RelativeLayout) convertView
					.findViewById(R.id.layout_bg);
			holder.tjqz_img = (ImageView) convertView
					.findViewById(R.id.trade_tjqz_img);
			holder.tjqz_title = (TextView) convertView
					.findViewById(R.id.trade_tjqz_title);
			holder.tjqz_content = (TextView) convertView
					.findViewById(R.id.trade_tjqz_content);
			holder.tjqz_vip = (TextView) convertView
					.findViewById(R.id.trade_tjqz_mvp);

			holder.tcrm_layout = (LinearLayout) convertView
					.findViewById(R.id.trade_socially_tcrm_layout);
			holder.tcrm_img = (ImageView) convertView
					.findViewById(R.id.trade_socially_tcrm_img);
			holder.tcrm_title = (TextView) convertView
					.findViewById(R.id.trade_socially_tcrm_txt);

			// Visibility is set only when the row is inflated. The flag never changes for an
			// adapter, so recycled rows already have the right block showing.
			if (flag == 0) {
				holder.tcrm_layout.setVisibility(View.VISIBLE);
				holder.tjqz_layout.setVisibility(View.GONE);
			} else {
				holder.tjqz_layout.setVisibility(View.VISIBLE);
				holder.tcrm_layout.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (json_list != null && json_list.size() > 0) {
			SociallyAdItem model = json_list.get(position);
			if (model != null) {
				ImageLoader imgloader = ImageLoader.getInstance();
				if (flag == 0) {

					// A null or empty logo loads nothing and shows a local default drawable
					// instead, which differs from the drawable in Circleoptions1.
					if (!TextUtils.isEmpty(model.logo)) {
						imgloader.displayImage(model.logo, holder.tcrm_img,
								Circleoptions1);
					} else {
						holder.tcrm_img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.trade_socially_tcrm_default));
					}
					holder.tcrm_title.setText(model.name);
				} else if (flag == 1) {
					// Same null-or-empty check as in mode 0, spelled out. Loading uses the rounded
					// options.
					if (model.logo != null && !"".equals(model.logo)) {
						imgloader.displayImage(model.logo,
								holder.tjqz_img, Circleoptions);
					} else {
						holder.tjqz_img
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.trade_socially_cicle_default));
					}
					holder.tjqz_title.setText(model.name);
					// When a count is null or empty, an empty string is set instead of skipping
					// the call, so a recycled cell does not keep the previous item's label.
					holder.tjqz_vip.setText(model.ucount != null
							&& !"".equals(model.ucount) ? "会员："
							+ checkNumber(model.ucount) : "");
					holder.tjqz_content.setText(model.mcount != null
							&& !"".equals(model.mcount) ? "文章："
							+ checkNumber(model.mcount) : "");

				}
			}
		}

		return convertView;
	}

	/**
	 * Values strictly above 1,000,000 are divided by 10,000, formatted with one decimal and given
	 * the "万" suffix. For example, "1234567" becomes 123.4567, which gives "123.5万". Exactly
	 * "1000000" is returned unchanged. Text that Integer.parseInt rejects, such as "12.5" or a
	 * number beyond int range, is also returned as given, because the exception is swallowed.
	 */
	private String checkNumber(String number) {
		try {
			DecimalFormat df = new DecimalFormat("#.0");
			if (Integer.parseInt(number) > 1000000) {
				number = df.format(Integer.parseInt(number) / 10000.00) + "万";
			}
		} catch (NumberFormatException nfe) {
		}
		return number;
	}

	private static class ViewHolder {
		ImageView tcrm_img;
		LinearLayout tcrm_layout;
		TextView tcrm_title;

		ImageView tjqz_img;
		TextView tjqz_vip;
		TextView tjqz_content;
		RelativeLayout tjqz_layout;
		TextView tjqz_title;
	}
}
