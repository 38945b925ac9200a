/*
 * A ResultItem listing provinces; null when the answer omits the field.
 */
package com.dalvonor.entity.result;

import java.util.List;

public class ProvinceRetItem extends ResultItem {
	private List<ProvinceItem> provinces;

	public List<ProvinceItem> getProvinces() {
		return provinces;
	}
}
