/*
 * Unchecked exception that carries, alongside its message, the URL it concerns.
 */
package com.tormerel.core.util.net.url;

import java.util.Optional;

/**
 * <b>UrlException Class:</b><br>
 *
 *
 */
public class UrlException extends RuntimeException {

	private static final long	serialVersionUID	= 3475780757355190744L;

	private final String		url;

	public UrlException(final String url, final String msg) {

		super(msg);
		// Optional.of throws a NullPointerException on a null url, so every constructed instance
		// holds a non-null URL.
		this.url = Optional.of(url).get();
	}

	/**
	 * @return the url
	 */
	public String getUrl() {

		return this.url;
	}

}
