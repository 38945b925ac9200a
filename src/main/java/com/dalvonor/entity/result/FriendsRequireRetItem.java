/*
 * A ResultItem listing the friend requests still waiting for the member's answer.
 */
package com.dalvonor.entity.result;

import java.util.List;

public class FriendsRequireRetItem extends ResultItem {
	private List<FriendRequireItem> requires;

	public List<FriendRequireItem> getRequires() {
		return requires;
	}
}
