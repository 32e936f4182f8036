/*
 * Hosts the app's main screen: a five-button bottom bar that hides and shows one tab fragment at a
 * time in home_content, a left sliding menu, a horizontal channel strip rebuilt from server data,
 * and a timed splash advertisement. A strip rebuild runs through getInterestGroupSuccess and then
 * getSubscibeSuccess, which fill homePagers in the fixed order system page, interests,
 * subscriptions, optional RSS page; changeFragment maps a strip position back to those lists.
 * Broadcast receivers and onResume set interestId, srpUrl or rssUrl or request a rebuild, and
 * getSubscibeSuccess applies them once the list is complete. onCreate also binds the IM service,
 * starts push and a one-shot location request, and restores the unread-message badge.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.PushService;
import com.tuita.sdk.im.db.helper.PingYinUtil;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.upyun.api.utils.Base64Coder;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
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
import com.veldania.souyue.trade.model.CarouselAdItem;
import com.veldania.souyue.trade.model.SoDuKuItem;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.service.UploadHistory;
import com.veldania.souyue.trade.ui.helper.SearchBarHelper;
import com.veldania.souyue.trade.util.CheckVersion;
import com.veldania.souyue.trade.util.ClickUtils;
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
import com.veldania.souyue.view.TasksCompletedView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * New Home Activity
 */
@TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
public class NewHomeActivity extends BaseActivity implements View.OnClickListener, SlidingMenu.OnOpenListener,
        SlidingMenu.OnCloseListener, IHttpListener, MyFragmentTabHost.OnTabClickListener,
        MsgTabFragment.NotifyMainListener {
    // 订阅
    public static final String SUBSCIBE = "subscibe";
    // 兴趣
    public static final String INTEREST = "interest";
    // 系统栏目
    public static final String SYSTEM = "system";
    // rss栏目
    public static final String RSS = "rss";
    //下拉的position
    public static final String RSSPOS = "rsspos";
    //登录成功
    public static final String CARLOGINSUCCESS = "carloginsuccess";
    //退出登录
    public static final String CARLOGINOUT = "carloginout";
    //push信息
    public static final String PUSH_INFO_EXTRA = "push_info";
    /**
     * Intent extra naming the bottom tab to open; handleIntent acts only on the value 1, which
     * opens the message tab, and only when no push payload is present.
     */
    public static final String TAB_INDEX_EXTRA = "TAB_INDEX_EXTRA";
    public static String ACTION_APPBIBLE = "com.veldania.appbible.ACTION_APPBIBLE";
    public static String TRADE = "trade";
    /**
     * Static flag read and cleared in onResume: when it is set and souyueTabFragment exists, that
     * fragment refreshes once and the flag drops back to false.
     */
    public static boolean SOUYUETABCHANGE = false;
    private Context activityContext;
    // 导航条
    private HListView tabStrip;
    // 导航条数据适配器
    private NewHomeNavAdapter homeNavAdapter = new NewHomeNavAdapter(this);
    //左边listview（slidingMenu）布局文件
    private SlidingMenuView slidingMenuView;
    private User user;
    //http请求返回值，存储兴趣、RSS、订阅频道等数据
    private List<InterestBean> interestBeans = new ArrayList<InterestBean>();
    /**
     * Subscribed keywords in strip order; strip position p maps to index p - (interestBeans.size()
     * + 1) of this list, because the system page and all interests come first.
     */
    private List<GroupKeywordItem> subscribeBeans = new ArrayList<GroupKeywordItem>();
    /**
     * Pages shown in the channel strip, rebuilt in the order: one system page at index 0, then one
     * page per interest, then one per subscription, then at most one RSS page. With 3 interests
     * and 2 subscriptions the interests sit at 1 to 3, the subscriptions at 4 and 5 and the RSS
     * page at 6.
     */
    private List<HomePager> homePagers = new ArrayList<HomePager>();
    /**
     * Application singleton; the IM binder from conn is stored on it and cleared again in
     * onDestroy.
     */
    private MainApplication instance = MainApplication.getInstance();
    /**
     * Created in onCreate with this activity as listener, so failures arrive in onHttpError.
     */
    private Http http;
    /**
     * Cleared after the first guided jump in getSubscibeSuccess, so the guide overlay in
     * firstGuide and that jump happen at most once per activity instance.
     */
    private boolean canShowGuid = true;
    /**
     * Tracks the sliding menu through onOpen and onClose; onKeyUp treats it like a showing menu
     * when deciding whether back should exit.
     */
    boolean isOpen = false;
    /**
     * Checked for null in onResume before its visibility is switched for non-Souyue builds.
     */
    private SearchBarHelper searchBarHelper;

    //当新加入圈子的时候的圈子id
    private long interestId = -1;
    //srp栏目的url和RSS解析的url
    private String rssUrl = "";
    /**
     * Both URLs are set by managerReceiver, applied by getSubscibeSuccess after a rebuild, and
     * reset to empty in onPause; an empty string means no pending jump.
     */
    private String srpUrl = "";
    /**
     * Image-loading setting passed as imgable to newly created news and RSS fragments; re-read
     * from SettingsManager in every onResume.
     */
    private boolean lastImgAble = true;
    /**
     * Reused for every bottom-tab switch; each switch begins a fresh transaction and commits it
     * before returning.
     */
    private FragmentTransaction ftrade;
    /**
     * Every bottom-tab fragment added to home_content so far; each tab switch hides all of them
     * before showing the target, so a fragment must be appended here when first added or it would
     * stay visible behind the others.
     */
    private List<BaseTabFragment> homeFragments;
    private FragmentManager fmt = getSupportFragmentManager();
    private TradeDiscoverFragment tradeDiscoverFragment;
    private SouyueTabFragment souyueTabFragment;
    private TradeHyhwHomeFragment tradeHyhwHomeFragemt;
    private MineFragment mineFragment;
    private MsgTabFragment msgTabFragment;
    private SouYueRssFragment rssFragment;
    /**
     * Bottom tab currently shown, 1 to 5 matching iv_bottom1 to iv_bottom5; it starts at 0 so the
     * first showHomeFragment call goes through, and onKeyUp treats 3 as the home tab.
     */
    public int CURRENT_BOTTOM_INDEX;

    /**
     * Container shared by the bottom-tab fragments and the strip pages; the strip page methods
     * replace whatever fragment it holds.
     */
    private FrameLayout home_content;
    private boolean interestFlag = false;
    private boolean srpFlag = false;

    private View titleView;
    private List<ImageView> mBottomImageList;
    private ImageView iv_bottom1;
    private ImageView iv_bottom2;
    private ImageView iv_bottom3;
    private ImageView iv_bottom4;
    private ImageView iv_bottom5;
    private View content_frame_trade_btmbar;
    /**
     * Unread badge on the bottom bar, written only by showBubble.
     */
    private TextView mTextMsgCount;

    /**
     * Scratch result shared by interestPos and getSRPPos; it is meaningful only when the matching
     * flag is true.
     */
    private int currentPage;
    private ResponseObject object;
    /**
     * Bottom bar height as a fraction of screen height, applied in initUI.
     */
    private float bottom_height = 0.085f;
    private TextView trade_bt_add_subscribe;
    private TextView bt_add_subscribe;
    private TextView trade_tv_current_title;
    private View trade_titleView;
    /**
     * Created in initSlidingMenu; handleIntent, onKeyUp and the strip methods dereference it, so
     * it must exist before any of them runs.
     */
    public SlidingMenu menu;
    /**
     * Stays null when the layout has no loading view; onHttpError and receiverGone check for that
     * before using it.
     */
    public ProgressBarHelper pbHelper;
    private Intent i;
    /**
     * False while the strip is being rebuilt; changeFragment refuses to switch pages until
     * getSubscibeSuccess sets it true.
     */
    private boolean isComplete;
    /**
     * Interest to jump to after the first-run guide, parsed from the launching intent in
     * firstGuide.
     */
    private long interest_id;
    private LinearLayout ll_data_loading;
    /**
     * Restored as the highlighted strip item after each rebuild in getSubscibeSuccess.
     */
    private int currentNavPos;// 当前频道位置
    private View rootView;
    /**
     * Guide overlay; while visible, the back key only hides it.
     */
    private HideView hideView;
    private AQuery mAquery;
    /**
     * Strip position last chosen by tap or swipe; the loading view's retry button reopens it in
     * Souyue builds.
     */
    private int currentPos;
    /**
     * First carousel entry of the splash advertisement; null until carouHomeSuccess parses one,
     * and taps on the ad image are ignored until then.
     */
    CarouselAdItem item;

    /**
     * Switches to the home tab, closing the sliding menu first if it is open. It does nothing when
     * index 3 is already current and never sets CURRENT_BOTTOM_INDEX itself, so callers assign 3
     * afterwards. The first call, from initBottomeTab, only adds the fragment and tracks it; later
     * calls hide every tracked fragment and show it.
     */
    public void showHomeFragment() {
        if (menu != null && menu.isMenuShowing()) {
            menu.toggle();
        }
        if (CURRENT_BOTTOM_INDEX != 3) {
            setBottomTogge(R.id.iv_bottom3);
            ftrade = fmt.beginTransaction();
            if (tradeHyhwHomeFragemt.isAdded()) {
                for (BaseTabFragment bFragment : homeFragments) {
                    ftrade.hide(bFragment);
                }
                ftrade.show(tradeHyhwHomeFragemt).commit();
            } else {
                homeFragments.add(tradeHyhwHomeFragemt);
                ftrade.add(R.id.home_content, tradeHyhwHomeFragemt).show(tradeHyhwHomeFragemt).commit();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // Push, IM binding and location start before the layout is inflated; none of the three
        // touch views.
        initService();
        rootView = View.inflate(this, R.layout.homeactivity, null);
        setContentView(rootView);
        // Sends a global broadcast with the step-detector action; no reply is read here.
        startStepServiceReceiver();
        http = new Http(this);
        registerBroadcast();
        initUI();
        // Order matters: initUI finds mTextMsgCount and the bottom bar, initBottomeTab creates the
        // tab fragments and shows the home tab, and initSlidingMenu creates menu, all of which
        // handleIntent needs when it opens the message tab through onClick.
        initBottomeTab(rootView);
        initSlidingMenu();
        handleIntent(getIntent());
        initData();
        // initVariable sets the splash progress target to 100; onResume compares mCurrentProgress
        // with it to decide whether to start the splash ad, so it must run before the first
        // onResume.
        initVariable();
        initView();
        CheckVersion checkVersion = new CheckVersion(this);
        checkVersion.updateSuperAVersion(TradeUrlConfig.isHomeSuperA(), false);

        user = SYUserManager.getInstance().getUser();
        // For a logged-in user in the Huayhw configuration, step history is fetched again 5000 ms
        // after creation, on top of the fetch in every onResume.
        if (user != null && TradeUrlConfig.isHuayhw()) {
            new Handler() {
            }.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UploadHistory.getInstance().getCheckSteps();
                }
            }, 5000);
        }
        // Restores the unread badge from the count showRedNum last saved; with nothing saved the
        // default 0 hides it.
        bubbleSp = this.getSharedPreferences("BUBBLESP", Context.MODE_PRIVATE);
        showBubble(bubbleSp.getInt("bubblenum", 0));
    }

    /**
     * 初始化push 推送服务
     */
    private void initPushService() {



        // Souyue builds always start push; other builds follow the stored pushSwitch preference,
        // defaulting to TradeUrlConfig.PUSH_DEFAULT_OPEN, and stop the service when it is off.
        if (ConfigApi.isSouyue()) {
            //打开push
            PushService.setTest(MainApplication.getInstance(), ConstantsUtils.PUSH_TEST);
            PushService.startService(MainApplication.getInstance());
        } else {
            boolean pushSwitchState = sysp.getBoolean("pushSwitch", TradeUrlConfig.PUSH_DEFAULT_OPEN);
            if (pushSwitchState) {
                //打开push
                PushService.setTest(MainApplication.getInstance(), ConstantsUtils.PUSH_TEST);
                PushService.startService(MainApplication.getInstance());
            } else {
                PushService.stopService(MainApplication.getInstance());
            }
        }


    }

    /**
     * Starts push, IM binding and location in that order; only the location request depends on the
     * network being available at this moment.
     */
    private void initService() {
        initPushService();
        initImServices();
        initLocationManager();
    }


    private void initUI() {
        content_frame_trade_btmbar = rootView.findViewById(R.id.content_frame_trade_btmbar);
        titleView = findViewById(R.id.title_fragment_bar_included);

        trade_titleView = findViewById(R.id.trade_fragment_bar_included);
        trade_tv_current_title = (TextView) findViewById(R.id.trade_tv_current_title);
        trade_bt_add_subscribe = (TextView) findViewById(R.id.trade_bt_add_subscribe);
        trade_bt_add_subscribe.setVisibility(View.GONE);

        // Only in non-Souyue super-A builds does the trade title stretch to full width, show the
        // app name and lose its background.
        if (!ConfigApi.isSouyue()) {
            if (TradeUrlConfig.isHomeSuperA()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                trade_tv_current_title.setLayoutParams(params);
                trade_tv_current_title.setText(CommonStringsApi.APP_NAME);
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable for the same effect.
                if (Build.VERSION.SDK_INT < 16) {
                    trade_tv_current_title.setBackgroundDrawable(null);
                } else {
                    trade_tv_current_title.setBackground(null);
                }
            }
        }

        home_content = (FrameLayout) findViewById(R.id.home_content);
        hideView = (HideView) findView(R.id.hv_hideview); // 指引模块
        bt_add_subscribe = (TextView) findViewById(R.id.bt_add_subscribe);
        bt_add_subscribe.setVisibility(View.GONE);
        bt_add_subscribe.setOnClickListener(this);
        tabStrip = (HListView) findViewById(R.id.slidingTabStrip);
        ll_data_loading = (LinearLayout) findView(R.id.ll_data_loading);
        if (ll_data_loading != null) {
            pbHelper = new ProgressBarHelper(this, findViewById(R.id.ll_data_loading));
            pbHelper.setProgressBarClickListener(new ProgressBarHelper.ProgressBarClickListener() {
                @Override
                public void clickRefresh() {
                    // Retry reopens the last tapped strip position in Souyue builds and the first
                    // trade page otherwise; the loading view is shown until the first data
                    // arrives.
                    if (ConfigApi.isSouyue()) {
                        changeFragment(currentPos);
                    } else {

                        changeTradeFragemnt(0);
                    }
                }
            });
            pbHelper.showLoading();
        }
        // The bottom bar is sized in code: full screen width and bottom_height of the screen
        // height, truncated to int; on a 1920-pixel-high screen 0.085 * 1920 = 163.2 gives 163
        // pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getScreenWidth(), (int) (bottom_height * Utils.getScreenHeight()));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content_frame_trade_btmbar.setLayoutParams(params);

        mTextMsgCount = (TextView) findViewById(R.id.trade_news_count);
    }

    private void initSlidingMenu() {
        // 侧滑菜单
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        // TOUCHMODE_NONE means the menu opens only through toggle or showMenu; changeNewsFragment
        // and changeMultipleFragment switch non-Souyue builds to TOUCHMODE_MARGIN.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, 1);

        // The menu's view comes from SlidingMenuView, which also supplies the system page data and
        // the RSS count used while the strip is rebuilt.
        slidingMenuView = new SlidingMenuView(this);
        menu.setMenu(slidingMenuView.onCreateView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Step history is fetched on every resume, and again on back presses that reach
        // exitBy2Click.
        UploadHistory.getInstance().getCheckSteps(); // 获取最新的步数
        if (souyueTabFragment != null && SOUYUETABCHANGE) {
            SOUYUETABCHANGE = false;
            souyueTabFragment.refreshData();
        }
        // Read on every resume so pages created afterwards follow the current image setting; pages
        // already shown keep the value they were created with.
        lastImgAble = SettingsManager.getInstance().isLoadImage();
        slidingMenuView.updataUserName();
        slidingMenuView.loadBubleData();


        loadBubleData();
        //注册成功后刷新订阅和兴趣fragment
        if (sysp.getBoolean("registerSuccess", false) || sysp.getBoolean("update", false)) {
            isComplete = false;
            slidingMenuView.getSlidingMenu();
            sysp.remove("registerSuccess");
            sysp.remove("update");
            this.initData();
        }
        //首次进入 指引
        firstGuide();

        if (!ConfigApi.isSouyue()) {

            slidingMenuView.setConfigSetting();

            if (searchBarHelper != null) {
                searchBarHelper.switchVisibleState(true, trade_titleView);
            }
        }

        // The team data reloads when the fragment's refreshView flag is set; the unread count
        // refreshes only while the fragment is attached.
        if (tradeHyhwHomeFragemt != null && tradeHyhwHomeFragemt instanceof TradeHyhwHomeFragment) {
            if (tradeHyhwHomeFragemt.refreshView) {
                tradeHyhwHomeFragemt.refreshTeam();
            }

            if (tradeHyhwHomeFragemt.isAdded()) {
                tradeHyhwHomeFragemt.refreshUnreadNum();
            }
        }
        // The splash ad starts only while leadadview is unset and the countdown has not reached
        // its target; once the countdown, skip, a tap or a push intent sets leadadview, the ad
        // view is hidden on every resume.
        if (!sysp.getBoolean("leadadview", false)&&mCurrentProgress<mTotalProgress) {
            initLead();
        } else {
            findView(R.id.leadadview).setVisibility(TextView.GONE);
        }
    }

    /**
     * 指引模块，当第一次登陆进入这个页面显示
     */
    private void firstGuide() {
        // Reads the launching intent on each resume; with start_guid_key true and canShowGuid
        // still set, interest_id must be a numeric string, and the overlay highlights the channel
        // strip and the right title button.
        i = getIntent();
        if (i.getBooleanExtra("start_guid_key", false) && canShowGuid) {
            interest_id = Long.valueOf(i.getStringExtra("interest_id"));
            View showView1 = findViewById(R.id.slidingTabStrip);
            View showView2 = findViewById(R.id.common_right_parent);
            hideView.setVisibility(View.VISIBLE);
            hideView.addShowViews(showView1, showView2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds before the application-wide IM reference is cleared, then removes every receiver
        // registered in registerBroadcast.
        if (conn != null) {
            unbindService(conn);
        }
        MainApplication.getInstance().imService = null;
        unregisterBroadcast();
        // The location manager is torn down here too when no fix has come before leaving.
        stopLocation();
    }

    /**
     * First step of a strip rebuild: clears all three lists, puts the system page from the sliding
     * menu data at index 0 and one INTEREST page per item after it, then requests subscriptions;
     * getSubscibeSuccess finishes the rebuild. interestBeans becomes the given list, so strip
     * position p from 1 to n maps to items.get(p - 1).
     */
    public void getInterestGroupSuccess(List<InterestBean> items, AjaxStatus status) {
        //添加各个pager
        homePagers.clear();
        interestBeans.clear();
        subscribeBeans.clear();
        homePagers.add(getHomePager(slidingMenuView.getSlidingMenuData(), SYSTEM, 1));
        if (items.size() > 0) {
            interestBeans = items;
            for (int i = 0; i < items.size(); i++) {
                HomePager homePager = new HomePager();
                homePager.setTitle(items.get(i).getName());
                homePager.setPagerNumber(homePagers.size() + i);
                homePager.setCategory(INTEREST);
                homePagers.add(homePager);
            }
        }
        // The subscription request uses the current user token; its success callback appends its
        // pages after the ones built here.
        http.getSubscibe(UrlConfig.subscibe, SYUserManager.getInstance().getToken());
    }

    /**
     * Second step of the rebuild: appends subscription and RSS pages, binds the strip and marks
     * the list complete, then applies each pending target in turn (guide, interestId, rssUrl,
     * srpUrl), so when several are set the last one applied is the page left showing.
     */
    public void getSubscibeSuccess(List<GroupKeywordItem> items, AjaxStatus status) {

        pbHelper.goneLoading();
        // Souyue builds append every returned subscription; other builds append only while
        // subscribeBeans is still empty, which holds on each rebuild because
        // getInterestGroupSuccess cleared it.
        if ((ConfigApi.isSouyue() && items.size() > 0) || (!ConfigApi.isSouyue() && subscribeBeans.size() == 0
                && items.size() > 0)) {
            subscribeBeans = items;
            for (int i = 0; i < items.size(); i++) {
                HomePager homePager = new HomePager();
                homePager.setPagerNumber(homePagers.size() + i);
                homePager.setTitle(items.get(i).keyword());
                homePager.setSrpId(items.get(i).srpId());
                homePager.setCategory(SUBSCIBE);
                homePagers.add(homePager);
            }
        }

        // The RSS page is added only when the sliding menu reports at least one RSS subscription.
        if (slidingMenuView.getRssSubCount() > 0) {
            setRSS();
        }

        homeNavAdapter.setList(homePagers);
        tabStrip.setAdapter(homeNavAdapter);
        // Restores the highlight to the page shown before the rebuild.
        setNavPosition(currentNavPos);
        // Tapping an item highlights it, opens its page and remembers it in currentPos for the
        // retry button.
        tabStrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setNavPosition(position);
                changeFragment(position);
                currentPos = position;
            }
        });
        // Set before the pending jumps below, because changeFragment returns without switching
        // while it is false.
        isComplete = true;

        // 显示第一页第一个fragment
        if (i.getBooleanExtra("start_guid_key", false) && canShowGuid) {
            // The interest index is shifted by one for the system page at 0; an id that is not
            // found gives -1 + 1 = 0, the system page.
            int pos = interestPos(interestBeans, interest_id);
            changeFragment(pos + 1);
            canShowGuid = false;// 批量加入只出现一次
        }

        if (interestId != -1) {


            // In non-Souyue builds interestId -2, or -3 when the last opened page was an interest
            // or subscription page, returns to the first page and shows the trade title bar.
            if (!ConfigApi.isSouyue() && (interestId == -2 || (interestId == -3 && mLastPageInterest))) {
                setNavPosition(0);
                changeFragment(0);
                TradeBusinessApi.getInstance().showTitleBar(true, titleView, trade_titleView);
            } else {
                // Otherwise the interest is looked up; when found the strip jumps to it and
                // currentNavPos is set to the same position, and when missing only the highlight
                // moves to 0.
                int pos = interestPos(interestBeans, interestId);
                if (pos != -1) {
                    changeFragment(pos + 1);
                    currentNavPos = pos + 1;
                } else {
                    setNavPosition(0);
                }
            }
        }

        if (!rssUrl.equals("")) {
            // The RSS page index is interests + subscriptions + 1; with 3 interests and 2
            // subscriptions that is 6, the page setRSS appended. The url then goes to the RSS
            // fragment just created.
            changeFragment(interestBeans.size() + subscribeBeans.size() + 1);
            sendPositionToRSSFragment(rssUrl);
        }
        if (!srpUrl.equals("")) {
            int srpPos = getSRPPos(subscribeBeans);
            if (srpPos != -1) {
                // Subscription index i sits at strip position i + 1 + interests; the second
                // subscription with 3 interests is at 1 + 1 + 3 = 5.
                changeFragment(srpPos + 1 + interestBeans.size());
            }
        }
        if (menu.isMenuShowing()) {
            menu.toggle();
        }

    }

    // 添加rss订阅源的nav
    private void setRSS() {
        // The RSS page gets a page number one past the current list size. Non-Souyue builds skip
        // the add when the last page is already RSS, so repeated calls from getSubscibeSuccess and
        // managerReceiver leave a single RSS page; Souyue builds append every time.
        HomePager homePager = new HomePager();
        homePager.setCategory(RSS);
        homePager.setPagerNumber(homePagers.size() + 1);
        homePager.setTitle("我的新闻源");
        homePager.setUrl(UrlConfig.subrssList);
        if (ConfigApi.isSouyue()) {
            homePagers.add(homePager);
        } else {
            if (!homePager.getCategory().equals(homePagers.get(homePagers.size() - 1).getCategory())) {
                homePagers.add(homePager);
            }
        }
    }

    /**
     * Opens the strip page at pos by its category: SYSTEM and RSS pages create new fragments,
     * INTEREST and SUBSCIBE pages open a MultipleFragment for the matching interest or keyword.
     * mLastPageInterest is reset first and set again only for interest and subscription pages in
     * non-Souyue builds. After any accepted call the loading view is shown, or the network error
     * view when SlidingMenuView reports no network.
     */
    private void changeFragment(int pos) {
        // A page is opened only after the nav list is fully built (isComplete) and the position is
        // in range. -1 is the "not found" result of interestPos, so it is ignored
        // here rather than indexing the list.
        if (!isComplete || pos >= homePagers.size() || pos == -1) {
            return;
        }
        HomePager homePager = homePagers.get(pos);
        if (homePager != null) {
            mLastPageInterest = false;
            if (homePager.getCategory().equals(SYSTEM)) {
                changeNewsFragment(homePager.getUrl(), lastImgAble, pos);
            } else if (homePager.getCategory().equals(RSS)) {
                changeRssFragment(homePager.getUrl(), lastImgAble, pos);
            } else if (homePager.getCategory().equals(INTEREST)) {
                if (!ConfigApi.isSouyue()) {
                    mLastPageInterest = true;
                    menu.showContent();
                    TradeBusinessApi.getInstance().showTitleBar(true, titleView, trade_titleView);
                }
                // pos - 1 skips the system page at 0; position 2 uses interestBeans.get(1).
                changeMultipleFragment("interest", interestBeans.get(pos - 1).getId(), "",
                        interestBeans.get(pos - 1).getUrl(), homePager.getTitle(), pos);
            } else if (homePager.getCategory().equals(SUBSCIBE)) {
                if (!ConfigApi.isSouyue()) {
                    mLastPageInterest = true;
                    TradeBusinessApi.getInstance().showTitleBar(true, titleView, trade_titleView);
                }
                // Subtracting interests + 1 gives the subscription index; with 3 interests,
                // position 4 uses subscribeBeans.get(0).
                changeMultipleFragment("srp", 0, subscribeBeans.get(pos - (interestBeans.size() + 1)).keyword(),
                        subscribeBeans.get(pos - (interestBeans.size() + 1)).url(), homePager.getTitle(), pos);
            }
        }

        if (slidingMenuView.checkNet()) {
            pbHelper.showLoading();
        } else {
            pbHelper.showNetError();
        }

    }

    //找到兴趣所在位置
    private int interestPos(List<InterestBean> interestBeans, long interestId) {
        // Scans the whole list without stopping, so with duplicate ids the last match wins; the
        // index passes through the shared currentPage field and interestFlag, and -1 means not
        // found, including for an empty list.
        interestFlag = false;
        for (int i = 0; i < interestBeans.size(); i++) {

            if (interestBeans.get(i).getId() == interestId) {
                currentPage = i;
                interestFlag = true;

            }
        }
        return interestFlag ? currentPage : -1;
    }

    //返回系统栏目的HomePager
    private HomePager getHomePager(List<HomePageItem> list, String name, int pager) {
        // Builds the page from the item whose category equals name, the last match winning, and
        // also saves that item's url under HOMP_PAGE_URL. When nothing matches, the returned page
        // has none of these fields set.
        HomePager homePager = new HomePager();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).category().equals(name)) {
                homePager.setCategory(name);
                homePager.setPagerNumber(pager);
                homePager.setTitle(list.get(i).title());
                homePager.setUrl(list.get(i).url());
                sysp.putString(UrlConfig.HOMP_PAGE_URL, list.get(i).url());
            }
        }
        return homePager;
    }

    /**
     * actionBar 搜索按钮
     */
    public void onSearchClick(View v) {
        IntentUtil.openSearchActivity(this);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * actionBar ListMenu 按钮
     */
    public void onActionsButtonClick(View v) {

        new SYInputMethodManager(this).hideSoftInput();
        menu.toggle();
    }

    @Override
    public void onClick(View v) {
        // Each bottom button records its index in CURRENT_BOTTOM_INDEX, marks only its own image
        // selected, hides every fragment in homeFragments and shows its own, adding and tracking
        // it the first time. Buttons 2 and 3 go through showMessage and showHomeFragment instead.
        switch (v.getId()) {
            case R.id.bt_add_subscribe:
                // The add button opens the subscription manager matching the selected page's
                // category, with system pages grouped with subscriptions; a selection past the end
                // of the list does nothing.
                if (homeNavAdapter != null && homeNavAdapter.getSelectItem() < homePagers.size()) {
                    String type = homePagers.get(homeNavAdapter.getSelectItem()).getCategory();
                    if (type.equals(INTEREST)) {
                        IntentUtil.openSubscribeListActivity(this, R.string.manager_grid_ins);

                    } else if (type.equals(SUBSCIBE) || type.equals(SYSTEM)) {
                        IntentUtil.openSubscribeListActivity(this, R.string.manager_grid_sub);

                    } else if (type.equals(RSS)) {
                        IntentUtil.openSubscribeListActivity(this, R.string.manager_grid_rss);
                    }
                }
                break;
            case R.id.iv_bottom1:
                CURRENT_BOTTOM_INDEX = 1;
                setBottomTogge(R.id.iv_bottom1);
                ftrade = fmt.beginTransaction();
                for (BaseTabFragment bFragment : homeFragments) {
                    ftrade.hide(bFragment);
                }
                if (souyueTabFragment.isAdded()) {
                    ftrade.show(souyueTabFragment).commit();
                } else {
                    homeFragments.add(souyueTabFragment);
                    ftrade.add(R.id.home_content, souyueTabFragment).show(souyueTabFragment).commit();
                }
                // The Souyue tab refreshes its list on every tap, including when it is already
                // showing.
                souyueTabFragment.PullListRefresh();
                break;
            case R.id.iv_bottom2:
                showMessage();

                break;
            case R.id.iv_bottom5:
                CURRENT_BOTTOM_INDEX = 5;
                setBottomTogge(R.id.iv_bottom5);
                ftrade = fmt.beginTransaction();
                for (BaseTabFragment bFragment : homeFragments) {
                    ftrade.hide(bFragment);
                }
                if (mineFragment.isAdded()) {
                    ftrade.show(mineFragment).commit();
                } else {
                    homeFragments.add(mineFragment);
                    ftrade.add(R.id.home_content, mineFragment).show(mineFragment).commit();
                }
                break;
            case R.id.iv_bottom3:
                showHomeFragment();
                // Set after showHomeFragment, which skips all work when the index is already 3.
                CURRENT_BOTTOM_INDEX = 3;
                break;
            case R.id.iv_bottom4:
                CURRENT_BOTTOM_INDEX = 4;
                setBottomTogge(R.id.iv_bottom4);
                ftrade = fmt.beginTransaction();
                for (BaseTabFragment bFragment : homeFragments) {
                    ftrade.hide(bFragment);
                }
                if (tradeDiscoverFragment.isAdded()) {
                    ftrade.show(tradeDiscoverFragment).commit();
                } else {
                    homeFragments.add(tradeDiscoverFragment);
                    ftrade.add(R.id.home_content, tradeDiscoverFragment).show(tradeDiscoverFragment).commit();
                }
                break;

        }

    }

    /**
     * Same tab switch as the bottom buttons, for the message tab with index 2; handleIntent
     * reaches it through onClick, and it closes the sliding menu first when that is showing.
     */
    public void showMessage() {
        if (menu.isMenuShowing()) {
            menu.toggle();
        }
        CURRENT_BOTTOM_INDEX = 2;
        setBottomTogge(R.id.iv_bottom2);
        ftrade = fmt.beginTransaction();
        for (BaseTabFragment bFragment : homeFragments) {
            ftrade.hide(bFragment);
        }
        if (msgTabFragment.isAdded()) {
            ftrade.show(msgTabFragment).commit();
        } else {
            homeFragments.add(msgTabFragment);
            ftrade.add(R.id.home_content, msgTabFragment).show(msgTabFragment).commit();
        }
    }

    /**
     * Selects only the image whose id equals b and clears the other four; an id that matches none
     * clears all five.
     */
    private void setBottomTogge(int b) {
        for (ImageView img : mBottomImageList) {
            if (img.getId() == b) {
                img.setSelected(true);
            } else {
                img.setSelected(false);
            }
        }
    }

    private LocationManagerProxy mAMapLocManager;

    /**
     * Requests AMap location updates only when the network is available; any exception from the
     * proxy is printed and the request skipped. The second and third arguments are the minimum
     * time in milliseconds and distance in metres between updates; the listener stops updates
     * after the first saved fix.
     */
    public void initLocationManager() {
        if (Http.isNetworkAvailable()) {
            try {
                mAMapLocManager = LocationManagerProxy.getInstance(this);
                mAMapLocManager.requestLocationUpdates("lbs", 3000000, 5000, locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        // Only this AMap callback does anything: the first non-null location is stored and updates
        // stop, so the activity holds no listener after one fix.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (setLocation(location)) {
                stopLocation();
            }
        }
    };

    /**
     * The field is nulled even when it already was null, so a second call, such as from onDestroy
     * after the listener stopped, does nothing.
     */
    protected void stopLocation() {
        if (mAMapLocManager != null) {
            mAMapLocManager.removeUpdates(locationListener);
            mAMapLocManager.destory();
        }
        mAMapLocManager = null;
    }

    /**
     * Stores city, province, district, latitude and longitude as strings in SYSharedPreferences,
     * with the city used as province when the province is empty. Returns false only for a null
     * location, which keeps updates running.
     */
    protected boolean setLocation(AMapLocation location) {
        boolean saved = false;
        if (location != null) {
            String p = location.getProvince();
            if (TextUtils.isEmpty(p)) {
                p = location.getCity();
            }
            SYSharedPreferences.getInstance().putString("KEY_CITY", location.getCity());
            SYSharedPreferences.getInstance().putString("KEY_PROVINCE", p);
            SYSharedPreferences.getInstance().putString("KEY_DISTRICT", location.getDistrict());
            SYSharedPreferences.getInstance().putString("KEY_LAT", location.getLatitude() + "");
            SYSharedPreferences.getInstance().putString("KEY_LNG", location.getLongitude() + "");
            saved = true;
        }
        return saved;
    }

    /**
     * Keeps the text before the first split character and requests weather data for it through
     * AQueryHelper, with onWeatherInfoCallback as the callback; a name left empty by the split
     * falls back to the default city string. Null or empty input makes no request.
     */
    private void loadWeatherInfo(String cityName) {
        if (cityName != null && !"".equals(cityName)) {
            String[] citys = cityName.split("市");
            if (citys != null && citys.length > 0) {
                cityName = cityName.split("市")[0];
            }
            Map<String, Object> params = new HashMap<String, Object>();
            String s = (cityName == null || "".equals(cityName)) ? "北京" : cityName;
            AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_WEATHER_PATH + s, params, this, "onWeatherInfoCallback", true);
        }
    }

    /**
     * On HTTP 200 the cached file's text is saved under card_weather_info; other codes and read
     * failures leave the previous value untouched.
     */
    public void onWeatherInfoCallback(String url, File cacheFile, AjaxStatus status) {
        if (status.getCode() == 200) {
            try {
                String json = TradeFileUtils.readDataFromFile(cacheFile);
                SYSharedPreferences.getInstance().putString("card_weather_info", json);
            } catch (Exception e) {

            }
        }
    }

    // 绑定IM服务
    private void initImServices() {
        // BIND_AUTO_CREATE starts Imservice when needed; conn receives the binder once it
        // connects.
        intent = new Intent(this, Imservice.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private Intent intent;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("Tuita", "service conn onServiceDisconnected " + name);

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped as the AIDL interface and kept on the application instance,
            // which onDestroy clears. The IM connect call runs on the thread pool and only for a
            // user whose userType equals 1.
            instance.imService = ImAidlService.Stub.asInterface(service);

            if (instance.imService != null) {
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        user = SYUserManager.getInstance().getUser();
                        if (user != null && user.userType().equals("1")) {
                            ImserviceHelp.getInstance().im_connect(DeviceInfo.getAppVersion());
                        }
                    }
                });
            }
            Log.i("Tuita", "service conn onServiceConnected" + instance.imService.toString());

        }
    };

    /**
     * resultCode 6 returns the ids of read items, which are then marked as read. The fragment
     * shown in home_content is checked, and its type decides which adapter and page are updated.
     * Any failure is logged and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null && resultCode == 6) {
            try {
                int[] readPos = data.getIntArrayExtra("readPos");
                if (readPos != null && readPos.length > 0) {
                    FragmentManager fragmentManager = this.getSupportFragmentManager();
                    // findFragmentById returns the fragment now in home_content; wrapping it gives
                    // a one-element list whose first entry is checked below.
                    List<Fragment> fm = Collections.singletonList(fragmentManager.findFragmentById(R.id.home_content));
                    if (fm != null) {
                        if (fm.get(0) instanceof SouYueNewsFragment) {
                            SouYueNewsFragment souyuenews = (SouYueNewsFragment) fm.get(0);
                            final SouYueNewsFragment.SouYueNewsAdapter syadapter = (SouYueNewsFragment.SouYueNewsAdapter) souyuenews.customViewPager
                                    .getAdapter();
                            // Each branch takes the page now shown in the fragment's inner pager
                            // from its adapter and marks the returned positions read there.
                            final SystemRecommendFragmentV2 sf = (SystemRecommendFragmentV2) syadapter.getItem(souyuenews.customViewPager.getCurrentItem());
                            sf.updateHasRead(readPos);
                        } else if (fm.get(0) instanceof MultipleFragment) {
                            MultipleFragment nuf = (MultipleFragment) fm.get(0);
                            MultipleFragmentAdapter muadapter = (MultipleFragmentAdapter) nuf.innerViewPager.getAdapter();
                            SRPFragment srp = (SRPFragment) muadapter.getItem(nuf.innerViewPager.getCurrentItem());
                            srp.updateHasRead(readPos);
                        } else if (fm.get(0) instanceof SouYueRssFragment) {
                            SouYueRssFragment syrss = (SouYueRssFragment) fm.get(0);
                            SouYueRssAdapter rssAdapter = (SouYueRssAdapter) syrss.customViewPager.getAdapter();
                            RssFragment rss = (RssFragment) rssAdapter.getItem(syrss.customViewPager.getCurrentItem());
                            rss.updateHasRead(readPos);
                        }
                    }
                }
            } catch (Exception e) {
                LogDebugUtil.e("NEWHOMEACTIVITY===>>", e.getMessage());
            }

        }
        // The base class still receives every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, so the pending-exit state is shared by every instance and lasts until the 2000 ms
     * timer clears it.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back first closes the guide overlay if visible. On the home tab with the menu closed it
        // opens the menu; with the menu open or on any other tab it goes to exitBy2Click, so
        // leaving from the home tab takes three presses: open menu, warn, exit. The key is always
        // consumed; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isMenuShowing = menu.isMenuShowing();
            if (hideView.getVisibility() == View.VISIBLE) {
                hideView.setVisibility(View.GONE);
            } else if (isMenuShowing || isOpen || (CURRENT_BOTTOM_INDEX != 3)) {// 菜单是否为展开状态
                UploadHistory.getInstance().getCheckSteps();

                exitBy2Click();
            } else {
                menu.showMenu();
                // Below API 11 the menu is laid out again explicitly after opening.
                if (android.os.Build.VERSION.SDK_INT < 11) {
                    menu.requestLayout();
                }
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * 双击退出
     */
    public void exitBy2Click() {

        // The first call sets isExit, shows the exit toast and schedules a Timer task that clears
        // the flag after 2000 ms. A second call inside that window logs the member action with the
        // value 4, finishes, closes every activity through VeldaNiaActivityMgr and ends the
        // process with System.exit(0).
        Timer tExit = null;
        if (!isExit) {
            isExit = true; // 准备退出
            SouYueToast.makeText(this, getString(R.string.exit_app), 0).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            http.saveMemberLog(SYUserManager.getInstance().getUser(), 4);
            finish();
            VeldaNiaActivityMgr.getInstance().exit();
            System.exit(0);

        }
    }

    //侧滑菜单关闭的时候
    @Override
    public void onClose() {
        isOpen = false;
    }

    //侧滑菜单打开的时候
    @Override
    public void onOpen() {
        isOpen = true;
    }

    /**
     * 显示新闻页面
     */
    public void showNews() {
        // Toggles the menu, then after 300 ms opens strip page 0, showing the trade title bar
        // first in non-Souyue builds.
        menu.toggle();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!ConfigApi.isSouyue()) {

                    TradeBusinessApi.getInstance().showTitleBar(true, titleView, trade_titleView);

                }
                changeFragment(0);
            }
        }, 300);
    }

    /**
     * Marks the strip incomplete and asks the sliding menu to reload, the same reset that onResume
     * and managerReceiver perform.
     */
    private void gotoPager() {
        isComplete = false;
        slidingMenuView.getSlidingMenu();
    }

    /**
     * 获取线下或线上数据
     */
    private void startStepServiceReceiver() {
        Intent intent = new Intent();
        intent.setAction("com.veldania.android.stepDetector");
        sendBroadcast(intent);
    }

    // 获取SRP的位置
    private int getSRPPos(List<GroupKeywordItem> subscribeBeans) {
        // Same scan as interestPos, but compares subscription urls with srpUrl; the last match
        // wins, -1 means none, and currentPage is shared with interestPos.
        srpFlag = false;
        for (int i = 0; i < subscribeBeans.size(); i++) {
            if (subscribeBeans.get(i).url().equals(srpUrl)) {
                currentPage = i;
                srpFlag = true;
            }
        }
        return srpFlag ? currentPage : -1;
    }

    // 进入Rss3界面，传入一个position
    private void sendPositionToRSSFragment(String rssUrl) {
        // Hands the url to the fragment most recently created by changeRssFragment; before one
        // exists the call does nothing, though rssUrl itself stays set until onPause.
        if (rssFragment != null) {
            rssFragment.setUrl(rssUrl);
        }
    }

    /**
     * Six receivers listen on the local broadcast manager; the bubble receiver is registered on
     * the context in setReciever. unregisterBroadcast removes the same set plus the sliding menu's
     * receivers.
     */
    private void registerBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(interestReceive, new IntentFilter("com.veldania.im.ask.interest"));
        LocalBroadcastManager.getInstance(this).registerReceiver(managerReceiver,
                new IntentFilter("com.veldania.souyue.ManagerGrid"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverPos, new IntentFilter("key"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverGone, new IntentFilter("gone"));
        LocalBroadcastManager.getInstance(this).registerReceiver(brLoginSuccess, new IntentFilter(CARLOGINSUCCESS));
        LocalBroadcastManager.getInstance(this).registerReceiver(brLoginLogout, new IntentFilter(CARLOGINOUT));
        setReciever();
    }

    private void unregisterBroadcast() {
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
     * Replaces home_content with a new MultipleFragment whose arguments carry type, interest id,
     * url, title, keyword and strip position, then highlights that position.
     * commitAllowingStateLoss lets the switch proceed even after state was saved. Non-Souyue
     * builds then let the menu be dragged from the screen edge.
     */
    private void changeMultipleFragment(String type, long interestid, String keyword, String url, String title, int pos) {
        home_content.removeAllViews();
        FragmentManager fragmentManager = getSupportFragmentManager();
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
        setNavPosition(pos);
        currentNavPos = pos;
        if (!ConfigApi.isSouyue()) {
            menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        }
    }

    /**
     * Keeps the new fragment in rssFragment so sendPositionToRSSFragment can hand it a url
     * afterwards.
     */
    private void changeRssFragment(String url, boolean imgable, int pos) {
        home_content.removeAllViews();
        FragmentManager fragmentManager = getSupportFragmentManager();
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
     * The system page reads its url from the sysUrl argument, while the other page types use url.
     */
    private void changeNewsFragment(String url, boolean imgable, int pos) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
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
        if (!ConfigApi.isSouyue()) {
            menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        }
    }

    /**
     * Any failed request shows the network error view, whatever method failed.
     */
    @Override
    public void onHttpError(String methodName, AjaxStatus status) {
        if (pbHelper != null) {
            pbHelper.showNetError();
        }
    }

    private BroadcastReceiver getbubblereceiver;

    /**
     * Receives an interest id, defaulting to 0. If the loaded list holds it, the menu closes and
     * the strip jumps to index + 1; otherwise, including when no interests are loaded, the strip
     * is rebuilt and interestId stays set for getSubscibeSuccess to apply.
     */
    private BroadcastReceiver interestReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            interestId = intent.getLongExtra("interest_id", 0);
            boolean flag = false;
            int position = 0;
            if (interestBeans.size() != 0) {
                for (int i = 0; i < interestBeans.size(); i++) {
                    if (interestBeans.get(i).getId() == interestId) {
                        flag = true;
                        position = i;
                    }
                }
                if (flag) {
                    if (menu.isMenuShowing()) {
                        menu.toggle();
                    }
                    changeFragment(position + 1);
                } else {
                    gotoPager();
                }
            } else {
                gotoPager();
            }

        }
    };

    /**
     * Handles a choice made in the manager grid. An InterestBean sets interestId; a SubscribeItem
     * of category srp or rss sets srpUrl or rssUrl and toggles the menu. While the update flag is
     * set no switch happens here, leaving it to the rebuild onResume starts, which reads these
     * fields in getSubscibeSuccess.
     */
    private BroadcastReceiver managerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            object = (ResponseObject) intent.getSerializableExtra("OBJ");
            if (object instanceof InterestBean) {
                interestId = ((InterestBean) object).getId();

                if (!sysp.getBoolean("update", false)) {
                    if (menu.isMenuShowing()) {
                        menu.toggle();
                    }
                    int pos = interestPos(interestBeans, interestId);
                    if (pos != -1) {
                        changeFragment(pos + 1);
                    } else {
                        // An interest not yet in the list forces a rebuild; interestId is kept so
                        // the rebuild can jump to it.
                        isComplete = false;
                        slidingMenuView.getSlidingMenu();
                    }
                }


            } else if (object instanceof SubscribeItem) {
                // Only the srp and rss categories act; any other category is ignored.
                if (((SubscribeItem) object).category().equals("srp")) {
                    srpUrl = ((SubscribeItem) object).url();
                    menu.toggle();
                    if (!sysp.getBoolean("update", false)) {
                        int srpPos = getSRPPos(subscribeBeans);
                        if (srpPos != -1) {
                            changeFragment(srpPos + 1 + interestBeans.size());
                        }
                    }

                } else if (((SubscribeItem) object).category().equals("rss")) {
                    rssUrl = ((SubscribeItem) object).url();
                    menu.toggle();
                    if (!sysp.getBoolean("update", false)) {
                        // Non-Souyue builds make sure an RSS page exists before opening the last
                        // page; Souyue builds open whatever page is last.
                        if (!ConfigApi.isSouyue()) {
                            setRSS();
                        }
                        changeFragment(homePagers.size() - 1);

                    }
                    sendPositionToRSSFragment(rssUrl);
                }
            }
        }
    };

    // 左右滑动切换导航条上的频道
    private BroadcastReceiver receiverPos = new BroadcastReceiver() {
        // Moves one page for a swipe reported with the current position and a direction. With 5
        // pages: at 0, right opens 1 and left toggles the menu; at 4, left opens 3 and right does
        // nothing; at 2, left opens 1 and right opens 3. The new position is stored in currentPos.
        @Override
        public void onReceive(Context context, Intent intent) {
            int size = homePagers.size();
            String direction = intent.getStringExtra("direction");
            int pos = intent.getIntExtra("pos", 0);
            if (pos == 0) {
                if (direction.equals("right")) {
                    changeFragment(pos + 1);
                    currentPos = pos + 1;
                } else {
                    menu.toggle();
                }
            }
            if (pos + 1 == size && direction.equals("left")) {
                changeFragment(pos - 1);
                currentPos = pos - 1;
            }
            if (pos != 0 && pos + 1 != size) {
                if (direction.equals("left")) {
                    changeFragment(pos - 1);
                    currentPos = pos - 1;
                } else {
                    changeFragment(pos + 1);
                    currentPos = pos + 1;
                }
            }
        }
    };

    /**
     * Hides the loading view when the local gone broadcast arrives.
     */
    private BroadcastReceiver receiverGone = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (pbHelper != null) {
                pbHelper.goneLoading();
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Pending jump targets are cleared whenever the activity leaves the foreground, so only
        // values set after this point reach the next rebuild.
        interestId = -1;
        rssUrl = "";
        srpUrl = "";
    }

    /**
     * Marks pos as selected in the adapter, redraws the strip and moves its selection to pos.
     */
    private void setNavPosition(int pos) {
        homeNavAdapter.setSelectItem(pos);
        homeNavAdapter.notifyDataSetChanged();
        tabStrip.setSelection(pos);
    }

    /**
     * Shows a non-cancelable dialog on a non-WiFi connection while image loading is on and
     * warning_img is still true. Either button stores the chosen image mode, sets warning_img to
     * false so the dialog does not return, and reloads the sliding menu data.
     */
    private void ifShowImage() {
        if (Http.isNetworkAvailable() && !Http.isWifi(this) && SettingsManager.getInstance().getLoadImgAble()
                && sysp.getBoolean("warning_img", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("非WIFI环境下图片展示会使用您的流量，请选择").setCancelable(false).setPositiveButton("无图模式", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    SettingsManager.getInstance().setLoadImgAble(false);
                    sysp.putBoolean("warning_img", false);
                    if (slidingMenuView != null) {
                        slidingMenuView.getSlidingMenu();
                    }
                }
            }).setNegativeButton("有图模式", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    SettingsManager.getInstance().setLoadImgAble(true);
                    sysp.putBoolean("warning_img", false);
                    if (slidingMenuView != null) {
                        slidingMenuView.getSlidingMenu();
                    }
                }
            });
            builder.create().show();
        }
    }

    private BroadcastReceiver brLoginSuccess = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {

            // After login, hides the loading view, reloads both tab fragments and sends a global
            // USRCHANGE broadcast carrying the stored trade_username after Base64 decoding.
            if (pbHelper != null) pbHelper.goneLoading();

            if (tradeHyhwHomeFragemt != null) tradeHyhwHomeFragemt.refresh();
            // 刷新 【搜悦】
            if (souyueTabFragment != null) souyueTabFragment.refreshData();

            String username = SYSharedPreferences.getInstance().getString("trade_username", "");
            username = Base64Coder.decodeString(username);
            Intent intent = new Intent();
            intent.setAction("USRCHANGE");
            intent.putExtra("USERNAME", username);
            sendBroadcast(intent);
        }
    };

    private BroadcastReceiver brLoginLogout = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Replaces the current user with an empty User rather than null, then reloads both tab
            // fragments.
            SYUserManager.getInstance().setUser(new User());
            if (tradeHyhwHomeFragemt != null) tradeHyhwHomeFragemt.refresh();
            // 刷新 【搜悦】
            if (souyueTabFragment != null) souyueTabFragment.refreshData();
        }
    };

    private void setReciever() {

        // Registers BubbleReceiver for the IM SDK's message-add, contact-and-message, clear-bubble
        // and connect-success actions; each of them triggers a recount of the badge.
        IntentFilter inf = new IntentFilter();
        inf.addAction(BroadcastUtil.ACTION_MSG_ADD);
        //通知气泡
        inf.addAction(BroadcastUtil.ACTION_CONTACT_AND_MSG);
        //消除气泡
        inf.addAction(BroadcastUtil.ACTION_CLRAR_MESSAGE_BUBBLE);
        inf.addAction(BroadcastUtil.ACTION_CONNECT_SUCCESS);
        getbubblereceiver = new BubbleReceiver();
        registerReceiver(getbubblereceiver, inf);
    }

    public int getmWidgetHeight() {
        return mWidgetHeight;
    }

    /* 获取侧滑及气泡数据  */
    public void loadBubleData() {

    }

    /**
     * On any registered action, refreshes the home fragment's unread number when it is attached,
     * then recounts the badge through sendBubbleNum.
     */
    private class BubbleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (tradeHyhwHomeFragemt != null && tradeHyhwHomeFragemt.isAdded()) {
                tradeHyhwHomeFragemt.refreshUnreadNum();
            }
            //获取未读信息数据 设置气泡
            sendBubbleNum();
        }

    }

    /**
     * Runs on the main thread: message 1 updates the badge with the count in arg1; message 2
     * starts a thread that calls PingYinUtil.getPingYin with a single character.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showBubble(msg.arg1);
                    break;
                case 2:
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    PingYinUtil.getPingYin("张");
                                }
                            }
                    ).start();
                    break;
            }

        }
    };

    /**
     * Only reopens the BUBBLESP preferences; onResume calls it again after a rebuild request.
     */
    private void initData() {
        bubbleSp = this.getSharedPreferences("BUBBLESP", Context.MODE_PRIVATE);
    }


    /**
     * Sums bubble counts over recent conversations that notify and have jump type 0, then posts
     * the total to handler so the badge changes on the main thread. Counts 3 (notify, type 0), 5
     * (notify, type 1) and 2 (no notify, type 0) give 3. A null list gives 0, which hides the
     * badge.
     */
    private void sendBubbleNum() {
        List<MessageRecent> messageRecents = ImserviceHelp.getInstance().db_getMessageRecent();
        int sum = 0;
        if (messageRecents != null) {
            for (MessageRecent recent : messageRecents) {
                sum += recent.isNotify() && recent.getJumpType() == 0 ? recent.getBubble_num() : 0;
            }
        }
        Message message = new Message();
        message.what = 1;
        message.obj = messageRecents;
        message.arg1 = sum;
        handler.sendMessage(message);
    }

    private SharedPreferences bubbleSp;

    @Override
    public boolean checkLogin(String tabId) {

        return false;
    }

    @Override
    public void setCurrentTabByTag(String tabId) {

    }

    @Override
    public void setTabViewBageTips(int index, int Visibility) {

    }

    @Override
    public void setCurrentTabByIndex(int intValue) {


    }

    /**
     * Saves the count in BUBBLESP under bubblenum, the value onCreate restores, shows it, and
     * refreshes the home fragment's unread number when the count is positive and the fragment is
     * attached.
     */
    @Override
    public void showRedNum(int num) {
        SharedPreferences.Editor edit = bubbleSp.edit();
        edit.putInt("bubblenum", num);
        edit.commit();
        showBubble(num);
        if (num > 0 && tradeHyhwHomeFragemt != null && tradeHyhwHomeFragemt.isAdded()) {
            tradeHyhwHomeFragemt.refreshUnreadNum();
        }
    }

    /**
     * 0 hides the badge; counts above 99 show as 99+, so 150 shows 99+, and any other value,
     * negatives included, is shown as its number.
     */
    private void showBubble(int count) {
        if (count != 0) {
            if (count > 99) {
                mTextMsgCount.setText("99+");
            } else {
                mTextMsgCount.setText(count + "");
            }
            mTextMsgCount.setVisibility(View.VISIBLE);
        } else {
            mTextMsgCount.setVisibility(View.GONE);
        }
    }


    /**
     * Collects the five bottom images, makes this activity their click listener, creates one
     * fragment per tab and shows the home tab. CURRENT_BOTTOM_INDEX is still 0 at that moment, so
     * showHomeFragment adds the home fragment; the index is set to 3 afterwards.
     */
    public void initBottomeTab(View rootView) {
        mBottomImageList = new ArrayList<ImageView>();
        homeFragments = new ArrayList<BaseTabFragment>();
        iv_bottom1 = (ImageView) rootView.findViewById(R.id.iv_bottom1);
        iv_bottom2 = (ImageView) rootView.findViewById(R.id.iv_bottom2);
        iv_bottom3 = (ImageView) rootView.findViewById(R.id.iv_bottom3);
        iv_bottom4 = (ImageView) rootView.findViewById(R.id.iv_bottom4);
        iv_bottom5 = (ImageView) rootView.findViewById(R.id.iv_bottom5);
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
        tradeDiscoverFragment = new TradeDiscoverFragment(NewHomeActivity.this);
        tradeHyhwHomeFragemt = new TradeHyhwHomeFragment();
        souyueTabFragment = new SouyueTabFragment();
        showHomeFragment();
        CURRENT_BOTTOM_INDEX = 3;
    }


    /**
     * trade 切换fragment
     *
     * @param position
     */
    public void changeTradeFragemnt(int position) {

        // Hides the trade title bar, closes the menu if it is showing, then switches at once.
        TradeBusinessApi.getInstance().showTitleBar(false, titleView, trade_titleView);


        if (menu != null && menu.isMenuShowing()) {
            menu.toggle();
        }
        changeTradeFragmentNoDelay(position);
    }

    private void changeTradeFragmentNoDelay(int position) {
        // The navigation variant is used only when the build is not the car home with top
        // navigation and navigation is enabled; it opens the fixed SRP keyword and url at
        // position. Every other case uses the variant without navigation.
        if (!TradeUrlConfig.isHomeCar() || !TradeUrlConfig.isShowTopNav()) {
            if (TradeUrlConfig.isShowNav()) {
                mLastPageInterest = false;
                HomeBusiness.getInstance().changeTradeFragment(activityContext, home_content, "srp", 0, TradeUrlConfig.SRP_KW, TradeUrlConfig.WARMCOMPONION_NAV_URL, TradeUrlConfig.SRP_KW, position);
            } else {
                HomeBusiness.getInstance().changeTradeFragmentNoNav(activityContext, home_content);
            }
        } else {
            HomeBusiness.getInstance().changeTradeFragmentNoNav(activityContext, home_content);
        }
    }

    /**
     * 解析 交各表传过来的info
     *
     * @param item
     * @return SoDuKuItem
     */
    protected SoDuKuItem getIntersetItem(SoDuKuItem item) {

        // Splits interestinfo on the pipe character into name, id, srpid and word, in that order;
        // missing parts become empty strings and extra parts are ignored, so a|12|34 leaves the
        // word empty. A null item or empty interestinfo is returned untouched; otherwise the item
        // is changed in place and returned.
        if (item == null || item.interestinfo.equals("")) return item;

        String[] interestArray = item.interestinfo.split("\\|");
        String interest_name;
        String interset_id;
        String interest_srpid;
        String s;
        if (interestArray.length > 0) {
            interest_name = interestArray[0];
        } else {
            interest_name = "";
        }

        if (interestArray.length > 1) {
            interset_id = interestArray[1];
        } else {
            interset_id = "";
        }

        if (interestArray.length > 2) {
            interest_srpid = interestArray[2];
        } else {
            interest_srpid = "";
        }

        if (interestArray.length > 3) {
            s = interestArray[3];
        } else {
            s = "";
        }

        item.interestid = interset_id;
        item.srpid = interest_srpid;
        item.interestname = interest_name;
        item.srpword = s;
        return item;
    }

    /**
     * 构造跳转到SRP的页面参数
     *
     * @param srp 搜索的关键词
     */
    private Bundle setToSrpFragmentParams(String type, String srp, String srpid, String md5) {

        // The bundle uses the keys changeMultipleFragment gives MultipleFragment, with interest_id
        // and pos fixed at 0, plus removehomepage and md5. The keyword and srpid are appended to
        // the search url as given.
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
     * True after a non-Souyue interest or subscription page was opened; getSubscibeSuccess uses it
     * to decide whether interestId -3 returns to page 0.
     */
    private boolean mLastPageInterest = false;

    /**
     * Called from onCreate and onNewIntent. A push payload is dispatched to
     * StartActivityServiceTwo and also dismisses the splash ad for good; without one,
     * TAB_INDEX_EXTRA equal to 1 opens the message tab. Shortcut info is dispatched independently.
     * When sysp is null it is fetched and the current version code stored under showGuide.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            Serializable shortcutInfo = intent.getSerializableExtra("shortcut_info");
            Serializable pushinfo = intent.getSerializableExtra(PUSH_INFO_EXTRA);
            int tabTag = intent.getIntExtra(TAB_INDEX_EXTRA, 0);

            if (pushinfo != null) {
                StartActivityServiceTwo.onStart(intent.getSerializableExtra(PUSH_INFO_EXTRA), this);
                findView(R.id.leadadview).setVisibility(TextView.GONE);
                sysp.putBoolean("leadadview", true);
            } else if (tabTag == 1) {
                // Goes through onClick so the message tab is switched exactly as a tap on the
                // bottom button would.
                onClick(iv_bottom2);
            }

            if (shortcutInfo != null) {
                StartActivityServiceTwo.onStart(shortcutInfo, this);
            }
        }
        if (sysp == null) {
            sysp = SYSharedPreferences.getInstance();
            sysp.putInt("showGuide", VersionUtils.getVersionCode());
        }
    }

    public static boolean hasPopUpUmengUpdateDialog = false;
    Serializable pushinfo = null;
    private int mWidgetHeight;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    //-------------------------搜悦启动页广告-----------------
    private TasksCompletedView lead_ad_view;
    private TextView lead_ad_skip;
    private int mTotalProgress;
    private int mCurrentProgress;
    private ImageView lead_ad_bg;
    /**
     * Requests the first carousel item for the splash ad with carouHomeSuccess as callback and
     * starts the countdown on the thread pool. Tapping the ad image acts only once item is set: it
     * hides the ad, records leadadview and opens the item.
     */
    private void initLead() {
        AQuery mAquery = new AQuery(this);
        AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.HYHW_SHOP + "?flag=" + 7 + "&pi=" + 1, this, "carouHomeSuccess", false);
        ThreadPoolUtil.getInstance().execute(new ProgressRunable());
        lead_ad_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item!=null) {
                    findView(R.id.leadadview).setVisibility(TextView.GONE);
                    sysp.putBoolean("leadadview", true);
                    ClickUtils.carouselClick(NewHomeActivity.this, item);
                }
            }
        });
    }
    /**
     * Uses the same drawable for the stub, empty-url, failure and loading states, and caches
     * images in memory and on disk.
     */
    public DisplayImageOptions getCircleoptions(int reid) {
        DisplayImageOptions Circleoptions = new DisplayImageOptions.Builder()
                .showStubImage(reid)
                .showImageForEmptyUri(reid)
                .showImageOnFail(reid)
                .showImageOnLoading(reid)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        return Circleoptions;
    }
    /**
     * Needs both HTTP 200 and a state of 200 in the JSON root; it reads data.list, takes only its
     * first entry and shows that entry's picurl in the ad image. Malformed JSON is printed and
     * leaves item unchanged.
     */
    public void carouHomeSuccess(String url, File cacheFile, AjaxStatus status) {
        if (status.getCode() == 200) {
            String json = TradeFileUtils.readDataFromFile(cacheFile);
            try {
                JSONObject root = new JSONObject(json);
                int code = root.getInt("state");
                if (code == 200) {
                    JSONObject data=root.getJSONObject("data");
                    JSONArray array=data.getJSONArray("list");
                    if (array.length()>0) {
                        JSONObject jbase=array.getJSONObject(0);
                        item= CarouselAdItem.newInstanceWithStr(jbase);
                        ImageLoader imgloader = ImageLoader.getInstance();
                        imgloader.displayImage(item.picurl, lead_ad_bg,
                                getCircleoptions(R.drawable.lead_ad_bg));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Skip hides the ad and records leadadview, so onResume hides it from then on. lead_ad_bg is
     * looked up here, in onCreate, before onResume calls initLead and sets its click listener.
     */
    private void initView() {
        lead_ad_view = (TasksCompletedView) this.findViewById(R.id.lead_ad_view);
        lead_ad_skip = (TextView) findView(R.id.lead_ad_skip);
        lead_ad_skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findView(R.id.leadadview).setVisibility(TextView.GONE);
                sysp.putBoolean("leadadview", true);
            }
        });
        lead_ad_bg=(ImageView)findView(R.id.lead_ad_bg);
    }
    /**
     * Runs on the main thread when the countdown ends: hides both ad views and records leadadview
     * so the ad is not started again.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            findView(R.id.leadadview).setVisibility(TextView.GONE);
            lead_ad_view.setVisibility(TextView.GONE);
            sysp.putBoolean("leadadview", true);
        };
    };
    /**
     * Background countdown: adds 2 every 100 ms until mCurrentProgress reaches mTotalProgress,
     * then signals mHandler. From 0 to 100 that is 50 steps, about 5 seconds. The progress is
     * never reset, so after it finishes the onResume check stays false.
     */
    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            while (mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 2;
                lead_ad_view.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mHandler.sendEmptyMessage(0);
        }
    }
    /**
     * Sets the countdown target and start; runs once in onCreate, before the first onResume reads
     * them.
     */
    private void initVariable() {
        mTotalProgress = 100;
        mCurrentProgress = 0;
    }
}
