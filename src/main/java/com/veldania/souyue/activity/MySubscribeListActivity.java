package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅：本机保存的订阅词（SYSharedPreferences "subscribeSrp"，"词|srpId" 以 ";" 分隔），
 * 点击进入该词的 SRP 页
 */
public class MySubscribeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<String[]> srps = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_subscribe_list);
		((TextView) findViewById(R.id.navi_title)).setText(R.string.my_subscribe_title);
		findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressClick(v);
			}
		});
		ListView listView = (ListView) findViewById(R.id.my_subscribe_list);
		listView.setEmptyView(findViewById(R.id.my_subscribe_empty));
		List<String> names = new ArrayList<String>();
		String saved = sysp.getString("subscribeSrp", "");
		if (!StringUtils.isEmpty(saved)) {
			for (String entry : saved.split(";")) {
				String[] srp = entry.split("\\|");
				if (srp.length == 2) {
					srps.add(srp);
					names.add(srp[0]);
				}
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.my_subscribe_item,
				R.id.my_subscribe_item_title, names));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SRPActivity.class);
		intent.putExtra("keyword", srps.get(position)[0]);
		intent.putExtra("srpId", srps.get(position)[1]);
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
