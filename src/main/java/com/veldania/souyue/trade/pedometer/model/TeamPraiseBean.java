/*
 * Holds the response after a like succeeds: the like count, user identity, several int flags such
 * as whether liking is still allowed or the device is new, the step count as text and the avatar.
 * newInstanceWithStr fills a new bean from a JSONObject through JSONUtil.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.module.ResponseObject;
import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

/**
 * 点赞成功后返回
 */
public class TeamPraiseBean extends ResponseObject {
    public int praiseNum;
    public String nickName;
    public String userId;
    public String isRobot;//是否是机器人

    /**
     * 点赞按钮是否可以点击
     */
    public int is_praise;
    /**
     * 是否可以使用应用
     */
    public int is_start;
    /**
     * 是否是新设备
     */
    public int isNewDevice;
    /**
     * 沙门步数
     */
    public String stepNumber;
    /**
     * 沙门名称
     */
    public String userName;
    /**
     * 手势密码
     */
    public int hasPwdSecurity;
    public String errorStatus;
    /**
     * 头像
     */
    public String imageUrl;

    public static TeamPraiseBean newInstanceWithStr(JSONObject jsonObject) {
        TeamPraiseBean bean = new TeamPraiseBean();
        JSONUtil.newInstaceFromJson(jsonObject, bean);
        return bean;
    }
}
