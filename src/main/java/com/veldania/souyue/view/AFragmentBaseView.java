package com.veldania.souyue.view;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 首页频道内容视图的基类；在布局中声明，子控件加载完后调用 initView
 *
 * @param <T> 频道数据
 */
public abstract class AFragmentBaseView<T> extends FrameLayout {
	protected Context mContext;
	protected FragmentActivity mActivity;
	protected View mMainView;

	public AFragmentBaseView(Context context) {
		super(context);
		init(context);
	}

	public AFragmentBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AFragmentBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		if (context instanceof FragmentActivity) {
			mActivity = (FragmentActivity) context;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/** 找到子控件 */
	public abstract void initView();

	/** 离开频道时清理 */
	public abstract void unInitView();

	/** 设置频道数据并开始加载 */
	public abstract void setData(T data);

	public abstract void setDestory(boolean des);

	/** 刷新，force 为 true 时不管上次刷新时间 */
	public abstract void pullToRefresh(boolean force);

	/** 设置变化（如字体）后刷新显示 */
	public abstract void updateViewList();
}
