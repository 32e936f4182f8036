package com.veldania.souyue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.module.HomeBallBean;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.view.CSouyueTabInner;

import java.util.List;

/**
 * 首页第1个标签"搜悦"：取首页频道（球）列表，用 CSouyueTabInner 显示第一个频道的内容
 */
public class SouyueTabFragment extends BaseTabFragment implements IHttpListener {

	private CSouyueTabInner mInner;
	private HomeBallBean mHomeBall;
	private Http mHttp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.souyue_tab_fragment, container, false);
		mInner = (CSouyueTabInner) root.findViewById(R.id.souyue_tab_inner);
		mHttp = new Http(this);
		loadHomeBall();
		return root;
	}

	private void loadHomeBall() {
		mHttp.getHomeBallList(SYUserManager.getInstance().getToken(), true, getActivity());
	}

	/** Http 回调：首页频道列表 */
	public void getHomeBallListSuccess(List<HomeBallBean> balls, AjaxStatus status) {
		if (mInner == null || balls == null || balls.isEmpty()) {
			return;
		}
		mHomeBall = balls.get(0);
		mInner.setData(mHomeBall);
		mInner.pullToRefresh(false);
	}

	@Override
	public void onHttpError(String methodName, AjaxStatus status) {
	}

	/** 用户切换后重新取频道 */
	public void refreshData() {
		if (mInner == null) {
			return;
		}
		if (mHomeBall != null) {
			mInner.unInitView();
		}
		mHomeBall = null;
		loadHomeBall();
	}

	@Override
	public void refresh() {
		refreshData();
	}

	/** 选中本标签时刷新列表 */
	public void PullListRefresh() {
		if (mInner != null && mHomeBall != null) {
			mInner.pullToRefresh(false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mInner != null && mHomeBall != null) {
			mInner.setDestory(true);
		}
	}
}
