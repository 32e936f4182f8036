/*
 * Runs the steps that follow a login screen: showing third-party login buttons from stored flags,
 * subscribing the user to saved SRP keywords, starting the HyzgBindService binding in the
 * background, and routing to the page named by showPager. loginRedirect and msgLoginSuccess both
 * match showPager against fixed names in an else-if chain, where the first match wins.
 * loginRedirect then broadcasts login success when the navigation configuration asks for it,
 * subscribes SRPs and finishes the activity, while msgLoginSuccess ends by starting the binding
 * service.
 */
package com.veldania.souyue.trade.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.module.SRP;
import com.veldania.souyue.module.SRPParam;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.platform.CommonStringsApi;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.CreateTeamActivity;
import com.veldania.souyue.trade.pedometer.activity.MyTeamActivity;
import com.veldania.souyue.trade.pedometer.activity.PedActivePublishActivity;
import com.veldania.souyue.trade.pedometer.activity.StepIndexActivity;
import com.veldania.souyue.trade.service.HyzgBindService;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.util.LocalBroadCastUtil;
import com.veldania.souyue.utils.ActivityUtils;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;

/**
 * @Description: 系列【登录】页面内部的业务逻辑
 */
public class LoginBusiness {

    private static LoginBusiness sInstance = null;
    /**
     * The preferences instance is captured once when the singleton is built and reused for every
     * flag and keyword read.
     */
    private SYSharedPreferences mSYSharedPreferences = SYSharedPreferences.getInstance();

    public static LoginBusiness getInstance() {
        if (sInstance == null) {
            synchronized (LoginBusiness.class) {
                if (sInstance == null) {
                    sInstance = new LoginBusiness();
                }
            }
        }
        return sInstance;
    }

    public void setThirdLoginVisible(Activity context, ImageView sinaWeiboLogin, ImageView tengQQLogin,
                                     ImageView hangyeLogin, ImageView weixinLogin) {
        TextView mtxtUserLogin = (TextView) context
                .findViewById(R.id.txt_user_thirdlogin);
        // Each flag defaults to false, so a button stays hidden until its key has been stored as
        // true.
        boolean mWeiboLoginIsShow = mSYSharedPreferences.getBoolean(
                "weibologin", false);
        boolean mqqLoginIsShow = mSYSharedPreferences.getBoolean("qqlogin",
                false);
        boolean mHyzgLoginIsShow = mSYSharedPreferences.getBoolean(
                "hylogin", false);
        if (mWeiboLoginIsShow) {
            sinaWeiboLogin.setVisibility(View.VISIBLE);
        } else {
            sinaWeiboLogin.setVisibility(View.GONE);
        }
        if (mqqLoginIsShow) {
            tengQQLogin.setVisibility(View.VISIBLE);
        } else {
            tengQQLogin.setVisibility(View.GONE);
        }
        if (mHyzgLoginIsShow) {
            hangyeLogin.setVisibility(View.VISIBLE);
        } else {
            hangyeLogin.setVisibility(View.GONE);
        }

        // The txt_user_thirdlogin text is shown when at least one of the three buttons is visible,
        // and hidden when none is.
        if (mWeiboLoginIsShow || mqqLoginIsShow
                || mHyzgLoginIsShow) {
            mtxtUserLogin.setVisibility(View.VISIBLE);
        } else {
            mtxtUserLogin.setVisibility(View.GONE);
        }
    }

    public void subscribeSrp(Http http) {

        // The stored value is a list of "keyword|id" entries separated by ";", and defaults to ""
        // when nothing has been saved.
        String srpKeywords = mSYSharedPreferences.getString("subscribeSrp",
                "");
        // Users of type "1" also get the platform's own SRP appended, with a ";" separator only
        // when earlier entries exist.
        if ("1".equals(SYUserManager.getInstance().getUserType())) {
            if (!TextUtils.isEmpty(srpKeywords)) {
                srpKeywords += ";" + CommonStringsApi.SRP_KEYWORD + "|" + CommonStringsApi.SRP_ID;
            } else {
                srpKeywords = CommonStringsApi.SRP_KEYWORD + "|" + CommonStringsApi.SRP_ID;
            }
        }
        // subscribe srp after login
        if (!StringUtils.isEmpty(srpKeywords)) {
            ArrayList<SRPParam> srpParamDataList = new ArrayList<SRPParam>();
            ArrayList<SRP> srpList = new ArrayList<SRP>();
            String[] srpLists = srpKeywords.split(";");
            for (int i = 0; i < srpLists.length; i++) {
                // The "|" is escaped because split takes a regular expression. Entries that do not
                // split into exactly two parts are dropped, so "a|1;b|2;c" yields two SRPs, a and
                // b. If every entry is dropped, the request still goes out with an empty list.
                String[] srp = srpLists[i].split("\\|");
                if (srp.length == 2) {
                    SRP srpK = new SRP(srp[0], srp[1]);
                    srpList.add(srpK);
                }
            }
            // All SRPs travel in a single SRPParam with empty leading fields, sent as a
            // one-element list.
            SRPParam srpparam = new SRPParam("", "", srpList);
            srpParamDataList.add(srpparam);
            http.srpSubscribe30(srpParamDataList, null, "");
        }
    }

    public void joinHyzgBackGround(Context context, String token, String syuid) {
        Intent hyzgBindIntent = new Intent(context, HyzgBindService.class);
        hyzgBindIntent.putExtra("way", "login");
        hyzgBindIntent.putExtra("token", token);
        hyzgBindIntent.putExtra("syuid", syuid);
        context.startService(hyzgBindIntent);
    }

    public void registerRedirect(Context context, boolean fromGame) {
        IntentUtil.gotoWeb(context,"https://security.register.example/GeneralRegister/index","interactWeb");
    }

    public void loginRedirect(final Activity context, String showPager, boolean onlyLogin, long circleSetInterestId, String shopAction, Http http, String keyword, String srpId, String weburl) {
        // An empty showPager means a plain login. With onlyLogin, a "subscribeState" broadcast and
        // RESULT_OK tell the caller it succeeded, and a circleSetInterestId of -2 also notifies
        // the news home through a local broadcast.
        if (StringUtils.isEmpty(showPager)) {
            if (onlyLogin) {
                Intent mIntent = new Intent("subscribeState");
                context.sendBroadcast(mIntent);
                context.setResult(Activity.RESULT_OK);
                if (circleSetInterestId == -2) {
                    LocalBroadCastUtil.sendLoginToNewsHome(context);
                }
            }
        } else if (showPager.equals("team")) {
        } else if (showPager.equals("selfCreate")) {
            IntentUtil.gotoSelfCreate(context);
        } else if (showPager.equals("zsbshop")) {
            IntentUtil.gotoZSBMall(context);
        } else if (showPager.equals("im")) {
            IntentUtil.gotoIM(context);
        } else if (showPager.equals("supdem")) {
        } else if (showPager.equals("card")) {
            IntentUtil.gotoCardHomeActivity(context, keyword);
        } else if (showPager.equals("ped")) {
            // 微活动回跳
            IntentUtil.gotoPedHomeActivity(context, keyword);
        } else if (showPager.equals("step_sign")) { // 跳转微活动订阅
            Intent intent = new Intent(context, PedActivePublishActivity.class);
            IntentHelper.startActivityWithAnim(context, intent);
        } else if (showPager.equals("step_act_detail")) { // 跳转微活动详情
            Intent intent = new Intent(context, PedActivePublishActivity.class);
            intent.putExtra(StepIndexActivity.DETAIL, true);
            IntentHelper.startActivityWithAnim(context, intent);
        } else if (showPager.equals("act_my_recom")) { // 跳转我的推荐
            Intent intent = new Intent(context, MyTeamActivity.class);
            intent.putExtra(StepIndexActivity.DETAIL, "home");
            IntentHelper.startActivityWithAnim(context, intent);
        } else if (showPager.equals("act_my_team")) { // 跳转我的团队
            Intent intent = new Intent(context, MyTeamActivity.class);
            IntentHelper.startActivityWithAnim(context, intent);
        } else if (showPager.equals("act_tream_join")) { // 跳转团队报名
            Intent intent = new Intent(context, CreateTeamActivity.class);
            IntentHelper.startActivityWithAnim(context, intent);
        } else if(showPager.equals(SRPActivity.SRP_ACTIVITY)){
            Intent mIntent = new Intent();
            mIntent.setAction("com.veldania.souyue.subScribe");
            context.sendBroadcast(mIntent);
            context.setResult(Activity.RESULT_OK);
            context.finish();

        } else if (showPager.equals("shop") && StringUtils.isNotEmpty(shopAction)) {
            boolean isShopInstall = ActivityUtils.isIntentAvailable(context, shopAction);
            if (isShopInstall) {
                IntentUtil.gotoShop(context, shopAction);
            } else {
                IntentUtil.gotoWeb(context, TradeUrlConfig.SHOP_DOWNLOAD_URL, "");
            }
        }
        // This tail runs for every showPager value, matched or not: a login-success broadcast for
        // bottom-nav or enterprise home configurations, then the SRP subscription, then finish.
        if (TradeUrlConfig.isShowBottomNav()||TradeUrlConfig.isHomeEnterprise()) {
            LocalBroadCastUtil.sendLoginSuccessToNewsHome(context);
        }
        subscribeSrp(http);
        context.finish();
        // Called after finish so that the left_in and left_out animations apply to leaving this
        // activity.
        context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Follows a message-based login; unlike loginRedirect it neither subscribes SRPs nor finishes
     * the activity.
     */
    public void msgLoginSuccess(final Activity context, String showPager, String shopAction, boolean onlyLogin, String token, String syuid, String keyword) {
        if (StringUtils.isEmpty(showPager)) {
            if (onlyLogin) {
                Intent mIntent = new Intent("subscribeState");
                context.sendBroadcast(mIntent);
                context.setResult(Activity.RESULT_OK);
            }
        } else if (showPager.equals("selfCreate")) {
            IntentUtil.gotoSelfCreate(context);
        } else if (showPager.equals("zsbshop")) {
            IntentUtil.gotoZSBMall(context);
        } else if (showPager.equals("im")) {
            IntentUtil.gotoIM(context);
        } else if (showPager.equals("shop") && !StringUtils.isEmpty(shopAction)) {
            boolean isShopInstall = ActivityUtils.isIntentAvailable(context, shopAction);
            if (isShopInstall) {
                IntentUtil.gotoShop(context, shopAction);
            } else {
                IntentUtil.gotoWeb(context, TradeUrlConfig.SHOP_DOWNLOAD_URL, "");
            }
        } else if (showPager.equals("ped")) {
            // 微活动回跳
            IntentUtil.gotoPedHomeActivity(context, keyword);
        } else if (showPager.equals("step_sign")) { // 跳转微活动订阅
            Intent intent = new Intent(context, PedActivePublishActivity.class);
            IntentHelper.startActivityWithAnim(context, intent);
        } else if (onlyLogin) {
            Intent mIntent = new Intent("subscribeState");
            context.sendBroadcast(mIntent);
            context.setResult(Activity.RESULT_OK);
        }
        // The binding service starts on every call, whichever branch ran.
        joinHyzgBackGround(context, token, syuid);
    }

}
