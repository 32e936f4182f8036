/*
 * Builds a scrolling home tab with a top carousel and weather request, four server-labelled
 * buttons, and horizontal card rows for the user's teams, platform activities, outdoor community,
 * fitness training, shop and activity services. onResume first sets the city label and carousel,
 * then for each row lays out the grid from the list field it already holds and starts a cached
 * AQuery request; the callback named in that request refills the field list and lays the row out
 * again. Team data instead goes through a Volley request whose reply arrives in onHttpResponse, is
 * reordered by a saved id order, capped at nine, given unread counts from recent IM messages, and
 * cached as raw JSON under a per-user preference key. Each init method builds a new adapter over
 * the field list but takes its column count from its argument, so a callback must fill the field
 * before calling it.
 */
package com.veldania.souyue.trade.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.umeng.analytics.MobclickAgent;
import com.upyun.api.utils.Base64Coder;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.ent.util.DensityUtil;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.volley.CRequestProcess;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.trade.activity.TradeCityActivity;
import com.veldania.souyue.trade.activity.TradeHomeMoreActivity;
import com.veldania.souyue.trade.adapter.HyhwActvieAdapter;
import com.veldania.souyue.trade.adapter.HyhwShopAdapter;
import com.veldania.souyue.trade.adapter.TeamRecomAdapter;
import com.veldania.souyue.trade.model.CarouselAdItem;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.CreateTeamActivity;
import com.veldania.souyue.trade.pedometer.activity.MyTeamActivity;
import com.veldania.souyue.trade.pedometer.activity.StepIndexActivity;
import com.veldania.souyue.trade.pedometer.model.PlatTeam;
import com.veldania.souyue.trade.pedometer.model.PlatformActiveBean;
import com.veldania.souyue.trade.pedometer.model.QzInfo;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.helper.DialogHelper;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.ui.helper.PedCarouselHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.view.MyHorizontalScrollView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeHyhwHomeFragment extends BaseTabFragment implements
		OnClickListener {

	/**
	 * Created in onCreateView and used for every cached list request and the weather request.
	 */
	private AQuery aQuery;
	/**
	 * Volley queue tagged "TradeDiscover"; carries the team requests, whose replies come back
	 * through onHttpResponse.
	 */
	CRequestProcess mVolley;
	/**
	 * Built from the last entry of the shop response and opened by the shop row's "more" button;
	 * null until a shop response with at least one entry arrives.
	 */
	private CarouselAdItem shopCAdItem;
	/**
	 * Built from the last entry of the activity-service response and opened by that row's "more"
	 * button; null until such a response arrives.
	 */
	private CarouselAdItem serviceCAdItem;
	/**
	 * Inflated layout; every init method looks up its row views from it again on each call.
	 */
	private View root;
	
	// 按钮
	private Button ped_help;
	private Button ped_service;
	private Button ped_shop;
	private Button ped_detector;
	private TextView ped_down_icon;
	private TextView ped_city;
	/**
	 * Loading card over load_root_card; each response callback hides it.
	 */
	private CardLoadingHelper progressDialog;
	private LinearLayout ped_carousel_layout; // 计步首页顶部轮播控件
	//团队成员推荐
	private MyHorizontalScrollView team_recommend_content;
	private View team_recommend_title;
	private GridView teamGridView;
	private TeamRecomAdapter teamAdapter;
	/**
	 * Backing list of the team row, cleared and refilled by getMyTeamList and parseTeamJson; gets
	 * two placeholder entries from getInitActvie when no team is found.
	 */
	private List<PlatTeam> teamLists = new ArrayList<PlatTeam>();
	/**
	 * Base of the preference key that caches the raw team JSON, combined with the Base64-decoded
	 * "trade_username" through PedUtils.getPerenceWithUserName.
	 */
	public static final String MYTEAMINFO = "myteam_tradeHome";
	//活动
	private MyHorizontalScrollView active_content;
	private View active_title;
	private GridView activeGridView;
	private HyhwActvieAdapter activeAdapter;
	/**
	 * Backing list of the activity row, refilled by requestPlatformActiveResult.
	 */
	private List<PlatformActiveBean> activeLists = new ArrayList<PlatformActiveBean>();
	//商城
	private MyHorizontalScrollView shop_content;
	private View shop_title;
	private GridView shopGridView;
	private HyhwShopAdapter shopAdapter;
	/**
	 * This and the three lists below each back one row's adapter; they keep their content across
	 * onResume, so a row shows the last data until its new request answers.
	 */
	private List<CarouselAdItem> shopLists = new ArrayList<CarouselAdItem>();
	private List<CarouselAdItem> outdoorLists = new ArrayList<CarouselAdItem>();
	private List<CarouselAdItem> trainLists = new ArrayList<CarouselAdItem>();
	private List<CarouselAdItem> serviceLists = new ArrayList<CarouselAdItem>();
	//户外社区
	private MyHorizontalScrollView outdoor_content;
	private View outdoor_title;
	private GridView outdoorGridView;
	private HyhwShopAdapter outdoorAdapter;
	//健身培训ADAPTER
	private MyHorizontalScrollView train_content;
	private View train_title;
	private GridView trainGridView;
	private HyhwShopAdapter trainAdapter;
	//活动服务
	private MyHorizontalScrollView service_content;
	private View service_title;
	private GridView serviceGridView;
	private HyhwShopAdapter serviceAdapter;
	
	/**
	 * Read from data.url.more_url of the activity response and opened by the activity row's "more"
	 * button; empty until that response is parsed.
	 */
	private String more_url = "";
	private SYSharedPreferences sysp;

	private String title = "友情提示";
	private String msg= "您未登录账号，我们只能按照您上次登录使用账号作为用户记录步数数据。未登录状态下无法使用绝大多数统计功能，建议您登录后使用计步功能。";
	private String loginStr="登录";
	private String userStr = "直接使用";
	/**
	 * Set to true before the team row opens a team, login or create-team screen and reset to false
	 * by refresh and refreshTeam; nothing in this class reads it.
	 */
	public boolean refreshView = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent gives the view no container; the fragment manager attaches
		// the returned root.
		root = inflater.inflate(R.layout.trade_hyhw_home_layout, null);
		aQuery = new AQuery(context);
		mVolley = new CRequestProcess(getActivity(), "TradeDiscover");
		sysp = SYSharedPreferences.getInstance();
		initView(root);
    	    
		// The Base64-decoded trade username and id are the account stored from an earlier login,
		// used here to tell if step data would go to a previous account.
		User user = SYUserManager.getInstance().getUser();
		String username = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username", ""));
		String userId = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_userid", ""));
		boolean state = sysp.getBoolean(PedUtils.getPerenceByName("stepDetectorState"), false);

		// The warning dialog needs all of these: the step detector is on, no user name is logged
		// in, and both stored trade values are non-empty.
		if(state && (user == null || StringUtils.isEmpty(user.userName())) && StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(userId)){
			TradeSharedPreferences preferences = TradeSharedPreferences.getInstance();
			// The per-user "is_frist_set" flag defaults to true, so an account that never stored
			// it gets no dialog.
			boolean is_frist_set = preferences.getBoolean(PedUtils.getPerenceWithUserName("is_frist_set", username), true);
			if(!is_frist_set){
				DialogHelper.showAlert(getActivity(),msg, title, loginStr, userStr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Positive button opens login with the "ped" source so step counting can
						// continue under the logged-in account.
						IntentUtil.gotoLogin(getActivity(), "ped", "", "计步", null);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
			}
		}
		return root;
	}
	
	/**
	 * Called from every onResume; it schedules the delayed weather request and replaces the
	 * carousel view rather than adding another one.
	 */
	private void initCarouselView(LayoutInflater inflater) {

		initWeather();
		
		View view = inflater.inflate(R.layout.ped_carousel, null);
		// Clearing first keeps repeated resumes from stacking several carousel views in the
		// container.
		ped_carousel_layout.removeAllViews();
		ped_carousel_layout.addView(view);

		// The helper gets the freshly inflated carousel view, the shared AQuery and mode 1, and
		// carouHomeResult loads its content.
		PedCarouselHelper carouselHelper = new PedCarouselHelper(context,view, aQuery, inflater,1);
		carouselHelper.carouHomeResult();

	}
	
    /**
     * Binds the four buttons and the city label and arrow to this fragment's onClick, then loads
     * the team row so it exists before the first onResume.
     */
    private void initView(View root) {
    	ped_help = (Button) root.findViewById(R.id.ped_help);
    	ped_help.setOnClickListener(this);
    	
    	ped_service = (Button) root.findViewById(R.id.ped_service);
    	ped_service.setOnClickListener(this);
    	
    	ped_shop = (Button) root.findViewById(R.id.ped_shop);
    	ped_shop.setOnClickListener(this);
    	
    	ped_detector = (Button) root.findViewById(R.id.ped_detector);
    	ped_detector.setOnClickListener(this);
    	
    	ped_down_icon = (TextView) root.findViewById(R.id.ped_down_icon);
    	ped_down_icon.setOnClickListener(this);
    	
    	ped_city = (TextView) root.findViewById(R.id.ped_city);
    	ped_city.setOnClickListener(this);

		progressDialog = new CardLoadingHelper(context, root.findViewById(R.id.load_root_card), true);
		
		ped_carousel_layout = (LinearLayout) root.findViewById(R.id.ped_carousel_layout);
		// A tap on the carousel container opens the step index screen.
		ped_carousel_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(context,StepIndexActivity.class);
				startActivity(intent1);
			}
		});

		// Runs once from onCreateView; refresh and refreshTeam reload the team row later.
		getMyTeamList(); //刷新我的团队列表
    }
    
    
	/**
	 * Reloads only the team row and the activity row; the city falls back to "北京" when none has
	 * been selected, the same default onResume uses.
	 */
	@Override
	public void refresh() {
		refreshView = false;
		getMyTeamList();

		String currentCity = SYSharedPreferences.getInstance().getString("KEY_SELECT_CITY", "");
		if (currentCity.length() == 0) {
			currentCity = "北京";
		}
		getPlatformActive(currentCity);
	}
	/**
	 * Recomputes unread counts in place from recent IM messages and redraws the team row; with no
	 * teams it does nothing.
	 */
	public void refreshUnreadNum(){
		if(teamLists != null && teamLists.size() > 0){
			initTeamUnreadInfo(teamLists);
			teamAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新团队列表
	 */
	public void refreshTeam(){
		refreshView = false;
		User user = SYUserManager.getInstance().getUser();
		String username =null;
		if (null != user && "1".equals(user.userType())) { //直接使用搜悦的
			username = user.name();
		}
		if (!TextUtils.isEmpty(username)) {
			CVolleyRequest request = new CVolleyRequest();
			request.addParams("userId", user.userId() + "");
			request.addParams("app_name", TradeUrlConfig.IGID);
			request.setmMethod(1);
			request.setUrl(TradeUrlConfig.TRADE_PED_MYTEAM);
			request.setCallBack(this);
			mVolley.doRequest(request);
		}
	}
    /**
     * 处理 户外社区
     **/
    private void initComm(List<CarouselAdItem> list) {
    	int num = list.size();
    	outdoor_content = (MyHorizontalScrollView) root.findViewById(R.id.outdoors_content);
        outdoorGridView = 	outdoor_content.getGridView();
        
		outdoorAdapter = new HyhwShopAdapter(context,
				outdoorLists);
		outdoorGridView.setAdapter(outdoorAdapter);

		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) outdoorGridView
				.getLayoutParams();
		// With more than two cards the grid gets a fixed width of 160dp per card plus 10dp so the
		// scroll view can scroll; for 5 cards that is 810dp. With two or fewer it spans the screen
		// width.
		if (num > 2) {
			params1.width = num * DensityUtil.dip2px(context, 160)
					+ DensityUtil.dip2px(context, 10);
		} else {
			params1.width = context.getWindowManager().getDefaultDisplay()
					.getWidth();
		}
		params1.height = DensityUtil.dip2px(context, 76);// 所有图片的高度一样
		outdoorGridView.setLayoutParams(params1);
		outdoorGridView.setColumnWidth(DensityUtil.dip2px(context, 160));
		// One column per card keeps all cards on a single row; the 160dp column width matches the
		// width formula above.
		outdoorGridView.setNumColumns(num);
		outdoorGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the field list, which is the list the adapter draws.
				IntentHelper.clickJump(context, outdoorLists.get(position));
			}
		});
    	
        outdoor_title =  root.findViewById(R.id.outdoor_title);  // 户外
        outdoor_title.findViewById(R.id.home_include_more).setOnClickListener(new OnClickListener() {  // 点击更多事件
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,TradeHomeMoreActivity.class);
				// MORE_FLAG "5" matches the flag value in the request made by getCommList.
				intent.putExtra("MORE_FLAG","5");
				IntentHelper.startActivityWithAnim(context, intent);
			}
		});
        
        // An empty list hides both the title bar and the grid.
        if(num == 0){
        	outdoor_title.setVisibility(View.GONE);
    		outdoor_content.setVisibility(View.GONE);
        }else{
        	outdoor_title.setVisibility(View.VISIBLE);
    		outdoor_content.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 处理 健身培训ADAPTER
     **/
    private void initTrain(List<CarouselAdItem> list) {
    	int num = list.size();
    	train_content = (MyHorizontalScrollView) root.findViewById(R.id.train_content);
        trainGridView = 	train_content.getGridView();
        
        trainAdapter = new HyhwShopAdapter(context,
        		trainLists);
        trainGridView.setAdapter(trainAdapter);

		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) trainGridView
				.getLayoutParams();
		if (num > 2) {
			params1.width = num * DensityUtil.dip2px(context, 160)
					+ DensityUtil.dip2px(context, 10);
		} else {
			params1.width = context.getWindowManager().getDefaultDisplay()
					.getWidth();
		}
		params1.height = DensityUtil.dip2px(context, 76);// 所有图片的高度一样
		trainGridView.setLayoutParams(params1);
		trainGridView.setColumnWidth(DensityUtil.dip2px(context, 160));
		trainGridView.setNumColumns(num);
		trainGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IntentHelper.clickJump(context, trainLists.get(position));
			}
		});
    	
        train_title =  root.findViewById(R.id.train_title);
        ((TextView)train_title.findViewById(R.id.home_include_title)).setBackgroundResource(R.drawable.trade_home_train);
        train_title.findViewById(R.id.home_include_more).setOnClickListener(new OnClickListener() {  // 点击更多事件
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,TradeHomeMoreActivity.class);
				intent.putExtra("MORE_FLAG","9");
				IntentHelper.startActivityWithAnim(context, intent);
			}
		});
        
        if(num == 0){
        	train_title.setVisibility(View.GONE);
        	train_content.setVisibility(View.GONE);
        }else{
        	train_title.setVisibility(View.VISIBLE);
        	train_content.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * 处理 活动服务
     **/
    private void initActiveService(List<CarouselAdItem> list) {
    	int num = list.size();
    	service_content = (MyHorizontalScrollView) root.findViewById(R.id.service_content);
        serviceGridView = service_content.getGridView();
        
        serviceAdapter = new HyhwShopAdapter(context,
        		serviceLists);
        serviceGridView.setAdapter(serviceAdapter);

		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) serviceGridView
				.getLayoutParams();
		if (num > 2) {
			params1.width = num * DensityUtil.dip2px(context, 160)
					+ DensityUtil.dip2px(context, 10);
		} else {
			params1.width = context.getWindowManager().getDefaultDisplay()
					.getWidth();
		}
		params1.height = DensityUtil.dip2px(context, 76);// 所有图片的高度一样
		serviceGridView.setLayoutParams(params1);
		serviceGridView.setColumnWidth(DensityUtil.dip2px(context, 160));
		serviceGridView.setNumColumns(num);
		serviceGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IntentHelper.clickJump(context, serviceLists.get(position));
			}
		});
    	
    	service_title =  root.findViewById(R.id.service_title);  // 活动服务
    	service_title.findViewById(R.id.home_include_more).setOnClickListener(new OnClickListener() {  // 点击更多事件
			@Override
			public void onClick(View arg0) {
				// serviceCAdItem stays null until requestActiveServiceResult has parsed a
				// non-empty list.
				IntentHelper.clickJump(context, serviceCAdItem);
			}
		});
    	((TextView)service_title.findViewById(R.id.home_include_title)).setBackgroundResource(R.drawable.trade_home_active_service);
        
        if(num == 0){
        	service_title.setVisibility(View.GONE);
        	service_content.setVisibility(View.GONE);
        }else{
        	service_title.setVisibility(View.VISIBLE);
        	service_content.setVisibility(View.VISIBLE);
        }
        
    }
    
	/**
	 * 处理 活动模块
	 **/
	private void initActvie(List<PlatformActiveBean> list) {
		int num = list.size();
		active_content = (MyHorizontalScrollView) root.findViewById(R.id.active_content);
        activeGridView = 	active_content.getGridView();
        
        activeAdapter = new HyhwActvieAdapter(context,
        		activeLists);
        activeGridView.setAdapter(activeAdapter);

		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) activeGridView
				.getLayoutParams();
		if (num > 2) {
			params1.width = num * DensityUtil.dip2px(context, 160)
					+ DensityUtil.dip2px(context, 10);
		} else {
			params1.width = context.getWindowManager().getDefaultDisplay()
					.getWidth();
		}
		params1.height = DensityUtil.dip2px(context, 112);// 所有图片的高度一样
		activeGridView.setLayoutParams(params1);
		activeGridView.setColumnWidth(DensityUtil.dip2px(context, 160));
		activeGridView.setNumColumns(num);
		activeGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type "3" does nothing, type "1" opens the step index screen, and any other type
				// logs an analytics event and opens the entry's detail_url in the web view.
				if("3".equals(activeLists.get(position).type)){ //3 不跳转
					
				}else if("1".equals(activeLists.get(position).type)){
					Intent Intent = new Intent(context, StepIndexActivity.class);
					startActivity(Intent);
				}else{
					MobclickAgent.onEvent(getActivity(), "PlatformActivityID");
					Intent intent = new Intent(context, WebSrcViewActivity.class);
					intent.putExtra("page_type", "nopara");
					intent.putExtra("sourceUrl", activeLists.get(position).detail_url);
					// Request code 18 is the one every screen opened through exActivityAnimation
					// in this class uses.
					exActivityAnimation(context, intent, 18);
				}
				
			}
		});
    	
    	active_title =  root.findViewById(R.id.active_title);  // 活动
    	((TextView)active_title.findViewById(R.id.home_include_title)).setBackgroundResource(R.drawable.trade_home_active_word);
    	active_title.findViewById(R.id.home_include_more).setOnClickListener(new OnClickListener() {  // 点击更多事件
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WebSrcViewActivity.class);
				// more_url is empty until the activity response has been parsed.
				intent.putExtra("sourceUrl", more_url);
				exActivityAnimation(context, intent, 18);
			}
		});
        
        if(num == 0){
        	active_title.setVisibility(View.GONE);
        	active_content.setVisibility(View.GONE);
        }else{
        	active_title.setVisibility(View.VISIBLE);
        	active_content.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * Does nothing unless the context is an Activity. The start is posted to the UI thread, and
     * startActivityForResult is called on the Activity, so the result goes to the Activity and not
     * to this fragment; the slide animation is set right after the start.
     */
    private void exActivityAnimation(final Context context, final Intent it,
			final int requestCode) {
		if (null != context && context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					((Activity) context).startActivityForResult(it, requestCode);
					((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			});
		}
	}
	
	/**
	 * 初始化团队加入、创建团队成员数据
	 * @return
	 */
	private List<PlatTeam> getInitActvie() {
		List<PlatTeam> teamLists = new ArrayList<PlatTeam>();
		PlatTeam platformActiveBean1 = new PlatTeam();
		platformActiveBean1.team_name = "加入团队";
		platformActiveBean1.noneTeam = true;
		teamLists.add(platformActiveBean1);
		PlatTeam platformActiveBean = new PlatTeam();
		platformActiveBean.team_name = "创建团队";
		platformActiveBean.noneTeam = true;
		teamLists.add(platformActiveBean);
		
		return teamLists;
	}
	
	/**
	 * 团队成员推荐GridView
	 */
	private void initTeamRecommend(List<PlatTeam> list){
		int num = list.size();
		if(num == 0){
			teamLists.addAll(getInitActvie());
			num = 2;
		}

		team_recommend_content = (MyHorizontalScrollView) root.findViewById(R.id.team_recommend_content);
		teamGridView = team_recommend_content.getGridView();
		teamAdapter = new TeamRecomAdapter(context,teamLists);
		teamGridView.setAdapter(teamAdapter);
		teamGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String username = null;
				User user = SYUserManager.getInstance().getUser();
				// Set before any branch, so it stays true even when the tap only sends the user to
				// login.
				refreshView = true;
				// Placeholder entries need a logged-in user: "创建团队" opens team creation and the
				// other placeholder opens the team list with the "home" detail extra; without a
				// user name each goes to login with its own source tag.
				if(teamLists.get(position).noneTeam){ //非团队成员
					if(teamLists.get(position).team_name.equals("创建团队")){
						if (null != user && "1".equals(user.userType())) { //直接使用搜悦的
							username = user.name();
						}
						if (!TextUtils.isEmpty(username)) { 
							Intent intent = new Intent(context,CreateTeamActivity.class);
							exActivityAnimation(context, intent, 18);
						}else{
							IntentUtil.gotoLogin(context, "act_tream_join", "","天天万步", "");
						}
						
					}else{       //加入团队
						if (null != user && "1".equals(user.userType())) { //直接使用搜悦的
							username = user.name();
						}
						if (!TextUtils.isEmpty(username)) {   //加入团队列表
							Intent intent = new Intent(context,MyTeamActivity.class);
							intent.putExtra(StepIndexActivity.DETAIL, "home");
							exActivityAnimation(context, intent, 18);
						}else{
							IntentUtil.gotoLogin(context, "act_my_recom", "","天天万步", "");
						}
					}
				}else{
					PlatTeam info = teamLists.get(position);
					// A team with a non-zero unread count is opened directly. Otherwise the cached
					// team JSON is cleared, so the next getMyTeamList finds no cache and shows the
					// placeholders until the request answers.
					if(info.unreadNum != null && !info.unreadNum.equals("0")){
					}else{
						String username_company = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username", ""));
						String key = PedUtils.getPerenceWithUserName(MYTEAMINFO, username_company);
						SYSharedPreferences.getInstance().putString(key, "");
					}
					// A real team opens its circle page, with the team name given as both name
					// arguments.
					IntentUtil.gotoCircleIndex(context, info.circle_srpid,info.team_name,info.team_name,info.interest_logo);
				}
			}
		});
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) teamGridView.getLayoutParams();
		// num >= 3 is the same threshold as num > 2 in the other rows.
		if (num >= 3) {
			params.width = num * DensityUtil.dip2px(context, 160)
					+ DensityUtil.dip2px(context, 10);
		} else {
			params.width = context.getWindowManager().getDefaultDisplay().getWidth();
		}
		params.height = DensityUtil.dip2px(context, 76);// 所有图片的高度一样
		teamGridView.setLayoutParams(params);
		teamGridView.setColumnWidth(DensityUtil.dip2px(context, 160));
		teamGridView.setNumColumns(num);
		
		team_recommend_title = root.findViewById(R.id.team_recommend_title);
		((TextView)team_recommend_title.findViewById(R.id.home_include_title)).setBackgroundResource(R.drawable.trade_home_myteam);
		// "More" opens the full team list for a logged-in user (userType "1" with a name) and
		// login otherwise.
		team_recommend_title.findViewById(R.id.home_include_more).setOnClickListener(new OnClickListener() {  // 点击更多事件
					@Override
					public void onClick(View arg0) {
						refreshView = true;
						String username = null;
						User user = SYUserManager.getInstance().getUser();

						if (null != user && "1".equals(user.userType())) { //直接使用搜悦的
							username = user.name();
						}
						if (!TextUtils.isEmpty(username)) {
							Intent intent = new Intent(context,MyTeamActivity.class);
							exActivityAnimation(context, intent, 18);
						}else{
							IntentUtil.gotoLogin(context, "act_my_team", "","天天万步", "");
						}
					}
				});
	}
	
	/**
	 * 商城Adapter
	 */
	private void initShop(List<CarouselAdItem> list){
		int num = list.size();
		shop_content = (MyHorizontalScrollView) root.findViewById(R.id.shop_content);
        shopGridView = shop_content.getGridView();
        
        shopAdapter = new HyhwShopAdapter(context,shopLists);
        shopGridView.setAdapter(shopAdapter);
        shopGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IntentHelper.clickJump(context, shopLists.get(position));
			}
		});

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopGridView.getLayoutParams();
		if (num > 2) {
			params.width = num * DensityUtil.dip2px(context, 160)
					+ DensityUtil.dip2px(context, 10);
		} else {
			params.width = context.getWindowManager().getDefaultDisplay().getWidth();
		}
		params.height = DensityUtil.dip2px(context, 76);// 所有图片的高度一样
		shopGridView.setLayoutParams(params);
		shopGridView.setColumnWidth(DensityUtil.dip2px(context, 160));
		shopGridView.setNumColumns(num);
    	
		shop_title = root.findViewById(R.id.shop_title);
		((TextView)shop_title.findViewById(R.id.home_include_title)).setBackgroundResource(R.drawable.trade_home_shop_icon);
		shop_title.findViewById(R.id.home_include_more).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IntentHelper.clickJump(context,shopCAdItem);
			}
		});
		
		if(num == 0){
			shop_title.setVisibility(View.GONE);
			shop_content.setVisibility(View.GONE);
		}else{
			shop_title.setVisibility(View.VISIBLE);
			shop_content.setVisibility(View.VISIBLE);
		}
	}
    
	/**
	 * Each resume redraws the rows from the lists already held, then starts all requests again;
	 * the callbacks arrive later and lay their rows out once more.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		String key = SYSharedPreferences.getInstance().getString("KEY_SELECT_CITY", "");
		if (key.length() == 0) {
			key = "北京";
		}
		ped_city.setText(key);
	    
	    //顶部轮播
	    initCarouselView(getLayoutInflater(this.getArguments()));

		//初始化按钮
		getBtnList();

		// Uses the city shown in the label; getPlatformActive drops a trailing "市" or "区" before
		// sending it.
		getPlatformActive(key); //活动 获取 

		//户外社区
		getCommList();
		//健身培训
		getTrainList();
		//商城
		getShopList();
		//活动服务
		getActiveServiceList();

	}

	/**
	 * The city label and arrow open the city picker. The four buttons carry the CarouselAdItem set
	 * by requestBTNListResult as their tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ped_city:
		case R.id.ped_down_icon:
		    IntentHelper.startActivityWithAnim(context, new Intent(context, TradeCityActivity.class));
		    break;
		case R.id.ped_service:
		case R.id.ped_shop:
		case R.id.ped_detector:
		case R.id.ped_help:
			CarouselAdItem carouselAdItem = (CarouselAdItem) v.getTag();
			String title = (String) ((Button) v).getText();
			// A button whose text is "计步器" is handled by its label, not its tag: a logged-in user
			// opens the pedometer home with an analytics event, anyone else goes to login.
			if(null != title && title.equals("计步器")){
				User user = SYUserManager.getInstance().getUser();
				String username = null;
				if (null != user && "1".equals(user.userType())) { //直接使用搜悦的
					username = user.name();
				}
				if (!TextUtils.isEmpty(username)) {
					MobclickAgent.onEvent(getActivity(), "IndexPedometerID",SYUserManager.getInstance().getName());
					IntentUtil.gotoPedHomeActivity(context, "天天万步");
				}else{
					IntentUtil.gotoLogin(context, "ped", "","天天万步", "");
				}
			}else{
				// Before the button list response arrives the tags are unset, so a tap on any
				// other button does nothing.
				if(null == carouselAdItem){
					return;
				}

				IntentHelper.clickJump(context, carouselAdItem);
			}
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 查询按钮
	 */ 
	private void getBtnList(){
		Map<String, Object> params = new HashMap<String, Object>();
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.HYHW_SHOP+"?flag=8&ps=9&pi=1", params, this, "requestBTNListResult", true);
	}
	
	/**
	 * Assigns the first four entries in order to the service, shop, detector and help buttons as
	 * text and tag. A list with one to three entries makes getJSONObject throw, and the catch
	 * keeps the buttons set before that index.
	 */
	public void requestBTNListResult(String url,File cacheFile,AjaxStatus status){
		progressDialog.goneLoading();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);

			try {
				JSONObject root = new JSONObject(json);
				JSONArray jsonArray = root.getJSONObject("data").getJSONArray("list");
				if(jsonArray.length()>0){
					
					CarouselAdItem ci = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(0));
					ped_service.setText(ci.title);
					ped_service.setTag(ci);
					
					ci = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(1));
					ped_shop.setText(ci.title);
					ped_shop.setTag(ci);
					
					ci = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(2));
					ped_detector.setText(ci.title);
					ped_detector.setTag(ci);
					
					ci = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(3));
					ped_help.setText(ci.title);
					ped_help.setTag(ci);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新我的团队列表情况
	 */
	private void getMyTeamList(){
		teamLists.clear();
		User user = SYUserManager.getInstance().getUser();
		String username = null;
		if (null != user && "1".equals(user.userType())) { //直接使用搜悦的
			username = user.name();
		}
		if (!TextUtils.isEmpty(username)) {    //有登陆用户名
			String username_company = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username", ""));
			// Same key as onHttpResponse writes and the team click handler clears.
			String key = PedUtils.getPerenceWithUserName(MYTEAMINFO, username_company);
			String json = SYSharedPreferences.getInstance().getString(key, "");
			if(json.length() > 0){  //有缓存数据
				parseTeamJson(json);
			}else{			
				initTeamRecommend(new ArrayList<PlatTeam>());
			}
			
			CVolleyRequest request = new CVolleyRequest();
			request.addParams("userId", user.userId() + "");
			request.addParams("app_name", TradeUrlConfig.IGID);
			request.setmMethod(1);
			request.setUrl(TradeUrlConfig.TRADE_PED_MYTEAM);
			request.setCallBack(this);
			mVolley.doRequest(request);
		}else{
			initTeamRecommend(new ArrayList<PlatTeam>());
		}    
	}

	/**
	 * Handles replies to the team requests of getMyTeamList and refreshTeam. The raw JSON is
	 * stored after parsing, so the next getMyTeamList can show it before its own request answers;
	 * a failed cast or missing json field skips both steps.
	 */
	@Override
	public void onHttpResponse(CVolleyRequest _request) {
		super.onHttpResponse(_request);
		progressDialog.goneLoading();
		try {
			HttpJsonResponse mRes = (HttpJsonResponse) _request.getResponse();
			JsonObject jsonObject = mRes.json;
			String json = jsonObject.toString();
			parseTeamJson(json);
			String username_company = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username", ""));
			String key = PedUtils.getPerenceWithUserName(MYTEAMINFO, username_company);
				// parseTeamJson catches its own errors, so a reply without a data array is still
				// cached.
				SYSharedPreferences.getInstance().putString(key, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects an object with a "data" array. Teams are reordered by processData and only the first
	 * nine are kept, so 12 teams show 9; an empty array gives the placeholder row. A JSON error
	 * leaves teamLists as it was before the clear, or cleared if the error came later.
	 */
	private void parseTeamJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if(null != object){
				JSONArray value = object.getJSONArray("data");
				teamLists.clear();
				
				if(value != null && value.length() > 0){
					List<PlatTeam> datas = processData(getJsonData(value));
					//只取9个
					if(datas.size() > 9){
						for(int i=0; i<9; i++){
							teamLists.add(datas.get(i));
						}
					}else{
						teamLists.addAll(datas);
					}
					
					// Unread counts are filled in before the row is laid out, so the adapter draws
					// them on the first pass.
					initTeamUnreadInfo(teamLists);	
					initTeamRecommend(teamLists);
					teamAdapter.notifyDataSetChanged();
				}else{
					initTeamRecommend(new ArrayList<PlatTeam>());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reorders teams by an id list saved as JSON under the user's name plus "order". Teams missing
	 * from the saved list come first in server order, then teams in saved order: server [A,B,C]
	 * with saved ["C","A"] gives [B,C,A]. Saved ids with no team are dropped, and an id saved
	 * twice adds its team twice.
	 */
	private List<PlatTeam> processData(List<PlatTeam> newDatas){
		List<PlatTeam> datas = new ArrayList<PlatTeam>();
		boolean isIn = false;
		try {
			String circleid = sysp.getString(SYUserManager.getInstance().getName()+"order", "");
			Gson gson =  new Gson();
			List<String> oldDatas = null;
			if(!TextUtils.isEmpty(circleid)){
				oldDatas = gson.fromJson(circleid, new TypeToken<ArrayList<String>>() {}.getType());
				datas.clear();
				for (PlatTeam circle : newDatas) {
					isIn = false;
					for (String id : oldDatas) {
						if(id.equals(circle.id)){
							isIn = true;
							break;
						}
					}
					if(!isIn){
						datas.add(circle);
					}
				}
				
				for (String id : oldDatas) {
					for (PlatTeam tempCircle : newDatas) {
						if(tempCircle.id.equals(id)){
							datas.add(tempCircle);
							break;
						}
					}
				}
			} else {
				// No saved order: the server list is returned as is, not copied.
				datas = newDatas;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as unreadable saved JSON or a team with a null id, falls back to
			// server order.
			datas = newDatas;
		}
		
		return datas;
	}
	
	
	/**
	 * Changes the teams in place and returns the same list. Each team's count is reset to "0" and
	 * then set to the bubble count of a recent message whose chat id equals the team's group_id;
	 * when several match, the last positive one wins. With no recent messages at all, counts stay
	 * untouched.
	 */
	private List<PlatTeam> initTeamUnreadInfo(List<PlatTeam> list){

		List<MessageRecent> recents = ImserviceHelp.getInstance().db_getMessageRecent();
		if (recents.size() != 0) {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				list.get(i).unreadNum = "0";
				boolean flag = true;
				for (MessageRecent recent : recents) {
					if (String.valueOf(recent.getChat_id()).equals(
							list.get(i).group_id)) {
						if (recent.getBubble_num() > 0) {
							flag = false;
							list.get(i).unreadNum = recent.getBubble_num() + "";
						}
					}
				}
			}
		}
		
		return list;
	}

	/**
	 * 请求搜悦获取 活动模块地址
	 * 城市名  
	 */
	private void getPlatformActive(String city){
		if ( city.endsWith("市") || city.endsWith("区") ){
			city = city.substring(0, city.length() - 1);
		}
		
		if(activeLists.size() > 0 ){
			initActvie(activeLists);
		}else{
			initActvie(new ArrayList<PlatformActiveBean>());
		}

		Map<String, Object> params = new HashMap<String, Object>();
		String username = null;
		User user = SYUserManager.getInstance().getUser();
		if (null != user && "1".equals(user.userType())) { //直接使用搜悦的
			username = user.name();
		}
		if (!TextUtils.isEmpty(username)) {  
			params.put("limit", "9");
			params.put("userid", user.userId());
			params.put("username", user.userName());
			params.put("md5", "");
		}
		params.put("vc", "2.0");
		params.put("publisher", "huayhw");
		params.put("city", city);
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.PLATFORMACTIVE, params, this, "requestPlatformActiveResult",true);
	}
	
	/**
	 * data and its url field are read as strings and parsed again, so each may arrive as a nested
	 * object or as a JSON string. The list is cleared before parsing, so a parse error leaves it
	 * empty or partly filled; the row is still laid out again after a 200 response.
	 */
	public void requestPlatformActiveResult(String url,File cacheFile,AjaxStatus status){
		progressDialog.goneLoading();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				activeLists.clear();
				JSONObject object = new JSONObject(json);
				if(null != object){
					String dataStr = object.getString("data");
					JSONObject dataObject = new JSONObject(dataStr);
					String urlStr = dataObject.getString("url");
					JSONObject object2 =new JSONObject(urlStr);
					more_url = object2.getString("more_url");
					JSONArray content = dataObject.getJSONArray("content");
					if(content != null && content.length() > 0){
						activeLists.addAll(getTeamJsonData(content));
						// Also refreshes the unread counts of the team entries in place.
						initTeamUnreadInfo(teamLists);	
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initActvie(activeLists);
			activeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 商城
	 */
	private void getShopList(){
		// Shows the held list at once, or hides the row when it is empty, before the request below
		// answers.
		if(shopLists.size() > 0 ){
			initShop(shopLists);
		}else{
			initShop(new ArrayList<CarouselAdItem>());
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.HYHW_SHOP+"?flag=6&ps=9&pi=1", params, this, "requestShopListResult",true);
	}
	
	/**
	 * A response whose state is not 200 empties and hides the row. Otherwise every entry but the
	 * last becomes a card and the last becomes the "more" target: 5 entries give 4 cards.
	 */
	public void requestShopListResult(String url,File cacheFile,AjaxStatus status){
		progressDialog.goneLoading();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);

			try {
				JSONObject root = new JSONObject(json);
				
				shopLists.clear();
				
				int state = root.getInt("state");
				if(state != 200){  //状态不正常 不处理
					initShop(new ArrayList<CarouselAdItem>());
					return;
				}
				JSONArray jsonArray = root.getJSONObject("data").getJSONArray("list");
				if(jsonArray.length()>0){
					for(int i=0;i<jsonArray.length()-1;i++){
						CarouselAdItem ci = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(i));
						shopLists.add(ci);
					}
					shopCAdItem = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(jsonArray.length()-1));
				}
				initShop(shopLists);
				shopAdapter.notifyDataSetChanged();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached on a non-200 HTTP status or a JSON error; either way the row is hidden.
		initShop(new ArrayList<CarouselAdItem>());
	}
	

	/**
	 * 户外社区动作
	 */
	private void getCommList(){
		if(outdoorLists != null){
			initComm(outdoorLists);
		}else{
			initComm(new ArrayList<CarouselAdItem>());
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.HYHW_SHOP+"?flag=5&ps=9&pi=1", params, this, "requestCommResult",true);
	}
	
	/**
	 * Shows every entry of the list, unlike the shop and service rows. A non-200 HTTP status
	 * leaves the row as it was, and a state other than 200 hides it.
	 */
	public void requestCommResult(String url,File cacheFile,AjaxStatus status){
		progressDialog.goneLoading();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);

			try {
				JSONObject root = new JSONObject(json);
				int state = root.getInt("state");
				if(state != 200){  //状态不正常 不处理
					initComm(new ArrayList<CarouselAdItem>());
				}else{
					JSONArray jsonArray = root.getJSONObject("data").getJSONArray("list");
					outdoorLists.clear();
					if(jsonArray.length()>0){
						for(int i=0;i<jsonArray.length();i++){
							CarouselAdItem ci = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(i));
							// Every outdoor card gets the label "户外社区" in its desc.
							ci.desc = "户外社区";
							outdoorLists.add(ci);
						}
					}
					initComm(outdoorLists);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 健身培训动作
	 */
	private void getTrainList(){
		if(trainLists != null){
			initTrain(trainLists);
		}else{
			initTrain(new ArrayList<CarouselAdItem>());
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.HYHW_SHOP+"?flag=9&ps=9&pi=1", params, this, "requestTrainResult",true);
	}
	
	/**
	 * Like requestCommResult, but after a 200 response the row is laid out again even when parsing
	 * threw, so it reflects whatever trainLists then holds.
	 */
	public void requestTrainResult(String url,File cacheFile,AjaxStatus status){
		progressDialog.goneLoading();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			
			try {
				JSONObject root = new JSONObject(json);
				int state = root.getInt("state");
				if(state != 200){  //状态不正常 不处理
					initTrain(new ArrayList<CarouselAdItem>());
					return;
				}else{
					trainLists.clear();
					JSONArray jsonArray = root.getJSONObject("data").getJSONArray("list");
					if(jsonArray.length()>0){
						for(int i=0;i<jsonArray.length();i++){
							CarouselAdItem ci = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(i));
							ci.desc = "健身培训ADAPTER";
							trainLists.add(ci);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initTrain(trainLists);
		}
	}
	
	/**
	 * 活动服务
	 */
	private void getActiveServiceList(){
		if(serviceLists != null){
			initActiveService(serviceLists);
		}else{
			initActiveService(new ArrayList<CarouselAdItem>());
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.HYHW_SHOP+"?flag=10&ps=9&pi=1", params, this, "requestActiveServiceResult",true);
	}
	
	/**
	 * Like requestShopListResult: all but the last entry become cards and the last one becomes
	 * serviceCAdItem. A non-200 HTTP status or a JSON error leaves the row as it was.
	 */
	public void requestActiveServiceResult(String url,File cacheFile,AjaxStatus status){
		progressDialog.goneLoading();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);

			try {
				JSONObject root = new JSONObject(json);
				int state = root.getInt("state");
				if(state != 200){  //状态不正常 不处理
					initActiveService(new ArrayList<CarouselAdItem>());
				}else{
					serviceLists.clear();
					JSONArray jsonArray = root.getJSONObject("data").getJSONArray("list");
					if(jsonArray.length()>0){
						for(int i=0;i<jsonArray.length()-1;i++){
							CarouselAdItem ci = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(i));
							serviceLists.add(ci);
						}
						serviceCAdItem = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(jsonArray.length()-1));
					}
					initActiveService(serviceLists);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The location preferences are read when the delayed task runs, one second after the call, not
	 * when it is scheduled. The Handler posts to the looper of the calling thread.
	 */
	public void initWeather(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String province_key = SYSharedPreferences.getInstance().getString("KEY_PROVINCE", "");
				String city_key = SYSharedPreferences.getInstance().getString("KEY_CITY", "");
				String district_key = SYSharedPreferences.getInstance().getString("KEY_DISTRICT", "");
				getWeather(province_key,city_key,district_key);
			}
		}, 1000);
	}
	
	/**
	 * An empty or null city becomes "北京"; the location goes as a hand-built JSON string in the
	 * "params" field, and the reply is handled by weatherSuccess.
	 */
	public void getWeather(String provinceStr, String cityStr, String countyStr){
		Map<String, Object> params = new HashMap<String, Object>();
		String json = stringToJson(provinceStr, cityStr==null||cityStr.equals("")?"北京":cityStr, countyStr);
		params.put("apiname", "weather");
		params.put("appid", "YOUR_APP_ID");
		params.put("appkey", "YOUR_APP_KEY");
		params.put("params", json);
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.TRADE_WEATHER_PATH, params, this, "weatherSuccess",true);
	}
	
	/**
	 * Only stores a non-empty reply under "card_weather_info"; nothing on this screen shows it.
	 */
	public void weatherSuccess(String url, File cacheFile, AjaxStatus status){
		if(status.getCode() == 200){
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			if(StringUtils.isNotEmpty(json)) {
				SYSharedPreferences.getInstance().putString("card_weather_info", json);
			}
		}
	}
	
	/**
	 * Builds {"prov":..,"city":..,"county":..} by hand with each value URL-encoded and null taken
	 * as empty. Encoding turns quotes into %22, so values cannot break the JSON; ("a b","c",null)
	 * gives {"prov":"a+b","city":"c","county":""}.
	 */
	public String stringToJson(String strs1,String strs2,String strs3){
		StringBuilder sb = new StringBuilder();
		sb.append("{\"prov\"").append(":").append("\"").append(URLEncoder.encode(strs1==null?"":strs1)).append("\"");
		sb.append(",");
		sb.append("\"city\"").append(":").append("\"").append(URLEncoder.encode(strs2==null?"":strs2)).append("\"");
		sb.append(",");
		sb.append("\"county\"").append(":").append("\"").append(URLEncoder.encode(strs3==null?"":strs3)).append("\"");
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * Converts each element to a PlatTeam; a bad element ends the loop and keeps the teams built
	 * so far.
	 */
	public List<PlatTeam> getJsonData(JSONArray value) {
		
		List<PlatTeam> datas = new ArrayList<PlatTeam>();

		try {
			for (int i = 0; i < value.length(); i++) {
				JSONObject jsonObject = value.getJSONObject(i);
				PlatTeam bean = PlatTeam.newInstanceWithStr(jsonObject);
				datas.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}
	
	/**
	 * Builds PlatformActiveBean entries for the activity row; a bad element ends the loop and
	 * keeps the entries built so far.
	 */
	public List<PlatformActiveBean> getTeamJsonData(JSONArray value) {
		
		List<PlatformActiveBean> datas = new ArrayList<PlatformActiveBean>();

		try {
			for (int i = 0; i < value.length(); i++) {
				JSONObject jsonObject = value.getJSONObject(i);
				PlatformActiveBean bean = PlatformActiveBean.newInstanceWithStr(jsonObject);
				datas.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}
	
	/**
	 * After a 200 response, opens team creation when QzInfo.checkIsQz returns false for the body,
	 * and otherwise shows the qz_exit message.
	 */
	public void checkIsQzCallBack(String url,File cacheFile,AjaxStatus status){
		progressDialog.goneLoading();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			boolean flag = QzInfo.checkIsQz(json);
			if(!flag){
				Intent intent = new Intent(context,CreateTeamActivity.class);
				exActivityAnimation(context, intent, 18);
			}else{
				SouYueToast.makeText(context, getResources().getString(R.string.qz_exit), 0).show();
			}
		}
	}
}
