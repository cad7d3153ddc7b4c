/*
 * Unchecked exception with a message and no cause, tagged LOG_ERROR_CODE.NOT_IMPLEMENTED.
 */
package com.tormerel.core.util;

public class NotImplementedException2 extends UncheckedException {

	public NotImplementedException2(final String message) {
		super(message, null, LOG_ERROR_CODE.NOT_IMPLEMENTED);
	}

}
