package com.veldania.souyue.im.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.im.db.module.Config;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.SYUserManager;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 操作的入口：会话、联系人、群保存在本地（内存），群操作的结果以 BroadcastUtil 的广播发出；
 * 连接时从服务器（CONTACTS）取回好友。
 */
public class ImserviceHelp {

	/** 好友列表（userid=）：[{chat_id, nickname, avatar}] */
	public static final String CONTACTS = UrlConfig.HOST + "im/contacts.groovy";

	/**
	 * Created lazily in getInstance. The lock there makes concurrent first calls share one
	 * instance.
	 */
	private static ImserviceHelp instance;

	/**
	 * Keyed by chat id. LinkedHashMap keeps the order of first insertion, which the list getters
	 * return.
	 */
	private final Map<Long, MessageRecent> recents = new LinkedHashMap<Long, MessageRecent>();
	private final Map<Long, Contact> contacts = new LinkedHashMap<Long, Contact>();
	private final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
	private boolean connected = false;
	private String appVersion;

	public static synchronized ImserviceHelp getInstance() {
		if (instance == null) {
			instance = new ImserviceHelp();
		}
		return instance;
	}

	/**
	 * No broadcast is sent while the application instance is unavailable.
	 */
	private void send(Intent intent) {
		Context context = MainApplication.getInstance();
		if (context != null) {
			context.sendBroadcast(intent);
		}
	}

	/** 连接 IM（登录用户）：从服务器取回好友，成功后发 ACTION_CONNECT_SUCCESS；取不到时保留本地好友 */
	public void im_connect(String version) {
		// Opens a network connection, so call it off the main thread. The request runs outside the
		// lock so other IM calls are not blocked during it.
		List<Contact> friends = null;
		try (Reader in = new InputStreamReader(new URL(CONTACTS + "?userid=" + SYUserManager.getInstance().getUserId()).openStream(), "UTF-8")) {
			friends = new Gson().fromJson(in, new TypeToken<List<Contact>>() {}.getType());
		} catch (Exception e) {
			// Any failure, including an unreadable response, leaves friends null, and the local
			// friends are kept.
			Log.w("ImserviceHelp", "no contacts: " + e);
		}
		synchronized (this) {
			appVersion = version;
			connected = true;
			// An empty array from the server does clear the local friends. A repeated chat_id
			// keeps its last entry.
			if (friends != null) {
				contacts.clear();
				for (Contact friend : friends) {
					contacts.put(friend.getChat_id(), friend);
				}
			}
		}
		send(new Intent(BroadcastUtil.ACTION_CONNECT_SUCCESS));
	}

	public boolean isConnected() {
		return connected;
	}

	// ---------------- 会话 ----------------

	public synchronized List<MessageRecent> db_getMessageRecent() {
		return new ArrayList<MessageRecent>(recents.values());
	}

	/** 收到一条消息：会话未读数加一，发 ACTION_MSG_ADD */
	public synchronized void db_addMessage(long chatId, String content) {
		// New chats are appended; existing ones keep their place in the order.
		MessageRecent r = recents.get(chatId);
		if (r == null) {
			r = new MessageRecent(chatId);
			recents.put(chatId, r);
		}
		r.setBubble_num(r.getBubble_num() + 1);
		send(new Intent(BroadcastUtil.ACTION_MSG_ADD));
	}

	/** 会话已读：未读数清零，发 ACTION_CLRAR_MESSAGE_BUBBLE */
	public synchronized void db_clearBubble(long chatId) {
		MessageRecent r = recents.get(chatId);
		if (r != null) {
			r.setBubble_num(0);
			// No broadcast is sent for an unknown chat.
			send(new Intent(BroadcastUtil.ACTION_CLRAR_MESSAGE_BUBBLE));
		}
	}

	/** 未读总数（计入提醒的普通会话） */
	public synchronized Config db_getConfig() {
		Config c = new Config();
		int sum = 0;
		for (MessageRecent r : recents.values()) {
			// Only notifying chats with jumpType 0 count. For example, chats with 2, 3 and 4
			// unread, where only the third has notify off, give 5.
			if (r.isNotify() && r.getJumpType() == 0) {
				sum += r.getBubble_num();
			}
		}
		c.setTotal_message_bubble(sum);
		return c;
	}

	// ---------------- 联系人 ----------------

	public synchronized List<Contact> db_getContacts() {
		return new ArrayList<Contact>(contacts.values());
	}

	public synchronized void db_addContact(Contact contact) {
		contacts.put(contact.getChat_id(), contact);
		send(new Intent(BroadcastUtil.ACTION_CONTACT_AND_MSG));
	}

	// ---------------- 群 ----------------

	/** 已加入的群；未加入返回 null */
	public synchronized Group db_findGourp(long groupId) {
		return groups.get(groupId);
	}

	/**
	 * Null, blank or non-numeric ids give -1. A negative number also passes through, and callers
	 * treat any value below 0 as invalid.
	 */
	private static long parseId(String id) {
		try {
			return Long.parseLong(id.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Group is read back from this JSON with Gson, so the keys must map onto Group. For example,
	 * (12, 0) gives {"group_id":12,"owner_id":0}.
	 */
	private static String groupJson(long groupId, long ownerId) {
		JsonObject o = new JsonObject();
		o.addProperty("group_id", groupId);
		o.addProperty("owner_id", ownerId);
		return o.toString();
	}

	/**
	 * 请求群详情，结果以 ACTION_GROUP_INFO 广播（extra "data" 为群 JSON）；群号无效时发 ACTION_ERROR_TIP
	 */
	public synchronized void getGroupDetailsOp(int op, String groupId) {
		long id = parseId(groupId);
		if (id < 0) {
			Intent err = new Intent(BroadcastUtil.ACTION_ERROR_TIP);
			err.putExtra("data", "群信息获取失败");
			send(err);
			return;
		}
		Group g = groups.get(id);
		// An unknown group is still reported, with owner 0.
		long owner = g != null ? g.getOwner_id() : 0;
		Intent intent = new Intent(BroadcastUtil.ACTION_GROUP_INFO);
		intent.putExtra("data", groupJson(id, owner));
		send(intent);
	}

	/**
	 * 加群成员：当前用户在 uids 中时把群记入本地，发 ACTION_ADD_GROUP；群号无效发 ACTION_GROUP_CREATE_FAIL
	 */
	public synchronized void addGroupMemberOp(int op, String groupId, String ownerId, int type, List<Long> uids) {
		long id = parseId(groupId);
		if (id < 0 || uids == null || uids.isEmpty()) {
			send(new Intent(BroadcastUtil.ACTION_GROUP_CREATE_FAIL));
			return;
		}
		// A missing or unparseable owner becomes 0.
		long owner = parseId(ownerId == null ? "" : ownerId);
		String json = groupJson(id, owner < 0 ? 0 : owner);
		// An unparseable user id becomes -1, so the group is stored only if uids holds -1.
		long me = parseId(String.valueOf(SYUserManager.getInstance().getUserId()));
		if (uids.contains(me)) {
			// Replaces any stored group. The recent entry below is created only once, so its
			// unread count survives.
			groups.put(id, new Gson().fromJson(json, Group.class));
			if (!recents.containsKey(id)) {
				recents.put(id, new MessageRecent(id));
			}
		}
		// Sent whether or not the current user was among uids.
		Intent intent = new Intent(BroadcastUtil.ACTION_ADD_GROUP);
		intent.putExtra("data", json);
		send(intent);
	}
}
