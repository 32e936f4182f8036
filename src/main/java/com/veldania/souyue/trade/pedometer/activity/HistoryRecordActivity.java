/*
 * Shows the step history as a two-level expandable list. Group rows come from
 * TradeDBUtil.selectHistoryAllRecord, passed through getHistoryRecordNew. Each group's child rows
 * are fetched by that group's flag and passed through getHistoryRecordNewMap. All of this loading
 * runs directly in onCreate, before the adapter is attached. groupList and childList are parallel
 * lists that the inner adapter and both click listeners index by group position. Tapping a group
 * that has no children, or tapping any child, opens HistoryMarkerActivity with the tapped
 * StepItem.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.stepln.util.TimeUtils;
import com.veldania.souyue.trade.pedometer.adapter.HistoryAdapter;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HistoryRecordActivity extends Activity implements LoadingHelp.LoadingClickListener {
	private String key = "";
	private int type = TYPE_DEFAULT;
	public static final String TAG = "TradeNewsFragment";
	public static final int TYPE_DEFAULT = -1;
	public static final int TYPE_SEARCH = 1;
	private HistoryAdapter mAdapter;
	private List<StepItem> stepItems = new ArrayList<>();
	protected ExpandableListView mPullToRefreshListView;
	private List<StepItem> groupList = new ArrayList<>();
	/**
	 * Holds one child list per group, in the same order as groupList. getChildrenCount, getChild
	 * and both click listeners index it by group position, so every group needs an entry here,
	 * even an empty one.
	 */
	private List<List<StepItem>> childList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_history);

		// 设置头部左侧图标、TitleBar标题、右侧菜单按钮
		ImageButton leftBtn = (ImageButton) findViewById(R.id.trade_ped_titlebar_menu);
		leftBtn.setVisibility(View.GONE);

		TextView txt = (TextView) findViewById(R.id.activity_bar_title);
		txt.setVisibility(View.VISIBLE);
		txt.setText("历史记录");
		mPullToRefreshListView = (ExpandableListView) findViewById(R.id.pull_refresh_list);
		// The raw records are replaced by the result of getHistoryRecordNew, so the adapter only
		// ever sees the processed list.
		groupList= TradeDBUtil.getInstance().selectHistoryAllRecord();
		groupList = TradeDBUtil.getInstance().getHistoryRecordNew(groupList);

		// Adds exactly one entry per group, in group order, which keeps childList aligned with
		// groupList.
		for (int i=0;i<groupList.size();i++){
			StepItem item=groupList.get(i);

			List<StepItem> list1 = new ArrayList<>();
			// Looks up this group's children by the group's flag; the returned list is then
			// processed before it is stored.
			list1 = TradeDBUtil.getInstance().selectHistoryAllRecordMap(0, item.flag);
			List<StepItem> list2 = TradeDBUtil.getInstance().getHistoryRecordNewMap(list1);

			childList.add(list2);

		}

		// Removes the default expand/collapse arrow from group rows.
		mPullToRefreshListView.setGroupIndicator(null);
		mPullToRefreshListView.setAdapter(new MyExpandListAdapter());
		// Expands the first group only when it exists and has children. The size checks keep
		// expandGroup(0) off an empty history.
		if (childList.size()>0&&childList.get(0).size()>0){
			mPullToRefreshListView.expandGroup(0);
		}

		mPullToRefreshListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Only groups without children open the marker screen. Groups that have children
				// skip this branch and fall through to the default expand/collapse.
				if (childList.get(groupPosition).size()==0){

					final StepItem stepItem =groupList.get(groupPosition);
					Intent intent = new Intent(HistoryRecordActivity.this, HistoryMarkerActivity.class);
					intent.putExtra("stepItem", stepItem);
					// fromGroup is only added when the item has a non-empty mapflag. Otherwise the
					// target screen receives the item without that extra.
					if (StringUtils.isNotEmpty(stepItem.mapflag)){
						intent.putExtra("fromGroup",true);
					}
					startActivity(intent);

				}
				// Returning false lets ExpandableListView still run its default group toggle after
				// this handler.
				return false;
			}
		});

		mPullToRefreshListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				final StepItem stepItem =childList.get(groupPosition).get(childPosition);
				Intent intent = new Intent(HistoryRecordActivity.this, HistoryMarkerActivity.class);
				intent.putExtra("stepItem", stepItem);
				// Child rows always pass fromGroup as true, unlike group rows, where it depends on
				// mapflag.
				intent.putExtra("fromGroup",true);
				startActivity(intent);

				return false;
			}
		});

	}

	private void initFromCache() {

	}


	@Override
	public void onLoadFromError(LoadingHelp loadingHelp) {
	}

	/**
	 * Reads groupList and childList directly. Both are filled in onCreate before setAdapter and
	 * are not changed afterwards here, so nothing calls notifyDataSetChanged.
	 */
	class MyExpandListAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are just positions, which is consistent with hasStableIds returning false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Reuses convertView through the ViewHolder stored in its tag, so the findViewById calls
		 * only run when a row is first inflated.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(HistoryRecordActivity.this).inflate(R.layout.trade_ped_history_listview_item, parent, false);

				holder.history_listview_item_date = (TextView) convertView.findViewById(R.id.history_listview_item_date);
				holder.history_listview_item_hour = (TextView) convertView.findViewById(R.id.history_listview_item_hour);
				holder.history_listview_item_time = (TextView) convertView.findViewById(R.id.history_listview_item_time);
				holder.history_listview_item_img = (ImageView) convertView.findViewById(R.id.iv_walk_icon);
				holder.history_listview_item_distance = (TextView) convertView.findViewById(R.id.history_listview_item_distance);
				holder.history_listview_item_step = (TextView) convertView.findViewById(R.id.history_listview_item_step);
				holder.iv_walk_icon = (ImageView) convertView.findViewById(R.id.iv_walk_icon);
				holder.history_listview_item_racetype = (TextView) convertView.findViewById(R.id.history_listview_item_racetype);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			final StepItem stepItem = groupList.get(groupPosition);
			// Both the hour and the date column get the same month-day text built from
			// stepItem.date.
			holder.history_listview_item_hour.setText(PedUtils.convertTimeToMd(stepItem.date));
			holder.history_listview_item_date.setText(PedUtils.convertTimeToMd(stepItem.date));
			// The time column shows TimeUtils' current-day time, not a value taken from the item.
			holder.history_listview_item_time.setText(TimeUtils.getInstance().getCurrentDayTime());
			// An empty step string shows "0" in both columns. Otherwise the distance is
			// getDistance(step) rounded by getScaleNum to one decimal place.
			if (StringUtils.isNotEmpty(stepItem.step)){
				holder.history_listview_item_step.setText(stepItem.step+"");
				holder.history_listview_item_distance.setText(PedUtils.getScaleNum(PedometerSettings.getInstance().getDistance(stepItem.step), 1) + "");
			}else {
				holder.history_listview_item_distance.setText("0");
				holder.history_listview_item_step.setText("0");
			}
			// Every group row is labelled as walking ("步行") with the walk icon.
			holder.history_listview_item_racetype.setText("步行");
			holder.iv_walk_icon.setImageResource(R.drawable.trade_ped_mode_walk);

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			// Child rows use their own layout but bind into the same ViewHolder fields, so that
			// layout must contain the same view ids.
			final StepItem stepItem=childList.get(groupPosition).get(childPosition);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(HistoryRecordActivity.this).inflate(R.layout.trade_pedhistory_child_item, parent, false);

				holder.history_listview_item_date = (TextView) convertView.findViewById(R.id.history_listview_item_date);
				holder.history_listview_item_hour = (TextView) convertView.findViewById(R.id.history_listview_item_hour);
				holder.history_listview_item_time = (TextView) convertView.findViewById(R.id.history_listview_item_time);
				holder.history_listview_item_img = (ImageView) convertView.findViewById(R.id.iv_walk_icon);
				holder.history_listview_item_distance = (TextView) convertView.findViewById(R.id.history_listview_item_distance);
				holder.history_listview_item_step = (TextView) convertView.findViewById(R.id.history_listview_item_step);

				holder.iv_walk_icon = (ImageView) convertView.findViewById(R.id.iv_walk_icon);
				holder.history_listview_item_racetype = (TextView) convertView.findViewById(R.id.history_listview_item_racetype);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// convertTime returns an array whose index 1 fills the hour column and index 0 fills
			// the date column.
			holder.history_listview_item_hour.setText(PedUtils.convertTime(stepItem.date)[1]);
			holder.history_listview_item_date.setText(PedUtils.convertTime(stepItem.date)[0]);
			// Unlike group rows, child rows show the item's own time, formatted by
			// PedUtils.formatLastTime.
			holder.history_listview_item_time.setText(PedUtils.formatLastTime(stepItem.time));

			holder.history_listview_item_distance.setText(PedUtils.getScaleNum(PedometerSettings.getInstance().getDistance(stepItem.step), 1) + "");
			if (StringUtils.isNotEmpty(stepItem.step))
				holder.history_listview_item_step.setText(stepItem.step+"");
			else
				holder.history_listview_item_step.setText("0");
			// Every child row is labelled "地图模式" (map mode) but still uses the walk icon.
			holder.history_listview_item_racetype.setText("地图模式");
			holder.iv_walk_icon.setImageResource(R.drawable.trade_ped_mode_walk);



			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		/**
		 * Shared by group and child rows; iv_walk_icon and history_listview_item_img are both
		 * bound to R.id.iv_walk_icon.
		 */
		class ViewHolder {
			TextView history_listview_item_date , history_listview_item_hour , history_listview_item_time , history_listview_item_step ,history_listview_item_distance , history_listview_item_racetype;
			ImageView iv_walk_icon , history_listview_item_img  ;
		}
	}
	public void onBackPressClick(View view) {
		finish();
	}


}
