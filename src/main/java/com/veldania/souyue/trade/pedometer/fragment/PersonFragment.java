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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.PedResultActivity;
import com.veldania.souyue.trade.pedometer.adapter.ResultPersonAdapter;
import com.veldania.souyue.trade.pedometer.model.PersonItem;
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

/**
 * 竞赛结果 - 个人排名（PedResultActivity 第一页），和 TeamFragment 同一个接口，type=1
 */
@SuppressLint("NewApi")
public class PersonFragment extends Fragment implements
        OnRefreshListener2<ListView>, LoadingClickListener {

    private PullToRefreshListView listView;
    private ResultPersonAdapter adapter;
    private TextView personTv;
    private View nodataView;

    /**
     * Shared with the adapter; page 1 clears it and every later page appends to it.
     */
    private List<PersonItem> list = new ArrayList<PersonItem>();

    private String aid;
    private int res;
    private int count;
    /**
     * Page number, starting at 1. It is raised before a pull-up request and lowered again when
     * that page fails, so the next pull-up asks for the same page.
     */
    private int pi = 1;
    private String tids = "";
    private AQuery aquery;

    public PersonFragment() {
    }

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
        View v = inflater.inflate(R.layout.trade_ped_person, null);
        listView = (PullToRefreshListView) v.findViewById(R.id.ped_person_lv);
        personTv = (TextView) v.findViewById(R.id.ped_person_tv);
        nodataView = v.findViewById(R.id.layout_person_nodata);
        adapter = new ResultPersonAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(PedResultActivity.RESULT_PERSON_ACTION);
        // Registered here and unregistered in onDestroy. The broadcast switches the team filter
        // and reloads from page 1.
        getActivity().registerReceiver(mReceiver, filter);
        pi = 1;
        loadData();
    }

    public void loadData() {
        // Uses the activity's static loadingHelp; the callback dismisses it whatever the outcome.
        PedResultActivity.loadingHelp.onLoading();
        aquery = new AQuery(getActivity());
        List<NameValuePair> paras = new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("aid", "" + aid));
        paras.add(new BasicNameValuePair("pi", "" + pi));
        paras.add(new BasicNameValuePair("tids", "" + tids));
        paras.add(new BasicNameValuePair("type", "1"));
        // Page size 10 must match the modulus checked in onPullUpToRefresh.
        paras.add(new BasicNameValuePair("ps", "10"));
        paras.add(new BasicNameValuePair("res", "" + res));

        HttpEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(paras, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // AQuery sends a value stored under "%entity" as the raw POST body.
        param.put("%entity", entity);
        // The result is delivered by reflection to the method named here, so renaming
        // loadDataCallBackPer silently stops all results.
        AQueryHelper.loadOrHistoryData(aquery,
                TradeUrlConfig.TRADE_PED_RESULT, param, this,
                "loadDataCallBackPer", true);
    }

    /**
     * 按名字回调，返回 {"data":{"count":人数,"players":[PersonItem]}}
     */
    public void loadDataCallBackPer(String url, File json, AjaxStatus status) {
        PedResultActivity.loadingHelp.dismiss();
        // Ended before the status check so the pull indicator stops on failure too.
        listView.onRefreshComplete();
        if (status.getCode() == 200) {
            String str = TradeFileUtils.readDataFromFile(json);
            try {
                JSONObject ob1 = new JSONObject(str).getJSONObject("data");
                JSONArray ja = ob1.getJSONArray("players");
                // Reached only after "data" and "players" both parsed, so a malformed page 1 keeps
                // the old rows.
                if (pi == 1) {
                    list.clear();
                }
                count = ob1.getInt("count");
                // The empty view follows the server's count, not the number of rows received.
                if (count == 0) {
                    nodataView.setVisibility(View.VISIBLE);
                } else {
                    nodataView.setVisibility(View.GONE);
                }
                for (int i = 0; i < ja.length(); i++) {
                    list.add(PersonItem.newInstanceWithStr(ja.getJSONObject(i)));
                }
                personTv.setText(Html.fromHtml("<font color='black'>个人排名(</font><font color='red'>"
                        + count + "</font><font color='black'>人)</font>"));
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                // A page that fails to parse is requested again on the next pull-up.
                if (pi > 1) {
                    pi--;
                }
            }
        } else {
            PedResultActivity.loadingHelp.onError();
            if (pi > 1) {
                pi--;
            }
        }
    }

    @Override
    public void onLoadFromError(LoadingHelp help) {
        pi = 1;
        loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pi = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 每页 10 条，不满 10 的倍数说明已经是最后一页
        if (adapter.getCount() % 10 != 0) {
            listView.onRefreshComplete();
            return;
        }
        // When the total is an exact multiple of 10 (say 20), one more page is requested and comes
        // back empty.
        pi++;
        loadData();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PedResultActivity.RESULT_PERSON_ACTION.equals(intent.getAction())) {
                tids = intent.getStringExtra("team_id");
                pi = 1;
                // The res filter is dropped whenever the team filter changes.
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
