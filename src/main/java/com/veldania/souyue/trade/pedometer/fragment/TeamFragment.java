/*
 * Shows a paged, pull-to-refresh list of team rankings for one activity id, taking the activity
 * id, result type and team ids from the fragment arguments. Each request posts these fields with
 * the page index pi and a fixed page size of 10. The callback then rebuilds or extends the shared
 * list, updates the count heading and the empty view, and on failure steps pi back when it is
 * above 1. Pull-down, the retry hook and a team-selection broadcast all reset pi to 1 before
 * reloading, while pull-up advances it.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.PedResultActivity;
import com.veldania.souyue.trade.pedometer.adapter.ResultTeamAdapter;
import com.veldania.souyue.trade.pedometer.model.TeamItem;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;
import com.veldania.souyue.trade.ui.helper.LoadingHelp.LoadingClickListener;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase.Mode;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.veldania.souyue.trade.ui.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.trade.util.TradeFileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TeamFragment extends Fragment implements
        OnRefreshListener2<ListView>, OnClickListener,LoadingClickListener {

    private PullToRefreshListView listView;
    private ResultTeamAdapter adapter;
    private TextView teamTv;

    /**
     * Shared with the adapter: it is cleared when page 1 arrives and appended to for later pages,
     * so the adapter shows every page loaded so far.
     */
    private List<TeamItem> list = new ArrayList<TeamItem>();

    private String aid;
    /**
     * Sent as the "res" form field; the team-selection broadcast resets it to 0.
     */
    private int res;
    /**
     * Total reported by the server. It drives the heading and the empty view, not the number of
     * rows loaded.
     */
    private int count;
    private AQuery aquery;
    private View nodataView;

    public TeamFragment() {
    }

    private String tids = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            aid = data.getString("active_id");
            res = data.getInt("res");
            tids = data.getString("team_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.trade_ped_team, null);
        listView = (PullToRefreshListView) v.findViewById(R.id.ped_team_lv);
        teamTv = (TextView) v.findViewById(R.id.ped_team_tv);

        // The footer is inflated against the list but not attached to it, so the list's layout
        // params apply. Its inner parent starts hidden, so the footer shows nothing.
        View footer = LayoutInflater.from(getActivity()).inflate(
                R.layout.load_more, listView.getRefreshableView(), false);
        footer_parent = footer.findViewById(R.id.load_more_parent);
        footer_parent.setVisibility(View.GONE);
        listView.getRefreshableView().addFooterView(footer);
        
        nodataView = v.findViewById(R.id.layout_nodata);

        adapter = new ResultTeamAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            }
        });

        return v;
    }
    /**
     * One-based page index sent as "pi". Every reload path sets it before calling loadData.
     */
    private int pi = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ped.result.select_team");

        // Registered on the host activity and unregistered in onDestroy, so each register call is
        // paired with one unregister.
        getActivity().registerReceiver(mReceiver, filter);

        // Resets paging and rebinds the adapter to the same list, then enables both pull
        // directions routed to this fragment before the first load.
        pi = 1;
        adapter = new ResultTeamAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);

        loadData();

    }

    public void loadData() {
        // The loading indicator is a static held by PedResultActivity. It is dismissed at the
        // start of the callback.
        PedResultActivity.loadingHelp.onLoading();
        aquery = new AQuery(getActivity());
        List<NameValuePair> paras = new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("aid", "" + aid));
        paras.add(new BasicNameValuePair("pi", "" + pi));
        paras.add(new BasicNameValuePair("tids", "" + tids));
        paras.add(new BasicNameValuePair("type", "2"));
        paras.add(new BasicNameValuePair("ps", "10"));
        paras.add(new BasicNameValuePair("res", "" + res));

        HttpEntity entity = null;
        try {

            // If the encoding is rejected, entity stays null and is still passed on in the
            // parameter map.
            entity = new UrlEncodedFormEntity(paras, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> param = new HashMap<String, Object>();
        // AQuery treats the "%entity" key as the raw POST body, so the form fields travel as an
        // encoded body.
        param.put("%entity", entity);
        // The callback is named by a string and found by reflection, so renaming
        // loadDataCallBackTea without changing this string stops results from arriving.
        AQueryHelper.loadOrHistoryData(aquery,
                TradeUrlConfig.TRADE_PED_RESULT, param, this,
                "loadDataCallBackTea", true);

    }
    private View footer_parent;
    public void loadDataCallBackTea(String url, File json, AjaxStatus status) {
        // Both spinners stop first, so they end whatever the outcome.
        PedResultActivity.loadingHelp.dismiss();
        listView.onRefreshComplete();
        if (status.getCode() == 200) {
            String str = TradeFileUtils.readDataFromFile(json);
            try {
                JSONObject ob1 = new JSONObject(str).getJSONObject("data");
                JSONArray ja = ob1.getJSONArray("teams");
                // The list is cleared only after "data" and "teams" have parsed. A malformed
                // page-1 response therefore leaves the old rows in place.
                if (pi == 1) {
                    list.clear();
                }
                count = ob1.getInt("count");
                // The empty view follows the server count: count 0 shows it even if rows from
                // earlier pages remain.
                if(count == 0){
                    nodataView.setVisibility(View.VISIBLE);
                }else{
                    nodataView.setVisibility(View.GONE);
                }

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject obj = ja.getJSONObject(i);
                    TeamItem item = TeamItem.newInstanceWithStr(obj);
                    list.add(item);
                }
                // The total appears in red between black text.
                teamTv.setText(Html.fromHtml("<font color='black'>团队排名(</font><font color='red'>"
                        + count + "</font><font color='black'>人)</font>"));
                adapter.setList(list);
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
                // Rolling back keeps the page index in step with what is loaded. For example, if a
                // pull-up moves pi from 2 to 3 and fails, pi returns to 2 and the next pull-up
                // asks for page 3 again.
                if (pi > 1) {
                    pi--;
                }
            }

        } else {
            // Any non-200 status shows the shared error state, and the same rollback applies.
            PedResultActivity.loadingHelp.onError();
            if (pi > 1) {
                pi--;
            }
        }

    }
    @Override
    public void onLoadFromError(LoadingHelp help) {
        // A retry after an error always restarts from the first page.
        pi = 1;
        loadData();
        
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pi = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A full last page is taken to mean more may follow. With 20 rows, 20 % 10 is 0, so page 3
        // is requested; with 15 rows the pull ends at once. With 0 rows the check also passes.
        if (adapter.getCount() % 10 != 0) {
            listView.onRefreshComplete();
            return;
        }
        // pi is advanced before the request; a failed request rolls it back.
        pi++;
        loadData();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ped.result.select_team")) {
                // A team selection replaces the team filter and clears res, then reloads from page
                // 1.
                tids = intent.getStringExtra("team_id");
                pi = 1;
                res = 0;
                loadData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }
}
