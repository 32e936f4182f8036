/*
 * Builds a left-side sliding menu for the hosting activity and drives it from server data.
 * getDefaultSlidingMenu creates the SlidingMenu and calls onCreateView, which creates the Http
 * clients, inflates the layouts, wires the click listeners, registers the IM bubble receiver and
 * sends the menu request. The menu response is handled in getSlidingMenuSuccess: it updates guest
 * or user state, filters the items in leftDataSet and hands them to the adapter, while a
 * background thread may later append more entries on the main thread. Item taps are routed by
 * category in switchContent, and header buttons in onClick. Failures and lost connectivity show a
 * reload panel only while no items are loaded.
 */
package com.veldania.souyue.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.im.db.module.Config;
import com.veldania.souyue.DontObfuscateInterface;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.activity.PlazaHomeActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.ScaningActivity;
import com.veldania.souyue.activity.SettingActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.adapter.SlidingMenuAdapter;
import com.veldania.souyue.ent.ui.UIHelper;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.module.HomePageItem;
import com.veldania.souyue.module.JiFen;
import com.veldania.souyue.module.MyPoints;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.platform.ConfigApi;
import com.veldania.souyue.trade.activity.CommonNaviActivity;
import com.veldania.souyue.trade.activity.TradeMineActivity;
import com.veldania.souyue.trade.model.JiFenJson;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.util.CheckIsOpen;
import com.veldania.souyue.trade.util.ClickUtils;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.util.TradeCommonUtil;
import com.veldania.souyue.trade.util.TradeStringUtil;
import com.veldania.souyue.ui.lib.SlidingMenu;
import com.veldania.souyue.uikit.LoginAlert;
import com.veldania.souyue.utils.ActivityUtils;
import com.veldania.souyue.utils.FastDoubleCliceUtils;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlidingMenuView implements OnItemClickListener, android.view.View.OnClickListener, IHttpListener, DontObfuscateInterface
{
    /**
     * Host context. It is cast to Activity throughout, and to NewHomeActivity for the homepage
     * item, so it must be an Activity.
     */
    private Context cx;
    /**
     * Current menu items. Each parsed response replaces this with a new list instance, which
     * addLeftDataChange relies on to drop stale results.
     */
    private ArrayList<HomePageItem> lists = new ArrayList<HomePageItem>();
    private SlidingMenuAdapter adapter;
    public static boolean isShowDiscount = false;
    /**
     * Once true, the reload panel ignores further taps. It is set only in that panel's click
     * handler.
     */
    private boolean clickFlag;
    /**
     * Client built with this object as its listener. It carries the menu requests and the integral
     * request made in updataUserName.
     */
    private Http http;
    private Http activityHttp;
    private View view;
    private User user;
    private TextView username;
    private TextView userlevel;
    private LinearLayout ll_userlevel;
    private ImageView iv_userzsb;
    private TextView tv_userzsb;
    private ListView list_slidingmenu;
    private LinearLayout left_loading_layout;
    private TextView left_loading_tip_txt;
    private ImageView userhead;
    private RelativeLayout userlogin;
    private TextView bt_home_qr_scan;
    /**
     * Last freeTrial and loved flags from a response head. Each keeps its previous value when the
     * head lacks the key.
     */
    private boolean isfreeTrial;
    private boolean isloved;
    private TextView bt_home_setting_subscribe;
    private TextView bt_home_setting_chat;

    public static final String NETERROR = "neterror";
    public static final String IM = "im";
    public static final String ZSBSHOP = "zsbshop";
    public static final String SELFCREATE_TAG = "selfCreate";
    public static final String SHOP_TAG = "shop";

    public static final String TRADE_PED = "ped";
    public static final String TRADE_OAAPPRO = "oaappro";//opa审批
    public static final String TRADE_PED_SIGN = "step_sign";
    public static final String TRADE_PED_ACT_DETAIL = "step_act_detail";
    public static final String TRADE_PED_TREAM_JOIN = "act_tream_join";
    public static final String TRADE_PED_MY_TEAM = "act_my_recom";
    public static final String TRADE_PED_MY_TEAM_R = "act_my_team";
    public static final String TRADE_PED_IXVANO = "ixvano_home";
    public static final String TRADE_CARD = "card";
    public static final String SUPDEM_TAG = "supdem";

    /**
     * Assigned only in setReciever, so unregister needs onCreateView to have run first.
     */
    private BubbleReceiver getbubblereceiver;
    /**
     * Private preferences file read by loadBubleData for the stored "bubblenum" count.
     */
    private SharedPreferences bubbleSp;
    protected SYSharedPreferences sysp = SYSharedPreferences.getInstance();
    private TextView silding_contactcount_text;
    private View menuView;
    /**
     * Static, so the 800 ms double-click window is shared by every instance.
     */
    private static long lastClickTime;
    private boolean mIsShowLevel;
    /**
     * Last rssSubCount from a response head. It is kept unchanged when the key is absent.
     */
    private int rssSubCount;
    private int retry;

    /**
     * Whether the current list contained a "branch" item; see leftDataSet.
     */
    private boolean isExistBranch = false;

    /**
     * netReceiver is a field initializer, which Java runs before this constructor body, so it is
     * already non-null when it is registered here. The registration is released in unregister.
     */
    public SlidingMenuView(Context context)
    {
        cx = context;
        bubbleSp = cx.getSharedPreferences("BUBBLESP", Activity.MODE_PRIVATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        cx.registerReceiver(netReceiver, filter);
    }

    /**
     * On loss of connectivity with no items loaded, switches to the reload panel with the failure
     * text. A connected state changes nothing.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cwjManager != null)
            {
                NetworkInfo info = cwjManager.getActiveNetworkInfo();
                if ((info != null && info.isConnected() && info.isAvailable()))
                {
                    if (lists.size() != 0)
                    {
                    }
                }
                else
                {
                    if (lists.size() == 0)
                    {
                        netInVisiable();
                        left_loading_tip_txt.setText(R.string.sub_reload_fail);
                    }

                }
            }

        }
    };

    /**
     * The menu opens from the left with a 0.35 fade and is attached to the activity content, so cx
     * must be an Activity. setMenu(onCreateView()) builds the whole view tree and sends the first
     * request. Call this once per instance, since each call registers another BubbleReceiver and
     * unregister releases only the latest one.
     */
    public SlidingMenu getDefaultSlidingMenu()
    {
        SlidingMenu menu = new SlidingMenu(cx);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(2);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity((Activity) cx, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(onCreateView());
        return menu;
    }

    /**
     * The Http clients must exist before getLoginLayout runs, because initUI sends the menu
     * request and updataUserName sends the integral request through http.
     */
    public View onCreateView()
    {
        http = new Http(this);
        activityHttp = new Http(cx);
        menuView = View.inflate(cx, R.layout.slidmenu, null);

        ViewGroup allLayout = (ViewGroup) menuView.findViewById(R.id.all);
        allLayout.addView(getLoginLayout());
        loadBubleData();

        return menuView;
    }

    /**
     * Inflates the menu body into view and binds every widget. The adapter is attached before
     * initData so that the response has a list to fill.
     */
    private void initUI()
    {
        view = View.inflate(cx, R.layout.slidingmenu, null);
        left_loading_layout = (LinearLayout) view.findViewById(R.id.left_loading_layout);
        left_loading_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {

                // A tap reloads only when a network is available and no reload has started yet.
                if (checkNet() && !clickFlag)
                {
                    clickFlag = true;
                    initData();
                }

            }
        });
        userhead = (ImageView) view.findViewById(R.id.userhead);
        username = (TextView) view.findViewById(R.id.username);
        userlevel = (TextView) view.findViewById(R.id.userlevel);
        ll_userlevel = (LinearLayout) view.findViewById(R.id.ll_userlevel);
        iv_userzsb = (ImageView) view.findViewById(R.id.iv_userzsb);
        tv_userzsb = (TextView) view.findViewById(R.id.tv_userzsb);
        userlogin = (RelativeLayout) view.findViewById(R.id.userlogin);
        userlogin.setOnClickListener(this);
        silding_contactcount_text = (TextView) view.findViewById(R.id.silding_bottom_contactcount_text);
        list_slidingmenu = (ListView) view.findViewById(R.id.list_slidingmenu);
        bt_home_qr_scan = (TextView) view.findViewById(R.id.bt_home_qr_scan);
        bt_home_qr_scan.setOnClickListener(this);
        bt_home_setting_subscribe = (TextView) view.findViewById(R.id.bt_home_setting_subscribe);
        bt_home_setting_subscribe.setOnClickListener(this);
        bt_home_setting_chat = (TextView) view.findViewById(R.id.bt_home_setting_chat);
        bt_home_setting_chat.setOnClickListener(this);
        adapter = new SlidingMenuAdapter(cx);
        list_slidingmenu.setAdapter(adapter);
        list_slidingmenu.setOnItemClickListener(this);
        left_loading_tip_txt = (TextView) view.findViewById(R.id.left_loading_tip_txt);
        initData();
    }

    private void initData()
    {
        getSlidingMenu();
    }

    /**
     * Sends the main menu request with the current user's token. Outside the default
     * configuration, a second menu request goes through the same http.getSlidingMenu call, and
     * each parsed reply replaces lists.
     */
    public void getSlidingMenu()
    {
        // 左侧菜单列表
        http.getSlidingMenu(UrlConfig.slidingmenu, SYUserManager.getInstance().getToken());
        if (!ConfigApi.isSouyue())
        {
            http.getSlidingMenu(TradeUrlConfig.SLIDINGMENU, "YOUR_TRADE_MENU_TOKEN");
        }
    }

    /**
     * Reads the state flags from the response head, decides between a guest user and a known user,
     * then parses the body into lists. The list is then filtered, the background CMA lookup is
     * started and the adapter is refreshed.
     */
    public void getSlidingMenuSuccess(HttpJsonResponse response, AjaxStatus status)
    {

        // A missing key keeps the flag's earlier value, so a reply without freeTrial does not
        // reset it.
        isfreeTrial = response.getHead().get("freeTrial") == null ? isfreeTrial : response.getHead().get("freeTrial").getAsBoolean();
        isloved = response.getHead().get("loved") == null ? isloved : response.getHead().get("loved").getAsBoolean();

        // Outside the default configuration, the current user is reloaded, and an empty User
        // replaces null so that the flag setters below have a target.
        if (!ConfigApi.isSouyue())
        {
            user = SYUserManager.getInstance().getUser();
            if (user == null)
                user = new User();
        }

        // In the default configuration, a head without rssSubCount is treated as a guest reply.
        // Such a head must then carry guestToken and guestId, which become the stored user with
        // userType "0". Otherwise rssSubCount is updated when it is present.
        if ((ConfigApi.isSouyue() && response.getHead().get("rssSubCount") == null)
                || (!ConfigApi.isSouyue() && Integer.toString(rssSubCount) == null))
        {
            user = new User();
            user.token_$eq(response.getHead().get("guestToken").getAsString());
            user.userId_$eq(response.getHead().get("guestId").getAsLong());
            user.userType_$eq("0");
            SYUserManager.getInstance().setUser(user);
        }
        else
        {
            rssSubCount = response.getHead().get("rssSubCount") == null ? rssSubCount : response.getHead().get("rssSubCount").getAsInt();
        }

        user.freeTrial_$eq(isfreeTrial);
        user.loved_$eq(isloved);

        // The body is parsed only in the default configuration, or when the head has no freeTrial
        // key. In any other case the existing list and adapter stay as they are.
        if (ConfigApi.isSouyue() || !response.getHead().has("freeTrial"))
        {
            lists = (ArrayList<HomePageItem>) new Gson().fromJson(response.getBodyArray(), new TypeToken<ArrayList<HomePageItem>>()
            {
            }.getType());
            // Filtering runs before the CMA lookup starts, so the thread captures the already
            // filtered list instance.
            leftDataSet();
            // 添加红点侧边栏
            addLeftDataChange();
            // An empty parse leaves the panels as they were, so a reload panel that is already
            // shown stays visible.
            if (lists.size() > 0)
            {
                netVisiable();
                // The card entry is appended after filtering, with category TRADE_CARD, so a tap
                // on it takes the card branch of switchContent.
                if (TradeUrlConfig.isCardHome())
                {
                    HomePageItem templist = new HomePageItem();
                    templist.category_$eq(TRADE_CARD);
                    templist.title_$eq("打卡");
                    lists.add(templist);
                }
                adapter.SetList(lists);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This stores in "leftbranchisshow" whether a "branch" item appeared in the server list. The
     * flag and isExistBranch are reset on every call, and the flag is set to true at most once per
     * call.
     */
    private void leftDataSet()
    {
        // 设置左侧边栏分院
        sysp.putBoolean("leftbranchisshow", false);
        isExistBranch = false;
        // 非默认SuperA模板时移除以下入口：
        if ((TradeUrlConfig.isDefaultTmp()) == false || (TradeUrlConfig.isHomeSuperA()) == false)
        {
            for (Iterator<HomePageItem> iterator = lists.iterator(); iterator.hasNext();)
            {
                HomePageItem homePageItem = iterator.next();
                String category = homePageItem.category();
                if ("contact".equals(category))
                {
                    iterator.remove();
                }
                else if ("branch".equals(category))
                {
                    iterator.remove();
                }
                else if ("onkeycall".equals(category))
                {
                    iterator.remove();
                }
                else if ("mapnav".equals(category))
                {
                    iterator.remove();
                }
                // The category was read before removal, so a branch item that was just removed
                // still sets the flag. For example, a list of [branch, srp] ends as [srp] with
                // leftbranchisshow true.
                if ("branch".equals(category) && !isExistBranch)
                {
                    sysp.putBoolean("leftbranchisshow", true);
                    isExistBranch = true;
                }
            }
        }
        // 默认SuperA模板:
        if ((TradeUrlConfig.isDefaultTmp()) && (TradeUrlConfig.isHomeSuperA()))
        {
            for (Iterator<HomePageItem> iterator = lists.iterator(); iterator.hasNext();)
            {
                HomePageItem homePageItem = iterator.next();
                String category = homePageItem.category();
                if ("branch".equals(category) && !isExistBranch)
                {
                    sysp.putBoolean("leftbranchisshow", true);
                    isExistBranch = true;
                }
            }
        }
    }

    /**
     * updataUserName writes into views that initUI binds, so initUI must run first.
     */
    private View getLoginLayout()
    {

        initUI();
        setReciever();
        updataUserName();
        return view;
    }

    public void notifyData()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
        // The position indexes the adapter's own items, which can include entries appended after
        // the response, such as card and CMA entries.
        HomePageItem item = (HomePageItem) adapter.getItem(position);
        switchContent(item, position);
    }

    /**
     * Maps an item's category string to a screen. valueOf throws for a null or unknown category,
     * and that exception is caught at the end and logged, so such items do nothing. Parse and cast
     * failures in the branches end the same way.
     */
    public void switchContent(HomePageItem item, int position)
    {

        try
        {
            HomePageItem.CATEGORY category = HomePageItem.CATEGORY.valueOf(item.category());
            switch (category)
            {
            case card:
                // Counts as logged in only when userType is "1" and the name is non-empty.
                // Otherwise the login screen opens, tagged TRADE_CARD and carrying the item title.
                // The shop and selfCreate branches use the same test.
                if (!TextUtils.isEmpty(user != null && "1".equals(user.userType()) ? user.name() : null))
                {
                    IntentUtil.gotoCardHomeActivity((Activity) cx, TradeUrlConfig.SRP_KW);
                    ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                else
                {
                    IntentUtil.gotoLogin(cx, TRADE_CARD, item.title());
                }
                break;
            case discount:// 特惠
                // An empty streetname opens the general square by title. Any other value, null
                // included, opens that street.
                if ("".equals(item.streetname()))
                {
                    UIHelper.showEntSquare(cx, item.title());
                }
                else
                {
                    IntentUtil.gotoEntSquare(cx, item.streetname(), item.title());
                }
                ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case srp:
                Intent srpactivityIntent = new Intent(cx, SRPActivity.class);
                srpactivityIntent.putExtra("keyword", item.keyword());
                srpactivityIntent.putExtra("srpId", item.srpId());
                cx.startActivity(srpactivityIntent);
                ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case system:
                IntentUtil.gotoSouYueYaoWen(cx);
                break;

            case group:
            case subscibe:
                IntentUtil.toMySubscribe((Activity) cx, R.string.manager_grid_subject);
                break;
            case interest:
                IntentUtil.toMySubscribe((Activity) cx, 0);
                break;
            case rss:
                IntentUtil.toMySubscribe((Activity) cx, R.string.manager_grid_rss);
                break;
            case business:
                IntentUtil.openManagerAcitivity((Activity) cx, R.string.manager_grid_ent);
                break;
            case search:
                IntentUtil.openSearchActivity((Activity) cx);
                ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case square:
                startActivityWithAnim("", PlazaHomeActivity.class);
                break;

            case app:
                // Opens the local screen when an activity can handle ACTION_APPBIBLE, and falls
                // back to the web page otherwise.
                boolean isInstall = ActivityUtils.isIntentAvailable(cx, NewHomeActivity.ACTION_APPBIBLE);
                if (isInstall)
                {
                    Intent intent = new Intent(NewHomeActivity.ACTION_APPBIBLE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cx.startActivity(intent);
                    ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                else
                {
                    // 跳web版圣经页面
                    gotoWeb(UrlConfig.bible, "");
                }
                break;
            case homepage:
                ((NewHomeActivity) cx).showHomeFragment();
                break;
            case url:

                gotoWeb(item.url(), "url");
                break;

            case im:
                IntentUtil.goToIM_trade(cx, user);
                break;
            case interactWeb:
                StringBuilder neturl = new StringBuilder();
                neturl.append(item.url());
                // The flag is added only when judgeEncryrpt accepts the item and the URL contains
                // "?cateid=". For example, "/list?cateid=5" becomes
                // "/list?cateid=5&interactWeb=1".
                if (TradeCommonUtil.judgeEncryrpt(item))
                {
                    if (item.url().contains("?cateid="))
                    {
                        neturl.append("&interactWeb=1");
                    }
                }
                gotoWeb(neturl.toString(), "interactWeb");
                break;

            case lingpai:// 令牌
                IntentUtil.gotoLingPai((Activity) cx);
                ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case moneyshop:// 商城
                IntentUtil.gotoZSBMall((Activity) cx);
                ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case favorite:
                IntentUtil.gotoMyFavorite((Activity) cx);
                ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case shop:
                // A logged-in user goes to the shop when its action resolves, and to the download
                // page when it does not. Anyone else gets a LoginAlert tagged "shop" with the item
                // action, whose button listener does nothing extra.
                if (!TextUtils.isEmpty(user != null && "1".equals(user.userType()) ? user.name() : null))
                {
                    if (ActivityUtils.isIntentAvailable(cx, item.action()))
                    {
                        IntentUtil.gotoShop((Activity) cx, item.action());
                        ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                    else
                    {
                        gotoWeb(TradeUrlConfig.SHOP_DOWNLOAD_URL, "");
                    }
                }
                else
                {
                    new LoginAlert((Activity) cx, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    }, R.string.login_msg, R.string.alert_title, "shop", item.action()).show();
                }
                break;
            case cma:
                // Items of this category come from addLeftDataChange and carry the URL of the
                // matching config node.
                Intent webIntent = new Intent(cx, WebSrcViewActivity.class);
                webIntent.putExtra("sourceUrl", item.url());
                cx.startActivity(webIntent);
                ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case selfCreate:
                if (!TextUtils.isEmpty(user != null && "1".equals(user.userType()) ? user.name() : null))
                {
                    IntentUtil.gotoSelfCreate((Activity) cx);
                    ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                else
                {
                    IntentUtil.gotoLogin((Activity) cx, SELFCREATE_TAG);
                }
                break;

            case pcenter:
                Intent intent1 = new Intent(cx, TradeMineActivity.class);
                IntentHelper.startActivityWithAnim(cx, intent1);
                break;

            case corplist:
                ClickUtils.startActivityWithAnim(cx, 
                        CommonNaviActivity.class, 
                        item.title(), 
                        cx.getResources().getString(R.string.corplist), 
                        null);
               
                break;
            case infolist:
                ClickUtils.startActivityWithAnim(cx, 
                        CommonNaviActivity.class, 
                        item.title(), 
                        cx.getResources().getString(R.string.infolist), 
                        item.infosecid());
                break;
            case productlist:
                ClickUtils.startActivityWithAnim(cx, 
                        CommonNaviActivity.class, 
                        item.title(), 
                        cx.getResources().getString(R.string.productlist), 
                        item.productsecid());
              
                break;
            case infodetail:// 资讯详情
                // The chained getUser().token() is wrapped because updataUserName shows getUser()
                // can return null. In that case the token stays null.
                String token = null;
                try
                {
                    token = SYUserManager.getInstance().getUser().token();
                }
                catch (Exception e)
                {

                }
                if (StringUtils.isNotEmpty(token))
                {
                }
                break;
            case special_interest:// 秘圈
                // Long.parseLong throws on a non-numeric interest ID, and the outer catch absorbs
                // that.
                IntentUtil.gotoSecretCricleCard(cx, Long.parseLong(item.getInterestID()), -1);
                break;
            default:
                break;
            }
        }
        catch (Exception e)
        {
            
            // String.valueOf turns a null message into the text "null" before logging.
            Log.e("SlidingMenuView", String.valueOf(e.getMessage()));
        }

    }

    /**
     * page_type tells the web screen which kind of entry opened it: "url", "interactWeb" or empty.
     */
    private void gotoWeb(String url, String type)
    {
        Intent appIntent = new Intent(cx, WebSrcViewActivity.class);
        appIntent.putExtra("sourceUrl", url);
        appIntent.putExtra("page_type", type);
        cx.startActivity(appIntent);
        ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * The profile header uses FastDoubleCliceUtils and QR scan uses the local 800 ms check.
     * Settings and friends have no double-click guard.
     */
    @Override
    public void onClick(View arg0)
    {
        switch (arg0.getId())
        {
        case R.id.userlogin:
            if (!FastDoubleCliceUtils.isFastDoubleClick())
            {
                Intent intent = new Intent(cx, TradeMineActivity.class);
                IntentHelper.startActivityWithAnim(cx, intent);
            }

            break;
        case R.id.bt_home_qr_scan:// 二维码
            if (!isFastDoubleClick())
            {
                startActivityWithAnim("", ScaningActivity.class);
            }
            break;
        case R.id.bt_home_setting_subscribe:// 设置
            startActivityWithAnim("", SettingActivity.class);
            break;
        case R.id.bt_home_setting_chat:// 好友
            IntentUtil.StartFriendActivity(cx);
            break;
        default:
            break;
        }
    }

    /**
     * Both receivers must still be registered. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, so call this once, after onCreateView.
     */
    public void unregister()
    {
        cx.unregisterReceiver(getbubblereceiver);
        cx.unregisterReceiver(netReceiver);
    }

    /**
     * 添加动画跳转
     * 
     * @param type
     * @param clazz
     */
    private void startActivityWithAnim(String type, Class<?> clazz)
    {
        Intent intent = new Intent();
        intent.setClass(cx, clazz);
        intent.putExtra("fragmentType", type);
        cx.startActivity(intent);
        ((Activity) cx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Rejects a click within 800 ms of the last accepted click, and only accepted clicks move the
     * mark. For example, clicks at 0, 500 and 900 ms give accepted, rejected, accepted, since 900
     * - 0 = 900. A zero or negative gap is accepted.
     */
    private boolean isFastDoubleClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * A logged-in user triggers the integral request, whose result reaches integralSuccess, and
     * gets the name and avatar. AQuery loads the avatar with memory and file caching enabled.
     * Anyone else gets the default text and head, with the level and coin views hidden.
     */
    public void updataUserName()
    {
        user = SYUserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(user != null && "1".equals(user.userType()) ? user.name() : null))
        {

            http.integral(user.userName());
            viewVisible();
            username.setText(user.name());
            String imageUrl = user.image();
            AQuery aq = new AQuery(cx);
            aq.id(userhead).image(imageUrl, true, true);
        }
        else
        {
            username.setText(cx.getResources().getString(R.string.home_user_state));
            userhead.setImageResource(R.drawable.default_head);
            viewInvisible();
        }
    }

    /**
     * The coin count is shown with the suffix "币", so "12" displays as "12币".
     */
    public void updateUserLevel(String level, String zsb)
    {
        userlevel.setText(level);
        tv_userzsb.setText(zsb + "币");
    }

    private void viewInvisible()
    {
        userlevel.setVisibility(View.INVISIBLE);
        tv_userzsb.setVisibility(View.INVISIBLE);
        ll_userlevel.setVisibility(View.INVISIBLE);
        iv_userzsb.setVisibility(View.INVISIBLE);
    }

    private void viewVisible()
    {
        userlevel.setVisibility(View.VISIBLE);
        tv_userzsb.setVisibility(View.VISIBLE);
        ll_userlevel.setVisibility(View.VISIBLE);
        iv_userzsb.setVisibility(View.VISIBLE);
    }

    /**
     * Any failed request shows the reload panel only while nothing is loaded. A list that is
     * already displayed stays on screen.
     */
    @Override
    public void onHttpError(String methodName, AjaxStatus status)
    {

        if (lists.size() == 0)
        {
            netInVisiable();
            left_loading_tip_txt.setText(R.string.sub_reload_fail);
        }
    }

    /**
     * All three IM actions lead to the same bubble reload.
     */
    private void setReciever()
    {
        IntentFilter inf = new IntentFilter();
        // 增加监听IM 添加
        inf.addAction(BroadcastUtil.ACTION_MSG_ADD);
        inf.addAction(BroadcastUtil.ACTION_CONTACT_AND_MSG);
        inf.addAction(BroadcastUtil.ACTION_CLRAR_MESSAGE_BUBBLE);
        getbubblereceiver = new BubbleReceiver();
        cx.registerReceiver(getbubblereceiver, inf);
    }

    /**
     * The count starts from the stored "bubblenum" value, defaulting to 0. It is replaced by the
     * IM config's total message bubble whenever that config exists.
     */
    public void loadBubleData()
    {
        int count = bubbleSp.getInt("bubblenum", 0);
        Config c = ImserviceHelp.getInstance().db_getConfig();
        if (c != null)
            count = c.getTotal_message_bubble();
    }

    /**
     * Counts above 99 show "99+", so 150 gives "99+" and 5 gives "5". Zero or negative counts hide
     * the badge and clear its text.
     */
    public void setBubleData(int totalcount)
    {
        if (totalcount > 0)
        {
            silding_contactcount_text.setVisibility(View.VISIBLE);
            if (totalcount > 99)
            {
                silding_contactcount_text.setText("99+");
            }
            else
            {
                silding_contactcount_text.setText(totalcount + "");
            }
        }
        else
        {
            silding_contactcount_text.setVisibility(View.INVISIBLE);
            silding_contactcount_text.setText("");
        }
    }

    /**
     * Shows the reload panel in place of the list. netVisiable does the reverse.
     */
    public void netInVisiable()
    {
        left_loading_layout.setVisibility(View.VISIBLE);
        list_slidingmenu.setVisibility(View.GONE);
    }

    public void netVisiable()
    {
        left_loading_layout.setVisibility(View.GONE);
        list_slidingmenu.setVisibility(View.VISIBLE);
    }

    /**
     * Requires only an available network, while netReceiver also checks isConnected, so the two
     * checks can disagree on a connecting network.
     */
    public boolean checkNet()
    {
        ConnectivityManager cwjManager = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable())
        {
            return true;
        }
        return false;
    }

    /**
     * The coin value is the num of the last score entry with isZSB, or "0" when there is none.
     * Level 3 with title "T" displays as "LV3-T".
     */
    public void integralSuccess(MyPoints mInEnt)
    {
        if (mInEnt != null)
        {
            String cfj = "0";
            List<JiFen> jifens = mInEnt.getScore();
            for (JiFen jf : jifens)
            {
                if (jf.isZSB())
                {
                    cfj = jf.getNum();
                }
            }
            updateUserLevel("LV" + mInEnt.getUserlevel() + "-" + mInEnt.getUserleveltitle(), cfj);
        }

    }

    private class BubbleReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            loadBubleData();
        }
    }

    /**
     * Returns the field itself rather than a copy. Callers therefore see later appended entries,
     * while the next parsed response swaps in a new instance.
     */
    public List<HomePageItem> getSlidingMenuData()
    {
        return lists;
    }

    public int getRssSubCount()
    {
        return rssSubCount;
    }

    /**
     * Preference flags default to false, so the views are hidden unless a flag is set. This method
     * only hides, and a later updataUserName for a logged-in user makes the views visible again.
     */
    public void setConfigSetting()
    {
        mIsShowLevel = sysp.getBoolean("leftgradeisshow", false);
        mIsShowMoney = sysp.getBoolean("leftmoneyisshow", false);
        if (!mIsShowLevel)
        {
            userlevel.setVisibility(View.INVISIBLE);
            ll_userlevel.setVisibility(View.INVISIBLE);
        }
        if (!mIsShowMoney)
        {
            iv_userzsb.setVisibility(View.INVISIBLE);
            tv_userzsb.setVisibility(View.INVISIBLE);
        }
    }

    private boolean mIsShowMoney;

    // 加入左侧边栏的红点红点位置
    private void addLeftDataChange()
    {
        final ArrayList<HomePageItem> target = lists;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    final List<HomePageItem> homePages = new ArrayList<HomePageItem>();
                    HomePageItem item;
                    CheckIsOpen checkIsOpen = new CheckIsOpen();
                    JiFenJson objJson = CheckIsOpen.getJiFenJsonObj(cx);
                    // A null lefttree adds nothing and posts nothing.
                    if (objJson.lefttree != null)
                    {
                        List<JiFenJson.Lefttree> lefttree = objJson.lefttree;
                        for (JiFenJson.Lefttree lefttree2 : lefttree)
                        {
                            if (isCMA1(lefttree2))
                            {
                                item = new HomePageItem();
                                item.category_$eq(HomePageItem.CATEGORY.cma.toString());
                                item.title_$eq(TradeStringUtil.subStrWithDot(lefttree2.title, 7));// 设置name
                                item.url_$eq(lefttree2.url);// 设置url
                                item.setImagesGray("http://api.menu-images.example/d3api2/images/tree/dot_g.png");// 设置点
                                homePages.add(item);
                            }
                            if (isCMA2(lefttree2))
                            {
                                item = new HomePageItem();
                                item.category_$eq(HomePageItem.CATEGORY.cma.toString());
                                item.title_$eq(TradeStringUtil.subStrWithDot(lefttree2.title, 7));// 设置tit
                                item.url_$eq(lefttree2.url);// 设置url
                                item.setImagesGray("http://api.menu-images.example/d3api2/images/tree/dot_g.png");// 设置点
                                homePages.add(item);
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Compares references, not contents. A newer response always
                                // builds a new list, so results for an older list are discarded.
                                if (lists == target)
                                {
                                    lists.addAll(homePages);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    // Any failure, including one while building entries, drops the whole batch,
                    // because nothing is posted before the loop completes.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Requires a non-empty title and URL, category "ad_cma_b2" and state "1". category and state
     * are dereferenced without null checks, so a node missing either one throws, and that ends the
     * scan in the thread's catch.
     */
    private boolean isCMA2(JiFenJson.Lefttree lefttree2)
    {
        return lefttree2 != null && lefttree2.title != null && !lefttree2.title.isEmpty() && lefttree2.category.equals("ad_cma_b2")
                && lefttree2.state.equals("1") && lefttree2.url != null && !lefttree2.url.isEmpty() ? true : false;
    }

    /**
     * Same test as isCMA2 but for category "ad_cma_b1". No node can match both, so each node
     * yields at most one entry.
     */
    private boolean isCMA1(JiFenJson.Lefttree lefttree2)
    {
        return lefttree2 != null && lefttree2.title != null && !lefttree2.title.isEmpty() && lefttree2.category.equals("ad_cma_b1")
                && lefttree2.state.equals("1") && lefttree2.url != null && !lefttree2.url.isEmpty() ? true : false;
    }
}
