/*
 * Custom view that draws a pointer over a stride-scale background and lets the user drag it
 * horizontally, converting between the pointer's x and a stride value. onMeasure does the one-time
 * setup once the view has a height: it scales the pointer to half that height and places it at the
 * value saved for the user. Drags move and clamp the pointer, redraw it and notify the
 * ScrollListener. getCurrentNum reads the value back from the pointer position.
 */
package com.veldania.souyue.trade.pedometer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;

public class StepRuler extends View {

    private static final float MAX = 47; //最大
    private static final float MIN = 0; //最小
    private static float INIT_NUM = 1.0f;//默认步幅值
	public static final String TRADE_PED_STEP = "trade_ped_step";
    public static int OFFSET = 17;
    private float OFFSET_NUM = 2;
    private ScrollListener listener;
    private Bitmap bitmap_origin;
    private Bitmap bitmap_scaled;

    private float currentLocation;//当前Pointer坐标值
    private int width; //控件的宽度
    private int height;//控件的高度

    private float offset_num;//偏移量

    private float y;

    private String initValue = "1.0f";

    public StepRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepRuler(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.trade_ped_stepbg);
        bitmap_origin = BitmapFactory.decodeResource(getResources(), R.drawable.trade_ped_pointer);
		// Saved per user as a string; Float.valueOf in onMeasure throws if the stored text is not
		// a number.
		initValue = TradeSharedPreferences.getInstance().getString(PedUtils.getPerenceWithUserName(TRADE_PED_STEP), INIT_NUM+"");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getWidth();
        height = getHeight();
        // Runs once, after layout gives a height; before that width is 0 and the conversions below
        // give meaningless results.
        if (bitmap_scaled == null && height > 0) {
            bitmap_scaled = Bitmap.createScaledBitmap(bitmap_origin, bitmap_origin.getWidth(),
                    height / 2, false);
            // offset_num is the pixel width of two of the 47 scale units, measured over the width
            // left after the OFFSET margin.
            offset_num = 2 * (width - dpTopx(OFFSET)) / 47.0f;
            currentLocation = getCurrentPositionFromNum(Float.valueOf(initValue));
        }
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != bitmap_scaled) {
            canvas.drawBitmap(bitmap_scaled, currentLocation, 0, null);
        }
    }

    public float getCurrentNum() {
        // Inverse of getCurrentPositionFromNum: with a usable span D of 450 pixels, x 100 gives
        // 100 * 45 / 450 / 10 = 1.0.
        return currentLocation * (MAX - OFFSET_NUM) * 1.0f
                / (width - dpTopx(OFFSET) - offset_num - bitmap_origin.getWidth() / 2) / 10.0f;
    }

    /**
     * 通过刻度的值获取对应pointer的位置x坐标
     */
    public float getCurrentPositionFromNum(float f) {

        // D is the width minus the OFFSET margin, offset_num and half the pointer width (integer
        // division), spread over 45 units scaled by 10; with D 450, a value of 1.0 maps to 450 *
        // 10 * 1.0 / 45 = 100.
        return (width - dpTopx(OFFSET) - offset_num - bitmap_origin.getWidth() / 2) * 10 * f / (MAX - OFFSET_NUM) ;

    }





    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for ACTION_DOWN claims the gesture, so the following ACTION_MOVE
                // events are delivered here.
                break;
            
            case MotionEvent.ACTION_MOVE:
                currentLocation = event.getX();
                y = event.getY();
                // Keeps the pointer's left edge between 0 and the right limit that leaves out the
                // OFFSET margin and offset_num.
                if (currentLocation < 0){
                    currentLocation = 0;
                }else if(currentLocation >= width - dpTopx(OFFSET) - offset_num){
                    currentLocation = width - dpTopx(OFFSET) - offset_num;
                }
                invalidate();

                if (null != listener) {
                    // The listener gets 0 rather than the stored touch y.
                    listener.onStepScroll(currentLocation, 0);
                }
                break;

            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    private float dpTopx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // The added 0.5 makes every span built from dpTopx half a pixel shorter than the plain dp
        // conversion.
        return dp * scale + 0.5f;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onStepScroll(float currentLocation, float y);
    }

}
