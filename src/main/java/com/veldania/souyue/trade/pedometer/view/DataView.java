/*
 * Draws a step chart made of a white grid, time labels along the bottom and step labels up the
 * left side. Over the grid it draws a translucent fill under the data, stroked segments between
 * consecutive points, small markers on each point and a larger marker on the last one. onMeasure
 * fixes the origin and stop corners from PADDING, and drawing then maps point indices to x through
 * getAxisX and values to y through getAxisY. Both use the usable span, which is the size minus
 * twice PADDING minus OFFSET. The setters replace the labels or points and invalidate, and points
 * are cut to at most as many entries as there are x labels. When the largest point is zero, only
 * the grid, the default labels and a no-data message are drawn.
 */
package com.veldania.souyue.trade.pedometer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;

import java.util.ArrayList;
import java.util.List;

public class DataView extends View {
	private static final float TEXTWIDTH = 1;
	private static final float STROKEWIDTH = 1;
	private static float PATHWIDTH = 5;
	private float TEXT_NODATA_PAINT;
	/**
	 * These sizes are static but assigned in init, so every instance shares them and each new
	 * instance recomputes them from the current density.
	 */
	private static int OFFSET;
	private static int OFFSET_TEXTX;
	private static int OFFSET_TEXTY;
	private static int PADDING;

	private Paint textPaint, axisPaint, textPaint_nodata, circlePaint, pathPaint;
	private int width, height;

	private Rect rect;
	private int originX, originY;
	private int originStopx, originStopy;

	private String[] xAxisText = new String[] { "0时", "4时", "8时", "12时", "16时",
			"20时", "24时" };
	private String[] yAxisText = new String[] { "2千", "4千", "6千", "8千", "10千"};
	private List<Integer> points = new ArrayList<Integer>();
	private Bitmap circle;
	private int circle_width;
	private Bitmap circle_last;
	private int circle_last_width;
	private Path path;

	public enum StepType {
		day, week, month, year
	}

	private StepType dataType;

	public DataView(Context context) {
		this(context, null);
	}

	public DataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		setBackgroundResource(R.drawable.trade_ped_databg);

		TEXT_NODATA_PAINT = dpTopx(40);
		PATHWIDTH = dpTopx(2);
		OFFSET = (int) dpTopx(32);
		PADDING = (int) dpTopx(33);
		axisPaint = new Paint();
		axisPaint.setColor(Color.WHITE);
		axisPaint.setStrokeWidth(STROKEWIDTH);
		axisPaint.setAntiAlias(true);

		OFFSET_TEXTY = (int) dpTopx(13);
		OFFSET_TEXTX = (int) dpTopx(15);
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeWidth(TEXTWIDTH);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The label size is given in raw pixels, unlike the no-data size, which is converted from
		// dp.
		textPaint.setTextSize(30);
		textPaint.setStyle(Paint.Style.FILL);

		textPaint_nodata = new Paint();
		textPaint_nodata.setColor(Color.WHITE);
		textPaint_nodata.setStrokeWidth(TEXTWIDTH);
		textPaint_nodata.setAntiAlias(true);
		textPaint_nodata.setTextAlign(Paint.Align.CENTER);
		textPaint_nodata.setTextSize(TEXT_NODATA_PAINT);
		textPaint_nodata.setStyle(Paint.Style.FILL);

		rect = new Rect();

		circlePaint = new Paint();
		circlePaint.setColor(Color.WHITE);
		circlePaint.setStrokeWidth(PATHWIDTH);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);

		Bitmap circle_src = BitmapFactory.decodeResource(getResources(),
				R.drawable.trade_ped_circle);
		// The markers are scaled to fixed dp sizes once here, and drawing centres each one on its
		// point by subtracting half of its scaled width.
		circle = Bitmap.createScaledBitmap(circle_src, (int) dpTopx(8),
				(int) dpTopx(8), false);
		circle_width = circle.getWidth();

		Bitmap circle_last_src = BitmapFactory.decodeResource(getResources(),
				R.drawable.trade_ped_circle_last);
		circle_last = Bitmap.createScaledBitmap(circle_last_src,
				(int) dpTopx(20), (int) dpTopx(20), false);
		circle_last_width = circle_last.getWidth();

		pathPaint = new Paint();
		pathPaint.setColor(Color.argb(102, 255, 255, 255));
		pathPaint.setStyle(Paint.Style.FILL);
		pathPaint.setStrokeWidth(PATHWIDTH);
		pathPaint.setAntiAlias(true);

		path = new Path();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// The origin is the bottom-left corner of the axes, PADDING in from the left and bottom;
		// the stop values sit PADDING in from the right and top. For example, width 600 with
		// PADDING 50 gives originX 50 and originStopx 550.
		originX = 0 + PADDING;
		originY = height - PADDING;
		originStopx = width - PADDING;
		originStopy = 0 + PADDING;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawAxis(canvas);
		drawGridText(canvas);
		drawData(canvas);
	}

	// -------------------------DrawGrid;start
	private void drawGridText(Canvas canvas) {
		/* calculate the num of grid */
		final int xDiv = xAxisText.length;
		final int yDiv = yAxisText.length;

		/* draw grid */
		for (int i = 0; i < xDiv - 1; ++i) {
			// Draws xDiv - 1 vertical lines at equal steps of the usable width. With 7 labels,
			// width 600, PADDING 50 and OFFSET 50, the span is 450, giving lines every 75 px from
			// x 125 to 500, so the last line stops OFFSET short of originStopx.
			canvas.drawLine(originX + (i + 1)
					* (width - PADDING * 2 - OFFSET) / (xDiv - 1), originY,
					originX + (i + 1) * (width - PADDING * 2 - OFFSET)
							/ (xDiv - 1), originStopy, axisPaint);

		}
		// Draws one horizontal line per y label, stepping up from the origin; the top line sits
		// OFFSET below originStopy.
		for (int i = 0; i < yDiv; ++i) {
			canvas.drawLine(originX,
					originY - (i + 1) * (height - PADDING * 2 - OFFSET) / yDiv,
					originStopx,
					originY - (i + 1) * (height - PADDING * 2 - OFFSET) / yDiv,
					axisPaint);
		}

		/* draw textval text */
		for (int i = 0; i < xDiv; ++i) {
			textPaint.getTextBounds(xAxisText[i], 0, xAxisText[i].length(),
					rect);
			rect.width();
			// Labels sit at the same steps as the grid, starting on the y axis. They are centred
			// by the paint alignment and placed OFFSET_TEXTY below the baseline.
			canvas.drawText(xAxisText[i], originX + (width - PADDING * 2 - OFFSET) * i
					/ (xDiv - 1), originY + OFFSET_TEXTY, textPaint);
		}
		// With no data the y labels are reset to 2千, 4千 and so on, one per entry.
		// setYaxisText(String[]) keeps the caller's array, so this loop writes into that array.
		if(0 == PedUtils.getMaxInteger(points)){
			for (int i = 0; i < yAxisText.length; i++) {
				yAxisText[i] = ((i * 2) + 2) + "千";
			}
			canvas.drawText("无数据", width / 2,height/2,textPaint_nodata);
		}
		for (int i = 0; i < yDiv; ++i) {
			textPaint.getTextBounds(yAxisText[i], 0, yAxisText[i].length(),
					rect);
			int textheight = rect.height();
			// Shifting the baseline down by half the text bounds height centres each label
			// vertically on its gridline.
			canvas.drawText(yAxisText[i], originX - OFFSET_TEXTX,
					originY - (i + 1) * (height - PADDING * 2 - OFFSET) / yDiv
							+ textheight / 2, textPaint);
		}

	}

	// -------------------------DrawGrid;end

	private void drawAxis(Canvas canvas) {
		// draw axis
		canvas.drawLine(originX, originY, originStopx, originY, axisPaint);
		canvas.drawLine(originX, originY, originX, originStopy, axisPaint);
	}

	/**
	 * Uses the same step as the grid, so index i lands on the i-th label. With a span of 450 and 7
	 * labels, index 2 maps to originX + 150.
	 */
	private float getAxisX(float x) {
		return originX + x * (width - PADDING * 2 - OFFSET)
				/ (xAxisText.length - 1);
	}

	private float getAxisY(float y) {
		float result = 0f;
		// When the maximum is at most 20, values are scaled against 20; otherwise they are scaled
		// against the rounded-up maximum from PedUtils, so the peak reaches at most the top gridline.
		if (PedUtils.getMaxInteger(points) <= 20) {
			// For example, a value of 10 with a usable height of 400 is drawn 200 px above
			// originY.
			result = originY - (height - PADDING * 2 - OFFSET) * y / 20;
		} else {
			result = originY
					- (height - PADDING * 2 - OFFSET)
					* y
					/ PedUtils.getUpperInteger(PedUtils
							.getMaxInteger(points));
		}

		return result;
	}

	/**
	 * Adds 0.5 so callers that cast to int get the nearest pixel: 33dp at density 1.5 gives 49.5 +
	 * 0.5 = 50.0, which casts to 50.
	 */
	private float dpTopx(float dp) {
		float scale = getResources().getDisplayMetrics().density;
		float px = dp * scale + 0.5f;
		return px;
	}

	private void drawData(Canvas canvas) {
			if((0 != PedUtils.getMaxInteger(points))){
				// Resetting keeps segments from earlier draws out of the fill.
				path.reset();
				path.moveTo(getAxisX(0), originY);
				for (int i = 0; i < points.size(); ++i) {
					float circleX = getAxisX(0 + i);
					float circleFinalX = getAxisX(points.size() - 1);
					float circleY = getAxisY(points.get(i));
					path.lineTo(circleX, circleY);
					if (i < points.size() - 1) {
						float circleXX = getAxisX(0 + (i+1));
						float circleYY = getAxisY(points.get(i+1));
						path.lineTo(circleXX, circleYY);
						canvas.drawLine(circleX, circleY, circleXX, circleYY, circlePaint);
					}
					// At the last point the path drops to the baseline and returns to the first x,
					// closing the area under the curve. That area is filled before the large
					// marker is drawn so the marker sits on top.
					if(i == points.size() -1){
						path.lineTo(circleFinalX, originY);
						path.lineTo(getAxisX(0), originY);
						path.close();
						canvas.drawPath(path,pathPaint);
						canvas.drawBitmap(circle_last, circleX- circle_last_width / 2,
								circleY - circle_last_width / 2, null);
					}
				}
				// Small markers go on every point except the last, and they are drawn after the
				// fill so it does not cover them.
				for (int i = 0; i < points.size() -1 ; ++i) {
					float circleX = getAxisX(0 + i);
					float circleY = getAxisY(points.get(i));
					canvas.drawBitmap(circle, circleX- circle_width / 2,
							circleY - circle_width / 2, null);
				}
			}

	}

	public void setXaxisText(String[] text) {
		if (text.length > 0) {
			xAxisText = text;
			invalidate();
		}

	};

	public void setXaxisText(List<String> text) {
		if (text.size() > 0) {
			xAxisText = text.toArray(new String[text.size()]);
			invalidate();
		}

	};

	public void setYaxisText(String[] text) {
		if (text.length > 0) {
			yAxisText = text;
			invalidate();
		}

	};

	public void setYaxisText(List<String> text) {
		if (text.size() > 0) {
			yAxisText = text.toArray(new String[text.size()]);
			invalidate();
		}

	};

	public void setDatas(List<Integer> list) {
		// A null or empty list is ignored and the previous points are kept. Longer lists are cut
		// to the current x label count, so setting 10 values with 7 labels keeps the first 7; set
		// the labels before the data.
		if (list != null && list.size() > 0) {
			points = list.size() > xAxisText.length ? list.subList(0,
					xAxisText.length) : list;
			invalidate();
		}
	};

	public void setAllDatas(List<String> xAxisText, List<String> yAxisText,
			List<Integer> datas) {
		// Each part is applied only when non-empty, but invalidate always runs. The data limit
		// uses the size of the x list that was passed in, because that parameter shadows the
		// field.
		if (xAxisText.size() > 0) {
			this.xAxisText = xAxisText.toArray(new String[xAxisText.size()]);
		}
		if (yAxisText.size() > 0) {
			this.yAxisText = yAxisText.toArray(new String[yAxisText.size()]);
		}
		if (datas.size() > 0) {
			this.points = datas.size() > xAxisText.size() ? datas.subList(
					0, xAxisText.size()) : datas;
		}

		invalidate();
	}

	public void setDataType(StepType dataType) {
		this.dataType = dataType;
		invalidate();
	}

}
