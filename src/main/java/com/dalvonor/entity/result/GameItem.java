/*
 * One game's id, date and name, each an empty string unless the parsed answer sets it.
 */
package com.dalvonor.entity.result;

public class GameItem {
	private String gameId = "";
	private String date = "";
	private String name = "";

	public String getGameId() {
		return gameId;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}
}
