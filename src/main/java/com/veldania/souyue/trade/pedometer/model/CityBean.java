package com.veldania.souyue.trade.pedometer.model;

/**
 * 计划 市 bean
 *
 */
public class CityBean {
    /**
     * Plain holder with no constructor logic; both fields stay null until something assigns them.
     */
    public String cityName;
    public String cityCode;
}
