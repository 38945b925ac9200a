/*
 * Adds one string parameter, empty until set, to CommonReqItem. The tests send ids, dates or
 * verification codes in it.
 */
package com.dalvonor.entity.require;

public class ExtraReqItem extends CommonReqItem {
	private String extraParam = "";

	public String getExtraParam() {
		return extraParam;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}
}
