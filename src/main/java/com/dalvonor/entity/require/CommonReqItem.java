/*
 * Adds a member's email and a channel to RequestItem's app key and secret. Both start as empty
 * strings.
 */
package com.dalvonor.entity.require;

public class CommonReqItem extends RequestItem {
	private String email = "";
	private String channel = "";

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
