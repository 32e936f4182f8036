/*
 * Runs the home screen. The screen has a five-button bottom tab bar whose fragments are added once
 * to home_content and then hidden or shown, plus a horizontal navigation strip of pages, each of
 * which replaces the same container with a new fragment. Navigation pages load in two steps:
 * getInterestGroupSuccess rebuilds homePagers with the system page and interest groups, then
 * requests subscriptions, and getSubscibeSuccess appends those and an optional rss page, binds the
 * strip and sets isComplete. Until isComplete is set, changeFragment does nothing. Broadcast
 * receivers set pending targets (interestId, rssUrl, srpUrl), which getSubscibeSuccess applies
 * after a reload and onPause clears. Unread IM counts are summed when a system broadcast arrives,
 * posted through handler to showBubble, and the last count pushed by the message tab is saved so
 * onCreate can restore the badge.
 */
package com.veldania.souyue.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.PushService;
import com.tuita.sdk.im.db.helper.PingYinUtil;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.huayhw.R;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.adapter.MultipleFragmentAdapter;
import com.veldania.souyue.adapter.NewHomeNavAdapter;
import com.veldania.souyue.adapter.SouYueRssAdapter;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.view.HideView;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.fragment.MineFragment;
import com.veldania.souyue.fragment.MsgTabFragment;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.fragment.RssFragment;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.fragment.SouYueNewsFragment;
import com.veldania.souyue.fragment.SouYueRssFragment;
import com.veldania.souyue.fragment.SouyueTabFragment;
import com.veldania.souyue.fragment.SystemRecommendFragmentV2;
import com.veldania.souyue.im.aidl.ImAidlService;
import com.veldania.souyue.im.services.Imservice;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.module.GroupKeywordItem;
import com.veldania.souyue.module.HomePageItem;
import com.veldania.souyue.module.HomePager;
import com.veldania.souyue.module.InterestBean;
import com.veldania.souyue.module.ResponseObject;
import com.veldania.souyue.module.SubscribeItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.DeviceInfo;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.platform.CommonStringsApi;
import com.veldania.souyue.platform.ConfigApi;
import com.veldania.souyue.platform.TradeBusinessApi;
import com.veldania.souyue.service.StartActivityServiceTwo;
import com.veldania.souyue.trade.business.HomeBusiness;
import com.veldania.souyue.trade.fragment.TradeDiscoverFragment;
import com.veldania.souyue.trade.fragment.TradeHyhwHomeFragment;
import com.veldania.souyue.trade.model.SoDuKuItem;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.service.UploadHistory;
import com.veldania.souyue.trade.ui.helper.SearchBarHelper;
import com.veldania.souyue.trade.util.CheckVersion;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.ui.AdapterView;
import com.veldania.souyue.ui.HListView;
import com.veldania.souyue.ui.ProgressBarHelper;
import com.veldania.souyue.ui.SlidingMenuView;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.ui.lib.SlidingMenu;
import com.veldania.souyue.utils.ConstantsUtils;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.LogDebugUtil;
import com.veldania.souyue.utils.SYInputMethodManager;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.SettingsManager;
import com.veldania.souyue.utils.ThreadPoolUtil;
import com.veldania.souyue.utils.Utils;
import com.veldania.souyue.utils.VersionUtils;
import com.veldania.souyue.utils.VeldaNiaActivityMgr;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as click listener for the bottom tabs and the add-subscribe button, open/close listener for
 * the sliding menu (tracked in isOpen), HTTP error listener, and tab-host and message-tab
 * listener; several of those listener methods have empty bodies here.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Copy_2_of_NewHomeActivity extends BaseActivity implements View.OnClickListener,
        SlidingMenu.OnOpenListener, SlidingMenu.OnCloseListener,
        IHttpListener, MyFragmentTabHost.OnTabClickListener, MsgTabFragment.NotifyMainListener
{

    /**
     * Backs tabStrip. Its selected item is the index into homePagers that the add-subscribe button
     * reads to decide which management list to open.
     */
    private NewHomeNavAdapter homeNavAdapter = new NewHomeNavAdapter(this);
    /**
     * Interest groups from the last getInterestGroupSuccess. Entry i is shown at navigation index
     * i + 1, because index 0 is the system page.
     */
    private List<InterestBean> interestBeans = new ArrayList<InterestBean>();
    /**
     * Direct subscriptions. Entry j is shown at navigation index interestBeans.size() + 1 + j; for
     * example, with two interests, subscription 0 is at index 3.
     */
    private List<GroupKeywordItem> subscribeBeans = new ArrayList<GroupKeywordItem>();
    /**
     * Ordered navigation pages: the system page, then interests, then subscriptions, then at most
     * one trailing rss page. changeFragment indexes this list directly, so the index arithmetic
     * elsewhere depends on that order.
     */
    private List<HomePager> homePagers = new ArrayList<HomePager>();

    /**
     * Created in onCreate with this activity passed in; used here to request subscriptions and to
     * log the member exit in exitBy2Click.
     */
    private Http http;

    /**
     * Interest to open once navigation data finishes loading; -1 means none. Receivers set it and
     * onPause resets it. On builds where isSouyue() is false, the values -2 and -3 select the
     * system page in getSubscibeSuccess.
     */
    private long interestId = -1;

    private View rootView;

    /**
     * Pending rss target; the empty string means none. It is applied in getSubscibeSuccess and
     * cleared in onPause.
     */
    private String rssUrl = "";
    /**
     * Pending subscription target matched by url in getSRPPos; the empty string means none, and
     * onPause clears it.
     */
    private String srpUrl = "";

    // 是否有图标志位
    private boolean lastImgAble = true;
    /**
     * Scratch result written by interestPos on every call; it holds no state between calls.
     */
    private boolean interestFlag = false;
    /**
     * Scratch result written by getSRPPos on every call.
     */
    private boolean srpFlag = false;
    /**
     * Obtained during field initialization and used for every bottom-tab transaction; the
     * navigation-page methods fetch the manager again each time.
     */
    private FragmentManager fmt = getSupportFragmentManager();

    /**
     * Application singleton whose imService slot is filled when the IM service connects and set to
     * null in onDestroy.
     */
    private MainApplication instance = MainApplication.getInstance();

    /**
     * Reused transaction slot: each bottom-tab switch begins a fresh transaction here and commits
     * it before returning.
     */
    private FragmentTransaction ftrade;
    private AQuery mAquery;
    private LinearLayout ll_data_loading;
    private FrameLayout home_content;
    private TextView bt_add_subscribe;
    private TextView mTextMsgCount;
    /**
     * Loading and error overlay. It is created only when the ll_data_loading view exists, which is
     * why several callers check it for null.
     */
    public ProgressBarHelper pbHelper;
    /**
     * Guide overlay made visible by firstGuide; the first Back press hides it before any other
     * Back handling.
     */
    private HideView hideView;
    /**
     * Launch intent stored by firstGuide. getSubscibeSuccess reads it again, so firstGuide, called
     * from onResume, must have run before the subscription result arrives.
     */
    private Intent i;
    /**
     * Interest id parsed from the guide extras; getSubscibeSuccess uses it to jump to that
     * interest page once.
     */
    private long interest_id;
    /**
     * Cleared after the guide jump in getSubscibeSuccess, so later reloads do not jump again.
     */
    private boolean canShowGuid = true;
    private int mWidgetHeight;
    // 底部TAB
    private List<ImageView> mBottomImageList;
    /**
     * Bottom bar; initUI sizes it to the full screen width and a height of bottom_height times the
     * screen height.
     */
    private View content_frame_trade_btmbar; //底部
    private SearchBarHelper searchBarHelper;
    private View titleView;
    private View trade_titleView;
    private View trade_searchView;
    private TextView trade_tv_current_title;
    private TextView trade_bt_add_subscribe;
    private SlidingMenuView slidingMenuView;
    public SlidingMenu menu;
    /**
     * Holds 0 and is not changed by any code in this class; the double-press exit uses the static
     * isExit flag instead.
     */
    private long exitTime = 0;
    private boolean firstBack = true;
    private User user;

    public static String ACTION_APPBIBLE = "com.veldania.appbible.ACTION_APPBIBLE";

    /**
     * Navigation index last shown by a change*Fragment method; getSubscibeSuccess restores the
     * strip selection to it after rebuilding the list.
     */
    private int currentNavPos;

    // 定位
    private LocationManagerProxy mAMapLocManager;

    /**
     * Category and action names. INTEREST, SUBSCIBE, SYSTEM and RSS must equal the category
     * strings stored in HomePager, including the "subscibe" spelling, because onClick compares
     * against them.
     */
    public static String TRADE = "trade";
    public static final String SUBSCIBE = "subscibe";
    public static final String SYSTEM = "system";
    public static final String INTEREST = "interest";
    public static final String RSS = "rss";
    public static final String RSSPOS = "rsspos";
    /**
     * Local broadcast actions for login success and logout; registerBroadcast binds them to
     * brLoginSuccess and brLoginLogout.
     */
    public static final String CARLOGINSUCCESS = "carloginsuccess";
    public static final String CARLOGINOUT = "carloginout";
    /**
     * Intent extras read by handleIntent: push data is started through StartActivityServiceTwo,
     * and a tab index of 1 opens the message tab.
     */
    public static final String PUSH_INFO_EXTRA = "push_info";
    public static final String TAB_INDEX_EXTRA = "TAB_INDEX_EXTRA";

    /**
     * When the last page switch went to an interest or subscription page, an interestId of -3
     * sends getSubscibeSuccess back to the system page on builds where isSouyue() is false.
     */
    private boolean lastPageInterest = false; // 最近一次切换的是兴趣或订阅页
    /**
     * Fraction of screen height given to the bottom bar; on a screen 1920 pixels tall the bar gets
     * (int)(0.085 × 1920) = 163 pixels.
     */
    private float bottom_height = 0.085f;

    /**
     * Only the AMapLocation callback acts; the plain Location and provider callbacks are empty.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // setLocation returns true for any non-null fix, so updates stop after the first fix
            // that is saved; a null fix keeps the listener registered.
            if (setLocation(aMapLocation)) {
                stopLocation();
            }
        }
    };

    /**
     * The order of steps matters. Services start before the layout is inflated. The bottom tabs
     * and sliding menu must exist before handleIntent, which may call onClick(iv_bottom2), and
     * showMessage uses menu. initUI must run before the final showBubble, which writes to
     * mTextMsgCount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Stored as a Context for HomeBusiness calls in changeTradeFragmentNoDelay.
        activityContext = this;
        initService();
        rootView = View.inflate(this, R.layout.homeactivity, null);
        setContentView(rootView);
        startStepServiceReceiver();
        http = new Http(this);
        registerBroadcast();
        initUI();
        initBottomeTab(rootView);
        initSlidingMenu();
        handleIntent(getIntent());
        initData();
        // Checks for an app update, passing whether this is the super-A home layout.
        CheckVersion checkVersion = new CheckVersion(this);
        checkVersion.updateSuperAVersion(TradeUrlConfig.isHomeSuperA(), false);
        user = SYUserManager.getInstance().getUser();
        // History upload is scheduled only for a logged-in user on builds where
        // TradeUrlConfig.isHuayhw() is true, and it runs 5000 ms after creation.
        if (user != null)
        {
            if (TradeUrlConfig.isHuayhw())
            {
                // Created on the main thread during onCreate, so the delayed runnable also runs on
                // the main thread.
                Handler handler = new Handler()
                {
                };
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        UploadHistory.getInstance().getHistoryTime();
                    }
                }, 5 * 1000);
            }
        }

        // Restores the last saved unread count (0 if none was saved) so the badge shows before any
        // IM broadcast arrives.
        bubbleSp = getSharedPreferences("BUBBLESP", Context.MODE_PRIVATE);
        int sum = bubbleSp.getInt("bubblenum", 0) ;
        showBubble(sum);
    }

    /**
     * Starts the push service unconditionally when isSouyue() is true; otherwise it follows the
     * stored "pushSwitch" preference, defaulting to TradeUrlConfig.PUSH_DEFAULT_OPEN, and stops
     * the service when the switch is off.
     */
    private void initPushService()
    {
        if (ConfigApi.isSouyue())
        {
            PushService.setTest(MainApplication.getInstance(), ConstantsUtils.PUSH_TEST);
            PushService.startService(MainApplication.getInstance());
        }
        else
        {
            boolean pushSwitchState = sysp.getBoolean("pushSwitch", TradeUrlConfig.PUSH_DEFAULT_OPEN);
            if (pushSwitchState)
            {
                PushService.setTest(MainApplication.getInstance(), ConstantsUtils.PUSH_TEST);
                PushService.startService(MainApplication.getInstance());
            }
            else
            {
                PushService.stopService(MainApplication.getInstance());
            }
        }
    }

    /**
     * Runs push setup, the IM service bind and the location request, in that order, before the
     * layout is inflated.
     */
    private void initService()
    {
        initPushService();
        initImServices();
        initLocationManager();
    }

    private void initUI()
    {
        content_frame_trade_btmbar = rootView.findViewById(R.id.content_frame_trade_btmbar);
        titleView = findViewById(R.id.title_fragment_bar_included);
        trade_titleView = findViewById(R.id.trade_fragment_bar_included);
        trade_searchView = findViewById(R.id.trade_search_bar);
        trade_tv_current_title = (TextView) findViewById(R.id.trade_tv_current_title);
        trade_bt_add_subscribe = (TextView) findViewById(R.id.trade_bt_add_subscribe);
        trade_bt_add_subscribe.setVisibility(View.GONE);
        // For the super-A home layout on builds where isSouyue() is false, the trade title is
        // stretched to full width, shows the app name and loses its background drawable.
        if (!ConfigApi.isSouyue() && TradeUrlConfig.isHomeSuperA())
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            trade_tv_current_title.setLayoutParams(params);
            trade_tv_current_title.setText(CommonStringsApi.APP_NAME);
            // View.setBackground exists only from API 16, so older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16)
            {
                trade_tv_current_title.setBackgroundDrawable(null);
            }
            else
            {
                trade_tv_current_title.setBackground(null);
            }
        }
        home_content = (FrameLayout) findViewById(R.id.home_content);
        hideView = (HideView) findView(R.id.hv_hideview);
        bt_add_subscribe = (TextView) findViewById(R.id.bt_add_subscribe);
        bt_add_subscribe.setVisibility(View.GONE);
        bt_add_subscribe.setOnClickListener(this);

        tabStrip = (HListView) findViewById(R.id.slidingTabStrip);
        ll_data_loading = (LinearLayout) findView(R.id.ll_data_loading);
        // The progress helper and its refresh handler exist only when the loading layout is
        // present.
        if (ll_data_loading != null)
        {
            pbHelper = new ProgressBarHelper(this, findViewById(R.id.ll_data_loading));
            pbHelper.setProgressBarClickListener(new ProgressBarHelper.ProgressBarClickListener()
            {
                @Override
                public void clickRefresh()
                {
                    // Refresh reloads the current navigation page when isSouyue() is true, and
                    // otherwise reloads the trade fragment at position 0.
                    if (ConfigApi.isSouyue())
                    {
                        changeFragment(currentPos);
                    }
                    else
                    {
                        changeTradeFragemnt(0);
                    }
                }
            });

            // Loading stays visible until getSubscibeSuccess, receiverGone or brLoginSuccess hides
            // it, or onHttpError replaces it with the error view.
            pbHelper.showLoading();
        }
        // The height is computed from screen height rather than taken from the layout; see
        // bottom_height for a worked size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getScreenWidth(), (int) (bottom_height * Utils.getScreenHeight()));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content_frame_trade_btmbar.setLayoutParams(params);
        mTextMsgCount = (TextView) findViewById(R.id.trade_news_count);
    }

    /**
     * The menu is attached to this activity and its content comes from SlidingMenuView; later code
     * toggles it and reads isMenuShowing.
     */
    private void initSlidingMenu()
    {
        menu = new SlidingMenu(this);
        menu.setMode(0);
        menu.setTouchModeAbove(2);// 设置滑动
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, 1);
        slidingMenuView = new SlidingMenuView(this);
        menu.setMenu(slidingMenuView.onCreateView());
    }

    /**
     * Refreshes the image setting and the sliding-menu user data. It reloads navigation data when
     * a registration or update flag was stored, shows the guide if requested, then refreshes the
     * trade home fragment's team and unread count.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        lastImgAble = SettingsManager.getInstance().isLoadImage();
        slidingMenuView.updataUserName();
        slidingMenuView.loadBubleData();
        loadBubleData();
        if (sysp.getBoolean("registerSuccess", false) || sysp.getBoolean("update", false))
        {
            // Blocks changeFragment until the reload completes; both flags are removed so the
            // reload happens once per flag set.
            isComplete = false;
            slidingMenuView.getSlidingMenu();
            sysp.remove("registerSuccess");
            sysp.remove("update");
            initData();
        }
        firstGuide();

        if (!ConfigApi.isSouyue())
        {
            slidingMenuView.setConfigSetting();
            if (searchBarHelper != null)
            {
                searchBarHelper.switchVisibleState(true, trade_titleView);
            }
        }
        // The refreshTeam call depends only on the fragment's refreshView flag; the unread count
        // is refreshed only once the fragment is attached.
        if (tradeHyhwHomeFragemt != null)
        {
            if (tradeHyhwHomeFragemt.refreshView)
            {
                tradeHyhwHomeFragemt.refreshTeam();
            }
            if (tradeHyhwHomeFragemt.isAdded())
            {
                tradeHyhwHomeFragemt.refreshUnreadNum();
            }
        }
    }

    /**
     * Shows the guide overlay over the tab strip and the right-side header when the launch intent
     * asks for it and the guide has not been shown yet.
     */
    private void firstGuide()
    {
        i = getIntent();
        if (i.getBooleanExtra("start_guid_key", false) && canShowGuid)
        {
            // The "interest_id" extra must be a decimal string; Long.valueOf throws for null or
            // non-numeric input.
            interest_id = Long.valueOf(i.getStringExtra("interest_id"));
            View showView1 = findViewById(R.id.slidingTabStrip);
            View showView2 = findViewById(R.id.common_right_parent);
            hideView.setVisibility(View.VISIBLE);
            hideView.addShowViews(showView1, showView2);
        }
    }


    /**
     * Releases in reverse of onCreate: unbinds the IM service, clears the shared service handle,
     * unregisters every receiver and stops location.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (conn != null)
        {
            unbindService(conn);
        }
        instance.imService = null;
        // 移除广播接收器
        unregisterBroadcast();
        stopLocation();
    }

    /*---获取趣圈分组目录成功---*/
    public void getInterestGroupSuccess(List<InterestBean> items, AjaxStatus status)
    {
        // Clearing subscribeBeans here makes the empty-list test in getSubscibeSuccess pass after
        // each full reload, so subscriptions are appended again.
        homePagers.clear();
        interestBeans.clear();
        subscribeBeans.clear();
        // The system page comes from the sliding-menu data item with category "system"; it always
        // occupies index 0.
        homePagers.add(getHomePager(slidingMenuView.getSlidingMenuData(), "system", 1));

        if (items.size() > 0)
        {
            // Keeps a reference to the received list rather than a copy.
            interestBeans = items;
            for (int i = 0; i < items.size(); i++)
            {
                HomePager homePager = new HomePager();
                homePager.setTitle(items.get(i).getName());
                // The pager number is the list size plus i while the list grows, so three groups
                // get 1, 3 and 5. changeFragment ignores this number and indexes by list position.
                homePager.setPagerNumber(homePagers.size() + i);
                homePager.setCategory("interest");
                homePagers.add(homePager);
            }
        }
        http.getSubscibe(UrlConfig.subscibe, SYUserManager.getInstance().getToken());
    }

    /*---获取搜悦直接订阅成功---*/
    public void getSubscibeSuccess(List<GroupKeywordItem> items, AjaxStatus status)
    {
        pbHelper.goneLoading();
        // 搜悦版本
        if ((ConfigApi.isSouyue() && items.size() > 0 ||
                (!ConfigApi.isSouyue() && subscribeBeans.size() == 0 && items.size() > 0)))
        {/* 非搜悦版本：本地直接订阅为空且网络数据不为空时添加 */
            subscribeBeans = items;
            for (int i = 0; i < items.size(); i++)
            {
                HomePager homePager = new HomePager();
                homePager.setPagerNumber(homePagers.size() + i);
                homePager.setTitle(items.get(i).keyword());
                homePager.setSrpId(items.get(i).srpId());
                homePager.setCategory("subscibe");
                homePagers.add(homePager);
            }
        }
        // The rss page is added only when the sliding menu reports at least one rss subscription.
        if (slidingMenuView.getRssSubCount() > 0)
        {
            setRSS();
        }
        homeNavAdapter.setList(homePagers);
        tabStrip.setAdapter(homeNavAdapter);
        setNavPosition(currentNavPos);

        // Each strip tap selects, switches and records currentPos, which the refresh handler
        // reuses when isSouyue() is true.
        tabStrip.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                setNavPosition(position);
                // 切换fragement
                changeFragment(position);
                currentPos = position;
            }
        });
        // From here on changeFragment is allowed to act; the jumps below depend on this.
        isComplete = true;
        if (i.getBooleanExtra("start_guid_key", false) && canShowGuid)
        {
            int pos = interestPos(interestBeans, interest_id);
            // The interest index is shifted by one for the system page; an unknown id gives -1, so
            // page 0, the system page, opens.
            changeFragment(pos + 1);
            canShowGuid = false;
        }
        if (interestId != -1)
        {
            // When isSouyue() is false, -2, or -3 after an interest or subscription page, returns
            // to the system page and the trade title bar. Otherwise the id is looked up, so a
            // match at interest index 1 opens page 2.
            if (!ConfigApi.isSouyue() && (interestId == -2 || (interestId == -3 && lastPageInterest)))
            {
                setNavPosition(0);
                changeFragment(0);
                TradeBusinessApi.getInstance().showTitleBar(true, titleView, trade_titleView);
            }
            else
            {
                int pos = interestPos(interestBeans, interestId);
                if (pos != -1)
                {
                    changeFragment(pos + 1);
                    currentNavPos = pos + 1;
                }
                else
                {
                    setNavPosition(0);
                }
            }
        }
        if (!rssUrl.equals(""))
        {
            // The rss page sits after the system page, every interest and every subscription; with
            // 2 interests and 3 subscriptions that is index 6.
            changeFragment(interestBeans.size() + subscribeBeans.size() + 1);
            sendPositionToRSSFragment(rssUrl);
        }
        if (!srpUrl.equals(""))
        {
            // A subscription at index j opens page j + 1 + interest count; with 2 interests, j = 0
            // opens page 3.
            int srpPos = getSRPPos(subscribeBeans);
            if (srpPos != -1)
            {
                changeFragment(srpPos + 1 + interestBeans.size());
            }
        }
        if (menu.isMenuShowing())
        {
            menu.toggle();
        }
    }

    /**
     * description： 设置新闻源
     */
    private void setRSS()
    {
        HomePager homePager = new HomePager();
        homePager.setCategory("rss");
        homePager.setPagerNumber(homePagers.size() + 1);
        homePager.setTitle("我的新闻源");
        homePager.setUrl(UrlConfig.subrssList);

        if (ConfigApi.isSouyue()
                || (!ConfigApi.isSouyue() && !homePager.getCategory().equals(homePagers.get(homePagers.size() - 1).getCategory())))
        {
            homePagers.add(homePager);
        }
    }

    /**
     * Scratch index shared by interestPos and getSRPPos.
     */
    private int currentPage;
    /**
     * Gate for changeFragment: false while navigation data is loading or reloading, true after
     * getSubscibeSuccess.
     */
    private boolean isComplete;
    /**
     * Last navigation index chosen by a tap or a swipe broadcast.
     */
    private int currentPos = 0;


    private HListView tabStrip;

    /**
     * Ignores requests before data is complete or past the list end, and returns early for -1. It
     * then picks the fragment type from the page category, and finally shows loading or the
     * network error depending on connectivity.
     */
    private void changeFragment(int pos)
    {

        if (isComplete && pos < homePagers.size())
        {// 数据获取完毕才做处理
            if (pos == -1)
            {
                return;
            }
            HomePager homePager = homePagers.get(pos);

            if (homePager != null)
            {
                lastPageInterest = false;
                if (homePager.getCategory().equals("system"))
                {
                    changeNewsFragment(homePager.getUrl(), lastImgAble, pos);
                }
                else if (homePager.getCategory().equals("rss"))
                {
                    changeRssFragment(homePager.getUrl(), lastImgAble, pos);
                }
                else if (homePager.getCategory().equals("interest"))
                {
                    if (!ConfigApi.isSouyue())
                    {
                        lastPageInterest = true;
                        menu.showContent(); // 关闭侧滑栏
                        TradeBusinessApi.getInstance().showTitleBar(true, titleView, trade_titleView);
                    }
                    // Interest pages map to interestBeans[pos - 1]; when isSouyue() is false the
                    // menu is closed and the trade title bar shown first.
                    changeMultipleFragment(INTEREST, interestBeans.get(pos - 1).getId(), "",
                            interestBeans.get(pos - 1).getUrl(), homePager.getTitle(), pos);
                }
                else if (homePager.getCategory().equals("subscibe"))
                {
                    if (!ConfigApi.isSouyue())
                    {
                        lastPageInterest = true;
                        TradeBusinessApi.getInstance().showTitleBar(true, titleView, trade_titleView);
                    }
                    // Subscription pages map to subscribeBeans[pos - (interest count + 1)]; with 2
                    // interests, page 4 uses subscription 1.
                    changeMultipleFragment("srp", 0, subscribeBeans.get(pos - (interestBeans.size() + 1)).keyword(),
                            subscribeBeans.get(pos - (interestBeans.size() + 1)).url(), homePager.getTitle(), pos);
                }
            }
            // The loading overlay shown here is hidden again by the "gone" local broadcast handled
            // in receiverGone.
            if (slidingMenuView.checkNet())
            {
                pbHelper.showLoading();
            }
            else
            {
                pbHelper.showNetError();
            }

        }
    }

    /**
     * Linear scan for an interest id. If several entries match, the last index wins, and -1 means
     * no match; it overwrites currentPage and interestFlag as a side effect.
     */
    private int interestPos(List<InterestBean> interestBeans, long interestId)
    {
        interestFlag = false;
        for (int i = 0; i < interestBeans.size(); i++)
        {
            if (interestBeans.get(i).getId() == interestId)
            {
                currentPage = i;
                interestFlag = true;
            }
        }
        return interestFlag ? currentPage : -1;
    }

    /**
     * Copies the title and url of the item whose category equals tag, the last such item winning,
     * and stores that url under HOMP_PAGE_URL. With no match it returns a HomePager with nothing
     * set.
     */
    private HomePager getHomePager(List<HomePageItem> list, String tag, int pager)
    {
        HomePager homePager = new HomePager();
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).category().equals(tag))
            {
                homePager.setCategory(tag);
                homePager.setPagerNumber(pager);
                homePager.setTitle(list.get(i).title());
                homePager.setUrl(list.get(i).url());
                sysp.putString(UrlConfig.HOMP_PAGE_URL, list.get(i).url());
            }
        }
        return homePager;
    }

    public void onSearchClick(View v)
    {
        IntentUtil.openSearchActivity(this);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Hides the soft keyboard before the menu slides so the keyboard does not stay over it.
     */
    public void onActionsButtonClick(View v)
    {
        SYInputMethodManager sym = new SYInputMethodManager(this);
        sym.hideSoftInput();
        menu.toggle();
    }

    /**
     * Handles the five bottom tabs and the add-subscribe button. Each tab hides every fragment
     * added so far, then shows its own or adds it, and records its number in CURRENT_BOTTOM_INDEX.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_bottom1:
            {
                CURRENT_BOTTOM_INDEX = 1;
                setBottomTogge(R.id.iv_bottom1);
                ftrade = fmt.beginTransaction();
                // Hiding every fragment in homeFragments leaves only the target visible; the list
                // holds only fragments this class has added.
                for (BaseTabFragment bFragment : homeFragments)
                {
                    ftrade.hide(bFragment);
                }
                if (souyueTabFragment.isAdded())
                {
                    ftrade.show(souyueTabFragment).commit();
                }
                else
                {
                    // A fragment is added to homeFragments the first time it is attached, so later
                    // tab switches will hide it.
                    homeFragments.add(souyueTabFragment);
                    ftrade.add(R.id.home_content, souyueTabFragment).show(souyueTabFragment).commit();
                }
                // Tab 1 also triggers a list refresh on every selection, not only the first.
                souyueTabFragment.PullListRefresh();
            }
            break;
            case R.id.iv_bottom2:
            {
                showMessage();
            }
            break;
            case R.id.iv_bottom3:
            {
                // Tab 3 sets its index after showHomeFragment, because showHomeFragment returns
                // early when the index is already 3.
                showHomeFragment();
                CURRENT_BOTTOM_INDEX = 3;
            }
            break;
            case R.id.iv_bottom4:
            {
                /*
				 * 底部TAB 发现 fragment
				 */
                CURRENT_BOTTOM_INDEX = 4;
                setBottomTogge(R.id.iv_bottom4);
                ftrade = fmt.beginTransaction();
                for (BaseTabFragment bFragment : homeFragments)
                {
                    ftrade.hide(bFragment);
                }
                if (tradeDiscoverFragment.isAdded())
                {
                    ftrade.show(tradeDiscoverFragment).commit();
                }
                else
                {
                    homeFragments.add(tradeDiscoverFragment);
                    ftrade.add(R.id.home_content, tradeDiscoverFragment).show(tradeDiscoverFragment).commit();
                }
            }
            break;
            case R.id.iv_bottom5:
            {
                /*
				 * 底部TAB 我的 fragment
				 */
                CURRENT_BOTTOM_INDEX = 5;
                setBottomTogge(R.id.iv_bottom5);
                ftrade = fmt.beginTransaction();
                for (BaseTabFragment bFragment : homeFragments)
                {
                    ftrade.hide(bFragment);
                }
                if (mineFragment.isAdded())
                {
                    ftrade.show(mineFragment).commit();
                }
                else
                {
                    homeFragments.add(mineFragment);
                    ftrade.add(R.id.home_content, mineFragment).show(mineFragment).commit();
                }
            }
            break;
            case R.id.bt_add_subscribe:
            {

                // Requires a valid strip selection; otherwise the click is ignored.
                if (homeNavAdapter == null || homeNavAdapter.getSelectItem() >= homePagers.size()) return; // navigationbar被点击到才能跳转

                // 根据当前页面，跳转到对应的 兴趣or订阅 界面
                String type = homePagers.get(homeNavAdapter.getSelectItem()).getCategory();
                // Interest pages open the interest management list, subscription or system pages
                // the subscription list, and the rss page the rss list.
                if (type.equals(INTEREST))
                {
                    IntentUtil.openSubscribeListActivity(this, R.string.manager_grid_ins);
                }
                else if (type.equals(SUBSCIBE) || type.equals(SYSTEM))
                {
                    IntentUtil.openSubscribeListActivity(this, R.string.manager_grid_sub);
                }
                else if (type.equals(RSS))
                {
                    IntentUtil.openSubscribeListActivity(this, R.string.manager_grid_rss);
                }
            }
            break;
        }
    }


    // 消息
    public void showMessage()
    {
        if (menu.isMenuShowing())
        {
            menu.toggle();
        }
        CURRENT_BOTTOM_INDEX = 2;
        setBottomTogge(R.id.iv_bottom2);
        ftrade = fmt.beginTransaction();
        for (BaseTabFragment bFragment : homeFragments)
        {
            ftrade.hide(bFragment);
        }
        if (msgTabFragment.isAdded())
        {
            ftrade.show(msgTabFragment).commit();
        }
        else
        {
            homeFragments.add(msgTabFragment);
            ftrade.add(R.id.home_content, msgTabFragment).show(msgTabFragment).commit();
        }

    }

    /**
     * description： 设置底部TAB选中状态
     */
    private void setBottomTogge(int selectId)
    {
        for (ImageView img : mBottomImageList)
        {
            if (img.getId() == selectId)
            {
                img.setSelected(true);
            }
            else
            {
                img.setSelected(false);
            }
        }
    }

    @Override
    public boolean checkLogin(String tabId)
    {
        // Always reports no login required for the tab host.
        return false;
    }

    @Override
    public void setCurrentTabByTag(String tabId)
    {
    }

    @Override
    public void setCurrentTabByIndex(int index)
    {
    }

    @Override
    public void setTabViewBageTips(int index, int number)
    {
    }

    /**
     * Saves the count under "bubblenum" with a synchronous commit so the next onCreate restores
     * it. It then updates the badge, and for a positive count refreshes the home fragment's unread
     * number.
     */
    @Override
    public void showRedNum(int num)
    {
        SharedPreferences.Editor edit = bubbleSp.edit();
        edit.putInt("bubblenum", num);
        edit.commit();
        showBubble(num);
        if (num > 0)
        {
            if (tradeHyhwHomeFragemt != null && tradeHyhwHomeFragemt.isAdded())
            {
                tradeHyhwHomeFragemt.refreshUnreadNum();
            }
        }
    }

    public int getmWidgetHeight()
    {
        return mWidgetHeight;
    }

    /**
     * 定位
     */
    public void initLocationManager()
    {
        if (Http.isNetworkAvailable())
        {
            try
            {
                mAMapLocManager = LocationManagerProxy.getInstance(this);
                mAMapLocManager.requestLocationUpdates("lbs"
                        , 3000000
                        , 5000
                        , locationListener
                );

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called more than once: it unregisters the listener, destroys the manager and sets the
     * field to null, so a second call does nothing.
     */
    protected void stopLocation()
    {
        if (mAMapLocManager != null)
        {
            mAMapLocManager.removeUpdates(locationListener);
            mAMapLocManager.destory();
        }
        mAMapLocManager = null;
    }

    /**
     * Stores city, province, district, latitude and longitude as strings in shared preferences. An
     * empty province is replaced by the city. It returns true only for a non-null fix, so a
     * latitude of 39.9 is stored as "39.9".
     */
    protected boolean setLocation(AMapLocation location)
    {
        boolean success = false;
        String province = null;
        if (location != null)
        {
            province = location.getProvince();
            if (TextUtils.isEmpty(province))
            {
                province = location.getCity();
            }

            SYSharedPreferences.getInstance().putString("KEY_CITY", location.getCity());
            SYSharedPreferences.getInstance().putString("KEY_PROVINCE", province);
            SYSharedPreferences.getInstance().putString("KEY_DISTRICT", location.getDistrict());
            SYSharedPreferences.getInstance().putString("KEY_LAT", location.getLatitude() + "");
            SYSharedPreferences.getInstance().putString("KEY_LNG", location.getLongitude() + "");
            success = true;
        }
        return success;
    }

    /**
     * Keeps only the text before the first "市" character and loads weather for it. "X市Y" becomes
     * "X", and "市Y" leaves an empty first part, which triggers the fixed default name.
     */
    private void loadWeatherInfo(String cityName)
    {
        if (cityName != null && !"".equals(cityName))
        {
            String[] citys = cityName.split("市");
            // For input made only of that character, split returns an empty array, and the
            // original name is kept.
            if (citys != null && citys.length > 0)
            {
                cityName = cityName.split("市")[0];
            }

            Map<String, Object> params = new HashMap<String, Object>();
            String cityToLoad = cityName == null || "".equals(cityName) ? "北京" : cityName;

            // The callback is passed by name as a string, so onWeatherInfoCallback must keep that
            // name and parameter list.
            AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_WEATHER_PATH + cityToLoad, params, this, "onWeatherInfoCallback", true);
        }
    }

    /**
     * Saves the cached weather body only for HTTP 200; read failures are ignored and the previous
     * value stays.
     */
    public void onWeatherInfoCallback(String url, File cacheFile, AjaxStatus status)
    {
        if (status.getCode() == 200)
        {
            try
            {
                String data = TradeFileUtils.readDataFromFile(cacheFile);
                SYSharedPreferences.getInstance().putString("card_weather_info", data);
            } catch (Exception e)
            {

            }
        }
    }

    /**
     * Intent used to bind the IM service; the connection is released in onDestroy.
     */
    private Intent intent;
    /**
     * System-wide receiver registered in setReciever and unregistered in unregisterBroadcast.
     */
    private BubbleReceiver getbubblereceiver;
    private SharedPreferences bubbleSp;

    /**
     * Binds with BIND_AUTO_CREATE so the service is created if not running; conn is a field
     * initializer and so exists before onCreate calls this.
     */
    private void initImServices()
    {
        intent = new Intent(this, Imservice.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * On connect, wraps the binder as the AIDL interface in the application singleton. On the
     * thread pool it then starts the IM connection only for a logged-in user whose userType is
     * "1". Disconnect only logs and leaves the handle in place.
     */
    private ServiceConnection conn = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.i("Tuita", "service conn onServiceDisconnected " + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            instance.imService = ImAidlService.Stub.asInterface(service);
            if (instance.imService != null)
            {
                ThreadPoolUtil.getInstance().execute(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        user = SYUserManager.getInstance().getUser();
                        if (user != null && user.userType().equals("1"))
                        {
                            ImserviceHelp.getInstance().im_connect(DeviceInfo.getAppVersion());
                        }
                    }
                });
            }

            Log.i("Tuita", "service conn onServiceConnected" + instance.imService.toString());
        }
    };


    /**
     * Mirrors the sliding menu state through onOpen and onClose; Back handling reads it.
     */
    boolean isOpen = false;

    /**
     * Any failed request switches the overlay to the network error view, whichever request failed.
     */
    @Override
    public void onHttpError(String methodName, AjaxStatus status)
    {
        if (pbHelper != null)
        {
            pbHelper.showNetError();
        }
    }

    public static boolean hasPopUpUmengUpdateDialog = false;
    private static int SEARCH_DEFAULT = 0;
    /**
     * Static, so the double-press window is shared by every instance of this activity.
     */
    private static Boolean isExit = false;

    /**
     * Back first dismisses the guide overlay. With the menu open, or a tab other than home
     * selected, it sends the task to the background instead of finishing. On the home tab with the
     * menu closed it opens the menu. Returning true consumes Back; other keys fall through.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            boolean isMenuShowing = menu.isMenuShowing();
            if (hideView.getVisibility() == View.VISIBLE)
            {
                hideView.setVisibility(View.GONE);
            }
            else
            {
                if (isMenuShowing || isOpen || CURRENT_BOTTOM_INDEX != 3)
                {
                    moveTaskToBack(true);
                }
                else
                {
                    menu.showMenu();
                    // Before API 11 the menu is asked to lay out again after showMenu.
                    if (Build.VERSION.SDK_INT < 11)
                    {
                        menu.requestLayout();
                    }
                }
            }
            flag = true;
        }
        return flag;
    }

    /**
     * description： 双击退出
     */
    public void exitBy2Click()
    {
        if (!isExit)
        {
            isExit = true;
            SouYueToast.makeText(this, getString(R.string.exit_app), 0).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    isExit = false;
                    // 取消退出
                }
            }, 2000);
        }
        else
        {

            http.saveMemberLog(SYUserManager.getInstance().getUser(), 4);
            finish();
            VeldaNiaActivityMgr.getInstance().exit();
            System.exit(0);
        }
    }

    @Override
    public void onClose()
    {
        isOpen = false;
    }

    @Override
    public void onOpen()
    {
        isOpen = true;
    }

    /**
     * Forces a navigation reload: changeFragment is blocked until the sliding-menu data leads to
     * getSubscibeSuccess again.
     */
    private void gotoPager()
    {
        isComplete = false;
        slidingMenuView.getSlidingMenu();
    }

    /**
     * Closes or opens the menu, then after 300 ms shows the system page; the trade title bar is
     * shown first when isSouyue() is false.
     */
    public void showNews()
    {
        menu.toggle();
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                if (!ConfigApi.isSouyue())
                {
                    TradeBusinessApi.getInstance().showTitleBar(true, titleView, trade_titleView);
                }

                changeFragment(0);
            }
        }, 300);
    }

    /**
     * Sends a global broadcast with the step-detector action and no extras.
     */
    private void startStepServiceReceiver()
    {
        Intent intent = new Intent();
        intent.setAction("com.veldania.android.stepDetector");
        sendBroadcast(intent);
    }


    /**
     * 广播接收器：
     */

    private BroadcastReceiver interestReceive = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            interestId = intent.getLongExtra("interest_id", 0);
            boolean flag = false;
            int position = 0;
            if (interestBeans.size() != 0)
            {
                for (int i = 0; i < interestBeans.size(); i++)
                {
                    if (interestBeans.get(i).getId() == interestId)
                    {
                        flag = true;
                        position = i;
                    }
                }
                if (flag)
                {
                    if (menu.isMenuShowing())
                    {
                        menu.toggle();
                    }
                    changeFragment(position + 1);
                }
                else
                {
                    gotoPager(); // 兴趣圈ID 改变
                }
            }
            else
            {
                gotoPager();
            }
        }
    };

    private ResponseObject object;

    /**
     * Handles selections from the management grid. An InterestBean jumps to or reloads its
     * interest page, a SubscribeItem of category "srp" jumps by url, and one of category rss opens
     * the rss page. Each jump is skipped while an "update" flag is pending, because onResume's
     * reload applies the stored target instead.
     */
    private BroadcastReceiver managerReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            object = (ResponseObject) intent.getSerializableExtra("OBJ");

            if (object instanceof InterestBean)
            {
                interestId = ((InterestBean) object).getId();
                if (!sysp.getBoolean("update", false))
                {
                    if (menu.isMenuShowing())
                    {
                        menu.toggle();
                    }
                    int pos = interestPos(interestBeans, interestId);
                    if (pos != -1)
                    {
                        changeFragment(pos + 1);
                    }
                    else
                    {
                        isComplete = false;
                        slidingMenuView.getSlidingMenu();
                    }
                }
            }
            else if (object instanceof SubscribeItem)
            {
                if (((SubscribeItem) object).category().equals("srp"))
                {
                    srpUrl = ((SubscribeItem) object).url();
                    menu.toggle();
                    if (!sysp.getBoolean("update", false))
                    {
                        int srpPos = getSRPPos(subscribeBeans);
                        if (srpPos != -1)
                        {
                            changeFragment(srpPos + 1 + interestBeans.size());
                        }
                    }
                }
                else if (((SubscribeItem) object).category().equals(RSS))
                {
                    rssUrl = ((SubscribeItem) object).url();
                    menu.toggle();
                    if (!sysp.getBoolean("update", false))
                    {
                        if (!ConfigApi.isSouyue())
                        {
                            setRSS();
                        }
                        // The rss page is expected last; when isSouyue() is false, setRSS first
                        // appends it if the last page is something else.
                        changeFragment(homePagers.size() - 1);
                    }
                    // If the last page was rss, rssFragment now points at the fragment just
                    // created, so the url reaches the visible page.
                    sendPositionToRSSFragment(rssUrl);
                }
            }
        }
    };

    /**
     * Compares each url with the srpUrl field rather than a parameter; the last match wins and -1
     * means no match.
     */
    private int getSRPPos(List<GroupKeywordItem> subscribeBeans)
    {
        srpFlag = false;
        for (int i = 0; i < subscribeBeans.size(); i++)
        {
            if (subscribeBeans.get(i).url().equals(srpUrl))
            {
                currentPage = i;
                srpFlag = true;
            }
        }
        return srpFlag ? currentPage : -1;
    }

    private void sendPositionToRSSFragment(String rssUrl)
    {
        if (rssFragment != null)
        {
            rssFragment.setUrl(rssUrl);
        }
    }

    /**
     * description： 注册广播
     */
    private void registerBroadcast()
    {
        LocalBroadcastManager.getInstance(this).registerReceiver(interestReceive, new IntentFilter("com.veldania.im.ask.interest"));
        LocalBroadcastManager.getInstance(this).registerReceiver(managerReceiver, new IntentFilter("com.veldania.souyue.ManagerGrid"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverPos, new IntentFilter("key"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverGone, new IntentFilter("gone"));

        LocalBroadcastManager.getInstance(this).registerReceiver(brLoginSuccess, new IntentFilter(CARLOGINSUCCESS));
        LocalBroadcastManager.getInstance(this).registerReceiver(brLoginLogout, new IntentFilter(CARLOGINOUT));

        setReciever(); // 新消息气泡
    }

    /**
     * description： 取消广播注册
     */
    private void unregisterBroadcast()
    {

        slidingMenuView.unregister();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(interestReceive);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(managerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverPos);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverGone);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(brLoginSuccess);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(brLoginLogout);

        unregisterReceiver(getbubblereceiver);
    }

    /**
     * Replaces the container with a new MultipleFragment carrying type, interest id, url, title,
     * keyword and navigation position. commitAllowingStateLoss avoids an exception if this runs
     * after state is saved, at the cost of that transaction's state.
     */
    private void changeMultipleFragment(String type, long interestid, String keyword, String url, String title, int pos)
    {
        FragmentManager fragmentManager;

        home_content.removeAllViews();

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        MultipleFragment multipleFragment = new MultipleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putLong("interest_id", interestid);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("keyword", keyword);
        bundle.putInt("pos", pos);

        multipleFragment.setArguments(bundle);
        ft.replace(R.id.home_content, multipleFragment);

        ft.commitAllowingStateLoss();

        // Keeps the strip selection and currentNavPos in step with the page just shown.
        setNavPosition(pos);
        currentNavPos = pos;

        if (!ConfigApi.isSouyue())
        {
            menu.setTouchModeAbove(0);
        }
    }

    /**
     * The last rss fragment created by changeRssFragment; sendPositionToRSSFragment targets it.
     */
    private SouYueRssFragment rssFragment;

    /**
     * Same pattern as changeMultipleFragment, but the argument bundle carries url, image flag and
     * position, and rssFragment is updated.
     */
    private void changeRssFragment(String url, boolean imgable, int pos)
    {
        FragmentManager fragmentManager;
        home_content.removeAllViews();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        rssFragment = new SouYueRssFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("imgable", imgable);
        bundle.putInt("pos", pos);

        rssFragment.setArguments(bundle);
        ft.replace(R.id.home_content, rssFragment);

        ft.commitAllowingStateLoss();

        setNavPosition(pos);
        currentNavPos = pos;
    }

    /**
     * Shows the system page; unlike the other page builders its url goes under "sysUrl", and it
     * does not clear the container's views first.
     */
    private void changeNewsFragment(String url, boolean imgable, int pos)
    {
        FragmentManager fragmentManager;
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        fragmentManager.findFragmentById(R.id.home_content);
        SouYueNewsFragment newsFragment = new SouYueNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sysUrl", url);
        bundle.putBoolean("imgable", imgable);
        bundle.putInt("pos", pos);

        newsFragment.setArguments(bundle);
        ft.replace(R.id.home_content, newsFragment);

        ft.commitAllowingStateLoss();

        setNavPosition(pos);
        currentNavPos = pos;

        if (!ConfigApi.isSouyue())
        {
            menu.setTouchModeAbove(0);
        }
    }

    /**
     * description： 接收子项传过来的值
     */
    private BroadcastReceiver receiverPos = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            int size = homePagers.size();
            String dire = intent.getStringExtra("direction");
            int pos = intent.getIntExtra("pos", 0);

            if (pos == 0)
            {
                if (dire.equals("right"))
                {
                    changeFragment(pos + 1);
                    currentPos = pos + 1;
                }
                else
                {
                    menu.toggle();
                }
            }
            if ((pos + 1) == size && dire.equals("left"))
            {
                changeFragment(pos - 1);
                currentPos = pos - 1;
            }

            if (pos != 0 && (pos + 1) != size)
            {
                if (dire.equals("left"))
                {
                    changeFragment(pos - 1);
                    currentPos = pos - 1;
                }
                else
                {
                    changeFragment(pos + 1);
                    currentPos = pos + 1;
                }
            }
        }

    };

    /**
     * Hides the loading overlay when a "gone" local broadcast arrives.
     */
    private BroadcastReceiver receiverGone = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (pbHelper != null)
            {
                pbHelper.goneLoading();
            }
        }
    };

    /**
     * After login, hides loading and refreshes the trade home fragment; logout only refreshes it.
     */
    private BroadcastReceiver brLoginSuccess = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (pbHelper != null)
            {
                pbHelper.goneLoading();
            }

            if (tradeHyhwHomeFragemt != null)
            {
                tradeHyhwHomeFragemt.refresh();
            }
        }
    };

    private BroadcastReceiver brLoginLogout = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (tradeHyhwHomeFragemt != null)
            {
                tradeHyhwHomeFragemt.refresh();
            }
        }
    };

    /**
     * Created during construction on the main thread, so messages run there: what 1 shows the
     * badge count in arg1, and what 2 calls getPingYin on a new thread and discards the result.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    showBubble(msg.arg1);
                    break;
                case 2:
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            PingYinUtil.getPingYin("张");
                        }
                    }).start();

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * For resultCode 6 with a non-empty "readPos" array, marks those items read on the current
     * page of the first fragment in the manager's list. That fragment must be a news, multiple or
     * rss fragment, or nothing happens. Any exception, such as a wrong adapter type, is logged and
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data != null && resultCode == 6)
        {
            try
            {
                int[] readpos = data.getIntArrayExtra("readPos");
                if (readpos != null && readpos.length > 0)
                {
                    FragmentManager fragmentManeger = getSupportFragmentManager();
                    List<Fragment> fm = fragmentManeger.getFragments();

                    if (fm != null)
                    {
                        if (fm.get(0) instanceof SouYueNewsFragment)
                        {
                            SouYueNewsFragment souyuenews = (SouYueNewsFragment) fm.get(0);
                            SouYueNewsFragment.SouYueNewsAdapter syadapter = (SouYueNewsFragment.SouYueNewsAdapter) souyuenews.customViewPager.getAdapter();
                            SystemRecommendFragmentV2 sf = (SystemRecommendFragmentV2) syadapter
                                    .getItem(souyuenews.customViewPager.getCurrentItem());
                            sf.updateHasRead(readpos);

                        }
                        else if (fm.get(0) instanceof MultipleFragment)
                        {
                            MultipleFragment nuf = (MultipleFragment) fm.get(0);
                            MultipleFragmentAdapter muadapter = (MultipleFragmentAdapter) nuf.innerViewPager.getAdapter();
                            SRPFragment srp = (SRPFragment) muadapter.getItem(nuf.innerViewPager.getCurrentItem());
                            srp.updateHasRead(readpos);

                        }
                        else if (fm.get(0) instanceof SouYueRssFragment)
                        {
                            SouYueRssFragment syrss = (SouYueRssFragment) fm.get(0);
                            SouYueRssAdapter rssAdapter = (SouYueRssAdapter) syrss.customViewPager.getAdapter();
                            RssFragment rss = (RssFragment) rssAdapter.getItem(syrss.customViewPager.getCurrentItem());
                            rss.updateHasRead(readpos);

                        }
                    }
                }
            }
            catch (Exception e)
            {
                LogDebugUtil.e("NEWHOMEACTIVITY===>>", e.getMessage());

            }
        }
        // Called on every path so base-class and fragment result handling still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pending navigation targets survive only while the activity is in front; a reload finishing
     * after onPause will not apply stale ones.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        interestId = -1;
        rssUrl = "";
        srpUrl = "";
    }

    /**
     * Updates the adapter selection and redraw before scrolling the strip to the same index.
     */
    private void setNavPosition(int pos)
    {
        homeNavAdapter.setSelectItem(pos);
        homeNavAdapter.notifyDataSetChanged();
        tabStrip.setSelection(pos);
    }

    /**
     * On a mobile connection with image loading enabled and the warning not yet dismissed, shows a
     * non-cancelable choice. Either button stores the image setting, turns the warning off for
     * good and reloads the sliding menu.
     */
    private void ifShowImage()
    {
        if (Http.isNetworkAvailable() && !Http.isWifi(Copy_2_of_NewHomeActivity.this))
        {
            if (SettingsManager.getInstance().getLoadImgAble())
            {
                if (sysp.getBoolean("warning_img", true))
                {
                    new AlertDialog.Builder(Copy_2_of_NewHomeActivity.this).setMessage("非WIFI环境下图片展示会使用您的流量，请选择")
                            .setCancelable(false).setPositiveButton("无图模式", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            SettingsManager.getInstance().setLoadImgAble(false);
                            sysp.putBoolean("warning_img", false);
                            if (slidingMenuView != null)
                            {
                                slidingMenuView.getSlidingMenu();
                            }
                        }
                    }).setNegativeButton("有图模式", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            SettingsManager.getInstance().setLoadImgAble(true);
                            sysp.putBoolean("warning_img", false);
                            if (slidingMenuView != null)
                            {
                                slidingMenuView.getSlidingMenu();
                            }
                        }
                    }).create().show();
                }
            }
        }
    }

    /**
     * Uses the context-wide registerReceiver, not LocalBroadcastManager, because these IM actions
     * come from BroadcastUtil.
     */
    private void setReciever()
    {
        IntentFilter inf = new IntentFilter();
        inf.addAction(BroadcastUtil.ACTION_MSG_ADD);
        inf.addAction(BroadcastUtil.ACTION_CONTACT_AND_MSG);
        inf.addAction(BroadcastUtil.ACTION_CLRAR_MESSAGE_BUBBLE);
        inf.addAction(BroadcastUtil.ACTION_CONNECT_SUCCESS);
        getbubblereceiver = new BubbleReceiver();
        registerReceiver(getbubblereceiver, inf);
    }

    public void loadBubleData()
    {

    }

    /**
     * Opens the same BUBBLESP preferences that onCreate reads; onResume calls it again when a
     * reload is requested.
     */
    private void initData()
    {
        bubbleSp = getSharedPreferences("BUBBLESP", MODE_PRIVATE);
    }

    /**
     * On any of the four IM actions, refreshes the home fragment's unread number if attached, then
     * recomputes the badge total.
     */
    private class BubbleReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (tradeHyhwHomeFragemt != null && tradeHyhwHomeFragemt.isAdded())
            {
                tradeHyhwHomeFragemt.refreshUnreadNum();
            }
            sendBubbleNum();
        }
    }

    /**
     * Adds bubble counts only for recents that notify and have jump type 0. Notify/jump 0 with 3,
     * notify/jump 1 with 5, and non-notify with 2 give 3. The total goes through handler as what 1
     * and, unlike showRedNum, is not saved.
     */
    private void sendBubbleNum()
    {
        int sum = 0;
        int bubblenum;
        List<MessageRecent> messageRecents = ImserviceHelp.getInstance().db_getMessageRecent();
        if (messageRecents != null)
        {
            for (MessageRecent recent : messageRecents)
            {
                bubblenum = recent.isNotify() && recent.getJumpType() == 0 ? recent.getBubble_num() : 0;
                sum += bubblenum;
            }
        }
        Message message = new Message();
        message.what = 1;
        message.obj = messageRecents;
        message.arg1 = sum;
        handler.sendMessage(message);
    }


    /**
     * Zero hides the badge; counts above 99 show "99+", so 150 shows "99+" and 42 shows "42".
     */
    private void showBubble(int num)
    {
        if (num != 0)
        {
            if (num > 99)
            {
                mTextMsgCount.setText("99+");
            }
            else
            {
                mTextMsgCount.setText(num + "");
            }
            mTextMsgCount.setVisibility(View.VISIBLE);
        }
        else
        {
            mTextMsgCount.setVisibility(View.GONE);
        }
    }


    /**
     * Calls showTitleBar with false, closes the menu if open, then swaps the trade content.
     */
    public void changeTradeFragemnt(int pos)
    {
        TradeBusinessApi.getInstance().showTitleBar(false, titleView, trade_titleView);
        if (menu != null && menu.isMenuShowing())
        {
            menu.toggle();
        }
        changeTradeFragmentNoDelay(pos);
    }

    /**
     * 0 before initBottomeTab, then 1 to 5 for the selected tab; Back and showHomeFragment both
     * test for 3.
     */
    public int CURRENT_BOTTOM_INDEX = 0; //当前底部选中的TAB

    /**
     * Returns at once when home is already selected. Once added, home is shown after hiding the
     * rest. initBottomeTab calls this first, so at startup nothing else is attached and the add
     * branch has nothing to hide.
     */
    public void showHomeFragment()
    {
        if (menu != null && menu.isMenuShowing())
        {
            menu.toggle();
        }
        if (CURRENT_BOTTOM_INDEX == 3) return;
        setBottomTogge(R.id.iv_bottom3);
        ftrade = fmt.beginTransaction();
        if (tradeHyhwHomeFragemt.isAdded())
        {
            for (BaseTabFragment bFragment : homeFragments)
            {
                ftrade.hide(bFragment);
            }
            ftrade.show(tradeHyhwHomeFragemt).commit();
        }
        else
        {
            homeFragments.add(tradeHyhwHomeFragemt);
            ftrade.add(R.id.home_content, tradeHyhwHomeFragemt).show(tradeHyhwHomeFragemt).commit();
        }
    }

    /**
     * Wires the five tab images, creates each tab fragment once for the activity's lifetime and
     * shows home. The index is set to 3 after showHomeFragment, because setting it first would
     * make that call return early.
     */
    public void initBottomeTab(View view)
    {
        mBottomImageList = new ArrayList<ImageView>();
        homeFragments = new ArrayList<BaseTabFragment>();
        iv_bottom1 = (ImageView) view.findViewById(R.id.iv_bottom1);
        iv_bottom2 = (ImageView) view.findViewById(R.id.iv_bottom2);
        iv_bottom3 = (ImageView) view.findViewById(R.id.iv_bottom3);
        iv_bottom4 = (ImageView) view.findViewById(R.id.iv_bottom4);
        iv_bottom5 = (ImageView) view.findViewById(R.id.iv_bottom5);
        mBottomImageList.add(iv_bottom1);
        mBottomImageList.add(iv_bottom2);
        mBottomImageList.add(iv_bottom3);
        mBottomImageList.add(iv_bottom4);
        mBottomImageList.add(iv_bottom5);
        iv_bottom1.setOnClickListener(this);
        iv_bottom2.setOnClickListener(this);
        iv_bottom3.setOnClickListener(this);
        iv_bottom4.setOnClickListener(this);
        iv_bottom5.setOnClickListener(this);
        msgTabFragment = new MsgTabFragment();
        msgTabFragment.isShowBack = false;
        mineFragment = new MineFragment();
        mineFragment.isShowBack = false;
        tradeDiscoverFragment = new TradeDiscoverFragment();
        tradeHyhwHomeFragemt = new TradeHyhwHomeFragment();
        souyueTabFragment = new SouyueTabFragment();
        showHomeFragment();
        CURRENT_BOTTOM_INDEX = 3;
    }

    private Context activityContext;
    private SouyueTabFragment souyueTabFragment;

    private TradeHyhwHomeFragment tradeHyhwHomeFragemt;
    private TradeDiscoverFragment tradeDiscoverFragment;
    private MineFragment mineFragment;
    private MsgTabFragment msgTabFragment;
    private List<BaseTabFragment> homeFragments;
    private ImageView iv_bottom1;
    private ImageView iv_bottom2;
    private ImageView iv_bottom3;
    private ImageView iv_bottom4;
    private ImageView iv_bottom5;

	/**
	 * Uses the no-navigation variant when (isHomeCar and isShowTopNav) or not isShowNav, since &&
	 * binds tighter than ||; otherwise it loads the fixed srp keyword page at pos.
	 */
	private void changeTradeFragmentNoDelay(int pos)
	{
		if (TradeUrlConfig.isHomeCar() && TradeUrlConfig.isShowTopNav() || !TradeUrlConfig.isShowNav())
		{
			HomeBusiness.getInstance().changeTradeFragmentNoNav(activityContext, home_content);
		}
		else
		{
			lastPageInterest = false;
			HomeBusiness.getInstance().changeTradeFragment(activityContext, home_content, "srp", 0, TradeUrlConfig.SRP_KW, TradeUrlConfig.WARMCOMPONION_NAV_URL, TradeUrlConfig.SRP_KW, pos);
		}
	}

	/**
	 * Splits interestinfo on a literal "|" (escaped because split takes a regex) into name, id,
	 * srp id and srp word. Missing fields become empty strings, so "A|12|s9" gives name A, id 12,
	 * srp id s9 and an empty srp word. A null item is returned as is.
	 */
	protected SoDuKuItem getIntersetItem(SoDuKuItem interset)
	{
		if (interset != null && !interset.interestinfo.equals(""))
		{
			String[] interst_str = interset.interestinfo.split("\\|");
			String interest_name = "";
			if (interst_str.length > 0) interest_name = interst_str[0];

			String interset_id = "";
			if (interst_str.length > 1) interset_id = interst_str[1];

			String interest_srpid = "";
			if (interst_str.length > 2) interest_srpid = interst_str[2];

			String srpWord = "";
			if (interst_str.length > 3) srpWord = interst_str[3];

			interset.interestid = interset_id;
			interset.srpid = interest_srpid;
			interset.interestname = interest_name;
			interset.srpword = srpWord;
		}
		return interset;
	}

    /**
     * Builds a search-result url from srpid and the keyword, plus a bundle with the same keys as
     * changeMultipleFragment, together with "removehomepage" and "md5"; the keyword doubles as the
     * title.
     */
    private Bundle setToSrpFragmentParams(String type, String srp, String srpid, String md5)
	{
		String url = TradeUrlConfig.HOST + "webdata/search.result.groovy?vc=3.9&start=0&srpId=" + srpid + "&keyword=" + srp;
		Bundle bundle = new Bundle();
		bundle.putBoolean("removehomepage", true);
		bundle.putString("type", type);
		bundle.putLong("interest_id", 0);
		bundle.putString("url", url);
		bundle.putString("title", srp);
		bundle.putString("keyword", srp);
		bundle.putInt("pos", 0);
		bundle.putString("md5", md5);
		return bundle;
	}

    /**
     * Push data takes precedence over the tab index, which opens the message tab only when no push
     * data is present. Shortcut data is started independently of both.
     */
    public void handleIntent(Intent intent)
    {
        if (intent != null)
        {
            Serializable shortcutInfo = intent.getSerializableExtra("shortcut_info");
            Serializable pushinfo = intent.getSerializableExtra(PUSH_INFO_EXTRA);
            int tabTag = intent.getIntExtra(TAB_INDEX_EXTRA, 0);
            if (pushinfo != null)
            {
                StartActivityServiceTwo.onStart(intent.getSerializableExtra(PUSH_INFO_EXTRA), this);
            }
            else if (tabTag == 1)
            {
                onClick(iv_bottom2);
            }
            if (shortcutInfo != null)
            {
                StartActivityServiceTwo.onStart(shortcutInfo, this);
            }
        }
        // If sysp is still unset, it is taken from the shared-preferences singleton and the
        // current version code is stored under "showGuide".
        if (sysp == null)
        {
            sysp = SYSharedPreferences.getInstance();
            sysp.putInt("showGuide", VersionUtils.getVersionCode());
        }
    }

    /**
     * Runs the same extras handling for a re-delivered intent; getIntent, and so firstGuide, still
     * sees the original launch intent because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
