package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.activity.AbstractBaseActivity;
import com.veldania.souyue.module.GroupKeywordItem;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.SYUserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅：服务器上当前用户的订阅词（Http.getSubscibe，同首页导航），点击进入该词的 SRP 页
 */
public class MySubscribeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<GroupKeywordItem> srps = new ArrayList<GroupKeywordItem>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_subscribe_list);
		new AbstractBaseActivity.Navi(this).setTitle(R.string.my_subscribe_title);
		listView = (ListView) findViewById(R.id.my_subscribe_list);
		listView.setOnItemClickListener(this);
		new Http(this).getSubscibe(UrlConfig.subscibe, SYUserManager.getInstance().getToken());
	}

	/**
	 * srps is replaced by the server list, and names are built in the same order. A position in
	 * onItemClick therefore indexes the item the adapter shows.
	 */
	public void getSubscibeSuccess(List<GroupKeywordItem> items, AjaxStatus status) {
		srps = items;
		List<String> names = new ArrayList<String>();
		for (GroupKeywordItem item : items) {
			names.add(item.keyword());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.my_subscribe_item,
				R.id.my_subscribe_item_title, names));
		// Attached only after the reply, so the empty text does not show while the request is
		// pending.
		listView.setEmptyView(findViewById(R.id.my_subscribe_empty));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SRPActivity.class);
		intent.putExtra("keyword", srps.get(position).keyword());
		intent.putExtra("srpId", srps.get(position).srpId());
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
