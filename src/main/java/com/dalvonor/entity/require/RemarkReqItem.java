/*
 * Sets the name a member shows for one friend. friendId is the FriendID from that member's friend
 * list, and remarkString is the new name.
 */
package com.dalvonor.entity.require;

public class RemarkReqItem extends CommonReqItem {
	private String friendId = "";
	private String remarkString = "";

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getRemarkString() {
		return remarkString;
	}

	public void setRemarkString(String remarkString) {
		this.remarkString = remarkString;
	}
}
