/*
 * Holds one platform activity: id, name, author, level, logo, start time, type, capacity, sign-up
 * count and detail URL, all kept as text, so any numeric use needs parsing. newInstanceWithStr
 * fills a new bean from a JSONObject through JSONUtil.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.DontObfuscateInterface;
import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

public class PlatformActiveBean implements DontObfuscateInterface {

    /**
     * 活动id
     */
    public String a_id;

    /**
     * 活动名称
     */
    public String a_name;

    /**
     * 活动作者
     */
    public String a_author;

    /**
     * 活动等级
     */
    public String a_level;

    /**
     * 活动logo
     */
    public String a_logo;

    /**
     * 活动开始时间
     */
    public String a_startTime;

    /**
     * 类型
     */
    public String type;

    /**
     * 活动人数
     */
    public String a_userNums;

    /**
     * 报名人数
     */
    public String a_reportedUserNums;
    /**
     * 详情url
     */
    public String detail_url;

    public static PlatformActiveBean newInstanceWithStr(JSONObject jsonObject) {
        PlatformActiveBean bean = new PlatformActiveBean();
        JSONUtil.newInstaceFromJson(jsonObject, bean);
        return bean;
    }

}
