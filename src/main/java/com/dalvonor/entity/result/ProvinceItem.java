/*
 * One province's id and name. The id is what a city-list request sends.
 */
package com.dalvonor.entity.result;

public class ProvinceItem {
	private String provinceId = "";
	private String provinceName = "";

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}
}
