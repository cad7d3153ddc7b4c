package com.tormerel.functions.geoserver.bing.request;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

/**
 * App exception class for MS Bing issues, mainly server complications.
 */
public class BingException extends UncheckedException {

	private static final long serialVersionUID = 1548617095534396131L;

	/**
	 * Carries no cause; only the message and the log error code.
	 */
	public BingException(String message, LOG_ERROR_CODE code) {
		super(message, null, code);
	}

}
