/*
 * Holds home-screen helpers reached through one lazily created shared instance: starting a
 * background image-loading service, switching between two title bars, and replacing what the
 * home_content container shows with a fragment. Both fragment methods clear the container's views
 * and cast the context to FragmentActivity to get its support FragmentManager. They commit with
 * commitAllowingStateLoss, so the commit does not throw if the activity has already saved its
 * state.
 */
package com.veldania.souyue.trade.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.fragment.TradeHomeFragment;
import com.veldania.souyue.trade.fragment.WarmComponionFragment;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.service.LoadImgsService;

/**
 * @Description: 首页内部业务逻辑，（主Fragment和title内的业务逻辑）
 */
public class HomeBusiness {

    private static HomeBusiness sInstance = null;

    public static HomeBusiness getInstance() {
        // The unsynchronized check skips the lock once the instance exists, and the second check
        // inside the lock stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (HomeBusiness.class) {
                if (sInstance == null) {
                    sInstance = new HomeBusiness();
                }
            }
        }
        return sInstance;
    }

    public void startLoadIndexImgs(Context context) {
        Intent service = new Intent(context, LoadImgsService.class);
        context.startService(service);
    }

    /*
     *  在两个标题栏之间切换显示
     */
    public void showTitleBar(boolean isShow, View trade_titleView, View titleView) {
        if (isShow) {
            // Each branch acts only when trade_titleView is not already in the target state. With
            // isShow true it is hidden and titleView shown; with false the reverse, but titleView
            // becomes INVISIBLE and so keeps its layout space.
            if (trade_titleView.getVisibility() != View.GONE) {
                trade_titleView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (trade_titleView.getVisibility() != View.VISIBLE) {
                trade_titleView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void changeTradeFragment(Context context, FrameLayout home_content, String type, long interestid, String keyword, String url, String title, int pos) {
        home_content.removeAllViews();
        // The cast throws ClassCastException unless the context is a FragmentActivity.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        WarmComponionFragment warmComponionFragment = new WarmComponionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putLong("interest_id", interestid);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("keyword", keyword);
        bundle.putInt("pos", pos);

        warmComponionFragment.setArguments(bundle);
        ft.replace(R.id.home_content, warmComponionFragment);
        ft.commitAllowingStateLoss();
    }

    public void changeTradeFragmentNoNav(Context context, FrameLayout home_content) {
        home_content.removeAllViews();
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Only the grid configuration adds a fragment; for the warm, car or any other
        // configuration the committed transaction carries no operations.
        if (TradeUrlConfig.isHomeGrid()) {
            TradeHomeFragment tradeHomeFragment = new TradeHomeFragment();

            ft.replace(R.id.home_content, tradeHomeFragment);
        } else if (TradeUrlConfig.isHomeWarm()) {
        } else if (TradeUrlConfig.isHomeCar()) {
        }
        ft.commitAllowingStateLoss();
    }

}
