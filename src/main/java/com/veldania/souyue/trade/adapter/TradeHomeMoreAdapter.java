package com.veldania.souyue.trade.adapter;

import android.content.Context;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.model.CarouselAdItem;

import java.util.List;

/**
 * “更多”页的格子：图片加标题，与首页格子相同，只是布局不同
 */
public class TradeHomeMoreAdapter extends HyhwShopAdapter {

	/**
	 * Only the cell layout differs. Binding and default images come from HyhwShopAdapter.
	 */
	public TradeHomeMoreAdapter(Context context, List<CarouselAdItem> list) {
		super(context, list, R.layout.trade_home_more_item);
	}
}
