/*
 * Runs a looping image carousel made of a ViewPager, a row of dot indicators and a Handler that
 * moves to the next page every INTERVAL ms. Data reaches it in one of two ways: the AQueryHelper
 * callbacks (carouHomeSuccess, carouSuccess) parse a JSON "data.list" array into circleAdList, or
 * initIxvaNoCarousel receives a list directly. Both routes end in carouHomeAdByUrlSuccess and then
 * inflateTopFlip, which rebuild the dots and the adapter pages. The constructor must run first,
 * because it binds the views and creates the adapter. When a load fails or comes back empty, a
 * placeholder item is shown whose picurl holds a drawable resource id, and isLoadSuccess=false
 * tells the adapter to read it that way. Clicks map a page back to an index into circleAdList.
 */
package com.veldania.souyue.trade.ui.helper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.trade.model.CarouselAdItem;
import com.veldania.souyue.trade.model.SociallyAdItem;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.StepIndexActivity;
import com.veldania.souyue.trade.ui.IndexViewPager;
import com.veldania.souyue.trade.util.ClickUtils;
import com.veldania.souyue.trade.util.TradeCommonUtil;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：首页轮播图
 */
public  class PedCarouselHelper {

	/**
	 * Delay in milliseconds before each automatic advance; it is re-armed every time scrolling
	 * comes to rest.
	 */
	protected static final int INTERVAL = 5000;
	/**当前要显示的广告项数*/
	public static int AD_COUNT = 4;

	private Context context;
	/**
	 * Index of the highlighted dot in point_linear. It is reset to 0 whenever the adapter is
	 * rebuilt, to match dot 0 being drawn highlighted.
	 */
	private int positon = 0;// 底部指示器
	/**轮播图家族index轮播图*/
	public static final int CAROUSE_MAIN_PAGE = 1;
	/**轮播图家族social轮播图*/
	public static final int CAROUSE_SOCIALLY = 2;
	/**轮播图长征页面*/
	public static final int CAROUSE_IXVANO_PAGE = 3;

 	/**
 	 * Rebuilt by getCircleoptions so the stub, empty, failure and loading images all use one
 	 * drawable; the adapter passes it to ImageLoader for network images.
 	 */
 	public DisplayImageOptions Circleoptions;
    /**轮播图动画的数据来源*/
	private List<CarouselAdItem> circleAdList = new ArrayList<CarouselAdItem>();
    private LinearLayout point_linear; // 用于放置小圆点的
    /**
     * False when the shown list is a placeholder; in that case no dots are added and the adapter
     * parses picurl as a resource id.
     */
    private boolean isLoadSuccess;
    private AQuery aquery;
    private LayoutInflater mInflate;
    public IndexViewPager mViewPager;
    /**
     * Number of real items, set in inflateTopFlip; it stays 0 until the first data arrives.
     */
    protected  int pointSize;
    private FlipAdapter mFlipAdapter;
    private View parent_rl;
    // 轮播图片广告当前flag
    private int flag=CAROUSE_MAIN_PAGE;
    
	/**
	 * The flag chooses the page type, and it is also used as the Handler message code for
	 * auto-advance.
	 */
	public PedCarouselHelper(Context context,View adView,AQuery aquery,LayoutInflater mInflate,int flag) {
		this.context = context;
		this.aquery = aquery;
		this.mInflate = mInflate;
		this.flag=flag;
		getCircleoptions(R.drawable.trade_home_lunbo);
		initTopFlip(adView);
	}

	/**
	 * Stores the options in Circleoptions as well as returning them; each load method calls this
	 * first so placeholders match that page's drawable.
	 */
	public DisplayImageOptions getCircleoptions(int resdrawableId) {
	    Circleoptions=new DisplayImageOptions.Builder()
	    .showStubImage(resdrawableId) 
	    .showImageForEmptyUri(resdrawableId) 
	    .showImageOnFail(resdrawableId) 
	    .showImageOnLoading(resdrawableId) 
	    .cacheInMemory(true) 
	    .cacheOnDisc(true) 
	    .build();
		return Circleoptions;
	}
	
	
	
	 //设置轮播图
    private void initTopFlip(View adView){
    	try{
    		// parent_rl is only looked up for the non-IXVANO page types and stays null otherwise;
    		// carouHomeAdByUrlSuccess checks the same flag before touching it.
    		if(flag!=CAROUSE_IXVANO_PAGE){
				parent_rl = adView.findViewById(R.id.rl_home_parent);
				parent_rl.setVisibility(View.VISIBLE);
    		}
			point_linear = (LinearLayout) adView.findViewById(R.id.index_point_linear);
			mFlipAdapter=new FlipAdapter();
			mViewPager = (IndexViewPager)adView.findViewById(R.id.index_flipper);
			mViewPager.setAdapter(mFlipAdapter);
			positon = 0;
			if(pointSize>1){
				mViewPager.setCurrentItem(1, false);
				handler.sendEmptyMessageDelayed(flag, INTERVAL);
			}
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(final int arg0) {
					// Any selection, manual or automatic, cancels the pending advance; the idle
					// callback below schedules the next one.
					handler.removeMessages(flag);
					// Example with pointSize 3: the adapter has 5 pages [copy of item 2, item 0,
					// item 1, item 2, copy of item 0]. Pages 0 and 3 light dot 2, page 4 lights
					// dot 0, and pages 1 and 2 light dots 0 and 1. With a single item nothing
					// happens.
					if(pointSize!=1){
						if(arg0==0||arg0==pointSize){
							changePointView(pointSize-1);
						}
						else if(arg0==pointSize+1){
							changePointView(0);
						}
						else{
							changePointView(arg0-1);	
						}
						
						// 首尾为衔接用的副本页，延时跳回对应的真实页
						if(arg0 == 0 || arg0 == mFlipAdapter.getCount()-1){
							mViewPager.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									
									if(arg0 == 0){
										mViewPager.setCurrentItem(mFlipAdapter.getCount() - 2, false);
									}else if(arg0 == mFlipAdapter.getCount()-1){
										mViewPager.setCurrentItem(1, false);
									}
									
								}
							}, 100);
							
						}
					}
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
					// State 0 is ViewPager's idle state; once a swipe or animated move settles,
					// one advance is posted. This is what keeps the Handler cycle going.
					if (state == 0)
					{
						handler.sendEmptyMessageDelayed(flag, INTERVAL);
					}
				}
			});
    	}catch(Exception e){}
    }
    
    
    
    /**
	 * 切换底部指示器
	 * @param current 索引
	 */
	public void changePointView(int current) {
		// Moves the highlight from positon to current. Nothing happens if either child is missing
		// (for example when no dots were added for a placeholder) or the index is unchanged, and
		// in those cases positon is not updated.
		View view = point_linear.getChildAt(positon);
		View curView = point_linear.getChildAt(current);
		if (view != null && curView != null && positon != current) {
			ImageView img = (ImageView) view;
			ImageView currentImg = (ImageView) curView;
			img.setBackgroundResource(R.drawable.trade_ped_point);
			currentImg.setBackgroundResource(R.drawable.trade_ped_point_high);
			positon = current;
		}
	}

    public void loadNoticeData(){
    	// Asks for up to 20 notices. The callback is named by a string and must match the
    	// loadNoticeDataSuccess method below.
    	String url =TradeUrlConfig.QYZC_NOTICE + "?ps=20";
		AQueryHelper.loadOrHistoryData(aquery, url, this, "loadNoticeDataSuccess",false);
    }
    
    //滚动条请求数据
    public void loadNoticeDataSuccess(String url,File f, AjaxStatus status){
    	String data="";
    	List<SociallyAdItem> intrestList = null;
    	if (status.getCode() == 200){
    		data = TradeFileUtils.readDataFromFile(f);
    		try {
    			// Missing "data" or "lists" keys throw JSONException, which leaves intrestList
    			// null.
    			JSONObject joData = new JSONObject(data).getJSONObject("data");
				if(joData!=null){
					JSONArray jsonArray = joData.getJSONArray("lists");
					if(jsonArray!=null && jsonArray.length()>0){
						intrestList = getInstrestData(jsonArray);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	if(intrestList!=null&&intrestList.size()>0){
			String indexStr = "";
			for (SociallyAdItem sociallyAdItem : intrestList) {
				indexStr=indexStr+ sociallyAdItem.title+"                    ";
			}
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < 50; i++) {
				sb.append(indexStr);
			}
    	}
    }
    
    
    /**
     * A JSONException on any element ends the loop, and the items parsed up to that point are
     * returned.
     */
    public List<SociallyAdItem> getInstrestData(JSONArray jsonArray){
		List<SociallyAdItem> lists=new ArrayList<SociallyAdItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonData = jsonArray.getJSONObject(i);
				SociallyAdItem vo = SociallyAdItem.newInstanceWithStr(jsonData);
				lists.add(vo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}
    
    
    /**
     * 游盟轮播图片home
     */
	public void carouHomeResult(){
		getCircleoptions(R.drawable.trade_home_lunbo);
		// The query fixes flag=4 and page 1 rather than using this instance's flag; the result
		// goes to carouHomeSuccess.
		AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_CAROUSEL + "?flag="+4+"&pi=1" , this, "carouHomeSuccess", false);
	}
	
	/**
	 * 联盟轮播图片home
	 */
	public void leagueHomeResult(){
		getCircleoptions(R.drawable.trade_home_lunbo);
		// Uses a different endpoint but the same callback as carouHomeResult.
		AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.LEAGUE_HOME_CIRCLE_IMAGE + "?flag=1"  , this, "carouHomeSuccess", false);
	}
	
	
	/**
	 * 轮播图片(长征路)
	 */
	public void initIxvaNoCarousel(ArrayList<CarouselAdItem> homeCarousel ){
		// Fills the carousel from the given list with no network request; isLoadSuccess=true makes
		// the adapter treat each picurl as a URL and shows one dot per item.
		getCircleoptions(R.drawable.stepindex_banner);
		if(circleAdList != null){
    		circleAdList.clear();
    	}
		circleAdList.addAll(homeCarousel);
		if(circleAdList.size() > 1){
			point_linear.setVisibility(View.VISIBLE);
		}else{
			point_linear.setVisibility(View.GONE);
    	}
		isLoadSuccess=true;
		carouHomeAdByUrlSuccess(circleAdList);
	}
	
	/**
	 * 加载轮播图片
	 * @param url
	 * @param f
	 * @param status
	 */
	
	public void carouHomeSuccess(String url,File f, AjaxStatus status){
		// Two checks must pass: HTTP 200 and a body "state" of 200. A body state other than 200
		// leaves the carousel unchanged.
		if (status.getCode() == 200){
			isLoadSuccess=true;
			String data = TradeFileUtils.readDataFromFile(f);	
			JSONObject joRootData;
			try {
				joRootData = new JSONObject(data);
				int i = joRootData.getInt("state");
				if(i == 200){
					JSONArray jsonArray = joRootData.getJSONObject("data").getJSONArray("list");
					circleAdList.clear();
					if(jsonArray.length() > 0){
						for (int j = 0 ;j < jsonArray.length();j++) {
    						CarouselAdItem t = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(j));
    						circleAdList.add(t);
						}
						if(jsonArray.length() > 1){
							point_linear.setVisibility(View.VISIBLE);
						}else{
							point_linear.setVisibility(View.GONE);
						}
					}else{
						// The placeholder stores the drawable id as decimal text in picurl; with
						// isLoadSuccess false the adapter turns it back into an int and uses it as
						// the background.
						isLoadSuccess=false;
						CarouselAdItem t=new CarouselAdItem();
						t.picurl = String.valueOf(R.drawable.trade_home_lunbo);
						t.title = "";
						t.type = "111111";
						circleAdList.add(t);
					}
					
    				carouHomeAdByUrlSuccess(circleAdList);
    			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		else{
			// An HTTP failure shows the same placeholder as an empty list.
			isLoadSuccess=false;
			circleAdList.clear();
			CarouselAdItem t=new CarouselAdItem();
			t.picurl = String.valueOf(R.drawable.trade_home_lunbo);
			t.title = "";
			t.type = "111111";
			circleAdList.add(t);
			carouHomeAdByUrlSuccess(circleAdList);
		}
	}
	
	
	/**
     * 游盟轮播图片
     */
	public void carouResult(){
		getCircleoptions(R.drawable.stepindex_banner);
		// Unlike carouHomeResult, this query sends this instance's flag.
		AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_CAROUSEL + "?flag="+flag+"&pi=1" , this, "carouSuccess", false);
	}
	
	/**
	 * Follows the same steps as carouHomeSuccess; the only differences are the stepindex_banner
	 * placeholder and its type "2".
	 */
	public void carouSuccess(String url,File f, AjaxStatus status){
		if (status.getCode() == 200){
			isLoadSuccess=true;
			String data = TradeFileUtils.readDataFromFile(f);	
			JSONObject joRootData;
			try {
				joRootData = new JSONObject(data);
				int i = joRootData.getInt("state");
				if(i == 200){
					JSONArray jsonArray = joRootData.getJSONObject("data").getJSONArray("list");
					circleAdList.clear();
					if(jsonArray.length() > 0){
						for (int j = 0 ;j < jsonArray.length();j++) {
    						CarouselAdItem t = CarouselAdItem.newInstanceWithStr(jsonArray.getJSONObject(j));
    						circleAdList.add(t);
						}
						if(jsonArray.length() > 1){
							point_linear.setVisibility(View.VISIBLE);
						}else{
							point_linear.setVisibility(View.GONE);
						}
					}else{
						isLoadSuccess=false;
						CarouselAdItem t=new CarouselAdItem();
						t.picurl = String.valueOf(R.drawable.stepindex_banner);
						t.title = "";
						t.type = "2";
						circleAdList.add(t);
					}
					
    				carouHomeAdByUrlSuccess(circleAdList);
    			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		else{
			isLoadSuccess=false;
			circleAdList.clear();
			CarouselAdItem t=new CarouselAdItem();
			t.picurl = String.valueOf(R.drawable.stepindex_banner);
			t.title = "";
			t.type = "2";
			circleAdList.add(t);
			carouHomeAdByUrlSuccess(circleAdList);
		}
	}
    
	

    
	/**
	 * 用banner数据填充轮播图，最多取前5项
	 * @param bannerAdList
	 */
    
	public void carouHomeAdByUrlSuccess(List<CarouselAdItem> bannerAdList){
		// A null or empty list is ignored, so the current pages stay. Example: 7 items are cut to
		// the first 5 and AD_COUNT becomes 5. subList is a view backed by the passed list, not a
		// copy.
		if(bannerAdList!=null&&bannerAdList.size()>0){
			if(flag!=CAROUSE_IXVANO_PAGE){
				parent_rl.setVisibility(View.VISIBLE);
			}
			if(bannerAdList.size()>5){
				bannerAdList=bannerAdList.subList(0, 5);
			}
			AD_COUNT=bannerAdList.size();
			inflateTopFlip( bannerAdList);
        }
	}
	
	/**
	 * Detaches the adapter before the rebuild so the pager drops its old pages, then creates one
	 * dot per item with the first one highlighted.
	 */
	private void inflateTopFlip(List list) {
		if(list != null) {
			pointSize=list.size();
			point_linear.removeAllViews();
			mViewPager.setAdapter(null);
			for (int i = 0; i < list.size(); i++) {
				ImageView img = new ImageView(context);
				if (i == 0) {
					img.setBackgroundResource(R.drawable.trade_ped_point_high);
				} else {
					img.setBackgroundResource(R.drawable.trade_ped_point);
				}
				// This first value is always replaced: dots are 10 px on small screens and 22 px
				// otherwise (LayoutParams are in pixels), each with a 10 px right margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(22, 22);
					if (TradeCommonUtil.isSmallView(context)) {
						params = new LinearLayout.LayoutParams(10, 10);
					} else {
						params = new LinearLayout.LayoutParams(22, 22);
					}
				params.setMargins(0, 0, 10, 0);
				img.setLayoutParams(params);
				if(isLoadSuccess){
					point_linear.addView(img);
				}
			}
			// With more than one item, display starts at page 1 (the first real item, since page 0
			// is a copy) and the first auto-advance is scheduled.
			mFlipAdapter.setDatas(list);
			mViewPager.setAdapter(mFlipAdapter);
			positon = 0;
			if(pointSize>1){
				mViewPager.setCurrentItem(1, false);
				handler.sendEmptyMessageDelayed(flag, INTERVAL);
			}
		}
	}
	
	/**
	 * 更新幻灯高度
	 * @param h
	 */
	private void updateTopHeight(int h) {
		// Sets parent_rl's height in pixels and asks its parent to lay out again; parent_rl must
		// be non-null, so this does not apply to the IXVANO page.
		ViewGroup.LayoutParams params = parent_rl.getLayoutParams();
		params.height = h;
		parent_rl.setLayoutParams(params);
		ViewParent pview = parent_rl.getParent();
		if(pview!=null)pview.requestLayout();
	}
	
	
	private View.OnClickListener flipViewOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the real item index set in instantiateItem. Analytics events are sent for
			// item 0 on NewHomeActivity and for items 0–2 on StepIndexActivity, and then
			// ClickUtils handles the item. Exceptions are ignored.
			int i = (Integer) v.getTag();
			try{
				if (context instanceof NewHomeActivity && i == 0) {
					MobclickAgent.onEvent(context, "CarouselFirstID");
				}
				if (context instanceof StepIndexActivity && i == 0) {
					MobclickAgent.onEvent(context, "NextPageCarouseFirst");
				}
				if (context instanceof StepIndexActivity && i == 1) {
					MobclickAgent.onEvent(context, "NextPageCarouseSecond");
				}
				if (context instanceof StepIndexActivity && i == 2) {
					MobclickAgent.onEvent(context, "NextPageCarouseThird");
				}
				ClickUtils.carouselClick(context,circleAdList.get(i));
			}catch(Exception e){
				
			}
		}
	};
	
	/**
	 * data and views are parallel lists of equal length; views caches the inflated page for each
	 * position, filled lazily.
	 */
	public class FlipAdapter extends PagerAdapter {
		List data = new ArrayList();
		List<View> views = new ArrayList<View>();

		@Override
		public int getCount() {
			return data.size();
		}

		/**
		 * One item gives one page with no copies. n > 1 items give n + 2 pages: for A, B, C the
		 * pages are C, A, B, C, A.
		 */
		public void setDatas(List list) {
			data.clear();
			views.clear();
			if (list != null && list.size() > 0) {
				if (list.size() == 1) {
					data.add(list.get(0));
					views.add(null);
				} else if (list.size() > 1){
					// 首尾各加一项副本，用于循环滑动
					Object object1 = list.get(0);
					Object objcetN = list.get(list.size() - 1);
					data.add(objcetN);
					views.add(null);
					for (int i = 0; i < list.size(); i++) {
						Object object = list.get(i);
						data.add(object);
						views.add(null);
					}
					data.add(object1);
					views.add(null);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// A page view is inflated only the first time its position is instantiated and reused
			// after that.
			View convertView = views.get(position);
			if (convertView == null) {
				convertView = mInflate.inflate(R.layout.trade_home_top_flip_item, container, false);
				views.set(position, convertView);
			}

			RelativeLayout rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			ImageView iv_scroll = (ImageView) convertView.findViewById(R.id.iv_scroll);
			TextView tv_scroll = (TextView) convertView.findViewById(R.id.tv_scroll);

			Object obj = data.get(position);
			if (obj instanceof CarouselAdItem) {
				CarouselAdItem object = (CarouselAdItem) obj;
				if (TextUtils.isEmpty(object.title)) {
					tv_scroll.setVisibility(View.GONE);
				} else {
					tv_scroll.getBackground().setAlpha(180);
					tv_scroll.setText(TradeStringUtil.subStr(object.title, 14));
				}
				tv_scroll.setVisibility(View.GONE);
				try {

					ImageLoader imgloader = ImageLoader.getInstance();
					if (object.picurl == null || "".equals(object.picurl)) {
						iv_scroll.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.trade_home_lunbo));
					} else {
						// After a successful load picurl is a URL for ImageLoader; otherwise it is
						// parsed as a resource id. If parsing fails, the exception is printed and
						// the image is left unset.
						if(isLoadSuccess){
							imgloader.displayImage(object.picurl, iv_scroll,Circleoptions);
						}
						else{
							// 加载失败时picurl保存的是本地资源id
							int drawid=Integer.parseInt( object.picurl);
							iv_scroll.setBackgroundResource(drawid);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					iv_scroll.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.trade_home_lunbo));
				}
			} else {
				// Entries that are not CarouselAdItem only get the default background.
				iv_scroll.setBackgroundResource(R.drawable.trade_home_lunbo);
			}
			convertView.setOnClickListener(flipViewOnclickListener);
			// Page p maps to item (p - 1) modulo this carousel's own item count, so the copy pages
			// map to their real items; with one item it is always 0. The click handler uses
			// the tag as an index into circleAdList.
			convertView.setTag((position - 1 + pointSize) % pointSize);
			container.addView(convertView);
			return convertView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			collection.removeView((View) view);
		}

		public List getDatas() {
			return data;
		}
	}
	
	public  Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The message code is not checked. This moves one page forward with animation and
			// wraps to 0 past the end. It does not reschedule itself; the next advance comes from
			// the idle scroll state.
			int index = (int) (mViewPager.getCurrentItem() + 1);
			if (index >= (mViewPager.getAdapter().getCount()))
				index = 0;
			mViewPager.setCurrentItem(index);
		};
	};
	
	/**
	 * 获取轮播图父布局
	 * @return
	 */
	public View getPview(){
		// Returns null for the CAROUSE_IXVANO_PAGE type, since parent_rl is not looked up there.
		return parent_rl;
	}
	
	/**
	 * 开启轮播
	 */
	public void startCarousel(){
		// Posts one advance after INTERVAL using flag as the message code; later advances come
		// from the scroll-idle listener.
		handler.sendEmptyMessageDelayed(flag, INTERVAL);
	}
}
