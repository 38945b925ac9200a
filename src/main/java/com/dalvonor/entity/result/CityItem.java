/*
 * A city's id and name, with getters only, so they stay empty unless Gson fills them.
 */
package com.dalvonor.entity.result;

public class CityItem {
	private String cityId = "";
	private String cityName = "";

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}
}
