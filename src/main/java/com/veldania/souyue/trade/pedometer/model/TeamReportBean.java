/*
 * Holds one member's row in a team report, including step count, sort order and nickname variants,
 * all as text. newInstanceWithStr fills a new bean from a JSONObject through JSONUtil.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.module.ResponseObject;
import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

/**
 * 团队汇报bean
 */
public class TeamReportBean extends ResponseObject {
    public String userId;
    public String userName;
    public String stepNum;
    public String sort;
    public String image;
    public String syName;
    public String nickname_initial;
    public String nickname;
    public String nickname_spell;
    public String num;


    public static TeamReportBean newInstanceWithStr(JSONObject jsonObject) {
        TeamReportBean bean = new TeamReportBean();
        JSONUtil.newInstaceFromJson(jsonObject, bean);
        return bean;
    }
}
