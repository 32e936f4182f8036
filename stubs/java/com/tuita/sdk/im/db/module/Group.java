// Stand-in for the tuita IM SDK's group record (com.tuita.sdk.im.db.module.Group), which cannot be had.
// It carries the group fields that the team screens read from the group-details broadcast (Gson-parsed).
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class Group implements Serializable {

	private static final long serialVersionUID = 1L;

	private long group_id;
	private long owner_id;

	public long getGroup_id() {
		return group_id;
	}

	public long getOwner_id() {
		return owner_id;
	}
}
