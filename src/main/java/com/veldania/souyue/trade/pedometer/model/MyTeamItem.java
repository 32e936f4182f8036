/*
 * Holds one team as listed for the user, with circle ids, level, member count, area, contest
 * totals, status and message counts, and parses lists of such teams with Gson. One parser takes a
 * response string whose "data" is the array; the other reads a cached file whose array sits at
 * data.lists.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.module.ResponseObject;
import com.veldania.souyue.trade.util.TradeFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沙门 team model
 */
@SuppressWarnings("unused")
public class MyTeamItem extends ResponseObject {

    /**
     * 团队id
     */
    public String id = "";

    /**
     * 团队id
     */
    public String tid;
    /**
     * 团队名
     */
    public String team_name = "";
    /**
     * 团队等级
     */
    public String level = "";
    /**
     * 圈子srpid
     */
    public String circle_srpid = "";
    /**
     * 圈子id
     */
    public String circle_id = "";
    /**
     * 圈子组id
     */
    public String group_id = "";
    /**
     * 圈子logo
     */
    public String interest_logo = "";
    /**
     * 圈子介绍
     */
    public String interest_desc = "";
    /**
     * 团队人数
     */
    public String team_member_number = "";
    /**
     * 地区
     */
    public String area = "";
    /**
     * 参加比赛总次数
     */
    public String totalNum = "";

    /**
     * 是否在比赛中
     */
    public String teamStatus = "";
    /**
     * 未读消息数
     */
    public int unreadNum;
    /**
     * 消息数量
     */
    public String teamMsgNum = "";
    
    public String teamJoin = "";
    
    /**
     * type2，为已建团数据
     */
    public int type;

    /**
     * @Description 判断是否存在团队
     */
    public static List<MyTeamItem> getMyTeamInfo(String myTeamStr) {
        List<MyTeamItem> myRecommendDetailInfo = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(myTeamStr);
            String data = jsonObject.getString("data");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the ArrayList<MyTeamItem> element type, which
            // a plain class literal would lose to erasure.
            myRecommendDetailInfo = gson.fromJson(data, new TypeToken<ArrayList<MyTeamItem>>() {
            }.getType());

        } catch (JSONException e) {
            // Malformed JSON or a missing "data" key ends here, and the method returns null rather
            // than an empty list.
            e.printStackTrace();
        }
        return myRecommendDetailInfo;
    }

    /**
     * @Description 判断是否存在团队 本地文件
     */
    public static List<MyTeamItem> getMyRecommendInfo(File cacheFile) {
        List<MyTeamItem> myRecommendDetailInfo = null;
        try {
            String jsonData = TradeFileUtils.readDataFromFile(cacheFile);
            // Unlike getMyTeamInfo, the array is nested one level deeper, under data.lists; a
            // missing level throws JSONException and yields null.
            String data = new JSONObject(jsonData)
                    .getJSONObject("data").getString("lists");
            Gson gson = new Gson();

            myRecommendDetailInfo = gson.fromJson(data,
                    new TypeToken<ArrayList<MyTeamItem>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myRecommendDetailInfo;
    }

}
