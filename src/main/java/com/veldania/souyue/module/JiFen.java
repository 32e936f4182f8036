package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 积分接口中的一项积分：类型、名称、数量
 */
public class JiFen implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 中搜币的类型 */
	public static final String TYPE_ZSB = "zsb";

	private String type;
	private String name;
	/**
	 * num stays a String; parse it before doing arithmetic.
	 */
	private String num;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	/**
	 * Case-insensitive; a null type gives false instead of throwing.
	 */
	public boolean isZSB() {
		return TYPE_ZSB.equalsIgnoreCase(type);
	}
}
