/*
 * Shows a horizontally scrolling ruler image and converts between the scroll offset and a step
 * value, taking the image's width to span 190 units starting at MIN. The constructor loads the
 * saved start value into the static INIT_NUM. onMeasure pads the image by half the view width, so
 * the value under the view centre is the one read, and the first onDraw scrolls to INIT_NUM.
 * Scroll offsets are kept in newX and passed to the ScrollListener, and getCurrentNum turns newX
 * back into a value.
 */
package com.veldania.souyue.trade.pedometer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;

public class HorizontalRuler_Step extends HorizontalScrollView{


	private ImageView child;

	private static final float  MAX        = 205;
	private static final float  MIN        = 15;
	public static int           INIT_NUM   = 60;
	private static int          OFFSET_NUM = 5;

	private boolean             init       = true;
	private int                 rulerWidth;
	private int                 width;
	private ScrollListener      listener;
	private android.widget.FrameLayout.LayoutParams childParams;
	public static final String TRADE_PED_STEP = "trade_ped_step2";

	private TradeSharedPreferences sharedPreferences;

	public HorizontalRuler_Step(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalRuler_Step(Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		sharedPreferences = TradeSharedPreferences.getInstance();
		// The value is stored per user as a string, so saved text that is not an integer makes
		// parseInt throw; INIT_NUM is static, so all instances share the last value read.
		INIT_NUM = Integer.parseInt(sharedPreferences.getString(PedUtils.getPerenceWithUserName(TRADE_PED_STEP), INIT_NUM+""));
		//关闭显示滚动条
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);

		FrameLayout container = new FrameLayout(context);
		ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerParams);

		child = new ImageView(context);
		childParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		child.setLayoutParams(childParams);
		child.setBackgroundResource(R.drawable.trade_ped_horizontal_ruler);
		// The drawable's intrinsic width is the pixel length of the 190-unit scale that every
		// conversion below relies on.
		rulerWidth = child.getBackground().getIntrinsicWidth();
		container.addView(child);

		this.addView(container);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getWidth();
		if (width > 0) {
			// offset is the pixel length of OFFSET_NUM units; subtracting it from half the width
			// makes scroll position 0 read MIN + OFFSET_NUM, that is 20.
			int offset = (int) (OFFSET_NUM * rulerWidth / 190.0f);
			childParams.leftMargin = width / 2 + getPaddingLeft() - offset;
			childParams.rightMargin = width / 2 + getPaddingRight() - offset;
			child.setLayoutParams(childParams);
		}
		setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
	}

	private float dpTopx(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		return dp * scale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (init) {
			// Done on the first draw, after onMeasure has set the margins; clearing the flag keeps
			// later redraws from jumping back.
			scrollTo(getCurrntXFromNum(INIT_NUM) + 1, 0);
			init = false;
		}
	}

	public int getCurrentNum() {
		// Inverse of getCurrntXFromNum: with rulerWidth 1900, newX 400 gives 400 * 190 / 1900 + 15
		// + 5 = 60.
		return Math.round(newX * 190.0f * 1.0f / rulerWidth + MIN + OFFSET_NUM);
	}

	/**
	 * 将对应的步幅的位置转化为当前的刻度x坐标
	 */
	public int  getCurrntXFromNum(int num) {
		// With rulerWidth 1900 and num 60 this is (60 - 15 - 5) * 1900 / 190 = 400 pixels.
		return Math.round((num - MIN - OFFSET_NUM) * rulerWidth * 1.0f / 190);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	public interface ScrollListener {
		void onHorizontalScroll(int x, int y, int oldx, int oldy);
	}
	
	private int newX;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != listener) {
            // newX changes only while a listener is set, so getCurrentNum follows scrolling only
            // after setOnScrollListener has been called.
            newX = l;
			listener.onHorizontalScroll(l, t, oldl, oldt);
        }
	}

}
