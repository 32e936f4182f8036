package com.veldania.souyue.trade.pedometer.notifier;

/**
 * StepDetector 在校准（setParamListener）或手机适配检测（setCheckFitListener）时回传结果：
 * 校准时为 "保存"/"重新开始"/"失败"/"数据异常"，检测时为当前加速度模值。
 */
public interface StepParamListener {

    /**
     * Both modes deliver text; in check mode the receiver must parse the number itself.
     */
    public void currentParam(String param);
}
