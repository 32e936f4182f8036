/*
 * Shows the step-index home screen: a list of discover items, a carousel, entry buttons and a
 * weather card. onCreate first fills the list from JSON cached in shared preferences under "json".
 * loadData then fetches fresh data, and its callback loadDataCallBack rewrites that cache and
 * refills the same conList the adapter holds. Weather follows the same pattern: initWeather draws
 * the cached "card_weather_info", and weatherSuccess stores and draws a fetched response, both
 * through handleWeatherBussiness. List clicks go through clickJump, which picks a target screen
 * from the item's type, and buttons that need a signed-in user open login first.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.model.StepIndexItem;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.adapter.StepIndexAdapter;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;
import com.veldania.souyue.trade.ui.helper.PedCarouselHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 步指
 * 
 */
public class StepIndexActivity extends BaseActivity implements
		View.OnClickListener, LoadingHelp.LoadingClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private View rootView;
	private LayoutInflater inflater;
	protected LoadingHelp loadingHelp;
	private AQuery aquery;
	/**
	 * Backing list shared with conAdapter; it is cleared and refilled in place, so the adapter
	 * shows new items once notifyDataSetChanged runs.
	 */
	private ArrayList<StepIndexItem> conList;
	private StepIndexAdapter conAdapter;
	private ViewGroup eventExplain, eventRanklist, eventRanklist1,
			honor_roll_view;
	/**
	 * Intent extra key; PedActivePublishActivity gets it set to true only from the activity-detail
	 * button.
	 */
	public static String DETAIL = "act_detail";
	/** 天天万步轮播图 **/
	private PedCarouselHelper carouselHelper;

	/**
	 * Last cached weather JSON, read in initWeather; empty when nothing was ever stored.
	 */
	private String weatherInfo;

	private TextView pm25Tv;

	private TextView tempTv;
	Button eventApplyLayout, step_gauge_tool, activityDetail;
	TextView eventApplyLayout_icon, step_gauge_tool_icon, activityDetail_icon;

	private ImageView weatherIv;

	User user;
	private TextView ped_pm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.step_index, null);
		setContentView(rootView);
		tempTv = (TextView) findViewById(R.id.stepindex_temp);
		pm25Tv = (TextView) findViewById(R.id.stepindex_pm25);
		weatherIv = (ImageView) findViewById(R.id.stepindex_weather);
		ped_pm = (TextView) findViewById(R.id.ped_pm_tv);

		listView = (ListView) rootView.findViewById(R.id.step_index_listview);

		eventApplyLayout = (Button) findView(R.id.eventApplyLayout);
		eventApplyLayout.setOnClickListener(this);
		eventApplyLayout_icon = (TextView) findView(R.id.eventApplyLayout_icon);
		eventApplyLayout_icon.setOnClickListener(this);
		user = SYUserManager.getInstance().getUser();

		step_gauge_tool = (Button) findView(R.id.step_gauge_tool);
		step_gauge_tool.setOnClickListener(this);
		step_gauge_tool_icon = (TextView) findView(R.id.step_gauge_tool_icon);
		step_gauge_tool_icon.setOnClickListener(this);

		activityDetail = (Button) findView(R.id.activity_detail);
		activityDetail.setOnClickListener(this);
		activityDetail_icon = (TextView) findView(R.id.activity_detail_icon);
		activityDetail_icon.setOnClickListener(this);
		eventRanklist = (ViewGroup) findView(R.id.eventRanklist);
		eventRanklist.setOnClickListener(this);
		eventRanklist1 = (ViewGroup) findView(R.id.eventRanklist1);
		eventRanklist1.setOnClickListener(this);
		eventExplain = (ViewGroup) findView(R.id.eventExplain);
		eventExplain.setOnClickListener(this);
		aquery = new AQuery(this);
		View view = rootView.findViewById(R.id.load);
		loadingHelp = new LoadingHelp(view, this);
		conList = new ArrayList<StepIndexItem>();

		// An empty default means no cached response; the list then starts empty until
		// loadDataCallBack fills it.
		String json = SYSharedPreferences.getInstance().getString("json", "");

		if (!"".equals(json)) {
			try {
				JSONObject jsonobj = new JSONObject(json);
				JSONArray array = jsonobj.getJSONArray("data");
				conList.clear();
				for (int i = 0; i < array.length(); i++) {
					// Each element of the "data" array becomes one StepIndexItem, in array order.
					StepIndexItem	item = StepIndexItem.newInstanceWithStr(array
								.getJSONObject(i));
					conList.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		conAdapter = new StepIndexAdapter(this, conList);
		listView.setAdapter(conAdapter);
		// Keeps the list from taking focus inside the myScroll container.
		listView.setFocusable(false);
		// Starts the scroll container 10 pixels down from the top.
		findViewById(R.id.myScroll).scrollTo(0, 10);
		rootView.findViewById(R.id.rl_home_parent).setBackgroundResource(
				R.drawable.stepindex_banner);
		carouselHelper = new PedCarouselHelper(this, rootView, aquery,inflater, 1);
		carouselHelper.carouResult();
		listView.setOnItemClickListener(this);
		// The network load starts after the cached list is already bound; initWeather then draws
		// any cached weather without waiting for a request.
		loadData();
		initWeather();
	}

	@Override
	public void onClick(View v) {
		// Only the two rank cases use this intent; the other cases build their own or go through
		// IntentUtil.
		Intent intent = new Intent(mContext, WebSrcViewActivity.class);
		switch (v.getId()) {
		// 天天万步
		case R.id.step_gauge_tool_icon:
		case R.id.step_gauge_tool:// 跳转计步器，判断本地是否已经登录
			user = SYUserManager.getInstance().getUser();
			// A user counts as signed in only when userType is "1" and the name is non-empty.
			// Otherwise login opens with "ped" as the follow-up tag, and the other buttons pass
			// "step_sign" or "step_act_detail" the same way.
			String userName = user != null
					&& "1".equals(user.userType()) ? user.name() : null;
			if (TextUtils.isEmpty(userName)) {
				IntentUtil.gotoLogin(mContext, "ped", "", "天天万步", "");
			} else {
				// 进入计步器
				MobclickAgent.onEvent(StepIndexActivity.this,
						"SecondPedometerID",
						SYUserManager.getInstance().getName());
				IntentUtil.gotoPedHomeActivity(mContext, "天天万步");
			}
			break;

		case R.id.eventApplyLayout_icon: // 我要报名
		case R.id.eventApplyLayout: // 我要报名
			user = SYUserManager.getInstance().getUser();
			String name = user != null
					&& "1".equals(user.userType()) ? user.name() : null;
			if (TextUtils.isEmpty(name)) {
				IntentUtil.gotoLogin(mContext, "step_sign", "", "天天万步", "");
			} else {
				// Without the DETAIL extra, PedActivePublishActivity opens in its sign-up mode,
				// unlike the activity-detail case below.
				startActivity(new Intent(this, PedActivePublishActivity.class));
			}
			break;
		case R.id.activity_detail_icon:
		case R.id.activity_detail: // 活动详情
			user = SYUserManager.getInstance().getUser();
			String str = user != null
					&& "1".equals(user.userType()) ? user.name() : null;
			if (TextUtils.isEmpty(str)) {
				IntentUtil.gotoLogin(mContext, "step_act_detail", "", "天天万步", "");
			} else {
				Intent in = new Intent(this, PedActivePublishActivity.class);
				in.putExtra(DETAIL, true);
				startActivity(in);
			}
			break;

		case R.id.eventRanklist:
			intent.putExtra("page_type", "nopara");
			intent.putExtra("sourceUrl", TradeUrlConfig.PED_INDIVIDUAL_RANK);
			// Request code 18 and the left-in/left-out animation are the same ones the type "3"
			// list jump uses.
			exActivityAnimation(mContext, intent, 18);
			break;
		case R.id.eventRanklist1:
			intent.putExtra("page_type", "nopara");
			intent.putExtra("sourceUrl", TradeUrlConfig.PED_STEPINDEX_UNITNUMBER);
			exActivityAnimation(mContext, intent, 18);
			break;
		case R.id.eventExplain:
			IntentUtil.gotoSouYueSRP(this, "天天万步问答",
					"cc41b6d4257b25755356fd4575efff7c", "");
			break;

		}
	}

	/**
	 * Does nothing when context is null or not an Activity; otherwise startActivityForResult and
	 * the slide transition run on the UI thread.
	 */
	private static void exActivityAnimation(final Context context,
			final Intent intent, final int requestCode) {
		if (context != null && context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((Activity) context).startActivityForResult(intent,
							requestCode);
					((Activity) context).overridePendingTransition(
							R.anim.left_in, R.anim.left_out);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Retry from the loading view has no effect on this screen.
	 */
	@Override
	public void onLoadFromError(LoadingHelp loadingHelp) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes conList directly, which matches the rows because the adapter was built
		// on this same list.
		clickJump(conList.get(position));
	}

	// 加载数据
	public void loadData() {
		// Requests TRADE_PED_DISCOVER with type=1; AQueryHelper is given the callback as the
		// string "loadDataCallBack", so renaming that method breaks the reply.
		AQueryHelper.loadOrHistoryData(aquery,
				TradeUrlConfig.TRADE_PED_DISCOVER + "?type=1", this,
				"loadDataCallBack", true);
	}

	public void loadDataCallBack(String url, File cacheFile, AjaxStatus status) {
		// Only status 200 changes anything; other codes leave the cached list on screen.
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			// Stores the raw response before parsing, so the next onCreate can show it before the
			// network answers, even if parsing fails now.
			SYSharedPreferences.getInstance().putString("json", json);
			try {
				JSONObject jsonobj = new JSONObject(json);
				JSONArray array = jsonobj.getJSONArray("data");
				conList.clear();
				for (int i = 0; i < array.length(); i++) {
					StepIndexItem item = StepIndexItem
								.newInstanceWithStr(array
										.getJSONObject(i));
					conList.add(item);
				}
				conAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	public void clickJump(StepIndexItem item) {
		// Only types "3" to "6" are handled, and any other type or a null type does nothing. "3"
		// opens item.url in the web view, "4" and "5" open the SRP screen with "5" adding md5, and
		// "6" wraps the URL in a SearchResultItem.
		String type = item.type;

		if ("3".equals(type)) { // 内部跳转
			Intent intent1 = new Intent(mContext, WebSrcViewActivity.class);
			intent1.putExtra("page_type", "nopara");
			intent1.putExtra("sourceUrl", item.url);
			exActivityAnimation(mContext, intent1, 18);

		} else if ("4".equals(type)) { // 直接SRP
			Intent intent = new Intent(this, SRPActivity.class);
			intent.putExtra("keyword", item.keyword);
			intent.putExtra("srpId", item.srpid);
			IntentHelper.startActivityWithAnim(this, intent);

		} else if ("5".equals(type)) { // 热词SRP，多传md5
			Intent intent = new Intent(this, SRPActivity.class);
			intent.putExtra("keyword", item.keyword);
			intent.putExtra("srpId", item.srpid);
			intent.putExtra("md5", item.md5);
			IntentHelper.startActivityWithAnim(this, intent);

		} else if ("6".equals(type)) {// 搜悦有键词的SRP
			// A type "6" item with a null url is ignored.
			if (item.url != null) {
				Intent intent1 = new Intent(this, WebSrcViewActivity.class);
				String tmpurl;
				try {
					// Builds a query suffix from the fixed SRP keyword and id plus item.url
					// encoded as UTF-8, then prefixes UrlConfig.urlContent.
					tmpurl = "&keyword=" + TradeUrlConfig.SRP_KW + "&srpId="
								+ TradeUrlConfig.SRP_ID + "&url="
								+ URLEncoder.encode(item.url, "UTF-8");
					String sourceUrl = UrlConfig.urlContent + tmpurl;
					Bundle mBundle = new Bundle();
					SearchResultItem sr = new SearchResultItem();
					sr.keyword_$eq(TradeUrlConfig.SRP_KW);
					sr.srpId_$eq(TradeUrlConfig.SRP_ID);
					sr.url_$eq(item.url);
					sr.title_$eq(item.title);
					mBundle.putSerializable("searchResultItem", sr); // 传递单项Item
					intent1.putExtras(mBundle);
					intent1.putExtra("isFromTradeHome", true);
					intent1.putExtra("sourceUrl", sourceUrl);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				intent1.putExtra("sourceUrl", item.url);
				IntentHelper.startActivityWithAnim(this, intent1);
			}
		}
	}
	
	public void getWeather(String prov, String city, String country) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Falls back to 北京 (Beijing) when city is null or empty, while prov and country pass
		// through unchanged; the reply goes to weatherSuccess.
		String jsonStr = this.stringToJson(prov,(city == null || "".equals(city) ? "北京" : city) , country);
		params.put("apiname", "weather");
		params.put("appid", "YOUR_APP_ID");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("params", jsonStr);
		AQueryHelper.loadOrHistoryData(aquery,
				TradeUrlConfig.TRADE_WEATHER_PATH, params, this,
				"weatherSuccess", true);
	}

	public void weatherSuccess(String url, File cacheFile, AjaxStatus status) {
		// The loading view is dismissed whatever status comes back.
		loadingHelp.dismiss();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			// Empty bodies are neither cached nor shown, so the last stored weather stays on
			// screen.
			if (StringUtils.isNotEmpty(json)) {
				SYSharedPreferences.getInstance().putString("card_weather_info",
						json);
				this.handleWeatherBussiness(json);
			}

		}
	}

	// 显示缓存的天气信息
	public void initWeather() {
		weatherInfo = SYSharedPreferences.getInstance().getString("card_weather_info", "");
		if (!weatherInfo.equals("")) {
			this.handleWeatherBussiness(weatherInfo);
		}
	}

	/**
	 * Reads data.pm25, data.WS, data.weather and integer data.temp before touching any view. A
	 * missing key throws JSONException, which is only logged, so no view changes in that case.
	 */
	public void handleWeatherBussiness(String weatherInfo) {
		try {
			// 取出业务数据
			JSONObject dateObject = new JSONObject(weatherInfo)
					.getJSONObject("data");
			if (dateObject != null) {
				// 取数据
				String pm25 = dateObject.getString("pm25");
				dateObject.getString("WS");
				String weather = dateObject.getString("weather");
				int temp = dateObject.getInt("temp");

				String tempStr = temp + "°";
				// 更新天气UI显示
				ped_pm.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(pm25)) {
					// A PM2.5 of 200 or more is drawn red and anything lower blue; for example
					// "180" gives blue and "200" gives red.
					if (Integer.parseInt(pm25) >= 200) {
						pm25Tv.setTextColor(Color.parseColor("#E00000"));
					} else {
						pm25Tv.setTextColor(Color.parseColor("#009cff"));
					}
					pm25Tv.setText(pm25);
				}
				tempTv.setText(tempStr == null ? "" : tempStr);
				// The first match in this order wins, so text containing both 雨 and 雪 shows the
				// rain icon. Only an exact 晴 matches the first branch, and unmatched text also
				// falls back to the clear icon.
				if (weather.equals("晴")) { // 晴
					weatherIv
					.setImageResource(R.drawable.trade_ped_stepindex_qing);
				} else if (weather.contains("雨")) { // 雨
					weatherIv
				.setImageResource(R.drawable.trade_ped_stepindex_yu);
				} else if (weather.contains("霾") || weather.contains("雾")) { // 雾霾
					weatherIv
					.setImageResource(R.drawable.trade_ped_stepindex_wu);
				} else if (weather.contains("雪")) { // 雪
					weatherIv
					.setImageResource(R.drawable.trade_ped_stepindex_xue);
				} else if (weather.contains("多云")) { // 多云
					weatherIv
					.setImageResource(R.drawable.trade_ped_stepindex_yun);
				} else if (weather.contains("阴")) { // 阴
					weatherIv
					.setImageResource(R.drawable.trade_ped_stepindex_ying);
				} else if (weather.contains("沙") || weather.contains("扬尘")) { // 沙
					weatherIv
					.setImageResource(R.drawable.trade_ped_stepindex_sha);
				} else {
					weatherIv
					.setImageResource(R.drawable.trade_ped_stepindex_qing);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds {"prov":…,"city":…,"county":…} with each value URL-encoded in the platform default
	 * encoding and null turned into an empty string; for example, a null county yields
	 * "county":"".
	 */
	public String stringToJson(String prov, String city, String county) {
		return "{\"prov\":\""
				+ URLEncoder.encode(prov == null ? "" : prov)
				+ "\",\"city\":\""
				+ URLEncoder.encode(city == null ? "" : city)
				+ "\",\"county\":\""
				+ URLEncoder.encode(county == null ? "" : county)
				+ "\"}";
	}
}
