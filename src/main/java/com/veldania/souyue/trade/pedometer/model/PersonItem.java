/*
 * Holds one team member as Serializable text fields for name, image, nickname, ids and score, plus
 * an int img_path used during a contest. newInstanceWithStr builds an empty item and fills it from
 * a JSONObject through JSONUtil.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 沙门队员
 *
 */
public class PersonItem implements Serializable {

    // 进行比赛时数据
    public int img_path;

    /**
     * 姓名
     */
    public String username;

    /**
     * 图像
     */
    public String img;

    public String nickname;
    /**
     * 队员id
     */
    public String id;

    /**
     * 团队名
     */
    public String team_name;

    /**
     * 团队id
     */
    public String team_id;

    /**
     * 分数
     */
    public String player_score;

    public static PersonItem newInstanceWithStr(JSONObject jsonObject) {
        PersonItem bean = new PersonItem();
        JSONUtil.newInstaceFromJson(jsonObject, bean);
        return bean;
    }

}
