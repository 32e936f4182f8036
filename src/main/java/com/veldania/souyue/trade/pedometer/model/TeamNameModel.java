package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 筛选菜单中的队名（前几项为比赛状态）
 *
 */
public class TeamNameModel implements Serializable {

	/**
	 * 队伍id
	 */
	public String id;

	/**
	 * 队名
	 */
	public String team_name;

	/**
	 * 菜单中是否选中
	 */
	public boolean isSelected;

	/**
	 * isSelected stays false until it is set, so every entry starts unselected.
	 */
	public static TeamNameModel newInstanceWithStr(JSONObject jsonObject) {
		TeamNameModel bean = new TeamNameModel();
		JSONUtil.newInstaceFromJson(jsonObject, bean);
		return bean;
	}

}
