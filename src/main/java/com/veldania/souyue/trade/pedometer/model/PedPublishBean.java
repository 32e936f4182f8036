/*
 * Holds one published entry's person details as text. newInstanceWithStr creates an empty bean,
 * lets JSONUtil.newInstaceFromJson fill it from the JSONObject, and returns that same instance.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

/**
 * 已发布 bean
 *
 */
@SuppressWarnings("unused")
public class PedPublishBean {
    public String id;

    public String parentId;
    public String userName;
    public String phoneNum;
    public String depname;
    public String unit;
    public String sex;
    public String age;
    public String remark;
    public String image;
    public String timeStamp;
    public String ctime;

    public static PedPublishBean newInstanceWithStr(JSONObject jsonObject) {
        PedPublishBean bean = new PedPublishBean();
        JSONUtil.newInstaceFromJson(jsonObject, bean);
        return bean;
    }

}
