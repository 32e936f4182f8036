/*
 * Shows a grid of items loaded from the HYHW_SHOP endpoint for the flag passed in the intent, plus
 * a second grid of local search results. onCreate builds both adapters over their lists and sends
 * the request through AQueryHelper. requestTrainMoreResult fills trainLists when the response
 * arrives. doSearch filters trainLists by title into searchLists and swaps which grid is visible;
 * it runs on every text change, on the send or Enter action and on the search button. Clicks in
 * either grid hand the item to IntentHelper.clickJump.
 */
package com.veldania.souyue.trade.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.adapter.TradeHomeMoreAdapter;
import com.veldania.souyue.trade.model.CarouselAdItem;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.SYInputMethodManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeHomeMoreActivity extends BaseActivity
{

	private AQuery												aQuery;
	private GridView											trade_more_gridview;
	private List<CarouselAdItem>	trainLists	= new ArrayList<CarouselAdItem>();
	private TradeHomeMoreAdapter	adapter;
	/**
	 * Sent as pi; nothing in this class changes it, so it stays 1.
	 */
	private int												pageId			= 1;
	private String										flag;
	private View										header;
	public static final String	MORE_FLAG		= "MORE_FLAG";
	private CardLoadingHelper			progressDialog;
	private TextView									trade_more_title;
	private EditText									search_edit;
	private GridView									trade_search_gridview;
	private List<CarouselAdItem>	searchLists	= new ArrayList<CarouselAdItem>();
	private TradeHomeMoreAdapter	search_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_home_more_layout);
		flag = getIntent().getStringExtra(MORE_FLAG);
		aQuery = new AQuery(mContext);
		trade_more_title = (TextView) findView(R.id.trade_more_title);
		trade_more_gridview = (GridView) findView(R.id.trade_more_gridview);
		adapter = new TradeHomeMoreAdapter(mContext, trainLists);
		trade_more_gridview.setAdapter(adapter);
		trade_search_gridview = (GridView) findView(R.id.trade_search_gridview);
		search_adapter = new TradeHomeMoreAdapter(mContext, searchLists);
		trade_search_gridview.setAdapter(search_adapter);
		// The loading view is shown before the request and hidden when its callback runs.
		progressDialog = new CardLoadingHelper(mContext, findViewById(R.id.load_root_card), true);
		// Returning false lets touches on the root reach other views after the keyboard is hidden.
		findViewById(R.id.step_root).setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				new SYInputMethodManager(TradeHomeMoreActivity.this).hideSoftInput();
				return false;
			}
		});
		header = findView(R.id.header);
		// The intent must carry MORE_FLAG, since flag is dereferenced here; "5" selects the 户外社区
		// title and any other value selects 健身培训.
		if (flag.equals("5"))
		{
			trade_more_title.setText("户外社区");
		}
		else
		{
			trade_more_title.setText("健身培训");
		}
		initHeader(header);
		getTrainList(flag, pageId);
		trade_more_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Position indexes trainLists directly, as the grid has no header.
				IntentHelper.clickJump(mContext, trainLists.get(position));
			}
		});
		trade_search_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				IntentHelper.clickJump(mContext, searchLists.get(position));
			}
		});
	}

	private void initHeader(View convertView)
	{
		search_edit = (EditText) convertView.findViewById(R.id.search_edit);
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// event is null for plain IME actions, so it is checked before reading the key
				// code; returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				{
					SYInputMethodManager inputMgr = new SYInputMethodManager(mContext);
					inputMgr.hideSoftInput();
					doSearch();
					return true;
				}
				return false;
			}
		});
		search_edit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Runs the search on every text change, so the results follow each keystroke; the
				// keyboard stays open while the user types.
				doSearch();
			}
		});
		View search = convertView.findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SYInputMethodManager inputMgr = new SYInputMethodManager(mContext);
				inputMgr.hideSoftInput();
				doSearch();
			}
		});
	}

	private void doSearch()
	{
		Editable text = search_edit.getText();
		if (text != null)
		{
			String content = text.toString();
			// searchLists is cleared on every call, so no earlier matches remain.
			searchLists.clear();
			if (text.length() > 0)
			{
				for (CarouselAdItem loginTrade : trainLists)
				{
					// A case-sensitive substring match on title; items without a title never
					// match.
					if (loginTrade.title != null && loginTrade.title.contains(content))
					{
						searchLists.add(loginTrade);
					}
				}
				trade_more_gridview.setVisibility(View.GONE);
				trade_search_gridview.setVisibility(View.VISIBLE);
				search_adapter.notifyDataSetChanged();
			}
			else
			{
				// Empty text brings back the full grid.
				trade_search_gridview.setVisibility(View.GONE);
				trade_more_gridview.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			trade_search_gridview.setVisibility(View.GONE);
			trade_more_gridview.setVisibility(View.VISIBLE);
		}
	}

	private void getTrainList(String flag, int pageId)
	{
		progressDialog.showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		// ps is fixed at 1000 and pi is pageId. The helper gets this activity and the callback
		// name requestTrainMoreResult, which receives the response as a cache file.
		AQueryHelper.loadOrHistoryData(aQuery,
				TradeUrlConfig.HYHW_SHOP + "?flag=" + flag + "&ps=" + 1000 + "&pi=" + pageId, params, this,
				"requestTrainMoreResult", true);
	}

	public void requestTrainMoreResult(String url, final File cacheFile, AjaxStatus status)
	{
		// The loading view is hidden first, so it also goes away when the request fails.
		progressDialog.goneLoading();
		if (status.getCode() == 200)
		{
			// The body is read from cacheFile rather than passed in as a string.
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try
			{
				JSONObject root = new JSONObject(json);
				int code = root.getInt("state");
				if (code == 200)
				{
					JSONObject obj = root.getJSONObject("data");
					JSONArray array = obj.getJSONArray("list");
					// Old items are cleared only when the new list is non-empty, so an empty
					// response keeps what is shown.
					if (array.length() > 0)
					{
						trainLists.clear();
					}
					for (int i = 0; i < array.length(); i++)
					{
						CarouselAdItem carouselAdItem = CarouselAdItem.newInstanceWithStr(array.getJSONObject(i));
						trainLists.add(carouselAdItem);
					}
					adapter.notifyDataSetChanged();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

}
