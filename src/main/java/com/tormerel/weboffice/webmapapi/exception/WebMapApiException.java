package com.tormerel.weboffice.webmapapi.exception;

/**
 * A web map JSON that cannot be read.
 */
public class WebMapApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebMapApiException(String message) {
		super(message);
	}

	public WebMapApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
