/*
 * Holds one platform team and its circle, all as text except the noneTeam flag; team_member_list
 * and circle_info are kept as raw strings rather than parsed objects. newInstanceWithStr creates a
 * bean through the no-arg constructor and fills it from a JSONObject through JSONUtil. group_id
 * starts as empty text while the other fields start null.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

/**
 * 平台团队 bean
 *
 */
@SuppressWarnings("unused")
public class PlatTeam {

    public static PlatTeam newInstanceWithStr(JSONObject jsonObject) {
        PlatTeam bean = new PlatTeam();
        JSONUtil.newInstaceFromJson(jsonObject, bean);
        return bean;
    }

    /**
     * 团队id
     */
    public String id;

    /**
     * 圈子srpid
     */
    public String circle_srpid;

    /**
     * 圈子id
     */
    public String circle_id;

    /**
     * 圈子组id
     */
    public String group_id = "";

    /**
     * 团队名
     */
    public String team_name;

    /**
     * 团队等级
     */
    public String level;

    /**
     * 团队人数
     */
    public String team_member_number;

    /**
     * 圈子介绍
     */
    public String interest_desc;

    /**
     * 圈子logo
     */
    public String interest_logo;

    /**
     * 标签
     */
    public String tag;

    /**
     * 详情
     */
    public String detail_url;

    /**
     * 类型
     */
    public String type;

    /**
     * 未读数量
     */
    public String unreadNum;

    public String ctime;

    public String team_member_list;

    public String area;

    public String circle_info;

    public boolean noneTeam;


    public PlatTeam() {
        super();
    }

}
