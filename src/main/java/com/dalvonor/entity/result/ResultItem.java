package com.dalvonor.entity.result;

/**
 * The server's answer: resultCode is 1 when it did what was asked and 0 when it refused, with
 * message saying why. Each answer with data extends this.
 */
public class ResultItem {
	private int resultCode;
	private String message = "";

	public int getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}
}
