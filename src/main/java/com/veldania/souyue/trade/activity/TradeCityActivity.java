/*
 * Lets the user pick a city, stores the choice in shared preferences and then closes the screen. A
 * list view shows cities parsed from the city.txt asset, grouped under letter rows. The list has a
 * header with three grids: the stored current city, a comma-separated history and a fixed hot
 * list. Typing in the search box schedules a filter through a Handler 100 ms later, which fills
 * the search list from the same parsed list. Each selection ends in saveSelectData, which writes
 * the choice, rebuilds the history string and finishes. The adapters are created in initView and
 * initListHeadView, so the loaders in onCreate must run after them.
 */
package com.veldania.souyue.trade.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.adapter.PedAllCityAdapter;
import com.veldania.souyue.trade.adapter.PedCityAdapter;
import com.veldania.souyue.trade.model.TradeCity;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.utils.SYInputMethodManager;
import com.veldania.souyue.utils.SYSharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint( { "ClickableViewAccessibility", "HandlerLeak" })
public class TradeCityActivity extends BaseActivity implements View.OnClickListener
{
	// adapter is built over the full list and searchAdapter over searchlist; each is refreshed
	// with notifyDataSetChanged after its list changes.
	private PedAllCityAdapter															adapter, searchAdapter;
	private ListView																	ped_city_lv, ped_city_search_lv;

	/**
	 * 全部城市列表（含字母索引项）
	 */
	private ArrayList<TradeCity>												list				= new ArrayList<TradeCity>();
	/**
	 * 推荐城市
	 */
	private ArrayList<TradeCity>												list_rec		= new ArrayList<TradeCity>();
	/**
	 * 历史城市
	 */
	private ArrayList<TradeCity>												list_his		= new ArrayList<TradeCity>();
	/**
	 * 热门城市
	 */
	private ArrayList<TradeCity>												list_hot		= new ArrayList<TradeCity>();
	/**
	 * 搜索出来的城市列表
	 */
	private ArrayList<TradeCity>												searchlist	= new ArrayList<TradeCity>();

	private GridView																		grid_view_rec, grid_view_his, grid_view_hot;
	private PedCityAdapter															cityAdapter_rec, cityAdapter_his, cityAdapter_hot;

	private LinearLayout																searchLayout, cityLayout;

	private TextView																ixvano_search_cancel_tv, ixvano_search_tv, ped_nocity;
	private ImageButton																ixvano_search_clear;

	private EditText																ixvano_search_et;

	private Runnable																runnable;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_city_layout);
		// initView must run before initListHeadView, which adds the header to ped_city_lv, and
		// both must run before the loaders below, which call notifyDataSetChanged on the adapters
		// those two methods create.
		initView();
		initSearchView();
		initListHeadView();
		getRecData();
		getHistoryData();
		getHotCity();
		getLocalCityInfo();
	}

	/**
	 * 列表头部：推荐、历史、热门城市
	 */
	private void initListHeadView()
	{
		// The header is inflated without a parent and added to ped_city_lv at the end, so it
		// becomes row 0 of that list and shifts every city row down by one.
		View view = LinearLayout.inflate(mContext, R.layout.trade_city_head_layout, null);
		grid_view_rec = (GridView) view.findViewById(R.id.grid_view_recom);
		grid_view_rec.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				saveSelectData(list_rec.get(position).short_name);
			}
		});
		cityAdapter_rec = new PedCityAdapter(mContext, list_rec);
		grid_view_rec.setAdapter(cityAdapter_rec);

		grid_view_his = (GridView) view.findViewById(R.id.grid_view_history);
		grid_view_his.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				saveSelectData(list_his.get(position).short_name);
			}
		});
		cityAdapter_his = new PedCityAdapter(mContext, list_his);
		grid_view_his.setAdapter(cityAdapter_his);

		grid_view_hot = (GridView) view.findViewById(R.id.grid_view_hot);
		grid_view_hot.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				saveSelectData(list_hot.get(position).short_name);
			}
		});
		cityAdapter_hot = new PedCityAdapter(mContext, list_hot);
		grid_view_hot.setAdapter(cityAdapter_hot);

		// Returning false lets the touch go on to other views after the keyboard is hidden.
		findViewById(R.id.rootQy).setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				new SYInputMethodManager(TradeCityActivity.this).hideSoftInput();
				return false;
			}
		});
		ped_city_lv.addHeaderView(view);
	}

	public void initView()
	{
		searchLayout = (LinearLayout) findView(R.id.searchLayout);
		cityLayout = (LinearLayout) findView(R.id.cityLayout);
		ped_city_lv = (ListView) findView(R.id.ped_city_lv);
		adapter = new PedAllCityAdapter(mContext, list);
		ped_city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position - 1 skips the header row; letter index rows are built without a pinyin,
				// so the null check keeps them from being selected.
				if (list.get(position - 1).city_pinyin != null)
					saveSelectData(list.get(position - 1).short_name);
			}
		});
		ped_city_lv.setAdapter(adapter);

	}

	// Fixed hot cities, added to the hot grid in this order.
	String[]	hotCity	= new String[]
																{ "北京", "上海", "天津", "重庆", "福州", "成都", "济南", "广州" };

	// Section keys looked up in the city.txt JSON, in display order; a letter missing from the
	// file gets no section.
	String[]	data		= { "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R",
																"S", "T", "W", "X", "Y", "Z" };

	// Created while the activity is built, so the filter runs on that thread. msg.obj is the text
	// captured when the delayed runnable was created, lowercased before matching. For example,
	// typing "SH" becomes "sh" and matches any entry whose short_name or city_pinyin contains
	// "sh".
	private Handler		handler	= new Handler()
																{
																	public void handleMessage(android.os.Message msg)
																	{
																		String keyWord = ((String) msg.obj)
																				.toLowerCase();
																		searchlist.clear();
																		if (keyWord == null
																				|| keyWord.length() == 0)
																		{
																			searchAdapter.notifyDataSetChanged();
																		}
																		else
																		{
																			for (TradeCity city : list)
																			{
																				// Letter index rows have no pinyin and are left out
																				// of results.
																				if (city.city_pinyin == null)
																					continue;
																				if (city.short_name.contains(keyWord)
																						|| city.city_pinyin
																								.contains(keyWord))
																				{
																					searchlist.add(city);
																				}
																			}
																			// ped_nocity is shown only when a non-empty search
																			// finds nothing.
																			if (searchlist.size() == 0)
																			{
																				ped_nocity.setVisibility(View.VISIBLE);
																			}
																			else
																			{
																				ped_nocity.setVisibility(View.GONE);
																			}
																			searchAdapter.notifyDataSetChanged();
																		}
																	}
																};

	private void initSearchView()
	{
		ixvano_search_tv = (TextView) findViewById(R.id.ixvano_search_tv);
		ixvano_search_tv.setOnClickListener(this);
		ixvano_search_cancel_tv = (TextView) findViewById(R.id.ixvano_search_cancel_tv);
		ixvano_search_cancel_tv.setOnClickListener(this);

		ped_city_search_lv = (ListView) findViewById(R.id.ped_city_search_lv);

		searchAdapter = new PedAllCityAdapter(mContext, searchlist);
		ped_city_search_lv.setAdapter(searchAdapter);

		// Hides the keyboard as soon as the user touches or scrolls the results; returning false
		// keeps scrolling and item clicks working.
		ped_city_search_lv.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					new SYInputMethodManager(TradeCityActivity.this).hideSoftInput();
					break;
				}
				return false;
			}
		});
		ped_city_search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The search list has no header, so position maps straight into searchlist.
				saveSelectData(searchlist.get(position).short_name);

			}
		});

		ped_nocity = (TextView) findViewById(R.id.ped_nocity);
		ixvano_search_et = (EditText) findViewById(R.id.ixvano_search_et);
		ixvano_search_et.addTextChangedListener(new TextWatcher()
		{
			// Text before the current edit, used to skip changes that leave the text the same.
			String before = null;

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				before = s.toString();
			}

			public void afterTextChanged(Editable s)
			{
				final String after = s.toString();
				// Clearing the box empties the results and hides the no-city note and clear button
				// at once, without waiting for the handler.
				if (after.length() == 0)
				{
					searchlist.clear();
					searchAdapter.notifyDataSetChanged();
					ped_nocity.setVisibility(View.GONE);
					ixvano_search_clear.setVisibility(View.GONE);
				}
				else
				{
					ixvano_search_clear.setVisibility(View.VISIBLE);
				}
				// Stops when the edit left the text unchanged or empty, so no search is scheduled.
				if ((before != null && before.equals(after)) || after.length() == 0)
				{
					return;
				}
				else
				{
					// Removing the previous runnable means only the last edit within 100 ms
					// reaches the handler; typing three letters quickly gives one search for the
					// full text.
					if (runnable != null)
					{
						handler.removeCallbacks(runnable);
					}
					// 延迟搜索，连续输入时只处理最后一次
					runnable = new Runnable()
					{
						public void run()
						{
							Message msg = new Message();
							msg.what = 0;
							msg.obj = after;
							handler.sendMessage(msg);
						}
					};
					handler.postDelayed(runnable, 100);
				}
			}
		});

		// The watcher above uses ixvano_search_clear, but it is only assigned here, so the text
		// must not change before this line.
		ixvano_search_clear = (ImageButton) findViewById(R.id.ixvano_search_clear);
		ixvano_search_clear.setOnClickListener(this);

	}

	private void getRecData()
	{
		// KEY_CITY holds the current city; an empty value falls back to 北京.
		String beijing = SYSharedPreferences.getInstance().getString("KEY_CITY", "");
		if (beijing.length() == 0)
		{
			beijing = "北京";
		}
		// One trailing 市 or 区 is dropped, e.g. "上海市" becomes "上海".
		if (beijing.endsWith("市") || beijing.endsWith("区"))
		{
			beijing = beijing.substring(0, beijing.length() - 1);
		}
		TradeCity city_vo = new TradeCity();
		city_vo.short_name = beijing;
		list_rec.add(city_vo);
		cityAdapter_rec.notifyDataSetChanged();
	}

	private void getHistoryData()
	{
		// The key name comes from PedUtils.getPerenceByName and is the same key saveSelectData
		// writes.
		String cityHistory = SYSharedPreferences.getInstance().getString(
				PedUtils.getPerenceByName("KEY_CACHE_CITY"), "");
		if (cityHistory.length() == 0)
		{
			cityHistory = "北京";
		}
		// A string such as "上海,北京" gives two entries in that order; without a comma the whole
		// string is one entry.
		if (cityHistory.contains(","))
		{
			String[] citys = cityHistory.split(",");
			for (String city : citys)
			{
				TradeCity city_vo = new TradeCity();
				city_vo.short_name = city;
				list_his.add(city_vo);
			}
		}
		else
		{
			TradeCity city_vo = new TradeCity();
			city_vo.short_name = cityHistory;
			list_his.add(city_vo);
		}
		// Passes 0 to setSelectItem; saveSelectData always puts the latest pick first.
		cityAdapter_his.setSelectItem(0);
		cityAdapter_his.notifyDataSetChanged();
	}

	// Writes the pick to KEY_SELECT_CITY, then rebuilds the history with the pick first and
	// finishes the activity.
	private void saveSelectData(String cityName)
	{
		SYSharedPreferences.getInstance().putString("KEY_SELECT_CITY", cityName);
		String cityHistory = SYSharedPreferences.getInstance().getString(
				PedUtils.getPerenceByName("KEY_CACHE_CITY"), "");

		// With no history yet, 北京 is appended as a second entry unless it is the pick itself, e.g.
		// "上海" becomes "上海,北京".
		if (cityHistory.length() == 0)
		{
			if (!cityName.equals("北京"))
			{
				cityName = cityName + "," + "北京";
			}
		}
		else if (cityHistory.contains(","))
		{
			// hp starts with the pick so it is not repeated. The local list shadows the field and
			// only counts kept older names, stopping at three. E.g. history "A,B,C,D" with pick B
			// keeps A, C and D in turn, giving "B,A,C,D".
			String[] citys = cityHistory.split(",");
			HashMap<String, String> hp = new HashMap<String, String>();
			hp.put(cityName, cityName);
			ArrayList<String> list = new ArrayList<String>();
			for (String city : citys)
			{
				if (!hp.containsKey(city))
				{
					hp.put(city, city);
					list.add(city);
					cityName = cityName + "," + city;
				}
				if (list.size() == 3)
					break;
			}
		}
		else
		{
			// A single stored name is appended after the pick.
			cityName = cityName + "," + cityHistory;
		}
		SYSharedPreferences.getInstance().putString(PedUtils.getPerenceByName("KEY_CACHE_CITY"), cityName);
		// The screen closes right after each selection.
		finish();
	}

	private void getHotCity()
	{
		for (String hot : hotCity)
		{
			TradeCity city_vo = new TradeCity();
			city_vo.short_name = hot;
			list_hot.add(city_vo);
		}
		// Passes 0 to setSelectItem for the hot grid as well.
		cityAdapter_hot.setSelectItem(0);
		cityAdapter_hot.notifyDataSetChanged();
	}

	private void getLocalCityInfo()
	{
		// getFromAssets returns an empty string on failure, which makes the JSONObject constructor
		// throw and leaves list empty.
		String result = getFromAssets("city.txt");
		try
		{
			JSONObject object = new JSONObject(result);
			if (object != null)
			{
				for (String IndexCity : data)
				{
					JSONArray array = null;
					// A letter absent from the JSON throws here; the catch leaves array null, so
					// that letter is skipped.
					try
					{
						array = object.getJSONArray(IndexCity);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					if (array != null && array.length() > 0)
					{
						// A section row holds only the letter as short_name and is followed by
						// that letter's cities.
						TradeCity indexCity = new TradeCity();
						indexCity.short_name = IndexCity;
						list.add(indexCity);
						for (int i = 0; i < array.length(); i++)
						{
							JSONObject jsonData = array.getJSONObject(i);
							TradeCity vo = TradeCity.newInstanceWithStr(jsonData);
							list.add(vo);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private String getFromAssets(String fileName)
	{
		String result = "";
		try
		{
			// Lines are joined without line breaks; any exception yields an empty string.
			InputStreamReader inputReader = new InputStreamReader(this.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
			{
				result += line;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	protected void onStop()
	{
		super.onStop();
	}

	public void onBackPressClick(View v)
	{
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ixvano_search_clear:
			// Clearing the text runs the watcher, which empties the results and hides this button.
			ixvano_search_et.setText("");
			break;
		case R.id.ixvano_search_tv: // 点击搜索
			// Shows the search layout and hides the city layout, then focuses the box and asks for
			// the keyboard.
			ixvano_search_cancel_tv.setVisibility(View.VISIBLE);
			ixvano_search_et.setVisibility(View.VISIBLE);
			ixvano_search_tv.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			cityLayout.setVisibility(View.GONE);
			ixvano_search_et.setFocusable(true);
			ixvano_search_et.requestFocus();
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.showSoftInput(ixvano_search_et, 0);
			break;
		case R.id.ixvano_search_cancel_tv:
			// setText("") clears the results through the watcher before the search views are
			// hidden again.
			ixvano_search_et.setText("");
			ixvano_search_cancel_tv.setVisibility(View.GONE);
			ixvano_search_et.setVisibility(View.GONE);
			ixvano_search_tv.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			cityLayout.setVisibility(View.VISIBLE);
			new SYInputMethodManager(TradeCityActivity.this).hideSoftInput();
			break;

		}
	}

}
