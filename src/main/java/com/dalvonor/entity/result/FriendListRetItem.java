/*
 * A ResultItem listing a member's friends; null when the answer omits it.
 */
package com.dalvonor.entity.result;

import java.util.List;

public class FriendListRetItem extends ResultItem {
	private List<FriendItem> friends;

	public List<FriendItem> getFriends() {
		return friends;
	}
}
