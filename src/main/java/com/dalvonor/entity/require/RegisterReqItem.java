/*
 * A member's login details: the inherited email and a password, plus push id and push channel
 * strings. The tests send the same object both to register and to log in.
 */
package com.dalvonor.entity.require;

public class RegisterReqItem extends CommonReqItem {
	private String password = "";
	private String pushId = "";
	private String pushChannel = "";

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getPushChannel() {
		return pushChannel;
	}

	public void setPushChannel(String pushChannel) {
		this.pushChannel = pushChannel;
	}
}
