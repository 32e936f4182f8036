/*
 * Shows a home screen built from one JSON response: a carousel, up to three labelled buttons, a
 * title and a clickable list. onCreate wires the views and the list adapter, then calls loadData,
 * which asks AQueryHelper for the response. loadDataCallBack reads the response from the cached
 * file and hands each section to initCarousel, initIcon and initCon. The list rows live in
 * conList, which the adapter shares, so initCon refills it in place. A tapped row goes to
 * clickJump, which picks a target screen by the row's type code.
 */
package com.ixvano.road.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.ixvano.road.model.IxvaNoModel;
import com.veldania.huayhw.R;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.model.CarouselAdItem;
import com.veldania.souyue.trade.model.StepIndexItem;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.adapter.StepIndexAdapter;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;
import com.veldania.souyue.trade.ui.helper.PedCarouselHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class IxvaNoHomeActivity extends BaseActivity implements View.OnClickListener, LoadingHelp.LoadingClickListener, AdapterView.OnItemClickListener {

	protected LoadingHelp loadingHelp;
	private View rootView;
	private LayoutInflater inflater;
	private PedCarouselHelper carouselHelper;
	Button long_march_actvie_detail,long_march_actvie_course,long_march_actvie_apply;
	ViewGroup honor_roll_view,eventExplain,eventRanklist;
	User user;
	/**
	 * Backing list shared with conAdapter; it is cleared and refilled in place rather than
	 * replaced, so the adapter keeps reading the same list object.
	 */
	private ArrayList<StepIndexItem> conList;
	// 内容list
	private StepIndexAdapter conAdapter;
	private ListView listView;
	private AQuery aquery;
	// 长征部位置
	private TextView ixvano_title;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.ixvano_home_layout, null);
		setContentView(rootView);
		listView = (ListView) rootView.findViewById(R.id.long_march_listview);
		long_march_actvie_detail = (Button) findView(R.id.long_march_actvie_detail);
		long_march_actvie_detail.setOnClickListener(this);
		long_march_actvie_course = (Button) findView(R.id.long_march_actvie_course);
		long_march_actvie_course.setOnClickListener(this);
		long_march_actvie_apply =  (Button) findView(R.id.long_march_actvie_apply);
		long_march_actvie_apply.setOnClickListener(this);
		
		ixvano_title = (TextView) findView(R.id.ixvano_title);
		
		user = SYUserManager.getInstance().getUser();
		aquery = new AQuery(this);
		View view = rootView.findViewById(R.id.load);
        loadingHelp = new LoadingHelp(view, this);
		// conList must exist before the adapter is built, because the adapter is given this exact
		// list.
		conList = new ArrayList<StepIndexItem>();
		conAdapter = new StepIndexAdapter(this, conList);
		listView.setAdapter(conAdapter);
		listView.setFocusable(false);
		findViewById(R.id.myScroll).scrollTo(0, 10);
		carouselHelper = new PedCarouselHelper(this,rootView, aquery, inflater,1);
        carouselHelper.carouHomeAdByUrlSuccess(null);
        listView.setOnItemClickListener(this);
		// Called last so every view, the adapter and the carousel helper exist before the response
		// callback can touch them.
		loadData();
	}

	@Override
	public void onClick(View v) {
		// Only the course button opens a screen; the detail and apply buttons share this listener
		// but fall to the default branch.
		switch (v.getId()) {
		case R.id.long_march_actvie_course:
			this.startActivity(new Intent(this,IxvaNoProcessActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;

		default:
			break;
		}

	}

	/**
	 * Starts intent for a result with requestCode and the slide-in animation, posted through
	 * runOnUiThread; if context is not an Activity, including null, nothing starts.
	 */
	private static void exActivityAnimation(final Context context,
			final Intent intent, final int requestCode) {
		if (context != null && context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					((Activity) context)
							.startActivityForResult(intent, requestCode);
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

	@Override
	public void onLoadFromError(LoadingHelp loadingHelp) {
	}
	
	/**
	 * 长征实际领货内容点击 item
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes conList directly, which holds while the list view has no header rows
		// and the adapter shows conList in order.
		clickJump(conList.get(position));
	}
	// 加载长征首页数据
	public void loadData() {
		// The callback is named only by the string loadDataCallBack, so renaming that method means
		// changing this string too.
		AQueryHelper.loadOrHistoryData(aquery,
				TradeUrlConfig.LONG_MARCH_HOME, this,
				"loadDataCallBack", true);
	}
	
	/**
	 * 加载数据回调
	 * 
	 * @param url
	 * @param cacheFile
	 * @param status
	 */
	public void loadDataCallBack(String url, File cacheFile, AjaxStatus status) {
		// Any other status code leaves the screen as it was, with no error shown.
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject jsonObject;
				JSONObject job = new JSONObject(json);
				// The data field is read as a string and parsed again, so it may arrive either as
				// a nested object or as a string holding JSON.
				String data = job.getString("data");
				JSONObject dataJson = new JSONObject(data);
				// 实际领货轮播
				JSONArray carouselArray = dataJson.getJSONArray("first");
				ArrayList<IxvaNoModel> carousels = new ArrayList<IxvaNoModel>();

				for (int i = 0; i < carouselArray.length(); i++) {
					jsonObject = carouselArray.getJSONObject(i);
					IxvaNoModel item = IxvaNoModel
							.newInstanceWithStr(
									jsonObject);
					carousels.add(item);
				}
				initCarousel(carousels);
				JSONArray iconArray = dataJson.getJSONArray("second");
				ArrayList<IxvaNoModel> icons = new ArrayList<IxvaNoModel>();
				for (int i = 0; i < iconArray.length(); i++) {
					jsonObject = iconArray.getJSONObject(i);
					IxvaNoModel item = IxvaNoModel
							.newInstanceWithStr(
									jsonObject);
					icons.add(item);
				}
				initIcon(icons);
				JSONArray conArray = dataJson.getJSONArray("third");
				ArrayList<IxvaNoModel> menus = new ArrayList<IxvaNoModel>();
				for (int i = 0; i < conArray.length(); i++) {
					jsonObject = conArray.getJSONObject(i);
					IxvaNoModel item = IxvaNoModel
							.newInstanceWithStr(
									jsonObject);
					menus.add(item);
				}
				initCon(menus);
				// 长征领货title
				JSONArray titleArray = dataJson.getJSONArray("fourth");
				// Only the first entry of fourth supplies the title; an empty array throws
				// JSONException, which skips the title and leaves ixvano_title untouched.
				IxvaNoModel item = IxvaNoModel.newInstanceWithStr(titleArray.getJSONObject(0));
				ixvano_title.setText(item.title);
				ixvano_title.setVisibility(View.VISIBLE);

				conAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 初始化轮播图 实际领货轮播图
	 * @param conList
	 */
	private void initCarousel(ArrayList<IxvaNoModel> conList) {
		// Copies each model into a CarouselAdItem field by field, with img becoming picurl.
		ArrayList<CarouselAdItem> list = new ArrayList<CarouselAdItem>();
		for (IxvaNoModel ixvaNoModel : conList) {
			CarouselAdItem item = new CarouselAdItem();
			item.title = ixvaNoModel.title;
			item.picurl = ixvaNoModel.img;
			item.type = ixvaNoModel.type;
			item.url = ixvaNoModel.url;
			item.keyword = ixvaNoModel.keyword;
			item.srpid = ixvaNoModel.srpid;
			item.md5 = ixvaNoModel.md5;
			item.data = ""; // no data JSON: IntentHelper.clickJump keeps the fields above
			list.add(item);
		}
		carouselHelper.initIxvaNoCarousel(list);
	}
	/**
	 * 初始化三个图片以及文字跳转
	 * @param icons	
	 */
	private void initIcon(ArrayList<IxvaNoModel> icons) {
		// Entries map by position to the detail, course and apply buttons, and entries past the
		// third are ignored; with only two entries, for example, the apply button keeps its layout
		// text and visibility.
		for (int i = 0; i < icons.size(); i++) {
			if (i == 0) {
				long_march_actvie_detail.setText(icons.get(0).title);
				long_march_actvie_detail.setVisibility(View.VISIBLE);
			}else if(i == 1) {
				long_march_actvie_course.setText(icons.get(1).title);
				long_march_actvie_course.setVisibility(View.VISIBLE);
			}else if(i == 2) {
				long_march_actvie_apply.setText(icons.get(2).title);
				long_march_actvie_apply.setVisibility(View.VISIBLE);
			}
		}

	}
	/**
	 * 实际领货 软件推荐 游戏推荐 item
	 * @param icons
	 */
	private void initCon(ArrayList<IxvaNoModel> icons) {
		// Clearing first means a second response replaces the rows instead of appending to them;
		// img is copied to picurl as in the carousel.
		conList.clear();
		for (IxvaNoModel ixvaNoModel : icons) {
			StepIndexItem stepIndexItem = new StepIndexItem();
			stepIndexItem.picurl = ixvaNoModel.img;
			stepIndexItem.title = ixvaNoModel.title;
			stepIndexItem.type = ixvaNoModel.type;
			stepIndexItem.url = ixvaNoModel.url;
			stepIndexItem.keyword = ixvaNoModel.keyword;
			stepIndexItem.srpid = ixvaNoModel.srpid;
			stepIndexItem.md5 = ixvaNoModel.md5;
			conList.add(stepIndexItem);
		}
		conAdapter.notifyDataSetChanged();
		listView.setVisibility(View.VISIBLE);
	}
	
	public void clickJump(StepIndexItem item) {
		// type is a string code: 3 opens a web page, 4 and 5 open SRPActivity (5 also passes md5),
		// and 6 opens a web page with search context; any other value, or 6 with a null url, does
		// nothing.
		String type = item.type;
		if ("3".equals(type)) {
			Intent mIntent = new Intent(mContext, WebSrcViewActivity.class);
			mIntent.putExtra("page_type", "nopara");
			mIntent.putExtra("sourceUrl", item.url);
			// Only this branch goes through exActivityAnimation, which starts the screen for a
			// result with request code 18.
			exActivityAnimation(mContext, mIntent, 18);
		} else if ("4".equals(type)) {
			Intent in = new Intent(this, SRPActivity.class);
			in.putExtra("keyword", item.keyword);
			in.putExtra("srpId", item.srpid);
			IntentHelper.startActivityWithAnim(this, in);
		} else if ("5".equals(type)) {
			Intent in = new Intent(this, SRPActivity.class);
			in.putExtra("keyword", item.keyword);
			in.putExtra("srpId", item.srpid);
			in.putExtra("md5", item.md5);
			IntentHelper.startActivityWithAnim(this, in);
		} else if ("6".equals(type) && item.url != null) {
			Intent webIntent = new Intent(this, WebSrcViewActivity.class);
			String sourceUrl;
			try {
				// URLEncoder turns the link into a query value, so its own ampersands do not split
				// the query built here; for example, a b&c becomes a+b%26c.
				String tmpurl = "&keyword=" + TradeUrlConfig.SRP_KW
						+ "&srpId=" + TradeUrlConfig.SRP_ID + "&url="
						+ URLEncoder.encode(item.url, "UTF-8");
				sourceUrl = UrlConfig.urlContent + tmpurl;
				Bundle bundle = new Bundle();
				// The same keyword, srpId, url and title also travel as a serialized
				// SearchResultItem under the key searchResultItem.
				SearchResultItem sr = new SearchResultItem();
				sr.keyword_$eq(TradeUrlConfig.SRP_KW);
				sr.srpId_$eq(TradeUrlConfig.SRP_ID);
				sr.url_$eq(item.url);
				sr.title_$eq(item.title);
				bundle.putSerializable("searchResultItem", sr);
				webIntent.putExtras(bundle);
				webIntent.putExtra("isFromTradeHome", true);
				webIntent.putExtra("sourceUrl", sourceUrl);
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported by Java, so this catch is not expected to run; if it
				// did, the intent would start without the bundle.
				e.printStackTrace();
			}
			webIntent.putExtra("sourceUrl", item.url);
			IntentHelper.startActivityWithAnim(this, webIntent);
		}

	}
}
