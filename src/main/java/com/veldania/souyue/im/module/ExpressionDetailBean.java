package com.veldania.souyue.im.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情包详情：包信息与其中的表情图片地址
 */
public class ExpressionDetailBean implements Serializable {

	/**
	 * Kept fixed so serialized beans stay readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String packageId;
	private String packageName;
	private String desc;
	private String downloadUrl;
	/**
	 * Starts as an empty list, not null.
	 */
	private List<String> expressions = new ArrayList<String>();

	public String getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDesc() {
		return desc;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public List<String> getExpressions() {
		return expressions;
	}
}
