package com.veldania.souyue.trade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.trade.model.CarouselAdItem;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.util.ClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格版首页：商城接口 flag=8 返回的入口，点击按广告规则跳转
 */
public class TradeHomeFragment extends BaseTabFragment {
	private final List<CarouselAdItem> mItems = new ArrayList<CarouselAdItem>();
	/**
	 * The adapter reads mItems directly, so the grid and the click handler always index the same
	 * list.
	 */
	private GridAdapter mAdapter = new GridAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.trade_home_grid, container, false);
		GridView grid = (GridView) root.findViewById(R.id.trade_home_grid);
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClickUtils.carouselClick(getActivity(), mItems.get(position));
			}
		});
		loadGrid();
		return root;
	}

	private void loadGrid() {
		// Each call replaces the items rather than appending, so refresh reloads the same fixed
		// query.
		new AQuery(getActivity()).ajax(TradeUrlConfig.HYHW_SHOP + "?flag=8&ps=9&pi=1", JSONObject.class,
				new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json, AjaxStatus status) {
						// A missing reply, or a state other than 200, leaves the current items on
						// screen.
						if (json == null || json.optInt("state") != 200) {
							return;
						}
						JSONObject data = json.optJSONObject("data");
						JSONArray list = data == null ? null : data.optJSONArray("list");
						// The list is cleared only after a valid reply. A 200 reply without a list
						// therefore empties the grid.
						mItems.clear();
						for (int i = 0; list != null && i < list.length(); i++) {
							try {
								mItems.add(CarouselAdItem.newInstanceWithStr(list.getJSONObject(i)));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void refresh() {
		// With no view, onCreateView has not run yet and will load when it does.
		if (getView() != null) {
			loadGrid();
		}
	}

	private class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public CarouselAdItem getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.trade_home_grid_item, parent, false);
			}
			CarouselAdItem item = getItem(position);
			((TextView) convertView.findViewById(R.id.trade_home_grid_title)).setText(item.title);
			imageLoader.displayImage(item.picurl, (ImageView) convertView.findViewById(R.id.trade_home_grid_img));
			return convertView;
		}
	}
}
