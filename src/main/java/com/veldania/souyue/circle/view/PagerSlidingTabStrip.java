package com.veldania.souyue.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条：每页一个标签（取 adapter 的 getPageTitle），
 * 当前页标签文字变色，下方画指示线，标签之间画分隔线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private OnPageChangeListener delegatePageListener;

	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	private int textSize;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF3A9BF5;
	private int indicatorColor = 0xFF3A9BF5;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int dividerPadding;
	private int tabPadding;

	private Paint rectPaint = new Paint();
	private Paint dividerPaint = new Paint();

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The tab container is at least as wide as the strip, so weighted tabs stretch across it.
		setFillViewport(true);
		// The indicator and dividers are drawn in onDraw, which would otherwise be skipped.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Defaults: 14sp text, a 3dp indicator, 12dp divider inset and tab padding, and a 1dp
		// divider stroke.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		indicatorHeight = dip(3);
		dividerPadding = dip(12);
		tabPadding = dip(12);
		dividerPaint.setStrokeWidth(dip(1));
	}

	private int dip(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This takes the pager's page listener slot. Others get events through
		// setOnPageChangeListener, which forwards every callback.
		pager.setOnPageChangeListener(new PageListener());
		// Tabs are built from the adapter only here, so later adapter changes need another
		// setViewPager call.
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/** 文字大小，单位像素 */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	/** 把第 position 个标签的文字设为选中色，其余为普通色 */
	public void updateSelectedTextColor(int position) {
		// Children are added in page order, so child index equals page index.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(i == position ? selectedTextColor : textColor);
			}
		}
	}

	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// With no pager or adapter, the strip stays empty.
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the container.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Styling starts from the pager's current page, not page 0.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
		updateSelectedTextColor(currentPosition);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				// Colors are reapplied here, so changing the text color or size keeps the current
				// tab highlighted.
				tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
			}
		}
	}

	private void scrollToChild(int position) {
		View child = tabsContainer.getChildAt(position);
		if (child != null) {
			// Centers the tab. Example: strip width 400, tab left 600 and width 100 scrolls to 600
			// - 150 = 450. The scroll view clamps values out of range.
			smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		// Nothing is drawn in the layout preview or when there are no tabs.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();

		// 指示线：当前标签与下一个标签之间按滑动偏移插值
		View currentTab = tabsContainer.getChildAt(currentPosition);
		// currentPosition may point past the tabs. A null child simply skips the indicator.
		if (currentTab != null) {
			float left = currentTab.getLeft();
			float right = currentTab.getRight();
			// Offset is the fraction moved toward the next page. Example: offset 0.25 from tab
			// 0..100 toward tab 100..250 gives left 25, right 137.5. The last tab has no next tab.
			if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
				View nextTab = tabsContainer.getChildAt(currentPosition + 1);
				left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
				right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
			}
			rectPaint.setColor(indicatorColor);
			canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
		}

		// 分隔线
		dividerPaint.setColor(dividerColor);
		// Dividers go after every tab except the last, inset by dividerPadding at top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// During a drag, position is the page left of the viewport, so it can differ from the
			// selected page.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Scrolls only once settled, so there is no repeated smooth scroll while dragging.
				scrollToChild(pager.getCurrentItem());
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// Clearing the offset snaps the indicator fully under the selected tab.
			currentPositionOffset = 0f;
			updateSelectedTextColor(position);
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
