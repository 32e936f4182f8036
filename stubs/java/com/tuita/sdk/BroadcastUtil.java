/*
 * Stand-in for the tuita push/IM SDK's broadcast action names (com.tuita.sdk.BroadcastUtil),
 * which cannot be had. The app's IM helper (ImserviceHelp) sends these actions.
 */
package com.tuita.sdk;

public class BroadcastUtil {

	private static final String PREFIX = "com.tuita.sdk.action.";

	/** IM 连接成功 */
	public static final String ACTION_CONNECT_SUCCESS = PREFIX + "CONNECT_SUCCESS";
	/** 联系人与消息有变化 */
	public static final String ACTION_CONTACT_AND_MSG = PREFIX + "CONTACT_AND_MSG";
	/** 新消息 */
	public static final String ACTION_MSG_ADD = PREFIX + "MSG_ADD";
	/** 消息气泡清零 */
	public static final String ACTION_CLRAR_MESSAGE_BUBBLE = PREFIX + "CLEAR_MESSAGE_BUBBLE";
	/** 群详情，extra "data" 为群的 JSON */
	public static final String ACTION_GROUP_INFO = PREFIX + "GROUP_INFO";
	/** 加入群成功，extra "data" 为群的 JSON */
	public static final String ACTION_ADD_GROUP = PREFIX + "ADD_GROUP";
	/** 建群/加群失败 */
	public static final String ACTION_GROUP_CREATE_FAIL = PREFIX + "GROUP_CREATE_FAIL";
	/** 请求出错或超时，extra "data" 为提示 */
	public static final String ACTION_ERROR_TIP = PREFIX + "ERROR_TIP";
}
