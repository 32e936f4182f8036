package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 问答顶踩数
 */
public class WendaUpDown implements Serializable {
	private static final long serialVersionUID = 1L;
	private int upCount;
	private int downCount;

	public int getUpCount() {
		return upCount;
	}

	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	public int getDownCount() {
		return downCount;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

}
