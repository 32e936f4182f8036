/*
 * Shows competition results on two pages, a person fragment and a team fragment in a ViewPager,
 * with a sliding indicator under the tab labels. onCreate reads "tag", "team_id" and "active_id"
 * from the Intent and hands them to both fragments in one Bundle. The title-bar button calls
 * loadTeam, which posts those values as a form. loadDataCallBack turns the reply into a team list
 * headed by an "全部" entry and opens a grid popup. On submit, the chosen team ids are joined with
 * commas and broadcast with an action picked by the current page.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.fragment.PersonFragment;
import com.veldania.souyue.trade.pedometer.fragment.TeamFragment;
import com.veldania.souyue.trade.pedometer.model.TeamInfo;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;
import com.veldania.souyue.trade.util.TradeFileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PedResultActivity extends BaseActivity implements
		View.OnClickListener, LoadingHelp.LoadingClickListener {
	/**
	 * Static, so it holds the helper of the most recently created instance; it is shown in
	 * loadTeam and hidden in loadDataCallBack.
	 */
	public static LoadingHelp loadingHelp; 
	private TextView titleTv;
	private PopupWindow popupWindow;
	private ViewPager viewPager; // 页卡内容
	private TextView tv_person, tv_team;
	private ImageView imageView;// 动画图片
	/**
	 * Pixel x of the indicator under the first tab; initImage sets it, and the page listener reads
	 * it.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * 0 for the person page, 1 for the team page; onPageSelected updates it, and submit reads it
	 * to choose the broadcast action.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private Fragment tFragment, pFragment;
	private View rootView;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();// Fragment
																		// 队列
	private ImageButton selectMenu;
	private ImageView submit, cancel;
	private List<TeamInfo> teamList;
	private int width;
	private Display displayMetrics;
	private AQuery aquery;
	public static final String RESULT_TEAM_ACTION = "ped.result.select_team";
	public static final String RESULT_PERSON_ACTION = "ped.result.select_person";
	public String team_id = "";

	private int screenW;
	/**
	 * The "tag" extra; it is forwarded to both fragments and sent as the "tag" form field.
	 */
	private int res;
	private MyGridViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.trade_ped_raceresult, null);
		setContentView(rootView);
		res = getIntent().getIntExtra("tag", 0);
		// A tag of 0 means no team filter. Otherwise team_id comes from the extra and is null if
		// that extra is missing.
		if(res==0){
			team_id = "";
		}else{
			team_id = getIntent().getStringExtra("team_id");
		}
		// Replaces the field default "19"; a missing extra leaves null.
		active_id = getIntent().getStringExtra("active_id");
		titleTv = (TextView) findViewById(R.id.activity_bar_title);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("竞赛结果");
		View lhroot = rootView.findViewById(R.id.load_root);
		loadingHelp = new LoadingHelp(lhroot, this, true);
		displayMetrics = getWindowManager().getDefaultDisplay();
		width = displayMetrics.getWidth();
		aquery = new AQuery(this);
		viewPager = (ViewPager) findViewById(R.id.trade_ped_Viewpager);
		tv_person = (TextView) findViewById(R.id.ped_person);
		tv_team = (TextView) findViewById(R.id.ped_team);
		selectMenu = (ImageButton) findViewById(R.id.trade_ped_titlebar_select);
		selectMenu.setVisibility(View.VISIBLE);
		selectMenu.setOnClickListener(this);
		initImage();
		pFragment = new PersonFragment();
		tFragment = new TeamFragment();
		// One Bundle instance is shared by both fragments.
		Bundle bundle = new Bundle();
		bundle.putString("active_id", active_id);
		bundle.putString("team_id", team_id);
		bundle.putInt("res", res);
		pFragment.setArguments(bundle);
		tFragment.setArguments(bundle);
		fragments.add(pFragment);
		fragments.add(tFragment);
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyPagerChangerListener());

		tv_person.setOnClickListener(this);
		tv_team.setOnClickListener(this);

	}

	// 初始化动画
	public void initImage() {
		imageView = (ImageView) findViewById(R.id.ped_line);
		bmpW = BitmapFactory
				.decodeResource(getResources(), R.drawable.trade_ped_line)
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		// Integer arithmetic, e.g. screenW 1080 and bmpW 60 give 270 - 30 + 75 = 315.
		offset = (screenW / 4 - bmpW / 2) + 75;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

	}

	// 监听
	class MyPagerChangerListener implements ViewPager.OnPageChangeListener {
		private int one = offset * 2 + bmpW;// 移动一页的偏移量,比如1->2,或者2->3

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The adapter holds exactly two fragments, so pages 0 and 1 are the only cases
			// reached.
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					// With the numbers above, the indicator slides from 270 - 30 - 50 = 190 back
					// to 0, relative to its laid-out position.
					animation = new TranslateAnimation(screenW / 4 - bmpW / 2
							- 50, 0, 0, 0);

				} else {
					animation = new TranslateAnimation(0, 0, 0, 0);
				}
				break;

			case 1:
				if (currIndex == 0) {
					// With the same numbers, the slide runs from 315 to 315 + 190 = 505.
					animation = new TranslateAnimation(offset, offset + screenW
							/ 4 - bmpW / 2 - 50, 0, 0);
				} else {
					animation = new TranslateAnimation(0, 0, 0, 0);
				}
				break;
			}
			// Updated only after the animation is chosen, because the choice depends on the
			// previous page.
			currIndex = arg0;
			// Keeps the indicator at its end position after the 300 ms slide.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);// 开始移动动画

		}

	}

	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ped_team:
			viewPager.setCurrentItem(1);
			break;
		case R.id.ped_person:
			viewPager.setCurrentItem(0);
			break;
		case R.id.trade_ped_titlebar_select:
			loadTeam();

			break;
		case R.id.ped_res_cancel:
			popupWindow.dismiss();
			break;
		case R.id.ped_res_submit:
			// Index 0 is the synthetic "全部" entry. When it is selected, every real team id is
			// joined regardless of its own flag, e.g. ids 3 and 7 give "3,7".
			if (((TeamInfo) adapter.getData().get(0)).item_select == 1) {
				team_id_temp = "";
				for (int i = 1; i < adapter.getCount(); i++) {
					TeamInfo info = (TeamInfo) adapter.getData().get(i);
					team_id_temp += info.id + ",";
				}
				// Strips the trailing comma; an empty result stays "".
				if(team_id_temp.endsWith(",")){  
					team_id_temp = team_id_temp.substring(0, team_id_temp.length()-1);  
				}
			} else {
				// Only flagged teams are joined, and if none are selected an empty string is
				// broadcast.
				team_id_temp = "";
				for (int i = 1; i < adapter.getCount(); i++) {
					TeamInfo info = (TeamInfo) adapter.getData().get(i);
					if (info.item_select == 1) {
						team_id_temp += info.id + ",";
					}
				}
				if(team_id_temp.endsWith(",")){  
					team_id_temp = team_id_temp.substring(0, team_id_temp.length()-1);  
				}
			}
			Intent intent = new Intent();
			intent.putExtra("team_id", team_id_temp);
			if (currIndex == 0) {
				intent.setAction(RESULT_PERSON_ACTION);
			} else {
				intent.setAction(RESULT_TEAM_ACTION);
			}
			sendBroadcast(intent);
			popupWindow.dismiss();
			break;
			
		}
	}

	public void loadTeam() {
		
		// The loading view stays up until loadDataCallBack dismisses it.
		loadingHelp.onLoading();
		HttpEntity entity = null;
		List<NameValuePair> pair = new ArrayList<NameValuePair>();
		pair.add(new BasicNameValuePair("tag", ""+res));
		pair.add(new BasicNameValuePair("team_id", team_id));
		pair.add(new BasicNameValuePair("active_id", active_id));
		
		try {
			entity = new UrlEncodedFormEntity(pair, "utf-8");
			Map<String, Object> params = new HashMap<String, Object>();
			// "%entity" is AQuery's key for a prebuilt request body, so the three fields go out as
			// a UTF-8 form post.
			params.put("%entity", entity);
			AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_TEAMINFO, params,
					this, "loadDataCallBack", true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public void loadDataCallBack(String url, File cacheFile, AjaxStatus status) {
		// Dismissed for every status, but only code 200 builds the list and opens the popup.
		loadingHelp.dismiss();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject data = new JSONObject(json);
				JSONArray object = data.getJSONArray("team");
				teamList = new ArrayList<TeamInfo>();
				// Synthetic first entry with an empty id, selected by default, so the popup opens
				// with "all" chosen. The click logic and submit logic rely on it being at index 0.
				TeamInfo info = new TeamInfo();
				info.item_select = 1;
				info.id = "";
				info.team_name = "全部";
				teamList.add(info);
				for (int i = 0; i < object.length(); i++) {
					JSONObject obj = object.getJSONObject(i);
					TeamInfo teamInfo = TeamInfo.newInstanceWithStr(obj);
					// "队" is appended for display only; ids are untouched.
					teamInfo.team_name = teamInfo.team_name + "队";
					teamList.add(teamInfo);
				}

				// Every load rebuilds teamList and creates a new popup and adapter, so earlier
				// selections are not kept.
				showPopupWindow(rootView);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public void showPopupWindow(View parent) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.trade_ped_result_popwindow, null);
		submit = (ImageView) layout.findViewById(R.id.ped_res_submit);
		cancel = (ImageView) layout.findViewById(R.id.ped_res_cancel);
		GridView gridView = (GridView) layout.findViewById(R.id.trade_ped_pop_gv);
		adapter = new MyGridViewAdapter(this, teamList);
		gridView.setAdapter(adapter);
		// The popup is 100 px narrower than the screen and 800 px tall.
		popupWindow = new PopupWindow(layout, width - 100, 800);
		popupWindow.setFocusable(true);
		// Dims the whole activity window while the popup is shown; the dismiss listener restores
		// alpha 1.
		setBackAlaph(0.5f);
		popupWindow.setAnimationStyle(R.style.pedPopAnimation);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 100);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackAlaph(1f);
			}

		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Tapping "全部" when it is off turns it on and clears every team, and tapping it
				// when on just turns it off. Tapping a team toggles that team and clears "全部", so
				// a state with nothing selected is possible.
				if (position == 0) {
					if (((TeamInfo) adapter.getData().get(position)).item_select == 0) {
						((TeamInfo) adapter.getData().get(position)).item_select = 1;
						for (int i = 1; i < adapter.getCount(); i++) {
							if (((TeamInfo) adapter.getData().get(i)).item_select == 1) {
								((TeamInfo) adapter.getData().get(i)).item_select = 0;
							}
						}
					} else {
						((TeamInfo) adapter.getData().get(position)).item_select = 0;
					}
				} else {
					if (((TeamInfo) adapter.getData().get(position)).item_select == 0) {
						((TeamInfo) adapter.getData().get(position)).item_select = 1;
						((TeamInfo) adapter.getData().get(0)).item_select = 0;
					} else {
						((TeamInfo) adapter.getData().get(position)).item_select = 0;
					}
				}
				adapter.notifyDataSetChanged();

			}

		});

	}

	public void setBackAlaph(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Holds the same list instance as teamList, so flags changed through getData are exactly what
	 * submit reads.
	 */
	class MyGridViewAdapter extends BaseAdapter {
		private List<TeamInfo> list;
		private Context context;

		public MyGridViewAdapter(Context context, List<TeamInfo> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public List<TeamInfo> getData(){
			return list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates only when no recycled view is offered; otherwise it reuses the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.trade_ped_pop_item, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.ped_pop_tv);
				holder.ly = convertView.findViewById(R.id.ped_pop_ly);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TeamInfo info = (TeamInfo) list.get(position);
			holder.tv.setText(info.team_name);
			// The background mirrors item_select, and notifyDataSetChanged after each click
			// redraws it.
			if (info.item_select == 1) {
				holder.ly
						.setBackgroundResource(R.drawable.ped_res_popitem_select);
			} else {
				holder.ly
						.setBackgroundResource(R.drawable.ped_res_popitem_normal);
			}
			return convertView;
		}

	}

	class ViewHolder {
		public TextView tv;
		public View ly;
	}

	/**
	 * "19" is overwritten in onCreate; team_id_temp is built only when submit is pressed.
	 */
	private String active_id = "19",team_id_temp;

	@Override
	public void onLoadFromError(LoadingHelp loadingHelp) {
		
	}
}
