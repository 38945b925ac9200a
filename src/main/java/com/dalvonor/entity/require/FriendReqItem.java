/*
 * Carries a member's answer to a friend request. friendEmail names the asker, and flag is "1" to
 * agree or "0" to decline, as the tests send it. All three fields start as empty strings.
 */
package com.dalvonor.entity.require;

public class FriendReqItem extends CommonReqItem {
	private String friendEmail = "";
	private String flag = "";
	private String arrowList = "";

	public String getFriendEmail() {
		return friendEmail;
	}

	public void setFriendEmail(String friendEmail) {
		this.friendEmail = friendEmail;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getArrowList() {
		return arrowList;
	}

	public void setArrowList(String arrowList) {
		this.arrowList = arrowList;
	}
}
