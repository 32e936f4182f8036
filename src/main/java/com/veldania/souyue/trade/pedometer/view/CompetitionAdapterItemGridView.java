/*
 * Shows competition users in a grid that always measures to the full height of its rows; each
 * setData call supplies the rows through a fresh adapter.
 */
package com.veldania.souyue.trade.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.adapter.CompetitionItemGridViewAdapter;
import com.veldania.souyue.trade.pedometer.model.CompetitionActiveInfo;

import java.util.List;

/**
 * The inner GridView is inflated with a null parent and never added to this view, so setData sets
 * the adapter on this view itself.
 */
public class CompetitionAdapterItemGridView extends GridView {
	private Context mContext;
	private View convertView;
	private GridView gv_trade_competition_item_view;
	
	private CompetitionItemGridViewAdapter adapter;
	public CompetitionAdapterItemGridView(Context context, AttributeSet attrs){
			super(context,attrs);
			this.mContext = context;
			convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_competition_item_gride_view_layout, null);
			initView(convertView);
		}
	
	private void initView(View convertView) {
		gv_trade_competition_item_view = (GridView) convertView.findViewById(R.id.gv_trade_competition_item_view);
	}
	
 
    // 展开全部高度，使 GridView 可嵌套在滚动容器中
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry. With AT_MOST the grid reports the height of all its rows
        // rather than a scrolling window.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }

	/**
	 * Each call replaces any previous adapter with a new one built over the given list.
	 */
	public void setData(List<CompetitionActiveInfo.Users> userList){
		adapter = new CompetitionItemGridViewAdapter(mContext, userList);
		setAdapter(adapter);
		
	}
	
}
