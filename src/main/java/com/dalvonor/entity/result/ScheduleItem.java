/*
 * One schedule entry: its id, date and title, each an empty string until parsing sets it.
 */
package com.dalvonor.entity.result;

public class ScheduleItem {
	private String scheduleId = "";
	private String date = "";
	private String title = "";

	public String getScheduleId() {
		return scheduleId;
	}

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}
}
