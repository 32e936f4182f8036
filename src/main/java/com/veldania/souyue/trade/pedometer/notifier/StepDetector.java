/*
 * Turns accelerometer samples into step callbacks: each accepted magnitude enters a sliding window
 * whose averages form a short feature series, and a step fires when the centre of that series is a
 * peak above a baseline-derived threshold. A calibration mode instead gathers three seconds of
 * magnitudes to set that baseline, and a check-fit mode forwards each magnitude. Window sizes live
 * in static fields, persisted in TradeSharedPreferences and measured from the sampling rate when
 * none are stored.
 */
package com.veldania.souyue.trade.pedometer.notifier;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYSharedPreferences;

public class StepDetector implements SensorEventListener {
    /**
     * Key names under which initStepParam stores the window size and feature count, and which
     * onSensorChanged reads back.
     */
    public final String STEPSAMPLEVALUE = "STEPSAMPLEVALUE";
    public final String STEPSPECIMENVALUE = "STEPSPECIMENVALUE";
    /**
     * 缺省样本值
     */
    public static double SAMPLEVALUE = 11;
    /**
     * 缺省试样值
     */
    public static int SPECIMENVALUE = 7;
    private long lastGetTime;
    double currentY;
    double currentX;
    double result_X;
    double result_Y;
    double result_Z;
    double sum;
    /**
     * Baseline magnitude; JudgeStep requires peaks of at least this times UPPERPARAM, e.g. 9.8 ×
     * 1.095 = 10.731. The constructor loads it from preferences and getLeavel replaces it with a
     * calibrated average.
     */
    public double UPPERTHRESHOLDVALUE = 9.8;
    /**
     * 上限upper_threshold为平均加速度的1.095
     */
    private double UPPERPARAM = 1.095;
    /**
     * 下限
     */
    double lowerThresholdValue = 9.5;
    double value = 0.0;
    /**
     * A sample is accepted only when more than this many milliseconds have passed since
     * lastGetTime, so fewer than 50 per second reach the detector.
     */
    double INTERVALVALUE = 20;// 普通走路0.28秒迈一步，采样间隔20ms
    private long nowTime;
    private long currentStartPerSecond = -1;
    private int perSecondNum = 0;
    /**
     * Latest SPECIMENVALUE window averages; with 12 slots, SPECIMENVALUE must stay at most 12.
     */
    double[] info = new double[12];
    int infoIndex = 0;
    double lastvalue = 0;
    double[] anglesX = new double[5];
    double[] anglesY = new double[5];
    int anglesIndex = 0;
    /**
     * Calibration buffer; at most 151 magnitudes, indices 0 to 150, are written per window.
     */
    double[] values = new double[200];
    int valueIndex = 0;
    private static long temp = 0;
    int tempNum = 0;
    double newValue = -1;
    double oldValue = -1;

    double[] angleValuesX = new double[50];
    double[] angleValuesY = new double[50];
    int angleValueIndex = 0;

    int count = 0;
    boolean flag = false;
    private StepListener mStepListener = null;
    StepParamListener mStepParamListener;
    StepParamListener mStepCheckFitListener;

    /**
     * Raw magnitudes for the sliding average, index counting filled slots; with 12 slots,
     * SAMPLEVALUE must stay at most 12.
     */
    double[] queue = new double[12];
    int index = 0;
    final int maxIndex = 7;
    final double maxOffset = 8.0;

    Thread sensorThread;
    private long lastTime;

    public StepDetector() {
        try {
            UPPERTHRESHOLDVALUE = Double.parseDouble(SYSharedPreferences.getInstance().getString("UPPERTHRESHOLDVALUE", "9.8"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            UPPERTHRESHOLDVALUE = 9.8;
        }
    }

    public void addStepListener(StepListener sl) {
        this.mStepListener = sl;
    }

    public void setParamListener(StepParamListener psl) {
        this.mStepParamListener = psl;
    }

    public void setCheckFitListener(StepParamListener psl) {

        this.mStepCheckFitListener = psl;

    }

    private long currentStepTimeStamp = 0;

    /**
     * Opens a three-second calibration window for the param-listener mode and resets the sample
     * and outlier counts that getLeavel uses.
     */
    public void setCurrentStepTimeStamp() {
        valueIndex = 0;
        tempNum = 0;
        currentStepTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor paramSensor, int paramInt) {

    }

    @Override
    public void onSensorChanged(SensorEvent paramSensorEvent) {
        synchronized (this) {
            if (paramSensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                nowTime = System.currentTimeMillis();

                if (nowTime - lastGetTime > INTERVALVALUE) {
                    result_X = keepTwoDecimalPlaces(paramSensorEvent.values[0]);
                    result_Y = keepTwoDecimalPlaces(paramSensorEvent.values[1]);
                    result_Z = keepTwoDecimalPlaces(paramSensorEvent.values[2]);
                    // Magnitude of the acceleration vector, e.g. (3, 4, 0) gives 5.0, after each
                    // component is truncated.
                    newValue = keepTwoDecimalPlaces(Math.sqrt(result_X * result_X
                            + result_Y * result_Y + result_Z * result_Z));

                    if (oldValue == -1) {
                        oldValue = newValue;
                    }

                    // Modes go in priority order: a check-fit listener gets every magnitude as
                    // text, else a param listener runs calibration, else steps are detected, which
                    // needs addStepListener called first.
                    if (mStepCheckFitListener != null) {
                        lastGetTime = nowTime;
                        mStepCheckFitListener.currentParam(newValue + "");
                    }
                    else if (mStepParamListener != null)// 分析阶段
                    {
                        // Collects until 3 s after setCurrentStepTimeStamp or 151 samples; while
                        // currentStepTimeStamp is 0 both tests fail, so samples are dropped until
                        // a window opens, and getLeavel runs once per window.
                        if (nowTime - currentStepTimeStamp < 3000 && valueIndex <= 150) {
                            values[valueIndex] = newValue;

                            valueIndex = valueIndex + 1;
                        } else if (currentStepTimeStamp != 0) {
                            getLeavel();
                            currentStepTimeStamp = 0;
                        }
                        lastGetTime = nowTime;
                    } else if (Math.abs(newValue - oldValue) > 8.0) {
                        oldValue = newValue;
                        if (nowTime - lastTime > 280) {
                            lastTime = nowTime;
                            mStepListener.onStep();
                        }
                    } else {
                        // -1 means no window size is stored yet, so the sampling rate is measured
                        // first.
                        int uppValue = TradeSharedPreferences.getInstance()
                                .getInt(STEPSAMPLEVALUE, -1);
                        // 没有初始化参数，就要尝试分析一段时间
                        if (uppValue == -1) {

                            getSpeedPerSecond(nowTime);
                        }

                        // 判断参数存在
                        if (SAMPLEVALUE == -1 || SPECIMENVALUE == -1) {
                            SAMPLEVALUE = TradeSharedPreferences.getInstance()
                                    .getInt(STEPSAMPLEVALUE, 11);
                            SPECIMENVALUE = TradeSharedPreferences
                                    .getInstance().getInt(STEPSPECIMENVALUE, 7);
                        }
                        lastGetTime = nowTime;

                        oldValue = newValue;// 记录上次


                        // 装入波形队列
                        queue[index++] = newValue;
                        // Once SAMPLEVALUE magnitudes are queued, getResultValue averages them and
                        // slides the queue down one, leaving index at SAMPLEVALUE - 1, so each
                        // later sample yields one new average.
                        if (index >= SAMPLEVALUE) {
                            value = keepTwoDecimalPlaces(getResultValue());// 首先把加速度的模平均值算出来

                            // 填充特征值
                            if (infoIndex < SPECIMENVALUE) {
                                info[infoIndex] = value;
                                infoIndex++;
                            } else if (nowTime - lastTime > 280 && JudgeStep(value)) {
                                mStepListener.onStep();
                                lastTime = nowTime;
                            } else if (nowTime - lastTime >= 880) {
                                mStepListener.timeOut();
                            }
                        }
                    }

                }

            }
        }
    }

    private void judgeAngle(double value1, double value2) {
        for (int i = 1; i < INTERVALVALUE; i++) {
            angleValuesX[i - 1] = angleValuesX[i];
            angleValuesY[i - 1] = angleValuesY[i];
        }

        angleValuesX[angleValueIndex - 1] = value1;
        angleValuesY[angleValueIndex - 1] = value2;
    }

    public double getAngleValue(double value, int i) {
        double result = 0;
        int n = 4;
        if (anglesIndex <= n - 1) {
            anglesX[anglesIndex] = value;
            anglesY[anglesIndex] = value;
            anglesIndex++;
        }
        if (i == 0) {
            result = anglesX[0];
            for (int j = 1; j < n - 1; j++) {
                result += anglesX[j];
                anglesX[j - 1] = anglesX[j];
            }
            anglesX[n - 1] = value;
        } else {
            result = anglesY[0];
            for (int j = 1; j < n - 1; j++) {
                result += anglesY[j];
                anglesY[j - 1] = anglesY[j];
            }
            anglesY[n - 1] = value;
        }

        return result / n;
    }

    public double[] getMostValue(double[] value) {
        double[] array = new double[12];
        double[] array2 = new double[12];
        for (int i = 0; i < value.length; i++) {
            if (i <= 6) {
                array[i] = value[i];
            } else if (i >= 6) {
                for (int j = 1; j < 7; j++) {
                    array[6] = value[i];
                    int m = 3;
                    for (double a : array) {
                        if (array[m] <= a) {
                        }
                    }
                    array[j - 1] = array[j];
                }
            }
        }
        return array2;
    }

    /**
     * Averages over the non-zero entries only, so unfilled zero slots don't dilute it: {10, 12, 0}
     * gives 22 / 2 = 11.
     */
    private double getAverage(double[] array) {
        double result = 0.0;

        int num = 0;
        for (double a : array) {
            result += a;
            if (a != 0) {
                num += 1;
            }
        }
        return result / num;
    }


    /**
     * 得出采样点的平均值
     */
    public double getAverageValue() {
        // Divides by valueIndex, the number of calibration samples written; getLeavel calls it
        // only when that is at least 5.
        double result = 0.0;
        for (int i = 0; i <= valueIndex; i++) {

            result += values[i];
        }
        return result / valueIndex;
    }

    /**
     * 方差都初始化0
     */
    public void initValues() {
        for (int i = 0; i < values.length; i++) {
            values[i] = 0.0;
        }
        valueIndex = 0;
    }

    /**
     * 根据采样数据计算阈值并通知结果
     */
    public void getLeavel() {
        if (temp == 0) {

            if (valueIndex < 5) {
                mStepParamListener.currentParam("数据异常");
            } else {
                double average = getAverageValue();
                // A sample is an outlier when non-zero and more than 10% from the average: average
                // 10.0 gives the band 9.0 to 11.0. The loop covers all 200 slots.
                double upNum = average * 1.1;
                double lowNum = average * 0.9;
                for (double value : values) {
                    if (value < lowNum || value > upNum) {
                        if (value != 0) {
                            tempNum++;
                        }
                    }
                }
                // Calibration passes when outliers are fewer than a third of the samples, e.g. 150
                // samples allow 49. The same count re-derives the window sizes: 150 / 3 = 50 gives
                // window 11 and 7 features.
                int temp = valueIndex / 3;
                initStepParam(temp);
                if (tempNum < temp)// 方差均有小
                {
                    UPPERTHRESHOLDVALUE = keepTwoDecimalPlaces(average);
                    if (mStepParamListener != null) {
                        if (UPPERTHRESHOLDVALUE == 0) {
                            mStepParamListener.currentParam("失败");
                        } else {
                            mStepParamListener.currentParam("保存");
                        }
                    }

                } else {
                    if (mStepParamListener != null) {
                        mStepParamListener.currentParam("重新开始");
                    }
                }
            }

        }
    }

    /**
     * 统计每秒的采样数量
     */
    private void getSpeedPerSecond(long curr) {
        // Counts accepted samples during the first second after the first call; past 1000 ms it
        // derives and stores window sizes from that count, so STEPSAMPLEVALUE is no longer -1 and
        // onSensorChanged stops calling this.
        if (currentStartPerSecond == -1) {
            currentStartPerSecond = curr;
        }

        if (curr - currentStartPerSecond > 1000) {
            initStepParam(perSecondNum);
            // The window sizes may have changed: refill the sample queue and the feature slots.
            index = 0;
            infoIndex = 0;
            info = new double[12];
        } else {
            perSecondNum++;
        }
    }

    private void initStepParam(int perSecondNum2) {
        // Over 30 samples per second gives a window of count / 4.5, truncated, and 7 features,
        // e.g. 45 gives 10 and 7; anything slower gives a window of 7 and 5 features. Both are
        // persisted and copied into the statics.
        int sample = (int) (perSecondNum2 / 4.5);
        int experiment = 5;
        if (perSecondNum2 > 30) {
            experiment = 7;
        } else {
            sample = 7;
        }
        TradeSharedPreferences.getInstance().putInt(STEPSAMPLEVALUE, sample);
        TradeSharedPreferences.getInstance().putInt(STEPSPECIMENVALUE,
                experiment);
        SAMPLEVALUE = sample;
        SPECIMENVALUE = experiment;

    }

    double keepTwoDecimalPlaces(double paramDouble) {
        // Truncates toward zero to three decimal places through an int cast: 9.80667 gives 9806 /
        // 1000 = 9.806.
        double value = (int) (paramDouble * 1000);
        return value / 1000;
    }

    private double getUpperThresholdValue() {

        return UPPERTHRESHOLDVALUE * UPPERPARAM;
    }

    /**
     * @param value
     * @return 是否为一步
     */
    public boolean JudgeStep(double value) {
        boolean result = false;
        double upNum = getUpperThresholdValue();

        for (int i = 1; i < SPECIMENVALUE; i++) {
            info[i - 1] = info[i];
        }
        info[SPECIMENVALUE - 1] = value;

        // Integer division picks the centre (7 features give slot 3, 5 give slot 2), which must be
        // at least every value in all 12 slots of info.
        int middle = (int) Math.floor((SPECIMENVALUE / 2));
        boolean peakFlag = true;
        for (double a : info) {
            if (info[middle] >= a) {
            } else {
                peakFlag = false;
                break;
            }
        }

        // A peak less than 1 above the threshold must also exceed the average of the non-zero
        // features by 0.2 with 7 features, otherwise 0.15: threshold 10.731, peak 11.0, average
        // 10.9 gives 0.1 and is rejected.
        if (peakFlag && info[middle] >= upNum) {
            if ((info[middle] - upNum) < 1) {
                double average = getAverage(info);
                double delte = info[middle] - average;
                float index = 0.15f;
                if (SPECIMENVALUE == 7) {
                    index = 0.2f;
                }
                if (delte < index) {
                    return result;
                }
            }
            result = true;
        }

        return result;
    }


    public double getResultValue() {

        // Sums the first SAMPLEVALUE queued magnitudes while shifting them down one slot, then
        // decrements index and divides by the old index: with SAMPLEVALUE 11 and index 11, the sum
        // is divided by 11 and index drops to 10.
        double result = queue[0];
        for (int i = 1; i < SAMPLEVALUE; i++) {
            result += queue[i];
            queue[i - 1] = queue[i];
        }

        index--;
        result = result / (index + 1);

        return result;
    }
}
