package com.veldania.souyue.trade.pedometer.activity;

import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler_Step;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYSharedPreferences;

/**
 * 计步设置：读取用户在体重、步长设置页保存的值，换算距离（公里）和消耗（大卡）
 */
public class PedometerSettings {

    private static PedometerSettings instance;

    /**
     * 每公里每公斤体重消耗的大卡数
     */
    private static final double CALORIES_PER_KM_KG = 1.02784823;

    private SYSharedPreferences mPreferences;

    public PedometerSettings(SYSharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static synchronized PedometerSettings getInstance() {
        if (instance == null) {
            instance = new PedometerSettings(SYSharedPreferences.getInstance());
        }
        return instance;
    }

    /**
     * 步长（厘米），StepSettingActivity2 按用户保存为字符串
     */
    public int getStepLength() {
        String step = TradeSharedPreferences.getInstance().getString(
                PedUtils.getPerenceWithUserName(HorizontalRuler_Step.TRADE_PED_STEP), HorizontalRuler_Step.INIT_NUM + "");
        try {
            // Parsed as a float and then cut to an int: "70.5" gives 70; text that does not parse
            // gives INIT_NUM.
            return (int) Float.parseFloat(step);
        } catch (NumberFormatException e) {
            return HorizontalRuler_Step.INIT_NUM;
        }
    }

    /**
     * 体重（公斤），WeightSettingActivity 按用户保存
     */
    public float getBodyWeight() {
        // Read as an int, so the weight is always whole kilograms.
        return TradeSharedPreferences.getInstance().getInt(
                PedUtils.getPerenceWithUserName(HorizontalRuler.TRADE_PED_WEIGHT), HorizontalRuler.INIT_NUM);
    }

    /**
     * 步数换算为公里：步数 × 步长(厘米) / 100000
     */
    public float getDistance(float steps) {
        // 100000 cm to a km: 10000 steps × 70 cm / 100000 = 7.0 km.
        return steps * getStepLength() / 100000f;
    }

    /**
     * The int overload uses the same float math.
     */
    public float getDistance(int steps) {
        return getDistance((float) steps);
    }

    /**
     * 消耗的大卡：体重 × 公里 × 1.02784823
     */
    public float getCalories(float steps) {
        return (float) (getBodyWeight() * getDistance(steps) * CALORIES_PER_KM_KG);
    }

    public float getCalories(int steps) {
        return getCalories((float) steps);
    }
}
