/*
 * RequestItem plus one string parameter but no email. The tests send a province id in it.
 */
package com.dalvonor.entity.require;

public class ObjectReqItem extends RequestItem {
	private String extraParam = "";

	public String getExtraParam() {
		return extraParam;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}
}
