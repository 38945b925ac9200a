/*
 * A ResultItem with a single game; null when the answer omits it.
 */
package com.dalvonor.entity.result;

public class GameRetItem extends ResultItem {
	private GameItem game;

	public GameItem getGame() {
		return game;
	}
}
