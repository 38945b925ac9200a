/*
 * A ResultItem listing schedule entries; null when the answer omits them.
 */
package com.dalvonor.entity.result;

import java.util.List;

public class ScheduleRetItem extends ResultItem {
	private List<ScheduleItem> schedules;

	public List<ScheduleItem> getSchedules() {
		return schedules;
	}
}
