package com.veldania.souyue.trade.util;

/**
 * 计步数据日志（UploadHistory 持有一个实例）
 */
public class WriteStepDataLog {

    /**
     * Holds no state; constructing it has no side effects.
     */
    public WriteStepDataLog() {
    }
}
