/*
 * A TextView subclass that breaks and draws its own text. onMeasure calls initTextHeight, which
 * splits textToShow into LineChars entries with x and y positions, can end one line with "..." and
 * returns the laid-out height. onDraw then draws those entries with its own TextPaint, limited by
 * ellipLines and the measured height, and can center them vertically. Values from the CharTextView
 * and TV_PARENT styleables set the ellipsis flag, line cap, text, color, vertical centering and
 * style; init derives padding, line height and baseline offsets from the font metrics. Each setter
 * changes a field and requests layout and redraw, so the lines are rebuilt at the next measure.
 */
package com.veldania.souyue.trade.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;

import java.util.Vector;

/**
 * 文字相关自定义组件，各自带参数
 *
 */
public class CharTextView extends TextView {

	/**
	 * 内容风格
	 */
	private int contentStyle;
	/**
	 * When true, onDraw shifts all lines down by half the unused height.
	 */
	private boolean needVerticalCenter;

	/**
	 * 要绘制的文字颜色
	 */
	private int charsColor;
	/**
	 * 各行文字的定位、内容
	 */
	private Vector<LineChars> lineChars;
	/**
	 * 要显示的内容
	 */
	private String textToShow;
	/**
	 * 文字在视图中能容纳的最多行数
	 */
	private int ellipLines;
	/**
	 * 文字的画笔，有缩放倍数、文字尺寸、文字颜色
	 */
	private TextPaint mTextPaint;
	/**
	 * 实际该视图高度
	 */
	private int height;

	/**
	 * 左填充
	 */
	private int leftPadding;

	/**
	 * 右填充
	 */
	private int rightPadding;

	/**
	 * 上填充
	 */
	private int topPadding;

	/**
	 * 下填充
	 */
	private int bottomPadding;

	/**
	 * 每行文字的高度
	 */
	private int lineHeight;

	/**
	 * 顶部离第一行字的绘制基线差
	 */
	private int topRel;
	/**
	 * 底部离最后一行字的绘制基线差
	 */
	private int bottomRel;

	/**
	 * 是否需要一长串字符后自动加省略号
	 */
	private boolean needElipsis = false;

	/**
	 * Width of "..." in pixels, recomputed at each layout.
	 */
	private int elipsLen;

	private static final String ELLIPSIS = "...";

	public CharTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttrs(context, attrs);
		this.init();
	}

	public CharTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttrs(context, attrs);
		this.init();
	}

	private void initFromAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CharTextView);
		// Attributes are read by index: 0 text, 1 color, 2 ellipsis flag, 3 line cap; an
		// ellipLines value of -1 means no cap.
		needElipsis = typedArray.getBoolean(2, false);
		ellipLines = typedArray.getInteger(3, -1);
		// textToShow stays null when the attribute is absent, and initTextHeight reads its length,
		// so text must be set before the first measure.
		textToShow = (String) typedArray.getText(0);
		charsColor = typedArray.getColor(1, -1);
		typedArray.recycle();

		TypedArray typedArrayCommon = context.obtainStyledAttributes(attrs, R.styleable.TV_PARENT);
		needVerticalCenter = typedArrayCommon.getBoolean(1, false);
		contentStyle = typedArrayCommon.getInt(0, 0);
		typedArrayCommon.recycle();
	}

	/**
	 * 初始化画笔大小、颜色、文字尺寸
	 */
	public void init() {

		Resources res = getResources();
		leftPadding = getPaddingLeft();
		rightPadding = getPaddingRight();
		topPadding = getPaddingTop();
		bottomPadding = getPaddingBottom();
		lineHeight = getLineHeight();
		float tsize = getTextSize();

		mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		mTextPaint.density = res.getDisplayMetrics().density;
		mTextPaint.setTextSize(tsize);
		mTextPaint.setColor(charsColor);

		// contentStyle maps to Typeface styles: for example 3 (bold italic) turns on fake bold and
		// a -0.25 skew, and 0 turns both off.
		if (contentStyle > 0) {
			Typeface tf = Typeface.defaultFromStyle(contentStyle);
			int need;
			if (tf != null) {
				need = tf.getStyle();
			} else {
				need = 0;
			}
			mTextPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
			mTextPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f
					: 0);
		} else {
			mTextPaint.setFakeBoldText(false);
			mTextPaint.setTextSkewX(0);
		}

		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// top and ascent are negative, so with top -30 and ascent -26, topRel is 4, the font's
		// extra space above the ascent; bottomRel is the room below the baseline.
		this.topRel = (int) Math.ceil(fm.ascent - fm.top);
		this.bottomRel = (int) Math.ceil(fm.bottom);

		int fFontHeight = (int) Math.ceil(fm.descent - fm.ascent);
		Log.v("FAN", lineHeight + "=/" + fFontHeight);
		// The line height is never less than the font's ascent-to-descent height.
		lineHeight = lineHeight > fFontHeight ? lineHeight : fFontHeight;

		this.lineChars = new Vector<LineChars>();
	}

	/**
	 * 改变文本颜色
	 *
	 * @param color
	 */
	public void setCharsColor(int color) {
		this.charsColor = color;
		mTextPaint.setColor(charsColor);

		this.requestLayout();
		this.invalidate();
	}

	/**
	 * 改变文本
	 *
	 * @param rstr
	 *            要显示的文本
	 */
	public void setChars(String rstr) {
		this.textToShow = rstr;
		this.requestLayout();
		this.invalidate();
	}

	/**
	 * 改变文本
	 *
	 * @param rid
	 *            要显示文本的id
	 */
	public void setChars(int rid) {
		this.textToShow = this.getResources().getString(rid);
		this.requestLayout();
		this.invalidate();
	}

	/**
	 * 见textView:将文本限定在几行之内
	 *
	 * @param minLines
	 */
	public void setMLines(int minLines) {
		this.ellipLines = minLines;
		this.requestLayout();
		this.invalidate();
	}

	/**
	 * 设置是否需要一长串字符后自动加省略号
	 */
	public void setNeedElipsis(boolean needElipsis) {
		this.needElipsis = needElipsis;
		this.requestLayout();
		this.invalidate();
	}

	/**
	 * 绘制文本
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = lineChars.size();
		int min = size;
		// 设置了绘制行数
		if (ellipLines != -1) {
			// Draws at most min(ellipLines, number of lines).
			min = ellipLines > size ? size : ellipLines;
		}

		int end = 0;// 实际要绘制的行数
		for (int i = 0; i < min; i++) {
			end++;
			// Stops after line i when the next line's y lies below the measured height less bottom
			// padding plus top padding, so lines past the view are not drawn.
			if ((i + 1 < min)
					&& (lineChars.elementAt(i + 1).y > (height - bottomPadding) + topPadding)) {
				break;
			}
		}
		int padding = 0;
		if(needVerticalCenter){
			// With height 200, 3 lines of 40 and paddings 10 and 10, padding is (200 - 140) / 2 =
			// 30.
			int drawLineHeight = lineHeight * end + topPadding + bottomPadding;
			padding = (height - drawLineHeight) / 2;
		}

		// 绘制文本
		for (int i = 0; i < end; i++) {
			LineChars lc = lineChars.elementAt(i);
			// A stored y is the bottom of that line (line number times lineHeight plus top
			// padding); topRel is subtracted from it before drawing.
			canvas.drawText(lc.text, lc.x, lc.y - topRel + padding, mTextPaint);
		}
	}

	/**
	 * 计算大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// UNSPECIFIED width defaults to 500 pixels, and AT_MOST takes the full limit instead of
		// shrinking to the text.
		int width = 500;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = widthSize;
		}

		// Lines are broken within the width left after horizontal padding, and this also fills
		// lineChars for onDraw.
		height = initTextHeight(width - rightPadding - leftPadding);

		if (heightMode == View.MeasureSpec.EXACTLY) {
			// bottomRel - topRel is subtracted here because setMeasuredDimension adds it back, so
			// an EXACTLY height comes out at exactly heightSize.
			height = heightSize - (bottomRel - topRel);
		} else if (ellipLines != -1) {
			// Without an exact height, a line cap limits the height to min(ellipLines, line count)
			// lines plus padding.
			int i = ellipLines < lineChars.size() ? ellipLines
					: lineChars.size();
			height = lineHeight * i + topPadding + bottomPadding;
		}

		setMeasuredDimension(width, height + bottomRel - topRel);
	}

	/**
	 * 排版
	 *
	 * @param width
	 *            可容纳的最大宽
	 * @return 文字排版后高度
	 */
	private int initTextHeight(int width) {
		float[] strWidths = new float[ELLIPSIS.length()];
		mTextPaint.getTextWidths(ELLIPSIS, strWidths);
		elipsLen = getStrLen(strWidths);

		int line = 0;
		int w = 0, istart = 0;
		lineChars.clear();
		// Widths are summed one character at a time, each rounded up.
		for (int i = 0; i < textToShow.length(); i++) {
			char ch = textToShow.charAt(i);
			String srt;
			LineChars lineChar;
			// A newline closes the current line, even an empty one, and the next line starts after
			// it.
			if (ch == '\n') {// 换行符号
				srt = "";
				if (istart < i) {
					srt = textToShow.substring(istart, i);
				}
				line++;
				lineChar = new LineChars(srt, leftPadding, line * lineHeight
						+ topPadding);
				lineChars.add(lineChar);
				w = 0;
				istart = i + 1;
			} else {
				float[] strWidth = new float[1];
				srt = String.valueOf(ch);
				mTextPaint.getTextWidths(srt, strWidth);
				int thisLen = (int) Math.ceil(strWidth[0]);
				w += thisLen;
				// The i > istart check keeps a character wider than the whole width on a line by
				// itself; i-- re-measures the overflowing character as the first one on the new
				// line.
				if (w > width && i > istart) {// 超过宽度换行
					line++;
					String tempStr = textToShow.substring(istart, i);
					lineChar = new LineChars(tempStr, leftPadding, line * lineHeight + topPadding);
					lineChars.add(lineChar);
					istart = i;
					i--;
					w = 0;
				} else if (i == textToShow.length() - 1) {// 最后一个字符
					line++;
					String lastStr = textToShow.substring(istart);
					lineChar = new LineChars(lastStr, leftPadding, line * lineHeight
							+ topPadding);
					lineChars.add(lineChar);
				}
			}
		}

		// Applies only when a positive cap hides lines: line ellipLines-1 is cut to its longest
		// prefix no wider than width minus the ellipsis width, then "..." is appended.
		if (needElipsis && ellipLines > 0
				&& ellipLines < lineChars.size()) {// 给最后一个行文字加省略号
			LineChars lc = lineChars.elementAt(ellipLines - 1);
			String tempElip = lc.text;
			if (!TextUtils.isEmpty(tempElip)) {
				int index = tempElip.length();
				for (int i = tempElip.length(); i > 0; i--) {
					String t = tempElip.substring(0, i);
					float[] strWidth = new float[t.length()];
					mTextPaint.getTextWidths(t, strWidth);
					int tempLen = getStrLen(strWidth);
					// If no prefix fits, index keeps the full length and "..." is appended to the
					// whole line.
					if (tempLen <= width - elipsLen) {
						index = i;
						break;
					}
				}
				lc.text = lc.text.substring(0, index) + ELLIPSIS;
			}
		}

		// Empty text gives zero lines, so only the vertical padding remains.
		return topPadding + bottomPadding + line * lineHeight;
	}

	/**
	 * Sums the widths, each rounded up, the same rounding the line breaking uses; null gives 0.
	 */
	public int getStrLen(float[] elpWidths) {
		int len = 0;
		if (elpWidths != null) {
			for (int i = 0; i < elpWidths.length; i++) {
				len += (int) Math.ceil(elpWidths[i]);
			}
		}
		return len;
	}

	/**
	 * 各行文字的绘制位置、内容信息
	 */
	public class LineChars {
		// 各行文字的绘制开始所在X位置、Y位置 、内容
		float x, y;
		/**
		 * The line's text, which may be changed later to end with "...".
		 */
		String text;

		public LineChars(String text, float x, float y) {
			this.text = text;
			this.x = x;
			this.y = y;
		}
	}
}
