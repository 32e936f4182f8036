/*
 * Works as a scrollable ruler: one ruler image sits in a FrameLayout inside this scroll view, and
 * the scroll offset maps linearly to a value between MIN and MAX. The image's intrinsic width
 * spans MAX - MIN units. onMeasure pads the image by half the view width on each side, minus
 * OFFSET_NUM units, so the centre of the view points at the current reading. On first draw the
 * view scrolls to the stored value, and getCurrentNum converts the last reported offset back into
 * a value.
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

public class HorizontalRuler extends HorizontalScrollView {

	private static final float MIN = 15;
	private static final float MAX = 205;
	private int width;
	private ImageView child;
	private int newX;

	private static int OFFSET_NUM = 5; // 刻度尺左右补5

	/**
	 * Public and static, and overwritten in init from preferences. The default passed is the
	 * current static value, so a missing key keeps whatever value was loaded last rather than 55.
	 */
	public static int INIT_NUM = 55;

	private FrameLayout.LayoutParams childParams;
	private ScrollListener listener;

	private int rulerWidth;

	private boolean init = true;
	private TradeSharedPreferences sharedPreferences;
	public static final String TRADE_PED_WEIGHT = "trade_ped_weight";

	public HorizontalRuler(Context context) {
		this(context, null);
	}

	public HorizontalRuler(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		sharedPreferences = TradeSharedPreferences.getInstance();
		INIT_NUM = sharedPreferences.getInt(PedUtils.getPerenceWithUserName(TRADE_PED_WEIGHT), INIT_NUM);
		
		
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);

		FrameLayout container = new FrameLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params);

		child = new ImageView(context);
		childParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		child.setLayoutParams(childParams);
		child.setBackgroundResource(R.drawable.trade_ped_horizontal_ruler);

		rulerWidth = child.getBackground().getIntrinsicWidth();
		container.addView(child);
		addView(container);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = this.getWidth();
		if (width > 0) {
			// OFFSET_NUM units converted to pixels. With rulerWidth 1900, one unit is 10 px and
			// the offset is 50. In the same way, getCurrntXFromNum(55) = (55 - 15 - 5) * 10 = 350,
			// and getCurrentNum at offset 350 = 15 + 35 + 5 = 55.
			int offset = (int) (OFFSET_NUM * rulerWidth / (MAX - MIN));
			childParams.leftMargin = width / 2 + this.getPaddingLeft() - offset;
			childParams.rightMargin = width / 2 + this.getPaddingRight()
					- offset;
			child.setLayoutParams(childParams);
		}
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	private float dpTopx(float dp) {
		float scale = getResources().getDisplayMetrics().density;
		float px = dp * scale;
		return px;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (init) {
			// Runs in the first onDraw, after layout has given the content its width, because
			// scrollTo is clamped to the content size.
			scrollTo(getCurrntXFromNum(INIT_NUM) + 1, 0);
			init = false;
		}
	}

	public int getCurrentNum() {

		return Math.round(MIN +  (float)(newX*(MAX-MIN))/rulerWidth + OFFSET_NUM);
		

	}

	public int getCurrntXFromNum(int num) {
		return Math.round((num - MIN - OFFSET_NUM) * rulerWidth *1.0f/ (MAX - MIN));
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// newX is updated only when a listener is set, so getCurrentNum follows the scrolling
			// only after setOnScrollListener has been called.
			newX = l;
			listener.onHorizontalScroll(l, t, oldl, oldt);

		}
	}

	public interface ScrollListener {
		void onHorizontalScroll(int l, int t, int oldl, int oldt);

	}

}
