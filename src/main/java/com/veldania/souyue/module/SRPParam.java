package com.veldania.souyue.module;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 批量订阅参数：所属分组（可为空）和其中的 SRP 词
 */
public class SRPParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private String groupId;
	private String groupName;
	private ArrayList<SRP> srp;

	public SRPParam(String groupId, String groupName, ArrayList<SRP> srp) {
		this.groupId = groupId;
		this.groupName = groupName;
		// The list is stored by reference, not copied; later changes by the caller show up here
		// and through getSrp().
		this.srp = srp;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public ArrayList<SRP> getSrp() {
		return srp;
	}
}
