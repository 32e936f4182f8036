package com.veldania.souyue.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次进入的指引蒙层：半透明遮住整屏，只把要介绍的控件位置空出来，点一下关闭
 */
public class HideView extends FrameLayout {
	private final List<View> mShowViews = new ArrayList<View>();
	private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mRect = new Rect();
	private final int[] mSelf = new int[2];
	private final int[] mLoc = new int[2];

	public HideView(Context context) {
		this(context, null);
	}

	public HideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FrameLayout skips onDraw by default. The overlay is drawn there.
		setWillNotDraw(false);
		// Its own software layer lets the CLEAR paint cut holes in this overlay only, not in what
		// lies beneath.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/** 设置需要露出来的控件 */
	public void addShowViews(View... views) {
		// Replaces any earlier targets and drops null entries.
		mShowViews.clear();
		for (View v : views) {
			if (v != null) {
				mShowViews.add(v);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.argb(0xAA, 0, 0, 0));
		getLocationInWindow(mSelf);
		for (View v : mShowViews) {
			// Hidden targets get no hole.
			if (v.getVisibility() != View.VISIBLE) {
				continue;
			}
			v.getLocationInWindow(mLoc);
			// Window coordinates minus this view's own offset give the target's rectangle inside
			// the overlay.
			int left = mLoc[0] - mSelf[0];
			int top = mLoc[1] - mSelf[1];
			mRect.set(left, top, left + v.getWidth(), top + v.getHeight());
			canvas.drawRect(mRect, mClearPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setVisibility(View.GONE);
		}
		// Consumes every touch, including taps inside the holes, so nothing underneath gets it.
		// Lifting a finger hides the overlay.
		return true;
	}
}
