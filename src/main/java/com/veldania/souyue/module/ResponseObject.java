package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 服务器返回的数据对象的基类
 */
public class ResponseObject implements Serializable {
	/**
	 * Subclasses inherit Serializable from here but each declares its own serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
}
