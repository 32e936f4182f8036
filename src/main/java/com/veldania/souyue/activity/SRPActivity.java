package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页（SRP）：按关键词与 srpId 取搜索结果，列出标题，点击打开网页
 */
public class SRPActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 登录后回到本页的标记（LoginBusiness.loginRedirect） */
	public static final String SRP_ACTIVITY = "srp_activity";
	public static final String KEYWORD = "keyword";
	public static final String SRP_ID = "srpId";
	public static final String MD5 = "md5";

	private String keyword;
	private String srpId;
	private TextView tip;
	private final List<String> titles = new ArrayList<String>();
	private final List<String> urls = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.srp_activity);
		keyword = getIntent().getStringExtra(KEYWORD);
		srpId = getIntent().getStringExtra(SRP_ID);
		((TextView) findView(R.id.activity_bar_title)).setText(keyword == null ? "" : keyword);
		tip = (TextView) findView(R.id.srp_tip);
		ListView list = (ListView) findView(R.id.srp_list);
		adapter = new ArrayAdapter<String>(this, R.layout.srp_list_item, R.id.srp_item_title, titles);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		loadData();
	}

	/**
	 * This always asks for the first page (start=0). srpId is absent when the page is opened from
	 * ScaningActivity, which sets only the keyword.
	 */
	private void loadData() {
		tip.setVisibility(View.VISIBLE);
		tip.setText("正在加载...");
		String url = TradeUrlConfig.HOST + "webdata/search.result.groovy?vc=3.9&start=0&srpId="
				+ StringUtils.enCodeRUL(srpId) + "&keyword=" + StringUtils.enCodeRUL(keyword);
		new AQuery(this).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String u, JSONObject json, AjaxStatus status) {
				// onResult treats a null json as a network failure.
				onResult(json);
			}
		});
	}

	/** 回复可为 {"body":[...]} 或 {"body":{"items":[...]}}，条目含 title 与 url */
	private void onResult(JSONObject json) {
		// Old results are cleared so each reply replaces them. titles and urls always grow
		// together, so one index refers to one item in both.
		titles.clear();
		urls.clear();
		JSONArray arr = null;
		if (json != null) {
			Object body = json.opt("body");
			if (body instanceof JSONArray) {
				arr = (JSONArray) body;
			} else if (body instanceof JSONObject) {
				arr = ((JSONObject) body).optJSONArray("items");
			}
		}
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.optJSONObject(i);
				// Items without a title are left out of both lists, which keeps the indexes
				// aligned. url may still be empty.
				if (o != null && !TextUtils.isEmpty(o.optString("title"))) {
					titles.add(o.optString("title"));
					urls.add(o.optString("url"));
				}
			}
		}
		adapter.notifyDataSetChanged();
		// Tip precedence: a failed request first, then a reply with no titled items. Otherwise the
		// tip is hidden.
		if (json == null) {
			tip.setText("网络不给力，请稍后重试");
		} else if (titles.isEmpty()) {
			tip.setText("暂无相关内容");
		} else {
			tip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = urls.get(position);
		// Rows whose item had no url do nothing when clicked.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(this, WebSrcViewActivity.class);
		intent.putExtra(WebSrcViewActivity.SOURCE_URL, url);
		intent.putExtra(WebSrcViewActivity.TITLE, titles.get(position));
		startActivity(intent);
	}
}
