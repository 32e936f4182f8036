package com.veldania.souyue.module;

/**
 * 兴趣圈
 */
public class InterestBean extends ResponseObject {
	/**
	 * Serializable through ResponseObject; this class still declares its own serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private String url;
	/**
	 * image and srpId have no setters and stay null unless filled by reflective deserialization.
	 */
	private String image;
	private String srpId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public String getSrpId() {
		return srpId;
	}
}
