// Stand-in for the tuita IM SDK's per-user config record (com.tuita.sdk.im.db.module.Config), which cannot be had.
// Holds the total count of unread message bubbles that the side menu badge shows.
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class Config implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total_message_bubble;

	public int getTotal_message_bubble() {
		return total_message_bubble;
	}

	public void setTotal_message_bubble(int total_message_bubble) {
		this.total_message_bubble = total_message_bubble;
	}
}
