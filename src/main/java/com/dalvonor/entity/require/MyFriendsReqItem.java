/*
 * A friend request from the inherited email to friendEmail. The tests show checkMessage reaching
 * the asked member's list of requests, and remarkName becoming the name the asker sees for that
 * friend once they agree.
 */
package com.dalvonor.entity.require;

public class MyFriendsReqItem extends CommonReqItem {
	private String friendEmail = "";
	private String checkMessage = "";
	private String remarkName = "";

	public String getFriendEmail() {
		return friendEmail;
	}

	public void setFriendEmail(String friendEmail) {
		this.friendEmail = friendEmail;
	}

	public String getCheckMessage() {
		return checkMessage;
	}

	public void setCheckMessage(String checkMessage) {
		this.checkMessage = checkMessage;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
}
