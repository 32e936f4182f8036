/*
 * Shows a paged, searchable list of recommended teams, opens a team's detail page, and lets the
 * user join a team's group chat. Pull-down refresh, pull-up load-more and search all set the page,
 * keyword and mode flags, then go through initData and getRecommendData. The response reaches
 * onGetRecommendCallback, which appends or replaces the list depending on those flags. Joining a
 * group chains broadcasts: onToJoinGroup requests group details, groupChatReceiver1 receives them
 * and asks to add the user, and chatMsgReceiver1 gets the outcome and calls gotoCircle. The two
 * group receivers live from onCreate to onDestroy; the timeout receiver is registered per join and
 * dropped in gotoCircle.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.im.db.module.Group;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.BaseFragment;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.MyRecommendDetailActivity;
import com.veldania.souyue.trade.pedometer.adapter.MyTeamAdapter;
import com.veldania.souyue.trade.pedometer.model.MyTeamItem;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.NetWorkUtils;
import com.veldania.souyue.utils.SYInputMethodManager;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecommendFragment extends BaseFragment implements AdapterView.OnItemClickListener, MyTeamAdapter.OnToJoinGroupListener {
    private PullToRefreshListView swipelistview;
    private EditText search_edit;
    /**
     * Backing list handed to the adapter; replaced on page 1 or a search, appended to on later
     * pages.
     */
    private List<MyTeamItem> data = new ArrayList<MyTeamItem>();
    private MyTeamAdapter adapter;
    /**
     * Page requested next, starting at 1; load-more raises it before the request and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private String search_kw = "";
    private AQuery mAquery;
    /**
     * Read from the fragment arguments in onAttach and passed to the adapter.
     */
    private String tag;
    private View root;
    private View noresult;
    private View noteam;
    /**
     * Set by doSearch so the next response replaces the list and shows the empty view when nothing
     * matches; cleared once a response is handled.
     */
    private boolean isSearch;
    /**
     * Set by onLoadMore so the next response is appended; checked before isSearch, so it wins if
     * both are set.
     */
    private boolean isLoadMore;
    private boolean isGo = false;
    /**
     * Team whose group the user last asked to join; the receivers and gotoCircle read it after the
     * asynchronous replies arrive.
     */
    MyTeamItem tempItem = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tag = getArguments().getString("tag");
    }

    public static MyRecommendFragment createInstance() {
        MyRecommendFragment TeamInstance = new MyRecommendFragment();

        return TeamInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my_team, container, false);
        mAquery = new AQuery(context);
        initView(inflater, root);
        initData();
        return root;
    }

    private void initView(LayoutInflater inflater, View root) {
        // The small card loader is shared with the adapter below, while the big one covers the
        // first load and is shown at once.
        progressDialog = new CardLoadingHelper(context, root.findViewById(R.id.load_root_card), true);
        progressDialog_big = new CardLoadingHelper(context, root.findViewById(R.id.ll_data_loading), false);
        progressDialog_big.showLoading();
        swipelistview = (PullToRefreshListView) root.findViewById(R.id.delete_lv_list);
        swipelistview.setScrollingWhileRefreshingEnabled(false);
        // BOTH enables pull-down to refresh and pull-up to load more, with scrolling blocked while
        // either runs.
        swipelistview.setMode(PullToRefreshBase.Mode.BOTH);
        swipelistview.setOnItemClickListener(this);
        refresh_layout = root.findViewById(R.id.refresh_layout);
        refresh = root.findViewById(R.id.refresh);
        noresult = root.findViewById(R.id.noresult);

        View header = findView(root, R.id.header);
        initHeader(header);

        adapter = new MyTeamAdapter(getActivity(), tag);
        //添加去群聊的监听
        adapter.setOnToJoinGroupListener(this);
        adapter.initProgress(progressDialog);
        swipelistview.setAdapter(adapter);

        swipelistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (NetWorkUtils.isNetworkAvailable()) {
                    onRefresh();
                } else {
                    // With no network the pull indicator is closed at once, so it does not stay
                    // spinning.
                    swipelistview.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (NetWorkUtils.isNetworkAvailable()) {
                    onLoadMore();
                } else {
                    swipelistview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Hides the retry and empty views before each request, so only the new response decides which
     * one shows.
     */
    public void initData() {
        refresh_layout.setVisibility(View.GONE);
        noresult.setVisibility(View.GONE);

        getRecommendData();
    }

    // 推荐球队
    private void getRecommendData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("keyword", search_kw);
        params.put("app_name", TradeUrlConfig.IGID);
        params.put("user_id", SYUserManager.getInstance().getUserId());
        // The callback is given by method name, so renaming onGetRecommendCallback means changing
        // this string too.
        AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_PED_MYRECOMMEND, params, this, "onGetRecommendCallback", true);
    }

    public void onGetRecommendCallback(String url, File cacheFile, AjaxStatus status) {
        // Both loaders are hidden first, whatever the status, so no branch below leaves a spinner
        // up.
        onLoadEnd();
        if (status.getCode() == 200) {
            List<MyTeamItem> teamInfos;
            try {
                teamInfos = MyTeamItem.getMyRecommendInfo(cacheFile);
                // Branch order matters: load-more appends, then search replaces, then plain loads
                // replace on page 1 and append on later pages.
                if (isLoadMore) {
                    data.addAll(teamInfos);
                    adapter.setData(data);
                    isLoadMore = false;
                } else if (isSearch) {
                    data = teamInfos;
                    adapter.setData(data);
                    isSearch = false;
                    if (data.size() == 0) {
                        noresult.setVisibility(View.VISIBLE);
                    } else {
                        noresult.setVisibility(View.GONE);
                    }
                } else {
                    // A plain refresh always reaches here with page 1; page above 1 without the
                    // load-more flag falls to the append branch.
                    if (page == 1) {
                        data = teamInfos;
                        adapter.setData(data);
                        if (data != null && data.size() != 0) {
                            noresult.setVisibility(View.GONE);
                        } else {
                            noresult.setVisibility(View.VISIBLE);
                            // An empty first page while offline shows the retry layout instead of
                            // the no-result view, and tapping retry reloads through initData.
                            if (!NetWorkUtils.isNetworkAvailable()) {
                                onLoadEnd();
                                noresult.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                                refresh.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        initData();
                                    }
                                });
                            }
                        }
                    } else {
                        data.addAll(teamInfos);
                        adapter.setData(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            swipelistview.onRefreshComplete();
        } else {
            // On an error both flags are cleared so the next response is not treated as a search
            // or an append; a failed load-more gives its page back.
            if (isLoadMore && page > 1) {
                page--;
            }
            isLoadMore = false;
            isSearch = false;
            // The retry layout appears only when the failure coincides with no network; other
            // failures leave the screen as it was.
            if (!NetWorkUtils.isNetworkAvailable()) {
                onLoadEnd();
                refresh_layout.setVisibility(View.VISIBLE);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
            swipelistview.onRefreshComplete();
        }
    }

    private void initHeader(View convertView) {
        search_edit = (EditText) convertView.findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's send action or a hardware Enter key starts a search;
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        View search = convertView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, the search button only hides the keyboard and shows the retry layout
                // instead of searching.
                if (!NetWorkUtils.isNetworkAvailable()) {
                    onLoadEnd();
                    SYInputMethodManager inputMgr = new SYInputMethodManager(context);
                    inputMgr.hideSoftInput();
                    noresult.setVisibility(View.GONE);
                    refresh_layout.setVisibility(View.VISIBLE);
                    refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry while still offline just hides the keyboard again, and reloads
                            // only once the network is back.
                            if (!NetWorkUtils.isNetworkAvailable()) {
                                SYInputMethodManager inputMgr = new SYInputMethodManager(context);
                                inputMgr.hideSoftInput();
                            } else {
                                initData();
                            }
                        }
                    });
                } else {
                    doSearch();
                }
            }
        });
    }

    /**
     * 执行搜索
     */
    private void doSearch() {
        SYInputMethodManager inputMgr = new SYInputMethodManager(context);
        inputMgr.hideSoftInput();
        // Offline, the retry layout is shown, but the method does not return, so the search
        // request below is still issued.
        if (!NetWorkUtils.isNetworkAvailable()) {
            onLoadEnd();
            noresult.setVisibility(View.GONE);
            refresh_layout.setVisibility(View.VISIBLE);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initData();
                }
            });
        }
        isSearch = true;
        Editable text = search_edit.getText();
        // A search restarts from page 1 with the new keyword.
        if (text != null && data != null) {
            String content = text.toString();
            search_kw = content;
            page = 1;
            getRecommendData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (NetWorkUtils.isNetworkAvailable()) {
            // The item is read through the adapter view rather than indexed into data, so rows the
            // list adds above the items do not shift the position.
            MyTeamItem info = (MyTeamItem) adapterView.getItemAtPosition(i);
            Intent intent = new Intent(context, MyRecommendDetailActivity.class);
            intent.putExtra("teamId", info.id);
            startActivity(intent);
        }

    }

    /**
     * Only resets the page; the keyword from the last search is kept and sent again.
     */
    public void onRefresh() {
        page = 1;
        initData();
    }

    private void onLoadEnd() {
        progressDialog.goneLoading();
        progressDialog_big.goneLoading();
    }

    /**
     * Sets the flag before the request so the callback appends; example: page 2 becomes 3.
     */
    public void onLoadMore() {
        isLoadMore = true;
        page++;
        initData();
    }

    /**
     * Public because the same loader is also handed to the adapter in initView.
     */
    public CardLoadingHelper progressDialog;
    private CardLoadingHelper progressDialog_big;
    private View refresh_layout;
    private View refresh;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver1 in onCreate; without it the activity keeps references to
        // this fragment's receivers.
        unRegisterReceiver1();
    }

    /**
     * Group last opened by gotoCircle; several receivers may call gotoCircle for one join, and
     * this makes only the first of them open the circle.
     */
    public String oldGroupId = "";

    @Override
    public void onToJoinGroup(Object object) {
        try {
            tempItem = (MyTeamItem) object;
            if (tempItem != null) {
                // Reset for each join so the first gotoCircle of this attempt is allowed through.
                oldGroupId = "";
                // A group_id that is not a number throws here and is swallowed, so the tap does
                // nothing.
                if (!isGroupMember(Long.parseLong(tempItem.group_id))) {
                    // The timeout receiver is registered before the request so an error reply
                    // during the request is caught.
                    registerTimeoutReceiver();
                    progressDialog.showLoading();
                    ImserviceHelp.getInstance().getGroupDetailsOp(11, tempItem.group_id);
                } else {
                    // Already a member, so the chat is opened at once without any request.
                    gotoCircle();
                }
            }

        } catch (Exception e) {
        }

    }

    private void gotoCircle() {
        if (tempItem != null) {
            // Example: a join reply and an error tip both call this; the first sets oldGroupId to
            // the group id, and the second sees it equal and skips.
            if (!oldGroupId.equals(tempItem.group_id)) { //如果是新进的群聊，跳转群首页
                oldGroupId = tempItem.group_id;
                IntentUtil.gotoCircleIndex(getActivity(), tempItem.circle_srpid, tempItem.team_name, tempItem.team_name, tempItem.interest_logo);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("JoinSuccess"));
            }
        }
        try {
            // Unregistering a receiver that is not registered throws, as on the member path or a
            // second call, so the exception is ignored.
            getActivity().unregisterReceiver(timeeoutReceiver);
        } catch (Exception e) {
        }
    }

    private BroadcastReceiver timeeoutReceiver = new BroadcastReceiver() {
        public void onReceive(Context context,
                              Intent intent) {
            // On an error tip the loader is hidden and the circle is opened anyway.
            if (BroadcastUtil.ACTION_ERROR_TIP.equals(intent.getAction())) {
                progressDialog.goneLoading();
                gotoCircle();
            }
        }
    };

    /**
     * Written by groupChatReceiver1 when group details arrive and read by chatMsgReceiver1 after
     * the add reply.
     */
    private Group group;
    @SuppressWarnings("unchecked")
    private BroadcastReceiver chatMsgReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Runs for both a successful add and a failed create, since both actions share this
            // receiver, and treats them alike.
            progressDialog.goneLoading();
            // The update broadcast is sent only when group details were received earlier; either
            // way the circle is then opened.
            if (group != null) {
                Intent broadIntent = new Intent();
                broadIntent.setAction("ACTION_UPDATE_CIRCLE_IMGROUP_LIST");
                broadIntent.putExtra("group_id", group.getGroup_id());
                getActivity().sendBroadcast(broadIntent);
            }
            gotoCircle();
        }
    };


    private void registerReceiver1() {
        IntentFilter filter = new IntentFilter(BroadcastUtil.ACTION_GROUP_INFO);
        // Group details arrive here and trigger the add-member request.
        getActivity().registerReceiver(groupChatReceiver1, filter);
        filter = new IntentFilter(BroadcastUtil.ACTION_ADD_GROUP);
        filter.addAction(BroadcastUtil.ACTION_GROUP_CREATE_FAIL);
        // The replies to the add request, success or failure, both go to chatMsgReceiver1.
        getActivity().registerReceiver(chatMsgReceiver1, filter);
    }

    private void registerTimeoutReceiver() {
        IntentFilter filter = new IntentFilter(BroadcastUtil.ACTION_ERROR_TIP);
        getActivity().registerReceiver(timeeoutReceiver, filter);
    }

    private void unRegisterReceiver1() {
        getActivity().unregisterReceiver(groupChatReceiver1);
        getActivity().unregisterReceiver(chatMsgReceiver1);
    }

    public boolean isGroupMember(long groupId) {//判断自己是否为该群成员
        // Membership means the group is present in the local IM database; no server call is made.
        Group mGroup = ImserviceHelp.getInstance().db_findGourp(groupId);
        if (mGroup != null) {
            return true;
        } else {
            return false;
        }
    }


    @SuppressWarnings("unchecked")
    private BroadcastReceiver groupChatReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String json = intent.getStringExtra("data");
                Type type = new TypeToken<Group>() {
                }.getType();
                // Parses the group details from the broadcast's data extra and keeps them for
                // chatMsgReceiver1.
                group = new Gson().fromJson(json, type);
                List<Long> uid = new ArrayList<Long>();
                // The current user id must parse as a number; if it does not, or tempItem was
                // never set, the exception is only printed and no add is requested.
                uid.add(Long.valueOf(SYUserManager.getInstance().getUserId()));
                // Asks to add the current user to the team's group, passing the owner id taken
                // from the parsed details.
                ImserviceHelp.getInstance().addGroupMemberOp(2, tempItem.group_id, "" + group.getOwner_id(), 2, uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
