package com.veldania.souyue.module;

import java.io.Serializable;
import java.util.List;

/**
 * 积分接口的返回：各项积分和用户等级
 */
public class MyPoints implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * No setters: score stays null unless filled by deserialization, so check before iterating.
	 */
	private List<JiFen> score;
	private String userlevel;
	private String userleveltitle;

	public List<JiFen> getScore() {
		return score;
	}

	public String getUserlevel() {
		return userlevel;
	}

	public String getUserleveltitle() {
		return userleveltitle;
	}
}
