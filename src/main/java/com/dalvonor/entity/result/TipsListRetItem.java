/*
 * A ResultItem listing tips; null when the answer omits the field.
 */
package com.dalvonor.entity.result;

import java.util.List;

public class TipsListRetItem extends ResultItem {
	private List<TipsItem> tips;

	public List<TipsItem> getTips() {
		return tips;
	}
}
