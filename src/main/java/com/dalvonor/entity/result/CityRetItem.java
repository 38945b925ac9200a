/*
 * A ResultItem listing cities; null when the answer omits the field.
 */
package com.dalvonor.entity.result;

import java.util.List;

public class CityRetItem extends ResultItem {
	private List<CityItem> cities;

	public List<CityItem> getCities() {
		return cities;
	}
}
