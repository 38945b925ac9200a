/*
 * Holds profile details that a member sends to change their own information, keyed by the
 * inherited email.
 */
package com.dalvonor.entity.require;

import com.dalvonor.entity.result.CityItem;

public class MemberReqItem extends CommonReqItem {
	private String name = "";
	private String mobile = "";
	private String sex = "";
	private String birthday = "";
	/**
	 * Starts as a fresh CityItem rather than null. CityItem has no setters, so a new request
	 * carries a city whose id and name are empty strings.
	 */
	private CityItem city = new CityItem();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public CityItem getCity() {
		return city;
	}

	public void setCity(CityItem city) {
		this.city = city;
	}
}
