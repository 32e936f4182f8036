/*
 * Builds the share-menu list as three index-aligned lists of titles, icons and share codes, copied
 * from the arrays in initParams. initParams drops channels that are turned off in TradeUrlConfig,
 * and each constructor then drops more entries by title through removeItem. getItem returns the
 * share code, not the position, so callers tell channels apart by code. getCirlceList separately
 * builds a static list of codes, gated by the same TradeUrlConfig switches.
 */
package com.veldania.souyue.trade.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享菜单适配器
 */
public class ShareAdapter_SuperA extends BaseAdapter {
	
	/**
	 * Assigned only in initParams. The String constructor skips initParams for an empty type.
	 */
	private LayoutInflater mInflater;
	
	private Resources res;
	
	/**分享数据源（显示顺序）*/
	private int[] pos = { 9, 10, 8, 0, 11, 12, 2, 3, 1, 7, 4, 5 };
	/**
	 * Static and shared by every caller. getCirlceList clears and refills it on each call and
	 * returns this same object, so a list returned earlier changes too.
	 */
	private static ArrayList<Integer> circleList = new ArrayList<Integer>();
	
	/**显示图*/
	private int[] drawable = { R.drawable.ic_souyuefriends_icon,
			R.drawable.circle_primeicon,
			R.drawable.ic_sy_friend_icon,
			R.drawable.ic_sy_digest_icon,
			R.drawable.ic_tencent_qq_friend_icon,
			R.drawable.ic_tencent_qq_zone_icon,
			R.drawable.ic_weix_icon,
			R.drawable.ic_friends_quan_icon,
			R.drawable.ic_sina_icon,
			R.drawable.ic_tencent_icon, 
			R.drawable.ic_email_icon,
			R.drawable.ic_sms_icon
			};
	/**显示文字*/
	private String[] title = { "搜悦好友", "兴趣圈","搜悦网友","网友推荐区", "QQ","QQ空间", "微信好友","微信朋友圈", "新浪微博","腾讯微博","邮件","信息"}; 
	/**数据源*/
	private ArrayList<String> titleList = new ArrayList<String>();
	/**
	 * drawableList and posList run in parallel with titleList, so index i in all three describes
	 * one entry. Every removal must hit the same index in all three.
	 */
	private ArrayList<Integer> drawableList = new ArrayList<Integer>();
	private ArrayList<Integer> posList = new ArrayList<Integer>();
	
	/**构造方法*/
    public  ShareAdapter_SuperA(Context context) {
        super();
        initParams(context);
        // Runs after initParams, so titles already removed by configuration are simply not found
        // again.
        removeItem("搜悦好友");
        removeItem("兴趣圈");
        removeItem("搜悦网友");
        removeItem("网友推荐区");
        removeItem("信息");
    }
    
    /**构造方法(按分享类型)*/
    public  ShareAdapter_SuperA(Context context, String type) {
        super();
        // For a null or empty type nothing is initialised. The lists stay empty, getCount returns
        // 0 and no row is ever drawn.
        if (!StringUtils.isEmpty(type)) {
            initParams(context);
            
            // Types "9", "4" and "5" keep every entry left after configuration filtering. Any type
            // not named in these branches falls through to the final else.
            if (type.equals("9") || type.equals("4") || type.equals("5")) {
            	// 保留全部分享项
            } else if (type.equals("15")) {
            	
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                
            } else if (type.equals("8") || type.equals("40") || type.equals("3")) {
            	
                removeItem("搜悦好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                
            } else if (type.equals("10")) {

                removeItem("网友推荐区");
                
            } else if (type.equals("6") || type.equals("7")){
            	
                removeItem("搜悦好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                removeItem("信息");
                
            } else if (type.equals("1")) {
            	
            	removeItem("QQ");
            	removeItem("QQ空间");
                removeItem("搜悦好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                removeItem("信息");
                
            } else if (type.equals("11")) {
            	
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                
            } else if (type.equals("14")) {
            	
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                
            } else if (type.equals("66")) {
            	
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                removeItem("信息");
                
            } else {
            	
                removeItem("搜悦好友");
                removeItem("兴趣圈");
                removeItem("搜悦网友");
                removeItem("网友推荐区");
                
            }
        }
    }
    
    /**
     * 构造方法
     * @param context
     * @param ispublish 为true时同时移除兴趣圈
     */
    public  ShareAdapter_SuperA(Context context, boolean ispublish) {
    	
        super();
        initParams(context);
        if (!ispublish) {
            removeItem("搜悦网友");
            removeItem("网友推荐区");
            
        } else {
        	
            removeItem("兴趣圈");
            removeItem("搜悦网友");
            removeItem("网友推荐区");
			
		}
    }
    
    /**
     * 构造方法(和搜索结果页关联)
     * @param context
     * @param from 为true时移除搜悦相关分享项
     */
	public ShareAdapter_SuperA(Context context, boolean from, String srpToken) {
		super();
		initParams(context);
		
		if (!from) {
			
			if (!StringUtils.isEmpty(srpToken)) {
				// Only the int result is checked here. Any nonzero value removes "网友推荐区", and 0
				// keeps it.
				int startIndex = StringUtils.isSuperSrp(srpToken, null);
				
				if (startIndex != 0) {
					
					removeItem("网友推荐区");
				}
			}
		} else {
			
			removeItem("搜悦好友");
			removeItem("兴趣圈");
			removeItem("搜悦网友");
			removeItem("网友推荐区");
		}
	}
	
	/**返回分享项的顺序*/
	public static List<Integer> getCirlceList() {
		// The order is 9, then 1 if ISSINA, 2 and 3 if ISWX, 7 if ISTXW, then 4 always, then 11
		// and 12 if ISQQ. With every switch off the result is [9, 4].
		circleList.clear();
		circleList.add(9);
		
		if (TradeUrlConfig.ISSINA) {
			circleList.add(1);
		}
		if (TradeUrlConfig.ISWX) {
			circleList.add(2);
			circleList.add(3);
		}
		if (TradeUrlConfig.ISTXW) {
			circleList.add(7);
		}
		
		circleList.add(4);
		
		if (TradeUrlConfig.ISQQ) {
			circleList.add(11);
			circleList.add(12);
		}
		return circleList;
	}

	/**初始化参数*/
	private void initParams(Context context) {
		this.mInflater = LayoutInflater.from(context);
		res = context.getResources();
		//列表的排列顺序，集合起来
		for (int i = 0; i < pos.length; i++) {
			posList.add(pos[i]);
		}
		for (int i = 0; i < drawable.length; i++) {
			drawableList.add(drawable[i]);
		}
		for (int i = 0; i < title.length; i++) {
			titleList.add(title[i]);
		}
		
		// 根据配置移除未启用的分享方式
		if (!TradeUrlConfig.ISWX) {
			removeItem("微信好友");
			removeItem("微信朋友圈");
		}
		if (!TradeUrlConfig.ISTXW) {
			removeItem("腾讯微博");
		}
		if (!TradeUrlConfig.ISSINA) {
			removeItem("新浪微博");
		}
		if (!TradeUrlConfig.ISQQ) {
			removeItem("QQ");
			removeItem("QQ空间");
		}
	}
	
	/**删除某项*/
	private void removeItem(String str) {
		// The same index is removed from all three lists to keep them aligned. After a removal the
		// next element shifts into index i and is skipped, but every title in the array is
		// distinct, so at most one entry can match anyway.
		for (int i = 0; i < titleList.size(); i++) {
			if (titleList.get(i).equals(str)) {
				titleList.remove(i);
				posList.remove(i);
				drawableList.remove(i);
			}
		}
	}
	
	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Integer getItem(int position) {
		return posList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against the parent without attaching lets the row take the grid's layout
			// parameters.
			convertView = mInflater.inflate(R.layout.sharemenu_item, parent, false);
			holder.share_way = (TextView)convertView.findViewById(R.id.share_way);
			holder.share_icon = (ImageView)convertView.findViewById(R.id.share_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.share_way.setText(titleList.get(position));
		// The icon is resolved by resource ID from the same index as the title, which relies on
		// the lists staying aligned.
		holder.share_icon.setImageDrawable(res.getDrawable(drawableList.get(position)));
		return convertView;
	}
	
	/**显示项*/
	private static class ViewHolder {
		ImageView share_icon;
		TextView share_way;
	}

}
