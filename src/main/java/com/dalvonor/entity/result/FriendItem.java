/*
 * One friend as a member sees them: the FriendID that other requests take, the email, the name and
 * the member's remark name for them.
 */
package com.dalvonor.entity.result;

public class FriendItem {
	private String friendId = "";
	private String email = "";
	private String name = "";
	private String remarkName = "";

	public String getFriendId() {
		return friendId;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getRemarkName() {
		return remarkName;
	}
}
