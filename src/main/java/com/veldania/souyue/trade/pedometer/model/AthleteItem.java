package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 观战地图上的运动员
 *
 */
public class AthleteItem implements Serializable {

	/**
	 * 纬度
	 */
	public String locationX;

	/**
	 * 经度
	 */
	public String locationY;

	/**
	 * 昵称
	 */
	public String nickname;

	/**
	 * 队名
	 */
	public String teamName;

	/**
	 * 头像
	 */
	public String avatar;

	/**
	 * The bean starts empty and JSONUtil.newInstaceFromJson fills it; fields it does not set stay
	 * null.
	 */
	public static AthleteItem newInstanceWithStr(JSONObject jsonObject) {
		AthleteItem bean = new AthleteItem();
		JSONUtil.newInstaceFromJson(jsonObject, bean);
		return bean;
	}

}
