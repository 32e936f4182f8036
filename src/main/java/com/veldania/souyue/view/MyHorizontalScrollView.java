package com.veldania.souyue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的单行格子：内部是一个 LinearLayout 包着的 GridView，
 * 调用方按格子数设定 GridView 的宽度和列数
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	private GridView gridView;

	public MyHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		gridView = new GridView(context);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setSelector(android.R.color.transparent);
		layout.addView(gridView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(layout, new HorizontalScrollView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public GridView getGridView() {
		return gridView;
	}
}
