package com.dalvonor.tools;

/**
 * Thrown by JsonUtil when the server's answer does not parse into the asked class.
 */
public class JsonParseException extends Exception {

	public JsonParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
