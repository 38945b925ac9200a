/*
 * One tip's id and title. The id is what collect and cancel requests send.
 */
package com.dalvonor.entity.result;

public class TipsItem {
	private String tipsId = "";
	private String title = "";

	public String getTipsId() {
		return tipsId;
	}

	public String getTitle() {
		return title;
	}
}
