/*
 * Vertical scrolling height ruler: a ScrollView holding the ruler image, converting between the
 * scroll offset and a height value on a 200-unit scale whose larger values sit nearer the top. The
 * constructor loads the saved height into the static INIT_NUM. onMeasure pads the image by half
 * the view height, so the value under the view centre is the one read, and the first onDraw
 * scrolls to INIT_NUM. Scroll offsets are kept in newY and passed to the ScrollListener, and
 * getCurrentNum derives the value from them.
 */
package com.veldania.souyue.trade.pedometer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;

/**
 * 身高计
 */
public class VerticalRuler extends ScrollView  {
	private static final float MAX = 255;                             //最大额度
	private static final float MIN = 55;                              //最小额度
	private static int OFFSET_NUM = 5;
	public static int INIT_NUM = 170;
	private TradeSharedPreferences sharedPreferences;
	public static String TRADE_PED_HEIGHT= "trade_ped_height";

	private ImageView child;

	private boolean init = true;

	private int rulerHeight;

	private int height;

	private ScrollListener listener;

	private FrameLayout.LayoutParams childParams;

	public VerticalRuler(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VerticalRuler(Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		sharedPreferences = TradeSharedPreferences.getInstance();
		//是否有存储默认身高
		INIT_NUM = sharedPreferences.getInt(PedUtils.getPerenceWithUserName(TRADE_PED_HEIGHT), INIT_NUM);
		//关闭显示滚动条
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);

		FrameLayout container = new FrameLayout(context);
		ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(containerParams);

		child = new ImageView(context);
		childParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		child.setLayoutParams(childParams);
		child.setBackgroundResource(R.drawable.trade_ped_vertical_ruler);
		rulerHeight = child.getBackground().getIntrinsicHeight();
		container.addView(child);

		this.addView(container);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		height = getHeight();
		if (height > 0) {
			// offset is the pixel height of OFFSET_NUM units, taking the image's intrinsic height
			// as 200 units.
			final int offset = (int) (OFFSET_NUM * rulerHeight / 200.0f);
			childParams.topMargin = height / 2 + getPaddingTop() - offset;
			childParams.bottomMargin = height / 2 + getPaddingBottom() - offset;
			child.setLayoutParams(childParams);
		}
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	private float dpTopx(float dp) {
		return dp * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (init) {
	    	// Done only on the first draw, after measuring has set the margins.
	    	scrollTo(0, getrCurrentYFromNum(INIT_NUM) + 1);
			init = false;
		}
	}

	/**
	 * 根据input值定位刻度y坐标
	 */
	public int getrCurrentYFromNum(int num) {
		// Values count down from the top: with rulerHeight 2000 and num 170, (255 - 170 - 5) *
		// 2000 / 200 = 800.
		return Math.round((MAX - num - OFFSET_NUM) * rulerHeight * 1.0f / 200);
	}

	public int getCurrentNum() {
		// Inverse of getrCurrentYFromNum: newY 800 with rulerHeight 2000 gives (2000 - 800) * 200
		// / 2000 + 55 - 5 = 170, and scroll 0 reads 250.
		return Math.round((rulerHeight - newY) * 200.0f * 1.0f / rulerHeight + MIN - OFFSET_NUM);
	}

	//设置初始每次进入的默认身高值
	public void setInitNum(int num){
		// Saves the height per user and in the shared static. Because init is already false after
		// the first draw, invalidate only redraws, and only views not yet drawn scroll to the new
		// value.
		sharedPreferences.putInt(PedUtils.getPerenceWithUserName(TRADE_PED_HEIGHT),num);
		INIT_NUM = num;
		invalidate();
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	public interface ScrollListener {
		void onVerticalScroll(int x, int y, int oldx, int oldy);
	}

	private int newY;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != listener) {
            // newY changes only while a listener is set, so getCurrentNum follows scrolling only
            // after setOnScrollListener has been called.
            newY = t;
			listener.onVerticalScroll(l, t, oldl, oldt);
        }
	}

}
