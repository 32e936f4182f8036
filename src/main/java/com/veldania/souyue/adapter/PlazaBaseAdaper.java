/*
 * Base adapter for plaza lists that keeps rows in listData, adds a trailing footer row for paging,
 * and styles the titles of PlazaBase items. getView sends the position equal to listData.size() to
 * the footer, which asks the LoadingDataListener for the page starting at offset listData.size().
 * Every other position goes to the subclass getView(position, convert), and the title styling here
 * is applied after it. The public flags isLoading and isNetError gate those requests.
 */
package com.veldania.souyue.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoadingDataListener;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.module.PlazaBase;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.utils.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public abstract class PlazaBaseAdaper extends BaseAdapter {
	public List listData = new ArrayList();
	public boolean hasMore = false;
	protected Context context;
	protected AQuery aq;
	protected float dencity;
	protected LayoutInflater inflater;
	protected int width;
	protected int heightImg;
	protected int height;
	public boolean isLoading;
	
	public boolean isNetError;
	public PlazaBaseAdaper(Context context) {
		aq = new AQuery(context);
		this.context = context;
		dencity = context.getResources().getDisplayMetrics().density;
		inflater = LayoutInflater.from(context);
		// -1 equals ViewGroup.LayoutParams.MATCH_PARENT, and subclasses pass width straight into
		// layout params.
		width = -1;
		// These are pixel sizes from dp: at density 2, heightImg is 200 and height is 170.
		heightImg = (int) (dencity * 100);
		height = (int)(dencity * 85);
		
	}
	@Override
	public int getCount() {
		int count = 0;
		if (listData != null) {
			count = listData.size();
			// The footer row is counted only when hasMore is set and more than five items are
			// loaded. For example, 8 items with hasMore gives 9, and 5 items gives 5.
			if (hasMore && count > 5) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		// The modulo maps the footer position, which equals size, back to index 0, so a lookup at
		// that position stays in range.
		return listData != null ? listData.get(position % listData.size())
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addAll(List datas, boolean isClear) {

		// A null list is ignored with no refresh, and isClear true replaces the current rows.
		if (datas != null) {
			if (isClear)
				listData.clear();
			listData.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	private View waiting;
	private View getMore;

	private LoadingDataListener loadingDataListener;
	
	protected View getCurrentFooter(ViewGroup parent) {
		// The spinner footer is used while the network is up and no error is flagged; otherwise
		// the retry footer is shown.
		if (Http.isNetworkAvailable()&&!isNetError) {
			if (waiting == null) {
				waiting = inflater.inflate(R.layout.refresh_footer, null);
			}
			
			// An empty click listener makes the loading footer clickable, so taps on it do nothing
			// further.
			waiting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			waiting.setMinimumHeight((int) (50 * dencity));
			waiting.setBackgroundResource(R.drawable.list_view_item_selector);
			return waiting;
		} else {

			if (getMore == null) {

				getMore = inflater.inflate(R.layout.get_more, null);
				getMore.setFocusableInTouchMode(false);
				TextView getMoreTV = (TextView) getMore
						.findViewById(R.id.get_more);
				getMoreTV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (loadingDataListener != null) {
							// Retry clears the error flag and requests the page after the loaded
							// items. notifyDataSetChanged redraws the list so the footer can
							// switch back to the spinner.
							isNetError=false;
							loadingDataListener
									.loadDataMore(listData.size(), "");
						}
						notifyDataSetChanged();
					}
				});

			}
			return getMore;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == listData.size() && hasMore) {
			// isLoading stops repeated requests while the footer is redrawn. It is set here, and
			// nothing in this class resets it.
			if (loadingDataListener != null && !isNetError&&!isLoading) {
				isLoading=true;
				loadingDataListener.loadDataMore(listData.size(), "");
			}

			return getCurrentFooter(parent);
		} else {
			
			// Cached footer views must not be handed to the subclass as a recycled row.
			if(convertView==getMore||convertView==waiting)
				convertView=null;
			convertView = getView(position,convertView);
			
			Object obj = convertView.getTag();
			// Styling applies only when the row's tag is a BaseViewHolder and its item is a
			// PlazaBase. It runs after the subclass filled the row, so these colors override the
			// subclass's.
			if(obj!=null&&obj instanceof BaseViewHolder){
				BaseViewHolder holder =(BaseViewHolder)obj;
				Object data = getItem(position);
				if(data instanceof PlazaBase){
					PlazaBase base = (PlazaBase)data;
					if(base.hasRead){
						holder.title.setTextColor(0xff8D8D8D);
					}else{
						// Only the pressed state differs, using a lighter gray; every other state
						// uses the dark normal color.
						holder.title.setTextColor(createColorStateList(0xff282828, 0xff7E7E7E, 0xff282828, 0xff282828));
						
					}
					
				if (!base.isTop) {
					holder.title.setText(base.title);
				}else{
					// The two leading spaces give room for the icon span placed over the first
					// character.
					SpannableString ss = new SpannableString("  "
							+ base.title);
					
					Drawable d =context.getResources().getDrawable(R.drawable.plaza_top_icon);
					// The icon width follows a 21:11 ratio to the line height. With a line height
					// of 22 px, the bounds run from 2,0 to 42,22.
					d.setBounds(2, 0,(int) (21.0 / 11 * holder.title.getLineHeight()), holder.title.getLineHeight());
					ImageSpan span = new ImageSpan(d,
							ImageSpan.ALIGN_BASELINE);
					ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					
					holder.title.setLineSpacing(1, 1.05f);
					holder.title.setText(ss);
				}
				}
			}
			return convertView;
		}

	}

	public abstract View getView(int position, View convert);
	
	public class BaseViewHolder {
		public TextView title;
	}

	protected ColorStateList createColorStateList(int normal, int pressed,
			int focused, int unable) {
		// ColorStateList picks the first state set that matches, so order matters:
		// pressed+enabled, enabled+focused, enabled, focused, window focused, then the empty set
		// as the fallback to normal.
		int[] colors = new int[] { pressed, focused, normal, focused, unable,
				normal };
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}
	
	public void setLoadingDataListener(
			LoadingDataListener loadingDataListener) {
		this.loadingDataListener = loadingDataListener;
	}
	public boolean isLoadImg() {
		return SettingsManager.getInstance().isLoadImage();
	}
	
	protected void goWebSrc(String url) {
		Intent entry = new Intent(context,
				WebSrcViewActivity.class);
		// Opens WebSrcViewActivity from the adapter's context with the link under the sourceUrl
		// extra.
		entry.putExtra("sourceUrl", url);
		context.startActivity(entry);
	}

}
