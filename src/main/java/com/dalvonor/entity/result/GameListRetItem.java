/*
 * A ResultItem listing games; null when the answer omits the field.
 */
package com.dalvonor.entity.result;

import java.util.List;

public class GameListRetItem extends ResultItem {
	private List<GameItem> games;

	public List<GameItem> getGames() {
		return games;
	}
}
