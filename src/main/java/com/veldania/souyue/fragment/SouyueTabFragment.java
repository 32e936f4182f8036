package com.veldania.souyue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

	private FrameLayout mFrame;
	private CSouyueTabInner mInner;
	private HomeBallBean mHomeBall;
	private Http mHttp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// CSouyueTabInner reads its channel when attached, so it joins the frame once the channel is set
		mFrame = new FrameLayout(getActivity());
		mFrame.setBackgroundResource(R.color.home_bg);
		mHttp = new Http(this);
		loadHomeBall();
		return mFrame;
	}

	private void loadHomeBall() {
		mHttp.getHomeBallList(SYUserManager.getInstance().getToken(), true, getActivity());
	}

	/** Http 回调：首页频道列表 */
	public void getHomeBallListSuccess(List<HomeBallBean> balls, AjaxStatus status) {
		// Ignored before the view exists or when the list is empty. Only the first channel is ever
		// shown.
		if (mFrame == null || balls == null || balls.isEmpty()) {
			return;
		}
		mHomeBall = balls.get(0);
		if (mInner == null) {
			// Created only on the first successful load; later loads reuse it.
			mInner = (CSouyueTabInner) LayoutInflater.from(getActivity()).inflate(R.layout.souyue_tab_fragment, mFrame, false);
			mInner.setData(mHomeBall);
			mFrame.addView(mInner);
		} else {
			mInner.setData(mHomeBall);
		}
		// Runs after every successful load, whether the view is new or reused.
		mInner.pullToRefresh(false);
	}

	@Override
	public void onHttpError(String methodName, AjaxStatus status) {
	}

	/** 用户切换后重新取频道 */
	public void refreshData() {
		if (mFrame == null) {
			return;
		}
		// unInitView only applies once a channel has been set.
		if (mInner != null && mHomeBall != null) {
			mInner.unInitView();
		}
		// Cleared so PullListRefresh does nothing until the new channel list arrives.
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
		// Dropped so a recreated view inflates a fresh inner view on the next load.
		mInner = null;
	}
}
