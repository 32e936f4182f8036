package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 竞赛结果筛选用的队伍
 *
 */
public class TeamInfo implements Serializable {

	/**
	 * 队伍id
	 */
	public String id;

	/**
	 * 队名
	 */
	public String team_name;

	/**
	 * 是否选中 1:选中 0:未选中
	 */
	public int item_select;

	/**
	 * Unless the fill sets it, item_select stays 0, which means not selected.
	 */
	public static TeamInfo newInstanceWithStr(JSONObject jsonObject) {
		TeamInfo bean = new TeamInfo();
		JSONUtil.newInstaceFromJson(jsonObject, bean);
		return bean;
	}

}
