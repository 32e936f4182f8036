package com.veldania.souyue.bases;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.net.volley.IVolleyResponse;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.VeldaNiaActivityMgr;

/**
 * 界面基类：登记到 Activity 栈，提供 mContext、sysp、findView 及 Volley 回调的默认实现
 */
public class BaseActivity extends FragmentActivity implements IVolleyResponse {

	protected Activity mContext;
	protected SYSharedPreferences sysp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so subclasses can use mContext and sysp as soon as their super
		// call returns.
		mContext = this;
		sysp = SYSharedPreferences.getInstance();
		VeldaNiaActivityMgr.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate, so destroyed activities leave the manager's list.
		VeldaNiaActivityMgr.getInstance().remove(this);
	}

	public View findView(int id) {
		return findViewById(id);
	}

	/** 标题栏返回按钮（布局中 android:onClick="onBackPressClick"） */
	public void onBackPressClick(View v) {
		finish();
	}

	/**
	 * Empty defaults, so subclasses override only the Volley callbacks they need.
	 */
	@Override
	public void onHttpStart(CVolleyRequest request) {
	}

	@Override
	public void onHttpResponse(CVolleyRequest request) {
	}

	@Override
	public void onHttpError(CVolleyRequest request) {
	}
}
