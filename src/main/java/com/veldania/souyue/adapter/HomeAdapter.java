package com.veldania.souyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜悦首页频道列表：标题、来源、时间、首图，右侧"不感兴趣"
 */
public class HomeAdapter extends BaseAdapter {

	/** 点击来源 */
	public interface onItemSourceClick {
		void onClick(SearchResultItem item);
	}

	/** 点击右侧按钮（不感兴趣） */
	public interface onItemAddClick {
		void onItemAddClick(View v, int pos, SearchResultItem item);
	}

	private Context mContext;
	private List<SearchResultItem> mDatas = new ArrayList<SearchResultItem>();
	/** 0 显示来源和时间，1 只显示时间，2 显示兴趣圈名 */
	private int mBottomType;
	private onItemSourceClick mOnItemSourceClick;
	private onItemAddClick mOnItemAddClick;

	public HomeAdapter(Context context) {
		this.mContext = context;
	}

	public void setBottomType(int bottomType) {
		this.mBottomType = bottomType;
	}

	public void setOnItemSourceClick(onItemSourceClick l) {
		this.mOnItemSourceClick = l;
	}

	public void setmOnItemAddClick(onItemAddClick l) {
		this.mOnItemAddClick = l;
	}

	/** 替换全部数据 */
	public void setDatas(List<SearchResultItem> datas) {
		mDatas.clear();
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/** 刷新得到的新数据放在最前面，已有的不重复加 */
	public void addDatas(List<SearchResultItem> datas) {
		if (datas == null) {
			return;
		}
		List<SearchResultItem> news = new ArrayList<SearchResultItem>();
		for (SearchResultItem item : datas) {
			if (!contains(item)) {
				news.add(item);
			}
		}
		mDatas.addAll(0, news);
		notifyDataSetChanged();
	}

	/** 加载更多的数据接在后面 */
	public void addMore(List<SearchResultItem> datas) {
		if (datas == null) {
			return;
		}
		for (SearchResultItem item : datas) {
			if (!contains(item)) {
				mDatas.add(item);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Items count as the same only when both id and date match, with null equal to null. Each
	 * check scans the whole list.
	 */
	private boolean contains(SearchResultItem item) {
		for (SearchResultItem old : mDatas) {
			if (equalsStr(old.id(), item.id()) && equalsStr(old.date(), item.date())) {
				return true;
			}
		}
		return false;
	}

	private static boolean equalsStr(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Neither deleteData notifies the list view. The caller must call notifyDataSetChanged.
	 */
	public void deleteData(SearchResultItem item) {
		mDatas.remove(item);
	}

	/** 按时间删除（其他页面删除后广播过来） */
	public void deleteData(String time) {
		if (time == null) {
			return;
		}
		// The loop walks backwards so removing an item does not skip the one after it. Every item
		// with this date is removed.
		for (int i = mDatas.size() - 1; i >= 0; i--) {
			if (time.equals(mDatas.get(i).date())) {
				mDatas.remove(i);
			}
		}
	}

	/** 频道最新一条的时间，没有数据时为 null */
	public String getChannelTime() {
		return mDatas.isEmpty() ? null : mDatas.get(0).date();
	}

	/**
	 * These getters return "0" for an empty list, unlike getChannelTime, which returns null.
	 */
	public String getFirstId() {
		return mDatas.isEmpty() ? "0" : mDatas.get(0).id();
	}

	public String getLastId() {
		return mDatas.isEmpty() ? "0" : mDatas.get(mDatas.size() - 1).id();
	}

	/**
	 * Returns the first item's date, not its id.
	 */
	public String getFirstDateId() {
		return mDatas.isEmpty() ? "0" : mDatas.get(0).date();
	}

	public String getLastDataId() {
		return mDatas.isEmpty() ? "0" : mDatas.get(mDatas.size() - 1).date();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public SearchResultItem getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever items are inserted at the top.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_list_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.home_item_title);
			holder.source = (TextView) convertView.findViewById(R.id.home_item_source);
			holder.date = (TextView) convertView.findViewById(R.id.home_item_date);
			holder.image = (ImageView) convertView.findViewById(R.id.home_item_image);
			holder.dislike = (ImageView) convertView.findViewById(R.id.home_item_dislike);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchResultItem item = getItem(position);
		holder.title.setText(item.title());
		holder.title.setTextColor(mContext.getResources().getColor(
				item.hasRead() ? R.color.home_item_read : R.color.home_item_title));
		holder.date.setText(StringUtils.convertDate(item.date()));
		// Bottom type 1 hides the source. Type 2 shows the interest name, and any other value
		// shows the keyword.
		if (mBottomType == 1) {
			holder.source.setVisibility(View.GONE);
		} else {
			Object source = mBottomType == 2 ? item.interestName() : item.keyword();
			holder.source.setText(source == null ? "" : String.valueOf(source));
			holder.source.setVisibility(View.VISIBLE);
			// Listeners are rebound on every bind because rows are recycled. Each one captures the
			// item this row shows now.
			holder.source.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemSourceClick != null) {
						mOnItemSourceClick.onClick(item);
					}
				}
			});
		}
		// Only the first image is shown. The view is hidden when there is none, so a recycled row
		// does not show an image.
		if (item.image() != null && item.image().size() > 0) {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(String.valueOf(item.image().get(0)), holder.image);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		holder.dislike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemAddClick != null) {
					// position is the one captured at bind time.
					mOnItemAddClick.onItemAddClick(v, position, item);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView source;
		TextView date;
		ImageView image;
		ImageView dislike;
	}
}
