/*
 * Hosts two tabs, teams and recommendations, each a fragment that is added once under its tag into
 * the content frame and later shown or hidden. The intent extra decides the first tab: "home"
 * opens recommendations, and anything else opens teams. A local "JoinSuccess" broadcast reloads
 * both fragments and switches to the team tab, and IM message broadcasts refresh the team
 * fragment. All tab changes go through `onClick`, which keeps the selected tab, its divider and
 * the visible fragment in step.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tuita.sdk.BroadcastUtil;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.fragment.MyRecommendFragment;
import com.veldania.souyue.trade.pedometer.fragment.MyTeamFragment;
import com.veldania.souyue.trade.pedometer.utils.PopWindowUtils;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.utils.SYInputMethodManager;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener, PopWindowUtils.OnClickListener {
    private TextView myTeam;
    private View myTeamDivider;
    private TextView myRecommend;
    public CardLoadingHelper progressDialog;
    private View myRecommendDivider;
    private FrameLayout content;

    /**
     * Restored from the fragment manager by tag when it already holds them; otherwise created on
     * the first click of their tab.
     */
    private MyTeamFragment teamFragment;
    private MyRecommendFragment recommendFragment;

    private FragmentManager manager;
    private AQuery mAquery;

    /**
     * Passed as fragment arguments, which are set only before the first add.
     */
    private Bundle bundle_team;
    private Bundle bundle_recommend;

    /**
     * Created in `initPop` with this activity as its click listener.
     */
    private PopWindowUtils pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        initView();
        initData();
        // The receivers are registered last, after the first tab has been chosen.
        setReciever();

    }

    private void initView() {
        progressDialog= new CardLoadingHelper(this, findViewById(R.id.load_root_card),
                true);
        myTeam = (TextView) findViewById(R.id.myTeam);
        myTeamDivider = findViewById(R.id.myTeam_divider);

        myRecommend = (TextView) findViewById(R.id.myRecommend);
        myRecommendDivider = findViewById(R.id.myRecommend_divider);

        content = (FrameLayout) findViewById(R.id.content);

        myTeam.setOnClickListener(this);
        myRecommend.setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.add_layout).setOnClickListener(this);

        initPop();
    }

    private void initData() {
        // Registered with `LocalBroadcastManager` because the detail screen sends "JoinSuccess" as
        // a local broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("JoinSuccess"));

        mAquery = new AQuery(this);
        manager = getSupportFragmentManager();
        // On a fresh start both lookups return null; after recreation they return the existing
        // fragments, so they are not added twice.
        teamFragment = (MyTeamFragment) manager.findFragmentByTag("myTeam");
        recommendFragment = (MyRecommendFragment) manager.findFragmentByTag("myRecommend");

        bundle_team = new Bundle();
        bundle_team.putString("tag", "myTeam");
        bundle_recommend = new Bundle();
        bundle_recommend.putString("tag", "myRecommend");
        // Only the exact value "home" selects recommendations; a null or any other value selects
        // teams. `performClick` routes through `onClick`, so the start state is built the same way
        // as a user tap.
        String from = getIntent().getStringExtra(StepIndexActivity.DETAIL);
        if (from != null && from.equals("home")) {
            myRecommend.performClick();
        } else {
            myTeam.performClick();
        }
    }

    private void selectMyTeam() {
        myTeam.setSelected(true);
        myTeamDivider.setVisibility(View.VISIBLE);
        myRecommend.setSelected(false);
        myRecommendDivider.setVisibility(View.INVISIBLE);
    }

    private void selectMyRecommend() {
        myTeam.setSelected(false);
        myTeamDivider.setVisibility(View.INVISIBLE);
        myRecommend.setSelected(true);
        myRecommendDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden on every click, before any action.
        SYInputMethodManager inputMgr = new SYInputMethodManager(this);
        inputMgr.hideSoftInput();
        switch (v.getId()) {
            case R.id.create_team:
                Intent intent = new Intent(this, CreateTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.edit_order:
                // The edit screen opens only when the team fragment exists and returns non-empty
                // data, which is passed on as the "datas" extra.
                if (teamFragment != null) {
                    String info = teamFragment.getDatas();
                    if (!TextUtils.isEmpty(info)) {
                        Intent intent1 = new Intent(this, EditTeamActivity.class);
                        intent1.putExtra("datas", info);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.add_layout:
                // On the team tab the add button drops down the popup under the add icon; on the
                // recommendation tab it goes straight to team creation.
                if (myTeam.isSelected()) {
                    pop.showAsDropDown(findViewById(R.id.add), 0, 0);
                } else {
                    Intent intent2 = new Intent(this, CreateTeamActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.back_layout:
                onBackPressClick(v);
                break;
            case R.id.myTeam:
                // Clicking the tab that is already selected does nothing, so the fragment is never
                // added twice.
                if (!myTeam.isSelected()) {
                    if (teamFragment == null) {
                        teamFragment = MyTeamFragment.createInstance();
                    }
                    selectMyTeam();
                    // `commitAllowingStateLoss` lets the switch commit even after the activity's
                    // state has been saved, without throwing.
                    if (recommendFragment != null && recommendFragment.isAdded()) {
                        manager.beginTransaction().hide(recommendFragment)
                                .commitAllowingStateLoss();
                    }
                    // The fragment is added once, under its tag, and shown and hidden afterwards.
                    // The show branch hides the other fragment only when it exists.
                    if (manager.findFragmentByTag("myTeam") == null) {
                        teamFragment.setArguments(bundle_team);
                        manager.beginTransaction()
                                .add(R.id.content, teamFragment, "myTeam")
                                .commitAllowingStateLoss();
                    } else {
                        FragmentTransaction transaction = manager.beginTransaction().show(teamFragment);
                        if (recommendFragment != null) {
                            transaction.hide(recommendFragment);
                        }
                        transaction.commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.myRecommend:
                if (!myRecommend.isSelected()) {
                    if (recommendFragment == null) {
                        recommendFragment = MyRecommendFragment.createInstance();
                    }
                    if (teamFragment != null && teamFragment.isAdded()) {
                        manager.beginTransaction().hide(teamFragment)
                                .commitAllowingStateLoss();
                    }
                    selectMyRecommend();
                    if (recommendFragment != null) {
                        // Resets the fragment's `oldGroupId` to an empty string each time this tab
                        // becomes selected.
                        recommendFragment.oldGroupId = "";
                    }
                    if (manager.findFragmentByTag("myRecommend") == null) {
                        recommendFragment.setArguments(bundle_recommend);
                        manager.beginTransaction()
                                .add(R.id.content, recommendFragment,
                                        "myRecommend")
                                .commitAllowingStateLoss();
                    } else {
                        FragmentTransaction transaction = manager.beginTransaction().show(recommendFragment);
                        if (teamFragment != null) {
                            transaction.hide(teamFragment);
                        }
                        transaction.commitAllowingStateLoss();
                    }
                }
                break;
        }

    }

    // 聊天消息红色提示
    private BubbleReceiver getbubblereceiver;

    private class BubbleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every bubble-related broadcast makes the team fragment reload, if it exists yet.
            if (teamFragment != null) {
                teamFragment.refreshData();
            }
        }

    }

    private void setReciever() {
        IntentFilter inf = new IntentFilter();
        // The four IM actions that change message badges or the connection state all trigger the
        // same refresh.
        inf.addAction(BroadcastUtil.ACTION_MSG_ADD);
        inf.addAction(BroadcastUtil.ACTION_CONTACT_AND_MSG);
        inf.addAction(BroadcastUtil.ACTION_CLRAR_MESSAGE_BUBBLE);
        inf.addAction(BroadcastUtil.ACTION_CONNECT_SUCCESS);
        getbubblereceiver = new BubbleReceiver();
        registerReceiver(getbubblereceiver, inf);
    }

    /**
     * 接收加入团队成功的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (teamFragment != null) {
                // Both fragments reload their data, if created, so that the new team appears in
                // the lists.
                teamFragment.initData();
            }
            if (recommendFragment != null) {
                recommendFragment.initData();
            }
            // Switches to the team tab; if that tab is already selected, the click changes
            // nothing.
            myTeam.performClick();
        }
    };

    @Override
    protected void onDestroy() {
        // The local receiver is removed before `super.onDestroy()`, and the bubble receiver
        // registered in `setReciever` after it.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    receiver);
        }
        super.onDestroy();
        unregisterReceiver(getbubblereceiver);
    }

    private void initPop() {
        pop = new PopWindowUtils(this);
        // Builds the team-tab popup once and passes this activity as its listener.
        pop.createMyTeamPop(this);
    }

}
