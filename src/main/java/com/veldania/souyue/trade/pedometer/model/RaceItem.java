package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.trade.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 赛事列表条目
 *
 */
public class RaceItem implements Serializable {

	/**
	 * 赛事id
	 */
	public String id;

	/**
	 * 赛事编号
	 */
	public String active_bianhao;

	/**
	 * 赛事状态 1:未赛 2:进行中 3:已完成
	 */
	public String active_state;

	/**
	 * 赛事图片
	 */
	public String active_image;

	/**
	 * 开赛时间
	 */
	public String active_time;

	/**
	 * 赛事标题
	 */
	public String active_name;

	/**
	 * 赛事地点
	 */
	public String active_address;

	/**
	 * 总参赛人数
	 */
	public String sum;

	/**
	 * The bean starts empty and JSONUtil.newInstaceFromJson fills it; unset fields stay null,
	 * including active_state.
	 */
	public static RaceItem newInstanceWithStr(JSONObject jsonObject) {
		RaceItem bean = new RaceItem();
		JSONUtil.newInstaceFromJson(jsonObject, bean);
		return bean;
	}

}
