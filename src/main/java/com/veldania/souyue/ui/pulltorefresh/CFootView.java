package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 列表底部：加载中 / 已加载完 / 网络错误
 */
public class CFootView extends LinearLayout {
	private ProgressBar mProgress;
	private TextView mText;

	public CFootView(Context context) {
		super(context);
	}

	public CFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call this once the foot_progress and foot_text children exist. Until then both fields are
	 * null and every setter below throws.
	 */
	public void initView() {
		mProgress = (ProgressBar) findViewById(R.id.foot_progress);
		mText = (TextView) findViewById(R.id.foot_text);
	}

	public void setLoading() {
		mProgress.setVisibility(View.VISIBLE);
		mText.setText(R.string.list_foot_loading);
	}

	public void setLoadDone() {
		mProgress.setVisibility(View.GONE);
		mText.setText(R.string.list_foot_done);
	}

	public void setNetError() {
		mProgress.setVisibility(View.GONE);
		mText.setText(R.string.list_foot_neterror);
	}
}
