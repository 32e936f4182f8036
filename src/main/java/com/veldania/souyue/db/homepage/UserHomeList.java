package com.veldania.souyue.db.homepage;

/**
 * 某用户某条首页缓存的阅读状态，read 为 "1" 表示已读
 */
public class UserHomeList {
	private String id_type_time;
	private String read;

	/**
	 * read holds the column text as stored, and is null if the column is null.
	 */
	public UserHomeList(String id_type_time, String read) {
		this.id_type_time = id_type_time;
		this.read = read;
	}

	public String getId_type_time() {
		return id_type_time;
	}

	public String getRead() {
		return read;
	}
}
