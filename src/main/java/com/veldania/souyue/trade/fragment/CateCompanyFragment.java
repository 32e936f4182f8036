/*
 * Lists the companies of one category in the paged pull-to-refresh list, taking the category and
 * cate values from the fragment arguments. Each page is requested by cate with ten items per page
 * and parsed from JSON into HotEnterpriseInfo objects. Tapping an entry opens SRPActivity for that
 * company.
 */
package com.veldania.souyue.trade.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.trade.adapter.CateCompanyAdapter;
import com.veldania.souyue.trade.adapter.CommonBaseAdapter;
import com.veldania.souyue.trade.model.HotEnterpriseInfo;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.ui.helper.IntentHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CateCompanyFragment extends BasePullFragment<HotEnterpriseInfo> {

	private String category;
	private String cate;
	private List<HotEnterpriseInfo> list = new ArrayList<HotEnterpriseInfo>();
	
	@Override
	protected void initCategory() {
		super.initCategory();
		category = getArguments().getString("category");
		cate = getArguments().getString("cate");
	}
	
	@Override
	protected void initView(View root) {
		super.initView(root);
		pullListView.getRefreshableView().setDividerHeight(0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HotEnterpriseInfo info = (HotEnterpriseInfo)parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), SRPActivity.class);
		// Entries flagged isEsn are searched by their bare name; the rest get an "@" prefix, so a
		// company named X becomes "@X".
		intent.putExtra("keyword", info.isEsn ? info.name : ("@"+info.name));
		intent.putExtra("srpId", info.srpid);
		intent.putExtra("isEsn", info.isEsn);
		IntentHelper.startActivityWithAnim(getActivity(), intent);
	}

	@Override
	public List<HotEnterpriseInfo> getItemList(String info) {
		// The same list object is cleared and returned on every call, and the base class copies
		// its items right away, so the reuse loses nothing.
		list.clear();
		try {
			JSONObject jsonObj = new JSONObject(info);
			String state = jsonObj.getString("state");
			if (state.equals("200")) {	
				JSONObject jsonObject = jsonObj.getJSONObject("data");
				jsonObject.getString("total");
				JSONArray jsonArray = jsonObject.getJSONArray("lists");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					HotEnterpriseInfo info2 = new HotEnterpriseInfo();
					info2.name = object.getString("ei_name");
					info2.srpid = object.getString("srpid");
					info2.logo = object.getString("logo");
					// A missing isEsn key reads as false.
					info2.isEsn = object.optBoolean("isEsn");
					list.add(info2);
				}
				
				// On a pull-down the adapter was already cleared, so getList is 0 and an empty
				// first page shows the no-data view.
				if(list.size()==0 && getList()==0){
					nodataView.setVisibility(View.VISIBLE);
				}

			}
		} catch (JSONException e) {
			// A parse error returns whatever entries were added before it.
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public String getRequestUrl(int page_num) {
		// Page 2 of category X gives "?cate=X&pi=2&ps=10" after the base address.
		return TradeUrlConfig.YELLOW_PAGE_CATEGORY_LIST +"?cate=" + cate + "&" +
		"pi=" + page_num  +"&" + "ps=" + 10;
	}

	@Override
	CommonBaseAdapter<HotEnterpriseInfo> getAdapter() {
		return new CateCompanyAdapter(mContext, aQuery, category);
	}
}
