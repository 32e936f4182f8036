/*
 * Drives an enterprise search screen with three views: a landing layout of hot enterprises and
 * industry categories, a history list shown while the search box is empty and focused, and a
 * result list fed by typing. Each text change schedules a 500 ms runnable that posts message 0 to
 * handler, and handler calls LoadData(0, text). LoadData starts an AQuery request whose response
 * reaches searchSuccess or hotSearchSuccess, which parse data.lists into the shared lists and
 * notify the adapters. History is read and written through SearchHistoryHelper, and isClear links
 * the text watcher to searchSuccess so results only appear while the box holds text.
 */
package com.veldania.souyue.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.db.SearchHistoryHelper;
import com.veldania.souyue.module.ToolTip;
import com.veldania.souyue.trade.adapter.QyCategoryAdapter;
import com.veldania.souyue.trade.adapter.QyHisSearchAdapter;
import com.veldania.souyue.trade.adapter.QyHotSearchAdapter;
import com.veldania.souyue.trade.fragment.CateCompanyFragment;
import com.veldania.souyue.trade.model.HotEnterpriseInfo;
import com.veldania.souyue.trade.model.QyCategoryItem;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.ui.helper.DialogHelper;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.view.MyGridView;
import com.veldania.souyue.utils.SYInputMethodManager;
import com.veldania.souyue.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QySearchActivity extends Activity implements
		View.OnClickListener, LoadingHelp.LoadingClickListener {

	private TextView qy_search_cancel_tv;
	private EditText search_et;
	private ImageButton gobackIb;
	private ImageButton clearIb;
	private ListView trade_qy_searchH_lv;
	private ListView trade_qy_search_lv;
	private QyHisSearchAdapter adapter;
	private QyHotSearchAdapter searchAdapter;
	private List<ToolTip> historyList = new ArrayList<ToolTip>();
	private List<HotEnterpriseInfo> searchList = new ArrayList<HotEnterpriseInfo>();
	/**
	 * The six entries currently shown in the hot grid, taken from hotListTotal.
	 */
	private List<HotEnterpriseInfo> hotList = new ArrayList<HotEnterpriseInfo>();
	/**
	 * Every parsed hot entry; the change button draws new sets of six from it.
	 */
	private List<HotEnterpriseInfo> hotListTotal = new ArrayList<HotEnterpriseInfo>();
	private QyHotSearchAdapter hotSearchAdapter;
	private MyGridView hot_gridview;
	private MyGridView qy_category_gridview;
	private TextView chang_tv;
	private TextView tv1, tv2, tv3, tv4, tv5, tv6;
	private Runnable runnable;
	private Handler handler;
	private View headerParent;
	private View footer_parent;
	private View rootView;
	private View firstLayout;
	private AQuery aquery;
	/**
	 * Parallel with type and imgId: index i of each describes the same category, and a grid
	 * position indexes all three, so entries must be added or reordered together.
	 */
	private final String title[] = new String[] { "农林牧渔", "互联网/IT",
			"生产与供应", "住宿与餐饮", "建筑建材", "批发与零售", "采矿业", "交通运输", "文化娱乐", "金融业",
			"服务业", "制造业", "其他" };
	/**
	 * Category codes sent as the "cate" extra; they follow the title order, not numeric order,
	 * e.g. position 1 (互联网/IT) sends 9.
	 */
	private final int type[] = new int[] { 1, 9, 3, 11, 7, 5, 2, 6, 8, 4, 12,
			10, 13 };
	private final int imgId[] = new int[] { R.drawable.qy_nonglinmuyu,
			R.drawable.qy_web, R.drawable.qy_shengchanyugongying,
			R.drawable.qy_zhusuyucanyin, R.drawable.qy_jianzhu,
			R.drawable.qy_pifayulingshou, R.drawable.qy_caikuang,
			R.drawable.qy_jiaotong, R.drawable.qy_wenhuayule,
			R.drawable.qy_jinrong, R.drawable.qy_service,
			R.drawable.qy_zhizaoye, R.drawable.qy_other };
	private QyCategoryAdapter categoryAdapter;
	private List<QyCategoryItem> categoryList = new ArrayList<QyCategoryItem>();
	/**
	 * 进入搜索时，缺省显示的文字
	 */
	private String hint = "输入企业名称或关键字";
	private boolean isload;
	private long preTime;
	/**
	 * True while the box holds text; searchSuccess reveals the result list only then, so a
	 * response arriving after the box was cleared stays hidden.
	 */
	private boolean isClear = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_qy_search);
		aquery = new AQuery(this);
		initView();
		setListener();
		// The adapters keep the same list instances that getHistoryList, searchSuccess and
		// hotSearchSuccess clear and refill, so those lists are changed in place rather than
		// replaced.
		adapter = new QyHisSearchAdapter(this, historyList);
		searchAdapter = new QyHotSearchAdapter(this, searchList, 0);
		trade_qy_searchH_lv.setAdapter(adapter);
		trade_qy_search_lv.setAdapter(searchAdapter);
		hotSearchAdapter = new QyHotSearchAdapter(this, hotList, 1);
		hot_gridview.setAdapter(hotSearchAdapter);
		initCategoryData();
		categoryAdapter = new QyCategoryAdapter(this, categoryList);
		qy_category_gridview.setAdapter(categoryAdapter);
		// Receives the debounced message from afterTextChanged: what 0 carries the typed text in
		// obj and starts a keyword search.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					LoadData(0, (String) msg.obj);
					break;
				}
			}
		};

	}

	public void initView() {
		rootView = findViewById(R.id.rootQy);
		qy_search_cancel_tv = (TextView) findViewById(R.id.qy_search_cancel_bt);
		search_et = (EditText) findViewById(R.id.trade_qy_search_et);
		gobackIb = (ImageButton) findViewById(R.id.goBack);
		clearIb = (ImageButton) findViewById(R.id.qy_search_clear);
		trade_qy_searchH_lv = (ListView) findViewById(R.id.trade_qy_searchH_lv);
		trade_qy_search_lv = (ListView) findViewById(R.id.trade_qy_search_lv);
		chang_tv = (TextView) findViewById(R.id.qy_change_tv);
		hot_gridview = (MyGridView) findViewById(R.id.qy_hot_gridview);

		qy_category_gridview = (MyGridView) findViewById(R.id.qy_category_gridview);
		firstLayout = findViewById(R.id.layout_qy_first);
		// The header and footer rows are added to the history list, so its row positions are
		// shifted by one from the indexes in historyList.
		View header = LayoutInflater.from(this).inflate(
				R.layout.qy_history_header, trade_qy_searchH_lv, false);
		headerParent = header.findViewById(R.id.qy_header_parent);
		View footer = LayoutInflater.from(this).inflate(
				R.layout.qy_search_history_footer, trade_qy_searchH_lv, false);
		footer_parent = footer.findViewById(R.id.qy_footer_parent);
		chang_tv.setOnClickListener(this);
		clearIb.setOnClickListener(this);
		// The footer row opens the clear-all-history confirmation in onClick.
		footer_parent.setOnClickListener(this);
		trade_qy_searchH_lv.addHeaderView(header);
		trade_qy_searchH_lv.addFooterView(footer);
		trade_qy_searchH_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is the header row, so position - 1 indexes historyList;
						// tapping the first history entry gives position 1 and historyList.get(0).
						if (position - 1 >= 0) {
							String key = historyList.get(position - 1)
									.keyword();
							search_et.setText(key);
							search_et.setSelection(0);
							LoadData(0, key);
						}
					}
				});
		trade_qy_search_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						HotEnterpriseInfo info = searchList.get(position);
						// searchSuccess adds a placeholder row with this name when nothing is
						// found, and tapping it does nothing.
						if (!"无搜索结果".equals(info.name)) {
							saveHistory(info.name);
							// The word is saved to history even when no srpid exists, but the
							// detail screen opens only with one.
							if (!StringUtils.isEmpty(info.srpid)) {
								Intent intent = new Intent(QySearchActivity.this, SRPActivity.class);
								// A non-Esn entry named X is sent as "@X"; an Esn entry keeps its
								// plain name.
								intent.putExtra("keyword", info.isEsn ? info.name : "@" + info.name); // 关键字
								intent.putExtra("srpId", info.srpid);
								intent.putExtra("isEsn", info.isEsn);
								IntentHelper.startActivityWithAnim(QySearchActivity.this, intent); // 启动搜索界面
							}
						}
					}
				});
		hot_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						HotEnterpriseInfo info = hotList.get(position);
						Intent intent = new Intent(QySearchActivity.this, SRPActivity.class);
						intent.putExtra("keyword", info.isEsn ? info.name : "@" + info.name); // 关键字
						intent.putExtra("srpId", info.srpid);
						intent.putExtra("isEsn", info.isEsn);
						IntentHelper
								.startActivityWithAnim(QySearchActivity.this, intent); // 启动搜索界面

					}
				});
		qy_category_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						// The grid position indexes both parallel arrays, e.g. position 0 sends
						// cate "1" and category 农林牧渔.
						bundle.putString("cate", type[position] + "");
						bundle.putString("category", title[position] + "");
						EnterPriseCommonActivity.startActivity(QySearchActivity.this,
								CateCompanyFragment.class, "企业列表", bundle);
					}
				});
		// Requests the hot list once at startup; the response lands in hotSearchSuccess.
		LoadData(1, "");
	}

	public void startActivity(Context context, Class clz, String title,
			Bundle bundle) {
		Intent intent = new Intent(context, EnterPriseCommonActivity.class);
		intent.putExtra("clz", clz);
		intent.putExtra("title", title);
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.left_in,
				R.anim.left_out);

	}

	public void setListener() {
		qy_search_cancel_tv.setOnClickListener(this);
		search_et.clearFocus();
		chang_tv.setOnClickListener(this);
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Handles the keyboard search action and IME_NULL, which a hardware enter key
				// reports; text that is only whitespace is neither saved nor searched, but the
				// keyboard is hidden either way.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					String searchWords = search_et.getText().toString();
					if (searchWords != null && searchWords.trim().length() > 0) {
						saveHistory(searchWords);
						LoadData(0, searchWords);
						trade_qy_searchH_lv.setVisibility(View.GONE);
						clearIb.setVisibility(View.GONE);
						search_et.setSelection(0);
					}
					new SYInputMethodManager(QySearchActivity.this)
							.hideSoftInput();
				}
				// Returning false lets the default editor handling continue.
				return false;
			}
		});
		search_et.addTextChangedListener(new TextWatcher() {
			String before = null;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				isload = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				before = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				final String after = s.toString();

				// An empty box swaps the results for the history list, and clearing isClear keeps
				// a late search response from showing.
				if (after.length() == 0) {
					search_et.setHint(hint);
					qy_search_cancel_tv.setVisibility(View.VISIBLE);
					gobackIb.setVisibility(View.GONE);
					clearIb.setVisibility(View.GONE);
					getHistoryList();
					isClear = false;
				} else {
					isClear = true;
					trade_qy_searchH_lv.setVisibility(View.GONE);
					clearIb.setVisibility(View.VISIBLE);
				}
				// An edit that leaves the text unchanged schedules no new search.
				if (before != null && before.equals(after)) {
					return;
				}
				if (after.length() == 0)
					return;
				// Removing the pending runnable before posting a new one means only the last text
				// within 500 ms is searched: typing "a" and then "ab" 200 ms later searches only
				// "ab".
				if (runnable != null) {
					handler.removeCallbacks(runnable);
				}
				runnable = new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = after;
						handler.sendMessage(msg);
					}

				};
				handler.postDelayed(runnable, 500);
			}
		});
		search_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing an empty box shows history and the cancel button in place of the
				// landing layout.
				if (hasFocus && StringUtils.isEmpty(search_et.getText())) {
					getHistoryList();
					qy_search_cancel_tv.setVisibility(View.VISIBLE);
					gobackIb.setVisibility(View.GONE);
					firstLayout.setVisibility(View.GONE);
				} else if (hasFocus && StringUtils.isNotEmpty(search_et.getText())) {
					clearIb.setVisibility(View.VISIBLE);
				}
			}
		});
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the background hides the keyboard; returning false lets the touch reach
				// the views.
				new SYInputMethodManager(QySearchActivity.this)
						.hideSoftInput();
				return false;
			}
		});
		trade_qy_searchH_lv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				new SYInputMethodManager(QySearchActivity.this)
						.hideSoftInput();
				search_et.clearFocus();
				return false;
			}
		});
	}

	public void onBackPressClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qy_change_tv:
			// The change button reshuffles only when at least 7 hot entries exist, so a set of six
			// that differs from the current one is possible.
			if (hotListTotal.size() >= 7) {
				getRandomList();
			}
			break;
		case R.id.qy_footer_parent:
			// Confirming removes all saved history and hides both lists; the second listener only
			// dismisses the dialog.
			DialogHelper.showAlert(this, "清空全部历史记录吗？",
					R.string.trade_card_rule_dialog_title,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SearchHistoryHelper.removeAll();
							trade_qy_searchH_lv.setVisibility(View.GONE);
							trade_qy_search_lv.setVisibility(View.GONE);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			break;
		case R.id.qy_search_clear:
			// Setting empty text also runs the empty branch of afterTextChanged, which shows
			// history.
			search_et.setText("");
			isClear = false;
			break;
		case R.id.qy_search_cancel_bt:
			// Cancel returns to the landing layout with the keyboard hidden and focus dropped.
			search_et.getText().clear();
			gobackIb.setVisibility(View.VISIBLE);
			qy_search_cancel_tv.setVisibility(View.GONE);
			firstLayout.setVisibility(View.VISIBLE);
			new SYInputMethodManager(this).hideSoftInput();
			search_et.clearFocus();
			break;
		default:
			break;
		}

	}

	/**
	 * Picks 6 distinct values through getRandomHotSearch and maps each value v to index v - 1 of
	 * hotListTotal; with 8 entries the values lie in 1..8 and the indexes in 0..7.
	 */
	public void getRandomList() {
		hotList.clear();
		int[] posArray = getRandomHotSearch(0, hotListTotal.size(), 6);
		for (int i = 0; i < 6; i++) {
			hotList.add(hotListTotal.get(posArray[i] - 1));
		}
		hotSearchAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取给定范围内的n个不同的随机整数
	 * 
	 * @param min
	 *            给定范围最小值
	 * @param max
	 *            给定范围最大值
	 * @param n
	 *            随机整数的个数
	 * @return n个不同的随机数
	 */
	private int[] getRandomHotSearch(int min, int max, int n) {
		// Returns null when n exceeds the count of integers from min to max.
		if (n > (max - min + 1) || max < min) {
			return null;
		}
		int[] result = new int[n];
		int count = 0;
		Random r = new Random();
		while (count < n) {
			// result starts as all zeros, so a drawn 0 always matches and is rejected; accepted
			// values therefore lie in 1..max, which is why getRandomList subtracts 1.
			int num = r.nextInt(max + 1);
			boolean flag = false;
			for (int i = 0; i < result.length; i++) {
				if (result[i] == num) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				result[count] = num;
				count++;
			}
		}
		return result;
	}

	/**
	 * Reloads saved history into historyList and shows the header, footer and list only when at
	 * least one entry exists.
	 */
	public void getHistoryList() {
		historyList.clear();
		List<ToolTip> tempList = SearchHistoryHelper.getAll();
		if (tempList != null && tempList.size() > 0) {
			historyList.addAll(tempList);
			trade_qy_searchH_lv.setVisibility(View.VISIBLE);
			footer_parent.setVisibility(View.VISIBLE);
			headerParent.setVisibility(View.VISIBLE);
			adapter.setData(historyList);
			adapter.notifyDataSetChanged();
		} else {
			headerParent.setVisibility(View.GONE);
			footer_parent.setVisibility(View.GONE);
			trade_qy_search_lv.setVisibility(View.GONE);
		}
	}

	public void saveHistory(String word) {
		// Empty words are not stored.
		if (StringUtils.isNotEmpty(word)) {
			ToolTip tip = new ToolTip();
			tip.keyword_$eq(word);
			SearchHistoryHelper.add(tip);
		}
	}

	public void initCategoryData() {
		categoryList.clear();
		// The loop count matches the 13 entries of each parallel array.
		for (int i = 0; i < 13; i++) {
			QyCategoryItem item = new QyCategoryItem();
			item.imgId = imgId[i];
			item.type = type[i];
			item.title = title[i];
			categoryList.add(item);
		}
	}

	@Override
	public void onLoadFromError(LoadingHelp loadingHelp) {

	}

	/**
	 * Type 0 searches for key, URL-encoded as UTF-8, asking for page 1 with 20 items, and routes
	 * the reply to searchSuccess. Type 1 loads the hot list into hotSearchSuccess. The callbacks
	 * are passed by method name, so those methods must keep these names. Any other type does
	 * nothing.
	 */
	public void LoadData(int type, String key) {
		switch (type) {
		case 0: {
			String url = TradeUrlConfig.YELLOW_PAGE_SEARCH;
			try {
				AQueryHelper.loadOrHistoryData(aquery,
						url + "?cname=" + URLEncoder.encode(key, "utf-8")
								+ "&pi=1&ps=20", this, "searchSuccess", true);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
			break;
		case 1: {
			AQueryHelper.loadOrHistoryData(aquery,
					TradeUrlConfig.YELLOW_PAGE_HOT_SEARCH, this,
					"hotSearchSuccess", false);

		}
			break;

		}
	}

	/**
	 * Runs only on an OK status. Both hot lists are cleared before parsing, so a JSON failure
	 * leaves the grid empty. Otherwise the first six of hotListTotal are shown, or all of them
	 * when there are six or fewer.
	 */
	public void hotSearchSuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == AjaxStatus.OK) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				hotListTotal.clear();
				hotList.clear();
				JSONObject jsonObject = new JSONObject(json).getJSONObject("data");

				JSONArray listArray = jsonObject.getJSONArray("lists");

				for (int i = 0; i < listArray.length(); i++) {
					HotEnterpriseInfo info = HotEnterpriseInfo
							.newInstanceWithStr(listArray.getJSONObject(i));
					hotListTotal.add(info);
				}
				if (hotListTotal.size() > 6) {
					hotList.addAll(hotListTotal.subList(0, 6));
				} else {
					hotList.addAll(hotListTotal);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			hotSearchAdapter.notifyDataSetChanged();
		}
	}

	public void setHot() {
		tv1.setText(hotList.get(0).name);
		tv2.setText(hotList.get(1).name);
		tv3.setText(hotList.get(2).name);
		tv4.setText(hotList.get(3).name);
		tv5.setText(hotList.get(4).name);
		tv6.setText(hotList.get(5).name);

	}

	/**
	 * Parses data.lists into searchList on an OK status, or adds a single 无搜索结果 placeholder when
	 * the list is empty, then reveals the result list only while isClear is set.
	 */
	public void searchSuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == AjaxStatus.OK) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				searchList.clear();
				JSONObject jsonObject = new JSONObject(json).getJSONObject("data");

				JSONArray listArray = jsonObject.getJSONArray("lists");
				if (listArray.length() > 0) {
					for (int i = 0; i < listArray.length(); i++) {
						HotEnterpriseInfo info = HotEnterpriseInfo
								.newInstanceWithStr(listArray.getJSONObject(i));
						searchList.add(info);
					}
				} else {
					HotEnterpriseInfo info = new HotEnterpriseInfo();
					info.name = "无搜索结果";
					searchList.add(info);
				}
				// 配合afterTextChanged方法
				if (isClear) {
					trade_qy_search_lv.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			searchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the cancel button is visible, the first back press acts as cancel and returns to
		// the landing layout instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& qy_search_cancel_tv != null
				&& qy_search_cancel_tv.getVisibility() == View.VISIBLE) {
			onClick(qy_search_cancel_tv);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
