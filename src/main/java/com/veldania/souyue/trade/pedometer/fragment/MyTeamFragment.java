package com.veldania.souyue.trade.pedometer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.BaseFragment;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.EditTeamActivity;
import com.veldania.souyue.trade.pedometer.adapter.MyTeamAdapter;
import com.veldania.souyue.trade.pedometer.model.MyTeamItem;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的团队：列出已加入的团队（按EditTeamActivity保存的顺序），显示未读消息数，点击进入团队圈子
 */
public class MyTeamFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView swipelistview;
    private List<MyTeamItem> data = new ArrayList<MyTeamItem>();
    private MyTeamAdapter adapter;
    private AQuery mAquery;
    private String tag;
    private View noresult;
    private View refresh_layout;
    private CardLoadingHelper progressDialog_big;

    public static MyTeamFragment createInstance() {
        return new MyTeamFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The "tag" argument is passed on to MyTeamAdapter.
        tag = getArguments().getString("tag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_team, container, false);
        mAquery = new AQuery(getActivity());
        // 我的团队没有搜索栏
        root.findViewById(R.id.header).setVisibility(View.GONE);
        noresult = root.findViewById(R.id.noresult);
        refresh_layout = root.findViewById(R.id.refresh_layout);
        root.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        progressDialog_big = new CardLoadingHelper(getActivity(), root.findViewById(R.id.ll_data_loading), false);
        progressDialog_big.showLoading();

        swipelistview = (PullToRefreshListView) root.findViewById(R.id.delete_lv_list);
        swipelistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        swipelistview.setOnItemClickListener(this);
        swipelistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Only pull-down is enabled; this just ends any refresh state.
                swipelistview.onRefreshComplete();
            }
        });
        adapter = new MyTeamAdapter(getActivity(), tag);
        swipelistview.setAdapter(adapter);
        initData();
        return root;
    }

    /**
     * 请求我的团队列表
     */
    public void initData() {
        // Does nothing until onCreateView has created the views, because it can be called from
        // outside.
        if (swipelistview == null) {
            return;
        }
        // The retry panel is hidden while loading; the callback shows it again only on failure
        // with nothing listed.
        refresh_layout.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SYUserManager.getInstance().getUserId());
        params.put("app_name", TradeUrlConfig.IGID);
        // AQuery finds the callback by its name, so renaming onGetMyTeamCallback breaks this.
        AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_PED_MYTEAM, params, this, "onGetMyTeamCallback", true);
    }

    public void onGetMyTeamCallback(String url, File cacheFile, AjaxStatus status) {
        progressDialog_big.goneLoading();
        swipelistview.onRefreshComplete();
        // Only status 200 replaces the list; any other status keeps the old list, and the retry
        // panel appears only if that list is empty.
        if (status.getCode() == 200) {
            List<MyTeamItem> teams = null;
            try {
                teams = MyTeamItem.getMyTeamInfo(TradeFileUtils.readDataFromFile(cacheFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Data that cannot be parsed becomes an empty list, which shows the no-result view
            // rather than the retry panel.
            data = teams != null ? processData(teams) : new ArrayList<MyTeamItem>();
            initUnreadInfo(data);
            adapter.setData(data);
            noresult.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        } else if (data.size() == 0) {
            refresh_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按保存的顺序排列：不在保存顺序中的新团队排在前面，其余按保存顺序
     */
    private List<MyTeamItem> processData(List<MyTeamItem> newDatas) {
        String order = SYSharedPreferences.getInstance().getString(
                SYUserManager.getInstance().getName() + EditTeamActivity.SAVE_ORDER, "");
        // No saved order: the server order is kept.
        if (TextUtils.isEmpty(order)) {
            return newDatas;
        }
        try {
            List<String> ids = new Gson().fromJson(order, new TypeToken<ArrayList<String>>() {
            }.getType());
            List<MyTeamItem> datas = new ArrayList<MyTeamItem>();
            for (MyTeamItem item : newDatas) {
                // E.g. server [A, B, C] and saved order [C, A] give [B, C, A]; saved ids the
                // server no longer returns are dropped.
                if (!ids.contains(item.id)) {
                    datas.add(item);
                }
            }
            for (String id : ids) {
                for (MyTeamItem item : newDatas) {
                    if (id.equals(item.id)) {
                        datas.add(item);
                        break;
                    }
                }
            }
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return newDatas;
        }
    }

    /**
     * 以群聊的未读气泡数作为团队的未读消息数
     */
    private void initUnreadInfo(List<MyTeamItem> list) {
        List<MessageRecent> recents = ImserviceHelp.getInstance().db_getMessageRecent();
        if (recents == null) {
            // No recent-message data: counts keep their current values.
            return;
        }
        for (MyTeamItem item : list) {
            // Reset first, so a team with no recent chat shows 0 instead of an old count.
            item.unreadNum = 0;
            for (MessageRecent recent : recents) {
                // The chat id is compared as decimal text with group_id; if several recents match,
                // the last one wins.
                if (String.valueOf(recent.getChat_id()).equals(item.group_id)) {
                    item.unreadNum = recent.getBubble_num();
                }
            }
        }
    }

    /**
     * 收到聊天消息后刷新未读数
     */
    public void refreshData() {
        // adapter is null until onCreateView.
        if (adapter != null) {
            initUnreadInfo(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 当前团队列表的JSON，供排序页面使用；没有团队时为空串
     */
    public String getDatas() {
        // Returns an empty string, not "[]", when there are no teams.
        if (data == null || data.size() == 0) {
            return "";
        }
        return new Gson().toJson(data);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItemAtPosition allows for any header rows the list adds, so i is not used as an index
        // into data.
        MyTeamItem info = (MyTeamItem) adapterView.getItemAtPosition(i);
        if (info != null) {
            IntentUtil.gotoCircleIndex(getActivity(), info.circle_srpid, info.team_name, info.team_name, info.interest_logo);
        }
    }
}
