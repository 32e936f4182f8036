/*
 * Shows a grid of competition users, each cell holding a nickname and a round avatar, and by
 * default trims the list to its first four users. The list-taking constructor and
 * setShowAll(false, ...) apply the four-user cap. setShowAll(true, ...) and setData show the list
 * as given, and each setter then calls notifyDataSetChanged so the grid redraws. getView reads the
 * current userList for the text and hands the image URL to the shared MyImageLoader with its
 * circle options.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.CompetitionActiveInfo.Users;
import com.veldania.souyue.utils.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CompetitionItemGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<Users> userList;
	private boolean showAll = false;
	private AQuery query;
	private Bitmap no_pic;
	private ImageOptions options = new ImageOptions();

	public CompetitionItemGridViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// Starting from an empty list keeps getCount at zero until setData or setShowAll supplies
		// users.
		userList = new ArrayList<Users>();
		query = new AQuery(mContext);
		no_pic = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.default_head);
		options.round = 15;
	}

	public CompetitionItemGridViewAdapter(Context mContext,
			List<Users> userList) {
		super();
		this.mContext = mContext;
		this.userList = userList;
		query = new AQuery(mContext);
		no_pic = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.default_head);
		options.round = 15;
		// For example, seven users become the users at indices 0 to 3. subList returns a view
		// backed by the caller's list, not a copy.
		if (this.userList.size() > 4) {
			this.userList = this.userList.subList(0, 4);
		}
	}

	public void setShowAll(boolean showAll, List<Users> userList) {
		this.showAll = showAll;
		if (showAll) {
			this.userList = userList;
		} else {
			// A list of three users is kept whole, and a list of six is cut to its first four
			// through the same kind of subList view.
			this.userList = userList.size() > 4 ? userList.subList(0, 4) : userList;
		}
		this.notifyDataSetChanged();
	}

	public void setData(List<Users> userList) {
		if (this.userList != null && this.userList.size() > 0) {
			this.userList = null;
		}
		this.userList = userList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, which setData can install, is reported as an empty grid.
		return userList == null ? 0 : userList.size();
	}

	@Override
	public Users getItem(int position) {
		return userList == null ? null : userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Cells are recycled: a new cell is inflated and its child views are cached in a
		// ViewHolder tag, so a reused cell skips the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.trade_competition_item_view_adapter_item, null);
			viewHolder.iv_trade_competition_item_view_adapter_item_icon = (ImageView) convertView
					.findViewById(R.id.iv_trade_competition_item_view_adapter_item_icon);
			viewHolder.iv_trade_competition_item_view_adapter_item_name = (TextView) convertView
					.findViewById(R.id.iv_trade_competition_item_view_adapter_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iv_trade_competition_item_view_adapter_item_name
				.setText(userList.get(position).nickname);

		MyImageLoader.imageLoader.displayImage(userList.get(position).img,
				viewHolder.iv_trade_competition_item_view_adapter_item_icon,
				MyImageLoader.Circleoptions);

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_trade_competition_item_view_adapter_item_icon;
		TextView iv_trade_competition_item_view_adapter_item_name;

	}
}
