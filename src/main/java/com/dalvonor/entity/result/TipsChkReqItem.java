/*
 * A ResultItem saying whether the tip asked about is collected; false when the answer omits it.
 */
package com.dalvonor.entity.result;

public class TipsChkReqItem extends ResultItem {
	private boolean collected;

	public boolean isCollected() {
		return collected;
	}
}
