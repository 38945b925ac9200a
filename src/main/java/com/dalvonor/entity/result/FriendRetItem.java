/*
 * A ResultItem holding one friend; null when the answer omits it.
 */
package com.dalvonor.entity.result;

public class FriendRetItem extends ResultItem {
	private FriendItem friend;

	public FriendItem getFriend() {
		return friend;
	}
}
