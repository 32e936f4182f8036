/*
 * Describes one recommended team with its circle, level, member count, area and member images,
 * parsed from a cached file by Gson. Gson fills the fields whose names match the JSON keys.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.google.gson.Gson;
import com.veldania.souyue.module.ResponseObject;
import com.veldania.souyue.trade.util.TradeFileUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沙门 推荐 model
 *
 */
@SuppressWarnings("unused")
public class MyRecommendDetailItem extends ResponseObject {
    /**
     * 圈子srpid
     */
    public String circle_srpid = "";

    /**
     * 团队名
     */
    public String team_name = "";

    /**
     * 团队等级
     */
    public String level = "";

    /**
     * 圈子介绍
     */
    public String interest_desc = "";

    /**
     * 圈子logo
     */
    public String interest_logo = "";

    /**
     * 标签
     */
    public String tag = "";

    /**
     * 团队人数
     */
    public String team_member_number = "";

    /**
     * 成员信息
     */
    public ArrayList<MyMemberInfo> team_member_list;

    /**
     * 团队成立时间
     */
    public String ctime = "";

    /**
     * 是否加入
     */
    public String isMyTeam;

    /**
     * 地区
     */
    public String area = "";

    /**
     * 1圈子 2搜索ID
     */
    public int type;

    /**
     * 圈子id
     */
    public String circle_id = "";

    /**
     * 圈子组id
     */
    public String group_id = "";

    /**
     * Reads the file's text with TradeFileUtils, takes the object under "data" back as JSON text
     * and maps it onto a new item. A malformed document or a missing "data" key throws
     * JSONException, which is printed, and the method returns null.
     */
    public static MyRecommendDetailItem getMyRecommendDetailItem(File file) {
        MyRecommendDetailItem item = null;
        try {
            String jsonData = TradeFileUtils.readDataFromFile(file);
            String data = new JSONObject(jsonData)
                    .getString("data");
            Gson gson = new Gson();
            item = gson.fromJson(data, MyRecommendDetailItem.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing item.
     */
    public class MyMemberInfo {
        public String image = "";
    }

}
