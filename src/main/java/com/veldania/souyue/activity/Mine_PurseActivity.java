package com.veldania.souyue.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.activity.AbstractBaseActivity;
import com.veldania.souyue.module.JiFen;
import com.veldania.souyue.module.MyPoints;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.utils.SYUserManager;

/**
 * 钱包：头部显示当前用户的中搜币（积分接口 Http.integral 中标为中搜币的一项）
 */
public class Mine_PurseActivity extends BaseActivity {

	private TextView zsb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_purse);
		new AbstractBaseActivity.Navi(this).setTitle(R.string.mine_purse_title);
		zsb = (TextView) findViewById(R.id.mine_purse_zsb);
		new Http(this).integral(SYUserManager.getInstance().getUser().userName());
	}

	public void integralSuccess(MyPoints points, AjaxStatus status) {
		String num = "0";
		for (JiFen jf : points.getScore()) {
			if (jf.isZSB()) {
				num = jf.getNum();
			}
		}
		zsb.setText(num);
	}
}
