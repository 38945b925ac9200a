/*
 * One pending friend request: the asker's email and the message sent with it.
 */
package com.dalvonor.entity.result;

public class FriendRequireItem {
	private String email = "";
	private String checkMessage = "";

	public String getEmail() {
		return email;
	}

	public String getCheckMessage() {
		return checkMessage;
	}
}
