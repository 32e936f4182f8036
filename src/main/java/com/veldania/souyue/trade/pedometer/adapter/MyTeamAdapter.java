/*
 * Lists the user's teams with logo, name, area, description, member count, rating and an unread
 * badge, and under the "myRecommend" tag adds a join button to each row. A join click stores the
 * row's item in tempItem and sends a join request through AQueryHelper. The reply comes back in
 * onToJoinCallback, which hides the loading helper and, on success, passes tempItem to the
 * registered OnToJoinGroupListener. initProgress must run before any join click, because both
 * toJoin and the callback use the loading helper it supplies. remove and add edit the list without
 * notifying, so callers refresh the view themselves.
 */
package com.veldania.souyue.trade.pedometer.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.model.MyTeamItem;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyTeamAdapter extends BaseAdapter{
	private MyTeamItem tempItem;
	/**
	 * item is overwritten on each getView call and read only within that call. tempItem holds the
	 * item of the last row whose join button was clicked.
	 */
	private MyTeamItem item;
	private Activity mContext;

	private String tag;
	private List<MyTeamItem> data = new ArrayList<MyTeamItem>();
	private final AQuery mAquery;
	private final DisplayImageOptions defaultDisplayImageOptions;
	private CardLoadingHelper progressDialog;
	/**
	 * When true, every row shows its drag handle. setCanDrag redraws the list so the change takes
	 * effect at once.
	 */
	private boolean canDrag;
	private OnToJoinGroupListener onToJoinGroupListener;

	public void setData(List<MyTeamItem> data){
		this.data = data;
		notifyDataSetChanged();
	}
	public void setCanDrag(boolean canDrag){
		this.canDrag = canDrag;
		notifyDataSetChanged();
	}

	public void remove(int position){
		// Positions at or beyond the list size are ignored instead of throwing.
		if(data!=null&&data.size()>position){
			data.remove(position);
		}
	}

	public void add(int position,MyTeamItem item){
		if(data!=null){
			// List.add throws for a position greater than the current size.
			data.add(position, item);
		}
	}
	public List<MyTeamItem> getData(){
		return data;
	}
	/**
	 * Returns the index of the first team whose teamStatus is "1", or -1 for a null list or when
	 * no team matches. For example, statuses 2, 1, 1 give 1.
	 */
	public int getCanSwipePosition(List<MyTeamItem> datas){
		if(datas!=null){
			for (int i = 0; i < datas.size(); i++) {
				if(datas.get(i).teamStatus.equals("1")){
					return i;
				}
			}
		}
		return -1;
	}

	public MyTeamAdapter(Activity mContext, String tag) {
		super();
		this.mContext = mContext;
		this.tag = tag;
		this.mAquery = new AQuery(mContext);
		this.defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.trade_home_team)
				.showImageOnFail(R.drawable.trade_home_team)
				.showImageOnLoading(R.drawable.trade_home_team)
				.displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true).build();
	}


	public void initProgress(CardLoadingHelper progressDialog){
		this.progressDialog = progressDialog;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public MyTeamItem getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.team_list_view_item, parent, false);
			holder.ivImage = (ImageView) convertView.findViewById(R.id.row_iv_image);
			holder.count_text = (TextView) convertView.findViewById(R.id.count_text);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.row_tv_title);
			holder.row_tv_content = (TextView) convertView.findViewById(R.id.row_tv_content);
			holder.team_num = (TextView) convertView.findViewById(R.id.team_num);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			holder.ratingbar_Small = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.team_status = (ImageView) convertView.findViewById(R.id.team_status);
			holder.team_join = (ImageView) convertView.findViewById(R.id.team_join);
			holder.team_drag = (ImageView) convertView.findViewById(R.id.drag_imageview);
			holder.bAction_delete = (Button) convertView.findViewById(R.id.row_btn_delete);
			holder.trade_news_count = (TextView) convertView.findViewById(R.id.trade_news_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		item = data.get(position);
		// The join button's visibility is only ever set to VISIBLE here, so recycled views
		// keep it visible once shown.
		if("myRecommend".equals(tag)){
			holder.team_join.setVisibility(View.VISIBLE);
			// The listener captures position and reads data at click time. It joins whatever item
			// sits at that position when clicked and overwrites tempItem for the callback.
			holder.team_join.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tempItem = data.get(position);
					toJoin(tempItem);
				}
			});
		}
		if(canDrag){
			holder.team_drag.setVisibility(View.VISIBLE);
		}else{
			holder.team_drag.setVisibility(View.GONE);
		}

		if(item!=null){
			PhotoUtils.showCard(PhotoUtils.UriType.HTTP, item.interest_logo,holder.ivImage, defaultDisplayImageOptions, 0);

			holder.tvTitle.setText(item.team_name);
			holder.location.setText(item.area);
			// Above 99 unread messages the number is blanked and a badge background is drawn
			// instead. With 5 unread messages the text reads 5.
			if(item.unreadNum>99){
				holder.trade_news_count.setText("");
				holder.trade_news_count.setBackgroundResource(R.drawable.team_chat_msg);
			}else{
				holder.trade_news_count.setText(item.unreadNum+"");
			}
			// The badge is shown only when there is at least one unread message, whichever branch
			// above set its text.
			if(item.unreadNum>0){
				holder.trade_news_count.setVisibility(View.VISIBLE);
			}else{
				holder.trade_news_count.setVisibility(View.GONE);
			}
			holder.row_tv_content.setText(item.interest_desc);
			if(!TextUtils.isEmpty(item.team_member_number)){
				holder.team_num.setVisibility(View.VISIBLE);
				holder.team_num.setText(item.team_member_number);
			}

			// level must hold a numeric string, because Float.parseFloat throws
			// NumberFormatException otherwise.
			holder.ratingbar_Small.setRating(Float.parseFloat(item.level));
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView ivImage;
		TextView count_text;
		TextView tvTitle;
		TextView row_tv_content;
		TextView team_num;
		TextView location;
		TextView trade_news_count;
		RatingBar ratingbar_Small;
		ImageView team_status;
		ImageView team_join;
		ImageView team_drag;
		Button bAction_delete;
	}


	/**去加入群
	 * @param item 当前请求的item
	 * */
	private void toJoin(MyTeamItem item) {
		// The loading helper is shown before the request and hidden at the start of
		// onToJoinCallback.
		progressDialog.showLoading();
		// Type 1 sends a request to the private-join endpoint with circle_id as interest_id, an
		// empty content and the user's nickname. Any other type joins through the public endpoint
		// using circle_srpid and a fixed app_name.
		if(item.type==1){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", SYUserManager.getInstance().getUserId());
			params.put("interest_id", item.circle_id);
			params.put("content", "");
			params.put("nickname", SYUserManager.getInstance().getUserName());
			AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_PED_TO_JOIN_PRIVATE, params, this, "onToJoinCallback", true);
		}else{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", SYUserManager.getInstance().getUserId());
			params.put("new_srpids", item.circle_srpid);
			params.put("app_name", "huayhw");
			AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_PED_TO_JOIN_PUBLIC, params, this, "onToJoinCallback", true);
		}
	}

	/**
	 * Invoked by name: toJoin passes the string "onToJoinCallback" to AQueryHelper, so renaming
	 * this method or changing its parameters would not be caught by the compiler.
	 */
	public void onToJoinCallback(String url, File cacheFile, AjaxStatus status){
		progressDialog.goneLoading();
		// Only an HTTP 200 reply is parsed. The body is read from the cached file, and its own
		// state field decides whether the join succeeded.
		if (status.getCode() == 200) {
			try {
				String json = TradeFileUtils.readDataFromFile(cacheFile);
				JSONObject jsonObject = new JSONObject(json);
				String msg = jsonObject.getString("msg");
				int state = jsonObject.getInt("state");
				// Success reports tempItem, the item of the last join click. If two requests
				// overlap, that may not be the item this reply answers.
				if(state==200){
					if(onToJoinGroupListener != null){
						onToJoinGroupListener.onToJoinGroup(tempItem);
					}
				}else{
					if(!StringUtils.isEmpty(msg)){
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					}
				}
				// The home activity's tab-change flag is set after any parsed reply, whether it
				// succeeded or not. A parsing error skips this step and is only printed.
				NewHomeActivity.SOUYUETABCHANGE = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setOnToJoinGroupListener(OnToJoinGroupListener groupListener){
		this.onToJoinGroupListener = groupListener;
	}

	/**去加入群监听器*/
	public interface OnToJoinGroupListener{
		public void onToJoinGroup(Object obj);
	}

}
