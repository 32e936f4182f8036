package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 团队成绩
 *
 */
public class TeamItem implements Serializable {

	/**
	 * 队名
	 */
	public String team_name;

	/**
	 * 用时（秒）
	 */
	public String team_score;

	/**
	 * The bean starts empty and is filled by JSONUtil.newInstaceFromJson.
	 */
	public static TeamItem newInstanceWithStr(JSONObject jsonObject) {
		TeamItem bean = new TeamItem();
		JSONUtil.newInstaceFromJson(jsonObject, bean);
		return bean;
	}

}
