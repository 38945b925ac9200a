package com.dalvonor.tools;

/**
 * HttpUtil wraps every failure of a request in this exception.
 */
public class InternetException extends Exception {

	public InternetException(Throwable cause) {
		super(cause);
	}
}
