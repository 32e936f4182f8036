package com.veldania.souyue.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 新手引导的一页：由布局填充，布局中 nextId 指定的控件点击后进入下一页
 */
public class TutorialItemView extends FrameLayout {

	private View nextView;

	public TutorialItemView(Context context, int layoutId, int nextId) {
		super(context);
		// Inflated with attach true, so the layout's root becomes a child of this view.
		LayoutInflater.from(context).inflate(layoutId, this, true);
		// nextView is null when nextId is not in the layout; setOnNextListener then uses the whole
		// page.
		nextView = findViewById(nextId);
	}

	/**
	 * 设置“下一步/知道了”的点击事件；布局中没有该控件时点整页
	 */
	public void setOnNextListener(View.OnClickListener listener) {
		if (nextView != null) {
			nextView.setOnClickListener(listener);
		} else {
			setOnClickListener(listener);
		}
	}
}
