/*
 * Shows team members as a grid of round avatars. count is the total member count and may be larger
 * than the number of listed members. Each cell loads the member's image URL through the universal
 * image loader. When that URL is empty, the cell falls back to a drawable resource id stored in
 * img_path. When there are more than nine members, the last cell also shows how many more there
 * are.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.PersonItem;

import java.util.List;

public class MemberGridViewAdapter extends BaseAdapter {

	private List<PersonItem> data = null;
	private Context context;

	/**
	 * Shared by all instances: the round default head is shown while loading, for an empty URI and
	 * on failure. Loaded images are cached in memory and on disk, then drawn with a corner radius
	 * of 150.
	 */
	public static DisplayImageOptions Circleoptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_head_circle)
			.showImageForEmptyUri(R.drawable.default_head_circle)
			.showImageOnFail(R.drawable.default_head_circle)
			.showImageOnLoading(R.drawable.default_head_circle).cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(150)).build();
	private int count = 0;

	public MemberGridViewAdapter(Context _context, List<PersonItem> _list,
			int count) {
		data = _list;
		context = _context;
		this.count = count;
	}

	public void setData(List<PersonItem> list, int count) {
		// A null list is ignored, keeping both the previous list and the previous count.
		if(list == null)return;
		data = list;
		this.count = count;
		this.notifyDataSetChanged();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ped_create_team_member_item, null);
			holder.headImg = (ImageView) convertView
					.findViewById(R.id.ped_add_member_img);
			holder.count = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(data.get(position).img)) {
			ImageLoader.getInstance().displayImage(data.get(position).img,
					holder.headImg, Circleoptions);
		} else {
			// img_path is used as a drawable resource id, so it must name a valid resource
			// whenever img is empty.
			holder.headImg.setImageDrawable(context.getResources().getDrawable(
					data.get(position).img_path));
		}

		// the last cell shows how many members are not listed
		if (count>9&&position==data.size()-1) {
			holder.count.setVisibility(View.VISIBLE);
			// For example, a count of 14 shows 5 on the last cell. Appending an empty string makes
			// the number text, because setText with a bare int would treat the number as a
			// resource id.
			holder.count.setText(count - 9 + "");
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView headImg;
		TextView count;
	}
}
