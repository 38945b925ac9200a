/*
 * Holds the app key and secret, each an empty string until set. CommonReqItem and ObjectReqItem
 * extend it, and the other request items extend CommonReqItem.
 */
package com.dalvonor.entity.require;

public class RequestItem {
	private String appKey = "";
	private String appScret = "";

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppScret() {
		return appScret;
	}

	public void setAppScret(String appScret) {
		this.appScret = appScret;
	}
}
