package com.veldania.souyue.trade.pedometer.model;

import com.veldania.souyue.module.ResponseObject;
import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

/**
 * 团队排行榜条目
 */
public class TeamLevelModel extends ResponseObject {
	/**
	 * 排行记录id，查看点赞详情时使用
	 */
	public String id = "";
	/**
	 * 队员用户id
	 */
	public String user_id = "";
	/**
	 * Separate from user_id; both start as "" and only user_id has a getter.
	 */
	public String userId = "";
	/**
	 * 昵称
	 */
	public String nickname = "";
	/**
	 * 头像
	 */
	public String image = "";
	/**
	 * 名次，由列表顺序重新设置
	 */
	public String level = "";
	/**
	 * 步数
	 */
	public String stepNumber = "";
	/**
	 * 被点赞数
	 */
	public int praiseNum;
	/**
	 * 是否已点赞 0 未点赞
	 */
	public int is_praise;
	/**
	 * 比赛是否开始 0 尚未开始
	 */
	public int is_start;

	/**
	 * String fields start as "", not null, so the getters return "" for keys the fill leaves
	 * unset.
	 */
	public static TeamLevelModel newInstanceWithStr(JSONObject jsonObject) {
		TeamLevelModel bean = new TeamLevelModel();
		JSONUtil.newInstaceFromJson(jsonObject, bean);
		return bean;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getImage() {
		return image;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getStepNumber() {
		return stepNumber;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public int getIs_start() {
		return is_start;
	}
}
