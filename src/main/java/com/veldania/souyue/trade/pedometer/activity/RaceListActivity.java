/*
 * Shows a paged list of races fetched from the server, filtered by a race status chosen in a
 * bottom popup and by a keyword read from preferences. Pulling down resets to page 1 and replaces
 * the list, while pulling up requests the next page and appends it. loadData stores the pull style
 * in a field, because the callback that parses the cached JSON response needs it to decide between
 * replacing and appending. The popup only edits raceStatus_temp, and the OK button commits that
 * choice to raceStatus and reloads. Tapping a row opens the race's detail screen.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.ent.util.ToastUtil;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.adapter.RaceListAdapter;
import com.veldania.souyue.trade.pedometer.model.RaceItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 赛事列表页
 * 
 */
public class RaceListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>,
		View.OnClickListener, LoadingHelp.LoadingClickListener {

	/**
	 * Stored in pullstyle by loadData, so that loadDataCallback knows whether to replace the list
	 * (PULL_DOWN) or append to it (PULL_UP).
	 */
	private static final int PULL_UP = 1, PULL_DOWN = 0;
	/*
	 * 赛事状态，ALL：0,未赛：1,进行中：2，已完成：3
	 */
	private static final int RACESTATUS_ALL = 0, RACESTATUS_ISPERPARING = 1,
			RACESTATUS_RACING = 2, RACESTATUS_END = 3;

	/**
	 * 列表初始页数
	 */
	private static final int INIT_PAGE = 1;

	/**
	 * 网络请求工具
	 */
	private AQuery aQuery;
	private PullToRefreshListView pull_listview;
	// 点击菜单时的弹出窗和视图
	private PopupWindow popupWindow;
	private View popView;
	// 赛事状态选择--UI
	private RadioButton raceteam_all, raceteam_racing, raceteam_perparing,
			raceteam_end;
	private ImageButton menu;
	// 赛事列表适配器
	private RaceListAdapter adapter;
	// 赛事标题
	private TextView title;

	// 请求参数
	// 初始赛事为全部
	private int raceStatus = RACESTATUS_ALL, raceStatus_temp;
	// 搜索关键字
	private String keyword;
	// 初始赛事页
	private int racePage = INIT_PAGE, pullstyle;
	/**
	 * A scratch list holding only the latest response's items. It is cleared at each successful
	 * callback and then appended to the adapter's own list.
	 */
	private List<RaceItem> datas = new ArrayList<RaceItem>();
	/**
	 * 网络请求是否完毕
	 */
	private boolean idle = true;
	// loading覆盖视图
	private LoadingHelp loadingHelp;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_race_list);
		initView();
		initData();
	}

	// 初始化视图
	private void initView() {
		aQuery = new AQuery(this);
		initTitleBar();
		pull_listview = (PullToRefreshListView) findView(R.id.pull_lv);
		adapter = new RaceListAdapter(this);
		pull_listview.setAdapter(adapter);
		pull_listview.setOnItemClickListener(this);
		pull_listview.setOnRefreshListener(this);
		pull_listview.setScrollingWhileRefreshingEnabled(false);
		// BOTH enables the pull-down and pull-up gestures that reach onPullDownToRefresh and
		// onPullUpToRefresh.
		pull_listview.setMode(PullToRefreshBase.Mode.BOTH);

		// Inflated once and reused in every PopupWindow built from the menu button, so the radio
		// buttons keep their listeners and their checked state.
		popView = LayoutInflater.from(this).inflate(
				R.layout.trade_ped_team_pick, null);
		raceteam_all = (RadioButton) popView.findViewById(R.id.raceteam_all);
		raceteam_all.setOnClickListener(this);
		raceteam_racing = (RadioButton) popView
				.findViewById(R.id.raceteam_racing);
		raceteam_racing.setOnClickListener(this);
		raceteam_perparing = (RadioButton) popView
				.findViewById(R.id.raceteam_perparing);
		raceteam_perparing.setOnClickListener(this);
		raceteam_end = (RadioButton) popView.findViewById(R.id.raceteam_end);
		raceteam_end.setOnClickListener(this);

		popView.findViewById(R.id.raceteam_ok).setOnClickListener(this);
		popView.findViewById(R.id.raceteam_cancel).setOnClickListener(this);

		setPopSelectedItem(raceStatus);

		View lhroot = findViewById(R.id.load_root);
		loadingHelp = new LoadingHelp(lhroot, this, true);
	}

	/**
	 * 设置默认选中条目
	 * 
	 * @param racestatus
	 */
	private void setPopSelectedItem(int racestatus) {
		// Any value other than the four status constants leaves the buttons unchanged.
		switch (racestatus) {
		case RACESTATUS_ALL:
			changeChecked(true, false, false, false);
			break;
		case RACESTATUS_ISPERPARING:
			changeChecked(false, true, false, false);
			break;
		case RACESTATUS_RACING:
			changeChecked(false, false, true, false);
			break;
		case RACESTATUS_END:
			changeChecked(false, false, false, true);
			break;
		}
	}

	/**
	 * Arguments go in the order all, preparing, racing, end, which matches constants 0, 1, 2, 3
	 * and not the order the buttons were declared in.
	 */
	private void changeChecked(boolean all, boolean perpare, boolean racing, boolean end) {
		raceteam_all.setChecked(all);
		raceteam_perparing.setChecked(perpare);
		raceteam_racing.setChecked(racing);
		raceteam_end.setChecked(end);
	}

	// 头菜单
	private void initTitleBar() {
		title = (TextView) findView(R.id.activity_bar_title);
		title.setVisibility(View.VISIBLE);
		title.setText("竞赛活动");

		menu = (ImageButton) findView(R.id.trade_ped_titlebar_menu);
		menu.setVisibility(View.VISIBLE);
		menu.setImageResource(R.drawable.trade_ped_race_menu);
		menu.setOnClickListener(this);
	}

	private void initData() {
		// Read once at start and sent as srp_name with every request. It is an empty string when
		// nothing is stored.
		keyword = TradeSharedPreferences.getInstance().getString(
				PedUtils.getPerenceWithUserName("ped_keyword"), "");
		// Keeps the popup's working choice in step with the committed status before the first
		// load.
		raceStatus_temp = raceStatus;
		loadData(raceStatus, racePage, PULL_DOWN);
	}

	/**
	 * 加载赛事列表
	 * 
	 * @param status
	 *            赛事状态（进行中，未开始，已结束，可全选）
	 * @param page
	 *            页码
	 * @param style
	 *            刷新方式（下拉刷新或上拉加载）
	 */
	private void loadData(int status, int page, int style) {
		// The callback is not given the style, so it is kept here for loadDataCallback and for the
		// retry in onLoadFromError.
		pullstyle = style;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("state", status);
		params.put("page", page);
		params.put("srp_name", keyword);
		// The callback is passed by name. loadDataCallback below has AQuery's (String url, File,
		// AjaxStatus) callback shape, so a rename or signature change must be matched here.
		AQueryHelper.loadOrHistoryData(aQuery,
				TradeUrlConfig.TRADE_PED_RACELIST, params, this,
				"loadDataCallback", true);
		// The loading overlay stays until the callback either dismisses it or switches it to an
		// error.
		loadingHelp.onLoading();
	}

	/**
	 * 根据传参，加载相应的赛事
	 * 
	 * @param url
	 * @param cacheFile
	 * @param status
	 */
	public void loadDataCallback(String url, File cacheFile, AjaxStatus status) {
		// Any status other than 200 shows the error overlay. onLoadFromError then retries with the
		// same page and style, so a failed pull-up retries the page number that was already
		// advanced.
		if (status.getCode() != 200) {
			loadingHelp.onError();
			pull_listview.onRefreshComplete();
		} else {
			try {
				loadingHelp.dismiss();
				String info = TradeFileUtils.readDataFromFile(cacheFile);
				// When the cached file yields null, the list is left untouched.
				if (info != null) {
					datas.clear();
					if (pullstyle == PULL_DOWN) {
						// Only a pull-down clears the adapter, so pull-up results are added after
						// the rows already shown.
						adapter.clearData();
					}
					JSONArray raceDatas = new JSONArray(info);
					// An empty page on pull-up rolls the counter back. For example, if page 3
					// comes back empty, racePage returns to 2 and the next pull-up asks for 3
					// again. An empty pull-down simply leaves the list empty.
					if (pullstyle == PULL_UP && raceDatas.length() == 0) { // 加载更多
						racePage--;
						ToastUtil.show(this, "已加载全部");
						pull_listview.onRefreshComplete();
					} else {
						for (int i = 0; i < raceDatas.length(); i++) {
							RaceItem item = RaceItem.newInstanceWithStr(raceDatas.getJSONObject(i));
							datas.add(item);
						}
						adapter.getDatas().addAll(datas);
						adapter.notifyDataSetChanged();
						pull_listview.onRefreshComplete();
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged here.
				e.printStackTrace();
			}
		}
	}

	// 列表条目点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is shifted down by one before indexing the adapter, so a click at
		// position 1 opens item 0.
		RaceItem item = adapter.getItem(position - 1);
		Intent i = new Intent(mContext, CompetitionActivityActivity.class);
		i.putExtra("id", item.id);
		i.putExtra("active_bianhao", item.active_bianhao);
		startActivity(i);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets to page 1 before loading, so a refresh always starts from the top and replaces
		// the list.
		initCount();
		loadData(raceStatus, racePage, PULL_DOWN);
	}

	// 初始化页码
	private void initCount() {
		racePage = INIT_PAGE;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pre-increment, so from page 1 this requests page 2. The callback undoes the increment if
		// that page is empty.
		loadData(raceStatus, ++racePage, PULL_UP);
	}

	/**
	 * 头菜单及弹出窗按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.raceteam_all:
			// Each radio button only changes the working choice; nothing loads until OK is
			// pressed.
			if (!PedUtils.isAllRaces(raceStatus_temp)) {
				raceStatus_temp = RACESTATUS_ALL;
				setPopSelectedItem(raceStatus_temp);
			}
			break;
		case R.id.raceteam_racing:
			if (!PedUtils.isRacing(raceStatus_temp)) {
				raceStatus_temp = RACESTATUS_RACING;
				setPopSelectedItem(raceStatus_temp);
			}
			break;
		case R.id.raceteam_perparing:
			if (!PedUtils.isPraparing(raceStatus_temp)) {
				raceStatus_temp = RACESTATUS_ISPERPARING;
				setPopSelectedItem(raceStatus_temp);
			}
			break;
		case R.id.raceteam_end:
			if (!PedUtils.isEnd(raceStatus_temp)) {
				raceStatus_temp = RACESTATUS_END;
				setPopSelectedItem(raceStatus_temp);
			}
			break;
		case R.id.raceteam_ok:
			// OK reloads only when the status actually changed. The literals 1 and 0 equal
			// INIT_PAGE and PULL_DOWN, so the new filter starts on page 1 and replaces the list.
			if (raceStatus != raceStatus_temp) {
				raceStatus = raceStatus_temp;
				initCount();
				loadData(raceStatus, 1, 0);
			}
			popupWindow.dismiss();
			break;
		case R.id.raceteam_cancel:
			popupWindow.dismiss();
			break;
		case R.id.trade_ped_titlebar_menu:
			// A new PopupWindow is built on each menu press around the shared popView. Its dismiss
			// listener restores full window opacity, whichever way the popup closes.
			popupWindow = PedUtils.createPopUpWindow(this, popView);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					setBackAlaph(1.0f);
				}
			});
			// Resets the working choice to the committed status, so a choice left by an earlier
			// cancel does not carry over.
			raceStatus_temp = raceStatus;
			setPopSelectedItem(raceStatus);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			// Dims the window to half opacity while the popup is open, which the dismiss listener
			// undoes.
			setBackAlaph(0.5f);
			break;
		}
	}

	public void setBackAlaph(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		mContext.getWindow().setAttributes(lp);

	}

	@Override
	public void onLoadFromError(LoadingHelp loadingHelp) {
		// Retries the same status, page and pull style as the failed request.
		loadData(raceStatus, racePage, pullstyle);
	}

}
