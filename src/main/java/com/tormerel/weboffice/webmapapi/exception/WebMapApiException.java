package com.tormerel.weboffice.webmapapi.exception;

public class WebMapApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebMapApiException(String message) {
		super(message);
	}

	public WebMapApiException(String message, Throwable cause) {
		super(message, cause);
	}

	public WebMapApiException(Throwable cause) {
		super(cause);
	}
}
