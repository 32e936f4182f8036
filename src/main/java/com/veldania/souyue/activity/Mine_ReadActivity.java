package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldania.souyue.R;
import com.veldania.souyue.adapter.MineAdapter;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.activity.AbstractBaseActivity;
import com.veldania.souyue.circle.activity.MyDownLoadActivity;
import com.veldania.souyue.enterprise.api.SouyueAPIManager;
import com.veldania.souyue.module.MineListInfo;
import com.veldania.souyue.ui.SlidingMenuView;
import com.veldania.souyue.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页的阅读：原创、收藏、离线三行（“我的”页该行的说明），分别进入我的原创（需登录）、我的收藏、我的下载
 */
public class Mine_ReadActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final String[] Title = { "原创", "收藏", "离线" };

	private final int[] imgId = { R.drawable.mine_read_selfcreate, R.drawable.mine_read_favorite,
			R.drawable.mine_read_download };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_read);
		new AbstractBaseActivity.Navi(this).setTitle(R.string.mine_read_title);
		List<MineListInfo> data = new ArrayList<MineListInfo>();
		for (int i = 0; i < Title.length; i++) {
			MineListInfo info = new MineListInfo();
			info.setTitle(Title[i]);
			info.setImgId(imgId[i]);
			info.setType(1);
			data.add(info);
		}
		ListView listView = (ListView) findViewById(R.id.mine_read_listview);
		listView.setAdapter(new MineAdapter(this, data));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			if (SouyueAPIManager.isLogin()) {
				IntentUtil.gotoSelfCreate(this);
			} else {
				IntentUtil.gotoLogin(this, SlidingMenuView.SELFCREATE_TAG);
			}
			break;
		case 1:
			IntentUtil.gotoMyFavorite(this);
			break;
		default:
			startActivity(new Intent(this, MyDownLoadActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		}
	}
}
