package com.veldania.souyue.im.module;

import java.io.Serializable;

/**
 * 表情包列表中的一项
 */
public class PackageBean implements Serializable {

	/**
	 * Kept fixed so serialized beans stay readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String packageId;
	private String packageName;
	private String iconUrl;
	private String downloadUrl;
	/**
	 * 0 when the size was never set.
	 */
	private long fileSize;

	public String getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getFileSize() {
		return fileSize;
	}
}
