/*
 * Builds and controls one PopupWindow per instance: a scrollable list dropdown, a bottom
 * photo-source chooser and a two-item team menu. Each builder replaces the popupWindow field, and
 * the size, listener, show and dismiss methods act on whichever window was built last, so a
 * builder must run before them. showMarkListPop and createMyTeamPop only build the window; the
 * caller shows it with showAsDropDown. setBackAlaph dims the host window, so the context must be
 * an Activity whenever it runs.
 */
package com.veldania.souyue.trade.pedometer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.ent.util.DensityUtil;
import com.veldania.souyue.utils.Utils;

public class PopWindowUtils {

	private PopupWindow popupWindow; 
	private Context mContext = null;
	private ListView listView;
	private BaseAdapter mBaseAdapter = null;
	private TextView moreView = null;
	private RelativeLayout popLayoutView;

	public PopWindowUtils(Context context) {
		mContext = context;
	}

	/**
	 * Builds, without showing, a list popup 237dp tall at the given width. An empty footer, 32dp
	 * tall and screen-wide, is added before setAdapter, and the more_view arrow changes its image
	 * as the list scrolls.
	 */
	public void showMarkListPop(BaseAdapter listViewAdapter, int wide) {
		LayoutInflater layoutInflater = (LayoutInflater) LayoutInflater
				.from(mContext);
		View view = layoutInflater.inflate(R.layout.ped_create_add_list, null);
		listView = (ListView) view.findViewById(R.id.content);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setCacheColorHint(0);
		
		final TextView tv = new TextView(mContext);
		tv.setHeight(DensityUtil.dip2px(mContext, 32));
		tv.setWidth(Utils.getScreenWidth(mContext));
		listView.addFooterView(tv);
		listView.setAdapter(listViewAdapter);
		final ImageView moreView = (ImageView) view.findViewById(R.id.more_view);
		view.findViewById(R.id.qyzc_pop_line).setVisibility(View.GONE);
		moreView.setOnClickListener(null);
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// At the top the arrow shows the downward hint; once the last item is visible it
				// shows the upward one. When the whole list fits, both checks pass and the later
				// image wins.
				if (firstVisibleItem == 0) {
					moreView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ped_create_add_list_xiahua));
				}
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					moreView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ped_create_add_list_shanghua));
				}
			}
		});
		
		moreView.setVisibility(View.VISIBLE);
		int height = DensityUtil.dip2px(mContext, 237);
		popupWindow = new PopupWindow(view, wide, height, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	/**
	 * Shows a bottom-anchored chooser at once, with the camera and album buttons wired to the
	 * given listeners. The host window is dimmed to 0.35 while the chooser is up, and cancel or
	 * any dismissal brings the alpha back to 1.
	 */
	public void showChoosePicture(View v,View.OnClickListener paizhaoClick,View.OnClickListener xiangceClick){
		LayoutInflater layoutInflater = (LayoutInflater) LayoutInflater
				.from(mContext);
		View popView = layoutInflater.inflate(R.layout.ped_paizhao_layout, null);
		Button paizhao = (Button) popView.findViewById(R.id.card_paizhao);
		paizhao.setOnClickListener(paizhaoClick);
		Button xiangce = (Button) popView.findViewById(R.id.card_xiangce);
		xiangce.setOnClickListener(xiangceClick);
		Button cancle = (Button) popView.findViewById(R.id.card_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setBackAlaph(1f);
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.pop_style_oa);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				setBackAlaph(1f);
				popupWindow.dismiss();
			}
		});
		// showAtLocation has already run, so isShowing is true after it succeeds and the dimming
		// branch is taken.
		if (popupWindow.isShowing()){
			setBackAlaph(0.35f);
		}else{
				setBackAlaph(1f);
		}
	}
	
	/**
	 * Builds, without showing, a wrap-content menu with the myteam_pop_bg background. Both items
	 * pass the click to listener when it is non-null and then close the popup, so the caller tells
	 * them apart by the clicked view's id.
	 */
	public void createMyTeamPop(final OnClickListener listener){
		LayoutInflater layoutInflater = (LayoutInflater) LayoutInflater
				.from(mContext);
		View popView = layoutInflater.inflate(R.layout.myteam_pop, null);
		View teamView = popView.findViewById(R.id.create_team);
		View orderView = popView.findViewById(R.id.edit_order);
		popupWindow = new PopupWindow(popView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(MainApplication.getInstance().getResources().getDrawable(R.drawable.myteam_pop_bg));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
			}
		});
		
		teamView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null){
					listener.onClick(v);
				}
				popupWindow.dismiss();
			}
		});
		
		orderView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null){
					listener.onClick(v);
				}
				popupWindow.dismiss();
			}
		});
		
	}
	
	/**
	 * Sets the alpha of the whole Activity window, 1 for normal and lower to dim. mContext is cast
	 * to Activity, so any other context throws ClassCastException.
	 */
	public void setBackAlaph(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	
	/**
	 * Replaces the dismiss listener set by the builder, which in showChoosePicture also restores
	 * the window alpha. A null listener is ignored.
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener popDismissListener) {
		if (popDismissListener != null)
			popupWindow
					.setOnDismissListener(popDismissListener);
	}

	/**
	 * listView exists only after showMarkListPop. A null listener is ignored.
	 */
	public void setOnPopItemClickListener(
			AdapterView.OnItemClickListener itemClickListener) {
		if (itemClickListener != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public int getWidth() {
		return popupWindow.getWidth();
	}

	public int getHeight() {
		return popupWindow.getHeight();
	}

	public void setWidth(int w) {
		popupWindow.setWidth(w);
	}

	public void setHeight(int h) {
		popupWindow.setHeight(h);
	}

	public void setBackgroundColor(int color) {
		popupWindow.setBackgroundDrawable(new ColorDrawable(color));
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	

	
	/**
	 * Click callback that createMyTeamPop uses in place of View.OnClickListener.
	 */
	public interface OnClickListener{
		public void onClick(View v);
	}


}
