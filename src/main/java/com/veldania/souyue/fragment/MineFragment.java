package com.veldania.souyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.SettingActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.activity.TradeMineActivity;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYUserManager;

/**
 * 首页第5个标签"我的"：用户名、个人中心、设置、登录
 */
public class MineFragment extends BaseTabFragment implements View.OnClickListener {

	/** 是否显示返回键（作为首页标签时不显示） */
	public boolean isShowBack = true;

	private TextView mName;
	private TextView mLogin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.mine_fragment, container, false);
		View back = root.findViewById(R.id.mine_back);
		// isShowBack must be set before the view is created; later changes have no effect.
		back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
		back.setOnClickListener(this);
		mName = (TextView) root.findViewById(R.id.mine_name);
		mLogin = (TextView) root.findViewById(R.id.mine_login);
		mLogin.setOnClickListener(this);
		root.findViewById(R.id.mine_info).setOnClickListener(this);
		root.findViewById(R.id.mine_setting).setOnClickListener(this);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Show/hide does not call onResume, so the user is redrawn when the tab is shown. mName is
		// null before onCreateView.
		if (!hidden && mName != null) {
			showUser();
		}
	}

	@Override
	public void refresh() {
		// May be called before the view exists.
		if (mName != null) {
			showUser();
		}
	}

	/**
	 * Same login rule as SouyueAPIManager.isLogin.
	 */
	private boolean isLogin() {
		User user = SYUserManager.getInstance().getUser();
		return user != null && "1".equals(user.userType()) && !TextUtils.isEmpty(user.name());
	}

	private void showUser() {
		if (isLogin()) {
			// Logged in hides the login button. Logged out shows the placeholder name and the
			// button.
			mName.setText(SYUserManager.getInstance().getUser().name());
			mLogin.setVisibility(View.GONE);
		} else {
			mName.setText(R.string.mine_not_login);
			mLogin.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mine_back:
				getActivity().finish();
				break;
			case R.id.mine_login:
				IntentUtil.gotoLogin(getActivity());
				break;
			case R.id.mine_info:
				startActivity(new Intent(getActivity(), TradeMineActivity.class));
				break;
			case R.id.mine_setting:
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
		}
	}
}
