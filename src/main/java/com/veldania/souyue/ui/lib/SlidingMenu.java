package com.veldania.souyue.ui.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在内容下面，打开时内容向一侧滑开，露出菜单；
 * 内容保留 behindOffset 宽度可见，点它关闭菜单。
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	/** 从内容左边缘（菜单一侧边缘）拖动打开 */
	public static final int TOUCHMODE_MARGIN = 0;
	/** 在内容任意处拖动打开 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 不能拖动打开，只能调用 toggle/showMenu */
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private static final int ANIM_DURATION = 250;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private final View mFade;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mBehindOffset = 0;
	private float mFadeDegree = 0f;
	private boolean mMenuShowing = false;
	private OnOpenListener mOpenListener;
	private OnCloseListener mCloseListener;

	private final int mTouchSlop;
	private final int mMarginWidth;
	private float mDownX, mDownY;
	private boolean mDragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		mBehind = new FrameLayout(context);
		// The menu stays invisible until it is first opened.
		mBehind.setVisibility(View.INVISIBLE);
		// Added first, so the menu is drawn below the content layer.
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAbove = new FrameLayout(context);
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mFade = new View(context);
		mFade.setBackgroundColor(0xff000000);
		mFade.setAlpha(0f);
		mFade.setVisibility(View.GONE);
		// The fade overlay is the last child of mAbove; content is always inserted before it so
		// the overlay stays on top.
		mAbove.addView(mFade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 把 Activity 当前的内容放进本控件的内容层，本控件取代它成为 Activity 的内容 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (slideStyle == SLIDING_WINDOW) {
			ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
			// The decor's first child, title bar included, moves under the menu. If the decor has
			// no ViewGroup child, content mode is used instead.
			if (decor.getChildCount() > 0 && decor.getChildAt(0) instanceof ViewGroup) {
				View decorChild = decor.getChildAt(0);
				decor.removeViewAt(0);
				mAbove.addView(decorChild, mAbove.getChildCount() - 1,
						new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				return;
			}
		}
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			mAbove.addView(child, mAbove.getChildCount() - 1,
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		mBehind.removeAllViews();
		mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View content) {
		// Removes everything except the fade overlay, the last child.
		mAbove.removeViews(0, mAbove.getChildCount() - 1);
		mAbove.addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		// Any value other than RIGHT means LEFT.
		mMode = mode == RIGHT ? RIGHT : LEFT;
		updateBehindLayout(getWidth());
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setBehindOffset(int px) {
		mBehindOffset = px;
		updateBehindLayout(getWidth());
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	/** 菜单打开时内容变暗的程度（0～1） */
	public void setFadeDegree(float degree) {
		mFadeDegree = Math.max(0f, Math.min(1f, degree));
	}

	public void setOnOpenListener(OnOpenListener l) {
		mOpenListener = l;
	}

	public void setOnCloseListener(OnCloseListener l) {
		mCloseListener = l;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	private int menuWidth() {
		// Width of the menu area. Example: width 1080 with behindOffset 200 gives 880, leaving 200
		// px of content visible.
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void updateBehindLayout(int width) {
		LayoutParams lp = (LayoutParams) mBehind.getLayoutParams();
		// Before the first layout the width is 0, so the menu fills the parent until onSizeChanged
		// sets the real width.
		lp.width = width > 0 ? Math.max(0, width - mBehindOffset) : LayoutParams.MATCH_PARENT;
		lp.gravity = mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		mBehind.setLayoutParams(lp);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBehindLayout(w);
		// Keeps an open menu at the right position after a size change such as rotation.
		if (mMenuShowing) {
			mAbove.setTranslationX(mMode == RIGHT ? -(w - mBehindOffset) : (w - mBehindOffset));
		}
	}

	public void showMenu() {
		if (mMenuShowing) {
			return;
		}
		mMenuShowing = true;
		mBehind.setVisibility(View.VISIBLE);
		mFade.setVisibility(View.VISIBLE);
		int target = mMode == RIGHT ? -menuWidth() : menuWidth();
		// Content moves right for a LEFT menu and left for a RIGHT one.
		mAbove.animate().translationX(target).setDuration(ANIM_DURATION).start();
		mFade.animate().alpha(mFadeDegree).setDuration(ANIM_DURATION).start();
		// Listeners are called when the animation starts, not when it ends.
		if (mOpenListener != null) {
			mOpenListener.onOpen();
		}
	}

	public void showContent() {
		if (!mMenuShowing) {
			return;
		}
		mMenuShowing = false;
		mAbove.animate().translationX(0).setDuration(ANIM_DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				// The menu may have been reopened during the close animation; in that case the
				// layers stay visible.
				if (!mMenuShowing) {
					mBehind.setVisibility(View.INVISIBLE);
					mFade.setVisibility(View.GONE);
				}
			}
		}).start();
		mFade.animate().alpha(0f).setDuration(ANIM_DURATION).start();
		if (mCloseListener != null) {
			mCloseListener.onClose();
		}
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** 触点是否在（滑开后）露出的内容上 */
	private boolean onVisibleContent(float x) {
		float left = mAbove.getTranslationX();
		// The content layer spans translationX to translationX plus the width.
		return x >= left && x < left + getWidth();
	}

	private boolean canOpenFrom(float x) {
		switch (mTouchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			// The margin is 48 dp on the menu side, e.g. 144 px at density 3.
			return mMode == RIGHT ? x > getWidth() - mMarginWidth : x < mMarginWidth;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// 菜单打开时，点在露出的内容上由本控件处理（关闭菜单）
			return mMenuShowing && onVisibleContent(ev.getX());
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// A drag starts only from an allowed start point, past the touch slop, more horizontal
			// than vertical and toward the opening direction.
			if (!mMenuShowing && canOpenFrom(mDownX) && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
					&& (mMode == RIGHT ? dx < 0 : dx > 0)) {
				mDragging = true;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// DOWN is kept when the menu is open or the touch could start a drag, so this view
			// gets the later MOVE and UP.
			return mMenuShowing || canOpenFrom(ev.getX());
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mDragging = false;
				float dx = ev.getX() - mDownX;
				// Opens only past a quarter of the menu width, e.g. 220 px for an 880 px menu; a
				// shorter drag leaves it closed.
				if (Math.abs(dx) > menuWidth() / 4f) {
					showMenu();
				}
				return true;
			}
			if (mMenuShowing && onVisibleContent(ev.getX())) {
				showContent();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// When this view took DOWN itself, the intercept check is reused to detect the start
			// of a drag.
			return mDragging || mMenuShowing || onInterceptTouchEvent(ev);
		default:
			break;
		}
		return mDragging;
	}
}
