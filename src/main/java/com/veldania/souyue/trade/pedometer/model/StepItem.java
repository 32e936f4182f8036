/*
 * Carries one step record as a Serializable object: counts, distance, calories, time, earlier
 * totals, position as text, user details, trace and race fields. Location, date and flag strings
 * start empty; the other strings start null.
 */
package com.veldania.souyue.trade.pedometer.model;

import java.io.Serializable;

/**
 * 步数
 */
public class StepItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public int step;
    public float distance;
    public float calory;
    public String date = "";
    public int startStep;
    public float laststep;
    public float lastcalory;
    public float lastdistance;
    public long time;
    public float lasttime;
    public String lat = "";
    public String lng = "";
    public String flag = "";

    public String userName;
    public String image;

    public String trace;
    public String mapflag;
    public String startlat = "";
    public String startlng = "";
    public int over;
    public int racetype;
}
