package com.veldania.souyue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 启动广告右上角的倒计时圆环，progress 从 0 到 max 画满一圈
 */
public class TasksCompletedView extends View {
	private Paint mCirclePaint;
	private Paint mRingPaint;
	private int mMaxProgress = 100;
	private volatile int mProgress;
	private float mStrokeWidth;
	private final RectF mOval = new RectF();

	public TasksCompletedView(Context context) {
		this(context, null);
	}

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mStrokeWidth = 3 * context.getResources().getDisplayMetrics().density;
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setColor(0x66000000);
		mCirclePaint.setStyle(Paint.Style.FILL);
		mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRingPaint.setColor(Color.WHITE);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - mStrokeWidth / 2;
		canvas.drawCircle(cx, cy, radius, mCirclePaint);
		if (mProgress > 0) {
			mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			canvas.drawArc(mOval, -90, 360f * mProgress / mMaxProgress, false, mRingPaint);
		}
	}

	/** 可在任意线程调用 */
	public void setProgress(int progress) {
		mProgress = Math.min(progress, mMaxProgress);
		postInvalidate();
	}

	public int getProgress() {
		return mProgress;
	}
}
