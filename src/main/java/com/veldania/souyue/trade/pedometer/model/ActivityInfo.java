package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 竞赛活动详情（介绍/规则）
 *
 */
public class ActivityInfo implements Serializable {

	/**
	 * 活动图片
	 */
	public String active_image;

	/**
	 * 活动地点
	 */
	public String active_address;

	/**
	 * 活动名称
	 */
	public String active_name;

	/**
	 * 参加人数
	 */
	public String activeNums;

	/**
	 * 活动时间 yyyy-MM-dd HH:mm
	 */
	public String active_time;

	/**
	 * 介绍或规则的网页地址
	 */
	public String url;

	/**
	 * The bean starts empty and JSONUtil.newInstaceFromJson fills it; any field it does not set
	 * stays null.
	 */
	public static ActivityInfo newInstanceWithStr(JSONObject jsonObject) {
		ActivityInfo bean = new ActivityInfo();
		JSONUtil.newInstaceFromJson(jsonObject, bean);
		return bean;
	}

}
